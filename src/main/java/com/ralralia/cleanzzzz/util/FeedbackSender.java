/*
 * Sends user feedback to a web endpoint off the calling thread: submitFeedback starts a
 * FeedbackThread, which calls postFeedback and reports through the handler given here.
 */
package com.ralralia.cleanzzzz.util;

import android.content.Context;
import android.os.Handler;

import b.a.a.a_2;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FeedbackSender {

	private Context context;
	private boolean enabled = true;
	Handler handler;

	public FeedbackSender(Context context, Handler newHandler) {
		this.context = context;
		handler = newHandler;
	}

	final boolean postFeedback(String version, String alias, String email, String content) throws Exception {
		// The version goes into the query as given, while name, email and content are URL-encoded
		// with the platform default charset.
		String r = (String) new a_2().a("http://www.vendor.example/app/feedback.php?action=add&version=" + version + "&name=" + URLEncoder.encode(alias) + "&email=" + URLEncoder.encode(email) + "&content=" + URLEncoder.encode(content));
		if (r == null)
			throw new Exception("connect error");
		// True only when the reply is JSON whose status equals "ok" in any case. A reply that is
		// not JSON, or that lacks status, throws JSONException.
		return new JSONObject(new String(r)) instanceof JSONObject && new JSONObject(new String(r)).getString("status").equalsIgnoreCase("ok");
	}

	/**
	 * Returns true as soon as the thread starts; the real outcome arrives later as a handler
	 * message.
	 */
	public boolean submitFeedback(Context context, boolean sync, String version, String alias, String email, String content) {
		enabled = sync;
		FeedbackThread msgThread = new FeedbackThread(this, version, alias, email, content);
		msgThread.start();
		return true;
	}
}
