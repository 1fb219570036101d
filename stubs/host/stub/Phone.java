// Stand-in for the phone that hosts the app, played under Robolectric: it sends the manifest's launcher intent,
// opens the screens the app starts and closes the ones it finishes, turns the phone, lets the phone's time pass for
// the app's timers and lets the replies of the network arrive, and reads the screen in front. Intents for other apps
// (the dialler) are kept in outside.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Phone {

    public final List<Intent> outside = new ArrayList<Intent>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the launcher intent of the manifest, as the home screen does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    /** Opens a screen in front of the others. */
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
        return top();
    }

    /** Turns the phone: the screen in front is built again from the state it saved, as Android does. */
    public Activity turn() {
        stack.get(stack.size() - 1).recreate();
        settle();
        return top();
    }

    /** The screen in front, or null when the app has closed them all. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets ms of the phone's time pass. */
    public void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Runs what is due until done holds (replies come from other threads); false after 20 s. */
    public boolean waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!settle() || !done.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(10);
            }
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the tasks due now, opens the started screens and closes the finished ones; true when nothing was left. */
    public boolean settle() {
        boolean quiet = true;
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() == null) {
                    outside.add(next);
                } else {
                    start(next);
                }
            } else if (!closeFinished()) {
                return quiet;
            }
            quiet = false;
        }
        return quiet;
    }

    private boolean closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean front = i == stack.size() - 1;
                stack.remove(i);
                if (front) {
                    c.pause();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    c.stop();
                }
                c.destroy();
                return true;
            }
        }
        return false;
    }

    /** The screen in front: its activity and the texts a user sees on it. */
    public String screen() {
        Activity a = top();
        if (a == null) {
            return "(no screen)";
        }
        StringBuilder s = new StringBuilder(a.getClass().getSimpleName()).append(':');
        texts(a.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                s.append(" [").append(t).append(']');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }
}
