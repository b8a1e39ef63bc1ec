/*
 * Picks app-specific storage roots, external when available and internal otherwise, and builds
 * file paths for camera photos and for compressed copies of images. Both saveBitmap2LocalPath
 * overloads refuse to run on the main thread and decode through PicUtil. Each result is written as
 * a JPEG at quality 100 into the compress folder, under the file name of the original path, and
 * they return null when nothing could be written.
 */
package com.hf.hfcontrol.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.hf.hfcontrol.HFApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Throwing here blocks instantiation even through reflection, keeping the class usable only
     * through its static methods.
     */
    private FileUtil() {
        throw new RuntimeException("this class don't allow to instanced");
    }

    /**
     * 判断当前SD 目录是否可用
     *
     * @return true->可用 false->不可用
     */
    public static boolean sdCardAvailable() {
        // Counts storage as available when it is mounted or when it cannot be removed, so
        // non-removable storage passes even if its state is not mounted.
        return TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

    /**
     * 获取本地缓存根目录
     *
     * @return 缓存路径
     */
    public static String rootCachePath() {
        // Both roots come from the application instance, so they point inside this app's own cache
        // or files folders.
        return sdCardAvailable() ? HFApplication.getInstance().getExternalCacheDir().getPath() : HFApplication.getInstance().getCacheDir().getPath();
    }

    /**
     * 获取文件输出的根目录
     *
     * @return 文件跟目录
     */
    public static String rootFilePath() {
        return sdCardAvailable() ? HFApplication.getInstance().getExternalFilesDir(null).getPath() : HFApplication.getInstance().getFilesDir().getPath();
    }

    /**
     * 根据md5 来创建相机拍照图片的路径
     *
     * @return uri
     */
    public static Uri createPhotoUriByMd5OnCustomPhotoPath() {
        //文件夹创建
        File photoFile = new File(rootFilePath() + PoolUtil.CacheConfig.PHOTO_FILE_DIR);
        if (!photoFile.exists()) {
            //不存在则创建
            photoFile.mkdirs();
        }

        //以时间戳 进行md5 加密，作为 相机 存储图片的名称
        String timeText = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        // The name is the uppercase MD5 hex of a timestamp with second precision, so two calls
        // within the same second produce the same Uri.
        String fileName = MethodUtil.encryptByMd5(timeText);
        if (fileName == null) {
            // Falls back to the timestamp's hashCode when encryptByMd5 returns null.
            fileName = String.valueOf(timeText.hashCode());
        }

        return Uri.fromFile(new File(photoFile.getAbsolutePath() + File.separator + fileName + ".jpg"));
    }

    @Nullable
    private static File createCompressBitmapNewPath(String originalPath) {
        //创建保存 bitmap 加载到内存路径
        File newFile = null;
        // Returns null for null or empty paths and for paths with no dot anywhere, even in folder
        // names. Otherwise the copy keeps the original file name: "/a/b/c.jpg" becomes c.jpg
        // inside the compress folder, so originals with the same name in different folders
        // overwrite each other.
        if (originalPath != null && originalPath.length() > 0 && originalPath.contains(".")) {
            //照片 样本文件夹
            File bitmapFile = new File(rootFilePath() + PoolUtil.CacheConfig.PHOTO_COMPRESS_DIR);
            if (!bitmapFile.exists()) {
                //不存在则创建
                bitmapFile.mkdirs();
            }

            //文件名称
            String fileName = originalPath.substring(originalPath.lastIndexOf(File.separator) + 1, originalPath.length());
            //创建新文件
            newFile = new File(bitmapFile.getAbsolutePath(), fileName);
        }

        return newFile;
    }

    /**
     * 传进来的路径应该是Os 工作路径
     *
     * @param originalPath 原图片路径
     * @return 压缩后文件路径
     * @throws AndroidRuntimeException 如果当前运行于 UI 线程则抛出该异常
     */
    public static String saveBitmap2LocalPath(String originalPath, int reqWidth, int reqHeight) {
        //不能进行UI 线程操作
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new AndroidRuntimeException("this compression operation must handle on work thread ! ");
        }
        String path = null;
        BufferedOutputStream outputStream = null;
        //创建新文件
        File newFile = createCompressBitmapNewPath(originalPath);
        if (newFile != null) {
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(newFile));
                PicUtil.simpleCompressBitmap(originalPath, reqWidth, reqHeight)
                        .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();

                // path is assigned only after compress and flush finish, so an IOException leaves
                // the method returning null.
                path = newFile.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        // The stream is closed in finally whether or not writing succeeded.
                        outputStream.close();
                    } catch (IOException e) {
                        //end stream
                        e.printStackTrace();
                    }
                }
            }
        }

        return path;
    }

    /**
     * 压缩批量图片 -><b>同步</b>
     *
     * @param originalPaths 要压缩文件的列表
     * @return 压缩好文件文件列表
     * @throws AndroidRuntimeException 如果当前运行于 UI 线程则抛出该异常
     */
    @Nullable
    @WorkerThread
    public static List<String> saveBitmap2LocalPath(List<String> originalPaths, int reqWidth, int reqHeight) {
        //不能进行UI 线程操作
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new AndroidRuntimeException("this compression operation must handle on work thread ! ");
        }

        List<String> newBitmapPathList = null;
        // Bitmaps are matched to originalPaths by index, so the list PicUtil returns must be in
        // the same order as the input.
        List<Bitmap> bitmapList = PicUtil.simpleCompressBitmap(originalPaths, reqWidth, reqHeight);

        File newFile;
        if (bitmapList != null) {
            // Only written paths are added; a file that fails, or an original without a dot, is
            // skipped, so the result can be shorter than the input and its positions need not line
            // up with it.
            newBitmapPathList = new ArrayList<>(bitmapList.size());
            BufferedOutputStream stream;
            int length = bitmapList.size();
            for (int i = 0; i < length; i++) {
                // Reset each round so finally does not close the previous file's stream a second
                // time.
                stream = null;
                //创建新文件
                newFile = createCompressBitmapNewPath(originalPaths.get(i));
                if (newFile != null) {
                    try {
                        stream = new BufferedOutputStream(new FileOutputStream(newFile));
                        bitmapList.get(i).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        newBitmapPathList.add(newFile.getAbsolutePath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Null when PicUtil returned no list; otherwise a list, possibly empty.
        return newBitmapPathList;
    }
}
