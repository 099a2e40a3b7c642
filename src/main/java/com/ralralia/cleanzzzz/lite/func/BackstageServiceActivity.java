/*
 * Shows background services in ViewPager pages under a tab strip, filled by a single ScanThread
 * scan. onResume marks the screen resumed and calls startScan. setScanState shows the loading view
 * while waiting and hides it when results are to be shown. The refresh button can also call
 * startScan, but only after the screen is resumed and while no refresh is flagged as running, and
 * the button hides itself when used.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppScanner;
import com.ralralia.cleanzzzz.lite.func.applist.ScanTask;
import com.ralralia.cleanzzzz.lite.func.base.BaseFragmentActivity;
import com.ralralia.cleanzzzz.lite.junk.CpuStatsAdapter;
import com.ralralia.cleanzzzz.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

public class BackstageServiceActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    BackstageHelper adapterHelper;

    Context context;
    ImageView refreshButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View progressView;
    private BackstagePagerAdapter pagerAdapter;

    private Animation rotateAnimation;

    CpuStatsAdapter firstStats;
    CpuStatsAdapter secondStats;

    AppScanner manager;

    /**
     * Set by a refresh click; further clicks are blocked while it is true.
     */
    boolean scanning;
    /**
     * Becomes true in onResume; refresh clicks before that are ignored.
     */
    boolean resumed;

    ScanTask firstTask;
    ScanTask secondTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backstage_service);

        context = this;
        adapterHelper = new BackstageHelper(this);
        manager = new AppScanner(getApplicationContext());

        initViews();
        // One full turn around the view's center every 300 ms, repeated without end.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        scanning = false;
        resumed = false;
    }

    /**
     * Set by the first startScan call; every later call returns without starting a thread.
     */
    boolean scanStarted = false;

    // starts the background service scan only once
    private void startScan() {
        if (!scanStarted) {
            Log.i("tttttttttttttttttt", "scanService");
            scanStarted = true;
            setScanState(ScanState.WAIT);
            new ScanThread(this).start();
        }

    }

    private void initViews() {
        findViewById(R.id.id_back_layout).setOnClickListener(this);
        findViewById(R.id.id_menu_button).setOnClickListener(this);
        findViewById(R.id.id_title_layout).setBackgroundColor(
                DisplayUtil.getThemeColor());

        refreshButton = (ImageView) findViewById(R.id.id_refresh);
        refreshButton.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        tabStrip.setIndicatorColor(DisplayUtil.getThemeColor());

        progressView = findViewById(R.id.id_loading);

        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerAdapter = new BackstagePagerAdapter(this,
                getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels for the current screen density.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        tabStrip.setViewPager(viewPager);

    }

    /**
     * WAIT shows the loading view and SHOW hides it; other states change nothing.
     */
    public void setScanState(ScanState state) {
        switch (state) {
            case WAIT:
                progressView.setVisibility(View.VISIBLE);
                break;

            case SHOW:
                progressView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.id_back_layout == v.getId() || R.id.id_menu_button == v.getId()) {
            finish();
        } else if (R.id.id_refresh == v.getId()) {
            // startScan does nothing if a scan has already begun, as it has from onResume; the
            // button is hidden either way.
            if (resumed && !scanning) {
                scanning = true;

                refreshButton.setVisibility(View.GONE);
                Log.i("tttttttttttttttttt", "click");
                startScan();
            }

        }

    }

    @Override
    protected void onResume() {
        Log.i("tttttttttttttttttt", "onResume");
        // Set before startScan so that refresh clicks are accepted from now on.
        resumed = true;
        startScan();
        super.onResume();
    }
}
