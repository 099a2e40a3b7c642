/*
 * Counts six kinds of stored history: browser history, browser searches, Chrome searches, Chrome
 * browsing, bookmarks and photos. It posts one HistoryEvent for each nonzero count. Each count is
 * read in its own try block, so a failing read leaves its size at 0 and only skips that event.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.util.BrowserHistory;
import com.ralralia.cleanzzzz.lite.func.event.HistoryEvent;

public class HistoryScanAction extends ActionTask {

	public HistoryScanAction(String tag) {
		super(tag);
	}

	@Override
	protected Integer doAction() {

		int size = 0;

		try {
			size = BrowserHistory.getBrowseHistoryCount();
		} catch (Exception e) {
		}
		if (size > 0) {
			HistoryEvent event = new HistoryEvent("Browse History", "browse history", size);
			event.setType("browse");
			notifyEvent(event);
		}

		// Reset before each read so that a failed read cannot reuse the previous count.
		size = 0;
		try {
			size = BrowserHistory.getSearchHistoryCount();
		} catch (Exception e) {
		}
		if (size > 0) {
			HistoryEvent event = new HistoryEvent("Search History", "search history", size);
			event.setType("search");
			notifyEvent(event);
		}

		size = 0;
		try {
			size = BrowserHistory.getChromeSearchHistoryCount();
		} catch (Exception e) {
		}
		if (size > 0) {
			HistoryEvent event = new HistoryEvent("Chrome Search History", "chrome search history", size);
			event.setType("chrome search");
			notifyEvent(event);
		}

		size = 0;
		try {
			size = BrowserHistory.getChromeBrowseHistoryCount();
		} catch (Exception e) {
		}
		if (size > 0) {
			HistoryEvent event = new HistoryEvent("Chrome Browse History", "chrome browse history", size);
			event.setType("chrome browse");
			notifyEvent(event);
		}

		size = 0;
		try {
			size = BrowserHistory.getBookmarkCount();
		} catch (Exception e) {
		}
		if (size > 0) {
			HistoryEvent event = new HistoryEvent("Browse Bookmark", "browse bookmark", size);
			event.setType("bookmark");
			notifyEvent(event);
		}

		size = 0;
		try {
			// Images and photos are summed into one event; if either call throws, no assignment
			// happens and nothing is sent for both.
			size = BrowserHistory.getImageCount() + BrowserHistory.getPhotoCount();
		} catch (Exception e) {
		}
		if (size > 0) {
			HistoryEvent event = new HistoryEvent("Photo", "photo", size);
			event.setType("photo");
			notifyEvent(event);
		}
		// Returns the base 0 whatever was found.
		return super.doAction();
	}
}
