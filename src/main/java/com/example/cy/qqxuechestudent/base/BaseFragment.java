/*
 * Base fragment that hands view creation to initView and sends every click it receives as the
 * OnClickListener to registerEvents, where a subclass tells the clicked views apart.
 */
package com.example.cy.qqxuechestudent.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: 子类在initView中创建界面, 在registerEvents中处理点击
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        registerEvents(v);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void registerEvents(View v);
}
