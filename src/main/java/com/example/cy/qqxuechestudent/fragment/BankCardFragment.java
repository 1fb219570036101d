/*
 * Shows the saved bank cards in a ListView plus an add row. initView builds a BankCardAdapter over
 * BankCardActivity.list, stores it in BankCardActivity.adapter, and re-measures the list height
 * now and on every data change; the add row calls switchToAddBankCard on the host activity.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.BankCardActivity;
import com.example.cy.qqxuechestudent.adapter.BankCardAdapter;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

// 银行卡信息 fragment
public class BankCardFragment extends BaseFragment {

	private BankCardActivity ac;
	@ViewInject(R.id.bankcard_add)
	private LinearLayout btn_add;
	@ViewInject(R.id.bankcard_lv)
	private ListView lv;
    @Override
    protected void registerEvents(View v) {
        switch (v.getId()) {
            case R.id.bankcard_add:
                ac.switchToAddBankCard();
                break;
            default:
                break;
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View rootView =inflater
				 .inflate(R.layout.fragment_bankcard, container, false);
		 ViewUtils.inject(this, rootView);
		 // The host activity is cast here rather than in onCreate; the add row's click handler
		 // uses it.
		 ac=(BankCardActivity) getActivity();
		 // The adapter lives in a static field of BankCardActivity, replaced each time the view is
		 // built, and reads BankCardActivity.list directly.
		 BankCardActivity.adapter = new BankCardAdapter(getActivity(),
					BankCardActivity.list);
		 lv.setAdapter(BankCardActivity.adapter);
		 // Measured once now so the list fits the items already present when the view is built.
		 Uitls.setListViewHeightBasedOnChildren(lv);
		 // The cards arrive after this: size the list again whenever they change.
		 BankCardActivity.adapter.registerDataSetObserver(new DataSetObserver() {
			 @Override
			 public void onChanged() {
				 Uitls.setListViewHeightBasedOnChildren(lv);
			 }
		 });
		btn_add.setOnClickListener(this);
		return rootView;
	}
	/**
	 * Broadcasts the shared Uitls.intent from the host activity.
	 */
	public void ExitActivity() {
		getActivity().sendBroadcast(Uitls.intent);
	}

}
