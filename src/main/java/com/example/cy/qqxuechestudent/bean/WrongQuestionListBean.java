/*
 * Pairs an int rightNumber, zero until set, with a type_desc string; both are plain get/set
 * properties with no checks or derived values.
 */
package com.example.cy.qqxuechestudent.bean;

public class WrongQuestionListBean {
    private int rightNumber;
    private String type_desc;

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }
}
