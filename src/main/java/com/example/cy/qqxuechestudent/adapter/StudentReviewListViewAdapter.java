/*
 * Shows student reviews in a list, each row with the reviewer's name, review time, text, a star
 * image for the rating and an avatar. Rows are inflated once and recycled with their child views
 * cached in a ViewHolder tag. The avatar is loaded through the Universal Image Loader singleton,
 * and the time is cut at its first '.' before display.
 */
package com.example.cy.qqxuechestudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.StudnetReview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class StudentReviewListViewAdapter extends BaseAdapter {
    private ArrayList<StudnetReview> list;
    private LayoutInflater lay;
    public StudentReviewListViewAdapter(ArrayList<StudnetReview> list, Context context) {
        this.list = list;
        // The inflater is created once and reused for every new row.
        lay = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row; otherwise the holder saved in its tag is reused.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = lay.inflate(R.layout.item_stupj, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview_coach_listview_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.textview_coach_listview_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.textview_coach_listview_item_time);
            holder.star = (ImageView) convertView.findViewById(R.id.imageview_coach_listview_item_star);
            holder.review = (TextView) convertView.findViewById(R.id.textview_coach_listview_item_review);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        StudnetReview studentReview = list.get(position);
        // keep the date and time of the timestamp, up to the '.'
        String time = studentReview.getEvt_time();
        // The time must have a '.', or substring throws. For "2017-05-10 10:23:45.0" this gives
        // "2017-05-10 10:23:45".
        int end = time.indexOf(".");
        time = time.substring(0, end);
        // Name and review text are shown as stored.
        holder.name.setText(studentReview.getSname());
        holder.time.setText(time);
        holder.review.setText(studentReview.getContents());
        // Levels "1" to "5" pick the matching star image; any other value leaves the background
        // untouched, so a recycled row keeps the previous review's stars. A null level makes
        // equals throw.
        if (studentReview.getEvt_level().equals("1")) {
            holder.star.setBackgroundResource(R.mipmap.star1);
        }else if (studentReview.getEvt_level().equals("2")) {
            holder.star.setBackgroundResource(R.mipmap.star2);
        }else if (studentReview.getEvt_level().equals("3")) {
            holder.star.setBackgroundResource(R.mipmap.star3);
        }else if (studentReview.getEvt_level().equals("4")) {
            holder.star.setBackgroundResource(R.mipmap.star4);
        }else if (studentReview.getEvt_level().equals("5")) {
            holder.star.setBackgroundResource(R.mipmap.star5);
        }
        // The avatar loads asynchronously into the row's ImageView, replacing the image once
        // loading finishes.
        ImageLoader.getInstance().displayImage(studentReview.getHead_url(),holder.icon);
        return convertView;
    }
    /**
     * Holds the five child views of one row.
     */
    public class ViewHolder{
        ImageView icon;
        TextView name;
        TextView time;
        ImageView star;
        TextView review;
    }
}
