/*
 * Shows one page of the home banner: createView builds a stretched ImageView once, and UpdateUI
 * loads that page's image URL into it through the shared ImageLoader initialised in App.
 */
package com.example.cy.qqxuechestudent.NetWorkUrl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页轮播图的一页：网络图片
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Depends on createView having already run for this holder.
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
