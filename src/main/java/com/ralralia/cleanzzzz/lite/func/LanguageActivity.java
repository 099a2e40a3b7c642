/*
 * Builds a single-choice list from the language_codes array, showing each code by the local name
 * AppUtils gives it, or device_default when AppUtils has no language for that code. The code
 * passed in currentLanguage is checked; a tap returns the tapped code in the same extra with
 * RESULT_OK and closes, while the back button closes with no result set.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.util.AppUtils;

/**
 * Lists the languages the app offers, each in its own name ("device" first), with the extra
 * "currentLanguage" checked. Tapping one returns its code in "currentLanguage".
 */
public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept so onItemClick can map a row back to its code; names and codes share indices.
     */
    private String[] codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_layout);
        applyThemeColor(R.id.language_top_layout);
        findViewById(R.id.language_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        codes = getResources().getStringArray(R.array.language_codes);
        String[] names = new String[codes.length];
        String current = getIntent().getStringExtra("currentLanguage");
        ListView list = (ListView) findViewById(R.id.language_list);
        for (int i = 0; i < codes.length; i++) {
            // Any code AppUtils does not know is shown as the device_default string.
            names[i] = AppUtils.hasLanguage(codes[i]) ? AppUtils.getLanguage(codes[i]).getLocalName()
                    : getString(R.string.device_default);
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // codes[i].equals(current) is false for a null extra, so with no extra, or an unknown
        // code, no row is checked.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(current)) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // position indexes codes directly because the adapter holds one name per code in the same
        // order.
        result.putExtra("currentLanguage", codes[position]);
        setResult(RESULT_OK, result);
        finish();
    }
}
