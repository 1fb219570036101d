/*
 * Collects a student's rating of a coach, made of a one-to-five star level and a text body, and
 * posts it to the server. initView reads the coach id from the launching intent and puts the form
 * into the base container. init then wires the five star images to this activity's onClick, and
 * the six option buttons plus the submit button to MyListener. Star clicks set starLevel and
 * repaint the stars, option buttons add or remove their own label in the body, and the submit
 * button checks both before StuPjiaRequest sends the form. starLevel and the body text are the
 * state that these handlers and the request share.
 */
package com.example.cy.qqxuechestudent.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.CoachBean;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.squareup.okhttp.FormEncodingBuilder;

public class MyPjiaActivity extends BaseActivity implements View.OnClickListener {


    private Button commitButton;
    /**
     * Zero means no star has been chosen yet; onClick sets it to 1 through 5, and submit is
     * refused while it is still 0.
     */
    private int starLevel = 0;
    private EditText bodyEditText;

    private TextView numberTextView;
    private View contentView;
    private FrameLayout container;

    private ImageView starImage1, starImage2, starImage3, starImage4, starImage5;
    private CoachBean coachBean;

    /**
     * Taken from the "coachid" extra in initView and sent unchanged as the coachId form field.
     */
    private String coachid;
    private Button optionButton1,optionButton2,optionButton3,optionButton4,optionButton5,optionButton6;
    /**
     * Captured from the option buttons' labels in init; these exact strings are what gets appended
     * to the body and later searched for and removed.
     */
    private String optionText1,optionText2,optionText3,optionText4,optionText5,optionText6;
    /**
     * One flag per option button, true while that option's label is treated as appended to the
     * body; MyListener flips it on each tap.
     */
    private boolean optionSelected1 = false,optionSelected2 = false,optionSelected3 = false,optionSelected4= false,optionSelected5 = false,optionSelected6 = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

        coachid = getIntent().getExtras().getString("coachid");

        initTitleStyle(TitleBar.TitleStyle.LeftBtn,"我要评价","");

