/*
 * Shows download details from an UpdateChecker result: a message, the file path, the file name and
 * the size. OK only closes the dialog. The download button closes it and then passes the url and
 * file name to UpdateChecker.downloadOrInstall. All values are stored by the constructor and
 * written into the views in onCreate.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.util.UpdateChecker;

public class MessageDialog extends Dialog implements View.OnClickListener {
    final DialogManager manager;
    private Context context;
    /**
     * Despite its name, this holds the text that onCreate writes into the dialog_message view.
     */
    private String title;
    private String size;
    private String path;
    private String fileName;
    private String url;


    public MessageDialog(DialogManager manager, String size, String path, String fileName, String url, Context context,
            int theme,
            String title) {
        super(context, theme);
        this.manager = manager;

        this.context = context;
        this.title = title;

        this.size = size;
        this.path = path;
        this.fileName = fileName;
        this.url = url;

    }

    @Override
    public void onClick(View v) {

        Log.d("float_demo", "dialog btn click");
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                try {
                    // An IllegalArgumentException from dismiss is swallowed, so the click never
                    // fails.
                    this.dismiss();
                } catch (IllegalArgumentException e) {

                }
                break;
            case R.id.dialog_btn_download:
                try {

                    this.dismiss();

                } catch (IllegalArgumentException e) {

                }
                // Runs even if dismiss threw, because the empty catch falls through to here. A
                // fresh UpdateChecker built from the Context alone handles the download.
                UpdateChecker updateChecker = new UpdateChecker(context);
                updateChecker.downloadOrInstall(context, url, fileName);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
        findViewById(R.id.dialog_btn_download).setOnClickListener(this);
        ((TextView) findViewById(R.id.dialog_message)).setText(title);
        ((TextView) findViewById(R.id.dialog_path)).setText(context.getResources().getString(R.string.update_file_path)
                + path);
        ((TextView) findViewById(R.id.dialog_name)).setText("" + context.getResources().getString(R.string.update_file_name,
                fileName));
        ((TextView) findViewById(R.id.dialog_size)).setText("" + context.getResources().getString(R.string.update_file_size,
                size));

    }
}
