package com.mirizo.relaxingsleepsoundspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start on this machine, where Robolectric is the Android host; not a test (surefire's
 * name patterns skip it): run it with `mvn -q test -Dtest=AppStart`. It does the host's part and
 * no more: launches SplashActivity as the launcher does, hands each started intent on to the
 * activity it names until one starts none, and prints each screen's activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The host's media player, for the start and the tests: Robolectric's stand-in knows no sound
     * until told, so every sound lasts an hour, and a call in a wrong state gets an error as on a
     * device (set once created, as create itself calls setAudioAttributes).
     */
    public static void setUpMediaPlayer() {
        // 3600000 ms is one hour; the second value is a preparation delay of zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper()).post(
                () -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)));
    }

    @Test
    public void start() throws Exception {
        setUpMediaPlayer();
        // SplashActivity's own views are not printed; only the screens it leads to are.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== SplashActivity");
        Intent next;
        // Stops once an activity starts nothing, or starts an intent with no component, since no
        // class could then be built from it.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            // Runs posted work, such as the player's state setting, before the screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // A hidden view, or one wholly off screen, is skipped along with everything inside it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
