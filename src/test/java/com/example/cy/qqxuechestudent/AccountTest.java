/*
 * Robolectric tests of the account flows, run through the UserTest helpers against a stub backend.
 * Each test opens screens, types into fields and taps buttons. It then checks the toast, the
 * screen in front, one column of the local student row read through row, and the "status" entry in
 * App.sp. Holding the Backend.class lock stalls the stub's replies, which lets a test force a
 * request to time out. Because SMS handlers belong to the whole process, the @After hook removes
 * them between tests.
 */
package com.example.cy.qqxuechestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.activity.FindPassWordActivity;
import com.example.cy.qqxuechestudent.activity.FindPassWordOK;
import com.example.cy.qqxuechestudent.activity.GetPwdNextActivity;
import com.example.cy.qqxuechestudent.activity.GetPwdOkActivity;
import com.example.cy.qqxuechestudent.activity.LoginActivity;
import com.example.cy.qqxuechestudent.activity.MainActivity;
import com.example.cy.qqxuechestudent.activity.PcActivity;
import com.example.cy.qqxuechestudent.activity.RefrechLoginActivity;
import com.example.cy.qqxuechestudent.activity.RegisterNextActivity;
import com.example.cy.qqxuechestudent.activity.RegisterOkActivity;
import com.example.cy.qqxuechestudent.activity.SetActivity;
import com.example.cy.qqxuechestudent.app.App;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;
import stub.backend.Backend;

/** Jobs 15-22: log in, register, both password resets, change password and phone, log out, session end. */
public class AccountTest extends UserTest {

    /**
     * At the start of each test this number is not registered. job16 registers it, and job20 moves
     * the paid student onto it.
     */
    private static final String OTHER = "13700000000";

    /** The SMS service's handlers are the process's: screens a test leaves open must not hear the next test's codes. */
    @After
    public void forgetTextMessageScreens() {
        // This removes every handler, including ones left by screens that are still open.
        SMSSDK.unregisterAllEventHandler();
    }

    @Test
    public void job15LogInAsANewUser() {
        // Clearing the push alias first lets the last check prove that logging in sets it to the
        // student id.
        JPushInterface.alias = null;
        guideLastPage();
        tap(R.id.button_welcome_log);
        type(R.id.login_pho, PAID);
        // A wrong password comes first, so the test sees the error toast and the login screen
        // staying in front.
        type(R.id.login_pwd, "654321");
        tap(R.id.login_btn);
        awaitToast("账号密码错误，或未注册!");
        assertTrue(top() instanceof LoginActivity);

        type(R.id.login_pwd, PASSWORD);
        tap(R.id.login_btn);
        awaitScreen(MainActivity.class);
        // For status 3 the home screen shows the my-coach tile and hides both the enrol and the
        // pay buttons.
        assertTrue(view(R.id.imageview_main_imagesix6).isShown());
        assertFalse(view(R.id.button_main_baoming).isShown());
        assertFalse(view(R.id.button_main_zhifu).isShown());
        // Login writes the student row: id 1, a token of 32 lowercase hex digits, status 3, the
        // phone number and the invite code.
        assertEquals("1", row("student_id"));
        assertTrue(row("student_token").matches("[0-9a-f]{32}"));
        assertEquals("3", row("student_status"));
        assertEquals(PAID, row("student_tel"));
        assertEquals("X38K", row("inv_code"));
        assertEquals("1", App.sp.getString("status", "0"));
        assertEquals("1", JPushInterface.alias);

        open(LoginActivity.class); // already logged in: the login screen hands over to home
        awaitScreen(MainActivity.class);
    }

    @Test
    public void job16Register() {
        guideLastPage();
        tap(R.id.button_welcome_sign);
        assertTrue(top() instanceof RegisterNextActivity);
        type(R.id.register_pho, OTHER);
        tap(R.id.register_btn_yzm);
        awaitToast("验证码已经发送");
        // The code typed here is the one the stub sent to OTHER.
        type(R.id.register_yzm, smsCode(OTHER));
        tap(R.id.register_btn_next);
        awaitScreen(RegisterOkActivity.class);
        // Five characters are refused with a toast and no screen change, so the check reads the
        // latest toast without waiting; six characters then pass.
        type(R.id.register_ok_pwd, "abc12");
        tap(R.id.register_ok_btn);
        assertEquals("密码不能至少为6位", ShadowToast.getTextOfLatestToast());
        type(R.id.register_ok_pwd, "abc123");
        tap(R.id.register_ok_btn);
        awaitScreen(LoginActivity.class);
        assertEquals("用户注册成功", ShadowToast.getTextOfLatestToast());

        logInHere(OTHER, "abc123");
        // A newly registered student has not enrolled, so home offers the enrol button.
        assertTrue(view(R.id.button_main_baoming).isShown());
        assertEquals(OTHER, row("student_tel"));
    }

