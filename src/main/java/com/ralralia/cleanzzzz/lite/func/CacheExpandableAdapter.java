/*
 * Binds cache-scan results to an expandable tree. Each group is an ItemList and each child is an
 * ItemWrapper around a CacheItem, both fetched through the base adapter's getGroup and getChild.
 * getGroupView and getChildView inflate or reuse rows, keep their views in GroupHolder and
 * ChildHolder tags, and reset every per-row view so recycled rows carry no stale state. Clicks go
 * to small listener classes that call back into the activity's fileManager. The activity's
 * fileManager, inflater and scanProgress are read while drawing, so they must be set before any
 * row is shown.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

public class CacheExpandableAdapter extends com.ralralia.cleanzzzz.lite.func.base.BaseTreeAdapter {

	/**
	 * Owning screen: it supplies the inflater, the fileManager the click listeners call, and
	 * scanProgress for the group size text.
	 */
	final ResActivity activity;

	/**
	 * The queue and tree view are handed to the base adapter, and removeGroup later edits the
	 * inherited queue field.
	 */
	public CacheExpandableAdapter(ResActivity resActivity, com.ralralia.cleanzzzz.lite.func.applist.ItemQueue queue, IphoneTreeView treeView) {
		super(queue, treeView);
		activity = resActivity;
	}

	/**
	 * Fills a GroupHolder from a group row's views without setting it as the row's tag;
	 * getGroupView does the same lookups inline and stores the tag itself.
	 */
	public GroupHolder createGroupHolder(final View convertView) {
		GroupHolder holder = new GroupHolder(this);
		holder.container = (RelativeLayout) convertView.findViewById(R.id.group_rl);
		holder.title = (TextView) convertView.findViewById(R.id.group_title);
		holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
		holder.size = (TextView) convertView.findViewById(R.id.group_summary);

		holder.indicator = (ImageView) convertView.findViewById(R.id.settings_indicator);
		return holder;
	}

	@Override
	public void bindGroupView(View convertView, final int groupPosition, int arrow, int showCount) {
		// Setting any click listener makes the overlay clickable, so taps on it are absorbed and
		// do nothing.
		RelativeLayout overlay = (RelativeLayout) convertView.findViewById(R.id.overlay);
		overlay.setOnClickListener(new NoopClickListener(this));

		// Expects the row's tag to be a GroupHolder, as getGroupView stores; a null group leaves
		// the row untouched.
		GroupHolder holder = (GroupHolder) convertView.getTag();
		final com.ralralia.cleanzzzz.lite.func.model.ItemList group = (com.ralralia.cleanzzzz.lite.func.model.ItemList) getGroup(groupPosition);
		if (group == null)
			return;

		holder.title.setText(group.getName());
		long sSize = group.getSize();
		// Here any size below 1 byte reads as still caching, whatever the scan progress;
		// getGroupView instead switches to 0KB once progress reaches 100.
		if (sSize < 1) {
			holder.size.setText(R.string.res_caching);
		} else {
			holder.size.setText(Formatter.formatFileSize(activity, sSize));
		}

		// Forces the indicator to a 48dp square, converted to pixels for the current screen
		// density.
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) holder.indicator.getLayoutParams();
		layoutparams.width = DisplayUtil.dpToPx(activity, 48.0F);
		layoutparams.height = DisplayUtil.dpToPx(activity, 48.0F);
		holder.indicator.setLayoutParams(layoutparams);

		// The group position travels in the tag so the shared listener knows which group to toggle
		// through fileManager.
		holder.indicator.setTag(groupPosition);
		holder.indicator.setOnClickListener(new ItemRemoveListener(CacheExpandableAdapter.this));
	}

	@Override
	public void removeGroup(int groupPosition) {

		// Looks the group up through the activity's fileManager rather than this adapter, so both
		// must index groups the same way; an unknown position is ignored.
		com.ralralia.cleanzzzz.lite.func.model.ItemList group = activity.fileManager.getGroupAt(groupPosition);

		if (group == null)
			return;
		queue.removeItem(group);
		// Redraws the tree after the removal so the positions held in row tags are rebound.
		notifyDataSetChanged();
	}

	@Override
	public void removeChild(int groupPosition, int childPosition) {
		super.removeChild(groupPosition, childPosition);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		ChildHolder holder;

		// On a row's first use, inflates it against the parent without attaching, looks up every
		// view once and keeps them in a ChildHolder tag; reused rows read that tag back.
		if (convertView == null) {
			holder = new ChildHolder(CacheExpandableAdapter.this);
			convertView = activity.inflater.inflate(R.layout.res_app_item, parent, false);

			holder.cleanButton = (ImageButton) convertView.findViewById(R.id.to_pkg_pd);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.subtitle = (TextView) convertView.findViewById(R.id.sub_title);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.cache_size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.app_checkbox);
			holder.primaryButton = (TextView) convertView.findViewById(R.id.btn_clear);
			holder.secondaryButton = (TextView) convertView.findViewById(R.id.btn_ignore);
			holder.bottomLayout = convertView.findViewById(R.id.bottom_layout);
			holder.separator = convertView.findViewById(R.id.separator);
			holder.divider = convertView.findViewById(R.id.divider_lyt);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// get data from ItemWrapper object
		com.ralralia.cleanzzzz.lite.func.model.ItemWrapper iWrapper = (com.ralralia.cleanzzzz.lite.func.model.ItemWrapper) getChild(groupPosition, childPosition);

		boolean lastChild = true;
		// The divider shows only under the last child: with 3 children, position 2 shows it and
		// positions 0 and 1 hide it. It is set before the null checks, so even an empty row gets
		// it right.
		int childCnt = getChildrenCount(groupPosition);
		if (childCnt - 1 != childPosition) // if it's not Last child
		{
			lastChild = false;
		}
		holder.divider.setVisibility((lastChild) ? View.VISIBLE : View.GONE);

		// Without a wrapper or its data, the row returns with only the divider updated.
		if (iWrapper == null)
			return convertView;

		com.ralralia.cleanzzzz.lite.func.model.CacheItem cache = (com.ralralia.cleanzzzz.lite.func.model.CacheItem) iWrapper.getData();
		if (cache == null) {
			return convertView;
		}

		holder.name.setText(cache.getName());
		long cSize = cache.getSize();
		holder.sizeText.setText(Formatter.formatFileSize(activity, cSize));

		// Defaults are reset before the switch because a recycled row may come from another style:
		// the clean button is hidden, the checkbox shown and the subtitle hidden.
		holder.cleanButton.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.VISIBLE);
		if (cache.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.setData(cache);

		holder.subtitle.setVisibility(View.GONE);
		switch (cache.getStyle()) {
		// System cache rows swap the checkbox for a clean button that carries the PackageItem; a
		// click on it opens that package's detail view.
		case SYSCACHE:
			com.ralralia.cleanzzzz.lite.func.model.PackageItem cp = (com.ralralia.cleanzzzz.lite.func.model.PackageItem) cache;
			cp.hasCache();
			holder.checkBox.setVisibility(View.GONE);
			holder.cleanButton.setVisibility(View.VISIBLE);
			holder.cleanButton.setTag(cp);
			holder.cleanButton.setOnClickListener(new CleanClickListener(this));
			break;
		// Soft and special caches show the cache name as the title and the item name as the
		// subtitle; the other styles keep the defaults.
		case SOFTCACHE:
			com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem sc = (com.ralralia.cleanzzzz.lite.func.model.SoftCacheItem) cache;
			holder.name.setText(sc.getCacheName());
			holder.subtitle.setText(sc.getName());
			holder.subtitle.setVisibility(View.VISIBLE);
			break;
		case SPECCACHE:
			com.ralralia.cleanzzzz.lite.func.model.SpecCacheItem spc = (com.ralralia.cleanzzzz.lite.func.model.SpecCacheItem) cache;
			holder.name.setText(spc.getCacheName());
			holder.subtitle.setText(spc.getName());
			holder.subtitle.setVisibility(View.VISIBLE);
			break;
		case ADVDIR:
		case LEFTDIR: {
			com.ralralia.cleanzzzz.lite.func.model.DirItem dir = (com.ralralia.cleanzzzz.lite.func.model.DirItem) cache;
			break;
		}
		case APKFILE: {
			com.ralralia.cleanzzzz.lite.func.model.ApkFileItem apk = (com.ralralia.cleanzzzz.lite.func.model.ApkFileItem) cache;
			break;
		}
		default:
			break;
		}

		// The checkbox carries the item itself, and its listener also gets the group position so
		// the group's state is updated after the toggle.
		holder.checkBox.setTag(cache);
		holder.checkBox.setOnClickListener(new ItemCheckListener(this, groupPosition));

		ImageView iconView = holder.icon;
		String iconKey = iWrapper.getIconKey();
		// Tagging the view with the key before loading lets IconLoadCallback drop a late result
		// once the row shows another item; a null key clears the tag and uses the stock app icon.
		iconView.setTag(iconKey);
		if (iconKey != null) {
			// A non-null return is drawn at once; otherwise the callback passed here may set the
			// icon later.
			Drawable iconDr = iconLoader.loadIcon(iconKey, new IconLoadCallback(this, iconView));
			if (iconDr != null) {
				iconView.setBackgroundDrawable(iconDr);
			}
		} else {
			iconView.setBackgroundResource(android.R.drawable.sym_def_app_icon);
		}

		holder.setData(cache);
		// Refreshes the holder's state and button labels from the checked flag, then routes taps
		// on the click area to openItem.
		holder.refreshState();
		holder.refreshButtonText();
		holder.getClickArea().setOnClickListener(new HolderClickListener(this, holder));
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupHolder holder;

		if (convertView == null) {

			// Group rows are inflated without a parent, then kept in a GroupHolder tag, as
			// createGroupHolder builds it.
			convertView = activity.inflater.inflate(R.layout.res_cate_item, null);
			holder = new GroupHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.group_rl);
			holder.title = (TextView) convertView.findViewById(R.id.group_title);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.size = (TextView) convertView.findViewById(R.id.group_summary);

			holder.indicator = (ImageView) convertView.findViewById(R.id.settings_indicator);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		final com.ralralia.cleanzzzz.lite.func.model.ItemList group = (com.ralralia.cleanzzzz.lite.func.model.ItemList) getGroup(groupPosition);
		if (group == null)
			return convertView;

		holder.title.setText(group.getName());
		long sSize = group.getSize();
		// Example: a size of 0 shows the caching text at progress 60 and 0KB at progress 100;
		// sizes of 1 byte or more are formatted.
		if (sSize < 1) {
			if (activity.scanProgress != 100) {
				holder.size.setText(R.string.res_caching);
			} else {
				holder.size.setText("0KB");
			}
		} else {
			holder.size.setText(Formatter.formatFileSize(activity, sSize));
		}
		// Both are made visible again on every bind, whatever state the reused row was left in.
		holder.container.setVisibility(View.VISIBLE);
		holder.size.setVisibility(View.VISIBLE);

		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.ic_state_expanded);
		} else {
			holder.arrow.setImageResource(R.drawable.ic_state_collapsed);
		}

		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) holder.indicator.getLayoutParams();
		layoutparams.width = DisplayUtil.dpToPx(activity, 48.0F);
		layoutparams.height = DisplayUtil.dpToPx(activity, 48.0F);
		holder.indicator.setLayoutParams(layoutparams);
		// Check state 1 shows the on switch, 0 shows the off switch, and any other value shows the
		// in-progress image.
		if (group.getCheckState() == 1) {
			holder.indicator.setImageResource(R.drawable.indicator_switch_on);
		} else if (group.getCheckState() == 0) {
			holder.indicator.setImageResource(R.drawable.indicator_switch_off);
		} else {
			holder.indicator.setImageResource(R.drawable.indicator_switch_progress);
		}

		holder.indicator.setTag(groupPosition);
		// Same toggle as bindGroupView sets: the tag position is resolved through fileManager and
		// that group is toggled.
		holder.indicator.setOnClickListener(new GroupRemoveListener(this));

		return convertView;
	}

}
