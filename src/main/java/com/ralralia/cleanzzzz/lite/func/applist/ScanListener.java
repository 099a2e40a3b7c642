package com.ralralia.cleanzzzz.lite.func.applist;

/**
 * Tells a screen what its module found: onScanEvent carries a step such as "mem" or "finished",
 * onMessage a change in the module's lists, onProgress a percentage.
 */
public interface ScanListener {

    public void onScanEvent(ScanEvent event);

    public void onMessage(String message);

    public void onProgress(int progress);
}
