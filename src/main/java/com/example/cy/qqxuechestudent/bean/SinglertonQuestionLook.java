package com.example.cy.qqxuechestudent.bean;

import java.util.ArrayList;

/**
 * Holds one shared question list. The list field is static, so setData replaces it for every
 * caller.
 */
public class SinglertonQuestionLook {
    private SinglertonQuestionLook() {
        list = new ArrayList<>();
    }

    private static
    ArrayList<QuestionBean> list;


    private static SinglertonQuestionLook std;

    public synchronized static SinglertonQuestionLook getInstance() {
        if (std == null) {
            std = new SinglertonQuestionLook();
        }
        return std;


    }

    public void setData( ArrayList< QuestionBean> list) {
        this.list = list;

    }
    public  ArrayList<QuestionBean>  getData(){
        return this.list;

    }
}
