/*
 * Holds one bound bank card as strings and implements Parcelable so it can travel in an Intent.
 * writeToParcel writes the six fields in a fixed order, and CREATOR rebuilds the object through
 * the private Parcel constructor, which reads them back in exactly that order. Adding a field
 * means changing both places together. coach_id has a setter and no getter.
 */
package com.example.cy.qqxuechestudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张绑定的银行卡. 可在intent中传递
 */
public class BankCardBean implements Parcelable {
    private String id;
    private String coach_id;
    private String type;//卡类型
    private String name;//银行名称
    private String cardnumber;//卡号
    private String draw_mcard_id;//默认提现卡的id

    public BankCardBean() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getDraw_mcard_id() {
        return draw_mcard_id;
    }

    public void setDraw_mcard_id(String draw_mcard_id) {
        this.draw_mcard_id = draw_mcard_id;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 读写顺序必须与BankCardBean(Parcel)一致
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(coach_id);
        out.writeString(type);
        out.writeString(name);
        out.writeString(cardnumber);
        out.writeString(draw_mcard_id);
    }

    /**
     * Android finds this field by name when unparcelling, so it has to stay public, static, final
     * and called CREATOR.
     */
    public static final Parcelable.Creator<BankCardBean> CREATOR = new Parcelable.Creator<BankCardBean>() {
        public BankCardBean createFromParcel(Parcel in) {
            return new BankCardBean(in);
        }

        // Used for parcelled arrays; the slots start as null.
        public BankCardBean[] newArray(int size) {
            return new BankCardBean[size];
        }
    };

    /**
     * Every field is a String, so reading out of order would not fail: the card number could land
     * in name without any error.
     */
    private BankCardBean(Parcel in) {
        id = in.readString();
        coach_id = in.readString();
        type = in.readString();
        name = in.readString();
        cardnumber = in.readString();
        draw_mcard_id = in.readString();
    }
}
