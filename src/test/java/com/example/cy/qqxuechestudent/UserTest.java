package com.example.cy.qqxuechestudent;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.activity.LoginActivity;
import com.example.cy.qqxuechestudent.activity.MainActivity;
import com.example.cy.qqxuechestudent.util.QuestionSQLite;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import stub.Phone;
import stub.backend.Backend;

/**
 * A user on a new phone with the app installed, against the backend stand-in with its seed data: each test starts
 * the screens as the app does and taps, types and reads as a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserTest {

    public static final String PAID = "13800000000";
    public static final String NEW = "13900000000";
    public static final String PASSWORD = "123456";

    protected Phone phone;

    @Before
    public void newPhone() {
        Backend.start();
        Backend.reset();
        // The app's process-wide handles outlive a test here: the next test is a new install.
        StudentSQLiteUtil.studentSQLiteUtil = null;
        QuestionSQLite.questionSQLite = null;
        new File("data/data/com.example.cy.qqxuechestudent/ques.db").delete();
        Uitls.AllList.clear();
        Uitls.alist.clear();
        phone = new Phone();
    }

    protected Activity open(Class<? extends Activity> screen) {
        return phone.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected Activity top() {
        return phone.top();
    }

    protected View view(int id) {
        View v = top().findViewById(id);
        assertTrue("no view " + id + " on " + phone.screen(), v != null);
        return v;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Taps a view the user sees, then lets what is due run. */
    protected void tap(int id) {
        View v = view(id);
        assertTrue("not shown: " + id + " on " + phone.screen(), v.isShown());
        v.performClick();
        phone.settle();
    }

    protected void await(String what, Callable<Boolean> done) {
        assertTrue(what + ", but the screen is " + phone.screen(), phone.waitFor(done));
    }

    protected void awaitScreen(final Class<? extends Activity> screen) {
        await("expected " + screen.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return screen.isInstance(top());
            }
        });
    }

    protected void awaitToast(final String toast) {
        await("expected the message " + toast, new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The last code the SMS stand-in sent to that phone. */
    protected String smsCode(String tel) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith(tel)) {
                return logs.get(i).msg.substring(logs.get(i).msg.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no text message to " + tel);
    }

    /** Sends a phone number and password to the backend as another phone would; its reply. */
    protected String post(String path, String tel, String password) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder().add("username", tel).add("password", MD5.GetMD5Code(password));
        return new OkHttpClient().newCall(new Request.Builder().url(NetWorkUrl.URL + path).post(form.build()).build())
                .execute().body().string();
    }

    /** Logs in from the login screen and waits for the home screen. */
    protected void login(String tel, String password) {
        open(LoginActivity.class);
        type(R.id.login_pho, tel);
        type(R.id.login_pwd, password);
        tap(R.id.login_btn);
        awaitScreen(MainActivity.class);
    }
}
