/*
 * Withdrawal screen: shows the chosen bank card and the available balance, lets the user pick
 * another card from a pair of popups, and posts the amount to the server. The card and balance
 * come from the constructor and survive recreation through onSaveInstanceState and onCreate.
 * initView binds views, fills the card section and attaches listeners, in that order, because each
 * step uses fields set by the one before. Tapping the card row opens the popups, whose list rows
 * replace bankCard and close them. The confirm button validates the amount and sends a signed
 * request.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.BankCardActivity;
import com.example.cy.qqxuechestudent.activity.TiXianActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.bean.BankCardBean;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TiXianFragment extends BaseFragment {
    public static List<BankCardBean> blist = new ArrayList<BankCardBean>();

    private Button btn_ok;
    private EditText ed_money;
    private ImageView cardImage;
    private LinearLayout tiXianLayout;
    private RelativeLayout pop;
    private TiXianActivity tiXianActivity;
    private TextView tv_name, tv_type, tv_tel;

    private int displayHeight = 0; // 当前屏幕高度

    /**
     * Currently selected card; showCard renders it, MyAdapter marks the row with the same id, and
     * its id is sent as cardId.
     */
    private BankCardBean bankCard;
    /**
     * Available balance as text, used only in the amount field's hint.
     */
    private String money;

    public TiXianFragment() {
    }

    /**
     * Keeps the card and balance to render. The no-argument constructor leaves both null, and
     * showCard then draws nothing unless saved state restores them.
     */
    public TiXianFragment(BankCardBean bankCard, String money) {
        this.bankCard = bankCard;
        this.money = money;
    }

    @Override
    protected void registerEvents(View view) {
        // Dispatches on the clicked view's id. The first two ids are registered in setListener;
        // the last two are registered in ButtomPop, once the bottom popup exists.
        switch (view.getId()) {
            case R.id.tixian_ll:
                // Calls BankCardActivity.SelectBankCard(0) before the popups are built.
                BankCardActivity.SelectBankCard(0);
                Pop();
                break;
            case R.id.tixian_btn_ok:
                String amount = ed_money.getText().toString();
                // A leading "." is rejected outright; otherwise the text is parsed and must be
                // above zero. For example, "0" or "0.00" parse to 0 and show the zero-amount
                // toast, while "12.5" passes and the request is sent.
                if (amount.startsWith(".")) {
                    Toast.makeText(getActivity(), "输入有误", Toast.LENGTH_SHORT).show();
                } else {
                    float moneyFloat = Float.parseFloat(amount);
                    if (moneyFloat <= 0) {
                        Toast.makeText(getActivity(), "不能提现0元", Toast.LENGTH_SHORT).show();
                    } else {
                        // The request sends the trimmed field text, not the parsed float.
                        TixianMoneyPost();
                    }
                }

                break;
            case R.id.pop_buttom_ret:
                closePopups();
                break;
            case R.id.foot_bankcard_add:
                tiXianActivity.switchToBankcard();
                break;
        }
    }

    /**
     * Builds the signed form for the withdrawal request. sign is the MD5 of the endpoint path
     * followed by the student id and token, both read from StudentSQLiteUtil. Every value passes
     * through ActivityUtil.UTF8. On success a toast is shown and the host activity finishes. A
     * login-required response calls DelTabToken. A server error or network failure only shows a
     * toast, so the screen stays open.
     */
    private void TixianMoneyPost() {
        /**
         * 请求申请提现
         */
        FormEncodingBuilder builder = new FormEncodingBuilder();
        String sid = StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
        String token = StudentSQLiteUtil.getInstance(getActivity()).query("student_token");
        builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.TiXianStr + sid + token)));
        builder.add("sid", ActivityUtil.UTF8(sid));
        // bankCard must be non-null here, since its id becomes the cardId field.
        builder.add("cardId", ActivityUtil.UTF8(bankCard.getId()));
        builder.add("money", ActivityUtil.UTF8(ed_money.getText().toString().trim()));

        new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.TiXianStr, builder, new OKHttpGetData.doJSON() {
            @Override
            public void toDoJSON(String json) {

            }
        }, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
            @Override
            public void getJSONStringData() {
                Uitls.MyToast("提现成功", getActivity());
                getActivity().finish();
            }

            @Override
            public void startToLogActivity() {
                ActivityUtil.DelTabToken(getActivity());
            }

            @Override
            public void getJSONStringDataErro(String erroJSONString) {
                Uitls.MyToast("提现失败", getActivity());
            }

            @Override
            public void failure() {
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }));


    }

    /**
     * Dismisses both popups. Pop must have run first, because the two PopupWindow fields are only
     * created there.
     */
    private void closePopups() {

        popupWindow.dismiss();
        popupWindow1.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiXianActivity = (TiXianActivity) getActivity();
        displayHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        // On recreation the saved card and balance replace whatever the constructor set. A
        // fragment rebuilt through the no-argument constructor therefore still has its data.
        if (savedInstanceState != null) {
            bankCard = savedInstanceState.getParcelable("bankCard");
            money = savedInstanceState.getString("money");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys that onCreate reads back.
        outState.putParcelable("bankCard", bankCard);
        outState.putString("money", money);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = View.inflate(getActivity(), R.layout.fragment_tixian, null);
        initview(view);
        showCard();
        setListener();
        return view;
    }

    /**
     * Fills the card section from bankCard and does nothing when it is null. Only the last four
     * characters of the card number are shown, e.g. "6222020200112233" shows "2233", so the number
     * needs at least four. The image is chosen by exact match against five bank names; any other
     * name keeps the image the layout already has.
     */
    private void showCard() {
        if (bankCard != null) {
            tv_name.setText(bankCard.getName());
            tv_type.setText(bankCard.getType());
            tv_tel.setText(bankCard.getCardnumber().substring(bankCard.getCardnumber().length() - 4));
            if (bankCard.getName().equals("中国银行")) {
                cardImage.setImageResource(R.mipmap.zg_2);
            } else if (bankCard.getName().equals("中国建设银行")) {
                cardImage.setImageResource(R.mipmap.jh_2);
            } else if (bankCard.getName().equals("中国农业银行")) {
                cardImage.setImageResource(R.mipmap.nh_2);
            } else if (bankCard.getName().equals("中国工商银行")) {
                cardImage.setImageResource(R.mipmap.gs_2);
            } else if (bankCard.getName().equals("交通银行")) {
                cardImage.setImageResource(R.mipmap.jtyh);
            }
            // The hint shows the balance, e.g. money "300.00" gives a hint offering 300.00 yuan.
            ed_money.setHint("当前可提现余额" + money + "元");
        }
    }

    private void setListener() {
        ed_money.addTextChangedListener(new MyEditTextChangeListener());
        // Both clicks reach registerEvents through this fragment's click handling.
        tiXianLayout.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    private void initview(View v) {
        pop = (RelativeLayout) v.findViewById(R.id.pop);
        tiXianLayout = (LinearLayout) v.findViewById(R.id.tixian_ll);
        ed_money = (EditText) v.findViewById(R.id.tixian_ed_money);
        btn_ok = (Button) v.findViewById(R.id.tixian_btn_ok);
        tv_name = (TextView) v.findViewById(R.id.tixian_name);
        tv_type = (TextView) v.findViewById(R.id.tixian_type);
        tv_tel = (TextView) v.findViewById(R.id.tixian_tel);
        cardImage = (ImageView) v.findViewById(R.id.tixian_img);
    }

    /**
     * Created anew on each Pop call; closePopups dismisses the pair created last.
     */
    private PopupWindow popupWindow, popupWindow1;
    private View popupWindowView, popupWindowView1;
    private ImageView returnImage;
    private TextView title;
    private ListView lvgw;

    /**
     * Public static handle to the adapter created in ButtomPop; the row click listener fetches the
     * chosen card through it.
     */
    public static MyAdapter adapter;

    /**
     * Shows the full-screen top popup first, then the bottom one, both anchored to the pop layout.
     */
    private void Pop() {
        // 顶部pop
        TopPop();
        // 底部pop
        ButtomPop();
    }

    /**
     * Pop_buttom
     */
    private void ButtomPop() {
        // Bottom sheet with the card list, a back image and an add-card row; their clicks reach
        // registerEvents through this fragment. Its width fills the screen and its height wraps
        // the content.
        popupWindowView1 = View.inflate(getActivity(),
                R.layout.popupwindow1, null);
        popupWindow1 = new PopupWindow(popupWindowView1,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The empty BitmapDrawable gives the popup a non-null background. Older Android releases
        // need one before a PopupWindow reacts to back presses and outside touches.
        popupWindow1
                .setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setAnimationStyle(R.style.popupAnimation);
        popupWindow1.showAtLocation(pop, Gravity.BOTTOM, 0, 0);
        returnImage = (ImageView) popupWindowView1.findViewById(R.id.pop_buttom_ret);
        ladd = (LinearLayout) popupWindowView1.findViewById(R.id.foot_bankcard_add);
        ladd.setOnClickListener(this);
        returnImage.setOnClickListener(this);
        title = (TextView) popupWindowView1.findViewById(R.id.title);
        lvgw = (ListView) popupWindowView1.findViewById(R.id.pop_buttom_lvgw);

        // A new adapter is made each time the sheet opens, reading the current
        // BankCardActivity.list.
        adapter = new MyAdapter();
        lvgw.setAdapter(adapter);

    }

    private LinearLayout ladd;

    /**
     * pop_Top
     */
    private void TopPop() {
        // Full-screen popup shown at the top, before the bottom sheet. It has no listeners, and
        // closePopups dismisses it together with the bottom sheet.
        popupWindowView = View.inflate(getActivity(), R.layout.popupwindow,
                null);
        popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // 设置一个背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置一个动画
        popupWindow.setAnimationStyle(R.style.p);

        // 设置Pop显示的位置，参1为父控件
        popupWindow.showAtLocation(pop, Gravity.TOP, 0, 0);

    }

    /**
     * List adapter over the static BankCardActivity.list, one row per card, with a check mark on
     * the row whose id matches bankCard.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return BankCardActivity.list.size();
        }

        @Override
        public Object getItem(int position) {

            return BankCardActivity.list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and keeps its child views in a ViewHolder tag,
            // so findViewById runs only for newly inflated rows.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_tixian, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_tixian_icon);
                holder.img = (ImageView) convertView.findViewById(R.id.item_tixian_img);
                holder.tv_name = (TextView) convertView.findViewById(R.id.item_tixian_name);
                holder.tv_type = (TextView) convertView.findViewById(R.id.item_tixian_type);
                holder.tv_tel = (TextView) convertView.findViewById(R.id.item_tixian_tel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BankCardBean bb = BankCardActivity.list.get(position);

            if (bb.getName().equals("中国银行")) {
                holder.img.setImageResource(R.mipmap.zg_2);
            } else if (bb.getName().equals("中国建设银行")) {
                holder.img.setImageResource(R.mipmap.jh_2);
            } else if (bb.getName().equals("中国农业银行")) {
                holder.img.setImageResource(R.mipmap.nh_2);
            } else if (bb.getName().equals("中国工商银行")) {
                holder.img.setImageResource(R.mipmap.gs_2);
            } else if (bb.getName().equals("交通银行")) {
                holder.img.setImageResource(R.mipmap.jtyh);
            }
            // 标记当前选中的银行卡
            if (bankCard.getId().equals(bb.getId())) {
                // Rows are compared with the current bankCard by id, not by object identity.
                holder.icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.gou));
            } else {
                // Clearing is needed because rows are recycled, and a reused view may still carry
                // the check from an earlier card.
                holder.icon.setBackgroundDrawable(null);
            }
            holder.tv_name.setText(bb.getName());
            holder.tv_type.setText(bb.getType());
            holder.tv_tel
                    .setText(bb
                            .getCardnumber()
                            .substring(
                                    bb.getCardnumber().length() - 4));
            // The handler captures position, fetches that card through adapter, redraws the card
            // section, then closes both popups.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    bankCard = (BankCardBean) adapter.getItem(position);
                    showCard();
                    closePopups();
                }
            });
            ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            return convertView;
        }
    }

    /**
     * Cached child views of one list row, stored as the row view's tag.
     */
    class ViewHolder {
        TextView tv_name, tv_type, tv_tel;
        ImageView img, icon;
    }

    /**
     * Enables the confirm button only while the amount field has text, and switches its background
     * and text color between the active and disabled looks.
     */
    class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables the button, even "."; registerEvents still checks the
            // value on click.
            if (s.length() > 0) {
                btn_ok.setEnabled(true);
                btn_ok.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.tixian_selector));
                btn_ok.setTextColor(Color.parseColor("#ffffff"));
            } else {
                btn_ok.setEnabled(false);
                btn_ok.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.tixian_border));
                btn_ok.setTextColor(Color.parseColor("#cccccc"));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }

}
