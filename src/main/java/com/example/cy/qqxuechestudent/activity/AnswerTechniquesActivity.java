/*
 * Lists eight answer-technique rows; tapping one opens RuleActivity with a tag extra naming that
 * row. The eight rows share this activity's onClick, which maps the clicked view's ID to a string
 * from tag1 to tag8. The toolbar back icon has its own listener, which just finishes. onCreate
 * sets up the toolbar, finds the rows and then attaches listeners, in that order because
 * setListner needs the fields filled.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;

public class AnswerTechniquesActivity extends Activity implements View.OnClickListener{
    /**
     * Row containers in layout order: field tagN matches view ID agileN and the extra value tagN.
     */
    private LinearLayout tag1;
    private LinearLayout tag2;
    private LinearLayout tag3;
    private LinearLayout tag4;
    private LinearLayout tag5;
    private LinearLayout tag6;
    private LinearLayout tag7;
    private LinearLayout tag8;
    private Toolbar toolbar;
    private ImageView back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answertechniques);
        initToolbar();
        initView();
        setListner();
    }

    private void setListner() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the eight rows use this activity as their listener, so onClick never sees another
        // view ID.
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        tag4.setOnClickListener(this);
        tag5.setOnClickListener(this);
        tag6.setOnClickListener(this);
        tag7.setOnClickListener(this);
        tag8.setOnClickListener(this);

    }

    private void initView() {
        tag1 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile1);
        tag2 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile2);
        tag3 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile3);
        tag4 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile4);
        tag5 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile5);
        tag6 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile6);
        tag7 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile7);
        tag8 = (LinearLayout) findViewById(R.id.linearlayout_answertechniques_agile8);
    }

    private void initToolbar() {
        // The back icon and title are looked up inside the toolbar view, not across the whole
        // layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar_left);
        back = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);
        title = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
        title.setText("答题技巧");
    }

    @Override
    public void onClick(View v) {
        // A new intent is built on every tap, so no tag from an earlier tap carries over.
        Intent intent=new Intent();
        // Example: tapping the row with ID linearlayout_answertechniques_agile3 stores tag3 under
        // the key tag before RuleActivity starts.
        switch (v.getId()){
            case R.id.linearlayout_answertechniques_agile1:
                intent.putExtra("tag","tag1");
                break;
            case R.id.linearlayout_answertechniques_agile2:
                intent.putExtra("tag","tag2");
                break;
            case R.id.linearlayout_answertechniques_agile3:
                intent.putExtra("tag","tag3");
                break;
            case R.id.linearlayout_answertechniques_agile4:
                intent.putExtra("tag","tag4");
                break;
            case R.id.linearlayout_answertechniques_agile5:
                intent.putExtra("tag","tag5");
                break;
            case R.id.linearlayout_answertechniques_agile6:
                intent.putExtra("tag","tag6");
                break;
            case R.id.linearlayout_answertechniques_agile7:
                intent.putExtra("tag","tag7");
                break;
            case R.id.linearlayout_answertechniques_agile8:
                intent.putExtra("tag","tag8");
                break;
        }

        // The target is set after the switch, so every row opens the same RuleActivity and only
        // the tag extra differs.
        intent.setClass(this,RuleActivity.class);
        startActivity(intent);
    }
}
