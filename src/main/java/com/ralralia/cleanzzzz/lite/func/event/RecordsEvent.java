/*
 * Event carrying a list of SoftCacheInfo records, stored and returned as the same list object.
 */
package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.model.SoftCacheInfo;
import java.util.List;

public class RecordsEvent extends ActionEvent {
	private List<SoftCacheInfo> events;

	public RecordsEvent(List<SoftCacheInfo> events) {
		this.events = events;
	}

	public List<SoftCacheInfo> getEvents() {
		return events;
	}
}
