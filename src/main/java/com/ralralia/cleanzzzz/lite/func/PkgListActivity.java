/*
 * Base for screens that list apps handed over in the launching Intent. onCreate loads the stored
 * sort order, starts an AppListManager, registers on the EventBus and copies the serialized
 * entries "pkg0", "pkg1", ... up to the "size" extra into the manager; only then does it call the
 * subclass hooks setupLayout and reloadData. onStop stops the manager and unregisters, onRestart
 * undoes both, and onDestroy writes the sort order back.
 */
package com.ralralia.cleanzzzz.lite.func;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.event.DiskEvent;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

public class PkgListActivity extends BaseActivity
{

	protected String kind = "";
	protected int pkgCount;
	protected AppListManager pkgManager;
	protected int sortOrder;
	private boolean loaded = false, dirty = false, paused = false;

	private void loadSortOrder()
	{
		SharedPreferences preferences = PrefsStore.getPrefs(this);

		// Falls back to 2 when no sort order has been stored.
		sortOrder = preferences.getInt("sort", 2);
	}

	protected void setupLayout()
	{
	}

	protected void refresh()
	{
	}

	protected void reloadData()
	{
		refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		loadSortOrder();

		pkgManager = new AppListManager(this, "per");
		pkgManager.start();
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		kind = intent.getStringExtra("kind");
		pkgCount = intent.getIntExtra("size", 0);
		// A missing or non-positive "size" extra leaves the list empty, and null entries are
		// skipped.
		if (pkgCount > 0)
		{
			for (int ai = 0; ai < pkgCount; ai++)
			{
				AppEntry appInfo = (AppEntry) intent.getSerializableExtra("pkg"
						+ ai);
				if (appInfo != null)
				{
					pkgManager.addToCurrentList(appInfo);
				}
			}

		}

		// The hooks run after the manager is filled, so subclass views can bind to its contents.
		setupLayout();
		this.reloadData();
	}

	@Override
	protected void onDestroy()
	{
		SharedPreferences.Editor editor = PrefsStore.getPrefs(this).edit();
		editor.putInt("sort", sortOrder);
		// commit writes synchronously, so the sort order is stored before the activity is torn
		// down.
		editor.commit();

		super.onDestroy();
	}

	public void onEventMainThread(DiskEvent event) {
        event.getType();
        event.getData();
        refresh();
    }

	@Override
	protected void onRestart()
	{
		// Pairs with the unregister in onStop, so events arrive only between a start and the next
		// stop.
		EventBus.getDefault().register(this);
		pkgManager.start();
		
		refresh();
		reloadData();

		super.onRestart();
	}

	@Override
	protected void onStop()
	{
		pkgManager.stop();
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

}
