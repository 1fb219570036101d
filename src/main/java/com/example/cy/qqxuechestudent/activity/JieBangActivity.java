/*
 * Shows one bound bank card and lets the student unbind it. The card arrives as a parcelable extra
 * and is handed to JieBangFragment. The title's right button opens a full-screen confirmation
 * popup, and confirming posts a signed unbind request carrying the card id; the screen closes once
 * the success callback runs. Cancel only dismisses the popup. Fragment, card and dialog view are
 * kept in fields because the listener, the popup and the request all read them after initView.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.base.TitleBarRightListener;
import com.example.cy.qqxuechestudent.bean.BankCardBean;
import com.example.cy.qqxuechestudent.fragment.JieBangFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

public class JieBangActivity extends BaseActivity {
    private TitleBar titleBar, t1, t2, t3, t4;
    /**
     * Set in initView to a new fragment on first creation, or to the one restored under
     * R.id.container after recreation; delBankCard shows the popup relative to it.
     */
    private static JieBangFragment jieBangFragment = null;
    private Intent intent;
    private BankCardBean bankCard;
    private PopupWindow pop;
    private View dialogView;
    private RelativeLayout r;

    TitleBarRightListener rightListener=new TitleBarRightListener() {

        @Override
        public void onClick() {
            delBankCard();
        }

        private void delBankCard() {
            // A new PopupWindow is built on every tap, each one wrapping the same dialogView
            // inflated once in initView. MATCH_PARENT in both directions makes it cover the
            // screen.
            pop = new PopupWindow(dialogView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            pop.setTouchable(true);
            // setFocusable(true) lets the popup receive key events such as back.
            pop.setFocusable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.showAtLocation(jieBangFragment.l, Gravity.TOP, 0, 0);
            Button ok = (Button) dialogView.findViewById(R.id.jb_ok);
            Button quxiao = (Button) dialogView.findViewById(R.id.jb_quxiao);
            // The buttons' listeners are set again on each tap, and each time they refer to the
            // newest popup in the pop field.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before the popup is dismissed; its result arrives later
                    // through the handler callbacks.
                    DelBankcardPost();
                    pop.dismiss();
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
        }
    };

    Handler h=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what 1596 is acted on, by running Uitls.Token; any other message is ignored.
            switch (msg.what){
                case 1596:
                    Uitls.Token(currentActivity);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        intent = getIntent();
        dialogView = View.inflate(currentActivity, R.layout.dialog_jiebang, null);
        // The card is read before the fragment is built because the fragment's constructor takes
        // it; DelBankcardPost later reads the card id from this same field.
        bankCard = intent.getParcelableExtra("list");
        titleBar = initTitleStyle(TitleBar.TitleStyle.TwoBtn, "银行卡", "解除绑定");
        titleBar.setRightListener(rightListener);
        if (savedInstanceState == null) {
            jieBangFragment = new JieBangFragment(bankCard);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, jieBangFragment).commit();
        } else {
            jieBangFragment = (JieBangFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        Uitls.AllList.add(this);
    }

    // 解绑--->postUrl
    private void DelBankcardPost() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        String sid = StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token = StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        builder.add("sid", ActivityUtil.UTF8(sid));
        // The sign is the MD5 of JieBangStr followed by sid and token, and card_id names the card
        // to unbind.
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.JieBangStr + sid + token)));
        builder.add("card_id", ActivityUtil.UTF8(bankCard.getId()));
        new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.JieBangStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String jsonString) {

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                // Success shows a toast and closes this screen; the error callbacks only print or
                // toast and leave the screen open.
                Toast.makeText(currentActivity,"解绑成功!",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(currentActivity);
            }

            @Override
            public void getJSONStringDataErro(String string) {
                System.out.print("0+++++++++++++++++++++++++++++++");
            }

            @Override
            public void failure() {
                Toast.makeText(currentActivity,"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                System.out.print("sb+++++++++++++++++++++++++++++++");
            }
        }));
    }

    @Override
    protected void init() {
    }

    @Override
    protected void resume() {
    }

    public void switchToBankCard() {
        startTargetActivity(BankCardActivity.class);
    }

    public void switchToTiXian() {
        startTargetActivity(TiXianActivity.class);
    }


    public void switchToLoginRegister() {
        startTargetActivity(LoginActivity.class);
    }
}
