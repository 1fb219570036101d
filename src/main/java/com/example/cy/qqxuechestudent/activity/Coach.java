/*
 * Shows one coach's profile and student reviews, and offers enrollment or payment depending on the
 * locally stored student status. BaseActivity drives the setup: initView inflates activity_coach
 * into the container, and init binds the views, applies the status buttons, starts the request,
 * attaches the review adapter and sets the address listener. getData posts the intent's coachId
 * and distance to the coach endpoint. Its doJSON callback parses the response into fields and into
 * the shared review list, and the MyHandler callbacks read those same fields to fill the views.
 * The review count reaches its label separately, through the handler message code.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.StudentReviewListViewAdapter;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.StudnetReview;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coach extends BaseActivity {
    private ImageView mIcon;
    private TextView mName;
    private TextView mTeachAge;
    private TextView mCarTypeOne;
    private TextView mAddress;
    private TextView mFar;
    private TextView mReviewNumber;
    private TextView mReviewNumberTwo;
    private ListView mStudentReviewListView;
    private String coachId;
    private String distance;
    /**
     * Review list shared with the adapter. getData creates it before setAdapter runs, and the
     * response parser later adds to this same instance.
     */
    private ArrayList<StudnetReview> list;
    private StudentReviewListViewAdapter listAdapter;
    private LinearLayout address;
    private String lct_x;
    private String lct_y;
    private ArrayList<String> listData;
    private String photo_zip_url;
    private String userName;
    private String teach_exp;
    private String driving_coaching_grid;
    private String c1;
    private String c2;
    private ImageView mStar;
    private String star_level;
    private String EvlCount;
    private Button btnBaoMing;
    private Button btnZhiFu;
    private FrameLayout container;
    private View contentView;
    private RelativeLayout buttonBar;
    
    /**
     * Enrollment status string read from the "student_status" key of StudentSQLiteUtil.
     * BmStatusCode switches on it, so it must be non-null whenever that method runs.
     */
    private String sta;
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Adds this activity to the shared static Uitls.AllList.
        Uitls.AllList.add(this);
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, "教练详情", "");
        container = (FrameLayout) findViewById(R.id.container);
        contentView = View.inflate(currentActivity, R.layout.activity_coach, null);
        container.addView(contentView);

    }
    @Override
    protected void init() {
        // Binding the views must come first, because BmStatusCode uses the buttons and bar that
        // init(View) looks up.
        init(contentView);
        BmStatusCode();

        getData();
        // setAdapter runs after getData so that the adapter wraps the list instance that the
        // response callback fills.
        setAdapter();
        setListener();
    }

    @Override
    protected void resume() {
        // Re-reads the status each time the screen resumes, so a change stored while another
        // screen was open updates the buttons.
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        BmStatusCode();
    }

    /**
     * 判断报名状态码，显示相应的界面
     */
    private void BmStatusCode() {
        // "1" shows only the enroll button and "2" shows only the pay button. "4" runs on into
        // "3", so both hide the whole button bar. Any other value leaves visibility as the layout
        // or an earlier call set it.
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
                buttonBar.setVisibility(View.GONE);
            case "3":
                buttonBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setListener() {
        // Opens MapActivity with the "type" extra and the coach coordinates. lct_x and lct_y stay
        // null until the response has been parsed.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Coach.this, MapActivity.class);
                intent.putExtra("type", "路线规划");
                intent.putExtra("lct_x", lct_x);
                intent.putExtra("lct_y", lct_y);
                startActivity(intent);
            }
        });
    }

    private void setAdapter() {
        listAdapter = new StudentReviewListViewAdapter(list, this);
        mStudentReviewListView.setAdapter(listAdapter);
    }

    private void init(View v) {
        mIcon = (ImageView) v.findViewById(R.id.imageview_coach_icon);
        mName = (TextView) v.findViewById(R.id.textview_coach_name);
        mTeachAge = (TextView) v.findViewById(R.id.textview_coach_teachage);
        mCarTypeOne = (TextView) v.findViewById(R.id.textview_coach_cartypeone);
        mAddress = (TextView) v.findViewById(R.id.textview_coach_address);
        mFar = (TextView) v.findViewById(R.id.textview_coach_far);
        mReviewNumber = (TextView) v.findViewById(R.id.textview_coach_evlnume);
        mReviewNumberTwo = (TextView) v.findViewById(R.id.textview_coach_student);
        mStudentReviewListView = (ListView) v.findViewById(R.id.listview_coach_studentreview);
        address = (LinearLayout) v.findViewById(R.id.linearlayout_coach_address);
        mStar = (ImageView) v.findViewById(R.id.imageview_coach_star);
        btnBaoMing = (Button) v.findViewById(R.id.button_jlxq_baoming);
        btnBaoMing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A stored "status" of "1" counts as logged in; a missing value defaults to "0"
                // and is treated as logged out.
                if (App.sp.getString("status", "0").equals("1")) {// 已登录
                    // 报名
                    startTargetActivity(ResgistrationInformationActivity.class);
                } else {// 未登录
                    // A logged-out user is sent to the login screen and this screen is closed.
                    startTargetActivity(RefrechLoginActivity.class);
                    finish();
                }
            }
        });
        btnZhiFu = (Button) v.findViewById(R.id.button_jlxq_zhifu);
        btnZhiFu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 支付
                if (App.sp.getString("status", "0").equals("1")) {
                    startTargetActivity(SignUp1.class);
                } else {// 未登录
                    startTargetActivity(RefrechLoginActivity.class);
                    finish();
                }

            }
        });

        buttonBar = (RelativeLayout) v.findViewById(R.id.r_jlxq);
    }

    public void getData() {
        // A fresh list is created on every call, and setAdapter must be run after any call so that
        // the adapter holds the new instance.
        list = new ArrayList<StudnetReview>();
        Intent intent = getIntent();
        coachId = intent.getStringExtra("coachId");
        distance = intent.getStringExtra("distance");
        intent.getStringExtra("EvlCount");
        FormEncodingBuilder builder = new FormEncodingBuilder();
        StudentSQLiteUtil.getInstance(getApplicationContext()).query("student_id");
        StudentSQLiteUtil.getInstance(getApplicationContext()).query("student_token");
        builder.add("coachId", ActivityUtil.UTF8(coachId));
        builder.add("distance", ActivityUtil.UTF8(distance));
        builder.add("sign", "123123");
        OKHttpGetData okhttp = new OKHttpGetData();
        okhttp.getData(NetWorkUrl.URL + NetWorkUrl.COACH, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String json) {
                Log.i("教练详情", json);
                try {
                    // The response is expected to be an object with a "bean" object for the coach
                    // and a "beans" array of reviews. optString gives "" for a missing coach key,
                    // but a missing "bean" or "beans" throws, which skips every later step of the
                    // parse.
                    JSONObject jo = new JSONObject(json);
                    JSONObject jo1 = jo.getJSONObject("bean");
                    lct_x = jo1.optString("lct_x");
                    lct_y = jo1.optString("lct_y");
                    photo_zip_url = jo1.optString("photo_zip_url");
                    userName = jo1.optString("cname");
                    distance = jo1.optString("distance");
                    teach_exp = jo1.optString("teach_exp");
                    driving_coaching_grid = jo1.optString("driving_coaching_grid");
                    c1 = jo1.optString("c1_offer");
                    c2 = jo1.optString("c2_offer");
                    star_level = jo1.optString("star_level");//教练星级
                    EvlCount = jo1.optString("evlCount");
                    JSONArray ja = jo.getJSONArray("beans");
                    // Both branches send the array length as msg.what: 3 reviews send 3, and an
                    // empty array sends 0.
                    if (ja.length() > 0) {
                        handler.sendEmptyMessage(ja.length());
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    // Each review needs all five keys, because getString throws on a missing one.
                    // That ends the loop, and the reviews already added stay in the list.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo2 = ja.getJSONObject(i);
                        StudnetReview sr = new StudnetReview();
                        String head_url = jo2.getString("head_url");
                        String contents = jo2.getString("contents");
                        String evt_level = jo2.getString("evt_level");
                        String sname = jo2.getString("sname");
                        String evt_time = jo2.getString("evt_time");
                        sr.setContents(contents);
                        sr.setEvt_level(evt_level);
                        sr.setEvt_time(evt_time);
                        sr.setHead_url(head_url);
                        sr.setSname(sname);
                        list.add(sr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                ImageLoader.getInstance().displayImage(photo_zip_url, mIcon);
                mName.setText(userName);
                mTeachAge.setText(teach_exp + "年");
                //计算教练星级显示图片
                if (star_level.equals("1")) {
                    mStar.setBackgroundResource(R.mipmap.x1_2_f);
                } else if (star_level.equals("2")) {
                    mStar.setBackgroundResource(R.mipmap.x2_2_f);
                } else if (star_level.equals("3")) {
                    mStar.setBackgroundResource(R.mipmap.x3_2_f);
                } else if (star_level.equals("4")) {
                    mStar.setBackgroundResource(R.mipmap.x4_2_f);
                } else if (star_level.equals("5")) {
                    mStar.setBackgroundResource(R.mipmap.x5_2_f);
                }
                mAddress.setText(driving_coaching_grid);
                mFar.setText(distance);
                // An empty evlCount, which is also what optString returns for a missing key, is
                // shown as "0".
                if (TextUtils.isEmpty(EvlCount)) {
                    mReviewNumber.setText("0");
                } else {
                    mReviewNumber.setText(EvlCount);
                }
                // Tells the list view to redraw, so the reviews added to the shared list by the
                // parser appear.
                listAdapter.notifyDataSetChanged();

            }

            @Override
            public void startToLogActivity() {
                Toast.makeText(Coach.this, "验证超时，请重新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Coach.this, LoginActivity.class));
                finish();
            }

            @Override
            public void getJSONStringDataErro(String s) {
                Log.i("教练详情错误", s);

            }

            @Override
            public void failure() {
                Toast.makeText(Coach.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so handleMessage can update the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the review count in brackets; msg.what 3 becomes "(3)".
            mReviewNumberTwo.setText("(" + msg.what + ")");
        }
    };
}