    @Test
    public void job16RegisterAgainAfterTheRequestFailed() {
        // Starts the password step directly, with the number in the "pho" extra, and skips the SMS
        // step.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), RegisterOkActivity.class).putExtra("pho", OTHER));
        type(R.id.register_ok_pwd, "abc123");
        synchronized (Backend.class) { // the backend answers under this lock: the app's request times out meanwhile
            tap(R.id.register_ok_btn);
            // The button becomes clickable again only after the app's request has failed, so the
            // lock is held until then.
            await("the register button usable again", new Callable<Boolean>() {
                public Boolean call() {
                    return view(R.id.register_ok_btn).isClickable();
                }
            });
        }
        // Once the lock is released the stalled request is served, so the retry meets a number
        // that is already registered.
        tap(R.id.register_ok_btn);
        awaitToast("用户已注册，请直接登录"); // the timed-out request was still served
    }

    @Test
    public void job17ForgottenPasswordFromTheLoginScreen() {
        open(LoginActivity.class);
        tap(R.id.login_tv_pwd);
        assertTrue(top() instanceof GetPwdNextActivity);
        type(R.id.getpwdnext_pho, PAID);
        tap(R.id.getpwdnext_btn_yzm);
        awaitToast("验证码已经发送");
        String code = smsCode(PAID);
        // Picks a code that cannot match the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(R.id.getpwdnext_yzm, code.equals("0000") ? "1111" : "0000");
        tap(R.id.getpwdnext_btn_next);
        awaitToast("验证码错误");
        type(R.id.getpwdnext_yzm, code);
        tap(R.id.getpwdnext_btn_next);
        awaitScreen(GetPwdOkActivity.class);
        phone.turn();
        type(R.id.getpwdok_pwd1, "654321");
        type(R.id.getpwdok_pwd2, "654321");
        tap(R.id.getpwdok_btn_ok);
        awaitScreen(LoginActivity.class);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        logInHere(PAID, "654321");

        // The closed forgotten-password screen no longer hears codes: one sent from settings reaches settings only.
        settings(R.id.linearlayout_set_usernews);
        phone.pass(1000);
        tap(R.id.textview_findpassword1_sendmsg);
        awaitToast("验证码已经发送");
    }

    @Test
    public void job18ResetPasswordFromSettings() {
        login(PAID, PASSWORD);
        settings(R.id.linearlayout_set_usernews);
        assertTrue(top() instanceof FindPassWordActivity);
        // The screen shows the stored number split into its first three and last four digits.
        assertEquals("138", text(R.id.textview_findpassword_phonethree));
        assertEquals("0000", text(R.id.textview_findpassword_phonefour));
        phone.pass(1000);
        tap(R.id.textview_findpassword1_sendmsg);
        awaitToast("验证码已经发送");
        type(R.id.edittext_findpassword1_coad, smsCode(PAID));
        tap(R.id.button_findpassword1_next);
        awaitScreen(FindPassWordOK.class);
        // Both fields get the same new password.
        type(R.id.edittext_findpassword2_coad, "654321");
        type(R.id.edittext_findpassword2_password, "654321");
        tap(R.id.button_findpassword2_next);
        awaitScreen(LoginActivity.class);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        logInHere(PAID, "654321");
    }

    @Test
    public void job19ChangePassword() {
        login(PAID, PASSWORD);
        settings(R.id.linearlayout_set_systemnews);
        // A wrong old password gives a failure toast and leaves the password unchanged, so the
        // retry below still uses PASSWORD.
        type(R.id.updatepwd_oldpwd, "654321");
        type(R.id.updatepwd_newpwd1, "654321");
        type(R.id.updatepwd_newpwd2, "654321");
        tap(R.id.updatepwd_btn_ok);
        awaitToast("修改失败!");
        type(R.id.updatepwd_oldpwd, PASSWORD);
        type(R.id.updatepwd_newpwd1, "654321");
        type(R.id.updatepwd_newpwd2, "654321");
        tap(R.id.updatepwd_btn_ok);
        awaitScreen(LoginActivity.class);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // After the change the old password is refused.
        type(R.id.login_pho, PAID);
        type(R.id.login_pwd, PASSWORD);
        tap(R.id.login_btn);
        awaitToast("账号密码错误，或未注册!");
        logInHere(PAID, "654321");
    }

    @Test
    public void job20ChangePhone() {
        login(PAID, PASSWORD);
        settings(R.id.linearlayout_set_chnagepho);
        assertEquals("138", text(R.id.three));
        assertEquals("0000", text(R.id.four));
        phone.pass(1000);
        tap(R.id.replacephone_btn_yzm);
        awaitToast("验证码已发送");
        String code = smsCode(PAID);
        // Three attempts, each failing in its own way: a wrong code, then the right code with a
        // wrong password, then all fields right.
        type(R.id.edittext_replacephone_msg, code.equals("0000") ? "1111" : "0000");
        type(R.id.edittext_replacephone_oldpassword, "654321");
        type(R.id.edittext_replacephone_oldphone, OTHER);
        tap(R.id.replacephone_ok);
        awaitToast("验证码错误");
        type(R.id.edittext_replacephone_msg, code);
        tap(R.id.replacephone_ok);
        awaitToast("换绑失败!");
        type(R.id.edittext_replacephone_oldpassword, PASSWORD);
        tap(R.id.replacephone_ok);
        awaitScreen(LoginActivity.class);
        assertEquals("换绑成功!", ShadowToast.getTextOfLatestToast());
        logInHere(OTHER, PASSWORD);
        // The student keeps id 1; only the phone number changes.
        assertEquals("1", row("student_id"));
        assertEquals(OTHER, row("student_tel"));
    }

