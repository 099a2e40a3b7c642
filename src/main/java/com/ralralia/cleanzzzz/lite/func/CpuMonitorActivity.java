/*
 * Shows memory and CPU load as rows of digit images above a ViewPager with a tab strip. onCreate
 * builds the CpuTaskHelper and CpuStatsFragment, binds the views, draws both rows once, then posts
 * refreshTask to the main-thread handler. showCpuLoad and showMemoryLoad split a value into digits
 * the same way, but each picks its digit image set from its own thresholds. Selecting page 1 asks
 * the stats fragment to refresh. A battery-change receiver is registered while the activity is
 * started and removed when it stops.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.sysinfo.memory.MemoryInfo;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;
import com.ralralia.cleanzzzz.lite.func.base.BaseFragmentActivity;
import com.ralralia.cleanzzzz.lite.junk.CpuStatsFragment;
import com.ralralia.cleanzzzz.lite.junk.CpuTaskHelper;
import com.ralralia.cleanzzzz.lite.ui.view.PagerSlidingTabStrip;

public class CpuMonitorActivity extends BaseFragmentActivity
  implements ViewPager.OnPageChangeListener, View.OnClickListener
{
  String cpuLabel;
  CpuStatsFragment statsHelper;
  String memLabel;
  public int currentPage;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private CpuPagerAdapter pagerAdapter;
  private View headerView;
  private ImageView memHundreds;
  private ImageView memTens;
  private ImageView memOnes;
  private ImageView memSpareA;
  private ImageView memSpareB;
  private ImageView cpuHundreds;
  private ImageView cpuTens;
  private ImageView cpuOnes;
  private ImageView cpuSpareA;
  private ImageView cpuSpareB;
  ImageView colorBar;
  float cpuLoad;
  CpuTaskHelper monitorTask;
  /**
   * Three sets of ten digit drawables, where index n holds the image for digit n, so a capped
   * digit 0..9 indexes them directly; which set is used depends on the thresholds in showCpuLoad
   * and showMemoryLoad.
   */
  private int[] highLevelIcons = { R.drawable.r_0, R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.r_8, R.drawable.r_9 };
  private int[] lowLevelIcons = { R.drawable.g_0, R.drawable.g_1, R.drawable.g_2, R.drawable.g_3, R.drawable.g_4, R.drawable.g_5, R.drawable.g_6, R.drawable.g_7, R.drawable.g_8, R.drawable.g_9 };

  private int[] midLevelIcons = { R.drawable.o_0, R.drawable.o_1, R.drawable.o_2, R.drawable.o_3, R.drawable.o_4, R.drawable.o_5, R.drawable.o_6, R.drawable.o_7, R.drawable.o_8, R.drawable.o_9 };

  Animation animation;
  int lastValue;
  int refreshCount = 0;
  int refreshInterval = 20;
  int tempValue;
  int tempValue2;
  /**
   * Messages sent to uiHandler are handled by CpuCallback, which is given this activity; the
   * handler is created with the activity, so it uses the main thread's looper.
   */
  Handler uiHandler = new Handler(new CpuCallback(this));

  Handler delayHandler = new Handler();

  private Runnable refreshTask = new CpuRefreshTask(this);

  private BroadcastReceiver batteryReceiver = null;

  /**
   * Must run before the pager can reach page 1, because onPageSelected calls
   * statsHelper.refresh().
   */
  private void initState()
  {
    this.monitorTask = new CpuTaskHelper(this);
    this.statsHelper = new CpuStatsFragment(this.monitorTask, true);
  }

  /**
   * Above 50 uses highLevelIcons, above 40 midLevelIcons, otherwise lowLevelIcons. Example: 57
   * gives digits 0, 5, 7 and the high set, so the hundreds view is hidden and the tens and ones
   * views show 5 and 7. A value of 0 matches none of the branches below, so the three digit views
   * keep what they showed before.
   */
  void showCpuLoad(long paramLong)
  {
    // Split the value into hundreds, tens and ones digits, each capped at 9
    int i = (int)(paramLong / 100L);
    int j = (int)(paramLong % 100L / 10L);
    int k = (int)(paramLong % 100L % 10L);
    int[] arrayOfInt = this.lowLevelIcons;
    if (i > 9)
      i = 9;
    if (j > 9)
      j = 9;
    if (k > 9)
      k = 9;
    if (paramLong > 50L)
      arrayOfInt = this.highLevelIcons;
    else if (paramLong > 40L)
      arrayOfInt = this.midLevelIcons;
    // Views are shown from the first non-zero digit onward: 100 shows all three views (1, 0, 0),
    // while 7 shows only the ones view.
    if (i > 0)
    {
      this.cpuHundreds.setVisibility(View.VISIBLE);
      this.cpuTens.setVisibility(View.VISIBLE);
      this.cpuOnes.setVisibility(View.VISIBLE);
      this.cpuHundreds.setImageResource(arrayOfInt[i]);
      this.cpuTens.setImageResource(arrayOfInt[j]);
      this.cpuOnes.setImageResource(arrayOfInt[k]);
    }
    else if (j > 0)
    {
      // Leading zero digits are GONE, so they take no space.
      this.cpuHundreds.setVisibility(View.GONE);
      this.cpuTens.setVisibility(View.VISIBLE);
      this.cpuOnes.setVisibility(View.VISIBLE);
      this.cpuTens.setImageResource(arrayOfInt[j]);
      this.cpuOnes.setImageResource(arrayOfInt[k]);
    }
    else if (k > 0)
    {
      this.cpuHundreds.setVisibility(View.GONE);
      this.cpuTens.setVisibility(View.GONE);
      this.cpuOnes.setVisibility(View.VISIBLE);
      this.cpuOnes.setImageResource(arrayOfInt[k]);
    }
    // The two spare views are hidden on every call, whatever the value.
    this.cpuSpareA.setVisibility(View.GONE);
    this.cpuSpareB.setVisibility(View.GONE);
  }

  private void initViews()
  {
    this.tabStrip = ((PagerSlidingTabStrip)findViewById(R.id.pager_sliding_tabstrip));
    this.tabStrip.setIndicatorColor(DisplayUtil.getThemeColor());
    this.headerView = findViewById(R.id.cpu_top_layout);
    this.viewPager = ((ViewPager)findViewById(R.id.pager));
    this.pagerAdapter = new CpuPagerAdapter(this, getSupportFragmentManager());

    // Page changes reach this activity through the tab strip, and onPageSelected gets its calls
    // from there.
    this.tabStrip.setOnPageChangeListener(this);
    this.viewPager.setAdapter(this.pagerAdapter);

    // 4 dp becomes pixels, truncated by the cast. On a
    // density of 2.0 this is 8 px.
    int j = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics());

    this.viewPager.setPageMargin(j);

    // Keeps one page on each side of the current page alive, so switching to a neighbour does not
    // recreate it.
    this.viewPager.setOffscreenPageLimit(1);

    this.tabStrip.setViewPager(this.viewPager);

    this.memHundreds = ((ImageView)findViewById(R.id.image_mem_0));
    this.memTens = ((ImageView)findViewById(R.id.image_mem_1));
    this.memOnes = ((ImageView)findViewById(R.id.image_mem_2));

    this.memSpareA = ((ImageView)findViewById(R.id.image_mem_3));
    this.memSpareB = ((ImageView)findViewById(R.id.image_mem_4));

    this.cpuHundreds = ((ImageView)findViewById(R.id.image_cpu_0));
    this.cpuTens = ((ImageView)findViewById(R.id.image_cpu_1));
    this.cpuOnes = ((ImageView)findViewById(R.id.image_cpu_2));

    this.cpuSpareA = ((ImageView)findViewById(R.id.image_cpu_3));
    this.cpuSpareB = ((ImageView)findViewById(R.id.image_cpu_4));

    findViewById(R.id.cpu_back_button).setOnClickListener(this);
    findViewById(R.id.cpu_header_text).setOnClickListener(this);
    this.colorBar = ((ImageView)findViewById(R.id.colorbar));
    // The same theme color tints the tab indicator, the tab strip container and the color bar.
    int k = DisplayUtil.getThemeColor();
    findViewById(R.id.pager_sliding_tabstrip_container).setBackgroundColor(k);
    this.colorBar.setBackgroundColor(k);

    MemoryInfo localMemoryInfo = new MemoryInfo();
    // The used-memory percent is converted to long before it is split into digits.
    showMemoryLoad((long)localMemoryInfo.getUsedPercent());

    // The CPU row starts from the load since boot, read from /proc/stat.
    showCpuLoad(new CpuRefreshTask(this).readCpuLoad());
  }

  /**
   * Uses the same digit layout as showCpuLoad, but with higher thresholds: above 70 picks the high
   * set and above 50 the mid set. Example: 65 shows 6 and 5 from midLevelIcons, while 71 switches
   * to highLevelIcons.
   */
  final void showMemoryLoad(long paramLong)
  {
    // Split the value into hundreds, tens and ones digits, each capped at 9
    int i = (int)(paramLong / 100L);
    int j = (int)(paramLong % 100L / 10L);
    int k = (int)(paramLong % 100L % 10L);
    int[] arrayOfInt = this.lowLevelIcons;
    if (i > 9)
      i = 9;
    if (j > 9)
      j = 9;
    if (k > 9)
      k = 9;
    if (paramLong > 70L)
      arrayOfInt = this.highLevelIcons;
    else if (paramLong > 50L)
      arrayOfInt = this.midLevelIcons;
    if (i > 0)
    {
      this.memHundreds.setVisibility(View.VISIBLE);
      this.memTens.setVisibility(View.VISIBLE);
      this.memOnes.setVisibility(View.VISIBLE);
      this.memHundreds.setImageResource(arrayOfInt[i]);
      this.memTens.setImageResource(arrayOfInt[j]);
      this.memOnes.setImageResource(arrayOfInt[k]);
    }
    else if (j > 0)
    {
      this.memHundreds.setVisibility(View.GONE);
      this.memTens.setVisibility(View.VISIBLE);
      this.memOnes.setVisibility(View.VISIBLE);
      this.memTens.setImageResource(arrayOfInt[j]);
      this.memOnes.setImageResource(arrayOfInt[k]);
    }
    else if (k > 0)
    {
      this.memHundreds.setVisibility(View.GONE);
      this.memTens.setVisibility(View.GONE);
      this.memOnes.setVisibility(View.VISIBLE);
      this.memOnes.setImageResource(arrayOfInt[k]);
    }
    this.memSpareA.setVisibility(View.GONE);
    this.memSpareB.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View paramView)
  {
    // The back button and the header text both fall through to finish(); any other id returns from
    // the default case first.
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.cpu_header_text:
    case R.id.cpu_back_button:
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.cpu_ac_main);

    initState();

    initViews();

    // Posted with zero delay after initViews, so the first run comes on a later main-loop pass,
    // after onCreate has returned and the digit views are bound.
    this.delayHandler.postDelayed(this.refreshTask, 0L);

    applyThemeColor(R.id.cpu_header_layout);
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // Only page index 1 triggers a refresh of the CPU stats fragment.
    if (paramInt == 1)
      this.statsHelper.refresh();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // The null check stops a second onStart from registering a second receiver, and onStop clears
    // the field so the next onStart registers again. BATTERY_CHANGED is a sticky broadcast, so the
    // new receiver gets the current battery state right away.
    if (this.batteryReceiver == null)
    {
      this.batteryReceiver = new BatteryReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      registerReceiver(this.batteryReceiver, localIntentFilter);
    }
  }

  @Override
  protected void onStop()
  {
    // Unregisters only when a receiver is held, since unregistering an unknown receiver throws
    // IllegalArgumentException; this happens before super.onStop.
    if (this.batteryReceiver != null)
    {
      unregisterReceiver(this.batteryReceiver);
      this.batteryReceiver = null;
    }
    super.onStop();
  }
}
