/*
 * First step of adding a bank card. It hosts the entry fragment, and through switchNext it moves
 * on to AddBankCardOkActivity only for a supported bank.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.fragment.AddBankCardNextFragment;
import com.example.cy.qqxuechestudent.util.Uitls;

public class AddBankCardNextActivity extends BaseActivity {

    public static AddBankCardNextFragment addBankCardNextFragment = null;
    private TitleBar titleBar;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Goes into Uitls.alist, not AllList. BankCardActivity clears alist whenever it
        // initializes or resumes.
        Uitls.alist.add(this);
        String centerStr = getResources().getString(R.string.addbankcard);
        titleBar = initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

        if (savedInstanceState == null) {
            // 判断activity是否已经创建，因为activity销毁之后，内部的fragment也会被销毁，如果不在这里判断就会创建多个一样的fragment
            addBankCardNextFragment = new AddBankCardNextFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, addBankCardNextFragment)
                    .commit();

        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void resume() {
    }

    /**
     * 跳转到下一页
     *判断银行名称，进行跳页
     */
    public void switchNext(Bundle bundle) {

        // Expects the bundle to carry the bank name under bname, and compares it exactly with five
        // names. For example, 中国银行 passes and the same bundle goes on to the next step. Any other
        // name, or the same name with extra spaces, only shows the toast.
        if (bundle.getString("bname").equals("交通银行")||bundle.getString("bname").equals("中国银行")||bundle.getString("bname").equals("中国建设银行")||bundle.getString("bname").equals("中国工商银行")||bundle.getString("bname").equals("中国农业银行")){

            startTargetActivity(AddBankCardOkActivity.class,bundle);
        }else {
            Toast.makeText(currentActivity, "目前只支持5大行（工、农、建、交、中国银行）", Toast.LENGTH_SHORT).show();
        }




    }

}
