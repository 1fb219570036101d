/*
 * Carries one coach's profile, location, prices and distance as strings, and can travel between
 * Android components as a Parcelable. writeToParcel writes the thirteen fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order to rebuild
 * the object. Setters and getters are plain field access with no checks.
 */
package com.example.cy.qqxuechestudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoachBean implements Parcelable {
    /**
     * Every field is a String, even numeric-looking ones such as coordinates and prices, so
     * callers parse them themselves. A null value comes back as null after a parcel round trip.
     */
    private String coachID;   //教练编号
    private String cname;    //教练姓名
    private String star_level; //星级
    private String schname;//驾校名称
    private String driving_coaching_grid;//教授车型
    private String evlCount;//评价数量
    private String teach_exp;//执教年限
    private String lct_x;//当前经度
    private String lct_y;//纬度
    private String c1_offer;//c1价钱
    private String c2_offer;//c2价钱
    private String distance;//距离
    private String icon;

    /**
     * The empty constructor leaves all fields null until the setters run.
     */
    public CoachBean() {
    }

    /**
     * Reads must match writeToParcel field for field. The parcel stores no names, so reading one
     * field out of order shifts every later value into the wrong field.
     */
    protected CoachBean(Parcel in) {
        coachID = in.readString();
        cname = in.readString();
        star_level = in.readString();
        schname = in.readString();
        driving_coaching_grid = in.readString();
        evlCount = in.readString();
        teach_exp = in.readString();
        lct_x = in.readString();
        lct_y = in.readString();
        c1_offer = in.readString();
        c2_offer = in.readString();
        distance = in.readString();
        icon = in.readString();
    }

    /**
     * Android calls createFromParcel when it unpacks a CoachBean from an Intent or Bundle, and
     * newArray when it unpacks an array of them.
     */
    public static final Creator<CoachBean> CREATOR = new Creator<CoachBean>() {
        @Override
        public CoachBean createFromParcel(Parcel in) {
            return new CoachBean(in);
        }

        @Override
        public CoachBean[] newArray(int size) {
            return new CoachBean[size];
        }
    };

    public String getCoachID() {
        return coachID;
    }

    public void setCoachID(String coachID) {
        this.coachID = coachID;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getDriving_coaching_grid() {
        return driving_coaching_grid;
    }

    public void setDriving_coaching_grid(String driving_coaching_grid) {
        this.driving_coaching_grid = driving_coaching_grid;
    }

    public String getEvlCount() {
        return evlCount;
    }

    public void setEvlCount(String evlCount) {
        this.evlCount = evlCount;
    }

    public String getTeach_exp() {
        return teach_exp;
    }

    public void setTeach_exp(String teach_exp) {
        this.teach_exp = teach_exp;
    }

    public String getLct_x() {
        return lct_x;
    }

    public void setLct_x(String lct_x) {
        this.lct_x = lct_x;
    }

    public String getLct_y() {
        return lct_y;
    }

    public void setLct_y(String lct_y) {
        this.lct_y = lct_y;
    }

    public String getC1_offer() {
        return c1_offer;
    }

    public void setC1_offer(String c1_offer) {
        this.c1_offer = c1_offer;
    }

    public String getC2_offer() {
        return c2_offer;
    }

    public void setC2_offer(String c2_offer) {
        this.c2_offer = c2_offer;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that the Parcel constructor reads, so a new field must be
        // added at the same position in both places.
        dest.writeString(coachID);
        dest.writeString(cname);
        dest.writeString(star_level);
        dest.writeString(schname);
        dest.writeString(driving_coaching_grid);
        dest.writeString(evlCount);
        dest.writeString(teach_exp);
        dest.writeString(lct_x);
        dest.writeString(lct_y);
        dest.writeString(c1_offer);
        dest.writeString(c2_offer);
        dest.writeString(distance);
        dest.writeString(icon);
    }
}
