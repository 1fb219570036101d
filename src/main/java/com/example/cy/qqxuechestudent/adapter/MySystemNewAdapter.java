/*
 * Feeds the system message list. Each row shows sender, content and time, and content and time are
 * drawn red unless the status is "1", which is drawn black. As a BaseSwipListAdapter it lets
 * SwipeMenuListView ask per row whether swiping is allowed.
 */
package com.example.cy.qqxuechestudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.SystemNewsBean;
import com.example.cy.qqxuechestudent.swipe.BaseSwipListAdapter;

import java.util.List;

/**
 * 系统消息列表: 未读消息用红色, 已读("1")用黑色
 */
public class MySystemNewAdapter extends BaseSwipListAdapter {
    private Context context;
    private List<SystemNewsBean> list;

    public MySystemNewAdapter(Context context, List<SystemNewsBean> list) {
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their three TextViews in a holder stored with setTag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_systemnews, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.textview_systemnews_name);
            holder.tv_mes = (TextView) convertView.findViewById(R.id.textview_systemnews_mes);
            holder.tv_time = (TextView) convertView.findViewById(R.id.textview_systemnews_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemNewsBean bean = list.get(position);
        holder.tv_name.setText(bean.getCname());
        holder.tv_mes.setText(bean.getContent());
        holder.tv_time.setText(bean.getTime());
        // Written as "1".equals so a null status counts as unread (red) instead of throwing.
        int color = "1".equals(bean.getStatus()) ? Color.BLACK : Color.parseColor("#eb1d30");
        // Colours are set on every bind, so a recycled row never keeps the previous message's
        // colour.
        holder.tv_mes.setTextColor(color);
        holder.tv_time.setTextColor(color);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_mes;
        TextView tv_time;
    }
}
