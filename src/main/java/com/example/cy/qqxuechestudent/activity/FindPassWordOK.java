/*
 * Final step of password recovery. The student enters a new password twice, and the change is
 * submitted when both match. The request carries the stored student id, a signature built from the
 * endpoint name, id and token, the phone number saved in preferences and an MD5 hash of the
 * password. Every result is reported through a toast; success and login-required results also
 * clear the stored token through DelTabToken.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 找回密码    确定修改
 */
public class FindPassWordOK extends Activity {
    private EditText mNewPassWord,
            mConfirmPassWord;//新密码
    private Button mSubmit;             // 确定修改
    private String pho;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_findpassword2);
        Uitls.AllList.add(this);
        // Falls back to a fixed placeholder number when no "pho" preference is stored.
        pho = App.sp.getString("pho", "13800000000");
        initView();
        setListener();
    }

    private void setListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty confirmation is reported on its own; an empty or different new
                // password is caught by the equality check below.
                if (mConfirmPassWord.getText().toString().length() == 0) {
                    Toast.makeText(FindPassWordOK.this, "请确认密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (mConfirmPassWord.getText().toString().equals(mNewPassWord.getText().toString())) {
                        ChangePass(mConfirmPassWord.getText().toString());
                    } else {
                        Toast.makeText(FindPassWordOK.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Tapping the background closes the screen without submitting.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void ChangePass(String word) {
        String sid = StudentSQLiteUtil.getInstance(FindPassWordOK.this).query("student_id");
        String token = StudentSQLiteUtil.getInstance(FindPassWordOK.this).query("student_token");
        String requestUrl = NetWorkUrl.URL + NetWorkUrl.FindPwdStr;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("sid", ActivityUtil.UTF8(sid));
        // The signature is the MD5 digest of the endpoint name followed by the student id and
        // token, so all three must match what the server expects.
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.FindPwdStr + sid + token)));
        // The username is read again from preferences here rather than from the pho field, with
        // the same fallback.
        builder.add("username", ActivityUtil.UTF8(App.sp.getString("pho", "13800000000")));
        // Only the MD5 digest of the password is sent, never the plain text.
        builder.add("password", ActivityUtil.UTF8(MD5.GetMD5Code(word)));
        new OKHttpGetData().getData(requestUrl, builder, new OKHttpGetData.doJSON() {
            // The parsed body is not used; the outcome is taken only from which MyHandler callback
            // runs.
            @Override
            public void toDoJSON(String json) {

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                System.out.print("--------------------------------------1+找回密码");
                Toast.makeText(FindPassWordOK.this, "修改成功!", Toast.LENGTH_SHORT).show();
                // After a successful change the stored token is cleared, so the student has to log
                // in again with the new password.
                ActivityUtil.DelTabToken(FindPassWordOK.this);
            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(FindPassWordOK.this);

                System.out.print("--------------------------------------2+找回密码");
            }

            @Override
            public void getJSONStringDataErro(String s) {
                Toast.makeText(FindPassWordOK.this, "修改失败!", Toast.LENGTH_SHORT).show();
                System.out.print("--------------------------------------0+找回密码");
            }

            @Override
            public void failure() {
                Toast.makeText(FindPassWordOK.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                System.out.print("--------------------------------------sb+找回密码");
            }
        }));
    }

    private void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rr);
        mNewPassWord = (EditText) findViewById(R.id.edittext_findpassword2_coad);
        mConfirmPassWord = (EditText) findViewById(R.id.edittext_findpassword2_password);
        mSubmit = (Button) findViewById(R.id.button_findpassword2_next);
    }
}
