/*
 * Swipeable guide of three full-screen images, shown through a ViewPager. It marks the guide as
 * seen as soon as it is created. The start button shows on the first two pages, while the login,
 * register and browse controls show only on the last page. Every button opens its target screen
 * and finishes the guide.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;

import java.util.ArrayList;

public class WelcomeActivity extends Activity implements View.OnClickListener {
    private ViewPager viewPager;
    private Button start, log, sign;
    private TextView tv_look;
    private ArrayList<View> list;
    /**
     * One pager page per drawable, so the pager has three pages and the last page is index 2.
     */
    private int im[] = {R.mipmap.yemian1, R.mipmap.yemian2, R.mipmap.yemian3};
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Written before any page is shown, so leaving the guide by any route still makes the next
        // splash open MainActivity.
        App.sp.edit().putString("yin", "1").commit();
        // initView must run first because initData and setLisener use the viewPager and buttons it
        // looks up.
        initView();
        initData();
        setLisener();

    }

    /**
     * 给viewpager设置监听事件
     */
    private void setLisener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the leftmost page on screen. When swiping from page 1 to page 2 it
                // stays 1 until page 2 fills the screen, so the last-page controls appear only
                // once the swipe lands there.
                if (position == 2) {
                    start.setVisibility(View.GONE);
                    log.setVisibility(View.VISIBLE);
                    tv_look.setVisibility(View.VISIBLE);
                    sign.setVisibility(View.VISIBLE);
                } else {
                    start.setVisibility(View.VISIBLE);
                    log.setVisibility(View.GONE);
                    sign.setVisibility(View.GONE);
                    tv_look.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 按键监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case finishes the guide so it is not left in the back stack. The start button
            // and the browse text both lead to MainActivity.
            case R.id.button_welcome_start://开启按钮
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.button_welcome_log://登录
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.button_welcome_sign://sign
                startActivity(new Intent(this, RegisterNextActivity.class));
                finish();
                break;
            case R.id.tv_welcome_look://look
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Serves the prebuilt ImageViews directly. instantiateItem returns the view itself, which is
     * why isViewFromObject can compare by identity.
     */
    private class viewpagerWelcome extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }
    }

    /**
     * 添加数据
     */
    private void initData() {
        list = new ArrayList<>();
        // FIT_XY stretches each image to fill the page whatever its aspect ratio.
        for (int i = 0; i < im.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setImageResource(im[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(iv);
        }
        // Set after list is filled, because getCount reads list.size().
        viewPager.setAdapter(new viewpagerWelcome());
    }

    /**
     * 初始化界面
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_welcome_viewpager);
        start = (Button) findViewById(R.id.button_welcome_start);
        log = (Button) findViewById(R.id.button_welcome_log);
        sign = (Button) findViewById(R.id.button_welcome_sign);
        tv_look = (TextView) findViewById(R.id.tv_welcome_look);
        start.setOnClickListener(this);
        log.setOnClickListener(this);
        sign.setOnClickListener(this);
        tv_look.setOnClickListener(this);
    }


}
