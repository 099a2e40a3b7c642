/*
 * Full-screen pager over the photos passed in the "list" extra, opened on the one whose path
 * equals the "curpath" extra. onCreate drops entries without a path, gives the rest to a
 * PicPagerAdapter and records the start index in position. onPageSelected keeps position and the
 * size and counter label in step with the pager. deleteCurrent removes the photo at position from
 * storage, the media store and the adapter, then reruns onPageSelected for the same index. The
 * adapter is released in onStop.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;
import com.ralralia.cleanzzzz.lite.ui.view.MyViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class PicViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private Button deleteButton;
	private MyViewPager viewPager;
	private TextView infoText;
	private ArrayList<PhotoItem> items;
	LayoutInflater inflater;
	private PicPagerAdapter adapter;
	/**
	 * Index of the shown photo, written by onCreate and onPageSelected and read by deleteCurrent.
	 */
	private int position = 0;
	private void deleteCurrent() {

		Log.e("tooken-del", "inx"+position);
		if (adapter!=null){
			// Guards against an index left past the end after earlier deletions.
			if(position >= adapter.getPhotoCount()){
				return;
			}
			PhotoItem one;
			one = adapter.getPhoto(position);
			if (one != null) {
				String path = one.path;
				File file = new File(path);
				if (file.exists()) {
					file.delete();
					// After the file is gone, its row in the external images table is removed by
					// id so media queries no longer return it.
					getContentResolver().delete(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							BaseColumns._ID + "=" + one.id, null);
					adapter.removePhoto(position);
				} else {
					// A photo whose file no longer exists is still dropped from the pager.
					adapter.removePhoto(position);
				}
				// The same index now holds the following photo, so the label is recomputed for it;
				// if the last photo was removed the index is past the end and the label is left
				// unchanged.
				onPageSelected(position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back||v.getId() == R.id.tv_title) {
			finish();
		}else if(v.getId() == R.id.del){
			deleteCurrent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable se = getIntent().getSerializableExtra("list");
		if (se instanceof ArrayList<?>) {
			items = (ArrayList<PhotoItem>) se;
		}
		String path = getIntent().getStringExtra("curpath");
		// With no list or no target path there is nothing to show, so the screen closes before any
		// layout is set.
		if (items == null || items.isEmpty() || TextUtils.isEmpty(path)) {
			finish();
		} else {
			setContentView(R.layout.activity_pic_view);
			deleteButton = (Button) findViewById(R.id.del);
			deleteButton.setOnClickListener(this);

			viewPager = (MyViewPager) findViewById(R.id.viewpager);
			viewPager.setPageTransformer(true, new DepthPageTransformer(this));
			infoText = (TextView) findViewById(R.id.pic_info_text);

			adapter = new PicPagerAdapter(this);
			viewPager.setAdapter(adapter);

			inflater = LayoutInflater.from(this);

			// drop entries without a path and find the index of the requested picture
			int seen = 0;
			// Stays 0 when no item matches, so the pager then opens on the first photo; when
			// several items share the path, the last match wins.
			int index = 0;
			int removed = 0;
			for (Iterator<PhotoItem> iterator = items.iterator(); iterator.hasNext();) {
				seen++;
				PhotoItem one = iterator.next();
				if (TextUtils.isEmpty(one.path)) {
					iterator.remove();
					removed++;
				} else if (path.equals(one.path)) {
					// seen counts items visited and removed counts dropped ones, giving the
					// match's index in the filtered list; e.g. items [A, no path, B] with B
					// requested give seen 3, removed 1, index 1.
					index = seen - removed - 1;
				}
			}
			adapter.setPhotos(items);
			viewPager.setCurrentItem(index);
			position = index;
			// Called by hand because the pager's listener is attached only on the next line, so
			// setCurrentItem did not trigger it.
			onPageSelected(index);
			viewPager.setOnPageChangeListener(this);
			
			findViewById(R.id.img_back).setOnClickListener(this);
			findViewById(R.id.tv_title).setOnClickListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		if (adapter!=null){
			if(index >=  adapter.getPhotoCount()){
				return;
			}
			PhotoItem one = adapter.getPhoto(index);
			if (one != null) {
				position = index;
				String path = one.path;
				File file = new File(path);
				long size = 0;
				if (file.exists()) {
					size = file.length();
				}
				// A missing file shows as size 0; at index 2 of 5 photos the label is the
				// formatted size followed by " (3/5)".
				String sizeStr = Formatter.formatFileSize(this, size);
				sizeStr += " (" + (position + 1) + "/" + adapter.getPhotoCount() + ")";
				infoText.setText(sizeStr);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The adapter is null when onCreate finished early, hence the check.
		if (adapter != null)
			adapter.release();
		super.onStop();
		
	}
}
