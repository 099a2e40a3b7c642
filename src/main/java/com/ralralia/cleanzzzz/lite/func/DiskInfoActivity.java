/*
 * Shows used and total space for system storage, SD card and an extra volume as circular progress
 * bars with size text. Sizes come from DiskInfoHelper, and each pair shown is also cached in
 * PrefsStore together with the time of the last refresh. On open, a cache less than a minute old
 * is drawn directly. Otherwise the helper is asked to query, and a "disk" DiskEvent delivered
 * through EventBus on the main thread makes refreshDiskInfo read the helper's figures and redraw.
 */
package com.ralralia.cleanzzzz.lite.func;

import de.greenrobot.event.EventBus;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.applist.DiskInfoHelper;
import com.ralralia.cleanzzzz.lite.func.event.DiskEvent;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.lite.ui.view.SizeCircleProgress;

public class DiskInfoActivity extends BaseActivity
  implements View.OnClickListener
{
  private RelativeLayout headerLayout;
  private SizeCircleProgress sysProgress;
  private TextView sysText;
  private SizeCircleProgress sdProgress;
  private TextView sdText;
  private SizeCircleProgress extProgress;
  private TextView extText;
  private LinearLayout sysLayout;
  private LinearLayout sdLayout;
  private LinearLayout extLayout;
  private DiskInfoHelper diskHelper;

  /**
   * Progress is the used share in whole percent, truncated: 12 GB used of 32 GB gives 100*12/32 =
   * 37. The pair is stored so that a reopen within a minute can skip the query.
   */
  private void showSystemDisk(long used, long total)
  {
    this.sysLayout.setVisibility(View.VISIBLE);
    String usedText = Formatter.formatFileSize(this, used);
    String totalText = Formatter.formatFileSize(this, total);

    this.sysText.setText(usedText + "/" + totalText);
    this.sysProgress.setProgress((int)(100L * used / total));
    PrefsStore.setLong("sys_used", used);
    PrefsStore.setLong("sys_total", total);
  }

  private void initViews()
  {
    this.sysProgress = ((SizeCircleProgress)findViewById(R.id.sys_progress));
    this.sysText = ((TextView)findViewById(R.id.sys_text));
    this.headerLayout = ((RelativeLayout)findViewById(R.id.disk_top_layout));
    this.sysLayout = ((LinearLayout)findViewById(R.id.sys_item_layout));

    this.sysProgress.setForeColor(Color.parseColor("#fff0d341"));
    this.sysProgress.setBackColor(Color.parseColor("#ff4cc7c8"));

    this.sdProgress = ((SizeCircleProgress)findViewById(R.id.sd_progress));
    this.sdText = ((TextView)findViewById(R.id.sd_text));
    this.sdLayout = ((LinearLayout)findViewById(R.id.sd_item_layout));
    this.sdProgress.setForeColor(Color.parseColor("#ff54da77"));
    this.sdProgress.setBackColor(Color.parseColor("#ff4cc7c8"));

    this.extProgress = ((SizeCircleProgress)findViewById(R.id.ext_progress));
    this.extText = ((TextView)findViewById(R.id.ext_text));
    this.extLayout = ((LinearLayout)findViewById(R.id.ext_item_layout));
    this.extProgress.setForeColor(Color.parseColor("#ff54da77"));
    this.extProgress.setBackColor(Color.parseColor("#ff4cc7c8"));

    findViewById(R.id.disk_back_button).setOnClickListener(this);
    findViewById(R.id.disk_header_text).setOnClickListener(this);
    // all_header_text gets this listener too, but onClick has no case for it, so tapping it does
    // nothing.
    findViewById(R.id.all_header_text).setOnClickListener(this);
    findViewById(R.id.hide_layout).setOnClickListener(this);
  }

  private void refreshDiskInfo()
  {
    // The timestamp is written first, so the one-minute cache window in onCreate counts from this
    // refresh.
    PrefsStore.setLong("disk_time", System.currentTimeMillis());

    long sysTotal = this.diskHelper.getSystemTotal();
    long sysFree = this.diskHelper.getSystemFree();
    long sysUsed = sysTotal - sysFree;
    showSystemDisk(sysUsed, sysTotal);
    // The SD row is shown only when the helper reports free SD space and the SD is not emulated;
    // an emulated SD hides the row.
    if (this.diskHelper.getSdFree() > 0L)
    {
      long sdTotal = this.diskHelper.getSdTotal();
      long sdFree = this.diskHelper.getSdFree();
      if (!this.diskHelper.isSdEmulated())
      {
        long sdUsed = sdTotal - sdFree;
        showSdDisk(sdUsed, sdTotal);
      }
      else
      {
        this.sdLayout.setVisibility(View.GONE);
      }
    }
    long extTotal = this.diskHelper.getExtTotal();
    long extFree = this.diskHelper.getExtFree();
    // The extra volume row is drawn only when it reports free space; otherwise the row is left as
    // it is.
    if (extFree > 0L)
    {
      long extUsed = extTotal - extFree;
      showExtDisk(extUsed, extTotal);
    }
  }

  private void showSdDisk(long used, long total)
  {
    this.sdLayout.setVisibility(View.VISIBLE);
    String usedText = Formatter.formatFileSize(this, used);
    String totalText = Formatter.formatFileSize(this, total);

    this.sdText.setText(usedText + "/" + totalText);
    this.sdProgress.setProgress((int)(100L * used / total));

    PrefsStore.setLong("sd_used", used);
    PrefsStore.setLong("sd_total", total);
  }

  private void showExtDisk(long used, long total)
  {
    this.extLayout.setVisibility(View.VISIBLE);
    String usedText = Formatter.formatFileSize(this, used);
    String totalText = Formatter.formatFileSize(this, total);

    this.extText.setText(usedText + "/" + totalText);
    this.extProgress.setProgress((int)(100L * used / total));

    PrefsStore.setLong("ext_used", used);
    PrefsStore.setLong("ext_total", total);
  }

  @Override
  public void onClick(View paramView)
  {
    // The back button, the header text and hide_layout all close the screen.
    switch (paramView.getId())
    {
    case R.id.disk_back_button:
    case R.id.disk_header_text:
    case R.id.hide_layout:
      finish();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // FEATURE_NO_TITLE must be requested before setContentView adds
    // content.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.disk_ac_main);

    // Registering finds this class's onEvent* methods, so from here on onEventMainThread receives
    // posted DiskEvents.
    EventBus.getDefault().register(this);

    this.diskHelper = new DiskInfoHelper(this);
    this.diskHelper.start();

    initViews();
    // A value of -1 means no refresh has been stored yet; in that case, or when the timestamp is
    // more than 60000 ms old, the helper is asked for fresh sizes.
    long disk_time = PrefsStore.getLong("disk_time", -1L);
    // Reuse the cached sizes if they are less than a minute old
    if (disk_time != -1L && System.currentTimeMillis() - disk_time <= 60000L)
    {
      long sys_used = PrefsStore.getLong("sys_used", -1L);
      long sys_total = PrefsStore.getLong("sys_total", -1L);
      long sd_used = PrefsStore.getLong("sd_used", -1L);
      long sd_total = PrefsStore.getLong("sd_total", -1L);
      long ext_used = PrefsStore.getLong("ext_used", -1L);
      long ext_total = PrefsStore.getLong("ext_total", -1L);
      // Each cached row is redrawn only if its used value is positive, so keys never written,
      // which read as -1, are skipped.
      if (sys_used > 0L)
        showSystemDisk(sys_used, sys_total);
      if (sd_used > 0L)
        showSdDisk(sd_used, sd_total);
      if (ext_used > 0L)
        showExtDisk(ext_used, ext_total);
    }
    else
    {
      // The answer comes back as a DiskEvent, which onEventMainThread handles.
      this.diskHelper.queryDiskInfo();
    }
  }

  @Override
  protected void onDestroy()
  {
    // A closed screen leaves the bus and stops its helper, so a later "disk" of another module
    // does not reach it.
    EventBus.getDefault().unregister(this);
    this.diskHelper.stop();
    super.onDestroy();
  }

  /**
   * EventBus calls this on the main thread, so refreshDiskInfo may update views. The type is
   * matched ignoring case, and a null or different type does nothing.
   */
  public void onEventMainThread(DiskEvent paramDiskEvent)
  {
    String str = paramDiskEvent.getType();
    if ((str != null) && (str.equalsIgnoreCase("disk")))
      refreshDiskInfo();
  }
}
