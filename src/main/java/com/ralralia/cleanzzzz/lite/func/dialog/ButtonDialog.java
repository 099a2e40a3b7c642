/*
 * A themed dialog built from the dialog_button layout. It shows a title, an optional message, and
 * either a single OK button or, when a click listener is supplied, a cancel button and an error
 * button wired to that listener. The constructors only store values. Views are looked up and
 * filled in onCreate, which the framework runs when the dialog is first shown. OK and close clicks
 * dismiss the dialog through onClick here, while cancel and error clicks go only to the supplied
 * listener.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;

public class ButtonDialog extends Dialog implements View.OnClickListener {
    final DialogManager manager;
    private Context context;
    private String title;
    private String message;
    private boolean showDivider = false;
    /**
     * Null selects single-OK mode. A non-null listener hides OK and shows the two action buttons
     * instead.
     */
    private View.OnClickListener listener = null;

    private Button okButton;
    private Button cancelButton;
    private Button errorButton;
    private View dividerView;
    /**
     * Title-only form. The message stays null, so onCreate leaves the message view's layout text
     * alone, and with no listener only OK shows.
     */
    public ButtonDialog(DialogManager manager, Context context, int theme, String title) {
        super(context, theme);
        this.manager = manager;

        this.context = context;
        this.title = title;
    }

    public ButtonDialog(DialogManager manager, Context context, int theme, String message, String title,
            View.OnClickListener listener) {
        super(context, theme);
        this.manager = manager;

        this.context = context;
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    public ButtonDialog(DialogManager manager, Context context, int theme, String message, String title,
            View.OnClickListener listener, boolean isShowDivider) {
        super(context, theme);
        this.manager = manager;

        this.context = context;
        this.title = title;
        this.message = message;
        this.listener = listener;

        this.showDivider = isShowDivider;
    }

    @Override
    public void onClick(View v) {

        Log.d("float_demo", "dialog btn click");
        // Handles only the OK and close ids. Cancel and error clicks are sent straight to the
        // outside listener and never reach this method. The isShowing check skips dismiss when the
        // dialog is not on screen.
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
            case R.id.dialog_btn_close:
                if (this.isShowing()) this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_button);

        okButton = (Button) findViewById(R.id.dialog_btn_ok);
        cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);
        errorButton = (Button) findViewById(R.id.dialog_btn_error);
        dividerView = findViewById(R.id.dialog_divider);

        findViewById(R.id.dialog_btn_ok).setOnClickListener(this);

        ((TextView) findViewById(R.id.dialog_default_title)).setText(title);
        // A null message keeps whatever text the layout gives the message view.
        if (message != null) ((TextView) findViewById(R.id.dialog_message)).setText(message);
        // With a listener the two action buttons replace the single OK button
        okButton.setVisibility(listener != null ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        errorButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);

        // The same listener receives both buttons' clicks, so it can tell them apart only by the
        // clicked view's id. Any dismiss after those clicks is left to the listener.
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
            errorButton.setOnClickListener(listener);
        }

        // The divider shows only when the seven-argument constructor is given true. The other
        // constructors leave showDivider false.
        dividerView.setVisibility(showDivider?View.VISIBLE:View.GONE);

        findViewById(R.id.dialog_btn_close).setOnClickListener(this);
    }
}
