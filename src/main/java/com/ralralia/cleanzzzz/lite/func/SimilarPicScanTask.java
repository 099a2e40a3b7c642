/*
 * Finds groups of similar JPEG and PNG images on a background thread and feeds them to
 * SimilarPicActivity. Images over 30 KB are read from MediaStore and bucketed by the activity's
 * date format of their modification time. Within each bucket, images are hashed with ImageHasher
 * and regrouped by equal hammingDistance values, and each new group is padded. Progress is shared
 * through the activity's progressMax, progressValue, sizeSummary and scanning fields, which
 * ProgressUpdater polls; clearing scanning stops the scan early. Partial lists are published as
 * groups complete, and showResult puts the final list in the grid.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.cache.ImageHasher;
import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描图片比较相似图片结果
 *
 */
class SimilarPicScanTask extends AsyncTask<Void, Object, List<PhotoItem>> {
	private ImageHasher hasher=ImageHasher.getInstance();
	final SimilarPicActivity activity;
	private ContentResolver resolver;
	/**
	 * 按日期分组相册Map, 索引为Map<String,List<PhotoItem>>
	 */
	private Map<String, List<PhotoItem>> groupMap = new HashMap<String, List<PhotoItem>>();

	/**
	 * Sets scanning before the task runs, shows the progress bar and posts the first
	 * ProgressUpdater run 300 ms ahead; it keeps reposting itself while scanning stays true.
	 */
	public SimilarPicScanTask(SimilarPicActivity activity) {
		super();
		this.activity = activity;
		activity.scanning=true;
		activity.progressBar.setVisibility(View.VISIBLE);
		resolver=activity.getContentResolver();
		activity.handler.postDelayed(new ProgressUpdater(this,activity),300);
	}
	
	/**
	 * Rebuilds flatList from scratch on every call. Group keys are sorted with PicPathComparator
	 * and each group's items are appended in order, so every group stays contiguous as
	 * SimilarPicAdapter needs.
	 */
	private void flattenGroups(Map<String, List<PhotoItem>> groupMap,List<PhotoItem> flatList,PicPathComparator comparator) {
		String[] keys=new String[groupMap.keySet().size()];
		groupMap.keySet().toArray(keys);
		Arrays.sort(keys,comparator);//分组排序
		flatList.clear();
		for(String key:keys){
			List<PhotoItem> group=groupMap.get(key);
			flatList.addAll(flatList.size(), group);
		}
	}
	/**
	 * 扫描图片
	 */
	protected List<PhotoItem> scanImages(Void... params) {
		// progressMax becomes the progress maximum: 10 per date group plus 1 per image. progressValue
		// becomes the progress value: 10 per date group plus 1 per hashed image. For date groups
		// of 3 and 1 images, the maximum is 24 and the final progress is 23.
		activity.progressMax=0;
		activity.progressValue = 0;
		// Reads only image/jpeg and image/png rows, ordered by modification date.
		Cursor cursor = MediaStore.Images.Media.query(activity
					.getContentResolver(),				
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					null,
					"mime_type=? or mime_type=?", 
					new String[] { "image/jpeg", "image/png" },
					MediaStore.Images.Media.DATE_MODIFIED);
		// A null cursor makes the task return null; showResult then only hides the progress bar
		// and clears scanning.
		if(cursor!=null){
			while (cursor.moveToNext()) {
				//数据提取
				int id=cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				File imageFile = new File(path);
				// Rows whose file no longer exists, and files of 30720 bytes or less, are skipped.
				if (!imageFile.exists())
					continue;
				long length = imageFile.length();
				//筛选图片大小
				if (length <= 30 * 1024)
					continue;
				//图片索引、构造
				long lastMod = imageFile.lastModified();
				String dateKey = activity.dateFormat.format(new Date(lastMod));
				// Only images that share a date key are ever compared with one another.
				List<PhotoItem> group = groupMap.get(dateKey);
				if (group == null) {
					group = new ArrayList<PhotoItem>();
					groupMap.put(dateKey, group);
					activity.progressMax+=10;
				}
				activity.sizeSummary=imageFile.getName();
				activity.progressMax++;
				group.add(new PhotoItem(id,imageFile.getName(),
						imageFile.getPath(), length, lastMod,
						dateKey));
				// If scanning is cleared, reading stops. The loops below also stop, and the groups
				// built so far are still returned.
				if(!activity.scanning){
					break;
				}
			}
			cursor.close();
			PicPathComparator comparator=new PicPathComparator(activity);
			List<PhotoItem>flatList = new ArrayList<PhotoItem>();
			Map<String,List<PhotoItem>> flatMap=new HashMap<String,List<PhotoItem>>();
			// Date buckets are visited in HashMap order. Buckets with one image still count toward
			// progress but are not hashed.
			for (String key : groupMap.keySet()) {
				List<PhotoItem> group = groupMap.get(key);
				activity.progressValue+=10;
				if (group.size() <= 1)
					continue;
				if(!activity.scanning){
					break;
				}
				activity.sizeSummary=key;
				int length=group.size();
				long []hashList=new long [length];
				int []distanceArray=new int[length];
				// If scanning is cleared partway through, the remaining hashList entries stay 0.
				for(int i=0;i<length&&activity.scanning;i++){
					PhotoItem item=group.get(i);
					activity.sizeSummary=item.name;
					activity.progressValue++;
					item.hash=hasher.getCachedPhash(resolver, item.id, item.path);
					hashList[i]=item.hash;
				}
				// distanceArray receives one value per image, and the return value bounds the loop
				// below. Images with value 0 are never grouped because the loop starts at 1.
				int maxDistance=hasher.hammingDistance(hashList,distanceArray,10);
				PhotoItem lowerItem=null;//上层的基本图片(最小的为lowerItem)
				// For each value i, all images whose value equals i form one group keyed by the
				// first such image's date key, two underscores and file name. kind records each
				// image's position, e.g. three images at value 2 get kinds 0, 1 and 2.
				for(int i=1;i<=maxDistance&&activity.scanning;i++){
					
					for(int j=0;j<length;j++){
						if(distanceArray[j]==i){
							PhotoItem item=group.get(j);
							activity.sizeSummary=item.name;
							if(lowerItem==null){
								lowerItem=item;
							}
							item.groupKey=lowerItem.dateKey+"__"+lowerItem.name;
							//分组图片
							List<PhotoItem> subGroup = flatMap.get(item.groupKey);
							if (subGroup == null) {
								subGroup = new ArrayList<PhotoItem>();
								flatMap.put(item.groupKey, subGroup);
							}
							item.kind=subGroup.size();
							subGroup.add(item);
						}
					}
					if(lowerItem!=null){
						List<PhotoItem> subGroup = flatMap.get(lowerItem.groupKey);
						// Groups of two or more are padded with pathless items built with the
						// current size, e.g. a group of 4 gets two added with 4 and then 5. A
						// group of one is not padded but still ends up in the flat list.
						if(subGroup!=null&&subGroup.size()>1){
							//补齐为3的倍数
							int sizeMod3=subGroup.size()%3;
							if(sizeMod3==1){
								subGroup.add(new PhotoItem(lowerItem.groupKey, subGroup.size()));
								subGroup.add(new PhotoItem(lowerItem.groupKey, subGroup.size()));
							}else if(sizeMod3==2){
								subGroup.add(new PhotoItem(lowerItem.groupKey, subGroup.size()));
							}
						}
						//新组完整后并入主列表
						flattenGroups(flatMap, flatList, comparator);
						// A copy is published so the UI never reads flatList while it is being
						// rebuilt. The second value is the share of distance values done, e.g. i=2
						// of 4 gives 50.
						publishProgress(new ArrayList<PhotoItem>(flatList),i*100/maxDistance);
						// Clearing lowerItem makes the next distance value start a new group.
						lowerItem=null;
					}
				}
			}
			flattenGroups(flatMap, flatList, comparator);
			return flatList;
		}
		return null;
	}
	
