/*
 * Hosts the change-phone fragment under a title bar with a left button; init and resume do
 * nothing.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.ChangePhoneFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class ChangePhoneActivity extends BaseActivity {

	/**
	 * Created when the class loads and replaced on each fresh creation. After a restore this field
	 * is not reassigned to the fragment the manager brings back.
	 */
	private static ChangePhoneFragment changePhoneFragment = new ChangePhoneFragment();
	@Override
	protected void initView(Bundle savedInstanceState) {
		Uitls.AllList.add(this);
		String centerStr = getResources().getString(R.string.changepho);
		initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
		if (savedInstanceState == null) {
			// 判断activity是否已经创建，因为activity销毁之后，内部的fragment也会被销毁，如果不在这里判断就会创建多个一样的fragment
			changePhoneFragment = new ChangePhoneFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, changePhoneFragment)
					.commit();

		}
	}

	@Override
	protected void init() {
	}

	@Override
	protected void resume() {
	}

}
