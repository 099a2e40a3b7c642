/*
 * Lists records of one kind, chosen by the kind intent extra, in groups shown by an expandable
 * IphoneTreeView. groups starts empty while a LoadDataTask is started, and initViews wires the
 * header, the select-all checkbox and a title for that kind. Items can be checked one at a time
 * through toggleLock or all together through the checkbox. Both paths keep each item's checked
 * flag, LockState and selectedCount in step, and both set changed. deleteRecords then removes
 * either the checked rows or every row through the ContentResolver. Leaving the screen returns
 * kind and deleteNum with RESULT_FIRST_USER.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;
import com.ralralia.cleanzzzz.lite.func.model.LockState;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoCleanListActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    static final String tag = AutoCleanListActivity.class.getSimpleName();

    Context context;
    String kind;

    CleanListAdapter adapter;

    /**
     * Number of checked items. It moves only when an item's check state actually flips, so it
     * stays equal to the count of checked flags.
     */
    int selectedCount;
    /**
     * Sent back to the caller as deleteNum by returnResult.
     */
    int deleteNum;
    /**
     * Fetched only when kind is clipboard; for every other kind it stays null.
     */
    ClipboardManager clipboard;
    List<ResultGroup> groups;
    IphoneTreeView treeView;
    /**
     * Becomes true once the user changes any item's check state. deleteRecords uses it to choose
     * between removing the checked rows and removing all rows.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        kind = getIntent().getStringExtra("kind");
        Log.i(tag, "kind:" + kind);

        // Without a kind the activity stays blank: no layout, no groups and no loading.
        if (TextUtils.isEmpty(kind))
            return;

        context = this;

        this.setContentView(R.layout.layout_autoclean_list);

        if (kind.equals("clipboard"))
            clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

        changed = false;

        groups = new ArrayList<ResultGroup>();
        new LoadDataTask(this).execute();

        initViews();

    }

    int[] titleIds = {R.string.pri_day_today, R.string.pri_day_yesterday,
            R.string.pri_day_older,};

    int[] otherIds = {R.string.res_other,};

    private void initViews() {
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.id_menu_button).setOnClickListener(this);
        findViewById(R.id.btn_toggle).setOnClickListener(this);
        CheckBox chk = (CheckBox) findViewById(R.id.ckb_all);
        chk.setOnCheckedChangeListener(this);

        findViewById(R.id.layout_title).setBackgroundColor(
                DisplayUtil.getThemeColor());

        treeView = (IphoneTreeView) findViewById(R.id.android_list);
        treeView.setHeaderView(getLayoutInflater().inflate(
                R.layout.ac_xlistview_header, treeView, false));
        treeView.setGroupIndicator(null);
        adapter = new CleanListAdapter(this);

        treeView.setAdapter(adapter);

        TextView tv = (TextView) findViewById(R.id.id_menu_button);
        String name = "";
        // A kind that matches none of these leaves the title empty. The first four comparisons
        // ignore case; the two Chrome kinds must match exactly.
        if (kind.equalsIgnoreCase("browse"))
            name = context.getResources().getString(R.string.text_browser);
        else if (kind.equalsIgnoreCase("search"))
            name = context.getResources().getString(R.string.text_searchbar);
        else if (kind.equalsIgnoreCase("bookmark"))
            name = context.getResources().getString(R.string.text_bookmark);
        else if (kind.equalsIgnoreCase("clipboard"))
            name = context.getResources().getString(R.string.text_clipboard);
        else if (kind.equals("chrome search"))
            name = context.getResources().getString(R.string.chrome_searchbar);
        else if (kind.equals("chrome browse"))
            name = context.getResources().getString(R.string.chrome_browser);
        tv.setText(name);
    }

    @SuppressLint("NewApi")
    private void clearAll() {
        try {
            clipboard.setText(null);
            groups.get(0).items.clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After user changes, each checked item is deleted on its own, using where with the item's id
     * as the only argument, and is then removed from its group. If nothing was checked, a tip is
     * shown. Without changes, selectionArgs is passed as the where clause with no arguments and
     * every group is emptied. Example: 3 checked out of 10 gives three delete calls and leaves 7
     * items.
     */
    final void deleteRecords(Uri uri, String where, String selectionArgs) {
        try {
            boolean showTips = false;
            if (changed) {
                // delete only the checked records; show a tip if none was deleted
                showTips = true;
                ContentResolver resolver = context.getContentResolver();
                for (ResultGroup group : groups) {
                    // Removing through the iterator keeps the loop valid while items are dropped.
                    for (Iterator<CleanItem> it = group.items.iterator(); it
                            .hasNext(); ) {
                        CleanItem item = it.next();
                        if (item.checked) {
                            resolver.delete(uri, where, new String[]{
                                    String.valueOf(item.id)
                            });
                            it.remove();
                            showTips = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                context.getContentResolver().delete(uri, selectionArgs, null);
                for (ResultGroup group : groups) {
                    group.items.clear();
                }
                adapter.notifyDataSetChanged();
            }
            if (showTips) {
                Toast.makeText(this, getString(R.string.shell_tips),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only when the first item of the first group is checked; otherwise it shows the tip.
     * An empty list throws inside the try, so nothing happens.
     */
    final void confirmDelete() {
        try {
            if (groups.get(0).items.get(0).checked)
                clearAll();
            else
                Toast.makeText(this, getString(R.string.shell_tips),
                        Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips WHITE to LOCK (checked, count up) or LOCK to WHITE (unchecked, count down). Any other
     * type is left as it is but still marks changed.
     */
    void toggleLock(CleanItem item) {
        if (item.type == LockState.WHITE) {
            item.type = LockState.LOCK;
            item.checked = true;
            selectedCount++;
        } else if (item.type == LockState.LOCK) {
            item.type = LockState.WHITE;
            item.checked = false;
            selectedCount--;
        }

        changed = true;
    }

    /**
     * A null url is ignored, and a failure to start the view intent is swallowed.
     */
    void openUrl(String url) {
        if (url == null)
            return;

        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Only sets the result; the callers finish the activity afterwards.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("kind", kind);
        Log.i(tag, "goback " + "delNum:" + selectedCount + ","
                + "deleteNum:" + deleteNum);
        intent.putExtra("deleteNum",
                deleteNum);
        setResult(RESULT_FIRST_USER, intent);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity.
        returnResult();
        super.onBackPressed();
    }

    /**
     * Applies the select-all box to every item. Items already in the requested state are skipped,
     * so selectedCount changes only for real flips. Example: with 5 items and 2 checked, checking
     * all raises the count by 3 and marks all five LOCK.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        for (Iterator<ResultGroup> it = groups.iterator(); it.hasNext(); ) {
            ResultGroup g = it.next();
            for (Iterator<CleanItem> iter = g.items.iterator(); iter.hasNext(); ) {
                CleanItem item = iter.next();
                if (item.checked == isChecked)
                    continue;
                changed = true;
                item.checked = isChecked;
                if (item.checked) {
                    ++selectedCount;
                    item.type = LockState.LOCK;
                } else {
                    --selectedCount;
                    item.type = LockState.WHITE;
                }
            }
        }
        Log.i(tag, "onCheckedChanged " + "delNum:"
                + selectedCount + "," + "deleteNum:" + deleteNum);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_back:
            case R.id.id_menu_button:
                returnResult();
                finish();
                break;

            case R.id.btn_toggle:
                // Posting defers CleanRunnable until the current click handling on this thread has
                // finished.
                new Handler().post(new CleanRunnable(this));
                break;

            default:
                break;
        }

    }
}
