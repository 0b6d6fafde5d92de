/*
 * Checks MainActivity's screens, playback, sleep timer, volume, drawer actions and rate prompt by
 * clicking its views and advancing the main looper. Each test begins in setUp, which installs
 * AppStart's media player behaviour, clears the rate library's singleton and launches through
 * start, skipping the tutorial on a first launch as a user would. The helpers tap, click, back and
 * drawer each run the looper once after acting, so posted work lands before the next assertion.
 * Screens are read through the fragment in R.id.fram and the cards of the shared RecyclerView
 * R.id.recAnimals.
 */
package com.mirizo.relaxingsleepsoundspro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.fragment.AnimalsFragment;
import app.fragment.MainFragment;
import app.fragment.NatureFragment;
import app.fragment.ProSoundsFragment;
import app.fragment.WhiteNoiseFragment;
import app.sounds.SoundLibrary;
import hotchemi.android.rate.AppRate;

/** MainActivity's jobs, driven through its views as a user does. The screen is tall enough for every card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {
    /**
     * TITLES and SCREENS run parallel to the first four home cards and the four list drawer
     * entries: index i is the title and fragment class that card i or drawer item i opens.
     */
    static final int[] TITLES = {R.string.menu_songs, R.string.menu_animals, R.string.menu_natures, R.string.menu_proSounds};
    static final Class<?>[] SCREENS = {WhiteNoiseFragment.class, AnimalsFragment.class, NatureFragment.class, ProSoundsFragment.class};
    /**
     * Built fresh for each test in setUp; start can build more MainActivity instances, but the
     * helpers always act on this one.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        // Must run before any activity is built, so every player created afterwards gets the
        // hour-long sound and the device-like state errors.
        AppStart.setUpMediaPlayer();
        // AppRate keeps the context of the first test in a static field
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        activity = start();
    }

    /** Launches as a user does: SplashActivity, on a first launch the tutorial's skip, then MainActivity. */
    static MainActivity start() {
        // Preferences persist for the whole test, so only the first start in a test goes through
        // the tutorial; later ones go straight to MainActivity.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
            // Skip leaves the tutorial at once; the intent it starts is the one carried on to
            // MainActivity.
            welcome.findViewById(R.id.btn_skip).performClick();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity started = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the tasks posted during setup, among them the create listener's state setting for
        // each new player.
        idle(Duration.ZERO);
        return started;
    }

    /**
     * idleFor runs every main-looper task due within the given time, moving the clock forward;
     * Duration.ZERO runs only what is due now.
     */
    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    View card(int position) {
        // findViewHolderForAdapterPosition gives null for a card that is not laid out, which is
        // why the class asks for a tall screen.
        return ((RecyclerView) activity.findViewById(R.id.recAnimals)).findViewHolderForAdapterPosition(position).itemView;
    }

    String name(int position) {
        return ((TextView) card(position).findViewById(R.id.txtName)).getText().toString();
    }

    int drawableOf(View view) {
        // An ImageView is judged by its drawable and any other view by its background; either way
        // the result is the resource id that drawable was created from.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    void tap(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    void click(int id) {
        tap(activity.findViewById(id));
    }

    void back() {
        activity.onBackPressed();
        idle(Duration.ZERO);
    }

    void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle(Duration.ZERO);
    }

    /** Glide loads each image on its own threads, then sets it on the main looper. */
    ImageView image(int position) throws InterruptedException {
        ImageView image = card(position).findViewById(R.id.img);
        // Polls up to 100 times, 50 ms apart, so a card gets about five seconds before the image
        // comes back still empty.
        for (int tries = 0; image.getDrawable() == null && tries < 100; tries++) {
            Thread.sleep(50);
            idle(Duration.ZERO);
        }
        return image;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth first: the view itself is tested before its children, children in order, and the
        // first match wins; null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    Fragment screen() {
        // The current screen is the fragment held by R.id.fram in the platform fragment manager.
        return activity.getFragmentManager().findFragmentById(R.id.fram);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCardsOpenTheirLists() {
        // The activity opens on MainFragment, the home list of cards.
        assertEquals(MainFragment.class, screen().getClass());
        String[] names = activity.getResources().getStringArray(R.array.namesOfMain);
        // back after each card returns to the home list, so card(i + 1) is again a home card.
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], name(i));
            tap(card(i));
            assertEquals(activity.getString(TITLES[i]), activity.getTitle());
            assertEquals(SCREENS[i], screen().getClass());
            back();
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        int[] items = {R.id.nav_songs, R.id.nav_animals, R.id.nav_natures, R.id.nav_pro};
        for (int i = 0; i < 4; i++) {
            drawer(items[i]);
            assertEquals(activity.getString(TITLES[i]), activity.getTitle());
            assertEquals(SCREENS[i], screen().getClass());
        }
        // nav_info is checked last, since it finishes the activity and opens the tutorial again.
        drawer(R.id.nav_home);
        assertEquals(MainFragment.class, screen().getClass());
        drawer(R.id.nav_info);
        assertTrue(activity.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundListsShowEachNameAndImage() throws InterruptedException {
        SoundLibrary library = new SoundLibrary(activity);
        // For animals, nature and pro only the first image array is compared, across the lists'
        // 24, 18, 27 and 18 entries.
        int[][] images = {library.getNoiseImages(), library.getAnimalImages().get(0), library.getNatureImages().get(0), library.getProImages().get(0)};
        int[] names = {R.array.namesOfAllWhiteNoises, R.array.namesOfAnimals, R.array.namesOfNature, R.array.namesOfProSounds};
        int[] counts = {24, 18, 27, 18};
        for (int list = 0; list < 4; list++) {
            tap(card(list));
            assertEquals(counts[list], ((RecyclerView) activity.findViewById(R.id.recAnimals)).getAdapter().getItemCount());
            for (int i = 0; i < counts[list]; i++) {
                assertEquals(activity.getResources().getStringArray(names[list])[i], name(i));
                BitmapDrawable shown = (BitmapDrawable) image(i).getDrawable();
                // Compares pixel (0, 0) of the decoded resource with the same pixel of the bitmap
                // shown on the card.
                assertEquals(BitmapFactory.decodeResource(activity.getResources(), images[list][i]).getPixel(0, 0), shown.getBitmap().getPixel(0, 0));
            }
            back();
        }
    }

    @Test
    public void tappingASoundLoopsItAndStoresIt() {
        // Home card 1 opens the animals list; that list's card 2 is the sound played, whose raw
        // resource is R.raw.s2_2.
        tap(card(1));
        tap(card(2));
        assertEquals(R.drawable.a4_background_chosen, drawableOf(card(2)));
        assertEquals(R.drawable.a3_background, drawableOf(card(0)));
        assertTrue(activity.player.isPlaying());
        // Both players hold the same sound, the next one waiting to take over when the current one
        // completes.
        assertEquals(R.raw.s2_2, shadowOf(activity.player.currentPlayer).getSourceResId());
        assertEquals(R.raw.s2_2, shadowOf(activity.player.nextPlayer).getSourceResId());
        assertEquals(name(2), text(R.id.txtAppbar));
        assertEquals(R.drawable.stop, drawableOf(activity.findViewById(R.id.imgMainPlay)));
        // The choice is stored as songName and rawID, which the play button reads back later.
        assertEquals(name(2), activity.prefs.preferences.getString("songName", null));
        assertEquals(R.raw.s2_2, activity.prefs.preferences.getInt("rawID", 0));
        // another sound takes the highlight and stops and releases the first one
        MediaPlayer first = activity.player.currentPlayer;
        tap(card(5));
        assertEquals(R.drawable.a3_background, drawableOf(card(2)));
        assertEquals(R.drawable.a4_background_chosen, drawableOf(card(5)));
        // END is the state after release, so the first player has been both stopped and released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void playButtonStopsAndRestartsTheStoredSound() {
        // A first start plays nothing but has a stored default, R.raw.music1, which the play
        // button starts.
        assertFalse(activity.player.isPlaying());
        click(R.id.imgMainPlay);
        assertTrue(activity.player.isPlaying());
        assertEquals(R.raw.music1, shadowOf(activity.player.currentPlayer).getSourceResId());
        assertEquals(R.drawable.stop, drawableOf(activity.findViewById(R.id.imgMainPlay)));
        click(R.id.imgMainPlay);
        assertFalse(activity.player.isPlaying());
        assertEquals(R.drawable.play, drawableOf(activity.findViewById(R.id.imgMainPlay)));
        // Card 0 opens the white noise list and its card 3 starts R.raw.fan2; stopping and
        // starting again must bring back that sound, not the default.
        tap(card(0));
        tap(card(3));
        click(R.id.imgMainPlay);
        click(R.id.imgMainPlay);
        assertTrue(activity.player.isPlaying());
        assertEquals(R.raw.fan2, shadowOf(activity.player.currentPlayer).getSourceResId());
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlayback() {
        click(R.id.imgMainPlay);
        click(R.id.imgMainTimer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(1, picker.getMinValue());
        assertEquals(120, picker.getMaxValue());
        // Two minutes are chosen: after 1 s the display reads minutes 2, after 63 s it switches to
        // seconds with about 57 left, so more than 50, and at 120 s the sound stops.
        picker.setValue(2);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgMainCancel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgMainTimer).getVisibility());
        idle(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.minutes) + " 2", text(R.id.txtMainRemaining) + " " + text(R.id.txtRemainingNum));
        idle(Duration.ofSeconds(62));
        assertEquals(activity.getString(R.string.seconds), text(R.id.txtMainRemaining));
        assertTrue(Integer.parseInt(text(R.id.txtRemainingNum)) > 50);
        assertTrue(activity.player.isPlaying());
        idle(Duration.ofSeconds(57));
        assertFalse(activity.player.isPlaying());
        assertEquals(R.drawable.play, drawableOf(activity.findViewById(R.id.imgMainPlay)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgMainTimer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgMainCancel).getVisibility());
        assertEquals("0", text(R.id.txtRemainingNum));
        // a cancelled countdown never stops the sound
        click(R.id.imgMainPlay);
        click(R.id.imgMainTimer);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(Duration.ofSeconds(5));
        click(R.id.imgMainCancel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgMainTimer).getVisibility());
        idle(Duration.ofMinutes(2));
        assertTrue(activity.player.isPlaying());
        assertEquals("0", text(R.id.txtRemainingNum));
    }

    @Test
    public void volumeBarAndKeysSetTheMusicVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = activity.findViewById(R.id.mainSeekBar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());
        // Setting the progress from code fires the bar's listener, which sets the music stream;
        // each volume key then moves stream and bar by one, 3 to 4 and back to 3.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, bar.getProgress());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenLeaves() {
        drawer(R.id.nav_animals);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the animals screen stays.
        back();
        assertEquals(AnimalsFragment.class, screen().getClass());
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        back();
        assertEquals(MainFragment.class, screen().getClass());
        assertEquals(activity.getString(R.string.menu_home), activity.getTitle());
        // On home the first back only shows the snackbar; a second back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.snackbar.isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLink() {
        drawer(R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The text is the share_app string, a space, then the store page link for this package.
        assertEquals(activity.getString(R.string.share_app) + " https://play.google.com/store/apps/details?id=com.mirizo.relaxingsleepsoundspro",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        drawer(R.id.nav_rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mirizo.relaxingsleepsoundspro", store.getDataString());
        // with no store app, only a browser takes the link
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mirizo.relaxingsleepsoundspro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        drawer(R.id.nav_rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackOpensAMailChooser() {
        drawer(R.id.nav_feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.send_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail intent travels inside the chooser as EXTRA_INTENT, with one recipient and the
        // app name as subject.
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.email_text), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratePromptShowsFromTheTenthStart() {
        SharedPreferences rate = activity.getSharedPreferences("android_rate_pref_file", 0);
        // Each start adds one launch: 1 after setUp, then set to 8, so the next start makes 9 with
        // no dialog and the one after makes 10, where the prompt shows.
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));
        rate.edit().putInt("android_rate_launch_times", 8).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void completedPlayerHandsOnToTheNext() {
        click(R.id.imgMainPlay);
        MediaPlayer first = activity.player.currentPlayer;
        MediaPlayer next = activity.player.nextPlayer;
        // An hour is the length every sound has here, so the first player completes and is
        // released, the waiting player takes over and a new next player is loaded with
        // R.raw.music1.
        idle(Duration.ofHours(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertSame(next, activity.player.currentPlayer);
        assertNotSame(next, activity.player.nextPlayer);
        assertEquals(R.raw.music1, shadowOf(activity.player.nextPlayer).getSourceResId());
    }

    @Test
    public void prefsRefuseNullKeysAndValues() {
        // A null key and a null value are each refused with a NullPointerException before anything
        // is written.
        assertThrows(NullPointerException.class, () -> activity.prefs.putPreference(null, "x"));
        assertThrows(NullPointerException.class, () -> activity.prefs.putPreference("key", null));
        assertFalse(activity.prefs.preferences.contains("key"));
    }
}
