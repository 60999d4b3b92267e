/*
 * Saves any Serializable object under a key in a named private SharedPreferences file by
 * Java-serializing it and storing the bytes as a Base64 string. getObject reverses both steps, so
 * reads must use the same spName and key.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以序列化对象(Base64)形式保存到SharedPreferences的缓存
 */
public class AppCacheSPUtil {

    public static void putObject(Context context, String spName, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            String value = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            // commit writes before it returns, so a read right after sees the new value.
            context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(Context context, String spName, String key) {
        String value = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(Context context, String spName, String key) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
