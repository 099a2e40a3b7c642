package com.ralralia.cleanzzzz.statistics;

import com.ralralia.cleanzzzz.stats.StatRecord;

public class EventPostDbHttp {
	private StatRecord data;

	public EventPostDbHttp(StatRecord data) {
		this.data = data;
	}

	public StatRecord getData() {
		return data;
	}
}
