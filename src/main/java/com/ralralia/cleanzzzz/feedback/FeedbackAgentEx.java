package com.ralralia.cleanzzzz.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ralralia.cleanzzzz.lite.func.FeedbackActivity;
import com.ralralia.cleanzzzz.lite.util.NetworkState;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import network.http.request.RequestApi;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The user's feedback conversation: opens the feedback screen, and asks the vendor's feedback
 * server how many developer replies the address the user last wrote from has.
 */
public class FeedbackAgentEx {

	private final Context context;

	public FeedbackAgentEx(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	public Conversation getDefaultConversation() {
		return new Conversation();
	}

	public interface SyncListener {
		/** Called on the main thread with the number of replies not seen before. */
		void onReceiveDevReply(int count);
	}

	public static class Conversation {

		/**
		 * Asks on a thread; the listener hears only of replies that an earlier sync did not count.
		 * Without an address (no feedback sent yet) or a network there is nothing to ask.
		 */
		public void sync(final SyncListener listener) {
			final String email = PrefsStore.getFeedbackMail();
			if (TextUtils.isEmpty(email) || !NetworkState.isAvailable(false)) {
				return;
			}
			final Handler handler = new Handler();
			new Thread() {
				@Override
				public void run() {
					try {
						String reply = (String) new RequestApi().fetch(
								"http://www.vendor.example/app/feedback.php?action=reply&email="
										+ URLEncoder.encode(email, "UTF-8"));
						final int count = new JSONObject(reply).getInt("replies");
						final int seen = PrefsStore.getIntByName("feedback_replies", 0);
						if (count > seen) {
							PrefsStore.setIntByName("feedback_replies", count);
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.onReceiveDevReply(count - seen);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
