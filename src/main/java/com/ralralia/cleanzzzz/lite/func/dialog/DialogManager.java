/*
 * Creates and shows the app's dialogs for one Context, keeping the latest dialog of each kind in a
 * field so it can be checked or dismissed later. Each show method builds a fresh dialog and passes
 * this manager in, so a dialog can call back. For example, the waiting dialog's close button calls
 * dismissWaitingDialog. The class also starts shell command tasks and builds pm enable/disable
 * command strings. The constructor loads custom translations if TranslationStore reports they are
 * not loaded yet.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.applist.ProcessCleaner;
import com.ralralia.cleanzzzz.lite.func.applist.ResFileManager;
import com.ralralia.cleanzzzz.lite.func.applist.ScanTask;
import com.ralralia.cleanzzzz.lite.func.applist.ShellCommandTask;
import com.ralralia.cleanzzzz.lite.func.applist.TaskListener;
import com.ralralia.cleanzzzz.lite.func.model.ApkFileItem;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.func.model.ProgressResult;
import com.ralralia.cleanzzzz.util.TranslationStore;
import com.ralralia.cleanzzzz.util.UpdateChecker;

public class DialogManager {
    private Context context;
    private Dialog waitingDialog;
    private Dialog messageDialog;
    private Dialog buttonDialog;
    private Dialog infoDialog;
    private Dialog confirmDialog;
    private Dialog selectDialog;
    private Dialog listDialog;
    /**
     * Package-private, unlike the other dialog fields. showProgressDialog reuses the instance
     * while it is still on screen.
     */
    Dialog progressDialog;
    private BroadcastActionsDialog itemDialog;
    private ColorPickerDialog colorPickerDialog;

    public DialogManager(Context context) {
        this.context = context;

        // Skips the load when translations are already present, so later managers do not reload
        // them.
        if (!TranslationStore.isLoaded()) {
            TranslationStore.loadCustomTranslations(context);
        }
    }

    public void showDefaultDialog(String msg, String title) {
        // A null listener puts ButtonDialog into single-OK mode.
        showButtonDialog(msg, title, null);
    }

    public void showSingleButtonDialog(String title) {
        // Every show method overwrites buttonDialog. An earlier button dialog still on screen is
        // no longer tracked, and dismissButtonDialog cannot close it.
        buttonDialog = new ButtonDialog(this, context, R.style.CommonDialog, title);
        buttonDialog.show();
    }

    public void showButtonDialog(String msg, String title, View.OnClickListener listener) {
        buttonDialog = new ButtonDialog(this, context, R.style.CommonDialog, msg, title, listener);
        buttonDialog.show();
    }

    public void showButtonDialogWithDivider(String msg, String title, View.OnClickListener listener, boolean isShowDivider) {
        buttonDialog = new ButtonDialog(this, context, R.style.CommonDialog, msg, title, listener, isShowDivider);
        buttonDialog.show();
    }

    public boolean isButtonDialogShowing() {
        // True only while the most recently created button dialog is on screen. Before any show
        // call it is false.
        if (buttonDialog != null && buttonDialog.isShowing())
            return true;
        else
            return false;
    }

    public void dismissButtonDialog() {
        if (buttonDialog != null && buttonDialog.isShowing()) {
            try {
                // An IllegalArgumentException from dismiss is swallowed so the caller carries on.
                // Unlike dismissWaitingDialog, the field is never set to null here.
                buttonDialog.dismiss();
            } catch (IllegalArgumentException e) {

            }

        }
    }

    public void showEmptyWaitingDialog() {
        // No message and no button text: the WaitingDialog keeps its layout title and hides its
        // button. showUpdateCheck uses this form.
        waitingDialog = new WaitingDialog(this, context, R.style.CommonDialog);
        waitingDialog.show();
    }

    public void showWaitingDialog(String message, String buttonText) {
        waitingDialog = new WaitingDialog(this, context, R.style.CommonDialog, message, buttonText);
        waitingDialog.show();

    }

    public void showCancelableWaitingDialog(String message, String buttonText, boolean isCancelable) {
        waitingDialog = new WaitingDialog(this, context, R.style.CommonDialog, message, buttonText);
        // Back-key cancelling and outside-touch cancelling both follow the same flag.
        waitingDialog.setCancelable(isCancelable);
        waitingDialog.setCanceledOnTouchOutside(isCancelable);
        waitingDialog.show();

    }

    public void showWaitingDialogWithListener(String message, String buttonText, boolean isCancelable, SelectListener listener) {
        // The listener's onConfirm runs when the dialog's button is pressed. That button appears
        // only when buttonText is not empty.
        waitingDialog = new WaitingDialog(this, context, R.style.CommonDialog, message, buttonText, listener);
        waitingDialog.setCancelable(isCancelable);
        waitingDialog.setCanceledOnTouchOutside(isCancelable);
        waitingDialog.show();
    }

    public boolean isWaitingDialogShowing() {
        if (waitingDialog != null && waitingDialog.isShowing())
            return true;
        else
            return false;
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            try {
                waitingDialog.dismiss();
                // The field is cleared only after dismiss succeeds. If dismiss throws, the
                // reference stays and is caught and logged.
                waitingDialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The menu's update: the waiting dialog shows while UpdateChecker asks the server; its answer
     * (3 no newer version, 4 newer version, 5 no version information; msg.obj is the checker)
     * closes the dialog and goes to the callback.
     */
    public void showUpdateCheck(final Handler.Callback callback) {
        showEmptyWaitingDialog();
        // Handler(Callback) binds to the calling thread's Looper. This method must therefore run
        // on a thread that has one, such as the main thread, or the Handler constructor throws.
        new UpdateChecker(context, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The waiting dialog closes first, whatever the answer. The caller's callback then
                // decides the return value.
                dismissWaitingDialog();
                return callback.handleMessage(msg);
            }
        })).canUpdate(context, false);
    }

    public void updateWaitingMessage(String message) {
        // Does nothing when no waiting dialog is showing. Every assignment to waitingDialog stores
        // a WaitingDialog, so the cast holds. A showing dialog has already run onCreate, so its
        // message view is set.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            ((WaitingDialog) waitingDialog).showMessage(message);
        }
    }

    public void showItemDialog(Context context, AppEntry appInfo, SelectListener listener) {
        // Uses the Context passed in here rather than the manager's own.
        itemDialog = new BroadcastActionsDialog(this, context, appInfo, listener);
        itemDialog.setCancelable(true);
        itemDialog.setCanceledOnTouchOutside(true);
        itemDialog.show();
    }

    public void showProgressDialog(long cachesize, long cachecount, long libscnt, long libcnt, long TOTAL, long free) {
        // The manager's Context must be an Activity, or this cast throws ClassCastException. A
        // null Context passes the cast and is stopped by the null check below.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog that was dismissed is dropped, so a new one is built from the new figures. One
        // still on screen is kept as it is: a second call while it shows does not apply the new
        // sizes.
        if (progressDialog != null && !progressDialog.isShowing()) progressDialog = null;
        if (progressDialog == null) {
            progressDialog = new SizeProgressDialog(this, activity, R.style.SizeDialog,
                    cachesize, cachecount, libscnt, libcnt, TOTAL, free);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }

        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void showColorPickerDialog(SelectListener listener) {
        colorPickerDialog = new ColorPickerDialog(this, context, R.style.ColorPickerDialog, listener);
        // Shown through ColorPickerDialog's own showDialog method, not through Dialog.show.
        colorPickerDialog.showDialog();
    }

    public void dismissColorPickerDialog() {
        if (colorPickerDialog != null && colorPickerDialog.isShowing()) {
            try {
                colorPickerDialog.dismiss();
                // Cleared only when dismiss completes without throwing.
                colorPickerDialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    public void showApkFileDialog(ScanTask task, ApkFileItem appInfo) {
        this.confirmDialog = new ItemDetailDialog(this, this.context, R.style.CommonDialog,
                task, appInfo);
        this.confirmDialog.setCancelable(true);
        this.confirmDialog.setCanceledOnTouchOutside(true);
        this.confirmDialog.show();
    }
    public void showAppDetailDialog(AppListManager task, AppEntry appInfo) {

        this.selectDialog = new CacheItemDialog(this, this.context, R.style.CommonDialog, task, appInfo);
        this.selectDialog.setCancelable(true);
        this.selectDialog.setCanceledOnTouchOutside(true);
        this.selectDialog.show();
    }

    public void showFileDialog(ResFileManager cleaner, AppItem item) {

        // showFileDialog and showFileGroupDialog both store into listDialog, so only the most
        // recently opened file dialog is tracked.
        this.listDialog = new FileItemDialog(this, this.context, R.style.CommonDialog, cleaner, item);
        this.listDialog.setCancelable(true);
        this.listDialog.setCanceledOnTouchOutside(true);
        this.listDialog.show();
    }

    public void showFileGroupDialog(ProcessCleaner cleaner, AppItem item) {

        this.listDialog = new FileItemDialog(this, this.context, R.style.CommonDialog, cleaner, item);
        this.listDialog.setCancelable(true);
        this.listDialog.setCanceledOnTouchOutside(true);
        this.listDialog.show();
    }

    public void showProgressResultDialog(ProgressResult result, TaskListener listener) {
        this.infoDialog = new AppActionDialog(this, this.context, R.style.CommonDialog, result, listener);
        this.infoDialog.setCancelable(true);
        this.infoDialog.setCanceledOnTouchOutside(true);
        this.infoDialog.show();
    }

    public void runAsyncTask(String cmdString, TaskListener listener) {
        // Each call starts a new task and keeps no reference to it, so it cannot be reached from
        // here afterwards.
        ShellCommandTask task = new ShellCommandTask(cmdString);
        task.setListener(listener);
        task.execute();
    }

    public void runAsyncTaskWithHandler(String cmdString, Handler handler, TaskListener listener) {
        ShellCommandTask task = new ShellCommandTask(cmdString);
        // Handler and listener are both set before execute starts the task.
        task.setHandler(handler);
        task.setListener(listener);
        task.execute();
    }

    public void showMessageDialog(String size, String path, String filemeg, String url, String msg) {
        // msg is passed into the title parameter, and MessageDialog writes it into its message
        // view. The size, path and file name fill the detail lines, and url is used when the
        // download button is pressed.
        messageDialog = new MessageDialog(this, size, path, filemeg, url, context, R.style.CommonDialog, msg);

        messageDialog.show();
    }

    // Builds "pm disable|enable <package>/<component>"
    public String buildToggleCommand(String pkgName, String componentName, boolean value) {
        // For example, ("p", "c", true) gives "pm disable p/c", and value false gives "pm enable
        // p/c". true means disable.
        String target = pkgName + "/" + componentName;
        String cmd = "pm " + (value ? "disable " : "enable ") + target;
        Log.i("test", "cmd:" + cmd);
        return cmd;
    }

    // Same command with "__<tag>" appended
    public String buildToggleCommandWithTag(String pkgName, String componentName, String tag, boolean value) {
        String target = pkgName + "/" + componentName;
        // The tag is joined straight onto the component with no space. For example, tag "x" with
        // value false gives "pm enable p/c__x".
        String cmdEnd = "__" + tag;
        String cmd = "pm " + (value ? "disable " : "enable ") + target + cmdEnd;
        Log.i("test", "cmd:" + cmd);
        return cmd;

    }
}
