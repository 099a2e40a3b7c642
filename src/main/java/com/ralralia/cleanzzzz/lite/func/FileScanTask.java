package com.ralralia.cleanzzzz.lite.func;

import android.os.AsyncTask;

import com.ralralia.cleanzzzz.lite.R;

import java.io.File;

/**
 * Lists the folder FileBrowseActivity is at into its items, then shows them with their count and
 * scrolls to the entry the browser was opened for.
 */
class FileScanTask extends AsyncTask<Void, Void, Void> {
	final FileBrowseActivity activity;

	FileScanTask(FileBrowseActivity fileBrowseActivity) {
		activity = fileBrowseActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		File[] files = new File(FileBrowseActivity.currentPath).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				activity.fileItems.add(new FileItem(files[i]));
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.countView.setText(activity.getString(R.string.file_count, activity.fileItems.size()));
		activity.fileAdapter.setItems(activity.fileItems);
		activity.fileAdapter.notifyDataSetChanged();
		for (int i = 0; i < activity.fileItems.size(); i++) {
			if (activity.fileItems.get(i).name.equals(activity.folderName)) {
				activity.fileList.setSelection(i);
			}
		}
	}
}
