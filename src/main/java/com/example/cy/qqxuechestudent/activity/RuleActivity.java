/*
 * Shows one bundled HTML page from the app assets in a WebView, chosen from the intent extras. A
 * non-null "class" extra ("0" or "1") picks an exam-rules page and wins over "tag". "tag1" to
 * "tag8" pick one of eight memory-tip pages. Any other value leaves the view blank and the title
 * unchanged. The back icon closes the screen.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;

public class RuleActivity extends Activity {

	private Toolbar toolbar;
	private String type;
	private ImageView back;
	private TextView title;
	private WebView rule;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		// Either extra may be missing; setHtml checks both for null before comparing.
		type = getIntent().getStringExtra("class");
		tag = getIntent().getStringExtra("tag");
		// Order matters: setHtml writes to title and rule, which only exist after initToolbar and
		// initView have run.
		initToolbar();
		initView();
		setHtml();
		setListener();
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar_left);
		back = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);
		title = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
	}

	private void setHtml() {
		// When "class" is present, "tag" is never looked at, even if the class value matches
		// neither case.
		if(type!=null){
		if (type.equals("0")) {// 科一考规

			rule.loadUrl("file:///android_asset/kaogui.html");
			title.setText("科一考规");
		} else if (type.equals("1")) {// 科四考规

			rule.loadUrl("file:///android_asset/kaogui4.html");
			title.setText("科四考规");
			
			
		} }else if(tag!=null){
			// Each tag maps to the asset file with the same number, e.g. "tag3" loads skill3.html.
			if (tag.equals("tag1")) {

				rule.loadUrl("file:///android_asset/skill1.html");
				title.setText("交规相关题巧记");
			} else if (tag.equals("tag2")) {

				rule.loadUrl("file:///android_asset/skill2.html");
				title.setText("八种交警手势信号口诀");
			}
			else if (tag.equals("tag3")) {

				rule.loadUrl("file:///android_asset/skill3.html");
				title.setText("处罚相关题巧记");
			}
			else if (tag.equals("tag4")) {

				rule.loadUrl("file:///android_asset/skill4.html");
				title.setText("罚款金额题巧记");
			}
			else if (tag.equals("tag5")) {

				rule.loadUrl("file:///android_asset/skill5.html");
				title.setText("最低最高时速题巧记");
			}
			else if (tag.equals("tag6")) {

				rule.loadUrl("file:///android_asset/skill6.html");
				title.setText("安全距离题巧记");
			}
			else if (tag.equals("tag7")) {

				rule.loadUrl("file:///android_asset/skill7.html");
				title.setText("日期类题巧记");
			}
			else if (tag.equals("tag8")) {

				rule.loadUrl("file:///android_asset/skill8.html");
				title.setText("易混淆只是汇总");
			}
		}
	}

	private void initView() {

		rule = (WebView) findViewById(R.id.webview_rule_webview);
		// JavaScript is switched on for the asset pages before any page is loaded by setHtml.
		rule.getSettings().setJavaScriptEnabled(true); // 支持 javascript

	}

}
