/*
 * Password change form. registerEvents validates the three fields, hashes the old and new
 * passwords with MD5Utils and hands them to Change, which posts a signed request. The private
 * initView(View) binds the fields and registers the fragment as the submit button's listener. The
 * overriding initView inflates the layout and calls it.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.MD5Utils;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.squareup.okhttp.FormEncodingBuilder;

public class UpdatepwdFragment extends BaseFragment {
	private EditText oldPassWord, newPassWord, repeatPassWord;
	private Button submit;


	/**
	 * Runs for any click it receives without checking the id; only the submit button is
	 * registered.
	 */
	@Override
	protected void registerEvents(View view) {
		String oldPW = oldPassWord.getText().toString();
		String newPW = newPassWord.getText().toString();
		String repeatPW = repeatPassWord.getText().toString();
		if (!TextUtils.isEmpty(newPW) && !TextUtils.isEmpty(repeatPW)) {
			// The new and repeat values must match exactly and have at least 6 characters:
			// "abc123" twice passes, while "abc12" or a mismatch both show the same too-short
			// toast. The old password is hashed as typed, even when empty.
			if ((newPW.equals(repeatPW)) && newPW.length() >= 6) {
				String MD5oldPW = MD5Utils.getString(oldPW);
				String MD5newPW = MD5Utils.getString(newPW);
				Change(MD5oldPW, MD5newPW);
			} else {
				Toast.makeText(getActivity(), "密码少于6位", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 修改密码
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
     */
	private void Change(String oldPassword, String newPassword) {
		// sign is the MD5 of the endpoint path followed by sid and token. password carries the
		// hashed old value and password2 the hashed new one, each passed through
		// ActivityUtil.UTF8.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		String sid = StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
		String token = StudentSQLiteUtil.getInstance(getActivity()).query("student_token");
		builder.add("sid", ActivityUtil.UTF8(sid));
		builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.UpdatePwdStr + sid + token)));
		builder.add("password", ActivityUtil.UTF8(oldPassword));
		builder.add("password2", ActivityUtil.UTF8(newPassword));
		new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.UpdatePwdStr, builder, new OKHttpGetData.doJSON() {
			@Override
			public void toDoJSON(String json) {

			}
		}, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
			@Override
			public void getJSONStringData() {
				Toast.makeText(getActivity(), "修改成功!", Toast.LENGTH_SHORT).show();
				// After a successful change the stored token is removed through DelTabToken, the
				// same call used when the server asks for a fresh login.
				ActivityUtil.DelTabToken(getActivity());
			}

			@Override
			public void startToLogActivity() {
				ActivityUtil.DelTabToken(getActivity());
			}

			@Override
			public void getJSONStringDataErro(String erroJSONString) {
				Toast.makeText(getActivity(), "修改失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure() {
				Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		}));
	}

	/**
	 * Binds the three fields and the submit button. It must run before any click, since
	 * registerEvents reads the fields directly.
	 */
	private void initView(View view) {
		oldPassWord = (EditText) view.findViewById(R.id.updatepwd_oldpwd);
		newPassWord = (EditText) view.findViewById(R.id.updatepwd_newpwd1);
		repeatPassWord = (EditText) view.findViewById(R.id.updatepwd_newpwd2);
		submit = (Button) view.findViewById(R.id.updatepwd_btn_ok);
		submit.setOnClickListener(this);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_updatepwd,
				null);
		initView(view);
		return view;
	}
}
