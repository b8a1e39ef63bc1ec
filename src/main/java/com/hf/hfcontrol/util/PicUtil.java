/*
 * Decodes image files into downscaled RGB_565 bitmaps in two passes. The first pass reads only the
 * dimensions, and a sample factor is derived from them against a target box. The second pass
 * decodes the pixels at that reduced size; the list overload applies it to each path in order.
 */
package com.hf.hfcontrol.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class PicUtil {

    private PicUtil(){throw new RuntimeException("this class don't allow to instanced");}

    /**
     * 简单的压缩图片至指定大小
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     */
    static List<Bitmap> simpleCompressBitmap(List<String> bitmapPaths, int maxWidth, int maxHeight){
        // Stays null for a null or empty list rather than becoming empty. An entry is null when
        // its file fails to decode.
        List<Bitmap> bitmapList = null;
        if(bitmapPaths != null && bitmapPaths.size() > 0){
            bitmapList = new ArrayList<Bitmap>(bitmapPaths.size());
            for(String path : bitmapPaths){
                bitmapList.add(simpleCompressBitmap(path,maxWidth,maxHeight));
            }
        }
        return bitmapList;
    }

    static Bitmap simpleCompressBitmap(String bitmapPath , int width , int height){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        int maxW,maxH;

        // If either bound is -1, both come from the screen: 40% of its width and 30% of its
        // height, so 1080x1920 gives 432x576.
        if(width == -1 || height == -1){
             int[] wh = ScreenUtil.screenWH();
             maxW = (int) (wh[0]*0.4f);
             maxH = (int) (wh[1]*0.3f);

        }else{
            maxW = width;
            maxH = height;
        }


        int widScale = Math.round((float)options.outWidth / (float) maxW);
        int heightScale = Math.round((float)options.outHeight / (float)maxH);
        // The side that overflows most decides. For example, 4000x3000 in a 432x576 box gives
        // round(9.26)=9 and round(5.21)=5, so the sample size is 9; values below 1 act as 1.
        int scale = widScale > heightScale ? widScale : heightScale;
        options.inSampleSize = scale;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Must be reset, otherwise the second decode would again return only the bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        return bitmap;
    }

}
