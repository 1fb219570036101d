/*
 * Runs the student home screen. onCreate reads the enrollment status, starts location updates,
 * looks up the views, lets BmStatusCode pick the content fragment and action button, fills the
 * banner and wires the clicks, in that order. The string sta is the state these steps share.
 * onCreate loads it from the student table only when the preferences key "status" is "1", while
 * onResume reloads it every time and reruns BmStatusCode. The profile icon and both action buttons
 * lead on only for a logged-in user; otherwise they open the login screen and close this one.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.adapter.CBViewHolderCreator;
import com.example.cy.qqxuechestudent.NetWorkUrl.NetworkImageHolderView;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.fragment.fragment_main1;
import com.example.cy.qqxuechestudent.fragment.fragment_main2;
import com.example.cy.qqxuechestudent.fragment.fragment_main3;
import com.example.cy.qqxuechestudent.fragment.fragment_main4;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.example.cy.qqxuechestudent.view.ViewDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen: shows the banner, swaps the content fragment by enrollment status, and writes each
 * successful location fix into the student table.
 */
public class MainActivity extends FragmentActivity implements AMapLocationListener,View.OnClickListener{
    private ConvenientBanner mConvenientBanner;//顶部广告栏
    private ImageView mSelfcenter;
    private TextView address;
    private Button mbtBaoMing;
    private Button mbtZhiFu;
    private RelativeLayout buttonBar;
    private AMapLocationClientOption mLocationClientOption;
    private AMapLocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener listener;
    private TextView mTextViewLocation;
    private FrameLayout contentFrame;
    private FragmentManager fm;
    /**
     * Matches no case in BmStatusCode. So when the user is not logged in and no status was loaded,
     * the first pass in onCreate takes the default branch: f3 with the enroll button.
     */
    private String sta = "-159";
    private List<String> networkImages;//网络图片
    private List<String> imglist;
    private Fragment f1 = new fragment_main1();
    private Fragment f2 = new fragment_main2();
    /**
     * f3 and f4 are built once per activity and reused by every replace in BmStatusCode, so a
     * resume that picks the same status puts the same instance back.
     */
    private Fragment f3 = new fragment_main3();
    private Fragment f4 = new fragment_main4();

    private Toolbar toolbar;
    /**
     * Banner page URLs in display order; setData wraps this array, giving four pages that
     * alternate between two images.
     */
    private String[] image = {
            "http://images.example/assets/turnImg/1.jpg",
            "http://images.example/assets/turnImg/2.jpg",
            "http://images.example/assets/turnImg/1.jpg",
            "http://images.example/assets/turnImg/2.jpg",
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before BmStatusCode, which commits its fragment transactions through fm.
        fm = getSupportFragmentManager();
        // Only a "status" preference of "1" counts as logged in, here and in onClick; a missing
        // key reads as "0".
        if (App.sp.getString("status", "0").equals("1")){
            sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        }
        Uitls.AllList.add(this);
        // Updates start before the views exist, which works because onLocationChanged only logs
        // and writes to the student table.
        initLocation();
        // This must run before BmStatusCode and setListener, which use the buttons, buttonBar and address
        // that it looks up.
        initView();
        BmStatusCode();
        // setData needs mConvenientBanner from initView as well.
        setData();
        setListener();
    }

    private void setListener() {
        address.setOnClickListener(this);
        mSelfcenter.setOnClickListener(this);
    }

