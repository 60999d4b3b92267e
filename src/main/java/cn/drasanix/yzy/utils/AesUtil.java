/*
 * Turns one encoded response field back into text: the Base64 is decoded first, then AES
 * decryption runs with a key and IV built from fixed strings.
 */
package cn.drasanix.yzy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口 data 字段解密：AES/CBC/PKCS5Padding，Base64 密文
 */
public class AesUtil {

    private static final String KEY = "drasanix-yzy-key";

    private static final String IV = "drasanix-yzy-iv0";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // The Base64 is decoded with NO_WRAP, and doFinal strips the padding; it throws if the
        // padding is not valid, and the exception goes to the caller.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
