/*
 * Shows a checkable list of apps handed in by the parent PkgListActivity and lets the user
 * uninstall the checked ones. The parent's onCreate builds pkgManager first and then calls
 * setupLayout, which wires the title bar, the check-all box and the list to that shared manager.
 * Selection state lives in the manager, and refresh redraws the adapter from it after check-all,
 * disk events and returning to the screen.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.event.DiskEvent;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

public class PermissionAppsActivity extends PkgListActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ListView listView;
    /**
     * Package-private and created in setupLayout, so it is null until the parent's onCreate has
     * reached that hook.
     */
    PermissionAppsAdapter adapter;

    @Override
    protected void setupLayout() {
        super.setupLayout();
        setContentView(R.layout.activity_perm_all);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);

        View head = findViewById(R.id.title_bar);
        head.setBackgroundColor(DisplayUtil.getThemeColor());
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("name"));

        findViewById(R.id.btn_apk).setOnClickListener(this);
        findViewById(R.id.btn_uninstall).setOnClickListener(this);
        
        CheckBox checkAll = (CheckBox) findViewById(R.id.checkall);
        checkAll.setOnCheckedChangeListener(this);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter reads from the pkgManager field, so this line relies on the parent creating
        // the manager before setupLayout runs; otherwise it would be handed null.
        adapter = new PermissionAppsAdapter(this, this, pkgManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PermissionAppItemClickListener(this));
    }


    @Override
    protected void refresh() {
        // Redraws the rows from the manager's current state before the parent's refresh hook runs.
        adapter.notifyDataSetChanged();
        super.refresh();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The check-all box does not touch rows directly; it passes its state to the manager's
        // setAllSelected.
        pkgManager.setAllSelected(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.btn_apk:
                if (!pkgManager.hasSelected()) {
                    Toast.makeText(this,
                            getString(R.string.no_app_sel),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_uninstall:
                // Uninstalling is delegated to the manager only when at least one app is checked;
                // with none checked a short toast says so instead.
                if (pkgManager.hasSelected()) {
                	pkgManager.uninstallSelected();
                } else {
                    Toast.makeText(this,
                            getString(R.string.no_app_sel),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(DiskEvent event) {
        // A disk event redraws this list before the parent's handler runs.
        refresh();
        super.onEventMainThread(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // The parent's onRestart has already re-registered for events, restarted the manager and
        // refreshed by this point; uninstallAll then runs and the list is redrawn again.
        super.onRestart();
        pkgManager.uninstallAll();
        refresh();
    }
}
