/*
 * Shows a page of four tappable views and turns taps into navigation. onCreateView inflates the
 * layout, looks up the four views by id and registers this fragment as the click listener of each,
 * so every tap arrives in onClick. onClick switches on the tapped view's id to open the question
 * screen or the coach screen, or to place a call through ActivityUtil.CallTel.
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
import com.example.cy.qqxuechestudent.activity.MyCoachActivity;
import com.example.cy.qqxuechestudent.activity.QuestionActivity;
import com.example.cy.qqxuechestudent.util.ActivityUtil;

public class fragment_main2 extends Fragment implements View.OnClickListener {
    private View five;
    private View six;
    private View seven;
    private View eight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent inflates the layout detached; the fragment machinery attaches the
        // returned root to the container itself.
        View v = View.inflate(getActivity(), R.layout.fragment_main2_,null);
        five=v.findViewById(R.id.imageview_main_imagefive);
        six=v.findViewById(R.id.imageview_main_imagesix);
        seven=v.findViewById(R.id.imageview_main_imageseven);
        eight=v.findViewById(R.id.imageview_main_imageeight);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The case labels must match the ids looked up in onCreateView, since only views
        // registered there ever reach this method.
        switch (v.getId()){
            case R.id.imageview_main_imagefive:
                getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class));
            break;
            case R.id.imageview_main_imagesix:
                Intent intent = new Intent(getActivity(),
                        MyCoachActivity.class);
                getActivity().startActivity(intent);
            break;
            case R.id.imageview_main_imageeight:
                ActivityUtil.CallTel(getActivity());
            break;
        }
    }
}
