/*
 * Shows the student's wallet balance in MoneyFragment and offers navigation to the withdrawal,
 * bank card, transaction-record and login screens. SelectYue posts the stored student id with an
 * MD5 sign of the balance path, the id and the token. It reads bean.banlance from the reply into
 * the static field banlance, then writes it into the fragment's money text view. The request runs
 * from initView and again from each call to resume().
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.MoneyFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包
 */
public class MoneyActivity extends BaseActivity {

    private static MoneyFragment moneyFragment = null;
    private TitleBar titleBar;
    /**
     * Static, so it keeps the last fetched balance across instances of this activity.
     */
    public static String banlance;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);
        SelectYue();
        //获取title文字
        String centerStr = getResources().getString(R.string.money);
        titleBar = initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

        if (savedInstanceState == null) {
            // The fragment gets whatever balance is held at this moment. On the very first open
            // this is still null, because the request started above has not been answered yet.
            moneyFragment = new MoneyFragment(banlance);
            getSupportFragmentManager().beginTransaction().add(R.id.container, moneyFragment).commit();
        } else {
            // After a restore, the fragment manager has already re-added the fragment. The field
            // is pointed at that instance so getJSONStringData can update its money view.
            moneyFragment = (MoneyFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {
        SelectYue();
    }

    public void SelectYue(){
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        String sid=StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token=StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        System.out.print(sid+"----------------------");
        formEncodingBuilder.add("sid",ActivityUtil.UTF8(sid));
        // Uses the same signing scheme as the other requests: MD5 of the endpoint path (BALANCE)
        // followed by sid and token.
        formEncodingBuilder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.BALANCE+sid+token)));
        new OKHttpGetData().getData( NetWorkUrl.URL + NetWorkUrl.BALANCE, formEncodingBuilder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String result) {
                System.out.print(result+"----------------------------");
                try {
                    JSONObject jo=new JSONObject(result);
                    JSONObject jo2=jo.getJSONObject("bean");
                    // A reply without "bean" or "banlance" throws here and leaves the previous
                    // balance untouched.
                    banlance=jo2.getString("banlance");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                moneyFragment.money.setText(banlance);
            }

            @Override
            public void startToLogActivity() {
                System.out.print("-2----------------------------");
                ActivityUtil.DelTabToken(currentActivity);
            }

            @Override
            public void getJSONStringDataErro(String erro) {
                System.out.print("0----------------------------");
            }

            @Override
            public void failure() {
                Toast.makeText(currentActivity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();

                System.out.print("shibai----------------------------");
            }
        }));
    }
    public void switchToTiXian(Bundle b) {
        startTargetActivity(TiXianActivity.class, b);
    }
    public void switchToBankCard() {
        startTargetActivity(BankCardActivity.class);
    }

    public void switchToMingXi() {
        startTargetActivity(MingXiActivity.class);
    }
    public void switchToLogin() {
        startTargetActivity(LoginActivity.class);
    }
}
