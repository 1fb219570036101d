/*
 * Confirmation page shown after a successful enrolment. Its title bar reads as a success notice,
 * and the right button leads to payment by opening SignUp1.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.Uitls;

public class ResgistrationOkActivity extends BaseActivity
{
	private TitleBar titleBar;
	private FrameLayout container;
	private View contentView;
	TitleBarRightListener rightListener = new TitleBarRightListener()
	{
		@Override
		public void onClick()
		{
			// The screen is not finished here, so going back from payment returns to this page.
			switchToZhiFu();
		}
	};
	@Override
	protected void initView(Bundle savedInstanceState)
	{
		titleBar = this.initTitleStyle(TitleBar.TitleStyle.TwoBtn,
				"报名成功", "去支付");
		titleBar.setRightListener(rightListener);
		container = (FrameLayout) findViewById(R.id.container);
		contentView = View.inflate(currentActivity, R.layout.activity_resgistrationok,
				null);
		container.addView(contentView);
		// Listed so that logout in SetActivity closes it with the other screens.
		Uitls.AllList.add(this);
	}

	@Override
	protected void init()
	{

	}

	@Override
	protected void resume()
	{

	}

	public void switchToZhiFu()
	{
		startTargetActivity(SignUp1.class);
	}
}
