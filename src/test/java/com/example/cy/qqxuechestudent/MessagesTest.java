/*
 * Robolectric tests that log in a paid user and drive the messages list, the screens an opened
 * push notification starts, the feedback form and the about-us pages, checking what each screen
 * shows and starts. The private helpers build on each other: personalCentre logs in and opens
 * PcActivity, settings goes on to SetActivity, and messages waits for InformationActivity and a
 * given row count before a test reads the rows. Where a backend reply has to arrive at a set
 * moment, the test holds the lock on Backend.class around the taps and checks the in-between state
 * before letting go.
 */
package com.example.cy.qqxuechestudent;

import static com.example.cy.qqxuechestudent.WalletTest.rows;
import static com.example.cy.qqxuechestudent.WalletTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cy.qqxuechestudent.activity.AboutUsActivity;
import com.example.cy.qqxuechestudent.activity.FeedBackActivity;
import com.example.cy.qqxuechestudent.activity.InformaitonDetailed;
import com.example.cy.qqxuechestudent.activity.InformationActivity;
import com.example.cy.qqxuechestudent.activity.LiaoJieUsActivity;
import com.example.cy.qqxuechestudent.activity.MainZeActivity;
import com.example.cy.qqxuechestudent.activity.MyCoachActivity;
import com.example.cy.qqxuechestudent.activity.PcActivity;
import com.example.cy.qqxuechestudent.activity.SetActivity;
import com.example.cy.qqxuechestudent.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import stub.backend.Backend;

/** Jobs 30-33: messages, an opened push notification, feedback and about us. */
public class MessagesTest extends UserTest {

    /**
     * Text colour of the message line of an unread row; rows the backend reports as read are
     * expected in Color.BLACK.
     */
    private static final int UNREAD = Color.parseColor("#eb1d30");

    @Test
    public void messagesOpenAsReadSwipeToDeleteAndIgnoreAll() {
        personalCentre();
        tap(R.id.rl_pc_news);
        // Waits for InformationActivity and exactly two rows before reading them, because the list
        // fills in only after the backend answers.
        ListView messages = messages(2);
        assertEquals("系统消息 您已报名成功，教练张建国会尽快与您联系。 2017-05-03 10:00", rows(messages).get(0));
        assertEquals(UNREAD, colour(messages, 0));

        // Clicks row 0 the way a tap on the list would, which is what opens the detail screen.
        messages.performItemClick(messages.getChildAt(0), 0, messages.getItemIdAtPosition(0));
        phone.settle();
        assertTrue(phone.screen(), top() instanceof InformaitonDetailed);
        assertEquals("系统消息 2017-05-03 10:00 您已报名成功，教练张建国会尽快与您联系。 确定",
                shown(view(R.id.container)));
        // On the detail screen this layout leads back to the list, as the next assertion checks.
        tap(R.id.linearlayout_informaiton_detailed_share);
        assertTrue(phone.screen(), top() instanceof InformationActivity);
        // Leaving and reopening reloads the list, so the row colour now reflects what the backend
        // stored when the message was opened.
        tap(R.id.rlBarLeftMenu);
        tap(R.id.rl_pc_news);
        messages = messages(2);
        assertEquals("read on the backend", Color.BLACK, colour(messages, 0));

        // A left swipe across row 0 opens that row's swipe menu, which holds the delete button.
        swipeLeft(messages, 0);
        // Each list child is a SwipeMenuLayout, and the first child of its menu view is the delete
        // text.
        View menu = ((SwipeMenuLayout) messages.getChildAt(0)).getMenuView();
        TextView delete = (TextView) ((ViewGroup) menu).getChildAt(0);
        assertTrue(delete.isShown());
        assertEquals("删除", delete.getText().toString());
        synchronized (Backend.class) { // the backend answers once the list has been laid out again
            delete.performClick();
            messages.requestLayout(); // as a scroll or any change on the screen does
            // Lets 100 ms pass while the reply is still held, so the relayout runs before the
            // backend has answered.
            phone.pass(100);
            assertEquals("listed until the backend has deleted it", 2, rows(messages).size());
        }
        // Once the lock is released the reply arrives: a toast appears first, then the list drops
        // to the one remaining row.
        awaitToast("删除成功!");
        awaitRows(messages, 1);
        assertEquals("账户消息 邀请报名奖励30.00元已到账。 2017-05-06 14:12", rows(messages).get(0));
        assertEquals(UNREAD, colour(messages, 0));

        // The right bar button marks every message as ignored, and the list reloads from the
        // backend.
        tap(R.id.rlBarRightMenu);
        awaitToast("忽略成功!");
        // The anonymous Callable can only capture a final local, and messages was reassigned
        // above.
        final ListView reloaded = messages;
        await("the message shows as read", new Callable<Boolean>() {
            public Boolean call() {
                return rows(reloaded).size() == 1 && colour(reloaded, 0) == Color.BLACK;
            }
        });
    }

    @Test
    public void anOpenedPushOpensMessagesOrMyCoach() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a phone: a start no screen takes fails
        login(PAID, PASSWORD);
        // The extra is the JSON the notification carries; key 1 leads to the messages list, as
        // awaited here.
        push("{\"key\":\"1\"}");
        awaitScreen(InformationActivity.class);
        messages(2);

        // Key 2 leads to MyCoachActivity; the coach's name fills in later, so it is polled.
        push("{\"key\":\"2\"}");
        awaitScreen(MyCoachActivity.class);
        await("the coach shows", new Callable<Boolean>() {
            public Boolean call() {
                return "张建国".equals(text(R.id.textview_mycoach_name));
            }
        });

