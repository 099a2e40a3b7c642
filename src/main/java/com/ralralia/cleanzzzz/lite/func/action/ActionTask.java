/*
 * Base for background jobs run as Runnables: run() calls the subclass's doAction and, when a
 * ResultListener is set, reports start, result or failure to it. Subclasses publish their results
 * as events on the default EventBus through notifyEvent. A stop flag gates both running and
 * posting, so once it is set, later events are dropped and a rerun returns at once.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

public abstract class ActionTask implements Runnable {

    protected String tag;
    /**
     * When true, a completed run() leaves the task stopped, so calling run() again does nothing
     * until setStop(false).
     */
    protected boolean autoStop = true;
    protected String master = "";

    private String contentCode;

    private ResultListener actorStatus;
    private boolean isStop;

    public ActionTask(String tag) {
        this.tag = tag;
        actorStatus = null;
    }

    /**
     * Default result 0; subclasses end with super.doAction(), so they also return 0.
     */
    protected Integer doAction() {
        return 0;
    }

    public ActivityManager getActivityMgr() {
        return (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    public ResultListener getActorStatus() {
        return actorStatus;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getMaster() {
        return master;
    }

    public PackageManager getPackageMgr() {
        return BaseApplication.getInstance().getPackageManager();
    }

    public String getTag() {
        return tag;
    }

    public boolean isStop() {
        return isStop;
    }

    public void notifyEvent(ActionEvent event) {

        // A stopped task silently discards events; each posted event is stamped with this task's
        // content code, which is null if never set.
        if (!isStop()) {
            event.setContentCode(contentCode);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }

    }

    public void run() {

        if (isStop())
            return;

        Integer actResult = 0;

        // Exceptions and Errors from doAction are caught and reported only when a listener is set;
        // without one they propagate out of run() and isStop is not updated.
        if (actorStatus != null) {

            actorStatus.onItemFound(tag);
            try {
                actResult = doAction();
                actorStatus.onItemCounted(tag, actResult);
            } catch (Exception ex) {
                ex.printStackTrace();
                actorStatus.onItemDetailed(tag, ex.getClass().getName(),
                        ex.getMessage());
            } catch (Error e) {
                e.printStackTrace();
                actorStatus.onItemDetailed(tag, e.getClass().getName(),
                        e.getMessage());
            }
        } else {
            doAction();
        }
        isStop = autoStop;

    }

    public void setActorStatus(ResultListener actorStatus) {
        this.actorStatus = actorStatus;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setMaster(String pm) {
        master = pm;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

}
