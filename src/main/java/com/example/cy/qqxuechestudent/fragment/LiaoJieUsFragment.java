/*
 * Shows the "about us" page by loading a bundled HTML asset into a WebView with JavaScript turned
 * on.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseFragment;

/**
 * 了解我们的Fragment
 * 用WebView加载本地页面
 *
 */
public class LiaoJieUsFragment extends BaseFragment {
	private WebView wb ;
	
	@Override
	protected void registerEvents(View v) {
		
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_liaojieus, container, false);
		wb = (WebView) rootView.findViewById(R.id.wb);
		 //设置WebView属性，能够执行Javascript脚本
		wb.getSettings().setJavaScriptEnabled(true);
		//加载本地页面
		String url = "file:///android_asset/liaoJie.html";
		wb.loadUrl(url);
		return rootView ;
	}
}
