/*
 * Keeps a persisted set of white-listed package names and splits the collected app entries into a
 * white group and a common group. toggleWhite updates the stored set and posts an ItemEvent.
 * onEventMainThread handles that event by moving the entry between the groups and notifying the
 * listener. Stage names arriving in onItemCounted trigger the next request. Sort action names
 * reaching onRefresh re-sort one group and report the result as progress.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;
import com.ralralia.cleanzzzz.lite.func.model.ItemList;
import com.ralralia.cleanzzzz.lite.func.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class WhiteListManager extends ModuleTask {
	private boolean sortPending = false;
	/**
	 * Package names stored under "pwhite2"; toggleWhite writes every change back immediately.
	 */
	private final List<String> whitePackages;
	private ItemList whiteItems;
	private ItemList commonItems;
	private boolean autoRefresh;

	/**
	 * True only when the package name and the label are both non-null, the label is non-empty, and
	 * the two differ ignoring case. For example "com.a.b" against "Notes" is true, while "com.a.b"
	 * against "COM.A.B" is false.
	 */
	private boolean hasDifferentLabel(AppEntry paramAppInfo) {
		String str1 = paramAppInfo.getPackageName();
		String str2 = paramAppInfo.getLabel();
		if ((str1 != null) && (str2 != null) && (!str2.equalsIgnoreCase("")))
			return !str1.equalsIgnoreCase(str2);
		return false;
	}

	@Override
	protected void onAppInfo(AppEntry paramAppInfo) {
		super.onAppInfo(paramAppInfo);
	}

	/**
	 * Looks the entry up by "pkg:" plus the package name and does nothing if it is absent; a value
	 * of 1 posts an add event, and any other value posts a remove event.
	 */
	public void postItemEvent(String paramString, int paramInt) {
		BaseItem localBaseItem = getItem("pkg:" + paramString);
		if (localBaseItem != null) {
			AppEntry localAppInfo = (AppEntry) localBaseItem;
			if (paramInt == 1)
				postEvent(new ItemEvent(this, 1, localAppInfo));
			else
				postEvent(new ItemEvent(this, 0, localAppInfo));
		}
	}

	@Override
	protected void addItem(String paramString, BaseItem paramBaseItem) {
		// Only AppEntry items are stored, which keeps the AppEntry casts in postItemEvent and
		// onItemCounted valid.
		if ((paramBaseItem instanceof AppEntry) )
			super.addItem(paramString, paramBaseItem);
	}

	public int getCommonCount() {
		return this.commonItems.size();
	}

	public int getCommonSize() {
		return this.commonItems.size();
	}

	/**
	 * Returns null for an index outside the group or for an empty wrapper.
	 */
	public AppEntry getWhiteItem(int paramInt) {
		ItemList localList = this.whiteItems;
		if ((paramInt < 0) || (paramInt >= localList.size()))
			return null;
		ItemWrapper localItemWrapper = localList.get(paramInt);
		return localItemWrapper != null ? (AppEntry) localItemWrapper
				.getItem() : null;
	}

	/**
	 * Returns 0 when whitePackages is null; otherwise it counts entries in the white group, not
	 * stored package names.
	 */
	public int getWhiteCount() {
		int i = 0;
		if (this.whitePackages == null)
			return i;
		return this.whiteItems.size();
	}

	public int getWhiteSize() {
		return this.whiteItems.size();
	}

	public AppEntry getCommonItem(int paramInt) {
		ItemList localList = this.commonItems;
		if ((paramInt < 0) || (paramInt >= localList.size()))
			return null;
		ItemWrapper localItemWrapper = localList.get(paramInt);
		return localItemWrapper != null ? (AppEntry) localItemWrapper
				.getItem() : null;
	}

	@Override
	protected void onCountUpdated(String pkg, int flag) {
		postItemEvent(pkg, flag);
	}

	public void onEventMainThread(ItemEvent event) {
		AppEntry entry = event.getItem();
		// Both the whitelisted and selected flags change together. The entry is added under its
		// label with a zero size value and removed by key from the other group.
		if (event.action == 1) {
			entry.setWhitelisted(true);
			entry.setSelected(true);
			this.whiteItems.add(entry.getLabel(),
					0L, entry);
			this.commonItems.remove(entry.getKey());
		} else {
			entry.setWhitelisted(false);
			entry.setSelected(false);
			this.commonItems.add(entry.getLabel(),
					0L, entry);
			this.whiteItems.remove(entry.getKey());
		}
		if (this.listener != null)
			this.listener.onMessage("");
	}

	@Override
	protected void onItemChanged(String paramString) {
		requestPkgUpdate();
	}

	@Override
	public void onItemCounted(String paramString, Integer paramInteger) {
		// Stage names are compared ignoring case. After the package scan, the package names of
		// entries whose label differs from their package name are passed, together with the stored
		// white set, to requestAppWhiteEx.
		if (paramString.equalsIgnoreCase("pkgscan")) {
			ArrayList localArrayList = new ArrayList();

			List<BaseItem> localList = getItems();
			for (int i = 0; i < localList.size(); i++) {
				AppEntry localAppInfo = (AppEntry) localList.get(i);
				if (hasDifferentLabel(localAppInfo))
					localArrayList.add(localAppInfo.getPackageName());
			}
			this.requestAppWhiteEx(this.whitePackages, localArrayList);
		} else if (paramString.equalsIgnoreCase("appwhiteex")) {
			sortWhiteList();
		}
		else if (paramString.equalsIgnoreCase("whitelistsort")) {
			// Marks sorting as done and reports full progress; resetSorting clears the flag again.
			sortPending = true;
			requestPkgProgress(100);
		}
		// Runs for every stage name, known or not, before the base class handles it.
		requestPkgUpdate(); 
		super.onItemCounted(paramString,paramInteger);
	}

	@Override
	protected void onRefresh(String paramString) {
		// The value returned by the group's sort is passed on as progress.
		if (paramString.equalsIgnoreCase("sortwhite"))
			requestPkgProgress(this.whiteItems.sort());

		if (paramString.equalsIgnoreCase("sortcommon")) {
			requestPkgProgress(this.commonItems.sort());
			if (this.listener != null)
				this.listener.onMessage("");
		}
		super.onRefresh(paramString);
	}

	public void resetSorting() {
		requestPkgScan(true);
		sortPending = false;
	}

	/**
	 * Resets progress to 0, then requests the action name that onRefresh handles.
	 */
	public void sortCommonList() {
		requestPkgProgress(0);
		requestPkgAction("sortcommon");
	}

	public void sortWhiteList() {
		requestPkgProgress(0);
		requestPkgAction("sortwhite");
	}

	public void toggleWhite(AppEntry appInfo) {
		boolean bAdded = false;
		String packageName = appInfo.getPackageName();
		// The entry's current whitelisted flag decides the direction. The stored set is saved
		// before the event is posted, and the event handler then updates the flag and the groups.
		if (appInfo.isWhitelisted()) {
			bAdded = false;
			this.whitePackages.remove(packageName);
			setListValue("pwhite2", whitePackages);
		} else {
			bAdded = true;
			this.whitePackages.add(packageName);
			setListValue("pwhite2", whitePackages);
		}
		postItemEvent(packageName, bAdded?1:0);
	}

	/**
	 * Registers under "appwhite" and loads the saved package set from "pwhite2". The white group
	 * is created before the common group, both start empty, and the flag argument is kept as
	 * autoRefresh.
	 */
	public WhiteListManager(Context paramContext,
			boolean paramBoolean) {
		super(paramContext, "appwhite", 1);
		this.pkgName = "appwhite";

		this.whitePackages = parseList("pwhite2");
		String str1 = this.context
				.getString(R.string.white_list_title);
		this.whiteItems = this.queue.addNewItem(
				str1, 0, 0);
		String str2 = this.context
				.getString(R.string.common_list_title);
		this.commonItems = this.queue.addNewItem(
				str2, 0, 0);
		this.autoRefresh = paramBoolean;
	}
}
