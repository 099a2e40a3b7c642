/*
 * Hosts the process list, with ProcessPresenter owning the ProcessCleaner that both this screen
 * and ProcessAdapter read. onCreate wires the cleaner's listener to this screen, gives it memory
 * info, then starts it and a memory clean; its events, messages and progress come back through the
 * ScanListener methods, and the first two redraw the totals and rows. The clean button starts
 * scanProcesses, and onDestroy stops the cleaner and empties the handler.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.func.applist.ProcessCleaner;
import com.ralralia.cleanzzzz.lite.func.applist.ScanEvent;
import com.ralralia.cleanzzzz.lite.func.applist.ScanListener;
import com.ralralia.cleanzzzz.lite.util.AppVersion;

/**
 * Running apps that are not whitelisted, with their memory (MainActivity's process button). Locked
 * apps start unselected; the button closes the selected ones and shows the memory freed.
 */
public class ProcessActivity extends BaseProcessActivity implements ScanListener, View.OnClickListener {

    /**
     * Package-visible because ProcessAdapter reaches the cleaner through it; it must exist before
     * the adapter draws, so onCreate creates it before the adapter.
     */
    ProcessPresenter presenter;
    private ProcessAdapter adapter;
    private TextView totalText;
    private TextView selectedText;
    private TextView freedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        applyThemeColor(R.id.process_header);
        totalText = (TextView) findViewById(R.id.process_total);
        selectedText = (TextView) findViewById(R.id.process_selected);
        freedText = (TextView) findViewById(R.id.process_freed);
        findViewById(R.id.process_clean).setOnClickListener(this);
        name = getString(R.string.running_process);
        summary = getString(R.string.res_caching);
        presenter = new ProcessPresenter(this);
        adapter = new ProcessAdapter(this);
        ((ListView) findViewById(R.id.process_list)).setAdapter(adapter);
        ProcessCleaner cleaner = presenter.cleaner;
        // Set before start and cleanMemory, so the events they raise reach this screen.
        cleaner.setListener(this);
        cleaner.setMemInfo(AppVersion.fetchMemInfo(this));
        cleaner.start();
        cleaner.cleanMemory();
        // Draws the totals once right away, before any event arrives.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from an app's details: its row goes when its process no longer runs.
        presenter.cleaner.reloadWhiteList();
    }

    @Override
    protected void onDestroy() {
        // The cleaner is stopped first, then removeCallbacksAndMessages(null) drops every queued
        // message and runnable of the inherited handler.
        presenter.cleaner.stop();
        handler.removeCallbacksAndMessages(null);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The button only asks the cleaner to scan; the texts change when its events come back
        // through onScanEvent.
        presenter.cleaner.scanProcesses();
    }

    /**
     * Rewrites the total and selected memory texts from the cleaner and redraws the rows; both
     * onScanEvent and onMessage end here.
     */
    private void refresh() {
        ProcessCleaner cleaner = presenter.cleaner;
        long selected = cleaner.getSelectedSize();
        totalText.setText(getString(R.string.process_total, Formatter.formatFileSize(this, cleaner.getTotalMemory())));
        selectedText.setText(getString(R.string.process_selected, Formatter.formatFileSize(this, selected)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScanEvent(ScanEvent event) {
        // Only a killed event updates the freed total; comparing from the constant gives false,
        // not an exception, when the type is null.
        if ("killed".equals(event.getType())) {
            freedText.setText(getString(R.string.res_done_size,
                    Formatter.formatFileSize(this, presenter.cleaner.getTotalFreed())));
        }
        refresh();
    }

    @Override
    public void onMessage(String message) {
        refresh();
    }

    @Override
    public void onProgress(int progress) {
        // Progress under 100 sends what 1 to the inherited handler, anything else sends 0: 40
        // sends 1, 100 sends 0.
        handler.sendEmptyMessage(progress < 100 ? 1 : 0);
    }
}
