/*
 * Lets the user page through the practice questions of one type, one question per page. The type
 * id comes from the intent extra "type". The questions are loaded from the local QuestionSQLite
 * store, and each one is wrapped in its own ClassOneSpecialFragment, which receives it as the
 * parcelable argument "data". A ViewPager shows these fragments, and the toolbar shows the current
 * position as "n/total". The activity registers with EventBus while it exists, and each
 * EventBusUtil event it receives moves the pager one page past pagerNumber and shows the event
 * message as a toast.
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
import com.example.cy.qqxuechestudent.fragment.ClassOneSpecialFragment;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 驾照考试专项练习
 */
public class ClassOneSpecialActivity extends FragmentActivity {
    /**
     * Questions of the chosen type, in the order typeQueryClassOne returns them; its size is the
     * total shown in the toolbar counter and the number of pages.
     */
    private ArrayList<QuestionBean> list;
    private ArrayList<ClassOneSpecialFragment> fragmentList;
    private Toolbar toolbar;
    private ImageView back;
    private LinearLayout delete;
    private LinearLayout number;
    private TextView questionNumber;
    private ImageView imageViewTime;
    private ViewPager viewpager;
    /**
     * Page index that the event handler advances from. It starts as the count returned by
     * countQueryClassOneSpecial and is overwritten with the page position once the pager reports
     * scrolling.
     */
    private int pagerNumber;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classone_question);
        typeId = getIntent().getStringExtra("type");
        pagerNumber = QuestionSQLite.getInstance(this).countQueryClassOneSpecial(typeId);
        EventBus.getDefault().register(this);
        // Views are bound before setListener attaches listeners to them, and initData fills
        // fragmentList before setViewPagerAdapter hands it to the adapter; reordering these calls
        // would dereference null fields.
        initToolbar();
        initView();
        initData();
        setViewPagerAdapter();
        setListener();
    }

    private void initData() {
        list = QuestionSQLite.getInstance(this).typeQueryClassOne(typeId);
        fragmentList = new ArrayList<>();
        // Builds one fragment per question up front; an empty query result gives an empty pager.
        for (int i = 0; i < list.size(); i++) {
            ClassOneSpecialFragment fragment = new ClassOneSpecialFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", list.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_question);
        back = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_back);
        imageViewTime = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_time);
        imageViewTime.setBackgroundResource(R.mipmap.bt_shuliang_nor);
        delete = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_delete);
        number = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_time);
        questionNumber = (TextView) toolbar.findViewById(R.id.textview_question_toolbar_number);
        // The delete group in the shared question toolbar is hidden on this screen.
        delete.setVisibility(View.GONE);
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager_question_viewpager);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs repeatedly while the pager moves, with position being the leftmost visible
                // page. For example, with 10 questions, settling on index 2 shows "3/10" and sets
                // pagerNumber to 2.
                questionNumber.setText((position + 1) + "/" + list.size());
                pagerNumber = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setViewPagerAdapter() {
        viewpager.setAdapter(new viewpagerAdapter(getSupportFragmentManager()));
    }

    private class viewpagerAdapter extends FragmentStatePagerAdapter {
        public viewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the same prebuilt instance each time it is asked, so a page recreated by
            // FragmentStatePagerAdapter still carries its question in the arguments Bundle.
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
        // Unregisters to match the register call in onCreate, so the bus no longer delivers events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its method name and calls it on the main thread, which allows
     * it to touch the pager and show a toast.
     */
    public void onEventMainThread(EventBusUtil event) {
        // Moves one page forward. ViewPager clamps an index past the end to the last page, so an
        // event on the last question leaves the pager there.
        viewpager.setCurrentItem(pagerNumber + 1);
        Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
