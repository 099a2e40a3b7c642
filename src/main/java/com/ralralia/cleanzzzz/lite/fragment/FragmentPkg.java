package com.ralralia.cleanzzzz.lite.fragment;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.junk.BaseFragment;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

/**
 * One of PkgActivity's app lists: the AppListManager list of its type ("user", "sys" or "sd") with
 * the count and total size above it and the list's action button below it. A row opens the app's
 * detail dialog; its check box selects it.
 */
public abstract class FragmentPkg extends BaseFragment implements ScanListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	protected AppListManager manager;
	private PkgAppAdapter adapter;
	private TextView totalText;
	private DialogManager dialogManager;

	/** The AppListManager list this page shows. */
	protected abstract String getListType();

	/** The text of the action button. */
	protected abstract int getActionText();

	/** What the action button does with the selected apps. */
	protected abstract void runAction();

	/**
	 * The mode PkgActivity's menu sets: 1 and 2 are the sort kinds (1 by name, 2 by size, largest
	 * first), kept as the list's sort; 4 selects every app of the list and 5 clears the selection.
	 */
	public void setMode(int mode) {
		if (manager == null) {
			return;
		}
		if (mode == 4 || mode == 5) {
			manager.setAllSelected(mode == 4);
		} else {
			PrefsStore.setSortInt("pkg_sortkind", mode);
			manager.loadSortKind();
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, boolean saveState) {
		return inflater.inflate(R.layout.fragment_pkg, container, false);
	}

	@Override
	protected void initViews(View view) {
		manager = new AppListManager(getActivity(), getListType());
		manager.setListener(this);
		dialogManager = new DialogManager(getActivity());
		totalText = (TextView) view.findViewById(R.id.pkg_total);
		adapter = new PkgAppAdapter(getActivity(), manager);
		ListView listView = (ListView) view.findViewById(R.id.pkg_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		Button action = (Button) view.findViewById(R.id.pkg_action);
		action.setText(getActionText());
		action.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		manager.start();
		manager.reload();
	}

	/** Back from the system's uninstall screen: apps that are gone leave the lists. */
	@Override
	protected void refresh() {
		manager.uninstallAll();
	}

	@Override
	public void onDestroy() {
		manager.stop();
		super.onDestroy();
	}

	private void showList() {
		adapter.notifyDataSetChanged();
		totalText.setText(getString(R.string.pkg_total, manager.getCount(),
				Formatter.formatFileSize(getActivity(), manager.computeTotalSize())));
	}

	@Override
	public void onClick(View v) {
		if (manager.hasSelected()) {
			runAction();
		} else {
			Toast.makeText(getActivity(), R.string.no_app_sel, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialogManager.showAppDetailDialog(manager, manager.getItemAt(position));
	}

	@Override
	public void onScanEvent(ScanEvent event) {
		showList();
	}

	@Override
	public void onMessage(String message) {
		showList();
	}

	@Override
	public void onProgress(int progress) {
		showList();
	}
}
