package com.example.cy.qqxuechestudent.util;

import java.util.Locale;

public class AnswerUtil {

    /**
     * Keeps the binary digits above the lowest four, padded to four places, so "37" → 100101 →
     * "0010". Input must be 0–1023.
     */
    public static String  changge(String str){
        int i =Integer.parseInt(str);
        // 10进制转化为二进制字符串
        String s = Integer.toBinaryString(i);
        int k = Integer.parseInt(s) / 10000;

        return String.format(Locale.ROOT, "%04d", k);
    }

    /**
     * Position counts from the right, with 1 being the last character.
     */
    public static String  getPostionNum(String str,int postion){
        return str.charAt(str.length() - postion)+"";
    }


}
