/*
 * Binds app entries from BaseListAdapter into rows of the app list. Each row shows the label, a
 * status text resolved by SysPkgActivity, the formatted size, and an icon loaded through
 * iconLoader. Row views are cached in an AppItemHolder kept as the row tag, so a recycled row
 * skips inflation and lookups.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.base.BaseListAdapter;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

public class SysPkgAdapter extends BaseListAdapter{
	
	final SysPkgActivity activity;
	
	public SysPkgAdapter(SysPkgActivity activity,Context context,AppListManager appListManager) {
		super(context,appListManager);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewParent) {
		AppItemHolder cvh;
		// A row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.func_item_apklist, null);
			cvh = new AppItemHolder();
			cvh.iconView = (ImageView) convertView.findViewById(R.id.apml_item_icon);
			cvh.labelView = (TextView) convertView.findViewById(R.id.apml_item_label);
			cvh.statusView = (TextView) convertView.findViewById(R.id.apml_item_status);
			cvh.sizeView = (TextView) convertView.findViewById(R.id.apml_item_size);
			cvh.extraView = (TextView) convertView.findViewById(R.id.apml_item_extra);
			convertView.setTag(cvh);
		} else {
			cvh = (AppItemHolder) convertView.getTag();
		}
		AppEntry item=(AppEntry)getItem(position);
		// A null entry leaves a reused row showing its previous app.
		if(item!=null){
			ImageView iconView=cvh.iconView;
			// The "pkg:" plus package name tag lets SysPkgIconCallback skip icons arriving for a
			// row that now shows another package.
			String fmt = "pkg:" + item.getPackageName();
			iconView.setTag(fmt);
			// loadIcon's return value is set at once, and SysPkgIconCallback replaces it later if
			// the tag still matches.
			iconView.setBackgroundDrawable(iconLoader.loadIcon(fmt, new SysPkgIconCallback(this, iconView)));
			cvh.sizeView.setVisibility(View.VISIBLE);
			cvh.labelView.setText(item.getLabel());
			String statusText=activity.getStatusText(item.getStatusRes());
			cvh.statusView.setText(statusText);
			// statusText is reused for the size string, formatted from the entry's byte size.
			statusText = Formatter.formatFileSize(context, item.getSize());
			cvh.sizeView.setText(statusText);
		}
		return convertView;
	}
	
	
}
