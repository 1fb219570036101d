/*
 * Runs one practice session of subject-one questions: onCreate registers for EventBus, then loads
 * a question list from QuestionSQLite according to the "type" extra, builds one ClassOneFrgment
 * per question with the bean passed as "data", and shows them in a ViewPager. The call order
 * matters: initData fills list, pagerNumber and fragmentList before setViewPagerAdapter reads
 * fragmentList, and setListener then jumps to pagerNumber once the adapter exists. The page
 * listener keeps pagerNumber and the "n/total" toolbar text current, and each EventBusUtil event
 * moves one page past pagerNumber and toasts its message.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.QuestionBean;
import com.example.cy.qqxuechestudent.bean.SingletonTime;
import com.example.cy.qqxuechestudent.fragment.ClassOneFrgment;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

//科目一随机考试和按顺序考试
public class ClassOneActivity extends FragmentActivity{

    private Toolbar toolbar;
    private ImageView back,imageViewTime;
    private TextView questionNumber;
    //删除按钮
    private LinearLayout delete;
    //viewpager控制器
    private ViewPager viewpager;
    //做题页面集合
    private ArrayList<ClassOneFrgment> fragmentList;
    //需要使用到的数据集合
    private ArrayList<QuestionBean> list;
    //记录页面的位置，便于返回
    private int pagerNumber;
    private String type;
    //用来显示当前页数的控件
    private LinearLayout number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classone_question);
        // Registering here is what makes onEventMainThread receive EventBusUtil posts; onDestroy
        // unregisters so a finished activity stops receiving them.
        EventBus.getDefault().register(this);
        initToolbar();
        initView();
        initData();
        setViewPagerAdapter();
        setListener();
    }

    private void initData() {
        // The "type" extra is a precondition: it must be present and be one of the four values
        // tested below, since otherwise type.equals fails or list stays null and list.size() fails
        // in the loop.
        type=getIntent().getStringExtra("type");
        if(type.equals("wrong")){
            // The wrong-question query is keyed by SingletonTime's current value, the same stamp
            // the exam activity sets just before writing its answers.
            list=QuestionSQLite.getInstance(this).querWrongQuestion(SingletonTime.getInstance().getTime(),"88");
        }else if(type.equals("no")){
            list=QuestionSQLite.getInstance(this).queryClassOne();
            // Only this mode seeds pagerNumber from the database; the other modes leave it at 0,
            // so setListener opens them on the first page.
            pagerNumber=QuestionSQLite.getInstance(this).countQuery();
        }else if(type.equals("random")){
            list=QuestionSQLite.getInstance(this).queryClassOne();
            // The shuffle reorders list in place before the fragments are built, so the pages
            // follow the shuffled order and differ on each entry.
            Collections.shuffle(list);
        }else if(type.equals("88")){
            //tag 为 all 时查询全部错题，否则按 tag 查询错题
            String tag=getIntent().getStringExtra("tag");
            if(tag.equals("all")){
                list=QuestionSQLite.getInstance(this).queryAllWrongQuestion(type);
            }else {
                list=QuestionSQLite.getInstance(this).queryTagWrongQuestion(type,tag);
            }
        }
        fragmentList=new ArrayList<ClassOneFrgment>();
        // Fragment i carries list.get(i), so page index, list index and the counter text all refer
        // to the same question.
        for(int i=0;i<list.size();i++){
            ClassOneFrgment fragment=new ClassOneFrgment();
            Bundle bundle=new Bundle();
            bundle.putParcelable("data",list.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }

    private void initToolbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar_question);
        back=(ImageView)toolbar.findViewById(R.id.imageview_question_toolbar_back);
        delete=(LinearLayout)toolbar.findViewById(R.id.linearlayout_question_toolbar_delete);
        number=(LinearLayout)toolbar.findViewById(R.id.linearlayout_question_toolbar_time);
        questionNumber=(TextView)toolbar.findViewById(R.id.textview_question_toolbar_number);
        imageViewTime=(ImageView)toolbar.findViewById(R.id.imageview_question_toolbar_time);
        // The toolbar layout is shared; this screen shows a count icon and hides the delete
        // button, while the exam screen uses that button to hand in.
        imageViewTime.setBackgroundResource(R.mipmap.bt_shuliang_nor);
        delete.setVisibility(View.GONE);
    }
    private void initView(){
        viewpager=(ViewPager)findViewById(R.id.viewpager_question_viewpager);
    }
    private void setListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //因为页面上的控件的显示的值应该是大于position的
                questionNumber.setText((position+1)+"/"+list.size());
                // onEventMainThread reads this value to decide which page comes next.
                pagerNumber=position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //跳转到上次做题的页面
        viewpager.setCurrentItem(pagerNumber);
    }
    private void setViewPagerAdapter(){

                viewpager.setAdapter(new ViewPagerClassAdapter());

    }

    private class viewpagerAdapter extends FragmentStatePagerAdapter{

        public viewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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

    public void onEventMainThread(EventBusUtil bean){
        // Advances relative to the page the listener last reported; on the last page the index is
        // clamped and the pager stays put.
        viewpager.setCurrentItem(pagerNumber+1);
        Toast.makeText(this,bean.getMsg(),Toast.LENGTH_SHORT).show();
    }
    /**
     * Each page object is the fragment's root view, so isViewFromObject is a plain identity check
     * against what instantiateItem returns.
     */
    private class ViewPagerClassAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                               Object object) {
            // Only the view is detached; the fragment stays added, so a later instantiateItem
            // skips the transaction and reuses the same view.
            container.removeView(fragmentList.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment=fragmentList.get(position);
            if(!fragment.isAdded()){
                // The fragment is added by tag only, with no container id, so the manager creates
                // its view and this adapter places that view into the pager.
                FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
                ft.add(fragment,fragment.getClass().getSimpleName());
                ft.commit();
                // executePendingTransactions runs the add immediately instead of on a later loop,
                // so getView below is read after the fragment has been added.
                getSupportFragmentManager().executePendingTransactions();
            }
            // A view still attached to a parent cannot be added again, so it is only added when it
            // has no parent, and the same view is returned either way.
            if(fragment.getView().getParent()==null){
                container.addView(fragment.getView());
            }
            return fragment.getView();
        }
    }
}
