/*
 * Callbacks for a found item, an item with a count, and an item with a detail and an extra string.
 */
package com.ralralia.cleanzzzz.lite.func.action;

public abstract interface ResultListener {

    public abstract void onItemFound(String item);

    public abstract void onItemCounted(String item, Integer count);

    public abstract void onItemDetailed(String item, String detail, String extra);
}
