/*
 * Builds the list off the main thread. An AsyncTask runs loadApps, which reads each installed
 * package's manifest through readActions, and onPostExecute swaps in the result and hides the
 * loading view. The inline adapter draws rows from the apps field, with icons from the shared
 * IconLoader. The back button finishes the activity, and a row tap opens that app's dialog through
 * DialogManager.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoader;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The installed apps whose receivers listen for broadcast actions, read from each app's manifest,
 * with how many they listen for. A row shows the app's actions (DialogManager.showItemDialog).
 */
public class ActionActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts empty so the list can draw before loading ends; it is replaced whole by the loader's
	 * result.
	 */
	private List<AppEntry> apps = new ArrayList<AppEntry>();
	private BaseAdapter adapter;
	private DialogManager dialogManager;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action);
		applyThemeColor(R.id.top);
		findViewById(R.id.btn_back).setOnClickListener(this);
		loadingView = findViewById(R.id.action_loading);
		dialogManager = new DialogManager(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return apps.size();
			}

			@Override
			public AppEntry getItem(int position) {
				return apps.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled row, else inflates item_pri, whose title, summary and icon
				// views this row fills.
				View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_pri, parent, false);
				AppEntry app = getItem(position);
				((TextView) v.findViewById(R.id.title)).setText(app.getLabel());
				((TextView) v.findViewById(R.id.summary)).setText(getString(R.string.action_count,
						app.getPermissionList().split(",").length));
				// A finished icon load redraws the whole list, so getView runs again and asks the
				// loader once more.
				Drawable icon = IconLoader.getInstance().loadIcon("pkg:" + app.getPackageName(), new IconLoadListener() {
					@Override
					public void onIconLoaded(Drawable icon, String key) {
						notifyDataSetChanged();
					}
				});
				((ImageView) v.findViewById(R.id.icon)).setImageDrawable(icon);
				return v;
			}
		};
		ListView list = (ListView) findViewById(R.id.action_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Parsing the manifest of every package is slow, so it runs in the background; only
		// onPostExecute touches the views and fields.
		new AsyncTask<Void, Void, List<AppEntry>>() {
			@Override
			protected List<AppEntry> doInBackground(Void... params) {
				return loadApps();
			}

			@Override
			protected void onPostExecute(List<AppEntry> result) {
				// Assigned on the main thread, so the adapter never reads a list that is still
				// being built.
				apps = result;
				adapter.notifyDataSetChanged();
				loadingView.setVisibility(View.GONE);
			}
		}.execute();
	}

	private List<AppEntry> loadApps() {
		List<AppEntry> result = new ArrayList<AppEntry>();
		PackageManager pm = getPackageManager();
		// Flag 0 asks for basic package info; applicationInfo is still filled, and the label and
		// system flag below need it.
		for (PackageInfo p : pm.getInstalledPackages(0)) {
			String actions = readActions(p.packageName);
			// Skips this app itself and any package whose receivers declare no actions.
			if (getPackageName().equals(p.packageName) || actions.length() == 0) {
				continue;
			}
			AppEntry app = new AppEntry();
			app.setPackageName(p.packageName);
			app.setLabel(p.applicationInfo.loadLabel(pm).toString());
			// FLAG_SYSTEM marks an app installed on the system image.
			app.setSystem((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
			app.setAction(actions);
			result.add(app);
		}
		// Sorts by AppEntry's natural order.
		Collections.sort(result);
		return result;
	}

	/**
	 * The actions of the receivers in the package's manifest, joined by ",": empty when it has none
	 * or cannot be read.
	 */
	private String readActions(String pkg) {
		StringBuilder actions = new StringBuilder();
		try {
			// A context for the other package gives access to its assets, where its binary XML
			// manifest is opened for parsing.
			XmlResourceParser parser = createPackageContext(pkg, 0).getAssets()
					.openXmlResourceParser("AndroidManifest.xml");
			// Tracks whether the parser is inside a receiver element, so action tags under
			// activities or services are ignored.
			boolean inReceiver = false;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// getName is null for text events; the equals calls below put the literal first,
				// so they simply fail to match.
				String name = parser.getName();
				if (type == XmlPullParser.START_TAG && "receiver".equals(name)) {
					inReceiver = true;
				} else if (type == XmlPullParser.END_TAG && "receiver".equals(name)) {
					inReceiver = false;
				} else if (type == XmlPullParser.START_TAG && inReceiver && "action".equals(name)) {
					// Joins with commas: actions A then B give "A,B", and the first action gets no
					// leading comma.
					actions.append(actions.length() > 0 ? "," : "").append(
							parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
				}
			}
			parser.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actions.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialogManager.showItemDialog(this, apps.get(position), null);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
