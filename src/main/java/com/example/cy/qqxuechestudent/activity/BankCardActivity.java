/*
 * Shows the student's bound bank cards and reloads them from the server. SelectBankCard posts the
 * student id and a signed hash, and parses the beans array into a local list on the network
 * thread. Then, on the main thread, it replaces the static list and notifies the adapter chosen by
 * whichList. initView and resume both clear Uitls.alist and start a query, so the cards are
 * reloaded each time this screen comes back.
 */
package com.example.cy.qqxuechestudent.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.adapter.BankCardAdapter;
import com.example.cy.qqxuechestudent.base.BaseActivity;
import com.example.cy.qqxuechestudent.base.TitleBar;
import com.example.cy.qqxuechestudent.bean.BankCardBean;
import com.example.cy.qqxuechestudent.fragment.BankCardFragment;
import com.example.cy.qqxuechestudent.fragment.TiXianFragment;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity {

    public static BankCardFragment bankCardFragment = null;
    /**
     * Static, and changed only in the main-thread success callback of SelectBankCard, which swaps
     * in all parsed cards at once.
     */
    public static List<BankCardBean> list= new ArrayList<>();
    public static BankCardAdapter adapter;
    private TitleBar titleBar;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * first loads this class. It acts only on message code 428.
     */
    static Handler tokenHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 428:
                    Uitls.Token(currentActivity);
                    break;
            }
        }
    };
    @Override
    protected void initView(Bundle savedInstanceState) {


        // Empties Uitls.alist, where AddBankCardNextActivity registers itself; resume does the
        // same.
        Uitls.alist.clear();


        SelectBankCard(1);


        Uitls.AllList.add(this);
        String centerStr = getResources().getString(R.string.bankcard);
        titleBar = initTitleStyle(TitleBar.TitleStyle.LeftBtn, centerStr, null);

        if (savedInstanceState == null) {
            // 判断activity是否已经创建，因为activity销毁之后，内部的fragment也会被销毁，如果不在这里判断就会创建多个一样的fragment
            bankCardFragment = new BankCardFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, bankCardFragment)
                    .commit();

        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void resume() {
        Uitls.alist.clear();

        SelectBankCard(1);
        // Runs right after the query is queued and before its reply, so it redraws the current
        // list. The success callback notifies again once the new cards arrive.
        adapter.notifyDataSetChanged();


    }

    /**
     * 跳转到下一页
     */
    public void switchToAddBankCard() {
        startTargetActivity(AddBankCardNextActivity.class);
    }

    //查询银行卡的方法
    public static  void SelectBankCard(final int whichList){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        String sid = StudentSQLiteUtil.getInstance(currentActivity).query("student_id");
        String token = StudentSQLiteUtil.getInstance(currentActivity).query("student_token");
        builder.add("sid",ActivityUtil.UTF8(sid));
        // The sign is the MD5 of the path, sid and token joined with no separator, for example the
        // findbinds path followed by sid 12 and token abc. The token itself is never sent.
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.selectBankCardStr+sid+token)));

      // The reply is parsed on the network thread; list backs the card lists, so it changes on the main thread.
      final List<BankCardBean> cards = new ArrayList<>();
      new OKHttpGetData().getData(NetWorkUrl.URL+NetWorkUrl.selectBankCardStr,builder, new OKHttpGetData.doJSON() {
          @Override
          public void toDoJSON(String json) {
              System.out.print("//////////////////"+json);
              try {
              JSONArray ja = new JSONObject(json).getJSONArray("beans");
                  for (int i = 0;i < ja.length(); i++) {
                      JSONObject j = ja.getJSONObject(i);
                      BankCardBean b = new BankCardBean();
                      b.setId(j.getString("id"));
                      // The reply's sid field is stored as coach_id; id, mtype, myhname and mnum
                      // fill the other bean fields.
                      b.setCoach_id(j.getString("sid"));
                      b.setType(j.getString("mtype"));
                      b.setName(j.getString("myhname"));
                      b.setCardnumber(j.getString("mnum"));
                      cards.add(b);

                  }

              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
      }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
          @Override
          public void getJSONStringData() {
              list.clear();
              list.addAll(cards);
              if(whichList == 1){
                  adapter.notifyDataSetChanged();
              }else if(whichList == 0){
                  TiXianFragment.adapter.notifyDataSetChanged();
              }

          }

          @Override
          public void startToLogActivity() {
              System.out.print("///////////////-2");

              ActivityUtil.DelTabToken(currentActivity);

          }

          @Override
          public void getJSONStringDataErro(String s) {
              System.out.print("/////////////0");
          }

          @Override
          public void failure() {
              Toast.makeText(currentActivity,"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
              System.out.print("//////sb");
          }
      }));
    }

}
