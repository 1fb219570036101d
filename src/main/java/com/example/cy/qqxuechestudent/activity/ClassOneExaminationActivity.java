/*
 * Runs a 45-minute, 100-question subject-one mock exam, or replays the same paper read-only when
 * type is "look". In "no" mode the questions come from QuestionSQLite, are shuffled, and the order
 * is kept in SinglertonQuestionLook so "look" mode rebuilds the identical paper. Each page is a
 * ClassOneExaminationFragment given the question, its 1-based number and the mode; a grid of 100
 * numbered cells mirrors the pages, and EventBus messages "yesnext" and "wrongnext" move to the
 * next page, mark the cell and update the right and wrong counters. A CountDownTimer writes mm:ss
 * to the toolbar and to remainingTime. All three hand-in paths (submit button, the 11th-wrong
 * dialog, time up) stamp SingletonTime, write every queued SingletonQuestion answer to the
 * database, clear the queue and open ExamResults.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.bean.ExaminationQuestionBean;
import com.example.cy.qqxuechestudent.bean.QuestionBean;
import com.example.cy.qqxuechestudent.bean.SinglertonQuestionLook;
import com.example.cy.qqxuechestudent.bean.SingletonQuestion;
import com.example.cy.qqxuechestudent.bean.SingletonTime;
import com.example.cy.qqxuechestudent.bean.SingletonTypeDesc;
import com.example.cy.qqxuechestudent.fragment.ClassOneExaminationFragment;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;
import com.example.cy.qqxuechestudent.view.ViewDialog;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

//科目一模拟考试，限时45分钟
public class ClassOneExaminationActivity extends FragmentActivity{
    private Toolbar toolbar;
    /**
     * Redrawn after every scored answer so cell colours follow gridList.
     */
    private gridViewAdapter gridAdapter;
    private ImageView back,up;
    private LinearLayout number;
    //删除按钮
    private LinearLayout delete;
    //本页面只用到了时间，用来显示离考试结束的时间
    private TextView time,rightNum,wrongNum;
    /**
     * Created in initData, started at the end of setListener and cancelled in onDestroy, so no
     * tick or time-up dialog arrives after the activity is gone.
     */
    private MyCount mc;
    //viewpager控制器
    private ViewPager viewpager;
    //做题页面集合
    private ArrayList<ClassOneExaminationFragment> fragmentList;
    //需要使用到的数据集合
    private ArrayList<QuestionBean> list;
    //记录页面的位置，便于实时翻页
    private int pagerNumber;
    private ClassOneExaminationViewAdapter adapter;
    private String type;
    private GridView gridview;
    /**
     * Parallel to fragmentList: cell i belongs to page i, and its status string is "0", "1" or "2"
     * as described on the counters below.
     */
    private ArrayList<ExaminationQuestionBean> gridList;
    private RelativeLayout relativeLayout;
    //开始所显示区域
    private int gridViewHeight;
    //区分是否在最开始状态的标识符
    private boolean flag=true;
    //答对和答错的题数；格子状态 0 未做 1 对 2错
    private int rightNumber=0,wrongNumber=0;
    /**
     * Holds the most recently built dialog; each showDialog call replaces it, and the "continue"
     * buttons dismiss whatever this field holds.
     */
    private ViewDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classone_question_examination);
        EventBus.getDefault().register(this);
        // Answers left queued by an exam that was given up are not handed in with this one.
        SingletonQuestion.getInstance(this).clear();
        type=getIntent().getStringExtra("type");
        // type must be "no" or "look"; any other value leaves list null and initData fails. "look"
        // also depends on a paper stored by an earlier "no" run.
        if(type.equals("no")){
            list=QuestionSQLite.getInstance(this).ExaminationQuery();
            Collections.shuffle(list);
            //将随机后的题目保存起来，以便查看结果和模拟考试使用同一份题目
            SinglertonQuestionLook.getInstance().setData(list);
        }else if(type.equals("look")){
            list=SinglertonQuestionLook.getInstance().getData();
        }


        initToolbar();
        initView();
        initData();
        setViewAdapter();

        setListener();

    }
    private void initData(){
        // 2,700,000 ms is 45 × 60 × 1000, the 45-minute limit, ticking once a second.
        mc=new MyCount(2700000,1000);
        fragmentList=new ArrayList<>();
        // The count is fixed at 100, so list must hold at least 100 questions or list.get(i)
        // throws.
        for(int i=0;i<100;i++){
            ClassOneExaminationFragment fragment=new ClassOneExaminationFragment();
            Bundle bundle=new Bundle();
            bundle.putParcelable("data",list.get(i));
            // The number is 1-based, so the first page is labelled "1".
            bundle.putString("num",(i+1)+"");
            if(type.equals("no")){
                //用来区分是做题模式还是查看结果模式
                bundle.putString("type","no");
            }else if(type.equals("look")){
                bundle.putString("type","look");
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        gridList=new ArrayList<ExaminationQuestionBean>();
        // Labels run from "1" to "100" to match the page numbers, and every cell starts
        // unanswered.
        for (int i=1;i<101;i++){
            ExaminationQuestionBean bean=new ExaminationQuestionBean();
            bean.setData((i) + "");
            bean.setStatus("0");
            gridList.add(bean);

        }
    }


    private void initToolbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar_question);
        back=(ImageView)toolbar.findViewById(R.id.imageview_question_toolbar_back);
        delete=(LinearLayout)toolbar.findViewById(R.id.linearlayout_question_toolbar_delete);
        number=(LinearLayout)toolbar.findViewById(R.id.linearlayout_question_toolbar_time);
        //布局通用，但是文字不通用
        time =(TextView)toolbar.findViewById(R.id.textview_question_toolbar_number);
    }
    private void initView(){
        viewpager=(ViewPager)findViewById(R.id.viewpager_classone_question_examination_viewpager);
        gridview=(GridView)findViewById(R.id.gridview_classone_question_examination_gridview);
        relativeLayout=(RelativeLayout)findViewById(R.id.relative_classone_question_examination_relative);
        up=(ImageView)findViewById(R.id.imageview_classone_question_examination_up);
        rightNum=(TextView)findViewById(R.id.textview_classone_question_examination_rightnum);
        wrongNum=(TextView)findViewById(R.id.textview_classone_question_examination_wrongnum);
    }

    private void setListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("back");
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling the grid with the pager keeps the current question's cell in view.
                pagerNumber =position;
                gridview.smoothScrollToPosition(pagerNumber);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position equals page index, so tapping a cell opens that question.
                viewpager.setCurrentItem(position);
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap records the grid's laid-out height, then enlarges it to 3/5 of the
                // display height; the division happens first, so a 1920 px display gives 1920/5*3
                // = 1152. The next tap restores the recorded height.
                if(flag){
                    flag=false;
                    gridViewHeight =gridview.getHeight();
                    up.setBackgroundResource(R.mipmap.down);
                    LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(gridview.getMeasuredWidth(),getWindowManager().getDefaultDisplay().getHeight()/5*3);
                    gridview.setLayoutParams(p);

                }else {
                    flag=true;
                    up.setBackgroundResource(R.mipmap.up);
                    LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(gridview.getMeasuredWidth(), gridViewHeight);
                    gridview.setLayoutParams(p);
                }
            }
        });
        // The countdown starts only after every listener is attached.
        mc.start();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("submit");
            }
        });
    }
    private void setViewAdapter(){
        adapter=new ClassOneExaminationViewAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        gridAdapter=new gridViewAdapter();
        gridview.setAdapter(gridAdapter);
    }

    private class ClassOneExaminationViewAdapter extends FragmentStatePagerAdapter{

        public ClassOneExaminationViewAdapter(FragmentManager fm) {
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
        mc.cancel();
    }

    public void onEventMainThread(EventBusUtil bean){
        // The cell and counters are updated at pagerNumber, the index last reported by the page
        // listener.
        viewpager.setCurrentItem(pagerNumber +1);
        if(bean.getMsg().equals("wrongnext")){
            gridList.get(pagerNumber).setStatus("2");
            wrongNumber++;
            wrongNum.setText("" + wrongNumber);
            // The check uses == rather than >=, so the dialog opens once, at exactly the 11th
            // wrong answer, and not again for the 12th and later.
            if(wrongNumber==11){
                showDialog("wrong");
            }
        }else if(bean.getMsg().equals("yesnext")){
            gridList.get(pagerNumber).setStatus("1");
            rightNumber++;
            rightNum.setText("" + rightNumber);
        }
        gridAdapter.notifyDataSetChanged();
    }

    //考试模式下拦截返回键，弹出确认对话框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This local flag shadows the grid-toggle field, which this method leaves untouched.
        boolean flag;
        // Only in exam mode is the back key consumed, opening the give-up dialog
        // instead of leaving.
        if(type.equals("no")){
//            监听返回键
            if(keyCode==KeyEvent.KEYCODE_BACK){
                showDialog("back");
                flag=true;
            }else {
                flag=super.onKeyDown(keyCode,event);
            }
        }else {
            flag=super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    //对话框，用来提醒用户是否提交试卷
    private void showDialog(String stat){
        View view= LayoutInflater.from(this).inflate(R.layout.layout_dialog,null);
        dialog=new ViewDialog(this,view);
        TextView text=(TextView) dialog.findViewById(R.id.textview_dialog_text);
        TextView left=(TextView)dialog.findViewById(R.id.textview_dialog_left);
        TextView right=(TextView)dialog.findViewById(R.id.textview_dialog_right);
        if(stat.equals("back")){
            //放弃

            text.setText("您还有"+(fragmentList.size()-(wrongNumber+rightNumber))+"题未做，是否放弃本次考试");
            left.setText("放弃");
            right.setText("继续考试");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else if(stat.equals("submit")){
            text.setText("您还有"+(fragmentList.size()-(wrongNumber+rightNumber))+"题未做，确认交卷吗？");
            left.setText("交卷");
            right.setText("继续答题");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time is stamped once, before the loop, so every row written for this
                    // exam carries the same value that the wrong-question mode of the practice
                    // screen later queries by.
                    SingletonTime.getInstance().setTime();
                    //将数据库写进去
                    for(SingletonTypeDesc desc: SingletonQuestion.getInstance(ClassOneExaminationActivity.this)){
                        QuestionSQLite.getInstance(ClassOneExaminationActivity.this)
                                .add(desc.getQues_id(),desc.getRcd_type(),desc.getAnr_rst(),desc.getAnr_cnt(),desc.getAnr_time(), SingletonTime.getInstance().getTime());
                    }
                    // Clearing after the write keeps these answers from being written again by a
                    // later hand-in.
                    SingletonQuestion.getInstance(ClassOneExaminationActivity.this).clear();

                    Intent intent=new Intent();
                    // "class" tells ExamResults which subject the results belong to; "time" is the
                    // last displayed countdown value.
                    intent.putExtra("class","1");
                    // remainingTime is mm:ss from the last tick.
                    intent.putExtra("time",remainingTime);
                    intent.setClass(ClassOneExaminationActivity.this,ExamResults.class);
                    startActivity(intent);
                    finish();
                    finish();
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else if (stat.equals("wrong")){
            text.setText("您已答错"+wrongNumber+"题，是否继续答题");
            left.setText("交卷");
            right.setText("继续答题");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same hand-in sequence as the submit button: stamp, write queued answers,
                    // clear, then show results.
                    SingletonTime.getInstance().setTime();
                    //将数据库写进去
                    for(SingletonTypeDesc desc: SingletonQuestion.getInstance(ClassOneExaminationActivity.this)){
                        QuestionSQLite.getInstance(ClassOneExaminationActivity.this)
                                .add(desc.getQues_id(),desc.getRcd_type(),desc.getAnr_rst(),desc.getAnr_cnt(),desc.getAnr_time(), SingletonTime.getInstance().getTime());
                    }
                    //对整个应用一次性答题答案进行清空
                    SingletonQuestion.getInstance(ClassOneExaminationActivity.this).clear();

                    Intent intent=new Intent();
                    intent.putExtra("class","1");
                    intent.putExtra("time",remainingTime);
                    intent.setClass(ClassOneExaminationActivity.this,ExamResults.class);
                    startActivity(intent);
                    finish();
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
       dialog.show();
    }
    /**
     * Time-up dialog with one button and no way to continue, so the only exit is handing in the
     * paper.
     */
    private void showDialogOneSelect(){
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_one_select,null);
        dialog=new ViewDialog(this,view);
        TextView text=(TextView)dialog.findViewById(R.id.textview_dialog_one_select_text);
        TextView left=(TextView)dialog.findViewById(R.id.textview_dialog_one_select_left);
        text.setText("时间到");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonTime.getInstance().setTime();
                //将数据库写进去
                for(SingletonTypeDesc desc: SingletonQuestion.getInstance(ClassOneExaminationActivity.this)){
                    QuestionSQLite.getInstance(ClassOneExaminationActivity.this)
                            .add(desc.getQues_id(),desc.getRcd_type(),desc.getAnr_rst(),desc.getAnr_cnt(),desc.getAnr_time(), SingletonTime.getInstance().getTime());
                }
                //对整个应用一次性答题答案进行清空
                SingletonQuestion.getInstance(ClassOneExaminationActivity.this).clear();

                Intent intent=new Intent();
                intent.putExtra("class","1");
                intent.putExtra("time",remainingTime);
                intent.setClass(ClassOneExaminationActivity.this,ExamResults.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Written on every tick and read by all three hand-in paths, so results show the time still
     * left at the last tick.
     */
    private String remainingTime;
    //考试倒计时
    private class MyCount extends CountDownTimer{

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //时间到，提示交卷
            showDialogOneSelect();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only minutes and seconds are shown, which is enough because the countdown never
            // exceeds 45 minutes; 2,699,000 ms shows "44:59". The duration is read in UTC, so the
            // phone's zone offset (e.g. +05:30) doesn't shift the minutes.
            DateFormat dateFormat=new SimpleDateFormat("mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String remaining=dateFormat.format(new Date(millisUntilFinished));
            remainingTime=remaining;
            time.setText(remaining);
        }
    }
    /**
     * Grid of question numbers; each cell is coloured by its gridList status.
     */
    private class gridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return gridList.size();
        }

        @Override
        public Object getItem(int position) {
            return gridList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView==null){
                holder=new GridViewHolder();
                // Inflation happens only for new cells; recycled ones get their holder back from
                // the view tag.
                convertView= LayoutInflater.from(ClassOneExaminationActivity.this).inflate(R.layout.layout_grid_item,null);
                holder.textView=(TextView)convertView.findViewById(R.id.textview_grid_item_textview);
                convertView.setTag(holder);
            }else {
                holder=(GridViewHolder)convertView.getTag();
            }
            // Views are recycled, so the background and text colour are reset before the status
            // is applied.
            holder.textView.setBackgroundResource(R.drawable.grid_normail);
            holder.textView.setTextColor(Color.BLACK);
            ExaminationQuestionBean bean=gridList.get(position);
            holder.textView.setText(bean.getData());
            // Status "0" keeps the neutral look set just above; "1" turns the cell green and "2"
            // red.
            if(bean.getStatus().equals("1")){
                holder.textView.setBackgroundResource(R.drawable.grid_yes);
                holder.textView.setTextColor(Color.parseColor("#60da63"));
            }else if(bean.getStatus().equals("2")){
                holder.textView.setBackgroundResource(R.drawable.grid_no);
                holder.textView.setTextColor(Color.parseColor("#eb6b7a"));
            }
            return convertView;
        }
        class GridViewHolder{
            TextView textView;
        }
    }
}
