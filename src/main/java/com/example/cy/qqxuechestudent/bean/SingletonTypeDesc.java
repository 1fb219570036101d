/*
 * Plain mutable record of one answered question: its id, type, result, chosen answer, time spent
 * and a type description, all kept as strings.
 */
package com.example.cy.qqxuechestudent.bean;

/**
 * Unlike the other beans here, it is not Parcelable and has only the default constructor, so every
 * field is null until its setter runs.
 */
public class SingletonTypeDesc {
    private String ques_id;// 题目标号
    private String rcd_type;//题目类型
    private String anr_rst;//选择的结果
    private String anr_cnt;//用户选择的答案
    private String anr_time;//答题消耗时间
    private String type_desc;//题目类型

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public String getRcd_type() {
        return rcd_type;
    }

    public void setRcd_type(String rcd_type) {
        this.rcd_type = rcd_type;
    }

    public String getAnr_rst() {
        return anr_rst;
    }

    public void setAnr_rst(String anr_rst) {
        this.anr_rst = anr_rst;
    }

    public String getAnr_cnt() {
        return anr_cnt;
    }

    public void setAnr_cnt(String anr_cnt) {
        this.anr_cnt = anr_cnt;
    }

    public String getAnr_time() {
        return anr_time;
    }

    public void setAnr_time(String anr_time) {
        this.anr_time = anr_time;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }
}
