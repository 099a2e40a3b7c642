/*
 * Shows a float_prompt for an installed APK file: the title is the pkglabel extra, the text names
 * the pkgpath file and the OK button is relabelled to delete. OK deletes the file at that path;
 * either button then closes the screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

import java.io.File;

/**
 * After an app was installed from an APK file on the storage: offers to delete that file
 * (extras pkgname, pkglabel, pkgpath).
 */
public class InstallApkActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The pkgpath extra, read once in onCreate and used in onClick.
	 */
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.float_prompt);
		path = getIntent().getStringExtra("pkgpath");
		((TextView) findViewById(R.id.prompt_title)).setText(getIntent().getStringExtra("pkglabel"));
		((TextView) findViewById(R.id.prompt_text)).setText(getString(R.string.install_apk_text, path));
		((TextView) findViewById(R.id.prompt_ok)).setText(R.string.prompt_delete);
		findViewById(R.id.prompt_ok).setOnClickListener(this);
		findViewById(R.id.prompt_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.prompt_ok) {
			// The boolean from delete is not checked; the screen finishes whether or not the file
			// went.
			new File(path).delete();
		}
		finish();
	}
}
