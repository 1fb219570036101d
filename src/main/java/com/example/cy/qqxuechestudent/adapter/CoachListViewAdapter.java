/*
 * Shows coaches in a list view, each row with a photo, name, teaching years, licence class,
 * distance, address, review count and a star image. Rows are inflated once and then recycled, with
 * their child views cached in a ViewHolder stored as the view's tag. Photos come from the
 * Universal Image Loader singleton, which has to be initialized before the first row is drawn. All
 * other fields are plain text formatting of the CoachBean at that position.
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
import com.example.cy.qqxuechestudent.bean.CoachBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CoachListViewAdapter extends BaseAdapter {

    private LayoutInflater lay;
    private Context context;
    private ArrayList<CoachBean> mCoachData;

    public CoachListViewAdapter(Context context, ArrayList<CoachBean> data) {
        this.mCoachData = data;
        // The inflater is taken once from the context and reused for every new row.
        this.lay = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mCoachData.size();
    }

    @Override
    public Object getItem(int position) {
        return mCoachData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout parameters in the XML are not
            // applied to the row.
            convertView = lay.inflate(R.layout.item_listview, null);
            holder.customImageView = (ImageView) convertView.findViewById(R.id.xcroundrect_listitem_imageview);
            holder.name = (TextView) convertView.findViewById(R.id.textview_listitem_name);
            holder.teachAge = (TextView) convertView.findViewById(R.id.textview_listitem_teachage);
            holder.teachType = (TextView) convertView.findViewById(R.id.textview_listitem_teachtype);
            holder.far = (TextView) convertView.findViewById(R.id.textview_listitem_far);
            holder.address = (TextView) convertView.findViewById(R.id.textview_listitem_address);
            holder.review = (TextView) convertView.findViewById(R.id.textview_listview_review);
            holder.star = (ImageView) convertView.findViewById(R.id.imageview_listitem_start);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoachBean coachBean = mCoachData.get(position);
        // The image is loaded asynchronously into the row's ImageView, so a recycled row swaps to
        // the new coach's photo when loading finishes.
        ImageLoader.getInstance().displayImage(coachBean.getIcon(),holder.customImageView);
        holder.address.setText(coachBean.getDriving_coaching_grid());
        // The distance is shown as given with "km" appended, e.g. "3.2" becomes "3.2km".
        holder.far.setText(coachBean.getDistance()+"km");
        holder.name.setText(coachBean.getCname());
        // Teaching years and review count are wrapped in fixed Chinese prefix and suffix text.
        holder.teachAge.setText("教龄："+coachBean.getTeach_exp()+"年");
        holder.review.setText(coachBean.getEvlCount()+"条评论");
        // A "-1" C1 offer wins first and shows "C1", even when the C2 offer is also "-1"; only a
        // "-1" C2 offer shows "C2"; neither shows "C1/C2". A null offer makes equals throw.
        if (coachBean.getC1_offer().equals("-1")) {
            holder.teachType.setText("C1");
        }else if (coachBean.getC2_offer().equals("-1")) {
            holder.teachType.setText("C2");
        }else {
            holder.teachType.setText("C1/C2");
        }
        // The star level is compared as text against "1" to "5", so values like "05" or " 5" match
        // none of them and show no stars. A null level makes equals throw.
        if (coachBean.getStar_level().equals("1")) {
            holder.star.setBackgroundResource(R.mipmap.star1);
        }else if (coachBean.getStar_level().equals("2")) {
            holder.star.setBackgroundResource(R.mipmap.star2);
        }else if (coachBean.getStar_level().equals("3")) {
            holder.star.setBackgroundResource(R.mipmap.star3);
        }else if (coachBean.getStar_level().equals("4")) {
            holder.star.setBackgroundResource(R.mipmap.star4);
        }else if (coachBean.getStar_level().equals("5")) {
            holder.star.setBackgroundResource(R.mipmap.star5);
        }else {
            // Resource 0 removes the background, so a recycled row does not keep the previous
            // coach's stars.
            holder.star.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Holds the eight child views of one row, filled once when the row is inflated.
     */
    private class ViewHolder {
        ImageView customImageView;
        TextView name;
        TextView teachAge;
        TextView teachType;
        TextView far;
        TextView address;
        TextView review;
        ImageView star;
    }
}
