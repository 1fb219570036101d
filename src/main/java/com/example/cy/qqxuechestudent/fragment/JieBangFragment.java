/*
 * Shows one bank card: an icon chosen by the bank name, the name, the card type and the last four
 * digits of the card number. The card comes from the constructor or, when that left it null, from
 * the activity's intent extra "list".
 */
package com.example.cy.qqxuechestudent.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.bean.BankCardBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 解绑页面，显示一张银行卡的信息
 */
@SuppressLint("ValidFragment")
public class JieBangFragment extends BaseFragment {

	/**
	 * xUtils fills these fields only during ViewUtils.inject.
	 */
	@ViewInject(R.id.jbpop)
	public LinearLayout l;

	@ViewInject(R.id.item_jiebang_img)
	ImageView iv;

	@ViewInject(R.id.item_jiebang_name)
	TextView tv_name;

	@ViewInject(R.id.item_jiebang_type)
	TextView tv_type;

	@ViewInject(R.id.item_jiebang_tel)
	TextView tv_tel;

	/**
	 * Null when the fragment was built with the no-argument constructor; initView then reads it
	 * from the intent.
	 */
	private BankCardBean bankCard;

	/**
	 * Android recreates fragments through a public no-argument constructor.
	 */
	public JieBangFragment() {
	}

	@SuppressLint("ValidFragment")
	public JieBangFragment(BankCardBean bankCard) {
		this.bankCard = bankCard;
	}
	@Override
	protected void registerEvents(View v) {
		
	}
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.fragment_jiebang, null);
		// 注入控件，需在使用控件之前调用
		ViewUtils.inject(this, v);
		// 页面重建时, 银行卡取自页面的intent
		if (bankCard == null) {
			// The intent extra "list" must hold a Parcelable BankCardBean.
			bankCard = getActivity().getIntent().getParcelableExtra("list");
		}
		// 根据银行名称设置图标
		if (bankCard.getName().equals("中国银行")) {
			iv.setImageResource(R.drawable.zg_2);
		} else if (bankCard.getName().equals("中国建设银行")) {
			iv.setImageResource(R.drawable.jh_2);
		} else if (bankCard.getName().equals("中国工商银行")) {
			iv.setImageResource(R.drawable.gs_2);
		} else if (bankCard.getName().equals("中国农业银行")) {
			iv.setImageResource(R.drawable.nh_2);
		} else if (bankCard.getName().equals("交通银行")) {
			iv.setImageResource(R.drawable.jtyh);
		}
		// 将数据显示在页面
		tv_name.setText(bankCard.getName());
		tv_type.setText(bankCard.getType());
		// Keeps the last four characters, e.g. "6222001234" has length 10, so substring(6) gives
		// "1234". A number shorter than four characters throws.
		tv_tel.setText(bankCard.getCardnumber().substring(
				bankCard.getCardnumber().length() - 4));
		
		return v ;
	}
	
}
