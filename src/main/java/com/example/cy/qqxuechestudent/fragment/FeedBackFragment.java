/*
 * Feedback form that sends the student's comment and optional phone number to the server, then
 * shows a confirmation dialog that closes the host activity. The submit path checks that the
 * comment is not empty, then reads the student id and token from StudentSQLiteUtil and builds a
 * signed form. That form is posted through OKHttpGetData. Success is routed through a Handler
 * message so the dialog opens only while the fragment is attached. Errors show toasts, and a token
 * callback hands off to ActivityUtil.DelTabToken.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.example.cy.qqxuechestudent.util.URLEncoderUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.example.cy.qqxuechestudent.view.UpVersionDialog;
import com.squareup.okhttp.FormEncodingBuilder;

public class FeedBackFragment extends BaseFragment {

    private EditText feed, phone;
    private Button submit;

    @Override
    protected void registerEvents(View v) {
        switch (v.getId()) {
            case R.id.button_yijian_submit:
                if (feed.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请填写您的意见，以便我们更好的服务。", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    UpFeed(feed.getText().toString(), phone.getText().toString());
                }
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_yijian, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        feed = (EditText) v.findViewById(R.id.edittext_yijian_yijian);
        phone = (EditText) v.findViewById(R.id.edittext_yijian_phone);
        submit = (Button) v.findViewById(R.id.button_yijian_submit);
        submit.setOnClickListener(this);
    }


    private void UpFeed(String feed, String phone) {
        // TextUtils.isEmpty also catches null, so the phone field is always sent, as an empty
        // string when nothing was entered.
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        String sid = StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
        String token = StudentSQLiteUtil.getInstance(getActivity()).query("student_token");
        String path = NetWorkUrl.YiJianStr;
        OKHttpGetData getData = new OKHttpGetData();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("sid", URLEncoderUtil.Encode(sid));
        // The signature is the MD5 of path, student id and token concatenated; with path "p", sid
        // "5" and token "t" it hashes "p5t". The token itself never goes into the form.
        builder.add("sign", URLEncoderUtil.Encode(MD5.GetMD5Code(path + sid + token)));
        builder.add("telephone", URLEncoderUtil.Encode(phone));
        builder.add("content", URLEncoderUtil.Encode(feed));
        getData.getData(NetWorkUrl.URL + path, builder, new OKHttpGetData.doJSON() {

            // Nothing is read from the response body; only which callback fires matters.
            @Override
            public void toDoJSON(String json) {
            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {

            @Override
            public void getJSONStringData() {
                System.out.print("-------------1");
                // Success posts message 3 instead of opening the dialog here, so the handler can
                // check that the fragment is still attached first.
                handler.sendEmptyMessage(3);

            }

            @Override
            public void getJSONStringDataErro(String msg) {
                System.out.print("-------------0");
                // A reply can arrive after the user has left the screen, and the toast needs the
                // attached activity, so it is skipped once the fragment is detached.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
                System.out.print("-------------sb");

            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(getActivity());
                System.out.print("--------------2");
            }
        }));
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 3 opens the confirmation dialog, 1111 shows a connection-failure toast and
            // 141 passes the activity to Uitls.Token.
            switch (msg.what) {
                case 3:
                    // 回复晚于离开页面时, 页面已不在
                    if (isAdded()) {
                        showDialog();
                    }
                    break;
                case 1111:
                    Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    break;
                case 141:
                    Uitls.Token(getActivity());
                    break;
            }
        }
    };

    private void showDialog() {
        // The dialog's OK button dismisses it and finishes the host activity, so the feedback
        // screen closes once the user acknowledges the submission.
        View view = View.inflate(getActivity(), R.layout.dialog_feedback, null);
        Button ok = (Button) view.findViewById(R.id.button_dialog_feedback_ok);
        final UpVersionDialog dialog = new UpVersionDialog(getActivity(), view);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });


    }
}
