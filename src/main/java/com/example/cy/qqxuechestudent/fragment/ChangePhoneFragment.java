/*
 * Lets a signed-in student move the account to a new phone number after proving, by SMS code, that
 * they hold the current one. The stored number pho is read in onCreate, shown in part in the
 * layout, and used both to request the SMSSDK code and to check it. A tap on the send button
 * starts a 60-second countdown thread that updates the button through the handler. A tap on the
 * confirm button checks the fields and submits the code. When SMSSDK reports a verified submit,
 * the handler registered by initSMS hashes the password and calls Change, which posts the new
 * number to the server.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.MD5Utils;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

public class ChangePhoneFragment extends BaseFragment {
    private TextView three;
    private TextView four;
    private EditText verification;
    private Button sendVerfication;
    private EditText oldPassWord;
    private EditText newPhone;
    private Button complete;
    private String pho;
    private Button call;
    /**
     * Seconds left before another code may be requested. The countdown thread lowers it and
     * message -8 resets it, so message -9 shows whatever value it holds when the handler runs, not
     * when the message was sent.
     */
    private int countdown=60;
    private EventHandler eh;

    /**
     * Carries UI work from the countdown thread and the SMS callback, keyed on msg.what: -9 shows
     * the remaining seconds, -8 restores the send button, and 2000 and 2001 show the code-sent and
     * wrong-code toasts.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==-9){
                sendVerfication.setText(countdown+"s");
            }else if(msg.what==-8){
                sendVerfication.setText("验证码");
                sendVerfication.setBackgroundResource(R.drawable.tixian1_border);
                sendVerfication.setClickable(true);
                // Resetting only after the thread has finished makes the next request count down
                // from 60 again.
                countdown=60;
            }else if(msg.what == 1018){
                Uitls.Token(getActivity());
            }else if(msg.what == 1956){
                try{
                    StudentSQLiteUtil.getInstance(getActivity()).delete();
                }catch (Exception e){
                    e.printStackTrace();
                }

                ActivityUtil.DelTabToken(getActivity());
            }else if(msg.what==2000){
                Toast.makeText(getActivity(),"验证码已发送",Toast.LENGTH_SHORT).show();
            }else if(msg.what==2001){
                Toast.makeText(getActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=View.inflate(getActivity(), R.layout.fragment_replacephone,null);

        initView(v);

        // The SMSSDK event handler is registered one second after the view is built and is posted
        // through this handler, so onDestroy's removeCallbacksAndMessages also drops the
        // registration if it has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSMS();
            }
        },1000);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here because initView slices it; the second argument is returned when no "pho" key
        // is stored.
        pho= App.sp.getString("pho","13000000000");
    }

    private void initView(View v){
        four= (TextView) v.findViewById(R.id.four);
        three= (TextView) v.findViewById(R.id.three);
        verification= (EditText) v.findViewById(R.id.edittext_replacephone_msg);
        sendVerfication= (Button) v.findViewById(R.id.replacephone_btn_yzm);
        oldPassWord= (EditText) v.findViewById(R.id.edittext_replacephone_oldpassword);
        newPhone= (EditText) v.findViewById(R.id.edittext_replacephone_oldphone);
        complete= (Button) v.findViewById(R.id.replacephone_ok);
        call= (Button) v.findViewById(R.id.replacephone_call);

        // Both buttons report clicks to this fragment, and registerEvents tells them apart by id.
        sendVerfication.setOnClickListener(this);
        complete.setOnClickListener(this);

        // pho needs at least four characters or substring throws; for an 11-digit number, digits
        // 1–3 go to three and digits 8–11 go to four.
        four.setText(pho.substring(pho.length()-4));
        three.setText(pho.substring(0,3));
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.CallTel(getActivity());
            }
        });
    }

    private void initSMS() {
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only two completed events are handled: a verified submit starts the change, and
                // a delivered request queues message 2000. Any failed result treats data as a
                // Throwable and queues 2001.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //提交验证码成功
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // The new number and password are read from the fields when verification
                        // completes, not when confirm was tapped. The password leaves only as its
                        // MD5Utils digest.
                        String phone=newPhone.getText().toString();
                        String password=oldPassWord.getText().toString();

                        String MD5PssWord= MD5Utils.getString(password);
                        Change(phone,MD5PssWord);
                    }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                        handler.sendEmptyMessage(2000);
                        //获取验证码成功
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    handler.sendEmptyMessage(2001);
                }
            }
        };
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    public void onDestroy() {
        // Clears queued countdown and toast messages and any pending initSMS post before the SMS
        // handler is unregistered.
        handler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }

    @Override
    protected void registerEvents(View v) {
        switch (v.getId()){
            case R.id.replacephone_ok:
                String verificationCode=verification.getText().toString();
                String passWord=oldPassWord.getText().toString();
                String phone=newPhone.getText().toString();
                // The checks run in order (code, password, new phone), and the first empty field
                // stops with its toast. An empty code gets the same text as a wrong code.
                if(TextUtils.isEmpty(verificationCode)){
                    Toast.makeText(getActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(TextUtils.isEmpty(passWord)){
                    Toast.makeText(getActivity(),"密码为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(getActivity(),"手机号码为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                // the phone number is changed once the code is verified, see initSMS
                SMSSDK.submitVerificationCode("86",pho,verificationCode);
                break;
            case R.id.replacephone_btn_yzm:
                // The code is requested for the stored current number pho with country code 86,
                // not for the number typed into newPhone.
                SMSSDK.getVerificationCode("86", pho);
                Log.i("lllllll","发送");
                // Making the button unclickable stops a second tap from starting another countdown
                // thread while one runs; message -8 makes it clickable again.
                sendVerfication.setClickable(false);
                sendVerfication.setBackgroundResource(R.drawable.tixian1_border_noselect);
                sendVerfication.setText(countdown+"s");
                // Sends -9 and sleeps one second for each value from 60 down to 1, so the button
                // reads 60s, 59s … 1s over about a minute, then sends -8 once countdown hits 0.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while(countdown>0){
                            handler.sendEmptyMessage(-9);
                            if(countdown<=0){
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
                break;
        }
    }

    /**
     * name carries the new phone number, sent as username, and password already holds the MD5Utils
     * digest.
     */
    private void Change(String name , String password){
        OKHttpGetData okHttpGetData=new OKHttpGetData();

        // The student id and token come from the local student table. The token itself is never
        // sent; it only feeds the sign field.
        String sid=StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
        String token=StudentSQLiteUtil.getInstance(getActivity()).query("student_token");

        FormEncodingBuilder builder=new FormEncodingBuilder();
        builder.add("sid", ActivityUtil.UTF8(sid));
        builder.add("username",ActivityUtil.UTF8(name));
        builder.add("password",ActivityUtil.UTF8(password));
        // sign is the MD5.GetMD5Code digest of the endpoint string, sid and token joined in that
        // order, so changing any of them or their order changes the value.
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.ChangePhoneStr+sid+token)));

        // The outcome is handled by the MyHandler callbacks below; the doJSON callback does
        // nothing.
        okHttpGetData.getData(NetWorkUrl.URL + NetWorkUrl.ChangePhoneStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String json) {

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                Toast.makeText(getActivity(),"换绑成功!",Toast.LENGTH_SHORT).show();
                // A successful change ends with the same ActivityUtil.DelTabToken call as the
                // startToLogActivity path.
                ActivityUtil.DelTabToken(getActivity());
            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(getActivity());
                System.out.print("----------------------------------------2");
            }

            @Override
            public void getJSONStringDataErro(String s) {
                Toast.makeText(getActivity(),"换绑失败!",Toast.LENGTH_SHORT).show();
                System.out.print("----------------------------------------0");
            }

            @Override
            public void failure() {

                Toast.makeText(getActivity(),"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                System.out.print("----------------------------------------sb");
            }
        }));
    }

}
