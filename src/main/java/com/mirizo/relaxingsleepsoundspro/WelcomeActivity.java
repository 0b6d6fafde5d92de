package com.mirizo.relaxingsleepsoundspro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Activity displays 8 different slides which describes how app works.
 */

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Parallel state: dots has one entry per element of slideLayouts, and the adapter reads its
     * page count from slideLayouts.
     */
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    public int[] slideLayouts;
    public Button skipButton, nextButton;
    public SlidePagerAdapter adapter;

    //Updates the dots and buttons when the slide changes
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onSlideChanged(WelcomeActivity.this, position);
            // On the last index the next button becomes START and skip is hidden; every other page
            // restores both.
            if (position == slideLayouts.length - 1) {
                // last page. make button text to START
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onBackPressed() {
        // Back always leaves the tutorial for MainActivity instead of returning to the previous
        // slide.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // necessary for the new system to extend content behind status and nav bars
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setContentView(R.layout.activity_welcome);


        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);
        // array of slides localized for Turkish
        if (getResources().getString(R.string.language).equals("Turkish")) {
            slideLayouts = new int[]{R.layout.welcomeb_slide0, R.layout.welcomeb_slide1, R.layout.welcomeb_slide2,
                    R.layout.welcomeb_slide3, R.layout.welcomeb_slide4, R.layout.welcomeb_slide5, R.layout.welcomeb_slide6, R.layout.welcomeb_slide7};
        } else
            // array of common slides used for English and other unspecified languages
            slideLayouts = new int[]{R.layout.welcome_slide0, R.layout.welcome_slide1, R.layout.welcome_slide2,
                    R.layout.welcome_slide3, R.layout.welcome_slide4, R.layout.welcome_slide5, R.layout.welcome_slide6, R.layout.welcome_slide7};

            // highlight the first dot
            highlightDot(0);


        // necessary for the status bar to have the same color as the welcome screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        adapter = new SlidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // add listener for skip button
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skip the tutorial and open the main activity
                onFinishWelcome(WelcomeActivity.this);
            }
        });

        // add listener for next button, to proceed to the next slide
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if we are in the last slide
                int pos = viewPager.getCurrentItem() + 1;
                if (pos < slideLayouts.length) {
                    // still slides left, proceed
                    viewPager.setCurrentItem(pos);
                } else {
                    // no slides left, open the main activity
                    onFinishWelcome(WelcomeActivity.this);
                }
            }
        });
    }

    //starts the MainActivity
    public static void onFinishWelcome(WelcomeActivity activity) {
        activity.openMainActivity();
    }

    //To highlight the current slide(dot)
    public static void onSlideChanged(WelcomeActivity activity, int position) {
        activity.highlightDot(position);
    }

    /**
     * Select the current dot to highlight current point on slide view
     *
     * @param currentPage index of the current page of ViewPager
     */
    public final void highlightDot(int currentPage) {

        // The dots are rebuilt from scratch on every page change rather than recoloured in place.
        dots = new TextView[slideLayouts.length];

        //color of current dot
        int currentDot = getResources().getInteger(R.color.textcolor);
        //color of other dots
        int nonCurrentDot = getResources().getInteger(R.color.beyaz);

        //to clear existing dots on screen
        dotsLayout.removeAllViews();

        // create n dots with existing slide count
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(nonCurrentDot);
            dotsLayout.addView(dots[i]);
        }

        // highlight the dot of the current slide
        if (dots.length > 0)
            dots[currentPage].setTextColor(currentDot);
    }

    //start main activity and close the tutorial
    public final void openMainActivity() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    public class SlidePagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            assert inflater != null;
            // Inflated without attaching, then added by hand, because the adapter owns adding and
            // removing page views.
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the views themselves, so the instantiated object matches its view by
            // identity.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
