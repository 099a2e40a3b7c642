/*
 * Shows the privacy scan as an expandable two-level list. PrivacyCleaner owns the queue of groups
 * and items, and the inline BaseTreeAdapter reads that queue directly, so the rows change only
 * when showRows calls notifyDataSetChanged. loadData starts the cleaner, registers this fragment
 * as its listener and scans. refresh, the clean button, each scan event and each message all end
 * in showRows, which also expands the groups and updates the total. Progress events only show or
 * hide the loading view, and onDestroy stops the cleaner that loadData started.
 */
package com.ralralia.cleanzzzz.lite.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.PrivacyCleaner;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.base.BaseTreeAdapter;
import com.ralralia.cleanzzzz.lite.func.dialog.IconLoadListener;
import com.ralralia.cleanzzzz.lite.func.model.CleanItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.junk.BaseFragment;

/**
 * PriActivity's privacy page: the traces PrivacyCleaner finds, in its browser and system groups,
 * with the number one tap cleans. A row opens its list or app; the button cleans the browser
 * group. Coming back to the page recounts the browser traces.
 */
public class FragmentPriApp extends BaseFragment implements ScanListener, View.OnClickListener,
		ExpandableListView.OnChildClickListener {

	/**
	 * Created in initViews and stopped in onDestroy; its queue backs both the adapter and
	 * getCleanItem.
	 */
	private PrivacyCleaner cleaner;
	private IphoneTreeView treeView;
	private BaseTreeAdapter adapter;
	private TextView totalText;
	private View loadingView;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, boolean saveState) {
		return inflater.inflate(R.layout.fragment_pri_app, container, false);
	}

	@Override
	protected void initViews(View view) {
		cleaner = new PrivacyCleaner(getActivity());
		totalText = (TextView) view.findViewById(R.id.tv_total);
		loadingView = view.findViewById(R.id.pri_loading);
		view.findViewById(R.id.btn_clean).setOnClickListener(this);
		treeView = (IphoneTreeView) view.findViewById(R.id.pri_list);
		// Null removes the default expand arrow beside each group.
		treeView.setGroupIndicator(null);
		treeView.setOnChildClickListener(this);
		// The adapter is handed the cleaner's queue object and never a new list, so it shows
		// whatever the cleaner holds at the next notifyDataSetChanged.
		adapter = new BaseTreeAdapter(cleaner.getQueue(), treeView) {
			// Left empty, so nothing is bound to the header view the tree view passes in.
			@Override
			public void bindGroupView(View header, int groupPosition, int childPosition, int alpha) {
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_activity_group, parent, false);
				ItemList group = (ItemList) getGroup(groupPosition);
				((TextView) v.findViewById(R.id.group_name)).setText(group.getTitle());
				((TextView) v.findViewById(R.id.items_selected)).setText(String.valueOf(group.size()));
				return v;
			}

			@Override
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
					View convertView, ViewGroup parent) {
				View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_pri, parent, false);
				CleanItem item = getCleanItem(groupPosition, childPosition);
				((TextView) v.findViewById(R.id.title)).setText(item.getName());
				((TextView) v.findViewById(R.id.summary)).setText(item.getDescription());
				// When the icon finishes loading, the listener redraws the whole list, so
				// getChildView runs again and asks the loader once more.
				Drawable icon = iconLoader.loadIcon(item.getIcon(), new IconLoadListener() {
					@Override
					public void onIconLoaded(Drawable icon, String key) {
						notifyDataSetChanged();
					}
				});
				((ImageView) v.findViewById(R.id.icon)).setImageDrawable(icon);
				return v;
			}
		};
		treeView.setAdapter(adapter);
	}

	private CleanItem getCleanItem(int groupPosition, int childPosition) {
		// Reads the group, then the child entry, then the object it wraps, which is the same path
		// the adapter's rows come from.
		return (CleanItem) cleaner.getQueue().getItemAt(groupPosition).getItemAt(childPosition).getItem();
	}

	@Override
	protected void loadData() {
		// The listener is set before start and the scan so that events raised during the scan
		// reach this fragment.
		cleaner.setListener(this);
		cleaner.start();
		cleaner.scanPrivacy();
		// Draws what the queue holds once scanPrivacy returns; later results arrive through
		// onScanEvent.
		showRows();
	}

	@Override
	protected void refresh() {
		cleaner.rescanAll();
		showRows();
	}

	private void showRows() {
		adapter.notifyDataSetChanged();
		treeView.expandAllGroups();
		// getTotalSize fills the pri_total format string.
		totalText.setText(getString(R.string.pri_total, cleaner.getTotalSize()));
	}

	@Override
	public void onDestroy() {
		cleaner.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		cleaner.cleanAllBrowsers();
		showRows();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		cleaner.openItem(getCleanItem(groupPosition, childPosition));
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onScanEvent(ScanEvent event) {
		showRows();
	}

	@Override
	public void onMessage(String message) {
		showRows();
	}

	@Override
	public void onProgress(int progress) {
		// Any value below 100 keeps the loading view visible: 40 shows it, while 100 or more hides
		// it.
		loadingView.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}
}