    private void setData() {
        // Arrays.asList gives a fixed-size list view over image rather than a copy.
        networkImages= Arrays.asList(image);
        //设置轮播图片
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages);
    }

    private void initLocation() {
        // The listener and the high-accuracy option are set before startLocation, so the first fix
        // already goes to onLocationChanged in that mode. The client stays in a field so onDestroy
        // can stop and release it.
        mLocationClient = new AMapLocationClient(this);
        mLocationClientOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationClientOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        // R.id.d is the address text and R.id.p the profile icon, as looked up in initView; all
        // four clickable views share this handler.
        switch (v.getId()){
            case R.id.d:
                showRegionDialog();
                break;
            case R.id.p:
                if ((App.sp.getString("status","0")).equals("1")){
                    startActivity(new Intent(this,PcActivity.class));
                }else {
                    // finish() closes this screen when a logged-out user is sent to log in; the
                    // same pattern repeats for both action buttons.
                    startActivity(new Intent(this,RefrechLoginActivity.class));
                    finish();
                }
                break;
            case R.id.button_main_baoming:
                if ((App.sp.getString("status","0")).equals("1")){
                    startActivity(new Intent(this,ResgistrationInformationActivity.class));
                }else {
                    startActivity(new Intent(this,RefrechLoginActivity.class));
                    finish();
                }

                break;
            case R.id.button_main_zhifu:
                if ((App.sp.getString("status","0")).equals("1")){
                    startActivity(new Intent(this, SignUp1.class));
                }else {
                    startActivity(new Intent(this,RefrechLoginActivity.class));
                    finish();
                }

                break;
        }
    }

    private void showRegionDialog() {
        View v = View.inflate(this, R.layout.dialog_ditu, null);
        // Only the OK button closes the dialog from code; outside touches are ignored because of
        // setCanceledOnTouchOutside(false).
        final ViewDialog dialog = new ViewDialog(this, v);
        View ok = v.findViewById(R.id.button_dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void initView() {
        imglist = new ArrayList<>();
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.indicator_default_circle);//顶部轮播
        // buttonBar is the container that BmStatusCode hides for statuses "3" and "4".
        buttonBar = (RelativeLayout) findViewById(R.id.r);
        address = (TextView) findViewById(R.id.d);
        mSelfcenter = (ImageView) findViewById(R.id.p);
        contentFrame = (FrameLayout) findViewById(R.id.fr_main_content);
        mbtBaoMing = (Button) findViewById(R.id.button_main_baoming);
        mbtZhiFu = (Button) findViewById(R.id.button_main_zhifu);
        // The two buttons get their click handler here rather than in setListener.
        mbtBaoMing.setOnClickListener(this);
        mbtZhiFu.setOnClickListener(this);
    }

    /**
     * 报名状态码
     * */
    private void BmStatusCode() {
        // "-1", "1" and unknown values show f3 with the enroll button. "2" shows f3 with the pay
        // button. "3" and "4" show f4 and hide buttonBar.
        switch (sta){
            /** -1和1：报名阶段，2：支付阶段*/
            case "-1":
                fm.beginTransaction().replace(R.id.fr_main_content,f3).commit();
                mbtBaoMing.setVisibility(View.VISIBLE);
                mbtZhiFu.setVisibility(View.GONE);
                break;
            case "1":
                fm.beginTransaction().replace(R.id.fr_main_content,f3).commit();
                mbtBaoMing.setVisibility(View.VISIBLE);
                mbtZhiFu.setVisibility(View.GONE);
                break;
            case "2":
                fm.beginTransaction().replace(R.id.fr_main_content,f3).commit();
                mbtZhiFu.setVisibility(View.VISIBLE);
                mbtBaoMing.setVisibility(View.GONE);
                break;
            // With no break, "4" continues into the "3" branch and repeats the same replace and
            // hide, so both statuses end with f4 and no button bar.
            case "4":
                fm.beginTransaction().replace(R.id.fr_main_content,f4).commit();
                buttonBar.setVisibility(View.INVISIBLE);
            case "3":
                fm.beginTransaction().replace(R.id.fr_main_content,f4).commit();
                buttonBar.setVisibility(View.INVISIBLE);
                break;
            default:
                // Reached by "-159" and by any stored status not listed above.
                fm.beginTransaction().replace(R.id.fr_main_content,f3).commit();
                mbtBaoMing.setVisibility(View.VISIBLE);
                mbtZhiFu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 我的位置刷新返回
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A failed fix (no permission, no signal) carries an error code and no position: it is not stored.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                Log.i("经度",""+aMapLocation.getLongitude());
                Log.i("维度",""+aMapLocation.getLatitude());
                // Latitude goes to student_lctX and longitude to student_lctY, as decimal strings:
                // a fix at latitude 31.2, longitude 121.5 stores "31.2" and "121.5". This is the
                // same x-as-latitude order MapActivity uses for coach points. Every good fix
                // overwrites both columns for as long as the client runs.
                StudentSQLiteUtil.getInstance(this).update("student_lctX",""+aMapLocation.getLatitude());
                StudentSQLiteUtil.getInstance(this).update("student_lctY",""+aMapLocation.getLongitude());
            }
        }

    @Override
    protected void onPause() {
        super.onPause();
        //停止自动翻页
        mConvenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, logged in or not, so a status changed on the enrollment or
        // payment screens shows as soon as this screen returns.
        sta = StudentSQLiteUtil.getInstance(this).query("student_status");
        BmStatusCode();
        mConvenientBanner.startTurning(5000);//开始自动翻页
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client started in onCreate stops and is released with this screen.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

}
