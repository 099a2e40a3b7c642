package com.ralralia.cleanzzzz.lite.junk;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.func.applist.CpuTask;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPU monitor's hold on the process module (CpuTask): scans the running processes from the
 * start and redraws the pages' lists whenever the module's list changes or is sorted.
 */
public class CpuTaskHelper implements ScanListener {

	private final CpuTask task;
	private final List<CpuStatsAdapter> lists = new ArrayList<CpuStatsAdapter>();

	public CpuTaskHelper(Context context) {
		task = new CpuTask(context);
		task.setListener(this);
		task.start();
		task.reset();
	}

	void addList(CpuStatsAdapter list) {
		lists.add(list);
	}

	/** Adds the CPU times counted since the last look (PrefsStore's lists) and sorts again. */
	void updateStats() {
		task.updateSizes(PrefsStore.getCpuPkgNames(), PrefsStore.getCpuPkgTimes());
	}

	void stop() {
		task.stop();
	}

	int getCount() {
		return task.getCount();
	}

	AppItem getItem(int position) {
		return task.getItemAt(position);
	}

	@Override
	public void onMessage(String message) {
		for (CpuStatsAdapter list : lists) {
			list.notifyDataSetChanged();
		}
	}

	@Override
	public void onScanEvent(ScanEvent event) {
		onMessage(event.getType());
	}

	@Override
	public void onProgress(int progress) {
	}
}
