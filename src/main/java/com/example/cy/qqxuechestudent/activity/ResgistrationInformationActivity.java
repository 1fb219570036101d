/*
 * Enrolment form where the user gives a name, a phone number (prefilled from saved preferences)
 * and an area picked from a five-cell grid. Picking an area reveals a fixed course price. Submit
 * runs a chain of checks and only posts when every check passes. The request is signed with the
 * student id and token read from the local SQLite store. On success the local status becomes "2",
 * the shown price is saved both in MONEY and in preferences under "money", and the confirmation
 * screen replaces this one.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.AddressAdapter;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ResgistrationInformationActivity extends BaseActivity
{

	private TitleBar titleBar;
	private FrameLayout container;
	private View contentView;
	private Button bt_c1;
	/**
	 * Recomputed from scratch by each submit click; only the last branch of the check chain sets
	 * it true.
	 */
	private boolean valid = false;
	private int s = -1;
	private EditText et_name;
	private EditText et_pho;
	private GridView gv;
	private AddressAdapter adapter;
	private LinearLayout priceRow;
	private TextView tv_price;
	/**
	 * Static, so it outlives this activity; holds the price text of the last successful enrolment
	 * and is empty before one.
	 */
	public static String MONEY = "";

	TitleBarRightListener rightListener = new TitleBarRightListener()
	{
		@Override
		public void onClick()
		{
			ActivityUtil.CallTel(currentActivity);
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		String centerStr = this.getResources().getString(R.string.bm);
		String rightStr = this.getResources().getString(R.string.calltel);

		titleBar = this.initTitleStyle(TitleBar.TitleStyle.TwoBtn, centerStr,
				rightStr);
		titleBar.setRightListener(rightListener);

		// init looks up every widget inside contentView, so it relies on initView having inflated
		// and attached it first.
		container = (FrameLayout) findViewById(R.id.container);
		contentView = View.inflate(currentActivity,
				R.layout.activity_registration_information, null);
		container.addView(contentView);
		Uitls.AllList.add(this);

	}

	@Override
	protected void init()
	{
		priceRow = (LinearLayout) contentView.findViewById(R.id.ppp);
		tv_price = (TextView) contentView
				.findViewById(R.id.textview_registration_information_price);
		et_name = (EditText) contentView
				.findViewById(R.id.edittext_registration_information_name);// 姓名
		et_pho = (EditText) contentView
				.findViewById(R.id.edittext_registration_information_phone);// 手机号码
		// Falls back to a placeholder string of eleven zeros when no "pho" key has been saved.
		et_pho.setText(App.sp.getString("pho", "00000000000"));

		gv = (GridView) contentView
				.findViewById(R.id.gridview_registration_information_address);// 地址

		// The order of this list fixes the grid positions used by the price switch below: index 0
		// is the first entry, 4 the last.
		List<String> list = new ArrayList<String>();
		list.add("闵行");
		list.add("松江");
		list.add("南汇");
		list.add("奉贤");
		list.add("临港");
		adapter = new AddressAdapter(list, currentActivity);

		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The price row becomes visible on the first pick; tapping position 1, for
				// example, shows "6900", and positions 0, 2 and 3 show "6885".
				priceRow.setVisibility(View.VISIBLE);
				switch (position)
				{
				case 0:// 闵行
					tv_price.setText("6885");
					break;
				case 1:// 松江
					tv_price.setText("6900");
					break;
				case 2:// 南汇
					tv_price.setText("6885");
					break;
				case 3:// 奉贤
					tv_price.setText("6885");
					break;
				case 4:// 临港
					tv_price.setText("7000");
					break;
				}

				// The adapter keeps the pick; submit later reads adapter.clickTemp and the post
				// reads AddressAdapter.address.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();

			}
		});

		Button comit = (Button) contentView
				.findViewById(R.id.button_registration_information_submit);
		comit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Trimmed, so a number typed with surrounding spaces is still checked and sent
				// without them.
				String phoneNums = et_pho.getText().toString().trim();
				if (et_name.getText().toString().trim().equals("")
						|| et_name.getText().toString().trim() == null)
				{
					valid = false;
					Toast.makeText(currentActivity, "姓名不能为空",
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (!ActivityUtil.checkNameChese(et_name.getText()
							.toString().trim()))
					{
						valid = false;
						Toast.makeText(currentActivity, "请输入汉字",
								Toast.LENGTH_SHORT).show();
					}
					else
					{
						if (et_pho.getText().toString().trim().equals("")
								|| et_pho.getText().toString().trim() == null)
						{
							valid = false;
							Toast.makeText(currentActivity, "手机号码不能为空",
									Toast.LENGTH_SHORT).show();
						}
						else
						{
							// No toast is raised here when the number is rejected; any message has
							// to come from ActivityUtil.
							if (!ActivityUtil.judgePhoneNums(phoneNums))
							{
								valid = false;
							}
							else
							{
								// clickTemp of -1 means no grid cell has been chosen yet.
								if (adapter.clickTemp == -1)
								{
									Toast.makeText(currentActivity, "请选择区域",
											Toast.LENGTH_SHORT).show();
									valid = false;
								}
								else
								{
									valid = true;

								}
							}
						}
					}
				}

				// A passing click posts at once; there is no guard between clicks.
				if (valid)
				{
					HttpBaoMingPost();
				}
			}
		});

	}

	@Override
	protected void resume()
	{

	}

	private void HttpBaoMingPost()
	{
		final FormEncodingBuilder builder = new FormEncodingBuilder();
		// Both values come from the local student table, so the user must have logged in before
		// enrolling.
		String sid = StudentSQLiteUtil.getInstance(currentActivity).query(
				"student_id");
		String token = StudentSQLiteUtil.getInstance(currentActivity).query(
				"student_token");

		builder.add("sid", ActivityUtil.UTF8(sid));
		// The signature is the MD5 of the endpoint path, the sid and the token joined in that
		// order: path "p", sid "12" and token "ab" give MD5("p12ab"). The token itself is never
		// sent.
		builder.add(
				"sign",
				ActivityUtil.UTF8(MD5
						.GetMD5Code(NetWorkUrl.StuBaoMingStr + sid + token)));
		builder.add("sname", ActivityUtil.UTF8(et_name.getText().toString().trim()));
		builder.add("tel", ActivityUtil.UTF8(et_pho.getText().toString().trim()));
		// The remarks field is always the fixed value "c1".
		builder.add("remarks", ActivityUtil.UTF8("c1"));
		builder.add("styAddr", ActivityUtil.UTF8(AddressAdapter.address));

		OKHttpGetData okhttpGetData = new OKHttpGetData();
		okhttpGetData.getData(
				NetWorkUrl.URL + NetWorkUrl.StuBaoMingStr,
				builder,
				new OKHttpGetData.doJSON()
				{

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
								Toast.makeText(currentActivity, "报名成功!",
										Toast.LENGTH_SHORT).show();

								// Marks the student locally as enrolled before this screen is
								// left.
								StudentSQLiteUtil.getInstance(currentActivity)
										.update("student_status", "2");
								// The price is kept twice: in the static field for this process
								// and in preferences so it survives a restart.
								MONEY = tv_price.getText().toString().trim();
								App.sp.edit()
										.putString(
												"money",
												tv_price.getText().toString()
														.trim()).commit();
								switchToResgistrationOk();
								finish();
							}

							@Override
							public void startToLogActivity()
							{
								Log.d("aaaaa", "-22222");
								// Hands the case to ActivityUtil.DelTabToken and shows no toast.
								ActivityUtil.DelTabToken(currentActivity);
							}

							@Override
							public void getJSONStringDataErro(String erroData)
							{
								Log.d("aaaaa", erroData);
								// The server's error text is only logged; the user sees a generic
								// failure message and can submit again.
								Toast.makeText(currentActivity, "报名失败!",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void failure()
							{
								Log.d("aaaaa", "连接失败");
								// Reached when the request itself fails; the form stays filled for
								// a retry.
								Toast.makeText(currentActivity, "网络异常，请稍后再试！",
										Toast.LENGTH_SHORT).show();
							}
						}));
	}

	private void switchToResgistrationOk()
	{
		startTargetActivity(ResgistrationOkActivity.class);
	}

}
