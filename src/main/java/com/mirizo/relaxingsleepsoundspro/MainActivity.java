/*
 * Hosts the drawer-driven sound screens and a shared playback bar with a looping player, a
 * play/stop button, a sleep timer and a volume slider. onCreate stores "songName" and "rawID" in
 * PrefsStore, then builds a LoopingPlayer for R.raw.music1 and stops it at once. playSound
 * rewrites those keys and swaps in a new player, and togglePlayback reads them back to replay the
 * last sound. Drawer taps and back presses both go through navigateTo, which swaps the fragment in
 * R.id.fram. showTimerDialog feeds startTimer, whose countdown updates the remaining labels and
 * stops playback when it ends.
 */
package com.mirizo.relaxingsleepsoundspro;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.fragment.AnimalsFragment;
import app.fragment.MainFragment;
import app.fragment.NatureFragment;
import app.fragment.ProSoundsFragment;
import app.fragment.WhiteNoiseFragment;
import app.sounds.LoopingPlayer;
import app.sounds.PrefsStore;
import app.sounds.SoundLibrary;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

/**
 * Main activity of the app
 * Activity includes the MainFragment initially, all other screens are fragments shown by using FragmentManager
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Holds the last chosen sound under "songName" and "rawID", which togglePlayback reads to
     * restart playback after a stop.
     */
    public PrefsStore prefs;
    public SeekBar volumeBar;
    public Snackbar snackbar;
    public ImageView playButton, cancelButton, timerButton;
    public TextView remainingLabel, remainingNum, appBarTitle;
    /**
     * Null until the first startTimer call; each start assigns a new timer here, so only the
     * newest one can be cancelled.
     */
    public CountDownTimer countDownTimer;
    /**
     * Written on every tick; secondsLeft is only updated once less than one whole minute remains.
     */
    public int secondsLeft, minutesLeft;
    /**
     * Replaced on every playSound call; its currentPlayer and nextPlayer must be released before
     * that, because the old object is dropped afterwards.
     */
    public LoopingPlayer player;
    public SoundLibrary menuActions;


    /**
     * Saves the sound as current first, so a later togglePlayback restarts this one. It then stops
     * the old player only if it is playing, releases both of its players in every case, and builds
     * and starts a fresh looping player.
     */
    public void playSound(int soundID, String soundName) {
        prefs.putPreference("songName", soundName);
        prefs.checkKey("rawID");
        prefs.preferences.edit().putInt("rawID", soundID).apply();
        if (player.isPlaying())
            player.currentPlayer.stop();
        player.currentPlayer.release();
        player.nextPlayer.release();
        playButton.setImageResource(R.drawable.stop);
        appBarTitle.setText(soundName);

        // A new LoopingPlayer is built for every sound; the previous one is released, not reused.
        player = new LoopingPlayer(this, soundID);
        // A newly built player is normally idle, so this starts it; the guard avoids a second
        // start call.
        if (!player.currentPlayer.isPlaying())
            player.currentPlayer.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // sync the drawer indicator with the current drawer state
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        menuActions = new SoundLibrary(this);
        prefs = new PrefsStore(getApplicationContext());
        snackbar = Snackbar.make(findViewById(R.id.rel), getResources().getString(R.string.snackbar_message), Snackbar.LENGTH_LONG);
        // Seeds the current-sound keys and a stopped player before any sound is picked, so
        // togglePlayback and onDestroy always find a player and a stored sound.
        prefs.putPreference("songName", getResources().getString(R.string.music1));
        prefs.checkKey("rawID");
        prefs.preferences.edit().putInt("rawID", R.raw.music1).apply();
        player = new LoopingPlayer(this, R.raw.music1);
        player.currentPlayer.stop();
        remainingLabel = findViewById(R.id.txtMainRemaining);
        remainingNum = findViewById(R.id.txtRemainingNum);
        appBarTitle = findViewById(R.id.txtAppbar);
        timerButton = findViewById(R.id.imgMainTimer);
        cancelButton = findViewById(R.id.imgMainCancel);
        playButton = findViewById(R.id.imgMainPlay);

        appBarTitle.setSelected(true);
        cancelButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        timerButton.setOnClickListener(this);
        // Hardware volume keys that reach the system while this screen is shown change the music
        // stream, the same stream onKeyDown reads.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        volumeBar = findViewById(R.id.mainSeekBar);
        menuActions.bindVolumeSlider(volumeBar);
        menuActions.showRateDialog(this);
        // Shows the home screen at start; like every fragment swap, it is also put on the back
        // stack.
        navigateTo(R.id.nav_home);
    }

    @Override
    public void onDestroy() {

        // Stops and releases playback and any countdown when the activity is destroyed, so neither
        // the looping sound nor the timer outlives the screen.
        if (countDownTimer != null)
            countDownTimer.cancel();
        player.currentPlayer.stop();
        player.currentPlayer.release();
        player.nextPlayer.release();
        super.onDestroy();
    }

    /**
     * Playing leads to a stop without a release. Stopped leads to playSound with the stored sound,
     * which releases the old player and builds a new one rather than resuming it.
     */
    public void togglePlayback() {
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.play);
            player.currentPlayer.stop();
        } else {
            playButton.setImageResource(R.drawable.stop);
            String displayName = prefs.preferences.getString("songName", "");
            // onCreate always writes both keys first, so the empty name and 0 defaults are not
            // normally reached.
            int rawID = prefs.preferences.getInt("rawID", 0);
            playSound(rawID, displayName);

        }
    }

    /**
     * Offers 1 to 120 minutes. The dialog cannot be dismissed by back or an outside tap, so only
     * OK or Cancel closes it.
     */
    public void showTimerDialog() {
        final RelativeLayout rel = new RelativeLayout(getApplicationContext());
        final NumberPicker picker = new NumberPicker(getApplicationContext());
        picker.setMaxValue(120);
        picker.setMinValue(1);

        RelativeLayout.LayoutParams dialogSize = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams nPickSize = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nPickSize.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nPickSize.addRule(RelativeLayout.CENTER_VERTICAL);
        rel.setLayoutParams(dialogSize);
        rel.addView(picker, nPickSize);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        dialogBuilder.setTitle(R.string.select);
        // use the picker layout as the dialog content
        dialogBuilder.setView(rel);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking 45 gives 45 * 60 * 1000 = 2,700,000 ms. Even the maximum of 120 minutes,
                // 7,200,000 ms, fits in an int before boxing.
                startTimer(Long.valueOf(picker.getValue() * 60 * 1000));//Start timer with given milliseconds
                // While a countdown runs, the timer button is hidden and the cancel button takes
                // its place; onFinish and cancelTimer swap them back.
                timerButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                remainingLabel.setText(getResources().getText(R.string.seconds));
                remainingNum.setText("0");
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = dialogBuilder.create();

        dialog.show();
    }


    /**
     * Ticks once a second. At one minute or more it shows whole minutes rounded up, so 90,500 ms
     * gives 1 minute and displays 2. Below one minute it shows seconds, so 42,300 ms displays 42.
     */
    public void startTimer(Long milliseconds) {
        countDownTimer = new CountDownTimer(milliseconds, 1000) {
            public void onTick(long millisUntilFinished) {
                minutesLeft = (int) (millisUntilFinished / 60000);
                if (minutesLeft < 1) {
                    secondsLeft = (int) (millisUntilFinished % 60000 / 1000);
                    remainingLabel.setText(getResources().getString(R.string.seconds));
                    remainingNum.setText(String.valueOf(secondsLeft));
                } else {
                    remainingLabel.setText(getResources().getString(R.string.minutes));
                    remainingNum.setText(String.valueOf(minutesLeft + 1));
                }
            }

            // Stops playback if it is still running and restores the idle timer controls. The
            // player is stopped, not released, so togglePlayback can rebuild it later.
            public void onFinish() {
                if (player.isPlaying()) {
                    playButton.setImageResource(R.drawable.play);
                    player.currentPlayer.stop();
                }
                timerButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                remainingLabel.setText(getResources().getText(R.string.seconds));
                remainingNum.setText(String.valueOf(0));
            }
        };
        countDownTimer.start();
    }

    /**
     * Closes the drawer after acting on the item; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        navigateTo(item.getItemId());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The five screen ids replace the fragment in R.id.fram under one shared tag and set the
     * title. The rate, share and feedback ids go to SoundLibrary. The info id ends this activity
     * without animation and opens the tutorial. Any other id does nothing.
     */
    public void navigateTo(int itemID) {
        if (itemID == R.id.nav_home || itemID == R.id.nav_songs || itemID == R.id.nav_animals || itemID == R.id.nav_natures || itemID == R.id.nav_pro) {
            Fragment navFragment;
            String fragmentTitle;
            if (itemID == R.id.nav_home) {
                navFragment = new MainFragment();
                fragmentTitle = getResources().getString(R.string.menu_home);
            } else if (itemID == R.id.nav_songs) {
                navFragment = new WhiteNoiseFragment();
                fragmentTitle = getResources().getString(R.string.menu_songs);
            } else if (itemID == R.id.nav_animals) {
                navFragment = new AnimalsFragment();
                fragmentTitle = getResources().getString(R.string.menu_animals);
            } else if (itemID == R.id.nav_pro) {
                navFragment = new ProSoundsFragment();
                fragmentTitle = getResources().getString(R.string.menu_proSounds);
            } else {
                navFragment = new NatureFragment();
                fragmentTitle = getResources().getString(R.string.menu_natures);
            }
            setTitle(fragmentTitle);
            android.app.FragmentManager fragmentManager = getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fram, navFragment, "Main Fragment");
            // Every swap is pushed to the back stack. The overridden onBackPressed goes home with
            // a new MainFragment instead of popping this stack.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (itemID == R.id.nav_rate) {
            menuActions.openStore(this);
        } else if (itemID == R.id.nav_share) {
            menuActions.shareApp();
        } else if (itemID == R.id.nav_feedback) {
            menuActions.sendEmail(this);
        } else if (itemID == R.id.nav_info) {
            finish();
            overridePendingTransition(0, 0);
            Intent rewatchTuto = new Intent(this, WelcomeActivity.class);
            startActivity(rewatchTuto);
        }
    }

    /**
     * An open drawer is closed first. On a sub-screen, back builds a new home fragment. On the
     * home screen the first press shows the snackbar, and a second press while it is still visible
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Fragment visibleFragment = null;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The home title is set before the fragment check, so it is applied even when the
            // visible fragment matches no branch.
            this.setTitle(getResources().getString(R.string.menu_home));
            android.app.FragmentManager fragmentManager = getFragmentManager();
            visibleFragment = fragmentManager.findFragmentById(R.id.fram);
            if (visibleFragment instanceof AnimalsFragment || visibleFragment instanceof NatureFragment || visibleFragment instanceof WhiteNoiseFragment || visibleFragment instanceof ProSoundsFragment) {
                navigateTo(R.id.nav_home);
            } else if (visibleFragment instanceof MainFragment) {
                if (snackbar.isShown()) {
                    finish();
                } else {
                    snackbar.show();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMainPlay:
                togglePlayback();
                break;
            case R.id.imgMainTimer:
                showTimerDialog();
                break;
            case R.id.imgMainCancel:
                cancelTimer();
                break;
        }
    }

    /**
     * Volume keys move the slider one step from the current music volume, for example from 7 to 8.
     * Returning true consumes the key, so the system does not also change the volume; SeekBar
     * keeps the progress within its range.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeBar.setProgress(volLevel + 1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeBar.setProgress(volLevel - 1);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Restores the idle timer controls and cancels the countdown, but leaves playback running. It
     * is reached through the cancel button, which is only visible after startTimer has set
     * countDownTimer.
     */
    public void cancelTimer() {
        timerButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        countDownTimer.cancel();
        remainingLabel.setText(getResources().getText(R.string.seconds));
        remainingNum.setText(String.valueOf(0));
    }


}
