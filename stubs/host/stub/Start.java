// The start command (README): starts the backend stand-in, then the app on the phone that Robolectric plays, from
// the manifest's launcher intent, and prints each screen that opens. On a first run that is the guide; the example
// swipes to its last page and taps 随便看看 (look around), which opens the home screen.
package stub;

import android.support.v4.view.ViewPager;

import com.example.cy.qqxuechestudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("backend: " + Backend.start());
        Phone phone = new Phone();
        phone.launch();
        show(phone);
        phone.pass(2000);
        show(phone);
        ViewPager guide = (ViewPager) phone.top().findViewById(R.id.viewpager_welcome_viewpager);
        if (guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            phone.settle();
            show(phone);
            phone.top().findViewById(R.id.tv_welcome_look).performClick();
            phone.settle();
            show(phone);
        }
    }

    private static void show(Phone phone) {
        System.out.println("screen: " + phone.screen());
    }
}
