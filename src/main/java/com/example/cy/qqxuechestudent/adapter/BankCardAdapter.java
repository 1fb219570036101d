/*
 * Binds a list of bank cards to list-view rows, each showing the bank name, card type, last four
 * digits of the number and a logo picked by bank name. getView inflates a row only when no
 * recycled view is passed, caching its views in a ViewHodler tag so reused rows skip the lookups.
 * Tapping a row starts JieBangActivity with that row's card as the "list" extra. The caller's list
 * is kept by reference rather than copied, so edits to it show once the list view refreshes.
 */
package com.example.cy.qqxuechestudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.JieBangActivity;
import com.example.cy.qqxuechestudent.bean.BankCardBean;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private List<BankCardBean> list;
    private Context context;
    public BankCardAdapter(Context context, List<BankCardBean> list){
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
        // The id is just the position, so it changes whenever items are inserted or removed before
        // it.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // A null convertView means a fresh row; otherwise the holder stored by setTag on first
        // inflate is reused.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = View.inflate(context, R.layout.item_bankcard, null);
            hodler.cardimg = (ImageView) convertView.findViewById(R.id.item_bankcard_img);
            hodler.cardname = (TextView) convertView.findViewById(R.id.item_bankcard_name);
            hodler.cardtype = (TextView) convertView.findViewById(R.id.item_bankcard_type);
            hodler.cardtel = (TextView) convertView.findViewById(R.id.item_bankcard_tel);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }
        // Declared final so the click listener below can capture it; the card number must have at
        // least four characters, or the substring start goes negative and throws, e.g.
        // "1234567890" shows "7890".
        final BankCardBean bankCard = list.get(position);
        hodler.cardname.setText(bankCard.getName());
        // show only the last four digits of the card number
        hodler.cardtel.setText(bankCard.getCardnumber().substring(bankCard.getCardnumber().length() - 4));
        String type = bankCard.getType();
        hodler.cardtype.setText(type);
        String name = bankCard.getName();
        // Names must match one of five exact strings; any other name clears the image, so a
        // recycled row never keeps the previous card's logo.
        if (name.equals("中国银行")) {
            hodler.cardimg.setImageResource(R.mipmap.zg_2);
        }else if (name.equals("中国建设银行")) {
            hodler.cardimg.setImageResource(R.mipmap.jh_2);
        }else if (name.equals("中国农业银行")) {
            hodler.cardimg.setImageResource(R.mipmap.nh_2);
        }else if (name.equals("交通银行")) {
            hodler.cardimg.setImageResource(R.mipmap.jtyh);
        }else if (name.equals("中国工商银行")) {
            hodler.cardimg.setImageResource(R.mipmap.gs_2);
        }else {
            hodler.cardimg.setImageDrawable(null);
        }
        // A new listener is set on every bind, replacing the old one, so a recycled row opens the
        // card it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JieBangActivity.class);
                intent.putExtra("list",bankCard);
                context.startActivity(intent);
            }
        });
        ((ViewGroup)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return convertView;
    }

    /**
     * Caches the four child views of one row so findViewById runs once per inflated row.
     */
    class ViewHodler{
        private ImageView cardimg;
        private TextView cardname;
        private TextView cardtype;
        private TextView cardtel;
    }
}
