/*
 * Prompts after an app was removed, showing the name, path and formatted size from the intent
 * extras, and deletes the path recursively only if OK is pressed. Either button closes the screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.action.DeleteFilesAction;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

import java.io.File;

/**
 * After an app was removed: offers to delete the folder it left on the storage (extras name,
 * path, size).
 */
public class UninstallDetailsActivity extends BaseActivity implements View.OnClickListener {
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.float_prompt);
		path = getIntent().getStringExtra("path");
		// A missing size extra is taken as 0 bytes.
		String size = Formatter.formatFileSize(this, getIntent().getLongExtra("size", 0));
		((TextView) findViewById(R.id.prompt_title)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.prompt_text)).setText(getString(R.string.uninstall_left_text, size, path));
		((TextView) findViewById(R.id.prompt_ok)).setText(R.string.prompt_delete);
		findViewById(R.id.prompt_ok).setOnClickListener(this);
		findViewById(R.id.prompt_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.prompt_ok) {
			DeleteFilesAction.deleteRecursive(new File(path));
		}
		// Runs for both buttons, so cancel simply closes the prompt.
		finish();
	}
}
