/*
 * Shows a sign-up form for a chosen coach, built from activity_signup_toolbar. The coach's details
 * arrive as string extras on the launching intent and are copied into text views. Four payment
 * methods are listed through SignUpListViewAdapter. Tapping a payment row stores its index in the
 * static clickPosition and asks the adapter to redraw, and the toolbar back icon closes the
 * screen.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.SignUpListViewAdapter;

import java.util.ArrayList;

public class SignUp extends Activity {
    private Toolbar toolbar;


    //填写的个人信息
    private EditText mEditViewName;
    private EditText mEditViewPhone;
    private EditText mEditViewVerification;

    //支付选择
    private ListView mPayListView;


    private TextView mToolbarTitle;
    private ImageView mToolbarBack;

    private ArrayList<String> mPayListViewData;
    private SignUpListViewAdapter mListViewAdapter;

    //报名

    private LinearLayout mSignButton;


    /**
     * Index of the last tapped payment row, shared by every instance and readable from other
     * classes. It starts at 0 and, being static, keeps its value after this activity is closed and
     * reopened in the same process.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_toolbar);
        // Order matters: initView finds the views that initData, setData and setListener use, and
        // initData builds the adapter that setAdapter attaches.
        initView();
        initData();
        setData();
        setAdapter();
        setListener();
    }

    private void setData() {

        // A missing extra yields null, which TextView shows as empty text, so any detail the
        // caller omits appears blank.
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
                    // Positions follow the order of mPayListViewData, so tapping the third row,
                    // 支付宝支付, sets clickPosition to 2.
                    clickPosition = position;
                    // The list data itself is unchanged; this only makes the ListView rebind its
                    // visible rows so they can reflect the new clickPosition.
                    mListViewAdapter.notifyDataSetChanged();
            }
        });
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The order of these additions fixes each method's row position: 余额 is 0 and 银联支付 is 3.
        mPayListViewData = new ArrayList<>();
        mPayListViewData.add("余额");
        mPayListViewData.add("微信支付");
        mPayListViewData.add("支付宝支付");
        mPayListViewData.add("银联支付");

        // The adapter receives this same list and the activity as its context; setAdapter attaches
        // it afterwards.
        mListViewAdapter = new SignUpListViewAdapter(mPayListViewData, this);
        mToolbarTitle.setText("报名信息");
    }


    private void initView() {
        // The toolbar views are found here because initData sets the title through mToolbarTitle
        // and setListener uses mToolbarBack.
        toolbar = (Toolbar) findViewById(R.id.toolbar_left);
        mToolbarTitle = (TextView) toolbar.findViewById(R.id.textview_tollbar_left_title);
        mToolbarBack = (ImageView) toolbar.findViewById(R.id.imageview_toolbar_left_back);

        mIcon = (ImageView) findViewById(R.id.xcroundrect_signup_icon);
        mName = (TextView) findViewById(R.id.textview_signup_name);
        mTeachAge = (TextView) findViewById(R.id.textview_signup_teachage);
        mCarType = (TextView) findViewById(R.id.textview_signup_cartype);
        mFar = (TextView) findViewById(R.id.textview_signup_far);
        mReview = (TextView) findViewById(R.id.textview_listview_review);
        mAddress = (TextView) findViewById(R.id.textview_signup_address);
        mTuition = (TextView) findViewById(R.id.textview_signup_Tuition);

        mEditViewName = (EditText) findViewById(R.id.edittext_signup_name);
        mEditViewPhone = (EditText) findViewById(R.id.edittext_signup_phone);
        mEditViewVerification = (EditText) findViewById(R.id.edittext_signup_verification);
        mPayListView = (ListView) findViewById(R.id.listview_signup_paylist);
        mSignButton = (LinearLayout) findViewById(R.id.linearlayout_coach_sign);

    }
}
