/*
 * Lets the user pick a practice topic from sixteen tag rows and opens a detail screen for it.
 * initView(Bundle) sets a title from a string resource, reads the "class" extra and adds the
 * inflated activity_special layout to the container. init then finds the sixteen rows and
 * registers this activity as their click listener. On a tap, the "class" value picks the target
 * activity, and the tapped row's id picks the "type" extra sent with it.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;

/**
 * Implementing OnClickListener lets one onClick method serve all sixteen rows, which it tells
 * apart by view id.
 */
public class SpecialActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout tag1;
    private LinearLayout tag2;
    private LinearLayout tag3;
    private LinearLayout tag4;
    private LinearLayout tag5;
    private LinearLayout tag6;
    private LinearLayout tag7;
    private LinearLayout tag8;
    private LinearLayout tag9;
    private LinearLayout tag10;
    private LinearLayout tag11;
    private LinearLayout tag12;
    private LinearLayout tag13;
    private LinearLayout tag14;
    private LinearLayout tag15;
    private LinearLayout tag16;

    /**
     * Value of the "class" extra, read once during setup and compared in every onClick.
     */
    private String type;
    private FrameLayout container;
    /**
     * The inflated activity_special layout; every tag lookup searches it, so it must exist before
     * init runs.
     */
    private View rootView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = getResources().getString(R.string.ztlx);
        // Uses the LeftBtn style and passes null for the right-side text.
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);
        // The launching intent must carry this extra, because onClick calls equals on it.
        type = getIntent().getStringExtra("class");
        container = (FrameLayout) findViewById(R.id.container);
        rootView = View.inflate(currentActivity, R.layout.activity_special, null);
        container.addView(rootView);
    }

    @Override
    protected void init() {
        // The tag views must be found before setListener registers them; both depend on rootView,
        // which initView(Bundle) already added.
        initView();
        setListener();
    }

    @Override
    protected void resume() {

    }

    /**
     * The same listener is shared, so adding a row means both registering it here and adding a
     * case for its id in onClick.
     */
    private void setListener() {
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        tag4.setOnClickListener(this);
        tag5.setOnClickListener(this);
        tag6.setOnClickListener(this);
        tag7.setOnClickListener(this);
        tag8.setOnClickListener(this);
        tag9.setOnClickListener(this);
        tag10.setOnClickListener(this);
        tag11.setOnClickListener(this);
        tag12.setOnClickListener(this);
        tag13.setOnClickListener(this);
        tag14.setOnClickListener(this);
        tag15.setOnClickListener(this);
        tag16.setOnClickListener(this);
    }

    private void initView() {

        // A row id absent from activity_special would leave its field null and make setListener
        // throw.
        tag1 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag1);

        tag2 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag2);
        tag3 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag3);
        tag4 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag4);
        tag5 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag5);
        tag6 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag6);
        tag7 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag7);
        tag8 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag8);
        tag9 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag9);
        tag10 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag10);
        tag11 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag11);
        tag12 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag12);
        tag13 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag13);
        tag14 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag14);
        tag15 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag15);
        tag16 = (LinearLayout) rootView.findViewById(R.id.Linearlayout_special_tag16);


    }

    /**
     * The parameter v is the tapped tag.
     */
    @Override
    public void onClick(View v) {
        // A new intent is built for each tap, so extras from an earlier tap never carry over.
        Intent intent = new Intent();
        // Only "0" and "1" choose a target: "0" opens ClassOneSpecialActivity and "1" opens
        // ClassFourSpecialActivity; any other value leaves the intent with no class set.
        if (type.equals("0")) {
            intent.setClass(this, ClassOneSpecialActivity.class);
        } else if (type.equals("1")){
            intent.setClass(this, ClassFourSpecialActivity.class);
        }
        // Maps each row to a fixed type code that does not follow row order after tag2. For
        // example, with class "1", tapping tag5 starts ClassFourSpecialActivity with type "30",
        // while tag4 sends "32".
        switch (v.getId()) {
            case R.id.Linearlayout_special_tag1:
                intent.putExtra("type", "1");
                break;
            case R.id.Linearlayout_special_tag2:
                intent.putExtra("type", "2");
                break;
            case R.id.Linearlayout_special_tag3:
                intent.putExtra("type", "28");
                break;
            case R.id.Linearlayout_special_tag4:
                intent.putExtra("type", "32");
                break;
            case R.id.Linearlayout_special_tag5:
                intent.putExtra("type", "30");
                break;
            case R.id.Linearlayout_special_tag6:
                intent.putExtra("type", "31");
                break;
            case R.id.Linearlayout_special_tag7:
                intent.putExtra("type", "33");
                break;
            case R.id.Linearlayout_special_tag8:
                intent.putExtra("type", "34");
                break;
            case R.id.Linearlayout_special_tag9:
                intent.putExtra("type", "35");
                break;
            case R.id.Linearlayout_special_tag10:
                intent.putExtra("type", "36");
                break;
            case R.id.Linearlayout_special_tag11:
                intent.putExtra("type", "37");
                break;
            case R.id.Linearlayout_special_tag12:
                intent.putExtra("type", "38");
                break;
            case R.id.Linearlayout_special_tag13:
                intent.putExtra("type", "39");
                break;
            case R.id.Linearlayout_special_tag14:
                intent.putExtra("type", "40");
                break;
            case R.id.Linearlayout_special_tag15:
                intent.putExtra("type", "41");
                break;
            case R.id.Linearlayout_special_tag16:
                intent.putExtra("type", "44");
                break;
        }
        // Starts the chosen screen on top of this one, so pressing back returns to the tag list.
        startActivity(intent);
    }
}
