package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.util.List;

/**
 * Picks installed apps for the game list (pref "game"): InstalledAppsLoader lists the user apps
 * not on it yet, and a tapped app joins the list and leaves the picker.
 */
public class AddGameActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    List<String> whiteList;
    AddGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game);
        adapter = new AddGameAdapter(this);
        ListView list = (ListView) findViewById(R.id.game_app_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        new InstalledAppsLoader(this).execute(new Void[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppEntry app = adapter.getItem(position);
        whiteList.add(app.getPackageName());
        PrefsStore.saveJoinedList("game", whiteList);
        adapter.remove(position);
    }
}
