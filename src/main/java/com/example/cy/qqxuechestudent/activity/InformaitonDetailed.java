/*
 * Shows the detail screen for one message: a title bar and an inflated detail layout are set up,
 * then the sender name, text and time are filled in from the launching intent's extras. The "type"
 * extra is read once and kept in a field. It picks both the action label and what a tap on the
 * share row does, so init must look up the views, then load the data, then attach the listener.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;

public class InformaitonDetailed extends BaseActivity {
    private LinearLayout mShare;
    private TextView   mName,mConnect,mTime,mButton;
    private View rootView;
    private FrameLayout container;
    private String type=null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = "消息详情";
        String rightStr = "";
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, rightStr);
        container = (FrameLayout) this.findViewById(R.id.container);
        // The layout is inflated with no parent and then added to the container. The activity-wide
        // findViewById calls in initView() can find its children only after this addition.
        rootView = View.inflate(currentActivity, R.layout.fragment_information_detailed, null);
        container.addView(rootView);
    }

    @Override
    protected void init() {
        initView();
        initData();
        setListener();
    }

    @Override
    protected void resume() {

    }

    private void setListener() {
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" closes this screen and type "2" opens MingXiActivity on top of it; any
                // other non-null value makes the tap do nothing.
                if (type.equals("1")){
                    finish();
                }else if (type.equals("2")){
                    startActivity(new Intent(InformaitonDetailed.this,MingXiActivity.class));
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String name= bundle.getString("name");
        String connect=bundle.getString("msg");
        String time=bundle.getString("time");
        type=bundle.getString("type");
        mName.setText(name);
        mConnect.setText(connect);
        mTime.setText(time);
        // Uses the same mapping as the click handler: "1" labels the action 确定 and "2" labels it
        // 查看详情, while other values keep the layout's own text.
        if (type.equals("1")){
            mButton.setText("确定");
        }else if (type.equals("2")){
            mButton.setText("查看详情");
        }
    }

    private void initView() {
        mName= (TextView) findViewById(R.id.textview_informaiton_detailed_name);
        mConnect= (TextView) findViewById(R.id.textview_informaiton_detailed_connect);
        mTime= (TextView) findViewById(R.id.textview_informaiton_detailed_time);
        mButton= (TextView) findViewById(R.id.textview_informaiton_detailed_text);
        mShare= (LinearLayout) findViewById(R.id.linearlayout_informaiton_detailed_share);
    }
}
