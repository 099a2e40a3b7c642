package com.ralralia.cleanzzzz.lite.func;

import com.ralralia.cleanzzzz.lite.func.applist.ProcessCleaner;
import com.ralralia.cleanzzzz.lite.func.dialog.DialogManager;
import com.ralralia.cleanzzzz.lite.func.model.AppItem;

/**
 * The process screen's module and dialogs: a row's tag opens the app's dialog (whitelist, stop,
 * details) over the screen's ProcessCleaner.
 */
class ProcessPresenter {

    final ProcessCleaner cleaner;
    private final DialogManager dialogManager;

    ProcessPresenter(ProcessActivity activity) {
        cleaner = new ProcessCleaner(activity);
        dialogManager = new DialogManager(activity);
    }

    void onTagClick(AppItem item) {
        dialogManager.showFileGroupDialog(cleaner, item);
    }
}
