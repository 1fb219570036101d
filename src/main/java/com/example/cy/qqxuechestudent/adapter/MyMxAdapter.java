/*
 * Lists balance change records, each row showing a label, change type, date caption, record time
 * and amount, all in one colour chosen by the change type. Rows are recycled through a ViewHolder
 * kept as the view's tag, and getItemId returns the record's own id parsed as an integer.
 * TextColor runs after the texts are set and paints all five text views the same colour.
 */
package com.example.cy.qqxuechestudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.MxBean;

import java.util.List;

public class MyMxAdapter extends BaseAdapter {
    private List<MxBean> list;
    private Context context;
    public MyMxAdapter(Context context, List<MxBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id must be decimal integer text, e.g. "42" gives 42; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(list.get(i).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mingxi, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.mx_tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.mx_tv_money);
            holder.tv_datestr = (TextView) convertView.findViewById(R.id.mx_tv_datestr);
            holder.tv_datenum = (TextView) convertView.findViewById(R.id.mx_tv_datenum);
            holder.tv_type = (TextView) convertView.findViewById(R.id.mx_tv_c1_tixian);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MxBean mx = list.get(position);

        // change type 1 is a sign-up (red), 2 is a withdrawal (black)
        int color = 0;
        if (mx.getChange_type().equals("1")) {
            color = Color.parseColor("#eb1d30");
            holder.tv_name.setText("学员");
            holder.tv_type.setText("报名");
            holder.tv_datestr.setText("报名时间：");
        }else if(mx.getChange_type().equals("2")){
            color = Color.parseColor("#000000");
            holder.tv_name.setText("学员");
            holder.tv_type.setText("提现");
            holder.tv_datestr.setText("提现时间：");
        }
        // Time and amount are shown exactly as the record stores them.
        holder.tv_datenum.setText(mx.getRcd_time());
        holder.tv_money.setText(mx.getChange_num());

        TextColor(holder, color);

        ((ViewGroup)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return convertView;
    }

    /**
     * Applies one colour to every text view of the row so all its text matches.
     */
    private void TextColor(ViewHolder holder, int color){
        holder.tv_name.setTextColor(color);
        holder.tv_type.setTextColor(color);
        holder.tv_datestr.setTextColor(color);
        holder.tv_datenum.setTextColor(color);
        holder.tv_money.setTextColor(color);
    }

    /**
     * Holds the five text views of one row.
     */
    class ViewHolder{
        TextView tv_name;
        TextView tv_type;
        TextView tv_datestr;
        TextView tv_datenum;
        TextView tv_money;
    }
}
