package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.model.PackageInfo2;
import java.util.List;

public class RecordsEvent extends ActionEvent {
	private List<PackageInfo2> events;

	public RecordsEvent(List<PackageInfo2> events) {
		this.events = events;
	}

	public List<PackageInfo2> getEvents() {
		return events;
	}
}
