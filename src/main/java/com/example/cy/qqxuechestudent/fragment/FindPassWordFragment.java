/*
 * Runs the first step of password recovery for the phone number saved in App.sp under "pho".
 * Tapping the send text asks SMSSDK for a verification code and starts a background thread that
 * counts down 60 seconds. Typing a code and tapping next submits that code. The countdown thread
 * and the SMSSDK callback both report to the UI through the single handler field, which tells them
 * apart by msg.what: -9 is a tick, -8 ends the countdown, and any other value is an SMS event.
 * onCreate must read the number before initView, which shows its first three and last four
 * characters.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.FindPassWordOK;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;

public class FindPassWordFragment extends BaseFragment {
    private TextView mSendMsg;

    private EditText mCoad;
    private Button mNext;
    private TextView mPhoneThree;
    private TextView mPhoneFour;
    /**
     * Seconds left on the resend countdown. The worker thread decrements it, the handler displays
     * it, and the -8 message resets it to 60.
     */
    private int countdown = 60;
    private static  int numb = 0;
    private String pho;
    private EventHandler eventHandler;

    @Override
    protected void registerEvents(View v) {

    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_findpassword1,null);
        initView(v);
        setListener();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is the fallback used when nothing is stored under "pho". This must
        // run before initView, because initView calls substring on pho.
        pho = App.sp.getString("pho", "13800000000");
    }

    private void setListener() {

        mSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行验证码发送代码
                SMSSDK.getVerificationCode("86",pho);
                // Making the text unclickable stops a second countdown thread from starting while
                // one is already running.
                mSendMsg.setClickable(false);
                mSendMsg.setBackgroundResource(R.drawable.tixian1_border_noselect);
                mSendMsg.setText(countdown+"秒后重新发送");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting at 60, the loop posts one tick per second showing 60, 59 … 1.
                        // When countdown reaches 0 the loop exits and posts -8.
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
                            // The decrement comes after the sleep, so each displayed value stays
                            // on screen for a full second.
                            countdown--;
                        }
                        // The view and the countdown field are reset in the handler, so those
                        // changes happen on the handler's thread rather than here.
                        handler.sendEmptyMessage(-8);
                    }
                }).start();

            }
        });

        mCoad.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only ever enables the button. Clearing the field again leaves it enabled,
                // so the empty check in the next-button click still matters.
                if (s.length() > 0) {
                    mNext.setClickable(true);
                    mNext.setBackgroundResource(R.drawable.tixian1_border);
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCoad.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"验证码不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // This call returns before the result is known. The outcome comes back through
                    // eventHandler as a message that the handler's SMS branch handles.
                    SMSSDK.submitVerificationCode("86",pho,mCoad.getText().toString());
                }
            }
        });
    }

    private void initView(View v) {
        mPhoneThree = (TextView) v.findViewById(R.id.textview_findpassword_phonethree);
        mPhoneFour = (TextView) v.findViewById(R.id.textview_findpassword_phonefour);
        mCoad = (EditText) v.findViewById(R.id.edittext_findpassword1_coad);
        mSendMsg = (TextView) v.findViewById(R.id.textview_findpassword1_sendmsg);
        mNext = (Button) v.findViewById(R.id.button_findpassword1_next);
        // The next button stays unclickable until afterTextChanged sees at least one character.
        mNext.setClickable(false);
        // For an 11-character number, substring(length-4) gives characters 7 to 10 and
        // substring(0,3) gives characters 0 to 2. A value shorter than four characters would throw
        // StringIndexOutOfBoundsException here.
        mPhoneFour.setText(pho.substring(pho.length()-4));
        mPhoneThree.setText(pho.substring(0,3));
        // The SMS callback is registered one second after the view is built, posted through the
        // handler. An SMS event delivered before then does not reach this fragment.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //注册短信回调
                eventHandler = new EventHandler(){
                    @Override
                    public void afterEvent(int event, int result, Object data) {
                        // A new Message leaves what at 0, so handleMessage sends it to the SMS
                        // branch rather than the countdown branches. Forwarding through the
                        // handler moves the toast and the activity start onto the handler's
                        // thread.
                        Message msg = new Message();
                        msg.arg1 = event;
                        msg.arg2 = result;
                        msg.obj = data;
                        FindPassWordFragment.this.handler.sendMessage(msg);
                    }
                };
                SMSSDK.registerEventHandler(eventHandler);
            }

        }, 1000);


    }


    /**
     * The handler is created during field initialisation, so it is bound to the looper of the
     * thread that constructs the fragment. Both the countdown thread and the SMS callback post to
     * it.
     */
    Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            if (msg.what == -9) {

                mSendMsg.setText(countdown+"秒后重新发送");

            } else if (msg.what == -8) {

                mSendMsg.setText("发送验证码");

                mSendMsg.setBackgroundResource(R.drawable.tixian1_border);
                mSendMsg.setClickable(true);

                countdown = 60;

            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Only a completed submit or a completed code request gets a specific reaction. Of
                // the other results, only RESULT_ERROR shows a toast.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        getActivity().startActivity(new Intent(getActivity(), FindPassWordOK.class));
                        // After FindPassWordOK starts, the current activity is handed to
                        // ActivityUtil.add.
                        ActivityUtil.add(getActivity());
                    }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                        Toast.makeText(getActivity(),"验证码已经发送",Toast.LENGTH_SHORT).show();
                    }else {
                        ((Throwable) data).printStackTrace();
                    }
                } else {
                    if (result == SMSSDK.RESULT_ERROR){
                        // The toast says the verification code is wrong.
                        Toast.makeText(getActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops messages and callbacks already queued on the handler, including the delayed
        // registration runnable if it has not yet run.
        handler.removeCallbacksAndMessages(null);
        // Unregisters the SMS callback so SMSSDK stops forwarding events into this destroyed
        // fragment.
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }
}