	/**
	 * Runs after the scan and clears scanning, which stops ProgressUpdater from reposting. It then
	 * shows either the empty hint or the results, and tags the scan button del with delete text so
	 * the next press deletes.
	 */
	protected void showResult(List<PhotoItem> flatList){
		Log.i("tttttttttttttttttttt","onPostExecute");
		activity.progressBar.setVisibility(View.GONE);
		activity.scanning=false;
		if (flatList != null) {
			if (flatList.isEmpty()) {
				activity.gridView.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.GONE);
				activity.sizeSummary=activity.getString(R.string.fpcm_empty_hint);
				activity.sizeText.setText(activity.sizeSummary);
				activity.emptyText.setText(R.string.fpcm_empty_hint);
				activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				activity.showTotalSize(flatList);
				activity.adapter.setItems(flatList);
				activity.gridView.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setVisibility(View.GONE);
				activity.scanButton.setTag("del");// 标识删除操作
				activity.scanButton.setText(R.string.fpcm_del);
			}
		}
	}
	
	@Override
	protected List<PhotoItem> doInBackground(Void... params) {
		return scanImages(params);
	}
	
	@Override
	protected void onPostExecute(List<PhotoItem> result) {
		showResult(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onProgressUpdate(Object... values) {
		// Expects exactly the copied list and the percentage from publishProgress; an empty
		// partial list leaves the grid as it was.
		if(values!=null&&values.length==2){
			Log.i("tttttttttttttttttttt","onProgressUpdate");
			List<PhotoItem> flatList=(List<PhotoItem>) values[0];
			int progress=(int) values[1];
			if (flatList != null&&!flatList.isEmpty()) {
				activity.adapter.setItems(flatList);
				activity.gridView.setVisibility(View.VISIBLE);
				activity.emptyText.setVisibility(View.GONE);
			}
		}
	}
	
}
