/*
 * Shows the same coach sign-up form as SignUp, but inside BaseActivity. initView(Bundle) sets a
 * two-button title bar and adds the inflated activity_signup layout to the container. init then
 * finds the views in that layout, fills in the coach details from intent extras and lists four
 * payment methods. Tapping a payment row stores its index in this class's static clickPosition and
 * makes the adapter redraw.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.SignUpListViewAdapter;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;

import java.util.ArrayList;

public class SignUpActivity extends BaseActivity {

    //填写的个人信息
    private EditText mEditViewName;
    private EditText mEditViewPhone;
    private EditText mEditViewVerification;
    //支付选择
    private ListView mPayListView;
    private ArrayList<String> mPayListViewData;
    private SignUpListViewAdapter mListViewAdapter;

    //报名
    private LinearLayout mSignButton;
    /**
     * Separate from SignUp.clickPosition; holds the index of the last tapped payment row, is 0
     * until the first tap, and is static, so it outlives this activity within the process.
     */
    public static int clickPosition;

    //报名教练信息
    private ImageView mIcon;
    private TextView mName;
    private TextView mTeachAge;
    private TextView mCarType;
    private TextView mFar;
    private TextView mReview;
    private TextView mAddress;
    private TextView mTuition;

    private FrameLayout container;
    private View contentView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleStyle(TitleBar.TitleStyle.TwoBtn, "支付费用", "电话咨询");
        container = (FrameLayout) findViewById(R.id.container);
        // The form layout is inflated without a parent and added to the container, so the views
        // below are reached through contentView.
        contentView = View.inflate(currentActivity, R.layout.activity_signup, null);
        container.addView(contentView);
    }

    @Override
    protected void init() {
        // Calls the private no-argument initView, not the overridden initView(Bundle); it must run
        // first because every later step uses the fields it fills.
        initView();
        initData();
        setData();
        setAdapter();
        setListener();
    }

    private void setData() {

        // Any extra the caller leaves out comes back as null and shows as empty text.
        Intent intent = getIntent();
        mName.setText(intent.getStringExtra("name"));
        mTeachAge.setText(intent.getStringExtra("teachAge"));
        mCarType.setText(intent.getStringExtra("cartype"));
        mFar.setText(intent.getStringExtra("far"));
        mReview.setText(intent.getStringExtra("review"));
        mAddress.setText(intent.getStringExtra("address"));
        mTuition.setText(intent.getStringExtra("tuition"));
    }

    private void setAdapter() {
        mPayListView.setAdapter(mListViewAdapter);
    }

    private void setListener() {

        mPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row index matches the order in mPayListViewData; for example, tapping
                    // 微信支付 sets 1.
                    clickPosition = position;
                    // Only rebinds the visible rows; the list of method names is not modified.
                    mListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // Four entries in fixed order, at positions 0 to 3, from 余额 to 银联支付.
        mPayListViewData = new ArrayList<>();
        mPayListViewData.add("余额");
        mPayListViewData.add("微信支付");
        mPayListViewData.add("支付宝支付");
        mPayListViewData.add("银联支付");

        // Built here and attached by setAdapter, which runs after this step in init.
        mListViewAdapter = new SignUpListViewAdapter(mPayListViewData, this);
    }


    private void initView() {

        // Views are looked up in the inflated layout contentView, which initView(Bundle) must already have
        // created.
        mIcon = (ImageView) contentView.findViewById(R.id.xcroundrect_signup_icon);
        mName = (TextView) contentView.findViewById(R.id.textview_signup_name);
        mTeachAge = (TextView) contentView.findViewById(R.id.textview_signup_teachage);
        mCarType = (TextView) contentView.findViewById(R.id.textview_signup_cartype);
        mFar = (TextView) contentView.findViewById(R.id.textview_signup_far);
        mReview = (TextView) contentView.findViewById(R.id.textview_listview_review);
        mAddress = (TextView) contentView.findViewById(R.id.textview_signup_address);
        mTuition = (TextView) contentView.findViewById(R.id.textview_signup_Tuition);

        mEditViewName = (EditText) contentView.findViewById(R.id.edittext_signup_name);
        mEditViewPhone = (EditText) contentView.findViewById(R.id.edittext_signup_phone);
        mEditViewVerification = (EditText) contentView.findViewById(R.id.edittext_signup_verification);
        mPayListView = (ListView) contentView.findViewById(R.id.listview_signup_paylist);
        mSignButton = (LinearLayout) contentView.findViewById(R.id.linearlayout_coach_sign);

    }

    @Override
    protected void resume() {

    }
}
