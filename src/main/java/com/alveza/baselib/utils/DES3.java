package com.alveza.baselib.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES encryption of request bodies (JsonUtil.getRequestJson).
 */
public class DES3 {
    /**
     * 密钥（24字节），placeholder for the key agreed with the server
     */
    private final static String secretKey = "YOUR_DES3_KEY_24_BYTES__";
    /**
     * 向量（8字节），placeholder for the IV agreed with the server
     */
    private final static String iv = "YOUR_IV_";
    /**
     * 加解密统一使用的编码方式
     */
    private final static String encoding = "utf-8";

    /**
     * 3DES加密
     *
     * @param plainText 普通文本
     * @return Base64 of the cipher text, without line breaks
     */
    public static String encode(String plainText) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key; fewer than 24 bytes throws
        // InvalidKeyException.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Key deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC needs an IV of exactly 8 bytes. The server must use the same key, IV, mode and
        // padding to decrypt.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes(encoding));
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        // PKCS5 padding always adds 1 to 8 bytes. A 10-byte body gives 16 cipher bytes, which is
        // 24 Base64 characters.
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }
}
