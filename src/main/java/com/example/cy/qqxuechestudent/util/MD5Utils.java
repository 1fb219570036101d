/*
 * Thin alias for MD5.GetMD5Code that returns its result unchanged, null included.
 */
package com.example.cy.qqxuechestudent.util;

/**
 * 密码的MD5, 与MD5.GetMD5Code相同 (注册时保存的就是它)
 */
public class MD5Utils {

    public static String getString(String s) {
        return MD5.GetMD5Code(s);
    }
}
