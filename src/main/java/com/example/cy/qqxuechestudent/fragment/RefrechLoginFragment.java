/*
 * Login screen whose two buttons hand navigation to the host RefrechLoginActivity and then close
 * that activity. initView inflates activity_login and registers the fragment for clicks on login
 * and register. registerEvents picks the action by view id.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.RefrechLoginActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;

public class RefrechLoginFragment extends BaseFragment {

	private RefrechLoginActivity refrechLoginActivity;

	@Override
	protected void registerEvents(View view) {
		switch (view.getId()) {
		case R.id.login:
			// The switch call runs first, so the next screen is requested before finish() tears
			// down the current activity.
			refrechLoginActivity.switchToHome();
			getActivity().finish();
			break;
		case R.id.register:
			refrechLoginActivity.switchToRegister();
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached host reference; the cast fails if the host is any other activity.
		refrechLoginActivity = (RefrechLoginActivity) getActivity();

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_login, container, false);
		view.findViewById(R.id.login).setOnClickListener(this);
		view.findViewById(R.id.register).setOnClickListener(this);
		return view;
	}
}
