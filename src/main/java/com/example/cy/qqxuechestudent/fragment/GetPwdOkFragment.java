/*
 * Runs the last step of password recovery. It takes a new password twice, and if both are
 * non-empty and equal after trimming, it posts the phone number and the password's MD5 hash to
 * NetWorkUrl.URL plus ForGetWordStr through OKHttpGetData. The phone number travels in the
 * fragment arguments, which the one-argument constructor fills. The framework keeps arguments when
 * it re-creates a fragment through the empty constructor, so the number survives that. Success,
 * error and network failure are reported through the MyHandler callbacks.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

@SuppressLint("ValidFragment")
public class GetPwdOkFragment extends BaseFragment {

    private String pho;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private Button bt_ok;

    /**
     * The empty constructor leaves the arguments unset. If the fragment is first created this way,
     * getArguments in initView returns null and reading "pho" throws.
     */
    public GetPwdOkFragment() {
    }

    @SuppressLint("ValidFragment")
    public GetPwdOkFragment(String pho) {
        this.pho = pho;
        Bundle bundle = new Bundle();
        bundle.putString("pho", pho);
        // Storing the number in arguments as well as the field lets initView recover it after
        // re-creation.
        setArguments(bundle);
    }

    @Override
    protected void registerEvents(View v) {
        switch (v.getId()) {
            case R.id.getpwdok_btn_ok:
                // Each check works on trimmed text, so input made only of spaces is rejected as
                // empty.
                if (et_pwd1.getText().toString().trim() == null || "".equals(et_pwd1.getText().toString().trim())) {
                    Uitls.MyToast("密码不能为空", getActivity());
                } else {
                    if (et_pwd2.getText().toString().trim() == null || "".equals(et_pwd2.getText().toString().trim())) {
                        Uitls.MyToast("确认密码不能为空", getActivity());
                    } else {
                        // The two fields are compared after trimming, so entries that differ only
                        // by surrounding spaces count as the same.
                        if (!et_pwd1.getText().toString().trim().equals(et_pwd2.getText().toString().trim())){
                            Uitls.MyToast("两次密码不一样", getActivity());
                        }else {
                            // The trimmed value is what gets hashed, so leading and trailing
                            // spaces never become part of the new password.
                            wjpwd(et_pwd1.getText().toString().trim());
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The phone number is re-read from the arguments on every view creation, not taken from
        // the field.
        pho = getArguments().getString("pho");
        View v = View.inflate(getActivity(), R.layout.fragment_getpwdok, null);
        et_pwd1 = (EditText) v.findViewById(R.id.getpwdok_pwd1);
        et_pwd2 = (EditText) v.findViewById(R.id.getpwdok_pwd2);
        bt_ok = (Button) v.findViewById(R.id.getpwdok_btn_ok);
        bt_ok.setOnClickListener(this);
        return v;
    }

    private void wjpwd(String pwd){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
        StudentSQLiteUtil.getInstance(getActivity()).query("student_token");
        builder.add("username", ActivityUtil.UTF8(pho));
        // Only the MD5 hash of the password is sent. Each value passes through ActivityUtil.UTF8
        // before being added to the form.
        builder.add("password", ActivityUtil.UTF8(MD5.GetMD5Code(pwd)));
        builder.add("sign", ActivityUtil.UTF8("sign"));
        // The doJSON callback is empty, so the response body is not parsed here. What the user
        // sees comes only from the MyHandler callbacks.
        new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.ForGetWordStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String json) {

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                Toast.makeText(getActivity(), "修改成功!", Toast.LENGTH_SHORT).show();
                // On success, a toast is shown and then ActivityUtil.DelTabToken is called.
                ActivityUtil.DelTabToken(getActivity());
            }

            @Override
            public void startToLogActivity() {
                // startToLogActivity calls DelTabToken with no toast.
                ActivityUtil.DelTabToken(getActivity());
            }

            @Override
            public void getJSONStringDataErro(String s) {
                // An error response only shows a toast. The form fields stay as entered.
                Toast.makeText(getActivity(), "修改失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure() {
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
