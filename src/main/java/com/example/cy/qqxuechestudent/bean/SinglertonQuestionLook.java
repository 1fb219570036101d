/*
 * Process-wide holder for one shared list of QuestionBean. getInstance creates the single instance
 * lazily under a lock, and setData replaces the static list that getData returns with the caller's
 * list.
 */
package com.example.cy.qqxuechestudent.bean;

import java.util.ArrayList;

public class SinglertonQuestionLook {
    private SinglertonQuestionLook() {
        list = new ArrayList<>();
    }

    private static
    ArrayList<QuestionBean> list;


    private static SinglertonQuestionLook instance;

    public synchronized static SinglertonQuestionLook getInstance() {
        if (instance == null) {
            instance = new SinglertonQuestionLook();
        }
        return instance;


    }

    public void setData( ArrayList< QuestionBean> list) {
        this.list = list;

    }
    public  ArrayList<QuestionBean>  getData(){
        return this.list;

    }
}
