/*
 * Lists packages and their components in an IphoneTreeView backed by JunkTreeAdapter. onCreateView
 * keeps the inflater and creates the DialogManager, initViews looks up the views and attaches the
 * adapter, and loadData starts a LoadJunkTask whose result either fills the adapter or shows the
 * empty hint. The adapter uses this fragment's inflater, dialogs and handler, so onCreateView must
 * have run before any rows are built.
 */
package com.ralralia.cleanzzzz.lite.junk;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.btows.dragexlist.widget.IphoneTreeView;
import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;

public class JunkFragment extends BaseFragment implements View.OnClickListener {

    LayoutInflater inflater;
    IphoneTreeView treeView;
    RelativeLayout loadingLayout;
    private LinearLayout footerLayout;
    private Button cleanButton;

    DialogManager dialogs;
    JunkTreeAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment;
     * JunkTreeAdapter passes it to DialogManager for toggle results.
     */
    Handler handler = new Handler();
    View emptyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, boolean saveState) {
        this.inflater = inflater;
        dialogs = new DialogManager(getActivity());
        View view = inflater.inflate(R.layout.lite_fragment_app_junk, container, false);
        return view;
    }

    @Override
    protected void loadData() {
        LoadJunkTask task = new LoadJunkTask(this);
        task.execute();
    }

    @Override
    protected void initViews(View view) {
        treeView = (IphoneTreeView) view.findViewById(R.id.treeView);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
        footerLayout = (LinearLayout) view.findViewById(R.id.lite_footer_layout);
        cleanButton = (Button) view.findViewById(R.id.btnClean);
        cleanButton.setOnClickListener(this);
        emptyView = view.findViewById(R.id.empty_hint);

        // The header uses the group layout so the tree view can draw a group title above the list;
        // JunkTreeAdapter.bindGroupView fills it in.
        View headerView = inflater.inflate(R.layout.lite_junk_component_group, treeView, false);
        treeView.setHeaderView(headerView);
        treeView.setGroupIndicator(null);

        adapter = new JunkTreeAdapter(this, treeView);
        treeView.setAdapter(adapter);
    }

    @Override
    protected void refresh() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClean) {

        }
    }
}
