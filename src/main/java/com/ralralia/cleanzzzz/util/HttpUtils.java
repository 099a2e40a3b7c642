/*
 * Posts URL-encoded form fields with Apache HttpClient and turns entity bodies into UTF-8 strings.
 * postForm logs its own request body through entityToString, then returns the raw response for the
 * caller to read with entityToString.
 */
package com.ralralia.cleanzzzz.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

	public static String entityToString(HttpEntity entity) {

		int size = (int) entity.getContentLength();
		// A negative length means the size is unknown, so a 10000-char chunk is used; a 512-byte
		// body gets a 512-char chunk.
		if (size < 0) {
			size = 10000;
		}
		StringBuffer sb = new StringBuffer(size);
		// read the buffer
		try (InputStreamReader reader = new InputStreamReader(entity.getContent(), "UTF-8")) {
			char[] tmp = new char[size];
			int l;

			while ((l = reader.read(tmp, 0, size)) > 0) {
				sb.append(tmp, 0, l);
			}

		} catch (IllegalStateException e) {
			// whatever was read so far is returned
		} catch (IOException e) {
			// a body cut short is no answer
			return "";
		}
		return sb.toString();

	}

	public static HttpResponse postForm(String url, List<NameValuePair> nvps) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		HttpResponse response = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));

			// The form entity is built from an in-memory string, so reading it here still leaves
			// it sendable.
			Log.d("demo1", "post s:" + entityToString(httpPost.getEntity()));
			response = httpclient.execute(httpPost);
			Log.d("demo1", "code:" + response.getStatusLine().getStatusCode());

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null when sending fails, so callers must check before reading it.
		return response;
	}

}
