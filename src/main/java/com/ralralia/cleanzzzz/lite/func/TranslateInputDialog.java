/*
 * Collects source and target language names in a dialog. On confirm, if both are non-blank, it
 * stores them on TranslateActivity, closes the dialog and starts a TranslateThread that uploads
 * the translation items; otherwise it shows an invalid-input toast and stays open.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;

/**
 * 上传数据时语言类型选择对话框
 *
 */
class TranslateInputDialog extends Dialog implements View.OnClickListener {
	final TranslateActivity activity;
	private Context context;

	private EditText sourceInput;
	private EditText targetInput;

	public TranslateInputDialog(TranslateActivity activity,
			Context context, int theme) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
	}
	/**
	 * 检查输入是否合法
	 */
	private boolean validateInput(){
		// Blank means empty after trimming, but the values are stored untrimmed, so surrounding
		// spaces are kept.
		if (sourceInput.getText() != null
				&& !sourceInput.getText().toString().trim().isEmpty()
				&& targetInput.getText() != null
				&& !targetInput.getText().toString().trim().isEmpty()) {
			// Both fields are written only when both inputs pass, so a failed confirm leaves the
			// activity's previous languages in place.
			activity.targetLang = targetInput.getText().toString();
			activity.sourceLang = sourceInput.getText().toString();
			return true;
		} else {
			return false;
		}
	}
	@Override
	public void onClick(View view) {
		Log.d("float_demo", "dialog btn click");
		switch(view.getId()){
		case R.id.trfm_button_cancel://取消
			try{
				// An IllegalArgumentException from dismiss is ignored so that closing cannot crash
				// the screen.
				this.dismiss();
			}catch(IllegalArgumentException e){}
			break;
		case R.id.trfm_button_ok://确认
			if (!validateInput()) {
				Toast.makeText(context, R.string.trfm_invalid_hint, Toast.LENGTH_LONG).show();
			}else{
				try{
					// The upload thread starts even if dismiss threw.
					this.dismiss();
				}catch(IllegalArgumentException e){}
				// 上传翻译内容
				new TranslateThread(activity).start();
			}
			break;
		}
		
		
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before the views are looked up. validateInput relies on the two
		// inputs found here, so clicks are handled only after onCreate.
		setContentView(R.layout.func_dialog_translate);
		findViewById(R.id.trfm_button_cancel).setOnClickListener(this);
		findViewById(R.id.trfm_button_ok).setOnClickListener(this);
		sourceInput = (EditText) findViewById(R.id.trfm_input_source);
		targetInput = (EditText) findViewById(R.id.trfm_input_target);
	}

}
