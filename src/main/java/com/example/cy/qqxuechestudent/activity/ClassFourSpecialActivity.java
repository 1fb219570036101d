/*
 * Shows the class-four questions of one category, picked by the "type" extra, as a swipeable pager
 * with a "current/total" counter in the toolbar. onCreate loads the list from QuestionSQLite,
 * builds one fragment per question and registers on EventBus. Each event moves the pager one page
 * on and shows the event's text as a toast. The toolbar's submit button is hidden here.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.QuestionBean;
import com.example.cy.qqxuechestudent.fragment.ClassFourSpecialFragment;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ClassFourSpecialActivity extends FragmentActivity {
    private ViewPager viewpager;
    private ImageView back, imageViewTime;
    /**
     * Seeded in onCreate from countQueryClassFourSpecial, then replaced by the page index on each
     * scroll callback.
     */
    private int pagerNumber;
    private ArrayList<QuestionBean> list;
    private ArrayList<ClassFourSpecialFragment> fragmentList;
    private Toolbar toolbar;
    private String typeId;
    private TextView questionNumber;
    private LinearLayout delete, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classone_question);
        typeId = getIntent().getStringExtra("type");
        pagerNumber = QuestionSQLite.getInstance(this).countQueryClassFourSpecial(typeId);
        // list has to be loaded before initToolbar, which writes list.size() into the counter.
        list = QuestionSQLite.getInstance(this).typeQueryClassFour(typeId);
        // Registration is undone in onDestroy, so events stop reaching this activity once it is
        // gone.
        EventBus.getDefault().register(this);
        initToolbar();//toolbar
        initView();
        initData();
        setViewAdapter();
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pagerNumber = position;
                // position is 0-based, so the first of 20 pages shows "1/20".
                questionNumber.setText(position + 1 + "/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setViewAdapter() {
        viewpager.setAdapter(new ClassFourViewpagerAdapter(getSupportFragmentManager()));
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        // One fragment per question row, each given its QuestionBean under "data"; an empty list
        // gives an empty pager.
        for (int i = 0; i < list.size(); i++) {
            ClassFourSpecialFragment fragment = new ClassFourSpecialFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", list.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager_question_viewpager);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_question);
        back = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_back);
        imageViewTime = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_time);
        imageViewTime.setBackgroundResource(R.mipmap.bt_shuliang_nor);
        delete = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_delete);
        number = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_time);
        questionNumber = (TextView) toolbar.findViewById(R.id.textview_question_toolbar_number);
        // Hides the submit button, which only the exam screen uses.
        delete.setVisibility(View.GONE);
        questionNumber.setText("1/" + list.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusUtil event) {
        // Moves one page past pagerNumber; ViewPager clamps the index, so on the last page it
        // stays put.
        viewpager.setCurrentItem(pagerNumber + 1);
        Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
    }

    private class ClassFourViewpagerAdapter extends FragmentStatePagerAdapter {
        public ClassFourViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment, so each page keeps the arguments set in initData.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
