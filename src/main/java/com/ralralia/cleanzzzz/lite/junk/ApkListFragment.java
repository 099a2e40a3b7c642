package com.ralralia.cleanzzzz.lite.junk;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.func.applist.ScanTask;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;

/**
 * Lists the APK files on the storage that its ScanTask finds, each with its size and whether its
 * package is installed and enabled. The check box ticks a row; a row tap opens the file's dialog
 * (install or delete).
 */
public class ApkListFragment extends BaseFragment implements ScanListener {

    ScanTask scanTask;
    DialogManager dialogManager;
    IphoneTreeView treeView;
    ApkListAdapter adapter;

    /**
     * Default and explicitly enabled states both count as enabled; a package that is not
     * installed does not. Without a class name the package itself is asked.
     */
    static boolean isComponentEnabled(ApkListFragment fragment, String pkg, String cls) {
        PackageManager pm = fragment.getActivity().getPackageManager();
        try {
            int setting = cls == null ? pm.getApplicationEnabledSetting(pkg)
                    : pm.getComponentEnabledSetting(new ComponentName(pkg, cls));
            return setting <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, boolean saveState) {
        scanTask = new ScanTask(getActivity(), "apk");
        dialogManager = new DialogManager(getActivity());
        return inflater.inflate(R.layout.lite_fragment_apk_list, container, false);
    }

    @Override
    protected void initViews(View view) {
        treeView = (IphoneTreeView) view.findViewById(R.id.treeView);
        treeView.setHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.lite_main_item_rubishgroup, treeView, false));
        treeView.setGroupIndicator(null);
        adapter = new ApkListAdapter(this, scanTask.getQueue(), treeView);
        treeView.setAdapter(adapter);
        treeView.expandAllGroups();
    }

    @Override
    protected void loadData() {
        scanTask.setListener(this);
        scanTask.start();
        scanTask.requestPkgDetail();
    }

    // an APK installed from the dialog shows its state on return
    @Override
    protected void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        scanTask.stop();
        super.onDestroy();
    }

    @Override
    public void onScanEvent(ScanEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String message) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int progress) {
    }
}
