/*
 * Opens the picture viewer for a tapped thumbnail and passes it the adapter's whole item list and
 * the tapped path, with request code 0.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;

class OpenPicListener implements View.OnClickListener {
	
	final SimilarPicAdapter adapter;
	final PhotoItem item;

	
	OpenPicListener(SimilarPicAdapter adapter, PhotoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Items with a null or empty path are ignored, so blank cells do not open the viewer.
		if(!TextUtils.isEmpty(item.path)){
			Intent intent=new Intent(adapter.activity.context,PicViewActivity.class);
			intent.putExtra("list", adapter.getItems());
			intent.putExtra("curpath",item.path);
			adapter.activity.startActivityForResult(intent, 0);
		}
	}
}
