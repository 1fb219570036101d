/*
 * Lists area names on the sign-up page and highlights the chosen one. setSeclection stores the
 * position for getView to colour and copies the name into the static address, so other code can
 * read it after this adapter is gone. getView only runs again after the caller refreshes the list,
 * so the highlight moves only then.
 */
package com.example.cy.qqxuechestudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;

import java.util.List;

/**
 * 报名页的区域选择: 选中的区域高亮
 */
public class AddressAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    // 选中的位置, -1表示未选择
    public int clickTemp = -1;
    // 选中的区域名称
    public static String address;

    public AddressAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    // 记下选中的区域
    public void setSeclection(int position) {
        // position must be a valid index, or list.get throws.
        clickTemp = position;
        address = list.get(position);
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
        // Rows are recycled; both branches below set background and text colour so a reused
        // highlighted row does not stay highlighted.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.textview_address_name);
        tv.setText(list.get(position));
        if (clickTemp == position) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundColor(Color.parseColor("#eeeeee"));
            tv.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
