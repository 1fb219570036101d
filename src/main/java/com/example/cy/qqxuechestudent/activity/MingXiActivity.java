package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.MxBean;
import com.example.cy.qqxuechestudent.fragment.MingXiFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易明细
 */
public class MingXiActivity extends BaseActivity {
    /**
     * Static, so it holds the fragment from the latest instance of this activity. It is assigned
     * only on a fresh start, not when the activity is restored from saved state.
     */
    private static MingXiFragment mingXiFragment = null;
    private TitleBar titleBar;

    Handler messageHandler = new Handler()
    {
        public void handleMessage(Message msg) {
            Uitls.Token(currentActivity);
        }
    };
    @Override
    protected void initView(Bundle savedInstanceState) {
        Uitls.AllList.add(this);
        // Starts the records request. Results go into MingXiFragment.mlist, which is static and
        // does not depend on the fragment instance created below.
        SelectMingXi();
        //获取title文字
        String centerStr = getResources().getString(R.string.mx);
        titleBar = initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

        // A new fragment is added only on a fresh start. After a restore, the fragment manager
        // brings back the earlier one itself.
        if (savedInstanceState == null) {
            mingXiFragment = new MingXiFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, mingXiFragment).commit();
        }
    }
    private void SelectMingXi(){
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        String sid= StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token=StudentSQLiteUtil.getInstance(currentActivity).query("student_token");

        formEncodingBuilder.add("sid",Uitls.UTF8(sid));
        // The sign is the MD5 of the endpoint path followed by sid and token. For sid "12" and
        // token "ab", the hashed text is MingXiStr followed by "12ab".
        formEncodingBuilder.add("sign", Uitls.UTF8(MD5.GetMD5Code(NetWorkUrl.MingXiStr+sid+token)));

        new OKHttpGetData().getData( NetWorkUrl.URL + NetWorkUrl.MingXiStr, formEncodingBuilder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String result) {
                Log.i("qweqweqweq", result);
                try {
                    JSONObject json_data = new JSONObject(result);
                    JSONArray beans = json_data.getJSONArray("beans");
                    // The list is cleared only after "beans" is found, so a reply without that
                    // array leaves the previous records in place. A record missing any of the
                    // eight fields throws mid-loop and keeps only the records read before it.
                    MingXiFragment.mlist.clear();
                    for (int i = 0; i < beans.length(); i++) {
                        JSONObject record = beans.getJSONObject(i);
                        MxBean m=new MxBean();
                        m.setId(record.getString("id"));
                        // The record's "sid" field is stored through setCoach_id.
                        m.setCoach_id(record.getString("sid"));
                        m.setCard_id(record.getString("card_id"));
                        m.setRcd_time(record.getString("rcd_time"));
                        m.setRcd_state(record.getString("rcd_state"));
                        m.setRcd_desc(record.getString("rcd_desc"));
                        m.setChange_num(record.getString("change_num"));
                        m.setChange_type(record.getString("change_type"));
                        MingXiFragment.mlist.add(m);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                Log.i("qweqweqweq", "ok");

                mingXiFragment.adapter.notifyDataSetChanged();
            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(currentActivity);
            }

            @Override
            public void getJSONStringDataErro(String erro) {
                Log.i("qweqweqweq", "0");
            }

            @Override
            public void failure() {
                // The toast reads: network error, please try again later.
                Toast.makeText(currentActivity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                Log.i("qweqweqweq", "err");
            }
        }));
    }

    @Override
    protected void init() {

    }

    @Override
    protected void resume() {

    }

}
