package com.alveza.smartpush.sdk.jpush;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES decryption of the message ids push payloads carry (messageId, Base64 of the cipher text).
 */
public class PUSHDES {
    /**
     * 密钥（8字节），placeholder for the key agreed with the push server
     */
    private final static String secretKey = "YOUR_KEY";
    /**
     * 向量（8字节），placeholder for the IV agreed with the push server
     */
    private final static String iv = "YOUR_IV_";
    /**
     * 加解密统一使用的编码方式
     */
    private final static String encoding = "utf-8";

    /**
     * DES解密
     *
     * @param encryptText Base64 of the cipher text
     * @return 明文
     */
    public static String decode(String encryptText) throws Exception {
        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer.
        DESKeySpec spec = new DESKeySpec(secretKey.getBytes(encoding));
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("des");
        Key deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("des/CBC/PKCS5Padding");
        // The IV must be exactly 8 bytes, the DES block size, or cipher.init throws.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes(encoding));
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        // Bad Base64 throws IllegalArgumentException, and a wrong key or padding makes doFinal
        // throw. Both reach the caller.
        byte[] decryptData = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
        return new String(decryptData, encoding);
    }
}
