/*
 * At process start, opens the "student" preferences into the static sp that other classes read and
 * write, and initialises the global ImageLoader with defaults before any screen loads images.
 */
package com.example.cy.qqxuechestudent.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局Application: 共享的SharedPreferences, 图片加载器的初始化
 */
public class App extends Application {
    /**
     * Assigned in onCreate; it is null if read before the Application has been created.
     */
    public static SharedPreferences sp;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("student", MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
