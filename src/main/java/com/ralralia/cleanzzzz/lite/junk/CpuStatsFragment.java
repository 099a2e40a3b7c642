package com.ralralia.cleanzzzz.lite.junk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A page of the CPU monitor: the running processes of its CpuTaskHelper with their memory, or
 * with their CPU time.
 */
public class CpuStatsFragment extends BaseFragment {

	private final CpuTaskHelper task;
	private final boolean cpuTime;
	private CpuStatsAdapter list;

	public CpuStatsFragment(CpuTaskHelper task, boolean cpuTime) {
		this.task = task;
		this.cpuTime = cpuTime;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, boolean saveState) {
		return new ListView(getActivity());
	}

	@Override
	protected void initViews(View view) {
		list = new CpuStatsAdapter(getActivity(), task, cpuTime);
		((ListView) view).setAdapter(list);
	}

	@Override
	protected void loadData() {
	}

	/** Brings the CPU times up to date. */
	@Override
	public void refresh() {
		task.updateStats();
	}

	@Override
	public void onDestroy() {
		task.stop();
		super.onDestroy();
	}
}
