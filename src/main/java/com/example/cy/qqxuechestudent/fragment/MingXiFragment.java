/*
 * Shows a list of MxBean rows in a ListView. The list and its adapter live in static fields, so
 * every instance and any other class share the same data. onCreate stores the host cast to
 * MingXiActivity. initView inflates fragment_mx, lets xUtils fill the annotated view field, then
 * attaches a fresh adapter.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.MingXiActivity;
import com.example.cy.qqxuechestudent.adapter.MyMxAdapter;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.bean.MxBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MingXiFragment extends BaseFragment {

    private MingXiActivity mingXiActivity;
    /**
     * Static and shared by all instances; each initView call wraps this same list in a new
     * adapter.
     */
    public static List<MxBean> mlist = new ArrayList<>();
    @ViewInject(R.id.mx_lv)
    private ListView mxListView;

    public static MyMxAdapter adapter;

    @Override
    protected void registerEvents(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mingXiActivity = (MingXiActivity) getActivity();

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mx, container, false);
        // Must run before mxListView is used, because the field stays null until xUtils injects it
        // from the inflated view.
        ViewUtils.inject(this, view);
        adapter = new MyMxAdapter(getActivity(), mlist);
        mxListView.setAdapter(adapter);
        return view;
    }

}
