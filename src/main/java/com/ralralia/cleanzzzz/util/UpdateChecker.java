/*
 * Checks a web endpoint for a newer app version, shows an update dialog, and downloads or installs
 * the APK through DownloadManager. canUpdate runs checkForUpdate on a worker thread. That thread
 * fetches JSON, stores the msg fields in static fields, compares versions and posts a result code
 * to the handler. On code 4 the handler calls showUpdateDialog, which reads those static fields,
 * and the confirm button passes downloadUrl and latestVersion to downloadOrInstall. The statics
 * are shared by every instance; the worker thread writes them before the message is sent, and the
 * handler's thread reads them afterwards.
 */
package com.ralralia.cleanzzzz.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.ApkInstaller;
import com.ralralia.cleanzzzz.lite.util.AppUtils;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import network.http.request.RequestApi;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
  /**
   * Set by parseUpdateInfo and read by UpdateConfirmListener when the user confirms.
   */
  static String downloadUrl;

  /**
   * canUpdate resets this to null before each check, so a null value after checkForUpdate means no
   * version was parsed.
   */
  static String latestVersion;
  private static String intro;
  private static String fileSize;
  Context context;
  private Handler handler;
  public UpdateChecker(Context context) {
    // UpdateHandler is built with no Looper, so it binds to the current thread's Looper; this
    // constructor must run on a thread that has one, such as the main thread.
    handler = new UpdateHandler(this);
    this.context = context;
    try {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager pm = context.getPackageManager();
        PackageInfo x = pm.getPackageInfo("com.ralralia.cleanzzzz", 0);
        String versionname = x.versionName;
    }catch (Exception e) {
        e.printStackTrace();
    }
  }

  public UpdateChecker(Context context, Handler h) {
    this(context);
    // The UpdateHandler made by this(context) is replaced, so canUpdate's result codes go to h
    // instead.
    handler = h;
  }

  /**
   * Id of the last enqueued download; it stays 0 until startDownload enqueues one.
   */
  private long downloadId = 0;
  /**
   * When true, UpdateHandler skips the toasts for codes 3 and 5; canUpdate overwrites it on each
   * call.
   */
  boolean silent = true;

  /**
   * Looks up a DownloadManager entry by id and hands its local file to ApkInstaller.installApk; an
   * id with no row does nothing, and the cursor is closed either way.
   */
  public static void openDownloadedFile(Context context, long downloadId) {
    DownloadManager dm=(DownloadManager)context.getSystemService(context.DOWNLOAD_SERVICE);
    DownloadManager.Query query=new DownloadManager.Query();
    query.setFilterById(downloadId);
    Cursor c=dm.query(query);

    if (c.moveToFirst()) {
        String ur = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

        // The stored local URI is parsed and its path part is used to build the File.
        File update = new File(Uri.parse(ur).getPath());
        ApkInstaller.installApk(context, update);
    }
    c.close();
  }

  /**
   * Expects {"status":..., "msg":{"url","intro","size","version"}}; a missing key throws
   * JSONException after the earlier fields have been overwritten, and latestVersion is written
   * last.
   */
  private static void parseUpdateInfo (JSONObject json) throws JSONException {
    JSONObject msg =  json.getJSONObject("msg");
    downloadUrl = msg.getString("url");
    intro = msg.getString("intro");
    fileSize = msg.getString("size");
    latestVersion = msg.getString("version");
  }

  /**
   * Blocking network call, which canUpdate runs on its own thread. Returns true only when the
   * response is a JSON object with status "ok", all four msg fields parse, and the web version is
   * newer. A non-numeric version part throws NumberFormatException out of this method.
   */
  public static boolean checkForUpdate(Context context) {
    boolean update = false;
    RequestApi request = new RequestApi();
    JSONObject json;

    String lang = AppUtils.getLanguage();
    String link = "http://www.updates.example/app/wizapk.php?action=checkfile&lang="+ URLEncoder.encode(lang);
    String rs = (String) request.fetch(link);


    // isJSONValid parses the text only as a check; the object is parsed again below.
    if (rs != null && isJSONValid(rs) ) {
        try {
          json = new JSONObject(rs);
          if (isStatusOk(json)) {
            try {
              parseUpdateInfo(json);
              String installedVersion = getInstalledVersion(context);
              update = isNewerVersion(installedVersion, latestVersion);
              // The web version is saved only when it is newer; otherwise the stored value is set
              // to an empty string.
              if (update) {
                  PrefsStore.setWebVersion(latestVersion);
              } else {
                  PrefsStore.setWebVersion("");
              }
            } catch (JSONException e) {
            }
          }
        } catch (JSONException e1) {

        } catch (Throwable th) {
          throw th;
        }
    } else {
        update = false;
    }
    return update;
  }

  private static boolean isJSONValid(String test) {
    try {
       JSONObject jsonObject=new JSONObject(new String(test));
       //到这里说明是JSONObject，返回true
        return true;
    } catch (JSONException ex) {
        //抛了异常。说明不是JSONObject ，返回false;
        return false;
    } catch (Throwable th) {
        throw th;
    }
  }

  // Compares three-part version strings; installed versions containing "test" never update.
  private static boolean isNewerVersion(String installedVersion, String latestVersion)
  {
    boolean rs = false;

    if (installedVersion.indexOf("test") >= 0) {
        return false;
    }

    // Strings that are equal, ignoring case, skip the comparison and return false.
    if (!installedVersion.equalsIgnoreCase(latestVersion)) {
      String[] webver = latestVersion.split("\\.");
      String[] nativever = installedVersion.split("\\.");
      // Both versions must have exactly three dot-separated parts; "1.2" against "1.2.3" returns
      // false.
      if ((webver != null) && (nativever != null) && (webver.length == 3) && (webver.length == nativever.length))
        for (int i = 0; i < 3; i++) {
          int w = Integer.parseInt(webver[i]);
          int n = Integer.parseInt(nativever[i]);

          if (w > n) {
            rs = true;
            break;
          }
          if (w < n)
            break;
        }
    }
    return rs;
  }

  /**
   * Returns the empty string if the package lookup fails.
   */
  public static String getInstalledVersion(Context context) {
    String ver = "";
    try {
      ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return ver;
  }

  /**
   * Returns true only for a non-null object whose status equals "ok" in any case; a missing status
   * is logged, and the finally block then sees null and leaves false.
   */
  private static boolean isStatusOk(JSONObject json) {
    boolean ok = false;
    String statuscode = null;
    if (json != null)
      try {
        statuscode = json.getString("status");
      } catch (JSONException e) {
        e.printStackTrace();
      } finally {
        if ((statuscode != null) && (statuscode.equalsIgnoreCase("ok"))) {
          ok = true;
        }
      }
    return ok;
  }

  /**
   * Reached through the handler on code 4, so it runs on the handler's thread rather than
   * canUpdate's worker thread; the texts come from the static fields written by that check.
   */
  public void showUpdateDialog()
  {
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setTitle(R.string.softupdate_version_update_title);
    LayoutInflater inflater = LayoutInflater.from(context);
    View dialogView = inflater.inflate(R.layout.dialog_version_update, null);
    TextView title = (TextView)dialogView.findViewById(R.id.version_label);
    TextView version = (TextView)dialogView.findViewById(R.id.version);
    TextView size = (TextView)dialogView.findViewById(R.id.file_size);
    TextView intro = (TextView)dialogView.findViewById(R.id.intro);
    title.setText("" + context.getResources().getString(R.string.version_label));
    version.setText("" + latestVersion);
    size.setText("" + fileSize);
    // The local TextView named intro shadows the static field, so the class name is needed to read
    // the field.
    intro.setText("" + UpdateChecker.intro);
    dialog.setView(dialogView);

    // Confirm leads to downloadOrInstall through UpdateConfirmListener; cancel only dismisses.
    dialog.setPositiveButton(R.string.softupdate_version_update_yes, new UpdateConfirmListener(this));
    dialog.setNegativeButton(R.string.softupdate_version_update_no, new UpdateCancelListener(this));

    AlertDialog d = dialog.create();
    d.show();
  }

  /**
   * Runs checkForUpdate on a thread and sends the handler 4 (newer version: show the dialog), 3 (no
   * newer version) or 5 (no version information), with this checker as msg.obj. users is the silent
   * flag: with false (the menu's check) the 3 and 5 toasts show.
   */
  public boolean canUpdate(final Context context, boolean users) {
    silent = users;
    new Thread() {
      @Override
      public void run() {
        // With this reset, a false result from checkForUpdate maps to 5 when nothing was parsed
        // (bad JSON, status not ok, missing version) and to 3 when a version parsed but is not
        // newer.
        latestVersion = null;
        int what;
        try {
          what = checkForUpdate(context) ? 4 : latestVersion == null ? 5 : 3;
        } catch (RuntimeException e) {
          // A RuntimeException, such as NumberFormatException from a version part, is reported as
          // 5 even if latestVersion was already set.
          what = 5;
        }
        handler.sendMessage(handler.obtainMessage(what, UpdateChecker.this));
      }
    }.start();
    // Returns true at once; the outcome arrives later as a handler message.
    return true;
  }


  /**
   * Prompts to install an already downloaded APK when ApkInstaller reports one and either an
   * update is pending or a non-empty current language is stored; otherwise starts a new download.
   */
  public void downloadOrInstall(Context context, String url, String versionName) {
    boolean installedDialog = false;

    if (ApkInstaller.isUpdatePending(context)) {
        if (ApkInstaller.hasDownloadedApk(context)) {
          installedDialog = true;
        }
    } else {
      String lang = PrefsStore.getCurLanguage();
        if(!TextUtils.isEmpty(lang) && ApkInstaller.hasDownloadedApk(context)) {
            installedDialog = true;
        }

    }
    if (installedDialog) {
      ApkInstaller.promptInstall(context);
    } else {
      startDownload(context, url, versionName);
    }
  }

  /**
   * Only URLs starting with "http", which includes "https", are enqueued; any other URL does
   * nothing, and downloadId keeps its old value.
   */
  public void startDownload(Context context, String url, String version) {
      DownloadManager dm=(DownloadManager)context.getSystemService(context.DOWNLOAD_SERVICE);
      if (url.startsWith("http")) {
          DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
          request.setShowRunningNotification(true);
          request.setTitle(context.getString(R.string.app_name) + context.getString(R.string.download_tips));
          request.setVisibleInDownloadsUi(true);
          request.setDescription(latestVersion);
          // The file is saved as toolclean_<version>.apk in the public Downloads directory.
          request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "toolclean_" + version + ".apk");
          request.setShowRunningNotification(true);
          downloadId = dm.enqueue(request);
          BaseApplication app = (BaseApplication) BaseApplication.getInstance();
          // The new id is kept both in downloadId and on the BaseApplication instance.
          app.setDownloadId(downloadId);
      }
  }
}
