/*
 * Reuses the float_prompt layout for a just-installed app: title from pkglabel, a fixed move text
 * and OK relabelled to move. OK opens the system App info screen for the pkgname extra through a
 * package URI; both buttons then close this prompt.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

/**
 * After an app that may live on the SD card was installed: offers its App info screen, where it
 * is moved (extras pkgname, pkglabel).
 */
public class InstallDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The pkgname extra; for example com.example.app becomes the URI package:com.example.app in
	 * onClick.
	 */
	private String pkg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.float_prompt);
		pkg = getIntent().getStringExtra("pkgname");
		((TextView) findViewById(R.id.prompt_title)).setText(getIntent().getStringExtra("pkglabel"));
		((TextView) findViewById(R.id.prompt_text)).setText(R.string.install_move_text);
		((TextView) findViewById(R.id.prompt_ok)).setText(R.string.prompt_move);
		findViewById(R.id.prompt_ok).setOnClickListener(this);
		findViewById(R.id.prompt_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.prompt_ok) {
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
		}
		// Runs after startActivity too, so the prompt is gone when the user comes back from the
		// settings screen.
		finish();
	}
}
