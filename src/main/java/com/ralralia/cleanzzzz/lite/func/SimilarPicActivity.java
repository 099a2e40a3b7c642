/*
 * Finds groups of similar photos, shows them in a three-column grid and deletes the ones the user
 * checks. onCreate sizes the cells from the screen, attaches a SimilarPicAdapter and starts a
 * SimilarPicScanTask bound to this activity. groupAndDelete rebuilds the adapter's list: it groups
 * items by groupKey, keeps only groups of two or more, pads each to a multiple of three and orders
 * the groups with PicPathComparator. The scan button first switches to delete mode and then
 * deletes checked photos; after a pause, onResume regroups and drops files that no longer exist.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.model.PhotoItem;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimilarPicActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    GridView gridView;

    SimilarPicAdapter adapter;

    Button scanButton;

    /** The date format of the picture. */
    DateFormat dateFormat;

    LinearLayout contentLayout;

    ProgressBar progressBar;

    TextView emptyText;

    TextView sizeText;
    /**
     * Last formatted total-size text; empty until showTotalSize runs.
     */
    String sizeSummary = "";

    Handler handler = new Handler();

    boolean scanning = false;

    int progressMax = 0;

    int progressValue = 0;

    /**
     * The width and height of each thumbnail cell.
     */
    int columnWidth, itemHeight;

    /**
     * Cleared in onPause, so onResume can tell a return after a pause from the first start.
     */
    private boolean resumed = true;

    private SimilarPicScanTask scanTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.similarpic_layout);

        context = SimilarPicActivity.this;

        BaseApplication sysApp = BaseApplication.getInstance();

        // The shorter screen side sets the cell size; if that side is 1080 pixels and dpToPx gives
        // 60 for 20dp and 90 for 30dp, columnWidth is (1080 - 60) / 3 = 340 and itemHeight is 340
        // + 90 = 430.
        int size = Math.min(sysApp.getScreenWidth(), sysApp.getScreenHeight());
        int pre = DisplayUtil.dpToPx(this, 20.0F);
        columnWidth = (size - pre) / 3;
        itemHeight = columnWidth + DisplayUtil.dpToPx(this, 30.0F);

        gridView = (GridView) findViewById(R.id.similarpics);

        scanButton = (Button) findViewById(R.id.similarpics_layout_scan);
        // The "scan" tag marks the button's first state; onClick moves it to "del".
        scanButton.setTag("scan");
        scanButton.setOnClickListener(this);

        adapter = new SimilarPicAdapter(this);
        gridView.setAdapter(adapter);

        // Month and day are written without leading zeros.
        dateFormat = new SimpleDateFormat("yyyy-M-d");

        // back buttons of the title bar
        findViewById(R.id.layout_iv).setOnClickListener(this);
        findViewById(R.id.app_tv_title).setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        emptyText = (TextView) findViewById(R.id.similarpics_layout_empty);

        sizeText = (TextView) findViewById(R.id.similarpics_layout_size);
        sizeText.setText(getString(R.string.similarphoto_tips));

        progressBar = (ProgressBar) findViewById(R.id.similarpics_layout_progress);

        scanTask = new SimilarPicScanTask(this);
        scanTask.execute();
    }

    void showTotalSize(List<PhotoItem> result) {
        long size = 0;
        // Sums the size of every item in the given list, placeholders included, and shows the
        // total through the similarpic_result_size_info string.
        for (int i = 0; i < result.size(); i++) {
            PhotoItem item = result.get(i);
            size += item.size;
        }
        sizeSummary = String.format(getString(R.string.similarpic_result_size_info), Formatter.formatFileSize(this, size));
        sizeText.setText(sizeSummary);
    }

    private void reloadResults() {
        // Runs only when the adapter already holds items; passing true drops items whose files are
        // gone and regroups, without deleting anything.
        if (adapter != null && adapter.getCount() != 0) {
            groupAndDelete(true);
            showTotalSize(adapter.getItems());
        }
    }

    boolean loading = false;

    /**
     * Regroups the adapter's items, dropping missing files when {@code scanning}
     * is true and deleting the selected pictures otherwise.
     *
     * @param scanning
     */
    private void groupAndDelete(boolean scanning) {
        // Re-entry guard; every return path below sets loading back to false.
        if (loading)
            return;
        loading = true;

        if (adapter.getCount() <= 0) {
            showEmpty();
            loading = false;
            return;
        }

        List<PhotoItem> items = new ArrayList<PhotoItem>();
        items.addAll(adapter.getItems());
        Map<String, List<PhotoItem>> map = new HashMap<String, List<PhotoItem>>();
        Iterator<PhotoItem> ite = items.iterator();
        while (ite.hasNext()) {
            PhotoItem item = ite.next();
            // Items with no path are dropped in both modes.
            if (TextUtils.isEmpty(item.path)) {
                ite.remove();
                continue;
            }
            if (scanning) {
                File f = new File(item.path);
                if (!f.exists()) {
                    ite.remove();
                    continue;
                }

                List<PhotoItem> itemList = map.get(item.groupKey);
                if (itemList == null) {
                    itemList = new ArrayList<PhotoItem>();
                    map.put(item.groupKey, itemList);
                }
                // kind is the item's position within its group, in the order the items are
                // met.
                item.kind = itemList.size();
                itemList.add(item);
            } else {
                if (item.checked) {
                    // The MediaStore row is deleted by id before the file itself; the item leaves
                    // the list whether or not file.delete succeeds.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + item.id, null);
                    File file = new File(item.path);
                    boolean isDeleted = file.delete();
                    Log.i("test", "isDeleted:" + isDeleted);
                    ite.remove();
                } else {
                    List<PhotoItem> itemList = map.get(item.groupKey);
                    if (itemList == null) {
                        itemList = new ArrayList<PhotoItem>();
                        map.put(item.groupKey, itemList);
                    }
                    item.kind = itemList.size();
                    itemList.add(item);
                }
            }
        }

        if (map.isEmpty()) {
            showEmpty();
            loading = false;
            return;
        }
        List<String> keys = new ArrayList<String>();
        Iterator<String> it = map.keySet().iterator();

        while (it.hasNext()) {
            String key = it.next();
            List<PhotoItem> itemList = map.get(key);
            if (itemList == null) {
                continue;
            }

            int children = itemList.size();
            // Groups of one stay in the map but are left out of keys, so they never reach the
            // grid.
            if (children < 2) {
                continue;
            }
            keys.add(key);
            // Pads each group to a multiple of three so it fills whole rows of the three-column
            // grid: 4 items, remainder 1, gain two placeholders to make 6; 5 items gain one; 3
            // gain none. Each placeholder carries the group key and the next index.
            int remainder = children % 3;
            if (remainder == 1) {
                itemList.add(new PhotoItem(key, itemList.size()));
                itemList.add(new PhotoItem(key, itemList.size()));
            } else if (remainder == 2) {
                itemList.add(new PhotoItem(key, itemList.size()));
            }
        }

        if (keys.isEmpty()) {
            showEmpty();
            loading = false;
            return;
        }

        String[] keyStrings = new String[keys.size()];
        keys.toArray(keyStrings);
        PicPathComparator comparator = new PicPathComparator(this);
        // Group order comes from PicPathComparator; items keep their order inside each group, and
        // groups are appended one after another.
        Arrays.sort(keyStrings, comparator);
        List<PhotoItem> totalResult = new ArrayList<PhotoItem>();
        for (String key : keyStrings) {
            List<PhotoItem> itemList = map.get(key);
            totalResult.addAll(totalResult.size(), itemList);
        }

        if (totalResult == null || totalResult.isEmpty()) {
            showEmpty();
            loading = false;
            return;
        }
        adapter.setItems(totalResult);
        loading = false;
    }

    private void showEmpty() {
        gridView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyText.setText(R.string.photos_empty_tip);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.similarpics_layout_scan) {
            // The first press only switches to delete mode; each later press deletes the checked
            // photos and recomputes the size.
            if ("scan".equals(v.getTag())) {
                scanning = false;
                v.setTag("del");
                scanButton.setText(R.string.similarpics_delete_btn_text);
            } else if ("del".equals(v.getTag())) {
                groupAndDelete(false);
                showTotalSize(adapter.getItems());
            }
        } else if (v.getId() == R.id.layout_iv || v.getId() == R.id.app_tv_title) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            // cancel(true) lets the running scan be interrupted when the activity is destroyed.
            scanTask.cancel(true);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Regroups only after onPause has cleared resumed, so the first resume after onCreate
        // skips it.
        if (!resumed) {
            reloadResults();
            resumed = false;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (adapter != null) {
            adapter.clearCache();
        }
        if (scanning)
            scanning = false;
        super.onStop();
    }
}
