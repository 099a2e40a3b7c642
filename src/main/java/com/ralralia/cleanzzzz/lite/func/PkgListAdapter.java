/*
 * Builds app list rows from the manager's entries: each row shows the label and an icon from the
 * base class's loader, the activity styles it by enabled state, and a tap starts a toggle through
 * ItemClickListener.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.AppListManager;
import com.ralralia.cleanzzzz.lite.func.base.BaseListAdapter;
import com.ralralia.cleanzzzz.lite.func.model.AppEntry;

public class PkgListAdapter extends BaseListAdapter {

	public PkgListAdapter(final AutoPkgActivity activity, Context context, AppListManager manager) {
		super(context, manager);
		this.activity = activity;
	}

	final AutoPkgActivity activity;

	public View getView(int position, View convertView, ViewGroup parent) {
		PkgItemHolder holder = null;

		// Views are inflated and looked up once per row view; recycled rows reuse the holder from
		// the tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_app, parent, false);

			holder = new PkgItemHolder();

			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

			convertView.setTag(holder);
		}
		else {
			holder = (PkgItemHolder) convertView.getTag();
		}

		AppEntry info = (AppEntry) getItem(position);
		if (info != null) {
			ImageView imageView = holder.icon;
			// The tag ties the view to this package before loading, so IconCallback can skip a
			// result meant for a row since rebound.
			String tag = "pkg:" + info.getPackageName();
			imageView.setTag(tag);

			Drawable d = iconLoader.loadIcon(tag, new IconCallback(PkgListAdapter.this, imageView));
			// Whatever loadIcon returns now is set at once; a later callback may replace it.
			imageView.setBackgroundDrawable(d);

			holder.container.setOnClickListener(new ItemClickListener(this, info, holder));

			holder.title.setText(info.getLabel());
			this.activity.applyItemState(info.isEnabled(), holder);
		}

		return convertView;
	}
}
