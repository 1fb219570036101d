/*
 * Second registration step: it takes the phone number handed over in the "pho" extra and asks the
 * user for a password. The password must be non-empty and at least six characters, is hashed with
 * MD5, and is posted with the phone number as the username to the register endpoint. The submit
 * button is disabled on each click so one tap sends one request. It is re-enabled at once when
 * validation fails, or half a second after a server reply through btnSleep. On success the screen
 * opens the login activity and closes itself.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.FormEncodingBuilder;

public class RegisterOkActivity extends BaseActivity implements View.OnClickListener

{

	/**
	 * Filled by ViewUtils.inject in initView, so this and ed_pwd stay null until that call has
	 * run.
	 */
	@ViewInject(R.id.register_ok_btn)
	private Button btn_ok;
	private RegisterOkActivity oa;

	@ViewInject(R.id.register_ok_pwd)
	private EditText ed_pwd;
	private String pho;
	private FrameLayout container;
	private View contentView;
	private Intent intent;
	private TitleBar titleBar;

	/**
	 * Sent as the "username" form field in uploadHttpdoPost.
	 */
	private String phoneNums;

	/**
	 * The title bar's right button skips registration and goes straight to login, closing this
	 * screen.
	 */
	TitleBarRightListener rightListener = new TitleBarRightListener()
	{
		@Override
		public void onClick()
		{
			switchToLogin();
			finish();
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		intent = this.getIntent();

		// The launching intent must carry extras; without them bundle is null and the next line
		// throws.
		Bundle bundle = intent.getExtras();
		phoneNums = bundle.getString("pho");

		container = (FrameLayout) findViewById(R.id.container);
		contentView = View.inflate(currentActivity, R.layout.activity_register_ok, null);

		String centerStr = this.getResources().getString(R.string.register);
		String rightStr = this.getResources().getString(R.string.login);

		titleBar = this.initTitleStyle(TitleBar.TitleStyle.RightBtn, centerStr,
				rightStr);
		titleBar.setRightListener(rightListener);

		// contentView is attached before ViewUtils.inject so the injected ids can be found in the
		// window; btn_ok is only usable after inject.
		container.addView(contentView);
		// Registers this screen in the shared list that SetActivity walks on logout to finish
		// every open page.
		Uitls.AllList.add(this);

		ViewUtils.inject(this);
		btn_ok.setOnClickListener(this);

	}

	public void switchToLogin()
	{
		startTargetActivity(LoginActivity.class);
	}

	public void switchToHome()
	{
		startTargetActivity(MainActivity.class);
	}

	@Override
	protected void init()
	{

	}

	@Override
	protected void resume()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.register_ok_btn:
			// Each branch below either re-enables the button itself or leaves that to a server
			// callback.
			btn_ok.setClickable(false);

			if (ed_pwd.getText().toString().equals("")
					|| ed_pwd.getText().toString() == null)
			{
				Toast.makeText(currentActivity, "密码不能为空", Toast.LENGTH_SHORT)
						.show();
				btn_ok.setClickable(true);
			}
			else
			{
				// Length is counted in characters, so "12345" (5) is rejected and "123456" (6)
				// passes.
				if (ed_pwd.getText().toString().length() < 6)
				{
					Toast.makeText(currentActivity, "密码不能至少为6位",
							Toast.LENGTH_SHORT).show();
					btn_ok.setClickable(true);
				}
				else
				{

					// Only the MD5 digest leaves the device; the plain password is never added to
					// the form.
					String md5 = MD5.GetMD5Code(ed_pwd.getText().toString());
					uploadHttpdoPost(md5);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Builds the form, then lets OKHttpGetData post it and report back through the MyHandler
	 * callbacks.
	 */
	private void uploadHttpdoPost(String md5)
	{
		final FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

		formEncodingBuilder
				.add("username", ActivityUtil.UTF8(phoneNums));
		formEncodingBuilder.add("password", ActivityUtil.UTF8(md5));

		OKHttpGetData okhttpGetData = new OKHttpGetData();
		okhttpGetData.getData(
				NetWorkUrl.URL + NetWorkUrl.RegisterStr,
				formEncodingBuilder,
				new OKHttpGetData.doJSON()
				{

					// The raw JSON is not used here; only the outcome callbacks below act.
					@Override
					public void toDoJSON(String json)
					{

					}
				}, new OKHttpGetData.MyHandler(
						new OKHttpGetData.getJSONString()
						{
							@Override
							public void getJSONStringData()
							{
								System.out.print("qqqqqqqqqqqqqqqqqqqqqqqqqqq1");
								Toast.makeText(currentActivity, "用户注册成功",
										Toast.LENGTH_SHORT).show();
								// btnSleep runs even though the activity finishes next; it only
								// touches the button's own post queue.
								btnSleep();
								switchToLogin();
								finish();
							}

							@Override
							public void startToLogActivity()
							{
								System.out
										.print("qqqqqqqqqqqqqqqqqqqqqqqqqqq-2");
							}

							@Override
							public void getJSONStringDataErro(String erroData)
							{
								System.out.print("qqqqqqqqqqqqqqqqqqqqqqqqqqq0");
								// This error branch is treated as the number already being
								// registered, so the user stays here with the button re-enabled.
								Toast.makeText(currentActivity, "用户已注册，请直接登录",
										Toast.LENGTH_SHORT).show();
								btnSleep();
							}

							@Override
							public void failure()
							{
								System.out
										.print("qqqqqqqqqqqqqqqqqqqqqqqqqqqsb");
								btnSleep();
							}
						}));
	}

	/**
	 * A background thread waits 500 ms, then hands setClickable(true) to the button's UI thread
	 * with post, since views must be changed on the main thread. If the sleep is interrupted, the
	 * stack trace is printed and the button stays disabled.
	 */
	private void btnSleep()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					Thread.sleep(500);
					btn_ok.post(new Runnable()
					{
						@Override
						public void run()
						{
							btn_ok.setClickable(true);
						}
					});

				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

}
