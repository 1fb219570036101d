/*
 * Plain holder for one mock exam result: when it was taken and how many questions were right, both
 * kept as strings.
 */
package com.example.cy.qqxuechestudent.bean;

/**
 * 我的成绩: 一次模拟考试的时间和做对题数
 */
public class MyExamination {
    private String date;//考试时间(type_desc)
    private String examinationNumber;//做对题数

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExaminationNumber() {
        return examinationNumber;
    }

    public void setExaminationNumber(String examinationNumber) {
        this.examinationNumber = examinationNumber;
    }
}
