/*
 * Drives the student app through its personal centre, wallet, withdraw and bank-card screens, and
 * checks what each screen shows after taps, typing, toasts and phone turns. Every test starts with
 * wallet(), or with personalCentre() on which it builds: log in, open the personal centre, then
 * the wallet, waiting until the balance reads 100.00. awaitText and awaitRows poll the screen in
 * front until it matches. rows, shown and texts flatten each list row into one space-separated
 * string so a row can be compared in a single assertion. cardBoundEarlier adds a card by posting a
 * signed form to the backend, so it bypasses the app's screens.
 */
package com.example.cy.qqxuechestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.activity.AddBankCardNextActivity;
import com.example.cy.qqxuechestudent.activity.AddBankCardOkActivity;
import com.example.cy.qqxuechestudent.activity.BankCardActivity;
import com.example.cy.qqxuechestudent.activity.JieBangActivity;
import com.example.cy.qqxuechestudent.activity.MingXiActivity;
import com.example.cy.qqxuechestudent.activity.MoneyActivity;
import com.example.cy.qqxuechestudent.activity.PcActivity;
import com.example.cy.qqxuechestudent.activity.SetActivity;
import com.example.cy.qqxuechestudent.activity.TiXianActivity;
import com.example.cy.qqxuechestudent.fragment.MingXiFragment;
import com.example.cy.qqxuechestudent.fragment.TiXianFragment;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 23-29: the personal centre, the wallet (balance, account details, withdraw) and the bank cards. */
public class WalletTest extends UserTest {

    /** The screens' card and record lists are process-wide too: a new install starts without them. */
    @Before
    public void newProcess() {
        // Clearing these keeps cards and records from an earlier test in the same run from turning
        // up as extra rows, which the exact row counts below would then fail on.
        BankCardActivity.list.clear();
        TiXianFragment.blist.clear();
        MingXiFragment.mlist.clear();
    }

