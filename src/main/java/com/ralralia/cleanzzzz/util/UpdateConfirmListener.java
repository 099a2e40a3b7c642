/*
 * Positive-button listener of the update dialog: it dismisses the dialog, then passes the static
 * downloadUrl and latestVersion to downloadOrInstall with the checker's context.
 */
package com.ralralia.cleanzzzz.util;

import android.content.DialogInterface;

class UpdateConfirmListener
        implements DialogInterface.OnClickListener
{
    final UpdateChecker updater;

    UpdateConfirmListener(UpdateChecker updater)
{
    this.updater = updater;
}

    public void onClick(DialogInterface dialog, int which)
{
    dialog.dismiss();
    this.updater.downloadOrInstall(this.updater.context, UpdateChecker.downloadUrl, UpdateChecker.latestVersion);
    }
}
