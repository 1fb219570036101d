/*
 * Splash screen that waits 2000 ms and then opens either the guide pages or the main screen,
 * depending on the "yin" preference.
 */
package com.example.cy.qqxuechestudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.app.App;

/**
 * 起始界面（做延迟处理）
 */

public class Welcome111Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome1111_activity);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startApp();
            }
        }, 2000);
    }

    /**
     * 启动APP
     */
    private void startApp() {
        // "yin" is missing or "0" only until WelcomeActivity stores "1", so the guide pages open
        // on the first launch only. Later launches go straight to MainActivity. Both paths finish
        // the splash so Back skips it.
        if (App.sp.getString("yin", "0").equals("0")) {
            Intent intent = new Intent(Welcome111Activity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(Welcome111Activity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
