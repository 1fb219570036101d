/*
 * Plain data for one row of the wrong-question list: a category title and its count. postion has a
 * setter but nothing in this class reads it.
 */
package com.example.cy.qqxuechestudent.bean;

/**
 * 我的错题列表的一行: 分类名称和错题数
 */
public class WrongQuestionBean {
    private int number;//错题数
    private int postion;//列表位置
    private String title;//分类名称

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
