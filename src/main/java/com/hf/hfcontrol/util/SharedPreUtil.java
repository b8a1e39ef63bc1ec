/*
 * Reads and writes one private SharedPreferences file named by PoolUtil.SpConfig.APP_SP_NAME,
 * reached through the HFApplication singleton. Primitive values go through typed put and get
 * calls. Arbitrary objects are stored with Java serialization and Base64 text under a string key.
 * Every write method takes a fresh editor and commits it synchronously, so each call persists only
 * its own change.
 */
package com.hf.hfcontrol.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.hf.hfcontrol.HFApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreUtil {

    private SharedPreUtil(){throw new RuntimeException("this class don't allow to instated ! ");}

    public static boolean saveValue(String key , Object value){

        SharedPreferences.Editor editor = getEditor();

        if(value instanceof String){

            editor.putString(key, (String) value);

        }else if(value instanceof Integer){

            editor.putInt(key, ((Integer) value).intValue());

        }else if(value instanceof Float){

            editor.putFloat(key, ((Float) value).floatValue());

        }else if(value instanceof Boolean){

            editor.putBoolean(key, ((Boolean) value).booleanValue());

        }else if(value instanceof Long){

            editor.putLong(key, ((Long)value).longValue());
        }

        // Runs even when value matched no branch, such as null or a Double, so true can come back
        // with nothing stored. commit writes synchronously and reports whether the write
        // succeeded.
        return editor.commit();
    }

    /**
     * 获取指定key的对应的值
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getValue(String key , Class<T> clazz){

        T value;

        SharedPreferences sharedPre = getSharedPre();

        // Missing keys yield fixed defaults: empty string, -1, -1f, -1L or false. A stored -1
        // therefore looks the same as an absent key unless contains is checked. A key saved under
        // another type makes the getter throw ClassCastException.
        if (String.class.equals(clazz)) {
            value = (T) sharedPre.getString(key, "");
        } else if (Integer.class.equals(clazz)) {
            value = (T) Integer.valueOf(sharedPre.getInt(key, -1));
        } else if (Float.class.equals(clazz)) {
            value = (T) Float.valueOf(sharedPre.getFloat(key, -1f));
        } else if (Long.class.equals(clazz)) {
            value = (T) Long.valueOf(sharedPre.getLong(key, -1l));
        } else if (Boolean.class.equals(clazz)) {
            value = (T) Boolean.valueOf(sharedPre.getBoolean(key, false));
        } else {
            // Any class besides the five boxed types lands here, for example Double.class.
            throw new NullPointerException("unknown Class to get value for SharedPreference ");
        }

        return  value;
    }

    /**
     * 获取指定key的对应的值，并且可以指定一个默认值
     * @param key
     * @param value
     * @param <T>
     * @return
     */
    public static <T> T getValue(String key , String value){

        SharedPreferences sharedPre = getSharedPre();

        // A null or empty default falls back to "". The cast to T is unchecked, so assigning the
        // result to a non-String type fails with ClassCastException at the call site.
        return (TextUtils.isEmpty(value)) ? (T)sharedPre.getString(key,""): (T)sharedPre.getString(key,value);
    }

    public static <T> T getValue(String key , int value){

        SharedPreferences sharedPre = getSharedPre();

        return (T)Integer.valueOf(sharedPre.getInt(key,value));
    }

    /**
     * The boxed default is unboxed for the getter, so passing null throws NullPointerException;
     * the Long and Boolean overloads behave the same way.
     */
    public static <T> T getValue(String key , Float value){

        SharedPreferences sharedPre = getSharedPre();

        return (T)Float.valueOf(sharedPre.getFloat(key,value));
    }

    public static <T> T getValue(String key ,Long value){

        SharedPreferences sharedPre = getSharedPre();

        return (T)Long.valueOf(sharedPre.getLong(key,value));
    }

    public static <T> T getValue(String key ,Boolean value){

        SharedPreferences sharedPre = getSharedPre();

        return (T)Boolean.valueOf(sharedPre.getBoolean(key,value));
    }

    //*********************************************************************some complex method*********************************************************//

    /**
     * 设置Object对象
     */
    public static void setObj(String key, Object anyObj) {

        SharedPreferences.Editor editor = getEditor();
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // anyObj and everything it references must be Serializable. Otherwise writeObject
            // throws an IOException, which is printed, and nothing is stored.
            oos.writeObject(anyObj);
            // SharedPreferences holds strings, so the serialized bytes become Base64 text; getObj
            // reverses these steps in the opposite order.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, objectVal);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定key的Object对象
     * @param key
     * @return
     */
    public static <T> T getObj(String key) {

        T result = null;

        SharedPreferences sharedPreferences = getSharedPre();

        // Absent keys return null without decoding. Any caught failure, such as a corrupt stream
        // or an unknown class, also leaves the result null, so null does not tell a missing key
        // from an unreadable one.
        if(sharedPreferences.contains(key)){

            // Only values written by setObj decode here. Text that is not valid Base64 makes
            // decode throw IllegalArgumentException, which is not caught, and a non-string value
            // makes getString throw ClassCastException.
            byte[] ss = Base64.decode(sharedPreferences.getString(key,null),Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(ss);

            ObjectInputStream ois = null;

            try {
                ois = new ObjectInputStream(bais);
                // Unchecked cast: a mismatched T surfaces as ClassCastException where the caller
                // uses the result.
                result = (T)ois.readObject();

            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 判断是否保存过当前指定的key key信息
     * @param key
     * @return
     */
    public static boolean contains(String key){

        SharedPreferences sp = getSharedPre();
        return sp.contains(key);
    }

    /**
     * 删除指定的key
     * @param key
     * @return
     */
    public static boolean delete(String key){

        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        return editor.commit();

    }

    /**
     * 删除所有key字段
     * @return
     */
    public static boolean clearAll(){

        SharedPreferences.Editor editor = getEditor();
        // Removes every key in this file, including those written by setObj, and returns commit's
        // result.
        editor.clear();
        return editor.commit();

    }

    //private method

    private static SharedPreferences getSharedPre() {

        HFApplication app  = HFApplication.getInstance();
        // MODE_PRIVATE limits the file to this app, and the application context is used rather
        // than any Activity.
        return app.getApplicationContext().getSharedPreferences(PoolUtil.SpConfig.APP_SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {

        return getSharedPre().edit();
    }
}
