/*
 * Lets the user translate the app's strings. onCreate loads the saved custom translations and
 * collects the string resources as items. A tap opens an editor whose save writes the item,
 * reloads the store and redraws the list. The upload button opens TranslateInputDialog, and upload
 * results arrive as messages on handler, which shows them as toasts.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.util.TranslationItem;
import com.ralralia.cleanzzzz.util.TranslationStore;
import com.ralralia.cleanzzzz.util.UpdateChecker;

import java.util.List;

/**
 * Lists every string of the app with the user's translation. Tapping a row edits and saves its
 * translation; "upload" asks for the two languages (TranslateInputDialog) and sends the
 * translations (TranslateThread), which reports to handler: 0 uploaded, 1 failed, 2 nothing to send.
 */
public class TranslateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    List<TranslationItem> items;
    String sourceLang;
    String targetLang;
    private TranslateListAdapter adapter;

    /**
     * Created as a field of the activity with no Looper given, so it is bound to the main thread's
     * looper and its toasts run there.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 0 or 1 is read as "nothing to send": 2 gives trfm_upload_empty.
            int text = msg.what == 0 ? R.string.trfm_upload_ok
                    : msg.what == 1 ? R.string.trfm_upload_failed : R.string.trfm_upload_empty;
            Toast.makeText(TranslateActivity.this, text, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.func_ac_translate);
        applyThemeColor(R.id.trfa_top_layout);
        findViewById(R.id.trfa_back).setOnClickListener(this);
        findViewById(R.id.trfa_upload).setOnClickListener(this);
        TranslationStore.loadCustomTranslations(this);
        items = TranslationStore.collectStringResources();
        adapter = new TranslateListAdapter(this);
        ListView list = (ListView) findViewById(R.id.trfa_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    String getVersion() {
        return UpdateChecker.getInstalledVersion(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trfa_back) {
            finish();
        } else {
            // Every click other than back comes from the upload button.
            new TranslateInputDialog(this, this, R.style.CommonDialog).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TranslationItem item = items.get(position);
        final EditText input = new EditText(this);
        input.setText(item.getTranslation());
        new AlertDialog.Builder(this)
                .setTitle(item.getResId())
                .setView(input)
                .setNegativeButton(R.string.trfm_cancel, null)
                .setPositiveButton(R.string.trfm_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.setTranslation(input.getText().toString());
                        // The store is reloaded after the save so the list shows the stored value
                        // once notifyDataSetChanged redraws it.
                        TranslationStore.saveTranslation(TranslateActivity.this, item);
                        TranslationStore.loadCustomTranslations(TranslateActivity.this);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }
}
