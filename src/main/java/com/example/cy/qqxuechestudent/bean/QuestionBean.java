/*
 * Holds one exam question: its text, four answer options, the correct answer, difficulty,
 * explanation, media and option types, plus anr_rst, anr_time and rcd_type. All fourteen fields
 * are strings. The class is Parcelable, so a question can be passed between screens, with
 * writeToParcel and the Parcel constructor using the same fixed order. SinglertonQuestionLook
 * keeps a shared list of these.
 */
package com.example.cy.qqxuechestudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionBean implements Parcelable{
    private String anr_rst;
    private String anr_time;//时间
    /**
     * The options are declared out of letter order, with ans_crt between ans_c and ans_d, and the
     * parcel code follows this declaration order rather than letter order.
     */
    private String ans_a;//答案A
    private String ans_b;
    private String  ans_c;
    private String ans_crt;//正确答案
    private String ans_d;
    private String diff_lv;//难易程度
    private String expl;//解释
    private String mda_type;//多媒体类型
    private String opt_type;//选项类型
    private String ques_desc_text;//问题
    private String ques_id;//题目标号
    private String rcd_type;// 差异，知识点


    /**
     * Fields stay null until set, and null strings are written to and read from a parcel as null.
     */
    public QuestionBean() {
    }

    /**
     * Reads the fourteen strings in exactly the order writeToParcel wrote them. Any mismatch
     * shifts the later values; for example, skipping ans_c would put ans_crt's text into ans_c and
     * ans_d's text into ans_crt.
     */
    protected QuestionBean(Parcel in) {
        anr_rst = in.readString();
        anr_time = in.readString();
        ans_a = in.readString();
        ans_b = in.readString();
        ans_c = in.readString();
        ans_crt = in.readString();
        ans_d = in.readString();
        diff_lv = in.readString();
        expl = in.readString();
        mda_type = in.readString();
        opt_type = in.readString();
        ques_desc_text = in.readString();
        ques_id = in.readString();
        rcd_type = in.readString();
    }

    /**
     * Android uses createFromParcel when it pulls a QuestionBean out of a Bundle or Intent, and
     * newArray for arrays of them.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    public String getAnr_rst() {
        return anr_rst;
    }

    public void setAnr_rst(String anr_rst) {
        this.anr_rst = anr_rst;
    }

    public String getAnr_time() {
        return anr_time;
    }

    public void setAnr_time(String anr_time) {
        this.anr_time = anr_time;
    }

    public String getAns_a() {
        return ans_a;
    }

    public void setAns_a(String ans_a) {
        this.ans_a = ans_a;
    }

    public String getAns_b() {
        return ans_b;
    }

    public void setAns_b(String ans_b) {
        this.ans_b = ans_b;
    }

    public String getAns_c() {
        return ans_c;
    }

    public void setAns_c(String ans_c) {
        this.ans_c = ans_c;
    }

    public String getAns_crt() {
        return ans_crt;
    }

    public void setAns_crt(String ans_crt) {
        this.ans_crt = ans_crt;
    }

    public String getAns_d() {
        return ans_d;
    }

    public void setAns_d(String ans_d) {
        this.ans_d = ans_d;
    }

    public String getDiff_lv() {
        return diff_lv;
    }

    public void setDiff_lv(String diff_lv) {
        this.diff_lv = diff_lv;
    }

    public String getExpl() {
        return expl;
    }

    public void setExpl(String expl) {
        this.expl = expl;
    }

    public String getMda_type() {
        return mda_type;
    }

    public void setMda_type(String mda_type) {
        this.mda_type = mda_type;
    }

    public String getOpt_type() {
        return opt_type;
    }

    public void setOpt_type(String opt_type) {
        this.opt_type = opt_type;
    }

    public String getQues_desc_text() {
        return ques_desc_text;
    }

    public void setQues_desc_text(String ques_desc_text) {
        this.ques_desc_text = ques_desc_text;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a write here and a read at the same position in the Parcel
        // constructor, or every later field is read wrong.
        dest.writeString(anr_rst);
        dest.writeString(anr_time);
        dest.writeString(ans_a);
        dest.writeString(ans_b);
        dest.writeString(ans_c);
        dest.writeString(ans_crt);
        dest.writeString(ans_d);
        dest.writeString(diff_lv);
        dest.writeString(expl);
        dest.writeString(mda_type);
        dest.writeString(opt_type);
        dest.writeString(ques_desc_text);
        dest.writeString(ques_id);
        dest.writeString(rcd_type);
    }
}
