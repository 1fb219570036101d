/*
 * Thin alias for ActivityUtil.UTF8; a null string gives "".
 */
package com.example.cy.qqxuechestudent.util;

/**
 * 表单参数按UTF-8做URL编码 (同ActivityUtil.UTF8)
 */
public class URLEncoderUtil {

    public static String Encode(String s) {
        return ActivityUtil.UTF8(s);
    }
}
