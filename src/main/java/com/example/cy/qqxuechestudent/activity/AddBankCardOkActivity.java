/*
 * Second step of adding a bank card. It hosts its fragment under a fixed title and can move on to
 * BankCardActivity.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.AddBankCardOkFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class AddBankCardOkActivity extends BaseActivity {

	private static AddBankCardOkFragment addBankCardOkFragment = null;
	private TitleBar titleBar;
	private Intent intent ;
	/**
	 * Holds the extras of the intent that started this activity and is overwritten on every
	 * initView. It reflects the latest launch and is null if that intent had no extras.
	 */
	public static Bundle cardDetails ;

	@Override
	protected void initView(Bundle savedInstanceState) {
		Uitls.AllList.add(this);
		intent = getIntent() ;
		cardDetails = intent.getExtras() ;
		String centerStr = "添加银行卡";
		titleBar = initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
		if (savedInstanceState == null) {
			// 判断activity是否已经创建，因为activity销毁之后，内部的fragment也会被销毁，如果不在这里判断就会创建多个一样的fragment
			addBankCardOkFragment = new AddBankCardOkFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, addBankCardOkFragment)
					.commit();

		}

	}

	@Override
	protected void init() {

	}

	@Override
	protected void resume() {
	}

	/**
	 * 跳转到下一页
	 */
	public void switchToBankcard() {
		// Hands off to the base class's startTargetActivity with no bundle.
		startTargetActivity(BankCardActivity.class);
	}

}
