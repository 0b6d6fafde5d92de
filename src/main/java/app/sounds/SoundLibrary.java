/*
 * Collects the app's sound catalogue and helper actions around one Context. Paired getters return
 * drawable ids and raw audio ids per category. The noise getters return flat arrays, while the
 * nature, animal and pro getters wrap one array at index 0 of a list. The remaining methods bind a
 * SeekBar to the music stream volume, send share, store and email intents, and run the AppRate
 * prompt, which also raises the stored launch count.
 */
package app.sounds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.widget.SeekBar;

import com.mirizo.relaxingsleepsoundspro.MainActivity;
import com.mirizo.relaxingsleepsoundspro.R;

import app.rating.prefs.util.LaunchCounter;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;
import java.util.Date;

public class SoundLibrary {
    public Context context;
    public AudioManager audioManager = null;
    public SoundLibrary(Context context)
    {
        this.context=context;
    }

    /**
     * Four entries; the last is a navigation drawable rather than a main_ one.
     */
    public int[] getMainCategoryImages() {
        return new int[]{R.drawable.main_whitenoises, R.drawable.main_animals, R.drawable.main_nature, R.drawable.nav_prosounds};
    }

    /**
     * All 27 drawables sit in one array at index 0. Entry i matches entry i of getNatureSounds by
     * name, e.g. nat04_fire_main and s3_04_fire_main, so both lists change together.
     */
    public ArrayList<int[]> getNatureImages() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        arrayList.add(new int[]{R.drawable.nat01_effect_flute, R.drawable.nat02_effect_piano, R.drawable.nat03_effect_stones, R.drawable.nat04_fire_main, R.drawable.nat05_fire_owls, R.drawable.nat06_fire_wind, R.drawable.nat07_fire_wolf, R.drawable.nat08_forest_creek, R.drawable.nat09_forest_main, R.drawable.nat10_forest_with_birds, R.drawable.nat11_gong_bel, R.drawable.nat12_lake_frogs, R.drawable.nat13_lake_main, R.drawable.nat14_moutains_wind, R.drawable.nat15_night_main, R.drawable.nat16_ocean_main, R.drawable.nat17_ocean_seagulls, R.drawable.nat18_perfect_rain_main, R.drawable.nat19_perfect_rain_thunders, R.drawable.nat20_rain_on_grass, R.drawable.nat21_rain_on_window_main, R.drawable.nat22_thunderstorm_main, R.drawable.nat23_thunderstorm_thunders, R.drawable.nat24_waterfall_birds, R.drawable.nat25_waterfall_main, R.drawable.nat26_wind_chimes, R.drawable.nat27_wind_main});
        return arrayList;
    }

    /**
     * Has 24 entries in the same name order as getNoiseSounds, e.g. zfan2 and fan2 both at index
     * 3.
     */
    public int[] getNoiseImages() {
        return new int[]{ R.drawable.zcleaner, R.drawable.zcleaner2,R.drawable.zfan, R.drawable.zfan2, R.drawable.zdryer, R.drawable.zwash,  R.drawable.zshower, R.drawable.zcat, R.drawable.zmother, R.drawable.zmother2, R.drawable.zheart, R.drawable.znoise,R.drawable.zcreek,R.drawable.zfireplace,R.drawable.zrain, R.drawable.zriver, R.drawable.zsea, R.drawable.zwaterfall,R.drawable.zcar,R.drawable.ztrain,R.drawable.zmusic1,R.drawable.zmusic2,R.drawable.zmusic3,R.drawable.zmusic4};
    }

    /**
     * Holds 18 drawables paired by position with getProSounds. Positions 2 and 16 reuse nature
     * drawables (piano, seagulls) instead of pro ones.
     */
    public ArrayList<int[]> getProImages() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        arrayList.add(new int[]{R.drawable.pro0, R.drawable.pro1,R.drawable.nat02_effect_piano,R.drawable.pro3,R.drawable.pro4, R.drawable.pro5,R.drawable.pro6,R.drawable.pro7,R.drawable.pro8,R.drawable.pro9,R.drawable.pro10, R.drawable.pro11,R.drawable.pro12,R.drawable.pro13, R.drawable.pro14,R.drawable.pro15,R.drawable.nat17_ocean_seagulls,R.drawable.pro17});
        return arrayList;
    }

    /**
     * Holds 18 drawables; getAnimalSounds numbers its clips s2_0 to s2_17, so index i here pairs
     * with s2_i there.
     */
    public ArrayList<int[]> getAnimalImages() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        arrayList.add(new int[]{R.drawable.s2_cat, R.drawable.s2_dog, R.drawable.s2_cow, R.drawable.s2_horse, R.drawable.s2_ewe, R.drawable.s2_rooster, R.drawable.s2_chicken,R.drawable.s2_goat,R.drawable.s2_turkey, R.drawable.s2_bird,R.drawable.s2_donkey, R.drawable.s2_duck,R.drawable.s2_dolphin, R.drawable.s2_chick,R.drawable.s2_camel,R.drawable.s2_bee,R.drawable.s2_monkey,R.drawable.s2_elephant});
        return arrayList;
    }

    public int[] getNoiseSounds() {
        return new int[]{R.raw.cleaner, R.raw.cleaner2,R.raw.fan, R.raw.fan2,R.raw.dryer, R.raw.wash, R.raw.shower, R.raw.cat,R.raw.mother, R.raw.mother2, R.raw.heart, R.raw.noise, R.raw.creek, R.raw.fireplace,R.raw.rain, R.raw.river, R.raw.sea,R.raw.waterfall,R.raw.car,R.raw.train,R.raw.music1,R.raw.music2,R.raw.music3,R.raw.music4};
    }

    /**
     * Holds 18 clips numbered 01 to 18 in their names, so a clip's index is its number minus one.
     */
    public ArrayList<int[]> getProSounds() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        arrayList.add(new int[]{R.raw.s4_01_oriental_duduk, R.raw.s4_02_playa_melodiaguitarra, R.raw.s4_03_musical_gymnopedie,R.raw.s4_04_musical_shappire, R.raw.s4_05_musical_nana, R.raw.s4_06_musical_harpa,R.raw.s4_07_bosque_pajaros,R.raw.s4_08_musical_andantino,R.raw.s4_09_campo_pajaros,R.raw.s4_10_parque_pajaros,R.raw.s4_11_musical_violin,R.raw.s4_12_parque_olaslago, R.raw.s4_13_urbano_bullicio,R.raw.s4_14_urbano_palomas, R.raw.s4_15_oriental_ritual,R.raw.s4_16_parque_ninosjugando,R.raw.s4_17_playa_gaviota,R.raw.s4_18_bosque_grillos});
        return arrayList;
    }

    public ArrayList<int[]> getNatureSounds() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        arrayList.add(new int[]{R.raw.s3_01_effect_flute, R.raw.s3_02_effect_piano, R.raw.s3_03_effect_stones, R.raw.s3_04_fire_main, R.raw.s3_05_fire_owls, R.raw.s3_06_fire_wind, R.raw.s3_07_fire_wolf, R.raw.s3_08_forest_creek, R.raw.s3_09_forest_main, R.raw.s3_10_forest_with_birds, R.raw.s3_11_gong_bell, R.raw.s3_12_lake_frogs, R.raw.s3_13_lake_main, R.raw.s3_14_moutains_wind, R.raw.s3_15_night_main, R.raw.s3_16_ocean_main, R.raw.s3_17_ocean_seagulls, R.raw.s3_18_perfect_rain_main, R.raw.s3_19_perfect_rain_thunders, R.raw.s3_20_rain_on_grass, R.raw.s3_21_rain_on_window_main, R.raw.s3_22_thunderstorm_main, R.raw.s3_23_thunderstorm_thunders, R.raw.s3_24_waterfall_birds, R.raw.s3_25_waterfall_main, R.raw.s3_26_wind_chimes, R.raw.s3_27_wind_main});
        return arrayList;
    }

    public ArrayList<int[]> getAnimalSounds() {
        ArrayList<int[]> arrayList = new ArrayList<>();
        arrayList.add(new int[]{R.raw.s2_0, R.raw.s2_1, R.raw.s2_2, R.raw.s2_3, R.raw.s2_4, R.raw.s2_5, R.raw.s2_6,R.raw.s2_7,R.raw.s2_8, R.raw.s2_9,R.raw.s2_10, R.raw.s2_11,R.raw.s2_12, R.raw.s2_13,R.raw.s2_14,R.raw.s2_15,R.raw.s2_16,R.raw.s2_17});
        return arrayList;
    }


    /**
     * Maps slider steps one-to-one onto music stream volume steps, because the max and starting
     * position come from the stream. If the stream max were 15, dragging to 7 sets volume 7. Any
     * exception is printed, leaving the slider set up only as far as it got.
     */
    public void bindVolumeSlider(SeekBar seekBar) {
        try {
            // A multiply filter with opaque white leaves the track's own colours unchanged.
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            // SRC_IN with white paints the whole thumb white whatever its own colours.
            seekBar.getThumb().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            // Kept in the field so the listener below can use it after this method returns.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // Set before the listener is attached, so this starting value is not written back to
            // the stream.
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
                // fromUser is ignored, so progress set from code also changes the volume. Flags 0
                // asks for no volume panel and no feedback sound.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The link is built from the context's package name, so it follows whichever app id is
        // installed.
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    public void openStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme needs an installed store app; with none, the store's web page opens.
        intent.setData(Uri.parse("market://details?id=" + this.context.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // This fallback is not caught: if nothing can open the web link either,
            // ActivityNotFoundException reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.context.getPackageName())));
        }
    }

    public void sendEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes a String array even for a single recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
        intent.putExtra(Intent.EXTRA_SUBJECT, this.context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, this.context.getResources().getString(R.string.email_text));
        // The chooser lets the user pick the mail app, with the app name as subject and email_text
        // as body.
        activity.startActivity(Intent.createChooser(intent, this.context.getResources().getString(R.string.send_email)));
    }

    /**
     * Each call counts as one launch, so calling it twice per app start adds two to the stored
     * count.
     */
    public void showRateDialog(Activity activity) {
        AppRate rate = AppRate.with(activity);
        // Zero install days lets the date condition pass at once; the other thresholds are 10
        // launches and a remind interval of 2.
        rate.setInstallDays(0);
        rate.setLaunchTimes(10);
        rate.setRemindInterval(2);
        rate.setShowLaterButton(true);
        rate.setDebug(false);
        // Only logs the pressed button, tagged with MainActivity's class name; nothing else here
        // acts on the choice.
        OnClickButtonListener listener = new OnClickButtonListener() {
            public void onClickButton(int which) {
                Log.d(MainActivity.class.getName(), Integer.toString(which));
            }
        };
        rate.setOnClickButtonListener(listener);
        // Record the install date on the first launch
        if (activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L) {
            // A stored 0 means no date yet, so later calls find a non-zero value and keep the
            // first timestamp.
            SharedPreferences.Editor editor = activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // The count from LaunchCounter plus one is written back; for example, 9 becomes 10,
        // meeting the setLaunchTimes(10) threshold.
        int launchTimes = LaunchCounter.getLaunchTimes(activity) + 1;
        SharedPreferences.Editor editor = activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        editor.putInt("android_rate_launch_times", launchTimes);
        editor.apply();
        // The prompt shows when debug is set, or when the user has not declined, at least the set
        // launches are counted, and both the install date and the remind mark are old enough.
        AppRate.showRateDialogIfMeetsConditions(activity);
    }
}
