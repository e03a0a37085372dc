/*
 * Shows a four-slide paged walkthrough with a row of dot indicators and Skip/Next buttons, which
 * give way to a single final button on the last slide. onCreate reads a persisted flag and an
 * optional serializable SDK parameter from the launching intent, then binds views, sets the slide
 * layouts, draws the dots and attaches the adapter and page listener. The dots and the adapter
 * both read the layouts array, so it has to be set before them. Leaving the walkthrough normally
 * goes through launchHomeScreen, which stores the flag, passes the SDK parameter on to
 * SplashActivity and finishes this activity.
 */
package com.torsalix.bbinstant.ui.walkthrough;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.landing.SplashActivity;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WelcomeActivity";
    /**
     * Preference key that launchHomeScreen sets to true; onCreate reads it on every launch to
     * decide whether to go straight to the splash screen.
     */
    public static final String WALKTHROUGH_SHOWN = "walkThroughShown";
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * Rebuilt on every page change by addBottomDots, holding one bullet TextView per slide.
     */
    private TextView[] dots;
    /**
     * Slide layout resource IDs; its length sets the pager's page count, the number of dots and
     * which index counts as the last slide.
     */
    private int[] layouts;
    private Button btnSkip, btnNext;
    LinearLayout navLayout, navEndLayout;
    private Button finalbtn;
    /**
     * When true, Skip only finishes this activity, without recording the flag or opening the
     * splash screen.
     */
    private boolean isLaunchFromSetting;
    /**
     * Read from the launching intent's "BBSDKParam" extra and null when absent; launchHomeScreen
     * passes it on under the different key "sdk_login_params".
     */
    private BBSDKParam bbSDKParam = null;

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
            // With four layouts, index 3 is the last slide, so there the Skip/Next row is hidden
            // and the end row with the final button is shown; swiping back restores the Skip/Next
            // row.
            if (position == layouts.length - 1) {
                navLayout.setVisibility(View.GONE);
                navEndLayout.setVisibility(View.VISIBLE);
            } else {
                navLayout.setVisibility(View.VISIBLE);
                navEndLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Clears and recreates every dot on each call instead of recolouring them, so the count always
     * follows layouts; all dots get the faded colour first, then only the current page's dot gets
     * the primary colour, e.g. currentPage 2 of 4 highlights the third bullet.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.bb_primary_color_40));
            dotsLayout.addView(dots[i]);
        }

        // Skips highlighting when there are no slides; otherwise currentPage must be below
        // layouts.length or the index throws.
        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.bb_colorPrimary));
    }

    /**
     * setStatusBarColor exists only from Lollipop, and the system-bar-backgrounds flag is needed
     * for the window to paint the colour; with the fullscreen layout flag set in onCreate, content
     * shows through a transparent status bar.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns the pager index offset from the current page, e.g. getItem(1) on page 2 gives 3.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Starts with the Skip/Next row visible and the end row hidden to match the first slide, and
     * routes all three buttons to onClick.
     */
    private void init() {
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);
        navLayout = findViewById(R.id.nav_layout);
        navEndLayout = findViewById(R.id.nav_end_layout);
        finalbtn = findViewById(R.id.finalBtn);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        navLayout.setVisibility(View.VISIBLE);
        navEndLayout.setVisibility(View.GONE);
        btnSkip.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        finalbtn.setOnClickListener(this);
    }

    /**
     * Storing the flag first means later launches of this activity go straight on to the splash
     * screen; finish removes the walkthrough from the back stack.
     */
    private void launchHomeScreen() {
        PreferenceStore.get().setDefaultsBoolean(WALKTHROUGH_SHOWN, true);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("sdk_login_params", bbSDKParam);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity against the fields bound in init.
        if (view == btnSkip) {
            if (isLaunchFromSetting) {
                finish();
            } else {
                launchHomeScreen();
            }
        } else if (view == btnNext) {
            // From slide index 3 of four, current becomes 4, which fails the bound check, so Next
            // launches the home screen instead of paging.
            int current = getItem(1);
            if (current < layouts.length) {
                viewPager.setCurrentItem(current);
            } else {
                launchHomeScreen();
            }
        } else if (view == finalbtn) {
            launchHomeScreen();
        }
    }

    /**
     * Inflates each slide on demand, adds it to the container and returns the view itself as the
     * page key, which isViewFromObject compares by identity and destroyItem removes.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false and then added by hand, because a PagerAdapter must
            // add its own page view to the container.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True once the walkthrough has been recorded as shown, despite the variable name.
        boolean isFirstLaunch = PreferenceStore.get().getDefaultsBoolean(WALKTHROUGH_SHOWN);
        if (getIntent() != null && getIntent().getSerializableExtra("BBSDKParam") != null) {
            bbSDKParam = (BBSDKParam) getIntent().getSerializableExtra("BBSDKParam");
        }
        // When the flag is set, launchHomeScreen starts SplashActivity and finishes this activity.
        if (isFirstLaunch) {
            launchHomeScreen();
        }
        setContentView(R.layout.bb_activity_welcome);
        // Lets the layout extend under the status bar, which changeStatusBarColor then makes
        // transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        init();
        // Must be assigned before addBottomDots and the adapter, which both read its length.
        layouts = new int[]{R.layout.bb_welcome_slide1, R.layout.bb_welcome_slide2, R.layout.bb_welcome_slide3, R.layout.bb_welcome_slide4};
        addBottomDots(0);
        changeStatusBarColor();
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


}