        // An unknown key and an empty object both start nothing, so MyCoachActivity stays on top;
        // with checkActivities on, a start that no screen takes would throw here.
        push("{\"key\":\"3\"}");
        push("{}");
        assertTrue("nothing opens: " + phone.screen(), top() instanceof MyCoachActivity);
    }

    @Test
    public void feedbackNeedsATextAndIsThanked() {
        settings();
        tap(R.id.linearlayout_set_feedback);
        assertTrue(phone.screen(), top() instanceof FeedBackActivity);
        // With the opinion box empty, submit only shows a toast and sends nothing.
        tap(R.id.button_yijian_submit);
        awaitToast("请填写您的意见，以便我们更好的服务。");

        type(R.id.edittext_yijian_yijian, "希望周末多排些练车时间");
        // The paid user's number goes in the phone field.
        type(R.id.edittext_yijian_phone, PAID);
        tap(R.id.button_yijian_submit);
        // The thank-you dialog appears only after the backend replies, so it is polled.
        await("the thank-you dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("感谢您的反馈，我们会尽快处理！ 确定", shown(thanks.getWindow().getDecorView()));
        // Its OK button closes both the dialog and the feedback screen, leaving SetActivity on
        // top.
        thanks.findViewById(R.id.button_dialog_feedback_ok).performClick();
        phone.settle();
        assertTrue(phone.screen(), top() instanceof SetActivity);
    }

    @Test
    public void feedbackLeftBeforeTheReplyEndsQuietly() throws Exception {
        settings();
        tap(R.id.linearlayout_set_feedback);
        type(R.id.edittext_yijian_yijian, "希望周末多排些练车时间");
        // Log count before submitting; the await below waits for two more entries than this
        // baseline.
        final int replies = ShadowLog.getLogsForTag("12312").size();
        // Submit and back are both tapped while the lock is held, so the reply can only arrive
        // after the feedback screen has gone.
        synchronized (Backend.class) { // the backend answers once the user has left
            tap(R.id.button_yijian_submit);
            tap(R.id.rlBarLeftMenu);
        }
        assertTrue(phone.screen(), top() instanceof SetActivity);
        await("the reply", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("12312").size() == replies + 2; // each reply is logged twice
            }
        });
        // The short real sleep gives the network thread time to post the reply, and settle then
        // runs it on the main thread.
        Thread.sleep(100); // the network thread posts the reply to the screen just after logging it
        phone.settle();
        // Handling the late reply starts nothing, so SetActivity is still on top.
        assertTrue(phone.screen(), top() instanceof SetActivity);
    }

    @Test
    public void aboutUsShowsItsPagesCallsAndChecksForUpdates() throws Exception {
        settings();
        tap(R.id.linearlayout_set_aboutus);
        assertTrue(phone.screen(), top() instanceof AboutUsActivity);

        tap(R.id.linearlayout_about_understand);
        assertTrue(phone.screen(), top() instanceof LiaoJieUsActivity);
        assertEquals("file:///android_asset/liaoJie.html", shadowOf((WebView) view(R.id.wb)).getLastLoadedUrl());
        top().getAssets().open("liaoJie.html").close();
        tap(R.id.rlBarLeftMenu);

        tap(R.id.Linearlayout_aboutus_declare);
        assertTrue(phone.screen(), top() instanceof MainZeActivity);
        assertTrue(text(R.id.textview_mianze_text1).startsWith("1、"));
        tap(R.id.rlBarLeftMenu);

        tap(R.id.linearlayout_aboutus_customer);
        // phone.outside collects intents that leave the app; the customer-service tap adds the
        // last one.
        Intent call = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        // The call intent's data is a tel: URI built from the service_tel string resource.
        assertEquals("tel:" + top().getString(R.string.service_tel), call.getData().toString());

        tap(R.id.Linearlayout_aboutus_updata);
        // The update check ends in a toast that this is the latest version.
        awaitToast("当前为最新版本号");
    }

    /** What the push service sends when the user opens one of its notifications. */
    private void push(String extra) {
        // Builds the opened-notification broadcast with the app's package as both category and
        // target package, so it reaches the app's own receiver.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Settling lets the receiver and any screen it starts run before the caller asserts.
        phone.settle();
    }

    /** A horizontal swipe to the left across a row. */
    private void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position);
        // The touch stays on the row's vertical centre so the swipe is purely horizontal.
        float y = row.getTop() + row.getHeight() / 2f;
        // It starts at 90% of the list width and ends at 20%; on a list 1000 px wide that is 900
        // to 200, with the middle move at 550.
        float from = list.getWidth() * 0.9f;
        float to = list.getWidth() * 0.2f;
        // Every event shares the down time t, and the event times step by 20 ms, as one continuous
        // gesture would.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, to, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        phone.settle();
    }

    private static int colour(ListView messages, int row) {
        // Reads the current text colour of the message line in the given visible row, so row must
        // be a laid-out child of the list.
        return ((TextView) messages.getChildAt(row).findViewById(R.id.textview_systemnews_mes)).getCurrentTextColor();
    }

    private ListView messages(int count) {
        awaitScreen(InformationActivity.class);
        ListView messages = (ListView) view(R.id.system_lv);
        // Returns only once the row count matches, so callers can read rows straight away.
        awaitRows(messages, count);
        return messages;
    }

    private void awaitRows(final ListView list, final int count) {
        // Polls because the list changes only after the backend's asynchronous reply.
        await("expected " + count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).size() == count;
            }
        });
    }

    private void settings() {
        personalCentre();
        tap(R.id.rl_pc_set);
        assertTrue(phone.screen(), top() instanceof SetActivity);
    }

    private void personalCentre() {
        login(PAID, PASSWORD);
        tap(R.id.p);
        awaitScreen(PcActivity.class);
    }
}
