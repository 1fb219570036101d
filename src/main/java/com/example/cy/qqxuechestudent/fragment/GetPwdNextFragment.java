/*
 * Runs a password-recovery screen where the user enters a phone number, requests an SMS code and
 * submits it. On success it opens GetPwdOkActivity with the number and finishes its own activity.
 * The fragment is set as the click listener for both buttons, and registerEvents switches on the
 * clicked view's id. A worker thread counts down 60 seconds while the SMSSDK callback forwards
 * events. Both end up in the handler field, which separates them by msg.what: -9 is a tick, -8 is
 * the end, and anything else is an SMS event. The callback is registered in initview and
 * unregistered in onDestroy.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.GetPwdOkActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.Uitls;

public class GetPwdNextFragment extends BaseFragment {

    private EditText et_pho;
    private EditText et_yzm;
    private Button bt_next;
    private Button bt_yzm;

    private String pho;
    private EventHandler eventHandler;

    /**
     * Shared by the countdown thread, which decrements it, and the handler, which shows it and
     * resets it to 60.
     */
    private int countdown = 60;

    @Override
    protected void registerEvents(View v) {
        // pho is refreshed on every click. The number later passed to GetPwdOkActivity is
        // therefore the field's trimmed value at the last click before success.
        pho = et_pho.getText().toString().trim();
        switch (v.getId()){
            case R.id.getpwdnext_btn_next:
                // The check uses the trimmed text, so a field holding only spaces counts as empty.
                if (et_pho.getText().toString().trim()==null||"".equals(et_pho.getText().toString().trim())){
                    Uitls.MyToast("手机号码不能为空",getActivity());
                }else {
                    if (et_yzm.getText().toString().trim()==null||"".equals(et_yzm.getText().toString().trim())){
                        Uitls.MyToast("验证码不能为空",getActivity());
                    }else {
                        // The code sent to SMSSDK is the raw text, while the emptiness check above
                        // used the trimmed text.
                        SMSSDK.submitVerificationCode("86",pho,et_yzm.getText().toString());
                    }
                }
                break;
            case R.id.getpwdnext_btn_yzm:
                if (et_pho.getText().toString().trim()==null||"".equals(et_pho.getText().toString().trim())){
                    Uitls.MyToast("手机号码为空",getActivity());
                }else {
                    //执行验证码发送代码
                    SMSSDK.getVerificationCode("86",pho);
                    // Disabling the button keeps repeated taps from starting extra countdown
                    // threads until -8 re-enables it.
                    bt_yzm.setClickable(false);
                    bt_yzm.setBackgroundResource(R.drawable.tixian1_border_noselect);
                    bt_yzm.setText(countdown+"s");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With countdown at 60, the button shows 60s down to 1s, one second
                            // apart, and then -8 restores the label.
                            while (countdown > 0) {
                                handler.sendEmptyMessage(-9);
                                if (countdown <= 0) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                countdown--;
                            }
                            handler.sendEmptyMessage(-8);
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(),R.layout.fragment_getpwd_next,null);
        initview(v);
        return v;
    }

    private void initview(View v) {
        et_pho = (EditText) v.findViewById(R.id.getpwdnext_pho);
        et_yzm = (EditText) v.findViewById(R.id.getpwdnext_yzm);
        bt_next = (Button) v.findViewById(R.id.getpwdnext_btn_next);
        bt_yzm = (Button) v.findViewById(R.id.getpwdnext_btn_yzm);

        // Unlike the first-step screen, this callback is registered immediately when the view is
        // built, with no delay.
        eventHandler = new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                // The message's what stays 0, so handleMessage treats it as an SMS event. The
                // event, result and data travel in arg1, arg2 and obj.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        //注册短信回调
        SMSSDK.registerEventHandler(eventHandler);

        bt_yzm.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    /**
     * Created at field initialisation, so it runs on the looper of the thread that constructs the
     * fragment. Both the countdown and SMS paths end here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                bt_yzm.setText(countdown + "s");
            } else if (msg.what == -8) {
                bt_yzm.setText("验证码");

                bt_yzm.setBackgroundResource(R.drawable.tixian1_border);
                bt_yzm.setClickable(true);

                countdown = 60;

            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        Intent intent = new Intent(getActivity(), GetPwdOkActivity.class);
                        // The phone number travels to the next screen as the "pho" extra.
                        intent.putExtra("pho",pho);
                        getActivity().startActivity(intent);
                        ActivityUtil.add(getActivity());
                        // The activity is finished after the next one starts, so pressing back
                        // does not return to the code entry.
                        getActivity().finish();
                    }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                        Toast.makeText(getActivity(),"验证码已经发送",Toast.LENGTH_SHORT).show();
                    }else {
                        ((Throwable) data).printStackTrace();
                    }
                } else {
                    if (result == SMSSDK.RESULT_ERROR){
                        // Any RESULT_ERROR is shown as a wrong-code toast, even when the failed
                        // event was a code request.
                        Toast.makeText(getActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
