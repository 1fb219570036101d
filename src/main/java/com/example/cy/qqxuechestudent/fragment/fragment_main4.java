/*
 * Shows another four-view page. onCreateView binds each view to this fragment's onClick, which
 * switches on the tapped id to open the question, coach or invite screen, or to dial through
 * ActivityUtil.CallTel. Unlike fragment_main3, this page opens the invite screen without checking
 * the stored login status.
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
import com.example.cy.qqxuechestudent.activity.InviteActivity;
import com.example.cy.qqxuechestudent.activity.MyCoachActivity;
import com.example.cy.qqxuechestudent.activity.QuestionActivity;
import com.example.cy.qqxuechestudent.util.ActivityUtil;

public class fragment_main4 extends Fragment  implements View.OnClickListener{
    private View five;
    private View six;
    private View servn;
    private View eight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= View.inflate(getActivity(),R.layout.fragment_main4,null);

        five=v.findViewById(R.id.imageview_main_imagefive5);
        six=v.findViewById(R.id.imageview_main_imagesix6);
        servn=v.findViewById(R.id.imageview_main_imageservn7);
        eight=v.findViewById(R.id.imageview_main_imageeight8);

        five.setOnClickListener(this);
        six.setOnClickListener(this);
        servn.setOnClickListener(this);
        eight.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Each case corresponds to one lookup in onCreateView; a registered view with no matching
        // case would be clickable but do nothing.
        switch (v.getId()){
            case R.id.imageview_main_imagefive5:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
            break;
            case R.id.imageview_main_imagesix6:
                startActivity(new Intent(getActivity(), MyCoachActivity.class));
            break;
            case R.id.imageview_main_imageservn7:

                startActivity(new Intent(getActivity(), InviteActivity.class));

            break;
            case R.id.imageview_main_imageeight8:
              // Dialing is delegated to ActivityUtil with the host activity as context, the same
              // path fragment_main2 uses for its call view.
              ActivityUtil.CallTel(getActivity());
            break;
        }
    }
}
