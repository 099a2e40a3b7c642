package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.cache.ScanManager;

public class RescanPathTask extends ActionTask{
    private String path;
    public RescanPathTask(String param, String path) {
        super(param);
        this.path = path;
    }

    @Override
    protected Integer doAction() {
        // A null or empty path does nothing; otherwise ScanManager rescans it.
        if (path == null) return 0;
        if (path.equalsIgnoreCase("")) return 0;

        ScanManager.getInstance().rescanPath(path);
        return 0;
    }

}
