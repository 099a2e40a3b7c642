package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.cache.ScanManager;

public class ClearSettingTask extends ActionTask{
    private String setting;
    public ClearSettingTask(String param, String setting) {
        super(param);
        this.setting = setting;
    }

    @Override
    protected Integer doAction() {
        // A null or empty setting does nothing; otherwise ScanManager rescans that path.
        if (setting == null) return 0;
        if (setting.equalsIgnoreCase("")) return 0;

        ScanManager.getInstance().rescanPath(setting);
        return 0;
    }

}
