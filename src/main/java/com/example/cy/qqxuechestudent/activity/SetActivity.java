/*
 * Settings menu in which each row opens another screen with a fresh intent, and the back row
 * closes the menu. The logout text opens a full-screen confirmation popup. Confirming clears the
 * local student data, stores status "0" in preferences, starts the login screen and then finishes
 * every activity recorded in Uitls.AllList before finishing itself. Cancelling only closes the
 * popup.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;

public class SetActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout ret;
	private LinearLayout changePassWord;
	private LinearLayout findPassWord;
	private LinearLayout changePhone;
	private LinearLayout feedBack;
	private LinearLayout abouUs;
	private TextView out;

	/**
	 * A new PopupWindow is created on each logout tap and stored here so the button listeners can
	 * dismiss it.
	 */
	PopupWindow exitPopup;
	/**
	 * Only used as the anchor view that showAtLocation needs to place the popup.
	 */
	private LinearLayout pop;

	View exitView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_set);
		pop = (LinearLayout) findViewById(R.id.exitpop);
		// Inflated once and reused by every popup, so the button listeners are simply re-attached
		// on each showing.
		exitView = View.inflate(getApplicationContext(), R.layout.dialog_exitlogin,
				null);
		Uitls.AllList.add(this);
		initView();
		setListener();
	}

	private void setListener()
	{
		changePassWord.setOnClickListener(this);
		findPassWord.setOnClickListener(this);
		changePhone.setOnClickListener(this);
		abouUs.setOnClickListener(this);
		feedBack.setOnClickListener(this);
		out.setOnClickListener(this);
		ret.setOnClickListener(this);
	}

	private void initView()
	{
		ret = (RelativeLayout) findViewById(R.id.re);
		changePassWord = (LinearLayout) findViewById(R.id.linearlayout_set_systemnews);
		findPassWord = (LinearLayout) findViewById(R.id.linearlayout_set_usernews);
		changePhone = (LinearLayout) findViewById(R.id.linearlayout_set_chnagepho);
		abouUs = (LinearLayout) findViewById(R.id.linearlayout_set_aboutus);
		feedBack = (LinearLayout) findViewById(R.id.linearlayout_set_feedback);
		out = (TextView) findViewById(R.id.textview_set_out);
	}

	@Override
	public void onClick(View view)
	{
		// Built for every click but only used by the navigation cases.
		Intent intent = new Intent();
		switch (view.getId())
		{
		case R.id.re:
			finish();
			break;

		case R.id.linearlayout_set_systemnews:// 修改密码
			intent.setClass(SetActivity.this, UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.linearlayout_set_usernews:// 找回密码
			intent.setClass(SetActivity.this, FindPassWordActivity.class);
			startActivity(intent);
			break;

		case R.id.linearlayout_set_chnagepho:// 更换手机
			intent.setClass(SetActivity.this, ChangePhoneActivity.class);
			startActivity(intent);
			break;

		case R.id.linearlayout_set_aboutus:// 关于我们
			intent.setClass(SetActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;

		case R.id.linearlayout_set_feedback:// 反馈
			intent.setClass(SetActivity.this, FeedBackActivity.class);
			startActivity(intent);
			break;

		case R.id.textview_set_out:// 退出
			showExitPopup();

			break;

		default:
			break;
		}
	}

	private void showExitPopup()
	{
		// MATCH_PARENT in both directions makes the popup cover the whole screen.
		exitPopup = new PopupWindow(exitView, android.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.app.ActionBar.LayoutParams.MATCH_PARENT);
		exitPopup.setTouchable(true);
		exitPopup.setFocusable(true);
		// A non-null background, together with focusable, lets the popup be closed with the back
		// key on older platform versions.
		exitPopup.setBackgroundDrawable(new BitmapDrawable());
		// Gravity.TOP with zero offsets pins the full-screen popup to the top-left of the window
		// holding pop.
		exitPopup.showAtLocation(pop, Gravity.TOP, 0, 0);
		Button b1 = (Button) exitView.findViewById(R.id.ok);
		Button b2 = (Button) exitView.findViewById(R.id.quxiao);
		b1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					exitPopup.dismiss();
					// Clearing the stored account and status comes before the login screen is
					// started, so it is already logged out when that screen opens.
					StudentSQLiteUtil.getInstance(SetActivity.this).delete();
					App.sp.edit().putString("status", "0").commit();
					switchToRefrechLogin();

					// The login screen was started just before this loop, so the task is not left
					// empty when the registered screens close.
					for (int i = 0; i < Uitls.AllList.size(); i++)
					{
						Activity ac = Uitls.AllList.get(i);
						if (ac != null || !ac.equals(""))
						{
							ac.finish();
						}

					}
					finish();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		b2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				exitPopup.dismiss();

			}
		});
	}

	public void switchToRefrechLogin()
	{
		// A plain start with no extras or flags; the clean-up of other screens is done by the
		// caller's loop.
		startActivity(new Intent(SetActivity.this, RefrechLoginActivity.class));
	}
}
