/*
 * Collects a feedback message and an email address, checks them, then sends them through
 * FeedbackSender with the app version while a waiting dialog is shown. The email field is
 * prefilled from PrefsStore and saved back on each send attempt that passes the network and null
 * checks. The sender is given FeedbackHandler, created in onCreate, as its handler.
 * onDialogConfirm and closeActivity are package-private, so code in the same package can dismiss
 * the dialog or close the screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.util.NetworkState;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.FeedbackSender;

public class FeedbackActivity extends BaseActivity
  implements View.OnClickListener
{
  private EditText contentInput;
  private EditText emailInput;
  private DialogManager feedbackDialog;
  private String feedbackUrl = "http://www.feedback.example/app/feedback.php";
  Handler sendHandler;

  private void showToast(String message)
  {
    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
  }

  /**
   * Checks run in this order: empty email, email without '@', empty content. The first failure
   * shows its toast and returns false. The email test only looks for '@', so "a@" passes.
   */
  private boolean validateInput(String email, String content)
  {
    if (TextUtils.isEmpty(email))
    {
      Toast.makeText(this, getResources().getString(R.string.feed_back_email_null), Toast.LENGTH_SHORT).show();
      return false;
    }
    if ((!TextUtils.isEmpty(email)) && (!email.contains("@")))
    {
      Toast.makeText(this, getResources().getString(R.string.feed_back_email_error), Toast.LENGTH_SHORT).show();
      return false;
    }
    if (TextUtils.isEmpty(content))
    {
      Toast.makeText(this, getResources().getString(R.string.feed_back_content_error), Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  private void initViews()
  {
    findViewById(R.id.back_top_button).setOnClickListener(this);
    findViewById(R.id.tv_feedback_cancel).setOnClickListener(this);
    findViewById(R.id.tv_feedback_done).setOnClickListener(this);

    this.contentInput = ((EditText)findViewById(R.id.et_feedback_content));
    this.emailInput = ((EditText)findViewById(R.id.et_feedback_email));
    String str = PrefsStore.getFeedbackMail();
    this.emailInput.setText(str);
  }

  private void submitFeedback()
  {
    // Returns early with a toast when no network is reported or when either field has no editable
    // text.
    if (!NetworkState.isAvailable(true))
    {
      Toast.makeText(this, getResources().getString(R.string.feed_back_net_error), Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.contentInput.getEditableText() == null)
    {
      Toast.makeText(this, getResources().getString(R.string.feed_back_content_null), Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.emailInput.getEditableText() == null)
    {
      Toast.makeText(this, getResources().getString(R.string.feed_back_email_empty), Toast.LENGTH_SHORT).show();
      return;
    }
    String email = this.emailInput.getEditableText().toString();
    String content = this.contentInput.getEditableText().toString();
    if (validateInput(email, content))
    {
      this.feedbackDialog.showWaitingDialog(getResources().getString(R.string.feed_back_submit), null);
      FeedbackSender localFeedbackSender = new FeedbackSender(this, this.sendHandler);
      // The sender is given sendHandler in its constructor, and the result of the send goes to
      // that handler.
      localFeedbackSender.submitFeedback(this, false, getAppVersion(), getString(R.string.feed_back_feedback_type), this.emailInput.getText().toString(), this.contentInput.getText().toString());
    }
    // Runs whether or not validation passed, so whatever address was typed is prefilled next time.
    PrefsStore.setFeedbackMail(this.emailInput.getText().toString());
  }

  /**
   * Returns this package's versionName, or an empty string if the package lookup throws
   * NameNotFoundException.
   */
  private String getAppVersion()
  {
    String ver = "";
    try
    {
      PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
      ver = pi.versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return ver;
  }

  /**
   * Dismisses the dialog only when the waiting dialog is showing, so a second call does nothing.
   */
  final void onDialogConfirm()
  {
    if (this.feedbackDialog.isWaitingDialogShowing())
    {
      this.feedbackDialog.dismissWaitingDialog();
    }
  }

  final void closeActivity()
  {
    finish();
  }

  @Override
  public void onClick(View paramView)
  {
    // finish() does not end this method. The loop below works as an if: it returns unless the done
    // button was tapped, and the done button goes on to submitFeedback.
    if ((paramView.getId() == R.id.back_top_button) || (paramView.getId() == R.id.tv_feedback_cancel))
      finish();

    while (paramView.getId() != R.id.tv_feedback_done)
      return;
    submitFeedback();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.feedback_ac_main);

    this.feedbackDialog = new DialogManager(this);

    initViews();

    this.sendHandler = new FeedbackHandler(this);

    applyThemeColor(R.id.feedback_top_layout);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back finishes the screen here. Every key, back included, returns false without reaching the
    // superclass handler.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      finish();
    return false;
  }
}
