/*
 * Runs a 50-question class-four exam, either freshly drawn or replayed for review, with a pager of
 * question fragments and an answer-sheet grid that share one index. onCreate picks the question
 * list by the "type" extra and builds one fragment and one grid status bean per question. It then
 * starts the countdown. onEventMainThread turns each "wrongnext" or "yesnext" message into a page
 * advance, a coloured grid cell and a counter update. Handing in by the submit dialog, the
 * sixth-wrong prompt or time-up follows the same steps: write the answers held in
 * SingletonQuestion to QuestionSQLite under one timestamp, clear them, and open ExamResults.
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
import com.example.cy.qqxuechestudent.fragment.ClassFourExaminationFragment;
import com.example.cy.qqxuechestudent.util.EventBusUtil;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;
import com.example.cy.qqxuechestudent.view.ViewDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Exam screen: a pager of question fragments, an answer-sheet grid that can be expanded, a
 * 30-minute countdown, and right/wrong counts that arrive as EventBus messages from the fragments.
 */
public class ClassFourExaminationActivity extends FragmentActivity {
    private ViewPager viewpager;
    private GridView gridview;
    private RelativeLayout relativeLayout;
    private ImageView up, back, imageViewTime;
    /**
     * True while the grid has its layout height, false while it is expanded; each tap on
     * relativeLayout flips it.
     */
    private boolean flag = true;
    /**
     * Index of the page last reported by onPageScrolled; onEventMainThread uses it to pick the
     * grid cell to mark and the page to move on from.
     */
    private int pagerNumber;
    /**
     * Grid height captured just before expanding, and put back when the grid collapses again.
     */
    private int gridViewHeight;
    private ArrayList<QuestionBean> list;
    private ArrayList<ClassFourExaminationFragment> fragmentList;
    /**
     * One bean per grid cell, labelled "1" to "50", whose status "0", "1" or "2" the grid adapter
     * reads to colour the cell as unanswered, right or wrong.
     */
    private ArrayList<ExaminationQuestionBean> gridList;
    private ClassFourExaminationGridAdapter gridAdapter;
    /**
     * Together with wrongNumber, subtracted from fragmentList.size() to give the unanswered count
     * shown in the dialogs.
     */
    private int rightNumber = 0;
    private int wrongNumber = 0;
    private TextView rightNum, wrongNum;
    private LinearLayout delete, number;
    private ViewDialog dialog;
    /**
     * Last "mm:ss" text written by onTick, passed to ExamResults as the "time" extra.
     */
    private String remainingTime;
    private Toolbar toolbar;
    private String type;
    /**
     * Bound in initToolbar to the toolbar text view that MyCount writes the countdown into.
     */
    private TextView time;
    private TextView questionNumber;
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classone_question_examination);
        EventBus.getDefault().register(this);
        // Answers left queued by an exam that was given up are not handed in with this one.
        SingletonQuestion.getInstance(this).clear();
        type = getIntent().getStringExtra("type");
        // Only "no" and "look" assign list: "no" draws and shuffles a new set, and "look" reuses
        // the set the last "no" run stored.
        if (type.equals("no")) {
            list = QuestionSQLite.getInstance(this).ExaminationQueryClassFour();
            Collections.shuffle(list);
            // Stored after shuffling, so a later "look" visit shows the questions in the same
            // order as this exam.
            SinglertonQuestionLook.getInstance().setData(list);
        } else if (type.equals("look")) {
            list = SinglertonQuestionLook.getInstance().getData();
        }
        // Order matters: initView reads a view from toolbar, which initToolbar sets, and
        // setListener starts mc, which initData creates. setViewAdapter also needs the lists that
        // initData fills.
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
                // Runs on every scroll frame, so pagerNumber follows the page under the finger.
                // The grid scrolls to keep that question's cell in view.
                pagerNumber = position;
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
                // Grid cell n and pager page n are the same question, so a tap jumps straight to
                // it.
                viewpager.setCurrentItem(position);
            }
        });
        //Grid显示和隐藏
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    flag = false;
                    // The height is read before the new layout params replace it, so the collapse
                    // branch can restore it.
                    gridViewHeight = gridview.getHeight();
                    up.setBackgroundResource(R.mipmap.down);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            gridview.getMeasuredWidth(),
                            getWindowManager().getDefaultDisplay().getHeight() / 5 * 3);
                    gridview.setLayoutParams(params);
                } else {
                    flag = true;
                    up.setBackgroundResource(R.mipmap.up);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            gridview.getMeasuredWidth(), gridViewHeight);
                    gridview.setLayoutParams(params);
                }
            }
        });
        //计时器
        mc.start();
        //交卷
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("submit");
            }
        });
    }

    private void setViewAdapter() {
        // The grid adapter and the pager adapter both read the lists that initData built.
        gridAdapter = new ClassFourExaminationGridAdapter();
        gridview.setAdapter(gridAdapter);
        viewpager.setAdapter(new ClassFourExaminationViewAdapter(getSupportFragmentManager()));
    }

    private void initData() {
        // 30 * 60 * 1000 = 1,800,000 ms in total, with one tick per second.
        mc = new MyCount(30 * 60 * 1000L, 1000L);
        fragmentList = new ArrayList<>();
        // Reads list positions 0 through 49, one per grid cell, so list must hold at least 50
        // entries. Each fragment is told the mode so it can tell answering from reviewing.
        for (int i = 0; i < 50; i++) {
            ClassFourExaminationFragment fragment = new ClassFourExaminationFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", list.get(i));
            if (type.equals("no")) {
                bundle.putString("type", "no");
            } else if (type.equals("look")) {
                bundle.putString("type", "look");
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Labels run from 1, while the cells are read by 0-based position, so the cell at position
        // 0 shows "1".
        gridList = new ArrayList<>();
        for (int i = 1; i < 51; i++) {
            ExaminationQuestionBean bean = new ExaminationQuestionBean();
            bean.setData("" + i);
            // Every cell starts as "0", which the grid adapter draws grey with the normal
            // background.
            bean.setStatus("0");
            gridList.add(bean);
        }
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager_classone_question_examination_viewpager);
        gridview = (GridView) findViewById(R.id.gridview_classone_question_examination_gridview);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_classone_question_examination_relative);
        up = (ImageView) findViewById(R.id.imageview_classone_question_examination_up);
        rightNum = (TextView) findViewById(R.id.textview_classone_question_examination_rightnum);
        wrongNum = (TextView) findViewById(R.id.textview_classone_question_examination_wrongnum);
        // imageViewTime is looked up on toolbar, which is why initToolbar has to run before this
        // method.
        imageViewTime = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_time);
        imageViewTime.setBackgroundResource(R.mipmap.bt_shuliang_nor);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_question);
        back = (ImageView) toolbar.findViewById(R.id.imageview_question_toolbar_back);
        delete = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_delete);
        // In this screen, delete is the submit button, and the view with the toolbar's "number" id
        // holds the countdown text.
        number = (LinearLayout) toolbar.findViewById(R.id.linearlayout_question_toolbar_time);
        time = (TextView) toolbar.findViewById(R.id.textview_question_toolbar_number);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further ticks and onFinish, so the time-up dialog is not raised for an
        // activity that has been destroyed.
        mc.cancel();
    }

    //记录答题结果,答错第6道时弹出提示
    public void onEventMainThread(EventBusUtil event) {
        // Every message moves the pager one page on, whatever its text; ViewPager clamps the
        // index, so on the last page it stays put.
        viewpager.setCurrentItem(pagerNumber + 1);
        if (event.getMsg().equals("wrongnext")) {
            // Marks the cell at pagerNumber, the page index last reported by the pager's scroll
            // callback.
            gridList.get(pagerNumber).setStatus("2");
            wrongNumber++;
            wrongNum.setText(wrongNumber + "");
            // Uses ==, so the prompt appears once, when the sixth wrong answer arrives, and not
            // on later ones.
            if (wrongNumber == 6) {
                showDialog("wrong");
            }
        } else if (event.getMsg().equals("yesnext")) {
            gridList.get(pagerNumber).setStatus("1");
            rightNumber++;
            rightNum.setText(rightNumber + "");
        }
        // Redraws the grid so the changed cell takes its right or wrong colour.
        gridAdapter.notifyDataSetChanged();
    }

    //返回键弹出放弃考试提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so leaving goes through the give-up dialog instead
        // of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("back");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //三种dialog
    private void showDialog(String s) {
        // Each call inflates a new dialog and stores it in dialog, so the dismiss handlers act on
        // the one most recently shown.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        dialog = new ViewDialog(this, view);
        TextView text = (TextView) dialog.findViewById(R.id.textview_dialog_text);
        TextView left = (TextView) dialog.findViewById(R.id.textview_dialog_left);
        TextView right = (TextView) dialog.findViewById(R.id.textview_dialog_right);
        if (s.equals("back")) {
            // For example, 50 questions with 12 right and 3 wrong gives 50 - (3 + 12) = 35
            // unanswered.
            text.setText("您还有" + (fragmentList.size() - (wrongNumber + rightNumber)) +
                    "题未做，是否放弃本次考试");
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
        } else if (s.equals("submit")) {
            text.setText("您还有" + (fragmentList.size() - (wrongNumber + rightNumber)) +
                    "题未做，确认交卷吗？");
            left.setText("交卷");
            right.setText("继续答题");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission order: the time is set once so that every saved record shares the
                    // same timestamp. The answers are then written to the database and the
                    // in-memory list is cleared, so the next exam starts empty. The result screen
                    // receives class "4" and the countdown text last stored in remainingTime.
                    SingletonTime.getInstance().setTime();
                    for (SingletonTypeDesc desc : SingletonQuestion.getInstance(ClassFourExaminationActivity.this)) {
                        QuestionSQLite.getInstance(ClassFourExaminationActivity.this)
                                .add(desc.getQues_id(), desc.getRcd_type(), desc.getAnr_rst(),
                                        desc.getAnr_cnt(), desc.getAnr_time(), SingletonTime.getInstance().getTime());
                    }
                    SingletonQuestion.getInstance(ClassFourExaminationActivity.this).clear();
                    Intent intent = new Intent();
                    intent.putExtra("class", "4");
                    intent.putExtra("time", remainingTime);
                    intent.setClass(ClassFourExaminationActivity.this, ExamResults.class);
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
        } else if (s.equals("wrong")) {
            // Handing in here follows the same steps as the submit dialog; "continue" only
            // dismisses it, and because the check uses ==, later wrong answers do not show it
            // again.
            text.setText("您已答错" + wrongNumber + "题，是否继续答题");
            left.setText("交卷");
            right.setText("继续答题");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingletonTime.getInstance().setTime();
                    for (SingletonTypeDesc desc : SingletonQuestion.getInstance(ClassFourExaminationActivity.this)) {
                        QuestionSQLite.getInstance(ClassFourExaminationActivity.this)
                                .add(desc.getQues_id(), desc.getRcd_type(), desc.getAnr_rst(),
                                        desc.getAnr_cnt(), desc.getAnr_time(), SingletonTime.getInstance().getTime());
                    }
                    SingletonQuestion.getInstance(ClassFourExaminationActivity.this).clear();
                    Intent intent = new Intent();
                    intent.putExtra("class", "4");
                    intent.putExtra("time", remainingTime);
                    intent.setClass(ClassFourExaminationActivity.this, ExamResults.class);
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
     * Raised by MyCount.onFinish. Its only button hands in the exam with the same steps as the
     * submit dialog, so there is no option to keep answering.
     */
    private void showDialogOneSelect() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_one_select, null);
        dialog = new ViewDialog(this, view);
        TextView text = (TextView) dialog.findViewById(R.id.textview_dialog_one_select_text);
        TextView left = (TextView) dialog.findViewById(R.id.textview_dialog_one_select_left);
        text.setText("时间到");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonTime.getInstance().setTime();
                for (SingletonTypeDesc desc : SingletonQuestion.getInstance(ClassFourExaminationActivity.this)) {
                    QuestionSQLite.getInstance(ClassFourExaminationActivity.this)
                            .add(desc.getQues_id(), desc.getRcd_type(), desc.getAnr_rst(),
                                    desc.getAnr_cnt(), desc.getAnr_time(), SingletonTime.getInstance().getTime());
                }
                SingletonQuestion.getInstance(ClassFourExaminationActivity.this).clear();
                Intent intent = new Intent();
                intent.putExtra("class", "4");
                intent.putExtra("time", remainingTime);
                intent.setClass(ClassFourExaminationActivity.this, ExamResults.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    //viewpager适配器
    private class ClassFourExaminationViewAdapter extends FragmentStatePagerAdapter {
        public ClassFourExaminationViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position instead of creating one, so each page
            // keeps the arguments set in initData.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    //gridview适配器
    private class ClassFourExaminationGridAdapter extends BaseAdapter {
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
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in the tag, which avoids a fresh inflate
            // and lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ClassFourExaminationActivity.this)
                        .inflate(R.layout.layout_grid_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textview_grid_item_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ExaminationQuestionBean bean = gridList.get(position);
            // Grey and the normal background are reset first because a recycled view may still
            // show another cell's right or wrong colours.
            holder.textView.setTextColor(Color.GRAY);
            holder.textView.setBackgroundResource(R.drawable.grid_normail);
            holder.textView.setText(bean.getData());
            // Status "1" gives the green "right" look and "2" the red "wrong" look; "0" keeps the
            // reset look.
            if (bean.getStatus().equals("1")) {
                holder.textView.setBackgroundResource(R.drawable.grid_yes);
                holder.textView.setTextColor(Color.parseColor("#60da63"));
            } else if (bean.getStatus().equals("2")) {
                holder.textView.setBackgroundResource(R.drawable.grid_no);
                holder.textView.setTextColor(Color.parseColor("#eb6b7a"));
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    //计时器
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Time is up: the exam can only be handed in from here.
            showDialogOneSelect();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 1,799,000 ms left formats as "29:59"; "mm" wraps at 60 minutes, and the
            // 30-minute total stays below that.
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            // The duration is read in UTC, so the phone's zone offset doesn't shift the minutes.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String string = sdf.format(millisUntilFinished);
            // Kept in remainingTime so the result screen can show the last value displayed.
            remainingTime = string;
            time.setText(string);
        }
    }
}
