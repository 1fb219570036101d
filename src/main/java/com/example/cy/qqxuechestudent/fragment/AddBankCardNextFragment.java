/*
 * First step of adding a bank card: checks the entered name and card number, looks the number up
 * on a worker thread and, when the reply has status 1, hands card type, bank name, number and name
 * to the host activity for the next step. The button is disabled on each lookup and made clickable
 * again by btnSleep three seconds after onResume and after every reply.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.AddBankCardNextActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

// 添加银行卡第一步fragment

public class AddBankCardNextFragment extends BaseFragment {

	private AddBankCardNextActivity ac;
	@ViewInject(R.id.addbankcard_next_name)
	private EditText namestr;
	@ViewInject(R.id.addbankcard_next_bankcardtel)
	private EditText crad;
	@ViewInject(R.id.addbankcard_next_btn)
	private Button btn;
	private String str;

    @Override
    protected void registerEvents(View v) {
        switch (v.getId()) {
            case R.id.addbankcard_next_btn:
                // Checks run in order: name present, name accepted by Uitls.checkNameChese, card
                // present, card at least 14 characters; the first one that fails shows its toast
                // and nothing is sent.
                if (!namestr.getText().toString().equals("") && namestr.getText().toString() != null) {
                    if (Uitls.checkNameChese(namestr.getText().toString())) {
                        if (!crad.getText().toString().equals("") && crad.getText().toString() != null) {
                            // A 13-character number is rejected here, while 14 or more, such as a
                            // 16-digit card, goes to the lookup; no upper limit or digit check is
                            // applied.
                            if (crad.getText().toString().length() >= 14) {
                                btn.setClickable(false);
                                new Thread(new Runnable() {
                                    public void run() {
                                        // The blocking lookup runs off the UI thread with the
                                        // trimmed number appended to Uitls.httpArg; its raw reply
                                        // string travels in msg.obj to handler.
                                        String str = Uitls.request(Uitls.httpUrl, Uitls.httpArg + crad.getText().toString().trim());
                                        Message msg = handler.obtainMessage();
                                        msg.obj = str;
                                        handler.sendMessage(msg);
                                    }
                                }).start();
                            } else {
                                Toast.makeText(getActivity(), "卡号位数不够", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请填写卡号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请输入汉字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请填写姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ac=(AddBankCardNextActivity) getActivity();	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		btnSleep();
	}

	/**
	 * Makes the button clickable after 3000 ms on a new thread; each call starts its own timer, so
	 * of two calls close together the first timer to end decides.
	 */
	private void btnSleep() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
					btn.setClickable(true);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            str = (String) msg.obj;
            JSONObject jo;
            // Called before parsing, so the button comes back after three seconds even when the
            // reply is not valid JSON or its status is not 1.
            btnSleep();
            try {
                jo = new JSONObject(str);
                // Only status 1 with a data object holding cardtype and bankname moves on; the
                // four Bundle keys match those AddBankCardOkFragment reads from
                // AddBankCardOkActivity.cardDetails.
                if (jo.getInt("status") == 1) {
                    JSONObject jo1 = jo.getJSONObject("data");
                    String cardtype = jo1.getString("cardtype");
                    String bankname = jo1.getString("bankname");
                    Bundle b = new Bundle();
                    b.putString("ctype", cardtype);
                    b.putString("bname", bankname);
                    b.putString("cardtel", crad.getText().toString());
                    b.putString("uname", namestr.getText().toString());
                    ac.switchNext(b);
                    // Adds this activity to Uitls.alist so AddBankCardOkFragment finishes it,
                    // along with every other listed activity, after a successful bind.
                    Uitls.alist.add(getActivity());
                } else {
                    Toast.makeText(getActivity(), "卡号有误或识别不了该卡号!",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A malformed reply only logs the stack trace; no toast is shown.
                e.printStackTrace();
            }
        };
	};
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View rootView =inflater
				 .inflate(R.layout.fragment_addbankcard_next, container, false);
		 // Fills the @ViewInject fields from rootView; they are null before this, so the click
		 // listener can only be set afterwards.
		 ViewUtils.inject(this, rootView);
		btn.setOnClickListener(this);
		return rootView;
	}
	/**
	 * Broadcasts the shared Uitls.intent from the host activity.
	 */
	public void ExitActivity() {
		getActivity().sendBroadcast(Uitls.intent);
	}
}
