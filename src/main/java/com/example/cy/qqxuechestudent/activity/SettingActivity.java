/*
 * Shows the settings screen from the activity_setting layout. onCreate sets the layout, finds the
 * toolbar with its title and back icon, finds the three rows and the bottom button, and then
 * attaches click handlers to them. The back icon closes the screen, and the second row opens
 * FeedBackActivity. The lookup steps must run before setListener, because the handlers go on the
 * views that those steps store in fields.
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

//设置界面
public class SettingActivity extends Activity {

    private Toolbar toolbar;
    private TextView mToolbarTitle;
    private ImageView mToolbarBack;
    private LinearLayout mLinearOne;
    private TextView mLinearOneLeft;
    private ImageView mLinearOneCenter;
    private LinearLayout mLinearTwo;
    private TextView mLinearTwoLeft;
    private LinearLayout mLinearThree;
    private TextView mLinearThreeLeft;
    private TextView mLinearThreeCenter;
    private LinearLayout mLinearLayoutButton;
    private TextView mLinearLayoutButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because findViewById finds nothing before setContentView
        // runs; the later lookups and setText calls would then fail on null views.
        setContentView(R.layout.activity_setting);
        initTool();
        intiView();
        initData();
        // Runs last because every listener it attaches goes on a view field that initTool or
        // intiView fills.
        setListener();
    }

    private void setListener() {
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen and returns to whichever activity started it.
                finish();
            }
        });
        mLinearOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLinearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the feedback screen on top of this one; this activity stays in the back
                // stack, so pressing back returns here.
                startActivity(new Intent(SettingActivity.this,FeedBackActivity.class));
            }
        });
        mLinearThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLinearLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {

    }

    private void intiView() {
        mLinearOne = (LinearLayout) findViewById(R.id.linearlayout_setting_linearone);
        mLinearOneLeft = (TextView) findViewById(R.id.textview_setting_linearone_name);
        mLinearOneCenter = (ImageView) findViewById(R.id.imageview_setting_icon);
        mLinearTwo = (LinearLayout) findViewById(R.id.linearlayout_setting_lineartwo);
        mLinearTwoLeft = (TextView) findViewById(R.id.textview_setting_lineartwo_name);
        mLinearThree = (LinearLayout) findViewById(R.id.linearlayout_setting_linearthree);
        mLinearThreeLeft = (TextView) findViewById(R.id.textview_setting_linearthree_name);
        mLinearThreeCenter = (TextView) findViewById(R.id.textview_setting_phone);
        mLinearLayoutButton = (LinearLayout) findViewById(R.id.linearlayout_setting_button);
        mLinearLayoutButtonText = (TextView) findViewById(R.id.textview_setting_button);
    }

    private void initTool() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_left);
        // The title and back icon are searched inside the toolbar view rather than the whole
        // layout.
        mToolbarTitle = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
        mToolbarBack = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);
        mToolbarTitle.setText("设置");
    }
}
