/*
 * Feeds the similar-picture grid from the flat PhotoItem list that SimilarPicScanTask builds,
 * where each similar group is a run of consecutive items. getView binds one cell. The header
 * depends on the item's kind, the thumbnail comes from ImageLoader through a ThumbLoadCallback,
 * and click listeners go only to items with a path. Each picture's check lives in
 * PhotoItem.checked. A group's check is derived from its members by isGroupChecked and set by
 * setGroupChecked; both rely on a group's members being contiguous.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.dialog.ImageLoader;
import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似图片查重扫描结果适配器
 * 	 界面结构请参见func_item_simpic布局
 */
class SimilarPicAdapter extends BaseAdapter{
	final SimilarPicActivity activity;
	private LayoutInflater inflater;
	/**
	 * setItems replaces the contents of this list, not the list object, so getItems returns the
	 * live list that the adapter reads.
	 */
	private ArrayList<PhotoItem> items=new ArrayList<PhotoItem>();
	private ImageLoader imageLoader;
	
	public SimilarPicAdapter(SimilarPicActivity activity) {
		super();
		this.activity = activity;
		inflater= LayoutInflater.from(activity.context);
		imageLoader=ImageLoader.getInstance(activity);
	}
	/**
	 * The derived state is also kept in the view tag, where CheckClickListener reads and flips it
	 * on the next tap.
	 */
	private void bindCheckIcon(String picGroupkey,ImageView checkView){
		boolean checked=isGroupChecked(picGroupkey);
		checkView.setImageResource(checked?R.drawable.check_shine:R.drawable.check);
		checkView.setTag(checked);
	}
	private void setCheckIcon(PhotoItem item,ImageView checkView) {
		if(checkView!=null){
			checkView.setImageResource(item.checked?R.drawable.check_shine:R.drawable.check);
		}
	}
	/**
	 * 获取分组图片是否选勾
	 * 如果组内有一个图片不选勾则组为不勾选
	 */
	private boolean isGroupChecked(String picGroupkey){
		// A group counts as checked unless some member with a path is unchecked, so a key with no
		// members, or with only pathless members, gives true.
		boolean selectState=true;
		boolean groupFind=false;//是否已找到该分组
		for(PhotoItem item:items){
			if(picGroupkey.equals(item.groupKey)){
				groupFind=true;
				if(!TextUtils.isEmpty(item.path)&&!item.checked){
					selectState=false;
				}
			}else if(groupFind){
				break;//找到分组,遍历结束
			}
		}
		return selectState;
	}
	
	public PhotoItem getItemAt(int index){
		return items.get(index);
	}
	public void clearCache(){
		imageLoader.clear();
		System.gc();
	}
	/**
	 * Only members with a path change; pathless items keep their flag. Like isGroupChecked, this
	 * stops after the first contiguous run of the key.
	 */
	protected void setGroupChecked(String groupKey,boolean checked){
		boolean groupFind=false;//是否已找到该分组
		for(PhotoItem item:items){
			if(groupKey.equals(item.groupKey)){
				groupFind=true;
				if(!TextUtils.isEmpty(item.path)){
					item.checked=checked;//更新数据
				}
			}else if(groupFind){
				break;//找到分组,遍历结束
			}
		}
	}
	public void setItems(List<PhotoItem> flatList){
		items.clear();
		items.addAll(flatList);
		notifyDataSetChanged();
	}
	public ArrayList<PhotoItem> getItems() {
		return items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getItemAt(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View cached, ViewGroup container) {
		ItemHolder holder;
		// A new cell gets a fixed size from the activity's columnWidth and itemHeight, and its
		// holder is stored in the tag for later reuse.
		if(cached==null){
			cached=inflater.inflate(R.layout.func_item_simpic, null);
			AbsListView.LayoutParams lp=new AbsListView.LayoutParams(activity.columnWidth,activity.itemHeight);
			cached.setLayoutParams(lp);
			holder=new ItemHolder(this);
			holder.headerLayout=(RelativeLayout) cached.findViewById(R.id.fpclt_silding_header_layout);
			holder.selectLayout=(RelativeLayout) cached.findViewById(R.id.fpclt_item_select_layout);
			holder.titleView=(TextView) cached.findViewById(R.id.fpclt_item_header_date);
			holder.groupCheck=(ImageView) cached.findViewById(R.id.fpclt_item_group_check);
			holder.thumbView=(ImageView) cached.findViewById(R.id.fpclt_item_photoview);
			holder.selectIcon=(ImageView) cached.findViewById(R.id.fpclt_item_select_icon);
			cached.setTag(holder);
		}else{
			holder=(ItemHolder) cached.getTag();
		}
		PhotoItem item=getItemAt(index);
		if(item!=null){
			setCheckIcon(item,holder.selectIcon);
			//kind为该图片在相似分组中的序号
			if(item.kind==0){
				// kind 0 shows the date title, kind 2 shows the group check icon, and kind 1 or
				// any other value hides the header but keeps its space. For example, in a group of
				// five, only cells 0 and 2 show header content.
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(item.dateKey);
				holder.groupCheck.setVisibility(View.GONE);
			}else if(item.kind==1){
				holder.headerLayout.setVisibility(View.INVISIBLE);
			}else if(item.kind==2){
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.GONE);
				holder.groupCheck.setVisibility(View.VISIBLE);
				bindCheckIcon(item.groupKey,holder.groupCheck);
				// A fresh listener is attached on each bind because a reused cell may now show a
				// different group.
				holder.groupCheck.setOnClickListener(new CheckClickListener(this,holder,item));
			}else{
				holder.headerLayout.setVisibility(View.INVISIBLE);
			}
			if(item.path!=null){
				// The id:path tag marks which picture the cell shows. ThumbLoadCallback compares
				// against it so that a late bitmap meant for a recycled cell is dropped. A bitmap
				// returned directly by load is shown at once.
				String fmt=item.id+":"+item.path;
				holder.thumbView.setTag(fmt);
				Bitmap bitmap=imageLoader.load(fmt,new ThumbLoadCallback(this,holder));
				if(bitmap!=null){
					holder.thumbView.setImageBitmap(bitmap);
				}
			}
			// Items with a null or empty path get a blank, non-clickable cell with no select icon.
			// The empty tag keeps any pending thumbnail callback from matching.
			if(TextUtils.isEmpty(item.path)){
				holder.selectIcon.setVisibility(View.GONE);
				holder.thumbView.setImageDrawable(null);
				holder.thumbView.setTag("");
				holder.thumbView.setOnClickListener(null);
				holder.selectLayout.setOnClickListener(null);
			}else{
				holder.selectIcon.setVisibility(View.VISIBLE);
				holder.thumbView.setOnClickListener(new OpenPicListener(this,item));
				holder.selectLayout.setOnClickListener(new SelectClickListener(this,item));
			}
		}
		return cached;
	}
	
}