        // Inflated with no parent and then added to the base layout's container; init finds every
        // widget through contentView, so it relies on this view already being inflated.
        contentView = View.inflate(currentActivity, R.layout.activity_my_pingjia, null);
        container = (FrameLayout) findViewById(R.id.container);
        container.addView(contentView);


    }

    @Override
    protected void init() {


        commitButton = (Button) contentView.findViewById(R.id.btn_pj_comit);

        starImage1 = (ImageView) contentView.findViewById(R.id.pj_one);
        starImage2 = (ImageView) contentView.findViewById(R.id.pj_two);
        starImage3 = (ImageView) contentView.findViewById(R.id.pj_three);
        starImage4 = (ImageView) contentView.findViewById(R.id.pj_four);
        starImage5 = (ImageView) contentView.findViewById(R.id.pj_five);

        bodyEditText = (EditText) contentView.findViewById(R.id.ed_pj_body);

        numberTextView = (TextView) contentView.findViewById(R.id.tv_pj_num);

        optionButton1 = (Button) contentView.findViewById(R.id.b1);
        optionButton2 = (Button) contentView.findViewById(R.id.b2);
        optionButton3 = (Button) contentView.findViewById(R.id.b3);
        optionButton4 = (Button) contentView.findViewById(R.id.b4);
        optionButton5 = (Button) contentView.findViewById(R.id.b5);
        optionButton6 = (Button) contentView.findViewById(R.id.b6);

        // Labels are trimmed here so the text appended on select is the same text that replace
        // looks for on deselect.
        optionText1 = optionButton1.getText().toString().trim();
        optionText2 = optionButton2.getText().toString().trim();
        optionText3 = optionButton3.getText().toString().trim();
        optionText4 = optionButton4.getText().toString().trim();
        optionText5 = optionButton5.getText().toString().trim();
        optionText6 = optionButton6.getText().toString().trim();

        starImage1.setOnClickListener(this);
        starImage2.setOnClickListener(this);
        starImage3.setOnClickListener(this);
        starImage4.setOnClickListener(this);
        starImage5.setOnClickListener(this);

        // Each button gets its own MyListener instance, but every instance reads and writes the
        // activity's fields, so the toggle state lives in the activity, not in the listener.
        optionButton1.setOnClickListener(new MyListener());
        optionButton2.setOnClickListener(new MyListener());
        optionButton3.setOnClickListener(new MyListener());
        optionButton4.setOnClickListener(new MyListener());
        optionButton5.setOnClickListener(new MyListener());
        optionButton6.setOnClickListener(new MyListener());


        commitButton.setOnClickListener(new MyListener());


        bodyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The counter shows the current length over 120 and turns red once the length
                // reaches 120; the watcher only colours the counter and does not cut the text. For
                // example, 119 characters show "119/120" in grey, while 120 or more show in red.
                if (editable.length() >= 120) {
                    numberTextView.setTextColor(Color.parseColor("#ff0000"));

                } else {
                    numberTextView.setTextColor(Color.parseColor("#cccccc"));
                }
                numberTextView.setText(editable.length() + "/" + "120");
            }
        });
    }

    @Override
    protected void resume() {

    }

    /**
     * setBackground(Drawable) needs API level 16, which this annotation declares for the method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {

        // All five stars are reset to the unlit image first, so choosing a lower rating clears the
        // higher stars; going from 4 stars to 2 leaves stars 3 and 4 unlit.
        starImage1.setBackground(getResources().getDrawable(R.mipmap.xf));
        starImage2.setBackground(getResources().getDrawable(R.mipmap.xf));
        starImage3.setBackground(getResources().getDrawable(R.mipmap.xf));
        starImage4.setBackground(getResources().getDrawable(R.mipmap.xf));
        starImage5.setBackground(getResources().getDrawable(R.mipmap.xf));

        // Each case lights star 1 up to the clicked star and stores that count; an id matching no
        // case leaves every star unlit and starLevel unchanged.
        switch (view.getId()) {
            case R.id.pj_one:
                starLevel = 1;
                starImage1.setBackground(getResources().getDrawable(R.mipmap.xb));
                break;
            case R.id.pj_two:
                starLevel = 2;
                starImage1.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage2.setBackground(getResources().getDrawable(R.mipmap.xb));
                break;
            case R.id.pj_three:
                starLevel = 3;
                starImage1.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage2.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage3.setBackground(getResources().getDrawable(R.mipmap.xb));
                break;
            case R.id.pj_four:
                starLevel = 4;
                starImage1.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage2.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage3.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage4.setBackground(getResources().getDrawable(R.mipmap.xb));
                break;
            case R.id.pj_five:
                starLevel = 5;
                starImage1.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage2.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage3.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage4.setBackground(getResources().getDrawable(R.mipmap.xb));
                starImage5.setBackground(getResources().getDrawable(R.mipmap.xb));
                break;
        }


    }


    /**
     * Sends the rating as a form post with the fields sid, sign, contents, type, evtLevel and
     * coachId, each value passed through ActivityUtil.UTF8 first.
     */
    private void StuPjiaRequest() {
        FormEncodingBuilder builder = new FormEncodingBuilder();

        // The student id and token are read from the local student store; the token is never sent
        // as a field of its own.
        String sid  = StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token = StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        builder.add("sid", ActivityUtil.UTF8(sid));
        // sign is the MD5 of the endpoint string followed by sid and then token, so the token
        // enters the request only through this digest.
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.StuPingJiaStr + sid + token)));
        builder.add("contents", ActivityUtil.UTF8(bodyEditText.getText().toString().trim()));
        // type is always sent as "0" from this screen.
        builder.add("type",ActivityUtil.UTF8("0"));
        // The star count is sent as its decimal string, for example "4".
        builder.add("evtLevel",ActivityUtil.UTF8(""+starLevel));
        builder.add("coachId",ActivityUtil.UTF8(coachid));

        OKHttpGetData data = new OKHttpGetData();
        // StuPingJiaStr is used twice: as the path appended to the base URL here, and as the
        // prefix of the signed string above.
        String url = NetWorkUrl.URL + NetWorkUrl.StuPingJiaStr;
        // The doJSON callback does nothing; the result is handled by the MyHandler callbacks that
        // follow.
        data.getData(url, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String json) {
            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                // On success the user sees a toast and the activity finishes, which closes the
                // rating form.
                Toast.makeText(currentActivity, "评价成功!", Toast.LENGTH_SHORT).show();
                MyPjiaActivity.this.finish();
            }

            @Override
            public void startToLogActivity() {
                // Clears the stored token through ActivityUtil; OKHttpGetData decides when this
                // callback runs.
                ActivityUtil.DelTabToken(currentActivity);
            }
            @Override
            public void getJSONStringDataErro(String json) {
                // Called with the server's reply when it reports an error; the form stays open, so
                // the user can submit again.
                Toast.makeText(currentActivity, "评价失败!", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void failure() {
                // Network failure path; only a toast is shown and the form stays as it was.
                Toast.makeText(currentActivity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Handles the six option buttons, which add or remove a label in the body, and the submit
     * button, which checks the inputs before sending.
     */
    class MyListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {


            switch (view.getId()){

                case R.id.b1:
                    if(optionSelected1){
                        optionSelected1 = false;
                        // Deselecting removes every occurrence of the label from the body,
                        // including copies the user typed in by hand; with label "Patient", the
                        // body "GoodPatient" becomes "Good".
                        bodyEditText.setText(bodyEditText.getText().toString().replace(optionText1,""));
                    }else{
                        optionSelected1 = true;
                        // Selecting trims the current body and appends the label with no
                        // separator, so "Good " plus "Patient" becomes "GoodPatient"; setText also
                        // fires the watcher, which updates the counter.
                        bodyEditText.setText(bodyEditText.getText().toString().trim() + optionText1);
                    }
                    break;
                case R.id.b2:
                    if(optionSelected2){
                        optionSelected2 = false;
                        bodyEditText.setText(bodyEditText.getText().toString().replace(optionText2,""));
                    }else{
                        optionSelected2 = true;
                        bodyEditText.setText(bodyEditText.getText().toString().trim() + optionText2);
                    }
                    break;
                case R.id.b3:
                    if(optionSelected3){
                        optionSelected3 = false;
                        bodyEditText.setText(bodyEditText.getText().toString().replace(optionText3,""));
                    }else{
                        optionSelected3 = true;
                        bodyEditText.setText(bodyEditText.getText().toString().trim() + optionText3);
                    }
                    break;
                case R.id.b4:
                    if(optionSelected4){
                        optionSelected4 = false;
                        bodyEditText.setText(bodyEditText.getText().toString().replace(optionText4,""));
                    }else{
                        optionSelected4 = true;
                        bodyEditText.setText(bodyEditText.getText().toString().trim() + optionText4);
                    }
                    break;
                case R.id.b5:
                    if(optionSelected5){
                        optionSelected5 = false;
                        bodyEditText.setText(bodyEditText.getText().toString().replace(optionText5,""));
                    }else{
                        optionSelected5 = true;
                        bodyEditText.setText(bodyEditText.getText().toString().trim() + optionText5);
                    }
                    break;
                case R.id.b6:
                    if(optionSelected6){
                        optionSelected6 = false;
                        bodyEditText.setText(bodyEditText.getText().toString().replace(optionText6,""));
                    }else{
                        optionSelected6 = true;
                        bodyEditText.setText(bodyEditText.getText().toString().trim() + optionText6);
                    }
                    break;
                case R.id.btn_pj_comit:

                    // The checks run in order: first the star level, then a non-blank body. Only
                    // when both pass is the request sent, and the trimmed body is what gets
                    // posted.
                    if (starLevel == 0) {
                        Toast.makeText(currentActivity, "请选择评价星级!", Toast.LENGTH_SHORT).show();
                    } else if (bodyEditText.getText().toString().trim().equals("") || bodyEditText.getText().toString().trim() == null) {
                        Toast.makeText(currentActivity, "请输入评价内容!", Toast.LENGTH_SHORT).show();
                    } else {
                        StuPjiaRequest();
                    }
                    break;


            }

        }
    }

}
