/*
 * Phone-number registration step: the user requests an SMS verification code and then submits it,
 * and success moves on to RegisterOkActivity with the number. Clicks validate the input and call
 * SMSSDK. The SDK answers through eventHandler on a background thread, which turns each result
 * into a Message for handler, and handler does all UI work on the main thread. handler also gets
 * two private codes from the countdown thread that re-enables the code button. eventHandler is
 * registered in init, and every SDK handler is unregistered in onDestroy.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.Uitls;

/**
 * 注册-获取验证码
 */
public class RegisterNextActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_pho, ed_yzm;

    private Button register_btn_yzm, register_btn_next;
    private FrameLayout container;
    private TitleBar titleBar;
    private View contentView;
    private RegisterNextActivity ac;
    /**
     * Seconds left before the code button works again. The countdown thread decrements it, and
     * handler both shows it and resets it to 60.
     */
    private int countdown = 60;


    /**
     * The title bar's right button opens login and closes this screen.
     */
    TitleBarRightListener rightListener = new TitleBarRightListener() {

        @Override
        public void onClick() {
            switchToLogin();
            finish();
        }

    };

    private String phoneNums;
    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Codes -9 and -8 come only from the countdown thread. -9 shows the seconds left as read at
     * handling time. -8 restores the label, re-enables the button and resets countdown to 60. SDK
     * messages are built with new Message(), which leaves what at 0, so they reach the last
     * branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                register_btn_yzm.setText(countdown + "s");
            } else if (msg.what == -8) {
                register_btn_yzm.setText("验证码");
                register_btn_yzm.setClickable(true);
                countdown = 60;
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                // On a successful submit, the number goes forward in a Bundle under "pho".
                // finish() removes this screen so Back does not return to it. phoneNums holds the
                // value captured at the last click.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
                        Toast.makeText(currentActivity, "提交验证码成功"
                                ,
                                Toast.LENGTH_SHORT).show();
                        Bundle b = new Bundle();
                        b.putString("pho", phoneNums);
                        switchToRegisterOk(b);

                        finish();


                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(currentActivity, "验证码已经发送",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        ((Throwable) data).printStackTrace();
                    }

                } else if (result == SMSSDK.RESULT_ERROR) {
                    // A RESULT_ERROR for either event, requesting or submitting, shows this same
                    // wrong-code toast.
                    Toast.makeText(currentActivity, "验证码错误",
                            Toast.LENGTH_SHORT).show();

                }
            }

        }

    };
    EventHandler eventHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = getResources().getString(R.string.register);
        String rightStr = getResources().getString(R.string.login);
        // Uses the right-button title style, and the returned bar is kept so rightListener can be
        // attached to it.
        titleBar = initTitleStyle(TitleBar.TitleStyle.RightBtn, centerStr, rightStr);
        container = (FrameLayout) findViewById(R.id.container);
        contentView = View.inflate(currentActivity, R.layout.activity_register_next, null);
        titleBar.setRightListener(rightListener);
        container.addView(contentView);
        Uitls.AllList.add(this);
    }

    @Override
    protected void init() {

        register_btn_next = (Button) contentView.findViewById(R.id.register_btn_next);
        register_btn_yzm = (Button) contentView.findViewById(R.id.register_btn_yzm);

        ed_pho = (EditText) contentView.findViewById(R.id.register_pho);
        ed_yzm = (EditText) contentView.findViewById(R.id.register_yzm);

        register_btn_next.setOnClickListener(this);
        register_btn_yzm.setOnClickListener(this);

        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);

    }

    @Override
    protected void resume() {

    }

    public void switchToLogin() {
        this.startTargetActivity(LoginActivity.class);
    }


    @Override
    public void onDestroy() {
        // Removes every handler registered with SMSSDK, not just this one, before teardown, so no
        // late callback reaches handler.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Trimmed and stored on every click, so both buttons and a later submit success use the
        // number as it was at the last click.
        phoneNums = ed_pho.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register_btn_next:

                // Submits only when both fields are non-empty and the number passes the 11-digit
                // mobile check. Each failed check shows its own toast and stops. "86" is passed as
                // the country code.
                if (judgePhoneNums1(phoneNums, ed_yzm.getText().toString())) {
                    if (judgePhoneStandard(phoneNums)) {
                        SMSSDK.submitVerificationCode("86", phoneNums, ed_yzm.getText().toString());
                    }
                }
                break;

            case R.id.register_btn_yzm:
                GetYzm(phoneNums);
                break;
        }

    }

    /**
     * 是否符合要求的Pho
     */
    private boolean judgePhoneStandard(String pho) {
        boolean flag = false;
        if (ActivityUtil.isMatchLength(pho, 11) && ActivityUtil.isMobileNO(pho)) {
            flag = true;
        } else {
            Toast.makeText(currentActivity, "手机号码不符合标准！", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Checks the number, requests a code, disables the button and starts a thread that ticks about
     * once per second. With countdown at 60, the thread sends 60 ticks showing 60 down to 1, then
     * sends -8 to unlock the button.
     */
    public void GetYzm(String phoneNums) {
        if (judgePhoneNums(phoneNums)) {
            // 获取短信验证码
            SMSSDK.getVerificationCode("86", phoneNums);
            //设置不可点击
            register_btn_yzm.setClickable(false);
            register_btn_yzm.setText("重新发送(" + countdown + ")");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends when countdown reaches 0, and the -8 message sets it back to
                    // 60 for the next request.
                    for (; countdown > 0; countdown--) {
                        handler.sendEmptyMessage(-9);
                        if (countdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }

    }

    private boolean judgePhoneNums(String phoneNums) {
        boolean flag = false;
        if (ActivityUtil.isMatchLength(phoneNums, 11) && ActivityUtil.isMobileNO(phoneNums)) {
            flag = true;
        } else {
            Toast.makeText(currentActivity, "手机号码输入有误！", Toast.LENGTH_SHORT).show();

        }

        return flag;
    }

    /**
     * Checks only that neither field is null or empty; failing shows "信息不全！" and returns false.
     * The phone was trimmed by the caller, but the code is passed in untrimmed.
     */
    private boolean judgePhoneNums1(String phoneNums, String yzm) {
        boolean flag = false;

        if (phoneNums == null || phoneNums.equals("") || yzm == null || yzm.equals("")) {
            Toast.makeText(currentActivity, "信息不全！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }

    public void switchToRegisterOk(Bundle b) {
        this.startTargetActivity(RegisterOkActivity.class, b);
    }
}
