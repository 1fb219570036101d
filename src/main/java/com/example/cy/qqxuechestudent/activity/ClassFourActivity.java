/*
 * Pages through driving-test questions for the fourth subject, one fragment per question. The
 * "type" extra picks the source from QuestionSQLite: wrong answers for the current time, all
 * questions with a saved start page, all questions shuffled, or wrong answers filtered by a "tag"
 * extra. Each question bean goes to a ClassFourFragment as Parcelable "data", and a ViewPager
 * shows them with a "position/total" counter in the toolbar. The activity is registered on
 * EventBus while it exists, and each EventBusUtil event moves to the next page and shows the
 * event's message.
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
import com.example.cy.qqxuechestudent.bean.SingletonTime;
import com.example.cy.qqxuechestudent.fragment.ClassFourFragment;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class ClassFourActivity extends FragmentActivity{
    /**
     * Index of the current page. It starts at the saved count for type "no" and otherwise at 0,
     * follows scrolling, and the event handler reads it to advance.
     */
    private int pagerNumber = 0;
    private String type;
    private ImageView back;
    private ViewPager viewpager;
    private Toolbar toolbar;
    private ImageView imageViewTime;
    private LinearLayout delete;
    private LinearLayout number;
    private TextView questionNumber;
    private ArrayList<ClassFourFragment> fragmentList;
    private ArrayList<QuestionBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classone_question);
        type = getIntent().getStringExtra("type");

        // For "wrong", the time from SingletonTime and "99" are passed to the query, and for "99"
        // the same string becomes the first query argument. "random" shuffles the loaded list in
        // place, so the page order changes on every launch.
        if (type.equals("wrong")){
            list = QuestionSQLite.getInstance(this).querWrongQuestion(SingletonTime.getInstance().getTime(),"99");
        }else if (type.equals("no")){
            list = QuestionSQLite.getInstance(this).queryClassFour();
            pagerNumber = QuestionSQLite.getInstance(this).countQueryClassFour();
        }else if (type.equals("random")){
            list = QuestionSQLite.getInstance(this).queryClassFour();
            Collections.shuffle(list);
        }else if (type.equals("99")){
            String tag = getIntent().getStringExtra("tag");
            if (tag.equals("all")){
                list = QuestionSQLite.getInstance(this).queryAllWrongQuestion(type);
            }else {
                list = QuestionSQLite.getInstance(this).queryTagWrongQuestion(type,tag);
            }
        }
        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        // The list must already be loaded because initToolbar reads its size for the "1/N" label.
        // Fragments are built before the adapter reads them, and the listener runs last so
        // setCurrentItem has pages to move to.
        initToolbar();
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
                // Called repeatedly while a page moves, with the leftmost visible position, so at
                // position 4 of 20 questions the label reads "5/20".
                pagerNumber = position;
                questionNumber.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the page in pagerNumber, which is the saved count for "no" and 0 for every
        // other type.
        viewpager.setCurrentItem(pagerNumber);
    }
    private void setViewAdapter() {
        viewpager.setAdapter(new ClassFourViewpagerAdapter(getSupportFragmentManager()));
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ClassFourFragment classFourFragment = new ClassFourFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its question only through this argument bundle, under the key
            // "data".
            bundle.putParcelable("data", list.get(i));
            classFourFragment.setArguments(bundle);
            fragmentList.add(classFourFragment);
        }
    }
    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager_question_viewpager);
    }
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_question);
        back = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_back);
        imageViewTime = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_time);
        // The time icon slot is reused to show the question-count icon on this screen.
        imageViewTime.setBackgroundResource(R.mipmap.bt_shuliang_nor);
        delete = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_delete);
        number = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_time);
        questionNumber = (TextView) toolbar.findViewById(R.id.textview_question_toolbar_number);
        delete.setVisibility(View.GONE);
        questionNumber.setText("1/" + list.size());
    }
    /**
     * Returns the pre-built instances from fragmentList rather than creating new ones. The state
     * adapter may destroy pages that are off screen and later ask for them again.
     */
    private class ClassFourViewpagerAdapter extends FragmentStatePagerAdapter {
        public ClassFourViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            //当这个方法被调用时，系统会将position的值一同传进来
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //在post中声明接收类型
    public void onEventMainThread(EventBusUtil eventBusUtil) {
        // Moves one page past the last recorded position. ViewPager clamps the index, so on the
        // last question the page stays put, though the toast still appears.
        viewpager.setCurrentItem(pagerNumber + 1);
        Toast.makeText(this, eventBusUtil.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
