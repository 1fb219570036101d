/*
 * Shows a page of four tappable views and turns taps into navigation. onCreateView binds each view
 * to this fragment's onClick, which picks the target screen by the tapped view's id. Three views
 * open fixed screens. The fourth is gated on the login state kept in App.sp: only a saved "status"
 * of "1" opens the invite screen, and any other value opens the re-login screen instead.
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
import com.example.cy.qqxuechestudent.activity.InviteActivity;
import com.example.cy.qqxuechestudent.activity.QuestionActivity;
import com.example.cy.qqxuechestudent.activity.RefrechLoginActivity;
import com.example.cy.qqxuechestudent.activity.XcLiuChengActivity;
import com.example.cy.qqxuechestudent.app.App;

public class fragment_main3 extends Fragment implements View.OnClickListener {

    private View one;
    private View two;
    private View three;
    private View four;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= View.inflate(getActivity(),R.layout.fragment_main3,null);

        one=v.findViewById(R.id.imageview_main_imageone1);
        two=v.findViewById(R.id.imageview_main_imagetwo2);
        three=v.findViewById(R.id.imageview_main_imagethree3);
        four=v.findViewById(R.id.imageview_main_imagefour4);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageview_main_imageone1:

                // Fragment.startActivity launches through the host activity, so the fragment must
                // still be attached when the tap arrives.
                startActivity(new Intent(getActivity(), CoachActivity.class));
                break;
            case R.id.imageview_main_imagetwo2:

                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case R.id.imageview_main_imagethree3:

                startActivity(new Intent(getActivity(), XcLiuChengActivity.class));
                break;
            case R.id.imageview_main_imagefour4:

               // A missing "status" entry reads as the default "0" and is therefore treated like
               // any value other than "1".
               if (App.sp.getString("status","0").equals("1")){
                   startActivity(new Intent(getActivity(), InviteActivity.class));
               }else {
                   startActivity(new Intent(getActivity(), RefrechLoginActivity.class));
                   // Finishing the host activity after starting the login screen removes it from
                   // the back stack, so Back from the login screen does not return to this page.
                   getActivity().finish();
               }
        }
    }
}
