/*
 * Shows the balance-withdrawal screen for the amount passed in the "money" extra. initView sets
 * the title and calls showBankcard, which posts the student id and a signed hash to the bank-card
 * endpoint. The reply's "beans" array refills the card list reached through the static
 * tiXianFragment field, and an empty message to handler then runs addfragment on the main thread.
 * addfragment picks a card and adds a TiXianFragment built from it, or sends the user to add a
 * card when the list is empty.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.BankCardBean;
import com.example.cy.qqxuechestudent.fragment.TiXianFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */
public class TiXianActivity extends BaseActivity {
    private Bundle savedBundle;
    private Intent intent;
    private String money;
    public static TiXianFragment tiXianFragment = null;

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper.
     * Any message it gets just runs addfragment with the bundle saved in initView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            addfragment(savedBundle);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);

        intent = this.getIntent();
        // The starting intent must carry extras with a "money" string. The string goes unchanged
        // into the fragment's constructor.
        money = intent.getExtras().getString("money");

        this.savedBundle = savedInstanceState;

        String centerStr = getResources().getString(R.string.yuetx);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

        showBankcard();

    }

    private void addfragment(Bundle savedInstanceState) {

        // Chooses the first card whose own id equals its own draw_mcard_id. If none match, the
        // last card is chosen when the loop reaches i == size-1. Example: cards {id 5, draw 7} and
        // {id 7, draw 7} select the second card at i = 1. With no cards, switchToBankcard closes
        // this screen.
        if (tiXianFragment.blist.size() > 0) {
            for (int i = 0; i < tiXianFragment.blist.size(); i++) {
                BankCardBean bankcard = tiXianFragment.blist.get(i);
                if (bankcard.getId().equals(bankcard.getDraw_mcard_id())) {
                    // After the activity is recreated, the fragment manager restores the fragment
                    // it already holds, so adding again would stack a second copy. The break still
                    // ends the search.
                    if (savedInstanceState == null) {
                        tiXianFragment = new TiXianFragment(bankcard, money);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.container, tiXianFragment).commit();
                    }
                    break;
                } else {
                    if (i == tiXianFragment.blist.size() - 1) {
                        if (savedInstanceState == null) {
                            tiXianFragment = new TiXianFragment(
                                    tiXianFragment.blist.get(tiXianFragment.blist
                                            .size() - 1), money);
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.container, tiXianFragment).commit();
                        }
                    }
                }
            }

        } else {
            switchToBankcard();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }

    private void showBankcard() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        String uid = StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String studentToken = StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        builder.add("sid", ActivityUtil.UTF8(uid));
        // sign is the MD5 of the endpoint path, then the uid, then the token, concatenated in that
        // order.
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.selectBankCardStr + uid + studentToken)));
        new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.selectBankCardStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String jsonString) {
                JSONObject jsonData = null;
                JSONArray jsonDataArr = null;
                try {
                    jsonData = new JSONObject(jsonString);
                    jsonDataArr = jsonData.getJSONArray("beans");
                    // The reply replaces any cards left from before.
                    tiXianFragment.blist.clear();
                    for (int i = 0; i < jsonDataArr.length(); i++) {
                        JSONObject cardJson = jsonDataArr.getJSONObject(i);
                        BankCardBean mb = new BankCardBean();
                        mb.setId(cardJson.getString("id"));
                        mb.setCoach_id(cardJson.getString("sid"));
                        mb.setType(cardJson.getString("mtype"));
                        mb.setName(cardJson.getString("myhname"));
                        mb.setCardnumber(cardJson.getString("mnum"));
                        mb.setDraw_mcard_id(cardJson.getString("draw_mcard_id"));
                        tiXianFragment.blist.add(mb);
                    }
                    // Reached only when the whole array has parsed. A JSONException is printed and
                    // no fragment is added, so the screen stays empty.
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringDataErro(String request) {

            }

            @Override
            public void getJSONStringData() {

            }

            @Override
            public void startToLogActivity() {
                // Called when the request layer asks for a new login. The stored token is cleared
                // through ActivityUtil.
                ActivityUtil.DelTabToken(TiXianActivity.this);
            }

            @Override
            public void failure() {
                // The toast says the network failed and asks the user to try again later.
                Toast.makeText(TiXianActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Opens the add-bank-card screen and finishes this one, so Back does not return to an empty
     * withdrawal screen.
     */
    public void switchToBankcard() {
        startTargetActivity(AddBankCardNextActivity.class);
        finish();
    }

    public void switchToLogin() {
        startTargetActivity(LoginActivity.class);
        finish();
    }

}
