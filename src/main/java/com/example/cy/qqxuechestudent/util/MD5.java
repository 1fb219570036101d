/*
 * Hashes a string with MessageDigest and writes the 16 digest bytes as 32 hex characters; any
 * failure prints the stack trace and returns null.
 */
package com.example.cy.qqxuechestudent.util;

import java.security.MessageDigest;

/**
 * MD5摘要: 32位小写十六进制, 字符串按UTF-8取字节
 */
public class MD5 {

    public static String GetMD5Code(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as ff and not as a
                // negative number.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
