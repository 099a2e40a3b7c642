/*
 * Base for a module's item registry. It keeps items both in a list and in a key map, guarded by
 * lock. It owns an ActionExecutor whose results return through the ResultListener callbacks, and
 * it is subscribed to the EventBus between start and stop. Each instance tags its events with its
 * own hash code and handles only events carrying its tag or an empty one; a ConfigEvent's extra is
 * passed to onRefresh. The callbacks, onItemChanged and onRefresh are hooks that do nothing here.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.content.Context;

import com.ralralia.cleanzzzz.lite.func.action.ActionExecutor;
import com.ralralia.cleanzzzz.lite.func.action.ResultListener;
import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;
import com.ralralia.cleanzzzz.lite.func.event.ConfigEvent;
import com.ralralia.cleanzzzz.lite.func.model.BaseItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskRegistry implements ResultListener {

    protected Context context;
    protected Object lock;
    protected String tag = "";

    private List<BaseItem> items;
    private HashMap<String, BaseItem> itemMap;
    protected ActionExecutor scheduler;

    // set by stop() until the next start(): events are then neither handled nor posted
    protected boolean started;

    public TaskRegistry(Context context) {
        this.context = context;
        // The per-instance tag is given to the scheduler and stamped on posted events.
        // isForeignEvent uses it to tell this registry's events from another instance's.
        this.tag = String.valueOf(this.hashCode());
        this.scheduler = new ActionExecutor(this.tag);
        init();
    }

    public TaskRegistry(Context context, int timerValue) {
        this.context = context;
        this.tag = String.valueOf(this.hashCode());
        this.scheduler = new ActionExecutor(this.tag, timerValue);
        init();
    }

    /**
     * Returns the scheduler's running count, not a stored timer value.
     */
    protected int getTimerValue() {
        return scheduler.getRunningCount();
    }

    protected int getItemCount() {
        return items.size();
    }

    public boolean hasActiveItem() {
        boolean has = false;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).isSelected()) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Begins the module: it listens for events until stop(). Restarts the scheduler only if it is
     * shut down, whereas forceStop restarts it every time.
     */
    public void start() {
        // false here means running. The registration check makes repeated calls register only
        // once.
        started = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (scheduler.isShutdown()) {
            scheduler.restart();
        }
    }

    public void forceStop() {
        started = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scheduler.restart();
    }

    /**
     * Ends the module: shuts the scheduler and stops listening. started stays true until the next
     * start().
     */
    public void stop() {
        // A second stop call does nothing, because started is already true.
        if (!isStarted()) {
            started = true;
            scheduler.shutdown();
            EventBus.getDefault().unregister(this);
        }
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
            itemMap.clear();
        }
    }

    protected List<BaseItem> getActiveItems() {
        List<BaseItem> activeItems = new ArrayList<BaseItem>();
        synchronized (lock) {
            // Selected items are collected from last to first, so the result is in reverse order.
            for (int i = items.size() - 1; i >= 0 && i < items.size(); --i) {
                if (items.get(i).isSelected()) {
                    activeItems.add(items.get(i));
                }
            }
        }
        return activeItems;
    }

    protected List<BaseItem> getItems() {
        List<BaseItem> itemCopy = new ArrayList<BaseItem>();
        synchronized (lock) {
            itemCopy.addAll(items);
        }
        return itemCopy;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onItemFound(String title) {

    }

    @Override
    public void onItemCounted(String title, Integer total) {

    }

    @Override
    public void onItemDetailed(String title, String desc, String detail) {

    }

    // action -1 removes the item, 1 adds it
    public void updateItem(int action, String key, BaseItem task) {
        // -1 removes from both the map and the list, 1 adds to both, and any other value changes
        // nothing. onItemChanged is called in every case. Adding the same key twice keeps one map
        // entry but two list entries.
        if (action == -1) {
            synchronized (lock) {
                itemMap.remove(key);
                items.remove(task);
            }
        } else if (action == 1) {
            synchronized (lock) {
                itemMap.put(key, task);
                items.add(task);
            }
        }
        onItemChanged(key);
    }

    protected void onItemChanged(String key) {

    }

    // stamps the event with this registry's tag before posting it
    protected void postEvent(ActionEvent ev) {
        // Nothing is posted while stopped.
        if (!isStarted()) {
            ev.setTag(tag);
            EventBus.getDefault().post(ev);
        }
    }

    protected void addItem(String key, BaseItem task) {
        updateItem(1, key, task);
    }

    protected BaseItem getItem(String key) {
        return itemMap.get(key);
    }

    /**
     * Map only: the item is not in the list, so getItems, getActiveItems and getItemCount leave it
     * out, and onItemChanged is not called.
     */
    protected void putItem(String key, BaseItem task) {
        synchronized (lock) {
            itemMap.put(key, task);
        }
    }

    protected void removeItem(String key, BaseItem task) {
        updateItem(-1, key, task);
    }

    protected boolean isForeignEvent(ActionEvent ev) {
        // An empty tag counts as addressed to every registry. For example, an event tagged with
        // another instance's hash code is foreign.
        return !"".equals(ev.getTag()) && !ev.getTag().equals(tag);
    }

    protected void init() {
        lock = new Object();
        itemMap = new HashMap<String, BaseItem>();
        items = new ArrayList<BaseItem>();
        // Both constructors call this, so the map, list and lock exist before any scheduler result
        // comes back through these callbacks.
        scheduler.setListener(this);
    }

    public void onEvent(ConfigEvent ev) {
        // Handled only while running and for this registry's own or untagged events.
        if (!started && !isForeignEvent(ev)) {
            onRefresh(ev.getExtra());
        }
    }

    /**
     * Receives the extra of a ConfigEvent that requestPkgAction or requestPkgDetail queued.
     */
    protected void onRefresh(String extra) {
    }

}
