/*
 * Lists the entries of a folder given by the "path" intent extra and lets the user select all
 * entries and delete the selected ones. navigateTo records the path in the static currentPath,
 * shows a shortened form of it, makes a new item list and starts FileScanTask with this activity.
 * Selection is kept in each FileItem's selected flag. Select-all and delete both change fileItems,
 * then hand the list back to FileListAdapter and notify it.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.action.DeleteFilesAction;
import com.ralralia.cleanzzzz.lite.func.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileBrowseActivity extends BaseActivity
  implements View.OnClickListener
{
  Context context;
  /**
   * Static, so it is shared by every instance of this activity and outlives each one; navigateTo
   * sets it before each scan.
   */
  public static String currentPath;
  String folderName;
  ListView fileList;
  FileListAdapter fileAdapter;
  private TextView pathView;
  TextView countView;
  private Button deleteButton;
  List<FileItem> fileItems;
  private static final String fileSeparator = File.separator;

  private static final String sdcardRoot = Environment.getExternalStorageDirectory().toString();

  private void navigateTo(String paramString)
  {
    currentPath = paramString;

    String str = shortenPath(currentPath);
    this.pathView.setText(str);

    // Each folder gets a fresh list; Collections.synchronizedList locks each single method call on
    // it.
    this.fileItems = Collections.synchronizedList(new ArrayList<FileItem>());

    new FileScanTask(this).execute(new Void[0]);
  }

  // Replaces the part between the fourth and the last '/' with "..."
  private static String shortenPath(String paramString)
  {
    System.out.println(paramString);

    // k keeps the index of the fourth '/', and j ends one past the last '/'. Example:
    // "/storage/emulated/0/Download/a/b.txt" becomes "/storage/emulated/0/.../b.txt".
    int k = -1;
    int j = 0;
    int count = 0;
    while (true)
    {
      int i = paramString.indexOf('/', j);
      if (i == -1)
        break;
      j = i + 1;
      if (++count == 4)
        k = i;
    }
    // A path with fewer than four slashes comes back unchanged. With exactly four, nothing is
    // dropped but "..." is still added: "/a/b/c/d" becomes "/a/b/c/.../d".
    if (count >= 4)
    {
      k++;
      paramString = paramString.substring(0, k) + "..." + paramString.substring(j - 1);
    }
    return paramString;
  }

  /**
   * Sets the content view itself, so it must run before any findViewById in this class.
   */
  private void initViews()
  {
    setContentView(R.layout.doc_ac_main);

    this.fileList = ((ListView)findViewById(R.id.file_list));
    this.countView = ((TextView)findViewById(R.id.file_count));

    findViewById(R.id.back_button).setOnClickListener(this);

    findViewById(R.id.not_exist_button).setOnClickListener(this);
    TextView title = (TextView) findViewById(R.id.doc_header_text);
    title.setText(R.string.junk_file_dao);
    title.setOnClickListener(this);

    this.pathView = ((TextView)findViewById(R.id.field_path));
    this.deleteButton = ((Button)findViewById(R.id.button_delete));
    this.deleteButton.setOnClickListener(this);

    this.fileAdapter = new FileListAdapter(this);
    this.fileList.setAdapter(this.fileAdapter);
  }

  /**
   * Does nothing while fileItems is null; otherwise every item takes the same flag and the adapter
   * gets the list again.
   */
  private void selectAll(boolean paramBoolean)
  {
    if (this.fileItems != null)
    {
      Iterator<FileItem> localIterator = this.fileItems.iterator();
      while (localIterator.hasNext())
      {
        FileItem localFileItem = localIterator.next();
        localFileItem.selected = paramBoolean;
      }
      this.fileAdapter.setItems(this.fileItems);
      this.fileAdapter.notifyDataSetChanged();
    }
  }

  // A selected folder goes with all it holds.
  private void deletePath(String paramString)
  {
    DeleteFilesAction.deleteRecursive(new File(paramString));
  }

  /**
   * Each header view is colored only if findViewById finds it in the current layout.
   */
  @Override
  protected void setThemeColor(int paramInt)
  {
    View localView1 = findViewById(R.id.disk_top_layout);
    if (localView1 != null)
      localView1.setBackgroundColor(paramInt);
    View localView2 = findViewById(R.id.file_top_layout);
    if (localView2 != null)
      localView2.setBackgroundColor(paramInt);
  }

  @Override
  public void onClick(View paramView)
  {
    if ((paramView.getId() == R.id.back_button) || (paramView.getId() == R.id.doc_header_text))
    {
      finish();
    }
    else if (paramView.getId() == R.id.not_exist_button)
    {
      // not_exist_button is a CheckBox, and its new checked state selects or clears every item.
      boolean bool = ((CheckBox)paramView).isChecked();
      selectAll(bool);
    }
    else if (paramView.getId() == R.id.button_delete)
    {
      // Selected items leave the list once they are gone from disk; one that could not be
      // deleted stays. The iterator's remove keeps the loop valid while removing.
      Iterator<FileItem> localIterator = this.fileItems.iterator();
      while (localIterator.hasNext())
      {
        FileItem localFileItem = localIterator.next();
        if (localFileItem.selected)
        {
          deletePath(localFileItem.path);
          if (!new File(localFileItem.path).exists())
            localIterator.remove();
        }
      }
      this.fileAdapter.setItems(this.fileItems);
      this.fileAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    String path = getIntent().getStringExtra("path");
    this.folderName = getIntent().getStringExtra("name");
    // Without a non-empty "path" extra, no layout is set and no scan starts, so the screen stays
    // blank.
    if (!TextUtils.isEmpty(path))
    {
      this.context = this;
      initViews();

      navigateTo(path);
    }
  }
}
