/*
 * Walks a first launch as a user sees it: the launcher screen hands over to a three-page guide
 * once 2000 ms pass, and the guide's last page offers log-in, sign-up and a look-around link that
 * leads home.
 */
package com.example.cy.qqxuechestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.cy.qqxuechestudent.activity.MainActivity;
import com.example.cy.qqxuechestudent.activity.Welcome111Activity;
import com.example.cy.qqxuechestudent.activity.WelcomeActivity;

import org.junit.Test;

/** Job 1: the launcher, the guide on a first run, the home screen on later runs. */
public class StartTest extends UserTest {

    @Test
    public void firstLaunchShowsTheGuideAndLaterLaunchesGoHome() {
        assertTrue(phone.launch() instanceof Welcome111Activity);
        phone.pass(2000);
        assertTrue(top() instanceof WelcomeActivity);
        assertTrue(view(R.id.button_welcome_start).isShown());
        // On the first page the look-around link is hidden.
        assertEquals(View.GONE, view(R.id.tv_welcome_look).getVisibility());

        ViewPager guide = (ViewPager) view(R.id.viewpager_welcome_viewpager);
        assertEquals(3, guide.getAdapter().getCount());
        // Index 2 is the last of the three pages; false skips the scroll animation.
        guide.setCurrentItem(2, false);
        phone.settle();
        assertTrue(view(R.id.button_welcome_log).isShown());
        assertTrue(view(R.id.button_welcome_sign).isShown());
        tap(R.id.tv_welcome_look);
        assertTrue(top() instanceof MainActivity);
        assertTrue(view(R.id.button_main_baoming).isShown());

        // Same phone, so the first run's state still holds.
        phone.launch();
        phone.pass(2000);
        assertTrue(top() instanceof MainActivity);
    }
}
