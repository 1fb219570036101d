/*
 * Keeps one static list of SingletonTypeDesc answer records. getInstance returns that list,
 * creating it on the first call made with a non-null context, and clearList sets it to null.
 */
package com.example.cy.qqxuechestudent.bean;

import android.content.Context;

import java.util.ArrayList;

public class SingletonQuestion {


    private SingletonQuestion() {
        list=new ArrayList<>();
    }

    /**
     * 单列模式设置试题。
     */
    private static ArrayList<SingletonTypeDesc> list;


    private static SingletonQuestion instance;

    public synchronized static ArrayList<SingletonTypeDesc> getInstance(Context mContext) {
        if (instance == null && mContext != null) {
            instance = new SingletonQuestion();
        }
        return list;
    }

    public void clearList(){
        list=null;
    }

}
