/*
 * A waiting dialog with a looping loading animation, an optional title, a message line that
 * showMessage can fill in later, and an optional button that calls a SelectListener. The close
 * button goes through DialogManager.dismissWaitingDialog rather than dismissing directly, so the
 * manager's stored reference is cleared as well. Views are bound in onCreate, which runs on the
 * first show.
 */
package com.ralralia.cleanzzzz.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;

public class WaitingDialog extends Dialog implements View.OnClickListener {
    final DialogManager manager;

    private Context context;
    /**
     * The empty defaults make TextUtils.isEmpty true. With the first constructor, the layout title
     * is kept and the button is hidden.
     */
    private String title = "";
    private String buttonText = "";
    private TextView messageView;
    private SelectListener listener = null;


    public WaitingDialog(DialogManager manager, Context context, int theme) {
        super(context, theme);
        this.manager = manager;

        this.context = context;

    }

    public WaitingDialog(DialogManager manager, Context context, int theme, String title, String buttonText) {
        super(context, theme);
        this.manager = manager;


        this.context = context;
        this.title = title;
        this.buttonText = buttonText;
    }

    public WaitingDialog(DialogManager manager, Context context, int theme, String title, String buttonText,
            SelectListener listener) {
        super(context, theme);
        this.manager = manager;


        this.context = context;
        this.title = title;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    public void showMessage(String msg) {
        // messageView is bound in onCreate, so this works only once the dialog has been shown.
        // DialogManager calls it only while the dialog is showing.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    @Override
    public void onClick(View v) {

        Log.d("float_demo", "dialog btn click");
        switch (v.getId()) {

            case R.id.dialog_btn_close:
                // Closing through the manager also clears its waitingDialog field, so
                // isWaitingDialogShowing stops reporting this dialog.
                manager.dismissWaitingDialog();
                break;
            case R.id.dialog_btn_ok:
                // Without a listener the button does nothing and the dialog stays open. With one,
                // onConfirm runs and the dialog is not dismissed here.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_alpha);
        // The linear interpolator keeps the fade at an even pace. Everything else about the
        // animation comes from the loading_alpha resource.
        alphaAnimation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.dialog_progress_loading).startAnimation(alphaAnimation);



        findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
        findViewById(R.id.dialog_btn_close).setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.dialog_progress_message);
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) ((TextView) findViewById(R.id.dialog_default_title))
                .setText("" + title);

        // The button is only shown when it has a label
        Button button = (Button) findViewById(R.id.dialog_btn_ok);
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText("" + this.buttonText);
            button.setOnClickListener(this);
            button.setVisibility(View.VISIBLE);
        } else {
            // Removes the click listener set on this same button a few lines above, so the hidden
            // button has none.
            button.setOnClickListener(null);
            button.setVisibility(View.GONE);
        }

    }
}