    @Test
    public void personalCentreShowsThePhoneCallsServiceAndOpensSettings() {
        personalCentre();
        assertEquals(PAID, text(R.id.textview_pc_pho));

        tap(R.id.rl_pc_kefu);
        // The last entry is read, so the dial intent must be the most recent intent that was aimed
        // outside the app.
        Intent dial = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected number comes from the app's own string resource, so this test follows any
        // change to R.string.service_tel.
        assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.service_tel),
                dial.getData().toString());

        tap(R.id.rl_pc_set);
        // phone.screen() is the failure message, so a failing check names the screen that was in
        // front instead.
        assertTrue(phone.screen(), top() instanceof SetActivity);
    }

    @Test
    public void walletShowsTheBalanceAndTheAccountDetails() {
        wallet();
        // The turn comes before the wait, so the balance must be shown by the screen as it is
        // after the turn.
        phone.turn();
        awaitText(R.id.money_num, "100.00");
        tap(R.id.money_mx);
        awaitScreen(MingXiActivity.class);
        ListView details = (ListView) view(R.id.mx_lv);
        awaitRows(details, 3);
        // Each row reads as its texts joined by single spaces (see shown). Only the first and
        // third rows are pinned here; the middle row is counted but its text is not checked.
        assertEquals("学员 报名 120.00 报名时间： 2017-05-02 09:30", rows(details).get(0));
        assertEquals("学员 提现 50.00 提现时间： 2017-05-08 11:00", rows(details).get(2));
    }

    @Test
    public void withdrawToAnotherCardLowersTheBalanceAndAddsARecord() throws Exception {
        wallet();
        // This adds a second card at the backend before the withdraw screen opens, so that
        // screen's card list should hold 2 rows: the card the student already had and this one.
        cardBoundEarlier("交通银行", "6222600012345678");
        tap(R.id.money_tixian);
        awaitScreen(TiXianActivity.class);
        // The card shown first is the one the student already had (tail 6789), not the card just
        // added.
        awaitText(R.id.tixian_name, "中国工商银行");
        phone.turn();
        assertEquals("中国工商银行", text(R.id.tixian_name));
        assertEquals("6789", text(R.id.tixian_tel));
        // The hint carries the balance with two decimals, so after the withdrawal below it must
        // read 80.00.
        assertEquals("当前可提现余额100.00元", ((TextView) view(R.id.tixian_ed_money)).getHint().toString());
        assertFalse("an empty amount can't be sent", view(R.id.tixian_btn_ok).isEnabled());
        type(R.id.tixian_ed_money, "0");
        tap(R.id.tixian_btn_ok);
        awaitToast("不能提现0元");

        tap(R.id.tixian_ll);
        // The card list lives in a PopupWindow, outside the activity's own view tree, so it is
        // reached through Robolectric's latest popup window rather than through the screen in
        // front.
        ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_buttom_lvgw);
        awaitRows(cards, 2);
        // Row 1 is the card added above; its tail is the last four digits of 6222600012345678,
        // that is 5678.
        assertEquals("交通银行 借记卡 尾号 5678", rows(cards).get(1));
        cards.getChildAt(1).performClick();
        // settle lets the effects of the click run before the screen is read again.
        phone.settle();
        assertEquals("交通银行", text(R.id.tixian_name));
        // Robolectric's shadow records the resource id a drawable was loaded from, so the icon is
        // compared by id rather than by its pixels.
        assertEquals(R.mipmap.jtyh, shadowOf(((ImageView) view(R.id.tixian_img)).getDrawable()).getCreatedFromResId());
        type(R.id.tixian_ed_money, "20");
        tap(R.id.tixian_btn_ok);
        awaitToast("提现成功");
        awaitScreen(MoneyActivity.class);
        // 100.00 minus the 20 withdrawn gives 80.00.
        awaitText(R.id.money_num, "80.00");

        tap(R.id.money_mx);
        awaitRows((ListView) view(R.id.mx_lv), 4);
        // The new record is the fourth row, after the three earlier ones. Only its start is
        // compared, because its time is the moment of the withdrawal.
        assertTrue(rows((ListView) view(R.id.mx_lv)).get(3).startsWith("学员 提现 20.00 提现时间："));
        tap(R.id.rlBarLeftMenu);
        tap(R.id.money_tixian);
        awaitScreen(TiXianActivity.class);
        // After reopening, the screen shows the first card again, so the card picked from the
        // popup is not kept.
        awaitText(R.id.tixian_name, "中国工商银行");
        assertEquals("当前可提现余额80.00元", ((TextView) view(R.id.tixian_ed_money)).getHint().toString());
        // Reopening the withdraw screen must not append the same cards to the static list a second
        // time; with two bound cards its size stays 2.
        assertEquals("the cards are not repeated", 2, TiXianFragment.blist.size());
    }

    @Test
    public void bankCardsShowTheCardOnTheFirstVisitAndUnbindingRemovesIt() {
        wallet();
        tap(R.id.money_bankcard);
        awaitScreen(BankCardActivity.class);
        ListView cards = (ListView) view(R.id.bankcard_lv);
        awaitRows(cards, 1);
        assertEquals("中国工商银行 借记卡 尾号 6789", rows(cards).get(0));

        cards.getChildAt(0).performClick();
        phone.settle();
        // The turn checks that the unbind screen still shows the card tail after the screen has
        // been rebuilt.
        phone.turn();
        assertTrue(phone.screen(), top() instanceof JieBangActivity);
        assertEquals("6789", text(R.id.item_jiebang_tel));
        tap(R.id.rlBarRightMenu);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        // The confirm button is inside the popup's content view, so it is clicked there directly.
        confirm.getContentView().findViewById(R.id.jb_ok).performClick();
        awaitToast("解绑成功!");
        awaitScreen(BankCardActivity.class);
        // Back on the card list, zero rows means the only card was removed.
        awaitRows((ListView) view(R.id.bankcard_lv), 0);
    }

    @Test
    public void addCardLooksTheNumberUpThenBindsIt() {
        wallet();
        tap(R.id.money_bankcard);
        awaitScreen(BankCardActivity.class);
        // Waiting for the one existing card first makes sure the list has loaded before the add
        // screens are opened.
        awaitRows((ListView) view(R.id.bankcard_lv), 1);
        tap(R.id.bankcard_add);
        assertTrue(phone.screen(), top() instanceof AddBankCardNextActivity);
        type(R.id.addbankcard_next_name, "Wang");
        type(R.id.addbankcard_next_bankcardtel, "6222620012345678"); // a credit card's prefix
        tap(R.id.addbankcard_next_btn);
        // The name "Wang" is refused because it is not written in Chinese characters.
        awaitToast("请输入汉字");
        // The refusal must leave the button usable, otherwise the second attempt below could not
        // reach the next screen.
        assertTrue("the button still works", view(R.id.addbankcard_next_btn).isClickable());
        type(R.id.addbankcard_next_name, "王小明");
        tap(R.id.addbankcard_next_btn);
        awaitScreen(AddBankCardOkActivity.class);
        // Bank and card type are filled in from the number typed on the previous screen.
        assertEquals("交通银行", text(R.id.addbankcrad_ok_bankname));
        assertEquals("信用卡", text(R.id.addbankcrad_ok_ctype));
        type(R.id.addbankcard_ok_id, "310112199501011234");
        type(R.id.addbankcard_ok_tel, PAID);
        tap(R.id.addbankcard_ok_btn);
        awaitToast("绑定成功");

        awaitScreen(BankCardActivity.class);
        ListView cards = (ListView) view(R.id.bankcard_lv);
        awaitRows(cards, 2);
        // The new card is appended after the existing one. Its tail 5678 is the last four digits
        // of 6222620012345678.
        assertEquals("交通银行 信用卡 尾号 5678", rows(cards).get(1));
        ImageView icon = (ImageView) cards.getChildAt(1).findViewById(R.id.item_bankcard_img);
        assertEquals(R.mipmap.jtyh, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void goingBackRightAfterBindingStillClosesTheAddCardScreens() {
        wallet();
        tap(R.id.money_bankcard);
        awaitScreen(BankCardActivity.class);
        awaitRows((ListView) view(R.id.bankcard_lv), 1);
        tap(R.id.bankcard_add);
        type(R.id.addbankcard_next_name, "王小明");
        type(R.id.addbankcard_next_bankcardtel, "6222620012345678");
        tap(R.id.addbankcard_next_btn);
        awaitScreen(AddBankCardOkActivity.class);
        type(R.id.addbankcard_ok_id, "310112199501011234");
        type(R.id.addbankcard_ok_tel, PAID);
        tap(R.id.addbankcard_ok_btn);
        awaitToast("绑定成功");
        tap(R.id.rlBarLeftMenu); // before the screens close by themselves, 2 s after the toast
        awaitScreen(BankCardActivity.class);
        // Two rows show that the bind took effect even though the add screens were left by hand.
        awaitRows((ListView) view(R.id.bankcard_lv), 2);
    }

    /** A card the student bound earlier on another phone: bound at the backend directly. */
    private void cardBoundEarlier(String bank, String number) throws Exception {
        // sid and token are read from the app's local student store, so the form is signed with
        // the same values the app itself uses after login.
        String sid = StudentSQLiteUtil.getInstance(top()).query("student_id");
        String token = StudentSQLiteUtil.getInstance(top()).query("student_token");
        // The sign is the MD5 of the path string, sid and token joined in that order. Any other
        // order gives a different hash.
        FormEncodingBuilder form = new FormEncodingBuilder().add("sid", sid).add("mnum", number)
                .add("sign", MD5.GetMD5Code(NetWorkUrl.addBankCardStr + sid + token))
                .add("mtype", Uitls.UTF8("借记卡")).add("myhname", Uitls.UTF8(bank));
        // The call runs synchronously on the test thread. The reply is not read; its body is only
        // closed to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(NetWorkUrl.URL + NetWorkUrl.addBankCardStr)
                .post(form.build()).build()).execute().body().close();
    }

    /** Job 24: the wallet with its balance. */
    private void wallet() {
        personalCentre();
        tap(R.id.rl_pc_money);
        awaitScreen(MoneyActivity.class);
        // Waiting for 100.00 here means every test that starts from wallet() begins with the
        // balance already loaded.
        awaitText(R.id.money_num, "100.00");
    }

    private void personalCentre() {
        // The account logged in with is PAID, which is why the personal centre's phone text is
        // expected to equal PAID.
        login(PAID, PASSWORD);
        tap(R.id.p);
        awaitScreen(PcActivity.class);
    }

    private void awaitText(final int id, final String text) {
        await("expected " + text, new Callable<Boolean>() {
            public Boolean call() {
                // top() is looked up again on each poll, so a screen that opens while waiting is
                // seen. The null check covers a screen in front that has no view with this id yet.
                View v = top().findViewById(id);
                return v != null && text.equals(((TextView) v).getText().toString());
            }
        });
    }

    private void awaitRows(final ListView list, final int count) {
        await("expected " + count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // The count comes from rows(), so only rows that are shown and laid out count
                // toward it.
                return rows(list).size() == count;
            }
        });
    }

    /** The rows a list shows, each as its shown texts. */
    static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<String>();
        // A ListView only holds child views for the rows it has built, so a list longer than the
        // screen would report fewer rows than it has data for.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            // Rows that are hidden or have not been laid out yet, with height 0, are left out.
            if (row.isShown() && row.getHeight() > 0) {
                rows.add(shown(row));
            }
        }
        return rows;
    }

    /** The texts a view shows, one space apart. */
    static String shown(View v) {
        StringBuilder s = new StringBuilder();
        texts(v, s);
        // texts() puts a space before every text, so trim removes the leading one and the regex
        // collapses runs of spaces or line breaks. For example, " 学员 报名\n120.00" becomes "学员 报名
        // 120.00".
        return s.toString().trim().replaceAll("\\s+", " ");
    }

    private static void texts(View v, StringBuilder s) {
        // A hidden view is skipped together with its whole subtree, since none of its children can
        // be seen either.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are skipped so they add no stray spaces. Texts are collected depth first, in
        // the order of the view tree.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(' ').append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }
}
