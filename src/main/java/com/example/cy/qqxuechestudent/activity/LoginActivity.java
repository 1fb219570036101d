/*
 * Logs a student in by phone number and password, or skips straight to the main screen when shared
 * preferences already mark the user as logged in. Input is checked locally, then the password is
 * MD5-hashed and posted with the phone number. A successful JSON reply is saved to shared
 * preferences and the local student database, after which the JPush alias is set and MainActivity
 * opens. A progress dialog stays up from submit until one of the handler callbacks dismisses it.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private FrameLayout container;
	private View contentView;
	private Button btn;
	private TitleBar titleBar;
	private String Md5;
	private LoginActivity ac;
	@ViewInject(R.id.login_tv_pwd)
	private TextView tv;
	@ViewInject(R.id.login_pho)
	private EditText ed_pho;
	@ViewInject(R.id.login_pwd)
	private EditText ed_pwd;
	String sta;
	/**
	 * The right title button opens registration and finishes this screen, so pressing Back in
	 * registration does not return here.
	 */
	TitleBarRightListener rightListener=new TitleBarRightListener() {
		
		@Override
		public void onClick() {
			switchToRegisterNext();
			finish();
		}
	};
	@Override
	protected void initView(Bundle savedInstanceState) {
		String centerStr = getResources().getString(R.string.login);
		String rightStr = getResources().getString(R.string.register);
		contentView = View.inflate(currentActivity, R.layout.activity_login1, null);

		container = (FrameLayout) this.findViewById(R.id.container);
		// Status "1" is written when a login reply is handled; with it set, the form is never
		// shown and this activity finishes at once. The default "0" covers a missing key.
		if (App.sp.getString("status","0").equals("1")){
			switchToMain();
			finish();
		}else{
			titleBar = initTitleStyle(TitleBar.TitleStyle.RightBtn, centerStr, rightStr);
			titleBar.setRightListener(rightListener);
			container.addView(contentView);
		}
		Uitls.AllList.add(this);
		// xUtils fills the @ViewInject fields from contentView. This runs on both branches, and
		// init depends on tv having been injected.
		ViewUtils.inject(currentActivity, contentView);
	}
	@Override
	protected void init() {
		btn=(Button) contentView.findViewById(R.id.login_btn);
		tv.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	protected void resume() {

	}
	public void switchToRegisterNext() {
		startTargetActivity(RegisterNextActivity.class);
	}

	@Override
	public void onClick(View v) {
		String phoneNums,pwd;
		// Both fields are read and trimmed on every click, including a tap on the forgot-password
		// link.
		phoneNums = ed_pho.getText().toString().trim();
		pwd = ed_pwd.getText().toString().trim();
		switch (v.getId()) {
			case R.id.login_btn:
				// The completeness check runs first and && short-circuits, so an empty field shows
				// only the 信息不全 toast and no phone-format toast.
				if (judgePhoneNums1(phoneNums, pwd)&&judgePhoneStandard(phoneNums)) {
					// Only the MD5 hash of the trimmed password is sent, never the plain text.
					Md5=MD5.GetMD5Code(pwd);
					final Dialog d= new ProgressDialog(currentActivity);
					d.show();
					UpLoadLoginPost(phoneNums,Md5,d);
				}
				break;
			case R.id.login_tv_pwd:
				switchToForGet();
				break;
			default:
				break;
		}
	}

	private void UpLoadLoginPost(final String phoneNums,String md5, final Dialog d) {
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("username", ActivityUtil.UTF8(phoneNums));
		formEncodingBuilder.add("password",ActivityUtil.UTF8(md5));
		new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.LoginStr, formEncodingBuilder, new OKHttpGetData.doJSON() {
			@Override
			public void toDoJSON(String string) {
				// These preferences are written before the JSON is parsed; the phone number and
				// status "1" are what initView checks on later launches.
				App.sp.edit().putString("pho",phoneNums).putString("status","1").commit();
				try {
					JSONObject jsonObject=new JSONObject(string);
					JSONObject bean =jsonObject.getJSONObject("bean");
					String id=bean.getString("id");
					String token=bean.getString("token");
					String tel=bean.getString("tel");
					String state=bean.getString("state");
					String inv_code=bean.getString("inv_code");
					Log.i("incode=",inv_code);
					// The database row takes id, token, state, tel and inv_code from the reply's
					// bean object, with nulls for the other fields and "1" as the last argument.
					StudentSQLiteUtil.getInstance(LoginActivity.this).add(id,null,token,state,null,null,tel,inv_code,"1");
					// 以学员 id 作为推送别名
					JPushInterface.setAlias(LoginActivity.this, id, new TagAliasCallback() {
						@Override
						public void gotResult(int code, String s, Set<String> set) {
							// Every result code falls to the default branch and returns, so the
							// outcome of setting the alias is ignored.
							switch (code) {
								default:
									return;
							}
						}
					});
					switchToMain();
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
			@Override
			public void getJSONStringData() {
				d.dismiss();
			}

			@Override
			public void startToLogActivity() {
				d.dismiss();
				Toast.makeText(currentActivity,"登入失败!",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void getJSONStringDataErro(String string) {
				d.dismiss();
				Toast.makeText(currentActivity,"账号密码错误，或未注册!",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure() {
				d.dismiss();
				Toast.makeText(currentActivity,"登入超时！",Toast.LENGTH_SHORT).show();
			}
		}));
	}

	private boolean judgePhoneStandard(String pho) {
		boolean result=false;
		// A valid number must be exactly 11 characters long and pass ActivityUtil.isMobileNO;
		// otherwise a toast is shown and false is returned.
		if (ActivityUtil.isMatchLength(pho, 11)&& ActivityUtil.isMobileNO(pho)) {
			result=true;
		}else{
			Toast.makeText(currentActivity, "手机号码不符合标准！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	private boolean judgePhoneNums1(String phoneNums, String pwd) {
		boolean result=false;
		// A null or empty phone number or password fails. The input is already trimmed, so entries
		// made only of whitespace count as empty.
		if (!(phoneNums==null||phoneNums.equals("")||pwd==null||pwd.equals(""))) {
			result=true;
		}else{
			Toast.makeText(currentActivity, "信息不全！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 判断手机号码是否合理
	 *
	 * @param phoneNums
	 */
	private boolean judgePhoneNums(String phoneNums) {
		boolean result=false;
		if (ActivityUtil.isMatchLength(phoneNums, 11)&& ActivityUtil.isMobileNO(phoneNums)) {
			result=true;
		}else{
			Toast.makeText(currentActivity, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	public void switchToMain() {
		startTargetActivity(MainActivity.class);
	}
	public void switchToForGet() {
		startTargetActivity(GetPwdNextActivity.class);
	}


}
