/*
 * Drives SplashActivity and WelcomeActivity under Robolectric and checks where each one sends the
 * user. Every check of a leaving screen goes through assertOpened, which reads the intent that
 * screen started and requires the screen to be finishing. The tutorial tests walk the pager with
 * its next button and check the dot row, the button text and the skip button on each slide.
 */
package com.mirizo.relaxingsleepsoundspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launch and the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * getNextStartedActivity removes the intent it returns, so a second call on the same activity
     * sees the next intent or null; a null here fails with a NullPointerException rather than an
     * assertion message.
     */
    static void assertOpened(Class<?> screen, Activity activity) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchOpensTheTutorialLaterOnesHome() {
        assertOpened(WelcomeActivity.class, Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Both splashes run in one test and share stored state, so the second sees the first
        // launch already recorded and skips the tutorial.
        assertOpened(MainActivity.class, Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void nextWalksEightSlidesToStart() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        Button next = welcome.findViewById(R.id.btn_next);
        assertEquals(8, pager.getAdapter().getCount());
        for (int page = 0; page < 8; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(8, dots.getChildCount());
            // Only the dot at the current page takes R.color.textcolor; on page 3, dot 3 is
            // textcolor and the other seven are beyaz.
            for (int dot = 0; dot < 8; dot++)
                assertEquals(welcome.getResources().getColor(dot == page ? R.color.textcolor : R.color.beyaz),
                        ((TextView) dots.getChildAt(dot)).getCurrentTextColor());
            assertEquals(welcome.getString(page == 7 ? R.string.start : R.string.next), next.getText().toString());
            assertEquals(page == 7 ? View.GONE : View.VISIBLE, welcome.findViewById(R.id.btn_skip).getVisibility());
            next.performClick();
        }
        assertOpened(MainActivity.class, welcome);
    }

    @Test
    public void skipAndBackLeaveTheTutorial() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_skip).performClick();
        assertOpened(MainActivity.class, welcome);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onBackPressed();
        assertOpened(MainActivity.class, welcome);
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishShowsItsOwnSlides() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The tr qualifier makes WelcomeActivity pick the welcomeb layouts; only the first and
        // last entries are checked.
        assertEquals(R.layout.welcomeb_slide0, welcome.slideLayouts[0]);
        assertEquals(R.layout.welcomeb_slide7, welcome.slideLayouts[7]);
    }
}
