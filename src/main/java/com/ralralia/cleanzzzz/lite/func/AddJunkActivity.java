/*
 * Reads a folder path typed relative to the storage root and checks that it names an existing
 * directory. It then hands the path to CacheManager and reloads the list of saved folders from
 * CacheManager. The root is shown before the input box, and the back button closes the page.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.CacheManager;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.util.PathUtil;

import java.io.File;
import java.util.List;

/**
 * Lets the user name a folder on the storage that the junk scan then reports as junk. The folders
 * are kept by CacheManager beside the junk-folder rules.
 */
public class AddJunkActivity extends BaseActivity implements View.OnClickListener {

	private EditText pathEdit;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_add_junk);
		applyThemeColor(R.id.add_junk_top);
		pathEdit = (EditText) findViewById(R.id.junk_path);
		((TextView) findViewById(R.id.junk_root)).setText(PathUtil.getSdcardPath() + "/");
		findViewById(R.id.add_junk_back).setOnClickListener(this);
		findViewById(R.id.add_junk_btn).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.junk_dirs)).setAdapter(adapter);
		showFolders();
	}

	private void showFolders() {
		List<String> dirs = CacheManager.getUserDirs();
		// Cleared and refilled from CacheManager each time, so the list matches what CacheManager
		// returns.
		adapter.clear();
		for (int i = 0; i < dirs.size(); i++) {
			adapter.add(dirs.get(i));
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add_junk_back) {
			closePage();
			return;
		}
		String path = pathEdit.getText().toString().trim();
		// Leading slashes are stripped, so "//Download/tmp" becomes "Download/tmp" and the path
		// stays relative to the storage root.
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		// An empty path, or one that is not an existing directory under the root, gets a toast and
		// nothing is saved.
		if (path.length() == 0 || !new File(PathUtil.getSdcardPath(), path).isDirectory()) {
			Toast.makeText(this, R.string.add_junk_missing, Toast.LENGTH_SHORT).show();
			return;
		}
		CacheManager.addUserDir(path);
		// The input is cleared only after a successful add.
		pathEdit.setText("");
		showFolders();
	}
}
