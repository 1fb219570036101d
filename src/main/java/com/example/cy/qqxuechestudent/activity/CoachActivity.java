/*
 * Shows the list of coaches near the student's stored location and lets the student open a coach,
 * open a map of the list, or go on to registration or payment. onCreate shows a blocking dialog
 * and sends a form request with the stored coordinates. The reply is parsed into a fresh list,
 * which replaces mCoachData and is bound to the list view. The dialog is dismissed from each
 * result callback. The registration and payment buttons are shown or hidden from the stored
 * student_status. onResume refreshes both the status and, after a complete earlier load, the coach
 * list.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.CoachListViewAdapter;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.bean.CoachBean;
import com.example.cy.qqxuechestudent.ui.CustomHeader;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动   教练列表
 */
public class    CoachActivity extends Activity {
    private XRefreshView mXRefreshView;
    /**
     * Replaced rather than filled when a reply arrives. The adapter, the row click handler and the
     * map button all read this field, so it must be re-bound after each replacement.
     */
    private ArrayList<CoachBean> mCoachData = new ArrayList<CoachBean>();
    private ListView mCoachListView;
    private CoachListViewAdapter listViewAddapter;
    private Toolbar toolbar;
    private Button btnBaoMing, btnZhiFu;
    private Dialog dialog;
    private TextView title;
    private ImageView back;
    private ImageView ret, ditu;
    private String type = "default";
    /**
     * Set only after every entry of a reply parsed; onResume uses it to decide whether to fetch
     * again.
     */
    private boolean dataLoaded = false;
    /**
     * Status code read from the local student table; BmStatusCode maps it to button visibility.
     */
    private String sta;
    private ImageView map;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coachlistview);
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable by outside touches; each of the four result callbacks in initData
        // dismisses it.
        dialog.show();
        Uitls.AllList.add(this);
        // Views must be found before BmStatusCode, which changes the visibility of the two buttons
        // found here.
        initView();
        BmStatusCode();
        initData();
        // Binds mCoachData as it stands now; the success callback binds again once the reply's
        // list has replaced it.
        setAdapter();
        setRefresh();
        setListen();
    }

    private void setListen() {
        mCoachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mCoachData, which matches the rows because every replacement
                // of the list is followed by setAdapter.
                Intent intent = new Intent(CoachActivity.this, Coach.class);
                intent.putExtra("coachId", mCoachData.get(i).getCoachID());
                intent.putExtra("distance", mCoachData.get(i).getDistance());
                intent.putExtra("EvlCount", mCoachData.get(i).getEvlCount());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new CustomHeader(this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more end at once without fetching anything, so the list
                // changes only through initData.
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean b) {
                mXRefreshView.stopLoadMore();
            }


            @Override
            public void onRelease(float v) {
            }

            @Override
            public void onHeaderMove(double v, int i) {

            }
        });
    }

    private void setAdapter() {
        listViewAddapter = new CoachListViewAdapter(this, mCoachData);
        mCoachListView.setAdapter(listViewAddapter);
    }

    private void initData() {
        // Entries are collected in a separate list and only swapped into mCoachData in the success
        // callback.
        final ArrayList<CoachBean> data = new ArrayList<CoachBean>();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        final String requestUrl = NetWorkUrl.URL + NetWorkUrl.FIND_COACH;
        String sid = StudentSQLiteUtil.getInstance(getApplicationContext()).query("student_id");
        String token = StudentSQLiteUtil.getInstance(getApplicationContext()).query("student_token");
        // The coordinates come from the student_lctX and student_lctY rows of the local table,
        // each passed through ActivityUtil.UTF8. Unlike the password request, sign carries the
        // fixed text "sign" and not a digest.
        builder.add("lct_x", ActivityUtil.UTF8(StudentSQLiteUtil.getInstance(CoachActivity.this).query("student_lctX")));
        builder.add("lct_y", ActivityUtil.UTF8(StudentSQLiteUtil.getInstance(CoachActivity.this).query("student_lctY")));
        builder.add("sign", "sign");
        new OKHttpGetData().getData(requestUrl, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String json) {
                Log.i("教练列表", json);
                try {
                    JSONObject jo = new JSONObject(json);
                    JSONArray ja = jo.getJSONArray("beans");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo1 = ja.getJSONObject(i);
                        // id is required: getString throws if it is missing. The JSONException
                        // handler then stops the loop, leaves dataLoaded false and keeps the
                        // entries parsed so far. The other fields use optString and become empty
                        // strings when absent.
                        String coachID = jo1.getString("id");
                        String lct_x = jo1.optString("lct_x");
                        String lct_y = jo1.optString("lct_y");
                        String evlCount = jo1.optString("evlCount");
                        String photo_zip_url = jo1.optString("photo_zip_url");
                        String teach_exp = jo1.optString("teach_exp");
                        String address = jo1.optString("address");
                        String c1_offer = jo1.optString("c1_offer");
                        String c2_offer = jo1.optString("c2_offer");
                        String star_level = jo1.optString("star_level");
                        String schname = jo1.optString("schname");
                        String distance = jo1.optString("distance");
                        String cname = jo1.optString("cname");
                        CoachBean cb = new CoachBean();
                        cb.setCoachID(coachID);
                        cb.setStar_level(star_level);
                        cb.setTeach_exp(teach_exp);
                        cb.setLct_x(lct_x);
                        cb.setLct_y(lct_y);
                        cb.setSchname(schname);
                        cb.setDistance(distance);
                        // The address field is stored as the bean's driving_coaching_grid value.
                        cb.setDriving_coaching_grid(address);
                        cb.setEvlCount(evlCount);
                        cb.setC1_offer(c1_offer);
                        cb.setC2_offer(c2_offer);
                        cb.setIcon(photo_zip_url);
                        cb.setCname(cname);
                        data.add(cb);
                    }
                    // Reached only when the whole array parsed, including an empty array, which
                    // still counts as loaded.
                    dataLoaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                // The reply's list takes the old one's place: the rows, the clicks and the map all read it.
                mCoachData = data;
                setAdapter();
                dialog.dismiss();
            }

            @Override
            public void startToLogActivity() {
                // A login-required result clears the stored token through DelTabToken; the list is
                // left as it was.
                ActivityUtil.DelTabToken(CoachActivity.this);
                dialog.dismiss();
                Log.i("12313", "-2");
            }

            @Override
            public void getJSONStringDataErro(String s) {
                Toast.makeText(CoachActivity.this, s, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                Log.i("12313", s);
            }

            @Override
            public void failure() {
                Toast.makeText(CoachActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                Log.i("12313", "fail");
            }
        }));

    }


    private void initView() {
        mCoachListView = (ListView) findViewById(R.id.listview_findcoach_list);
        mXRefreshView = (XRefreshView) findViewById(R.id.xrefreshView_coachlistview_refresh);
        btnBaoMing = (Button) findViewById(R.id.button_jl_baoming);
        btnBaoMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag comes from the "status" preference, default "0". Only "1" opens
                // registration; any other value opens the login screen and closes this list.
                if (App.sp.getString("status", "0").equals("1")) {
                    startActivity(new Intent(CoachActivity.this, ResgistrationInformationActivity.class));
                } else {
                    startActivity(new Intent(CoachActivity.this, RefrechLoginActivity.class));
                    finish();
                }
            }
        });
        btnZhiFu = (Button) findViewById(R.id.button_jl_zhifu);
        btnZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.sp.getString("status", "0").equals("1")) {
                    startActivity(new Intent(CoachActivity.this, SignUp1.class));
                } else {
                    startActivity(new Intent(CoachActivity.this, RefrechLoginActivity.class));
                    finish();
                }
            }
        });
        ret = (ImageView) findViewById(R.id.ret);
        ditu = (ImageView) findViewById(R.id.ditu);
        ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ditu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoachActivity.this, MapActivity.class);
                intent.putExtra("type", "地图");
                // Hands the map the current mCoachData as a parcelable list, so it reflects
                // whatever reply was last applied.
                intent.putParcelableArrayListExtra("CoachData", mCoachData);
                startActivity(intent);
            }
        });
    }


    /**
     * 报名状态判断
     */
    private void BmStatusCode() {
        // "1" shows only registration, "2" shows only payment, and "3" or "4" hide both. Any other
        // code leaves the layout's own visibility.
        switch (sta) {
            case "1":
                btnBaoMing.setVisibility(View.VISIBLE);
                btnZhiFu.setVisibility(View.GONE);
                break;
            case "2":
                btnZhiFu.setVisibility(View.VISIBLE);
                btnBaoMing.setVisibility(View.GONE);
                break;
            case "4":
                // Case "4" has no break and runs on into case "3", which sets the same GONE
                // values.
                btnZhiFu.setVisibility(View.GONE);
                btnBaoMing.setVisibility(View.GONE);
            case "3":
                btnZhiFu.setVisibility(View.GONE);
                btnBaoMing.setVisibility(View.GONE);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is fetched again on resume only after an earlier reply was parsed in full.
        if (dataLoaded == true) {
            initData();
        }
        // Status is re-read so the buttons follow changes made on other screens, such as after
        // registering or paying.
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        BmStatusCode();
    }
}
