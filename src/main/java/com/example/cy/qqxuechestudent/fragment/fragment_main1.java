/*
 * Home screen entry tiles. onCreateView inflates fragment_main1, looks up four image views and
 * registers the fragment as their click listener. onClick maps three of those ids to starting
 * CoachActivity, QuestionActivity or XcLiuChengActivity; any other id falls through without
 * action.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.CoachActivity;
import com.example.cy.qqxuechestudent.activity.QuestionActivity;
import com.example.cy.qqxuechestudent.activity.XcLiuChengActivity;

/**
 * 第一个Fragment：我的教练、问答、学车流程入口
 */
public class fragment_main1 extends Fragment implements View.OnClickListener {
    private View one,two;
    private View three,four;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters do not apply to the
        // root view.
        View view = View.inflate(getActivity(), R.layout.fragment_main1, null);
        one = view.findViewById(R.id.imageview_main_imageone);
        two = view.findViewById(R.id.imageview_main_imagetwo);
        three = view.findViewById(R.id.imageview_main_imagethree);
        four = view.findViewById(R.id.imageview_main_imagefour);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        return view;
    }
    /**
     * Each matching case starts a new activity with an explicit Intent; the fragment keeps no
     * state between clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_main_imageone:
                startActivity(new Intent(getActivity(), CoachActivity.class));
                break;
            case R.id.imageview_main_imagetwo:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case R.id.imageview_main_imagethree:
                startActivity(new Intent(getActivity(), XcLiuChengActivity.class));
                break;
        }
    }

}
