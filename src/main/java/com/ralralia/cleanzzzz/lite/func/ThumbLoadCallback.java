/*
 * Shows a loaded thumbnail in its grid cell only while the cell's tag still names that picture, so
 * a recycled cell is not overwritten.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.Bitmap;

import com.ralralia.cleanzzzz.lite.func.dialog.BitmapCallback;

class ThumbLoadCallback implements BitmapCallback {
	
	final SimilarPicAdapter adapter;
	final ItemHolder holder;

	ThumbLoadCallback(SimilarPicAdapter adapter, ItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String tag) {
		if(tag.equals(holder.thumbView.getTag())){
			// For the tag file:null, the cell is cleared instead.
			if("file:null".equals(tag))
				bitmap=null;
			holder.thumbView.setImageBitmap(bitmap);
		}
	}
}
