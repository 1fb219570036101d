/*
 * Shows an account-settings menu of three rows on the activity_setting layout. onCreate must run
 * initTool, intiView, initData and setListener in that order, because labels and listeners need
 * the views found first. Rows two and three both open ChangePhoneFindPassWorldActivity, each with
 * a different int type extra. The toolbar back icon closes the screen.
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
import com.example.cy.qqxuechestudent.util.Uitls;

public class AccountsSettingActivity extends Activity {

    private LinearLayout mLinearOne ;
    private LinearLayout mLinearTwo ;
    private LinearLayout mLinearThree ;
    private LinearLayout mLinearLayoutButton ;
    private TextView mLinearOneLeft ;
    private ImageView mLinearOneCenter ;
    private TextView mLinearTwoLeft ;
    private TextView mLinearThreeLeft ;
    private TextView mLinearThreeCenter ;
    private Toolbar toolbar;
    private TextView mToolbarTitle;
    private ImageView mToolbarBack;
    private TextView mLinearLayoutButtonText ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Registers this activity in the shared Uitls.AllList.
        Uitls.AllList.add(this);
        initTool();
        intiView();
        initData();
        setListener();

    }

    private void setListener() {
        mLinearOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLinearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent() ;
                // Row two is labelled 找回密码 in initData, so type 0 comes from that row.
                intent.putExtra("type",0);
                intent.setClass(AccountsSettingActivity.this,ChangePhoneFindPassWorldActivity.class);
                startActivity(intent);
            }
        });
        mLinearThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent() ;
                // Row three is labelled 更改绑定手机号, so type 1 comes from that row. The target
                // activity can tell the two rows apart only by this value.
                intent.putExtra("type",1);
                intent.setClass(AccountsSettingActivity.this,ChangePhoneFindPassWorldActivity.class);
                startActivity(intent);
            }
        });
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The layout carries a bottom button text and a row-one icon that this screen hides. The row
     * labels are set here in code, so the row-to-type mapping in setListener depends on these
     * texts matching their rows.
     */
    private void initData() {
        mLinearLayoutButtonText.setVisibility(View.GONE);
        mLinearOneCenter.setVisibility(View.GONE);
        mLinearOneLeft.setText("修改密码");
        mLinearTwoLeft.setText("找回密码");
        mLinearThreeLeft.setText("更改绑定手机号");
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
        // The title and back icon are looked up inside the toolbar view. This must run before
        // setListener, which attaches the back handler to mToolbarBack.
        toolbar = (Toolbar) findViewById(R.id.toolbar_left);
        mToolbarTitle = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
        mToolbarBack = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);
        mToolbarTitle.setText("账户管理");
    }
}
