/*
 * Shows payment options from a list of strings, each row with its label and a check image, and the
 * first row also showing a balance line with the fixed amount "6.00". The selected row is read
 * from the static SignUp.clickPosition on every bind, so a change to it appears only when rows are
 * rebound, for example after notifyDataSetChanged. Rows are recycled through a ViewHolder stored
 * as the view's tag.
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
import com.example.cy.qqxuechestudent.activity.SignUp;

import java.util.ArrayList;

public class SignUpListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> mPayListViewData;

    public SignUpListViewAdapter(ArrayList<String> mPayListViewData, Context context) {
        this.mPayListViewData = mPayListViewData;
        // Only the inflater is kept from the context; it is reused for every new row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPayListViewData.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayListViewData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row; otherwise its cached holder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_signup_paylist_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.imageview_signup_paylist_item_icon);
            holder.balance = (TextView) convertView.findViewById(R.id.textview_signup_paylist_item_balance);
            holder.useBalance = (TextView) convertView.findViewById(R.id.textview_signup_paylist_item_usebalance);
            holder.balanceNum = (TextView) convertView.findViewById(R.id.textview_signup_balancenum);
            holder.balanceUnit = (TextView) convertView.findViewById(R.id.textview_signup_paylist_item_balanceunit);
            holder.check = (ImageView) convertView.findViewById(R.id.imageview_signup_check);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // only the first entry shows the balance details
        if (position == 0) {
            holder.balanceNum.setText("6.00");
            holder.useBalance.setVisibility(View.VISIBLE);
            holder.balanceNum.setVisibility(View.VISIBLE);
            holder.balanceUnit.setVisibility(View.VISIBLE);
        }else {
            holder.useBalance.setVisibility(View.GONE);
            holder.balanceNum.setVisibility(View.GONE);
            holder.balanceUnit.setVisibility(View.GONE);
        }
        // Exactly one row, the one whose position equals clickPosition, gets the selected image,
        // e.g. clickPosition 2 marks the third row and all others get the other image.
        if (SignUp.clickPosition == position) {
            holder.check.setBackgroundResource(R.drawable.pic1431686796002);
        }else {
            holder.check.setBackgroundResource(R.mipmap.ic_launcher);
        }
        // The option label is the string at this position.
        holder.balance.setText(mPayListViewData.get(position));

        return convertView;
    }

    /**
     * Holds the six child views of one row.
     */
    public class ViewHolder{
        ImageView icon;
        TextView balance;
        TextView useBalance;
        TextView balanceNum;
        TextView balanceUnit;
        ImageView check;
    }
}
