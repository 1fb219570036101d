/*
 * Displays the student's invite code one character per box and lets a long press on the code row
 * vibrate briefly and copy the code to the clipboard. In init, the code is read from the local
 * student database and split into four TextViews. It is then rebuilt from them into the code
 * field, which the long-press handler copies. onStop stops any vibration still running.
 */
package com.example.cy.qqxuechestudent.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;

public class InviteActivity extends BaseActivity {
    private FrameLayout container;
    private View contentView;
    private LinearLayout codeLayout;
    private TextView tv1, tv2, tv3, tv4;
    private Vibrator vibrator;
    /**
     * Vibration pattern for Vibrator.vibrate: wait 100 ms, then vibrate for 100 ms.
     */
    private long[] pattern = {100, 100, };
    private String code="";
    private ClipboardManager mClipboard;


    @Override
    protected void initView(Bundle savedInstanceState) {
        String centerStr = getResources().getString(R.string.yqyl);
        initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr,null);
        container = (FrameLayout) this.findViewById(R.id.container);
        contentView = View.inflate(currentActivity, R.layout.activity_invite, null);
        container.addView(contentView);
    }

    @Override
    protected void init() {
        String inv_code= StudentSQLiteUtil.getInstance(currentActivity).query("inv_code");
        codeLayout= (LinearLayout) contentView.findViewById(R.id.llong);
        tv1 = (TextView) contentView.findViewById(R.id.yqm1);
        tv2 = (TextView) contentView.findViewById(R.id.yqm2);
        tv3 = (TextView) contentView.findViewById(R.id.yqm3);
        tv4 = (TextView) contentView.findViewById(R.id.yqm4);
        // inv_code needs at least four characters here, or substring throws
        // StringIndexOutOfBoundsException; only the first four characters are shown.
        tv1.setText(inv_code.substring(0,1));
        tv2.setText(inv_code.substring(1,2));
        tv3.setText(inv_code.substring(2,3));
        tv4.setText(inv_code.substring(3,4));
        // Reassembles the copied code from the four boxes, so a stored "AB12C" copies as "AB12".
        code = tv1.getText().toString()+tv2.getText().toString()+tv3.getText().toString()+tv4.getText().toString();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        codeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Repeat index -1 plays the pattern once; returning false reports the long press
                // as not consumed.
                vibrator.vibrate(pattern,-1);
                copyToClipboard(code);
                return false;
            }
        });
    }

    @Override
    protected void resume() {

    }
    /**
     * 复制文本到剪贴板
     */
    private void copyToClipboard(String text) {
        // The ClipboardManager is fetched on the first copy and reused after that.
        if (mClipboard == null){
            mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("simple text", text);
        Log.i("ccccccccc",text);
        mClipboard.setPrimaryClip(clip);
        Toast.makeText(currentActivity,"已复制！",Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // vibrator is assigned in init, which must have run before the activity stops.
        vibrator.cancel();
    }
}
