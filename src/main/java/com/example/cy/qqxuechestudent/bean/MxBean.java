/*
 * Holds one record of eight string fields, including coach and card id fields. It is built either
 * all at once through the full constructor or field by field through setters. As a Parcelable,
 * writeToParcel writes the fields in declaration order, and the private Parcel constructor, used
 * only through CREATOR, reads them back in that same order.
 */
package com.example.cy.qqxuechestudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MxBean implements Parcelable {
    private String id;
    private String coach_id;
    private String rcd_state;
    private String change_num;
    private String rcd_time;
    private String rcd_desc;
    private String change_type;
    private String card_id;

    /**
     * Arguments are assigned in the same order as the fields. All of them are String, so a swapped
     * argument at a call site silently lands in the wrong field.
     */
    public MxBean(String id, String coach_id, String rcd_state, String change_num, String rcd_time, String rcd_desc, String change_type, String card_id) {
        this.id = id;
        this.coach_id = coach_id;
        this.rcd_state = rcd_state;
        this.change_num = change_num;
        this.rcd_time = rcd_time;
        this.rcd_desc = rcd_desc;
        this.change_type = change_type;
        this.card_id = card_id;
    }

    public MxBean(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getRcd_state() {
        return rcd_state;
    }

    public void setRcd_state(String rcd_state) {
        this.rcd_state = rcd_state;
    }

    public String getChange_num() {
        return change_num;
    }

    public void setChange_num(String change_num) {
        this.change_num = change_num;
    }

    public String getRcd_time() {
        return rcd_time;
    }

    public void setRcd_time(String rcd_time) {
        this.rcd_time = rcd_time;
    }

    public String getRcd_desc() {
        return rcd_desc;
    }

    public void setRcd_desc(String rcd_desc) {
        this.rcd_desc = rcd_desc;
    }

    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    /**
     * Returns the same static CREATOR, for callers that want the creator through a method.
     */
    public static Parcelable.Creator<MxBean> getCreator() {
        return CREATOR;
    }

    /**
     *  建议除了String类型都放到String里面，这样就省去了不同数据类型读写混乱的问题
     */


        public int describeContents() {
            // No file descriptors are written, so this returns 0.
            return 0;
        }

        public void writeToParcel(Parcel out,int flags) {
            out.writeString(id);
            out.writeString(coach_id);
            out.writeString(rcd_state);
            out.writeString(change_num);
            out.writeString(rcd_time);
            out.writeString(rcd_desc);
            out.writeString(change_type);
            out.writeString(card_id);
        }

        /**
         * Delegates to the private Parcel constructor, which is why that constructor can stay
         * private.
         */
        public static final Parcelable.Creator<MxBean> CREATOR = new Parcelable.Creator<MxBean>() {
            public MxBean createFromParcel(Parcel in) {
                return new MxBean(in);
            }
            public MxBean[] newArray(int size) {
                return new MxBean[size];
            }
        };


    /**
     *  一定要按照先进先出的的顺序读写，不能随便
     *  说明：这个不用我们自己去调用
     *
     */

    private MxBean(Parcel in) {
        // For example, a parcel written with id and then coach_id must be read id first; reading
        // coach_id first would swap both values.
        id = in.readString();
        coach_id = in.readString();
        rcd_state = in.readString();
        change_num = in.readString();
        rcd_time = in.readString();
        rcd_desc = in.readString();
        change_type = in.readString();
        card_id = in.readString();
    }
}
