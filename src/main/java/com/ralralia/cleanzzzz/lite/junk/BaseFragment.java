package com.ralralia.cleanzzzz.lite.junk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment built in three steps: its view (onCreateView with a saved-state flag), then
 * initViews, then loadData. On coming back to the front it calls refresh.
 */
public abstract class BaseFragment extends Fragment {

	private boolean shown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateView(inflater, container, savedInstanceState != null);
		initViews(view);
		loadData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (shown) {
			refresh();
		}
		shown = true;
	}

	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, boolean saveState);

	protected abstract void initViews(View view);

	protected abstract void loadData();

	protected abstract void refresh();
}
