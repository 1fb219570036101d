/*
 * Question-bank home screen where the user switches between subject one and subject four, then
 * opens practice, rule, exam, score and wrong-answer screens for the chosen subject. The only
 * state is whichClass: the two tab listeners write it, and every other listener and
 * showDialogOneSelect read it when building the Intent, so each launch follows the tab last
 * tapped. initView inflates the layout into the container, and init must run after it because
 * intiView finds every widget in that rootView before setListener attaches the handlers. Targets
 * get different subject codes: "0"/"1" in "class" for rules and chapters, "88"/"99" for scores and
 * wrong answers, and a "type" extra for practice and exams.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;
import com.example.cy.qqxuechestudent.view.ViewDialog;

/**
 * 题库Activity
 */
public class QuestionActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView back;
    private TextView title;

    //科一
    private LinearLayout mClassOne;
    //科四
    private LinearLayout mClassFour;

    //科一图标
    private View classone;
    private View classfour;

    //科目一
    private TextView classoneText;
    //科目四
    private TextView classFourText;

    //考规
    private LinearLayout rule;
    private TextView ruleText;

    //答题技巧
    private LinearLayout agile;
    private TextView agileText;

    //顺序练习
    private LinearLayout order;

    //随机练习
    private LinearLayout random;

    //章节练习
    private LinearLayout chapter;

    //模拟考试
    private LinearLayout examination;

    //我的成绩
    private LinearLayout achievement;

    //错题强化
    private LinearLayout wrong;

    private View rootView;
    /**
     * Only 0 and 1 are ever assigned, so each if/else-if pair below always takes one branch; the
     * default 0 makes subject one active before any tab is tapped.
     */
    private int whichClass=0;//0是科目一，1是科目四
    private FrameLayout container;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, getResources().getString(R.string.st), null);
        container = (FrameLayout) findViewById(R.id.container);
        rootView = View.inflate(currentActivity, R.layout.activity_questin, null);
        container.addView(rootView);

    }

    @Override
    protected void init() {
        intiView();
        setListener();
    }

    @Override
    protected void resume() {

    }

    /**
     * 监听事件
     */
    private void setListener() {
        //监听科目一
        mClassOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting subject one gives its tab the active background and white text, greys
                // the other tab with #859e99 and its not-selected background, and relabels the
                // rule button. The subject-four listener mirrors these steps, so any style change
                // must be made in both.
                mClassOne.setBackgroundResource(R.drawable.question_title);
                classFourText.setTextColor(Color.parseColor("#859e99"));
                classoneText.setTextColor(Color.WHITE);
                mClassFour.setBackgroundResource(R.drawable.question_title_right_no);
                ruleText.setText("科一考规");
                // Assigned last; every later tap on the other buttons reads this value to pick its
                // target or code.
                QuestionActivity.this.whichClass=0;
            }
        });
        //监听科目四
        mClassFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClassFour.setBackgroundResource(R.drawable.question_title_right_yes);
                classFourText.setTextColor(Color.WHITE);
                classoneText.setTextColor(Color.parseColor("#859e99"));
                mClassOne.setBackgroundResource(R.drawable.question_title_no);
                ruleText.setText("科四考规");
                QuestionActivity.this.whichClass=1;
            }
        });

        //监听考规
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The rule screen receives the subject as "0" or "1" under the "class" key.
                if(whichClass==0){
                    intent.putExtra("class","0");
                }
                else if(whichClass==1){
                    intent.putExtra("class","1");
                }
                intent.setClass(QuestionActivity.this, RuleActivity.class);
                startActivity(intent);
            }
        });

        //监听答题技巧
        agile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QuestionActivity.this,AnswerTechniquesActivity.class);
                startActivity(intent);
            }
        });

        //监听顺序练习
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For sequential practice the subject picks the target activity instead of an
                // extra, and both targets get "type" set to "no".
                if(whichClass==0){
                    Intent inten = new Intent();
                    inten.setClass(QuestionActivity.this,ClassOneActivity.class);
                    inten.putExtra("type","no");
                    startActivity(inten);
                }else if (whichClass==1){
                    Intent inten = new Intent();
                    inten.setClass(QuestionActivity.this,ClassFourActivity.class);
                    inten.putExtra("type","no");
                    startActivity(inten);
                }
            }
        });

        //监听随机练习
        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent inten = new Intent();
                // The same activity pair serves random practice and is told apart from sequential
                // practice only by "type" being "random". Putting the extra before choosing the
                // class is harmless, because setClass sets only the component.
                inten.putExtra("type", "random");
                if(whichClass==0){
                    inten.setClass(QuestionActivity.this,ClassOneActivity.class);
                }else if (whichClass==1){
                    inten.setClass(QuestionActivity.this,ClassFourActivity.class);
                }
                startActivity(inten);
            }
        });

        //监听章节练习
        chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Chapter practice uses the same "0"/"1" codes as the rule screen, unlike the
                // score and wrong-answer screens, which use "88"/"99".
                if(whichClass==0){
                    intent.putExtra("class","0");
                }
                else if(whichClass==1){
                    intent.putExtra("class","1");
                }
                intent.setClass(QuestionActivity.this,SpecialActivity.class);
                startActivity(intent);
            }
        });

        //监听模拟考试
        examination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exam is not started directly; the dialog shows the rules first, and its
                // confirm button starts the exam.
                showDialogOneSelect();
            }
        });

        //监听我的成绩
        achievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten=new Intent();
                // The score screen receives "88" for subject one and "99" for subject four under
                // "class".
                if(whichClass==0){
                    inten.putExtra("class","88");
                }else if(whichClass==1){
                    inten.putExtra("class","99");
                }
                inten.setClass(QuestionActivity.this,MyExaminationActivity.class);
                startActivity(inten);
            }
        });

        //监听错题强化
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten=new Intent();
                if(whichClass==0){

                    // Counts the stored wrong answers for subject one under its "88" code before
                    // choosing a screen. A count of 0 opens NoWringQuestionActivity and any other
                    // count opens MyWrongQuestion; both get "88". The query runs on the UI thread
                    // on every tap.
                    int count = QuestionSQLite.getInstance(QuestionActivity.this).queryAllWrong("88");

                    if(count==0){
                        inten.putExtra("class","88");
                        inten.setClass(QuestionActivity.this,NoWringQuestionActivity.class);
                        startActivity(inten);
                    }
                    else {
                        inten.putExtra("class","88");
                        inten.setClass(QuestionActivity.this,MyWrongQuestion.class);
                        startActivity(inten);
                    }
                }
                else if(whichClass==1){
                    // Same check for subject four; this branch differs from the one above only in
                    // using "99" for the query and the extra.
                    int count = QuestionSQLite.getInstance(QuestionActivity.this).queryAllWrong("99");

                    if(count==0){
                        inten.putExtra("class","99");
                        inten.setClass(QuestionActivity.this,NoWringQuestionActivity.class);
                        startActivity(inten);
                    }
                    else {
                        inten.putExtra("class","99");
                        inten.setClass(QuestionActivity.this,MyWrongQuestion.class);
                        startActivity(inten);
                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void intiView() {
        // Every lookup goes through rootView, so this needs initView to have inflated it first.
        // setListener in turn needs all these fields to be non-null.
        mClassOne = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_classone);
        mClassFour = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_classfour);
        classoneText = (TextView) rootView.findViewById(R.id.textview_question_classone);
        classFourText = (TextView) rootView.findViewById(R.id.textview_question_classfour);
        rule = (LinearLayout) rootView.findViewById(R.id.Linearlayout_question_rule);
        ruleText = (TextView) rootView.findViewById(R.id.textview_question_rule);
        agile = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_agile);
        agileText = (TextView) rootView.findViewById(R.id.textview_question_agile);
        order = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_order);
        random = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_random);
        chapter = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_chapter);
        examination = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_examination);
        achievement = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_achievement);
        wrong = (LinearLayout) rootView.findViewById(R.id.linearlayout_question_wrong);
    }

    /**
     * 创建一个dialog对话框
     */
    private void showDialogOneSelect(){
        // The dialog body is inflated without a parent and handed to ViewDialog, and its text and
        // button are then found through the dialog.
        View v2 = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.dialog_one_select, null);
        final ViewDialog dialog = new ViewDialog(QuestionActivity.this, v2);
        TextView text = (TextView) dialog.findViewById(R.id.textview_dialog_one_select_text);
        TextView left = (TextView) dialog.findViewById(R.id.textview_dialog_one_select_left);
        left.setText("确定");
        // Text and target depend on the subject when the dialog opens. Subject one states a pass
        // mark of 90 and confirm starts ClassOneExaminationActivity. Subject four states 45 and
        // starts ClassFourExaminationActivity. Both are sent "type" set to "no".
        if(whichClass==0){
            text.setText("　　按交管部门通知，科目一考试系统全面更新。全真模拟考试下不能修改答案，每做一题，系统自动计算错误题数，及格标准为90题");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inten = new Intent();
                    inten.setClass(QuestionActivity.this, ClassOneExaminationActivity.class);
                    inten.putExtra("type", "no");
                    startActivity(inten);
                    // Dismissed after the launch, so the dialog is not still showing over this
                    // screen when the user comes back.
                    dialog.dismiss();
                }
            });
        }
        else if (whichClass==1){
            text.setText("　　按交管部门通知，科目四考试系统全面更新。全真模拟考试下不能修改答案，每做一题，系统自动计算错误题数，及格标准为45题");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inten = new Intent();
                    inten.setClass(QuestionActivity.this, ClassFourExaminationActivity.class);
                    inten.putExtra("type", "no");
                    startActivity(inten);
                    dialog.dismiss();
                }
            });
        }
        // Shown only after the confirm listener is attached, so the button works as soon as it
        // appears.
        dialog.show();
    }
}
