/*
 * Custom title bar that inflates its own layout into itself and exposes a left, a center and a
 * right area. initTitleStyle picks which areas show for a TitleStyle and sets the title and right
 * texts. One shared click handler routes taps by view id to the optional listeners set through the
 * setters. A left tap with no listener finishes BaseActivity.currentActivity instead. Getters hand
 * out the inner views so screens can restyle them.
 */
package com.example.cy.qqxuechestudent.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;

public class TitleBar extends RelativeLayout {

    private LayoutInflater layoutInflater = null;

    // View 顶级容器
    private View rootView = null;

    /**
     * 左部返回按钮容器
     */
    private View rlBarLeftMenu = null;

    /**
     * 标题栏中部容器
     */
    private View rlTitleBarCenterMenu = null;

    /**
     * 标题文字
     */
    private TextView tvTitleBarCenter = null;

    private ImageView IvBarRightBtn = null;

    /**
     * 标题栏右侧容器
     */
    private View rlBarRightMenu = null;

    /**
     * 标题栏右侧按钮
     */
    private TextView tvBarRightBtn = null;

    /**
     * 点击事件-左
     */
    private TitleBarLeftListener leftListener = null;

    /**
     * 中心点击事件
     */
    private TitleBarCenterListener centerListener = null;

    /**
     * 点击事件-右
     */
    private TitleBarRightListener rightListener = null;

    /**
     * Only the attribute constructor exists, which is the one layout inflation uses. init must run
     * before initEvents, because the click wiring reads the view fields that init fills.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initEvents(context);
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated content to the bar, so rootView is the bar
        // itself and the lookups below search its children.
        rootView = layoutInflater.inflate(R.layout.view_title_bar, this);

        rlBarLeftMenu = rootView.findViewById(R.id.rlBarLeftMenu);

        rlTitleBarCenterMenu = rootView.findViewById(R.id.rlTitleBarCenterMenu);

        tvTitleBarCenter = (TextView) rootView.findViewById(R.id.tvTitleBarCenter);

        rlBarRightMenu = rootView.findViewById(R.id.rlBarRightMenu);

        // Looked up inside the right container, so this id must sit under rlBarRightMenu in
        // view_title_bar.
        tvBarRightBtn = (TextView) rlBarRightMenu.findViewById(R.id.tvBarRightBtn);

    }

    public void initTitleStyle(TitleStyle titleStyle, String title, String right) {

        // All areas are hidden first, so a second call never leaves an area from the previous
        // style showing; each case then turns on only what it needs. For example, RightBtn shows
        // center and right, sets both texts and leaves left hidden. LeftBtn and NoBtn ignore
        // right. A null style throws NullPointerException at the switch.
        rlBarLeftMenu.setVisibility(View.GONE);
        rlBarRightMenu.setVisibility(View.GONE);
        rlTitleBarCenterMenu.setVisibility(View.GONE);

        switch (titleStyle) {
            case LeftBtn:
                rlBarLeftMenu.setVisibility(View.VISIBLE);
                rlTitleBarCenterMenu.setVisibility(View.VISIBLE);
                tvTitleBarCenter.setText(title);
                break;
            case RightBtn:
                rlBarLeftMenu.setVisibility(View.GONE);
                rlTitleBarCenterMenu.setVisibility(View.VISIBLE);
                tvTitleBarCenter.setText(title);
                rlBarRightMenu.setVisibility(View.VISIBLE);
                tvBarRightBtn.setText(right);
                break;
            case TwoBtn:
                rlBarLeftMenu.setVisibility(View.VISIBLE);
                rlTitleBarCenterMenu.setVisibility(View.VISIBLE);
                tvTitleBarCenter.setText(title);
                rlBarRightMenu.setVisibility(View.VISIBLE);
                tvBarRightBtn.setText(right);
                break;
            case NoBtn:
                rlBarLeftMenu.setVisibility(View.GONE);
                rlTitleBarCenterMenu.setVisibility(View.VISIBLE);
                tvTitleBarCenter.setText(title);
                rlBarRightMenu.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initEvents(Context context) {

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listeners are read at click time, so a listener set after construction still
                // takes effect.
                switch (v.getId()) {
                    case R.id.rlBarLeftMenu:
                        if (ValueUtils.isNotEmpty(leftListener)) {
                            leftListener.onClick();
                        } else {
                            // With no left listener, this finishes the BaseActivity stored last by
                            // onCreate or onResume.
                            BaseActivity.currentActivity.finish();
                        }
                        break;
                    case R.id.rlTitleBarCenterMenu:
                        // Center and right taps do nothing when no listener is set.
                        if (ValueUtils.isNotEmpty(centerListener)) {
                            centerListener.onClick();
                        }
                        break;
                    case R.id.rlBarRightMenu:
                        if (ValueUtils.isNotEmpty(rightListener)) {
                            rightListener.onClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        rlBarLeftMenu.setOnClickListener(onClickListener);
        rlTitleBarCenterMenu.setOnClickListener(onClickListener);
        rlBarRightMenu.setOnClickListener(onClickListener);
    }

    public View getRlBarLeftLy() {
        return rlBarLeftMenu;
    }

    public View getRlBarRightLy() {
        return rlBarRightMenu;
    }

    public void setRlBarRightLy(RelativeLayout rlBarRightLy) {
        this.rlBarRightMenu = rlBarRightLy;
    }

    public void setCenterListener(TitleBarCenterListener centerListener) {
        this.centerListener = centerListener;
    }

    public void setRightListener(TitleBarRightListener rightListener) {
        this.rightListener = rightListener;
    }

    public TextView getTvBarRight() {
        return tvBarRightBtn;
    }

    public TitleBarLeftListener getLeftListener() {
        return leftListener;
    }

    public void setLeftListener(TitleBarLeftListener leftListener) {
        this.leftListener = leftListener;
    }

    public TextView getTvTitleBarCenter() {
        return tvTitleBarCenter;
    }

    public View getRlTitleBarCenterMenu() {
        return rlTitleBarCenterMenu;
    }

    /**
     * Chooses which areas initTitleStyle shows: left plus title, title plus right, all three, or
     * the title only.
     */
    public enum TitleStyle {
        LeftBtn, RightBtn, TwoBtn, NoBtn
    }

}
