/*
 * Gives subclasses one indeterminate ProgressDialog, which showProgress opens and hideProgress
 * closes, plus a ProcessHandler and two empty hooks.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.app.ProgressDialog;
import android.os.Handler;

import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

public class BaseProcessActivity extends BaseActivity {
    protected ProgressDialog progressDialog = null;
    public Handler handler = new ProcessHandler(this);
    String name;
    String summary;

    public void showProgress(String title, String message) {
        // Only one dialog exists at a time: a second call is ignored until hideProgress clears the
        // field.
        if (progressDialog != null) {
            return;
        }
        progressDialog = ProgressDialog.show(this, title, message, true);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            // Cleared even when dismiss throws, so the next showProgress can open a new dialog.
            progressDialog = null;
        }
    }

    public void onProgressHidden() {
    }

    public void onProgressShown() {
    }
}
