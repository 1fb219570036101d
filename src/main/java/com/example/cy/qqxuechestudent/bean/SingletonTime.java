/*
 * Holds one timestamp string for the whole process: setTime stores the current local time as
 * yyyy-MM-dd HH:mm:ss, and getTime returns it, or null before the first setTime.
 */
package com.example.cy.qqxuechestudent.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前模拟考试的交卷时间, 作为该次考试记录的type_desc
 */
public class SingletonTime {
    private static SingletonTime instance;
    private String time;

    private SingletonTime() {
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized SingletonTime getInstance() {
        if (instance == null) {
            instance = new SingletonTime();
        }
        return instance;
    }

    // 记下当前时间
    public void setTime() {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String getTime() {
        return time;
    }
}
