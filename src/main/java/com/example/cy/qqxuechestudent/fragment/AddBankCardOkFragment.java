/*
 * Second step of adding a bank card: shows the bank name and card type found earlier, collects ID
 * number and phone, and posts everything to the add-card endpoint through OKHttpGetData. The
 * request is signed with MD5 over the endpoint string, student id and token read from
 * StudentSQLiteUtil. After the bind-success callback it waits two seconds, then finishes its own
 * activity and every activity in Uitls.alist.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.AddBankCardOkActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.FormEncodingBuilder;

// 添加银行卡第二步fragment
public class AddBankCardOkFragment extends BaseFragment {

	private AddBankCardOkActivity ac;
	@ViewInject(R.id.addbankcard_ok_btn)
	private Button ok;
	@ViewInject(R.id.addbankcard_ok_tel)
	private EditText ed_tel;
	@ViewInject(R.id.addbankcard_ok_id)
	private EditText ed_id;
	@ViewInject(R.id.addbankcrad_ok_bankname)
	private TextView tv_bname;
	@ViewInject(R.id.addbankcrad_ok_ctype)
	private TextView tv_btype;
    @Override
    protected void registerEvents(View v) {
        switch (v.getId()) {
            case R.id.addbankcard_ok_btn:
                // ID must be non-empty and the phone non-empty and exactly 11 characters; only
                // then is the button disabled and the post sent.
                if (!ed_id.getText().toString().equals("") && ed_id.getText().toString() != null) {
                    if (!ed_tel.getText().toString().equals("") && ed_tel.getText().toString() != null) {
                        // Checks length only: 10 or 12 characters fail with the 11-digit toast,
                        // and any 11 characters pass.
                        if (ed_tel.getText().toString().length() == 11) {
                            // Stays unclickable until one of the callbacks below restores it,
                            // which blocks a second bind while one is in flight.
                            ok.setClickable(false);
                            AddBankCardPost();
                        } else {
                            Toast.makeText(getActivity(), "手机号为11位",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "手机号不能为空",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "身份证不能为空",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

	private void AddBankCardPost() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// Student id and token come from the local StudentSQLiteUtil store under these keys; both
		// feed the signature, but only the id is sent as a field.
		String sid = StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
		String token = StudentSQLiteUtil.getInstance(getActivity()).query("student_token");
		builder.add("sid", Uitls.UTF8(sid));
		// sign is the MD5 helper's result for NetWorkUrl.addBankCardStr followed by sid and token,
		// so it changes whenever the token does.
		builder.add("sign", Uitls.UTF8(MD5.GetMD5Code(NetWorkUrl.addBankCardStr + sid + token)));
		// Name and card number come from AddBankCardOkActivity.cardDetails; bank name and type are
		// read back from the text views filled from the same source in initView.
		builder.add("mname", Uitls.UTF8(AddBankCardOkActivity.cardDetails.getString("uname")));
		builder.add("mnum", Uitls.UTF8(AddBankCardOkActivity.cardDetails.getString("cardtel")));
		builder.add("mtype", Uitls.UTF8(tv_btype.getText().toString().trim()));
		builder.add("myhname", Uitls.UTF8(tv_bname.getText().toString().trim()));
		builder.add("mtel", Uitls.UTF8(ed_tel.getText().toString().trim()));
		builder.add("id_card", Uitls.UTF8(ed_id.getText().toString().trim()));
		// The doJSON callback only prints the raw result; the UI reaction comes from the MyHandler
		// callbacks below.
		new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.addBankCardStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String result) {
                System.out.print("/////////////////" + result);
            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
					@Override
					public void getJSONStringData() {
						Toast.makeText(getActivity(), "绑定成功",
								Toast.LENGTH_SHORT).show();
						// Captured before the delay because after the fragment detaches
						// getActivity() returns null, and the sleeping thread may run after that.
						final Activity activity = getActivity();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// After two seconds the host activity and every activity in
									// Uitls.alist, including the one AddBankCardNextFragment
									// added, are finished.
									Thread.sleep(2000);
									ok.setClickable(true);
									activity.finish();
									for (int i = 0; i < Uitls.alist.size(); i++) {
										Uitls.alist.get(i).finish();
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						}).start();

					}

					@Override
					public void startToLogActivity() {
						// Hands the activity to ActivityUtil.DelTabToken; the button is not made
						// clickable again on this path.
						ActivityUtil.DelTabToken(getActivity());
					}

					@Override
					public void getJSONStringDataErro(String error) {
						// The error string is ignored; the user sees a generic failure toast and
						// can tap again.
						Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
						ok.setClickable(true);
					}

			@Override
			public void failure() {
                // A network failure also restores the button so the bind can be retried.
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                ok.setClickable(true);
            }
				}
				));
	}

	Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Message 189 hands the activity to Uitls.Token; other codes are ignored.
                case 189:
                    Uitls.Token(getActivity());
                    break;
                default:
                    break;
            }
        };
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = (AddBankCardOkActivity) getActivity();
	}
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_addbankcard_ok, container, false);
		ViewUtils.inject(this, rootView);
		// Each new view starts with the button clickable, even if an earlier attempt left it
		// disabled.
		ok.setClickable(true);
		// cardDetails must carry bname and ctype, the same keys AddBankCardNextFragment puts in
		// its Bundle.
		tv_bname.setText(AddBankCardOkActivity.cardDetails
				.getString("bname"));
		tv_btype.setText(AddBankCardOkActivity.cardDetails
				.getString("ctype"));
        ok.setOnClickListener(this);
		return rootView;
	}

	public void ExitActivity() {
		getActivity().sendBroadcast(Uitls.intent);
	}

}
