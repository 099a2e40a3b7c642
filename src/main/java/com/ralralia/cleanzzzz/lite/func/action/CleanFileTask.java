package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.FileDeletedEvent;

import java.io.File;

/**
 * Deletes one file or folder with all it holds, then reports it as a FileDeletedEvent.
 */
public class CleanFileTask extends ActionTask {

    private String path;
    private String name;

    public CleanFileTask(String tag, String path, String name) {
        super(tag);
        this.path = path;
        this.name = name;
    }

    @Override
    protected Integer doAction() {
        DeleteFilesAction.deleteRecursive(new File(path));
        notifyEvent(new FileDeletedEvent(name, path));
        return super.doAction();
    }
}
