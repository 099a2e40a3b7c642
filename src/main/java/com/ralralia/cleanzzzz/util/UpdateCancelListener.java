/*
 * Click listener for the update dialog's negative button; clicking it only dismisses the dialog.
 */
package com.ralralia.cleanzzzz.util;

import android.content.DialogInterface;

class UpdateCancelListener
        implements DialogInterface.OnClickListener
{

    final UpdateChecker updater;

    UpdateCancelListener(UpdateChecker updater)
    {
        this.updater = updater;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
