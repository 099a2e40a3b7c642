/*
 * Shows a cache entry's path with two actions. OK asks the ResFileManager to show the item's path
 * and then closes. Browse closes the dialog and opens FileBrowseActivity at that location. The
 * constructor stores every value, and onCreate wires the buttons and writes the title and path
 * text, with the path shown relative to the sd card root when it starts with that root.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.PathUtil;
import com.ralralia.cleanzzzz.lite.func.FileBrowseActivity;
import com.ralralia.cleanzzzz.lite.func.applist.ResFileManager;
import com.ralralia.cleanzzzz.lite.func.model.CacheItem;

public class FileBrowseDialog extends Dialog implements View.OnClickListener {
    final BrowseDialogHolder owner;
    private ResFileManager task;
    private CacheItem item;
    private Context context;
    private String title;
    private String path;
    private boolean isFil;

    public FileBrowseDialog(BrowseDialogHolder own, Context context, ResFileManager task, CacheItem item,
            String title, String path, boolean isFil) {
        super(context, R.style.CommonDialog);
        owner = own;
        this.task = task;
        this.item = item;
        this.context = context;
        this.title = title;
        this.path = path;
        this.isFil = isFil;
    }

    private void doConfirm() {
        // With no item or no task this does nothing, but onClick still dismisses the dialog.
        if (item != null && task != null) {
            task.showItemPath(item);
        }
    }

    private void gotoItemPath() {
        Intent intent = new Intent(context, FileBrowseActivity.class);
        String ppath = path;
        // Unless isFil is set, open the parent folder and pass the entry's name along
        if (!isFil) {
            // For example, "/sdcard/a/b.txt" opens "/sdcard/a" with name "b.txt"; a path with no
            // parent folder opens "/".
            ppath = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
            intent.putExtra("name", path.substring(path.lastIndexOf('/') + 1));
        }
        // The path extra is always set, while name is set only in the branch above. The next line
        // casts the Context to an Activity, so it must be one. A request code of -1 means no
        // result is delivered to onActivityResult.
        intent.putExtra("path", ppath);
        ((Activity) context).startActivityForResult(intent, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                doConfirm();
                this.dismiss();
                break;
            case R.id.dialog_btn_browse:
                // The dialog is dismissed before the activity starts. This is the reverse of the
                // OK case, which acts first and dismisses afterwards.
                this.dismiss();
                this.gotoItemPath();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_browse);
        findViewById(R.id.dialog_btn_browse).setOnClickListener(this);
        findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
        ((TextView) findViewById(R.id.dialog_default_title)).setText(title);
        TextView textPath = (TextView) this.findViewById(R.id.dialog_message);

        String sdcardPath = PathUtil.getSdcardPath();
        String textPathStr;
        // A plain prefix test. With an sd card root of "/sdcard", "/sdcard/a/b" is shown as
        // "/a/b". Paths outside the root are shown in full.
        if (path.startsWith(sdcardPath)) {
            textPathStr = path.substring(sdcardPath.length());
        } else {
            textPathStr = path;
        }
        // The browse_path label text is joined directly in front of the path, with no separator
        // added here.
        textPath.setText(context.getResources().getText(R.string.browse_path) + textPathStr);
    }
}
