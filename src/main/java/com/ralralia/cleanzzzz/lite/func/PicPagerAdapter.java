/*
 * Pages PicViewActivity's photo list as ImageViews built on demand, each tagged with its
 * PhotoItem. Pictures come from the shared ImageLoader under an id:path key, set at once when load
 * returns one and otherwise when its callback fires. Removing a photo notifies the pager, which
 * asks getItemPosition for each live page; the tag lets that find the photo's new index or drop
 * the page.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralralia.cleanzzzz.lite.func.dialog.BitmapCallback;
import com.ralralia.cleanzzzz.lite.func.dialog.ImageLoader;
import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;

import java.util.ArrayList;

/**
 * One page per photo of PicViewActivity, each an ImageView showing the picture.
 */
class PicPagerAdapter extends PagerAdapter {
	final PicViewActivity activity;
	private ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
	private ImageLoader imageLoader;

	PicPagerAdapter(PicViewActivity activity) {
		this.activity = activity;
		imageLoader = ImageLoader.getInstance(activity);
	}

	public void setPhotos(ArrayList<PhotoItem> photos) {
		// The list is kept as given, not copied, so removePhoto also removes from the caller's
		// list.
		this.photos = photos;
		notifyDataSetChanged();
	}

	public int getPhotoCount() {
		return photos.size();
	}

	public PhotoItem getPhoto(int index) {
		return photos.get(index);
	}

	public void removePhoto(int index) {
		photos.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * Drops the decoded pictures kept for the pages.
	 */
	public void release() {
		imageLoader.clear();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the whole test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView page = new ImageView(activity);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		PhotoItem item = photos.get(position);
		// For example, id 12 and path /sdcard/a.jpg give the key 12:/sdcard/a.jpg.
		String key = item.id + ":" + item.path;
		// The tag is what getItemPosition looks up after a removal.
		page.setTag(item);
		Bitmap bitmap = imageLoader.load(key, new BitmapCallback() {
			@Override
			public void onLoaded(Bitmap bitmap, String key) {
				page.setImageBitmap(bitmap);
			}
		});
		if (bitmap != null) {
			page.setImageBitmap(bitmap);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * A page keeps its place while its photo does; after a removal the others move up.
	 */
	@Override
	public int getItemPosition(Object object) {
		// With photos A, B, C and B removed: A's page reports 0, C's reports 1, and B's tag is no
		// longer in the list, so its page gets POSITION_NONE and is destroyed.
		int index = photos.indexOf(((View) object).getTag());
		return index < 0 ? POSITION_NONE : index;
	}
}
