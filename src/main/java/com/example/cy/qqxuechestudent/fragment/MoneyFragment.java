/*
 * Balance screen with three tap targets, each handing off to the host MoneyActivity. initView
 * inflates fragment_my_money, binds the withdraw button and the bank-card and details rows, and
 * registers the fragment as their click listener. registerEvents then maps each view id to one of
 * the activity's switch methods. onCreate must have cast the host before any click arrives, since
 * registerEvents uses that reference.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.MoneyActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.base.TitleBar;

@SuppressLint("ValidFragment")
public class MoneyFragment extends BaseFragment {
    public TextView money;
    private Button btn_tx;
    private TitleBar titleBar;
    private LinearLayout bankCardLayout;
    private LinearLayout mingXiLayout;
    private ImageView imageView;
    private MoneyActivity moneyActivity;
    private String banlace;

    public MoneyFragment() {
    }

    /**
     * Keeps the given balance string in banlace; the default constructor leaves it null.
     */
    public MoneyFragment(String banlace) {
        this.banlace = banlace;
    }


    @Override
    protected void registerEvents(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.money_mx:
                moneyActivity.switchToMingXi();
                break;
            case R.id.money_bankcard:
                moneyActivity.switchToBankCard();
                break;
            case R.id.money_tixian:
                // The amount passed on under key "money" is read from the static
                // MoneyActivity.banlance, not from this fragment's banlace field.
                Bundle bundle = new Bundle();
                bundle.putString("money", MoneyActivity.banlance);
                moneyActivity.switchToTiXian(bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MoneyActivity.
        moneyActivity = (MoneyActivity) getActivity();
    }

    @SuppressLint("NewApi")
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_money, container,
                false);
        btn_tx = (Button) view.findViewById(R.id.money_tixian);
        bankCardLayout = (LinearLayout) view.findViewById(R.id.money_bankcard);
        mingXiLayout = (LinearLayout) view.findViewById(R.id.money_mx);
        money = (TextView) view.findViewById(R.id.money_num);
        // Passing this routes all three clicks into registerEvents.
        btn_tx.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        mingXiLayout.setOnClickListener(this);

        return view;
    }

}
