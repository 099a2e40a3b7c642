/*
 * Lists the activity's translation items by reading activity.items directly, so the adapter keeps
 * no copy. Each row shows the item's string resource as its name, and either its translation in
 * green or a needed-translation hint in red.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.util.TranslationItem;

/**
 * 语言翻译列表适配器
 *
 */
class TranslateListAdapter extends BaseAdapter {
	
	final TranslateActivity activity;
	private LayoutInflater inflater;
	
	public TranslateListAdapter(TranslateActivity activity) {
		super();
		this.activity = activity;
		inflater=LayoutInflater.from(activity);
	}

	/**
	 * The count follows activity.items, so notifyDataSetChanged must be called after that list
	 * changes.
	 */
	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View cached, ViewGroup parent) {
		TranslateItemHolder holder;
		if(cached==null){
			holder=new TranslateItemHolder(this);
			cached=inflater.inflate(R.layout.func_item_translate, null);
			holder.nameView=(TextView) cached.findViewById(R.id.trfi_text_name);
			holder.detailView=(TextView) cached.findViewById(R.id.trfi_text_detail);
			cached.setTag(holder);
		}else{
			holder=(TranslateItemHolder) cached.getTag();
		}
		TranslationItem item=activity.items.get(index);
		// A missing string or color resource is swallowed, which can leave the row partly updated
		// or showing its earlier content.
		try {
			holder.nameView.setText(item.getResId());
			// Null and empty translations both count as still needed.
			if(item.getTranslation() == null || item.getTranslation().isEmpty()){
				holder.detailView.setTextColor(
						activity.getResources().getColor(R.color.translate_red));
				holder.detailView.setText(R.string.trfm_needed_hint);
			}else{
				holder.detailView.setTextColor(
						activity.getResources().getColor(R.color.translate_green));
				holder.detailView.setText(item.getTranslation());
			}
		} catch (Resources.NotFoundException e) {
		}
		
		return cached;
	}

}
