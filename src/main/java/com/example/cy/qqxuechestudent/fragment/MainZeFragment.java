/*
 * Shows the disclaimer page. It inflates fragment_mianze, looks up ten TextViews and fills each
 * with one fixed, numbered clause. The wording lives here in code, not in string resources, so
 * changing a clause means editing the matching setText call. registerEvents does nothing, because
 * the page has no controls.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseFragment;

/**
 * 免责声明页
 *
 */
public class MainZeFragment extends BaseFragment {
	/**
	 * The ten fields, text1 to text10, each hold one clause view and are only used inside
	 * initView.
	 */
	private TextView text1 ;
	private TextView text2 ;
	private TextView text3 ;
	private TextView text4 ;
	private TextView text5 ;
	private TextView text6 ;
	private TextView text7 ;
	private TextView text8 ;
	private TextView text9 ;
	private TextView text10 ;
	@Override
	protected void registerEvents(View v) {
		
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated against container with attachToRoot false, so the layout parameters apply but
		// the fragment manager does the attaching.
		View rootView = inflater.inflate(R.layout.fragment_mianze, container, false);
		// Each ID must exist in fragment_mianze, or findViewById returns null and the matching
		// setText throws.
		text1 = (TextView) rootView.findViewById(R.id.textview_mianze_text1);
		text2 = (TextView) rootView.findViewById(R.id.textview_mianze_text2);
		text3 = (TextView) rootView.findViewById(R.id.textview_mianze_text3);
		text4 = (TextView) rootView.findViewById(R.id.textview_mianze_text4);
		text5 = (TextView) rootView.findViewById(R.id.textview_mianze_text5);
		text6 = (TextView) rootView.findViewById(R.id.textview_mianze_text6);
		text7 = (TextView) rootView.findViewById(R.id.textview_mianze_text7);
		text8 = (TextView) rootView.findViewById(R.id.textview_mianze_text8);
		text9 = (TextView) rootView.findViewById(R.id.textview_mianze_text9);
		text10 = (TextView) rootView.findViewById(R.id.textview_mianze_text10);
		// Every clause starts with its own number and ends with a trailing space, so the order
		// depends on these calls and not on the layout.
		text1.setText("1、一切移动客户端用户在下载并浏览APP手机APP软件时均被视为已经仔细阅读本条款并完全同意。凡以任何方式登陆本APP，或直接、间接使用本APP资料者，均被视为自愿接受本网站相关声明和用户服务协议的约束。 ");
		text2.setText("2、APP手机APP转载的内容并不代表APP手机APP之意见及观点，也不意味着本网赞同其观点或证实其内容的真实性。 ");
		text3.setText("3、APP手机APP转载的文字、图片、音视频等资料均由本APP用户提供，其真实性、准确性和合法性由信息发布人负责。APP手机APP不提供任何保证，并不承担任何法律责任。 ");
		text4.setText("4、APP手机APP所转载的文字、图片、音视频等资料，如果侵犯了第三方的知识产权或其他权利，责任由作者或转载者本人承担，本APP对此不承担责任。 ");
		text5.setText("5、APP手机APP不保证为向用户提供便利而设置的外部链接的准确性和完整性，同时，对于该外部链接指向的不由APP手机APP实际控制的任何网页上的内容，APP手机APP不承担任何责任。 ");
		text6.setText("6、用户明确并同意其使用APP手机APP网络服务所存在的风险将完全由其本人承担；因其使用APP手机APP网络服务而产生的一切后果也由其本人承担，APP手机APP对此不承担任何责任。 ");
		text7.setText("7、除APP手机APP注明之服务条款外，其它因不当使用本APP而导致的任何意外、疏忽、合约毁坏、诽谤、版权或其他知识产权侵犯及其所造成的任何损失，APP手机APP概不负责，亦不承担任何法律责任。 ");
		text8.setText("8、对于因不可抗力或因黑客攻击、通讯线路中断等APP手机APP不能控制的原因造成的网络服务中断或其他缺陷，导致用户不能正常使用APP手机APP，APP手机APP不承担任何责任，但将尽力减少因此给用户造成的损失或影响。 ");
		text9.setText("9、本声明未涉及的问题请参见国家有关法律法规，当本声明与国家有关法律法规冲突时，以国家法律法规为准。 ");
		text10.setText("10、本网站相关声明版权及其修改权、更新权和最终解释权均属APP手机APP所有。 ");
		return rootView ;
	}
}