    @Test
    public void job21LogOut() {
        login(PAID, PASSWORD);
        // Each screen in the chain is kept so the test can check that logout destroyed all of
        // them.
        Activity home = top();
        tap(R.id.p);
        Activity centre = top();
        tap(R.id.rl_pc_set);
        Activity settings = top();
        tap(R.id.textview_set_out);
        // Logout asks for confirmation in a popup window. The test takes the latest popup from the
        // application's shadow and clicks its ok button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ok).performClick();
        phone.settle();
        assertTrue(phone.screen(), top() instanceof RefrechLoginActivity);
        assertTrue(home.isDestroyed() && centre.isDestroyed() && settings.isDestroyed());
        // Logout resets the row's id to -1 and the status preference to 0.
        assertEquals("-1", row("student_id"));
        assertEquals("0", App.sp.getString("status", "0"));
        // On the refresh-login screen this button leads on to the login form.
        tap(R.id.login);
        assertTrue(view(R.id.login_btn).isShown());
    }

    @Test
    public void job22SessionEndsWhenTheStudentLogsInOnAnotherPhone() throws Exception {
        login(PAID, PASSWORD);
        // Logs the same student in directly on the backend, so the token stored on this phone goes
        // stale.
        logInOnAnotherPhone();

        tap(R.id.imageview_main_imagesix6); // my coach: its call now carries a token the backend no longer knows
        awaitScreen(LoginActivity.class);
        assertTrue(view(R.id.login_btn).isShown());
        assertEquals("-1", row("student_id"));
        assertEquals("0", App.sp.getString("status", "0"));

        // The wallet asks for the balance twice on opening: two "-2" replies end the session once.
        logInHere(PAID, PASSWORD);
        logInOnAnotherPhone();
        tap(R.id.p);
        // Counts the stale replies already logged, so the wait covers only the two that opening
        // the wallet brings.
        final int before = staleReplies();
        tap(R.id.rl_pc_money);
        await("both balance replies", new Callable<Boolean>() {
            public Boolean call() {
                return staleReplies() == before + 2;
            }
        });
        Thread.sleep(100); // the network thread posts each reply to the screen just after logging it
        phone.settle();
        // Exactly one unfinished login screen among the tracked activities shows that the two
        // replies ended the session only once.
        int loginScreens = 0;
        for (Activity a : Uitls.AllList) {
            loginScreens += a instanceof LoginActivity && !a.isFinishing() ? 1 : 0;
        }
        assertEquals(1, loginScreens);
        // A fresh login gives a token the backend knows, so the wallet loads the seeded balance.
        logInHere(PAID, PASSWORD);
        tap(R.id.p);
        tap(R.id.rl_pc_money);
        await("the balance", new Callable<Boolean>() {
            public Boolean call() {
                return "100.00".equals(text(R.id.money_num));
            }
        });
    }

    /** The "-2" replies the app has read: it logs each reply twice. */
    private int staleReplies() {
        int logged = 0;
        // Counts log lines under tag "12312" that contain "-2" in quotes, then halves the count:
        // four matching lines mean two replies.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("12312")) {
            logged += log.msg.contains("\"-2\"") ? 1 : 0;
        }
        return logged / 2;
    }

    private void logInOnAnotherPhone() throws Exception {
        String reply = post(NetWorkUrl.LoginStr, PAID, PASSWORD);
        // The reply doubles as the failure message, and a returnCode of "1" marks a successful
        // login.
        assertTrue(reply, reply.contains("\"returnCode\":\"1\""));
    }

    private void guideLastPage() {
        // Launches the app, lets 2000 ms pass, then jumps the welcome pager to index 2 without
        // animation, the page whose buttons the callers tap next.
        phone.launch();
        phone.pass(2000);
        ((ViewPager) view(R.id.viewpager_welcome_viewpager)).setCurrentItem(2, false);
        phone.settle();
    }

    /** From the home screen: personal centre, settings, then the settings row. */
    private void settings(int row) {
        // Each step asserts the screen in front, so a wrong turn fails here and not at a later
        // lookup.
        tap(R.id.p);
        assertTrue(top() instanceof PcActivity);
        tap(R.id.rl_pc_set);
        assertTrue(top() instanceof SetActivity);
        tap(row);
    }

    /** Logs in on the login screen in front and waits for the home screen. */
    private void logInHere(String tel, String password) {
        assertTrue(top() instanceof LoginActivity);
        type(R.id.login_pho, tel);
        type(R.id.login_pwd, password);
        tap(R.id.login_btn);
        awaitScreen(MainActivity.class);
        assertEquals("1", App.sp.getString("status", "0"));
    }

    private String row(String column) {
        // Reads a single column of the student row through the shared StudentSQLiteUtil instance.
        return StudentSQLiteUtil.getInstance(RuntimeEnvironment.getApplication()).query(column);
    }
}
