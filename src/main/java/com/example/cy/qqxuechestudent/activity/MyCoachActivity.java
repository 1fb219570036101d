package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.StudentReviewListViewAdapter;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.CoachBean;
import com.example.cy.qqxuechestudent.bean.StudnetReview;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCoachActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Carries the coach id under "coachid" to MyPjiaActivity. It stays empty until a reply has
     * been parsed.
     */
    private Bundle extras;
    private FrameLayout container;
    private View rootView;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The content pane is shown and the error text hidden.
                case -991:
                    contentLayout.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    break;
                // The opposite of -991: only the error text is visible.
                case -999:
                    errorView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    break;
            }

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before any request, so onClick can always pass it, even before "coachid" is set.
        extras=new Bundle();
        container = (FrameLayout) findViewById(R.id.container);

        //获取title文字
        String centerStr = getResources().getString(R.string.mycoach);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        // The layout is inflated here because init looks up every view inside rootView, so init
        // depends on this having run first.
        rootView = View.inflate(currentActivity, R.layout.activity_mycoach, null);
        container.addView(rootView);
    }

    @Override
    protected void init() {
        // These are the content pane and the error text that handler toggles.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ooooooo);
        errorView = (TextView) rootView.findViewById(R.id.ttttttt);

        list=new ArrayList<>();
        tv_address=(TextView)rootView.findViewById(R.id.textview_mycoach_address);
        tv_count=(TextView)rootView.findViewById(R.id.textview_mycoach_count);
        tv_km=(TextView)rootView.findViewById(R.id.textview_mycoach_far);
        tv_name=(TextView)rootView.findViewById(R.id.textview_mycoach_name);
        tv_stucount_num=(TextView)rootView.findViewById(R.id.textview_mycoach_student);
        tv_teach_exp=(TextView)rootView.findViewById(R.id.textview_mycoach_teachage);
        iv_xj=(ImageView)rootView.findViewById(R.id.imageview_mycoach_star);
        iv_photo=(ImageView)rootView.findViewById(R.id.imageview_mycoach_icon);
        listView=(ListView)rootView.findViewById(R.id.listview_mycoach_studentreview);
        mapLayout=(LinearLayout)rootView.findViewById(R.id.ll_mycoach_map);
        tv_callpho=(TextView)rootView.findViewById(R.id.tv_mycoach_callpho);
        tv_pj=(TextView)rootView.findViewById(R.id.tv_mycoach_pj);

        tv_callpho.setOnClickListener(this);
        tv_pj.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        listAdapter=new StudentReviewListViewAdapter(list,MyCoachActivity.this);
        listView.setAdapter(listAdapter);


    }
    @Override
    protected void resume() {
        Log.i("1212633","6546465");
        // Each call to resume() sends a fresh request, so the coach and reviews are fetched again
        // every time.
        MyCoachRequest();


    }
    public void MyCoachRequest() {
        String sid=StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token=StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        String lct_x=StudentSQLiteUtil.getInstance(currentActivity).query("student_lctX");
        String lct_y=StudentSQLiteUtil.getInstance(currentActivity).query("student_lctY");
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("sid", ActivityUtil.UTF8(sid));
        // The sign is the MD5 of the MyjlStr path followed by sid and token. The location pair is
        // sent alongside but is not part of the sign.
        formEncodingBuilder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.MyjlStr+sid+token)));
        formEncodingBuilder.add("lct_x",ActivityUtil.UTF8(lct_x));
        formEncodingBuilder.add("lct_y",ActivityUtil.UTF8( lct_y));

        new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.MyjlStr, formEncodingBuilder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String result) {
                Log.i("qwe", result);
                System.out.print(result+"---------------------------------");
                try {
                    JSONObject json_data = new JSONObject(result);
                     JSONObject jo=json_data.getJSONObject("bean");
                     // optString gives "" for a missing key, so absent profile fields show as
                     // empty text instead of stopping the parse.
                     coachLctX=jo.optString("lct_x");
                     coachLctY=jo.optString("lct_y");
                     photo_zip_url=jo.optString("photo_zip_url");
                     userName=jo.optString("cname");
                     distance=jo.optString("distance");
                     teach_exp=jo.optString("teach_exp");
                     driving_coaching_grid=jo.optString("driving_coaching_grid");
                     coachOffer1=jo.optString("c1_offer");
                     coachOffer2=jo.optString("c2_offer");
                     star_level=jo.optString("star_level");
                     // evaCount uses getString, so a reply without it throws before id is stored
                     // and before -991 is sent. The error state and the review list then stay as
                     // they were.
                     evtCount=jo.getString("evaCount");
                      id=jo.optString("id");
                      extras.putString("coachid",id);
                    // A reply without "beans" throws here, after the coach id has been saved but
                    // before the content pane is shown.
                    JSONArray jsonarray = json_data.getJSONArray("beans");
                    // the coach is loaded, with or without reviews: show it in place of an earlier error
                    handler.sendEmptyMessage(-991);
                    // drop reviews from an earlier request before refilling
                    list.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject json_data1 = jsonarray.getJSONObject(i);
                        StudnetReview sr=new StudnetReview();
                        // Each review needs all five fields. A missing one stops the loop, leaving
                        // only the reviews read before it in list.
                        String head_url=json_data1.getString("head_url");
                        String contents=json_data1.getString("contents");
                        String evt_level=json_data1.getString("evt_level");
                        String sname=json_data1.getString("sname");
                        String evt_time=json_data1.getString("evt_time");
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
                // Loads the coach photo through Universal Image Loader into iv_photo.
                ImageLoader.getInstance().displayImage(
                        photo_zip_url, iv_photo);
               tv_name.setText(userName);
               // The suffix 年 (year) is appended, so "5" shows as "5年".
               tv_teach_exp.setText(teach_exp+"年");
                // star_level "1" to "5" picks the matching star image. Any other value, including
                // "", keeps the previous background.
                if(star_level.equals("1")){
                    iv_xj.setBackgroundResource(R.mipmap.x1_2_f);
                }else if(star_level.equals("2")){
                    iv_xj.setBackgroundResource(R.mipmap.x2_2_f);
                }else if(star_level.equals("3")){
                    iv_xj.setBackgroundResource(R.mipmap.x3_2_f);
                }else if(star_level.equals("4")){
                    iv_xj.setBackgroundResource(R.mipmap.x4_2_f);
                }else if(star_level.equals("5")){
                    iv_xj.setBackgroundResource(R.mipmap.x5_2_f);
                }
              tv_address.setText(driving_coaching_grid);
              tv_km.setText(distance);
                tv_count.setText(evtCount);
               // The same count appears in a second view, wrapped in parentheses: "12" shows as
               // "(12)".
               tv_stucount_num.setText("("+evtCount+")");
                listAdapter.notifyDataSetChanged();
                Log.i("qwe", "ok");
            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(currentActivity);
                Log.i("qwe", "-2");
                System.out.print("2---------------------------------");

            }

            @Override
            public void getJSONStringDataErro(String erro) {
                // Switches to the error pane. The coach fields keep whatever values they already
                // had.
                handler.sendEmptyMessage(-999);
                Log.i("qwe", "00000000000000000000000000000" + erro);
                System.out.print("0---------------------------------");

            }

            @Override
            public void failure() {
                Log.i("qwe", "fail");
                // The toast reads: network error, please try again later. The panes are left as
                // they are.
                Toast.makeText(currentActivity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                System.out.print("sb---------------------------------");
            }
        }));
    }
    private TextView tv_address;
    private TextView tv_count;
    private TextView tv_km;
    private TextView tv_name;
    private TextView tv_stucount_num;
    private TextView tv_teach_exp;
    private ImageView iv_xj;
    private ImageView iv_photo;
    private ListView listView;
    private ArrayList<StudnetReview> list;
    private StudentReviewListViewAdapter listAdapter;
    private LinearLayout contentLayout;
    private TextView errorView;
    /**
     * Coach coordinates from the last reply, passed to MapActivity. They are null until a reply
     * has been parsed.
     */
    private String coachLctX;
    private String coachLctY;
    private String photo_zip_url;
    private String userName;
    private String distance;
    private String teach_exp;
    private String driving_coaching_grid;
    private String coachOffer1;
    private String coachOffer2;
    /**
     * Kept as a string from the reply; only "1" to "5" map to a star image.
     */
    private String star_level;
    private String id;
    private LinearLayout mapLayout;
    private TextView tv_callpho;
    private TextView tv_pj;
    private String evtCount;
    private ImageView mIcon;
    private TextView mName;
    private TextView mAddress;
    private TextView mTeachAge;
    private TextView mCarTypeOne;
    private TextView mFar;
    private TextView mReviewNumber;
    private TextView mReviewNumberTwo;
    private String coachId;
    private String EvlCount;
    private CoachBean coachBean;



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_mycoach_map:
                // Opens MapActivity in route-planning mode ("路线规划") with the coach's coordinates
                // as lct_x and lct_y.
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("type", "路线规划");
                intent.putExtra("lct_x", coachLctX);
                intent.putExtra("lct_y", coachLctY);
                startActivity(intent);
                break;
            case R.id.tv_mycoach_callpho:
                ActivityUtil.CallTel(currentActivity);
                break;
            case R.id.tv_mycoach_pj:
                startTargetActivity(MyPjiaActivity.class,extras);
                break;

        }
    }
}
