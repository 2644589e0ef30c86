/*
 * Builds request signatures from a parameter map: the entries are sorted by key, joined as
 * key=value pairs with "&", the fixed key pair is appended, and getSign returns the lowercase hex
 * MD5 of that string. The remaining methods are separate MD5 helpers that share no state with the
 * signing path.
 */
package com.alveza.baselib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {
    /**
     * @param params HashMap<String, Object> values= new HashMap<>();</>
     * @return 按key排序拼接后的待签名字符串
     */
    public static String sqrtMap(Map<String, ?> params) {
        // The entries are copied into a list so they can be sorted without touching the caller's
        // map.
        List<Map.Entry<String, ?>> infoIds = new ArrayList<Map.Entry<String, ?>>(params.entrySet());
        //排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, ?>>() {
            @Override
            public int compare(Map.Entry<String, ?> o1, Map.Entry<String, ?> o2) {
                // Uses String.compareTo, which orders by UTF-16 code units, so uppercase keys sort
                // before lowercase ones ("Zip" before "age"). A null key would throw here.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuffer buffer = new StringBuffer();
        //排序后
        for (int i = 0; i < infoIds.size(); i++) {
            // For HashMap entries toString gives "key=value", so {b=2, a=1, sign=x} becomes
            // "a=1&b=2&" before the key pair is added.
            String id = infoIds.get(i).toString();
            // The "sign" entry is left out so a map that already carries its signature produces
            // the same string again.
            if (infoIds.get(i).getKey().equals("sign")) {
                continue;
            }
            buffer.append(id + "&");
        }
        buffer.append("key=YOUR_SIGN_KEY");
        // The key pair has just been appended, so the buffer is never empty and the whole buffer
        // is returned.
        return buffer.length() > 0 ? buffer.substring(0, buffer.length()) : "";
    }


    public List asSortedList(HashMap map) {
        List<Map.Entry<String, Object>> entries = new ArrayList<Map.Entry<String, Object>>(
                map.entrySet());
        System.out.print(entries);
        return entries;
    }

    public String getMD5(String val) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(val.getBytes());
        byte[] digest = md5.digest();//加密
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            buffer.append(digest[i]);
        }
        return buffer.toString();//加密后的字符串
    }


    /**
     * sign = MD5 hex of sqrtMap(params); the same map always gives the same 32-character lowercase
     * result.
     */
    public static String getSign(Map<String, ?> params) throws NoSuchAlgorithmException {
        String s = sqrtMap(params);
        return getMd5Value(s);
    }


    private static String getString(byte[] bs) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            int a = bs[i];
            if (a < 0)
                a += 256;
            if (a < 16)
                result.append("0");
            result.append(Integer.toHexString(a));
        }
        return result.toString();
    }

    /**
     * to MD5
     *
     * @param str
     * @return
     */
    public static String string2MD5(String str) {

        MessageDigest mdInst = null;
        String result = "";

        try {
            mdInst = MessageDigest.getInstance("md5");
        } catch (Exception et) {
            System.out.println(et.toString());
            et.printStackTrace();
            return result;
        }


        char[] chars = str.toCharArray();
        byte[] bytes = new byte[chars.length];

        for (int idx = 0; idx < chars.length; idx++) {
            bytes[idx] = (byte) chars[idx];
        }

        byte[] md5Bytes = mdInst.digest(bytes);

        StringBuffer hexValue = new StringBuffer();
        // Masking with 0xff turns a signed byte into 0..255, so -1 becomes 255 and prints as "ff".
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = (md5Bytes[i]) & 0xff;
            // Pads single-digit values, so 5 prints as "05" and every byte contributes exactly two
            // hex characters.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();

    }

    public static String getMd5Value(String sSecret) {

        try {
            MessageDigest eMessageDigest = java.security.MessageDigest.
                    getInstance("MD5");
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            eMessageDigest.update(sSecret.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] b = eMessageDigest.digest();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Same widening as the mask: byte -16 becomes 240 and prints as "f0"; values under
                // 16 get a leading "0".
                if (i < 0) i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returned only when MD5 is unavailable, so callers get "" instead of an exception.
        return "";
    }

}
