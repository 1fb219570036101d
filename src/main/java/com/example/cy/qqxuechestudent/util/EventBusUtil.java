/*
 * Event payload wrapping one string, fixed at construction and read back by getMsg.
 */
package com.example.cy.qqxuechestudent.util;

public class EventBusUtil {

    private String msg;

    public EventBusUtil(String msg) {
        this.msg=msg;
    }

    public String getMsg() {
        return msg;
    }
}
