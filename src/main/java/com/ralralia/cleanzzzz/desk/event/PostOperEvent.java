/*
 * Wraps a list of ModuleStatistics; the getter returns the very list passed in, not a copy.
 */
package com.ralralia.cleanzzzz.desk.event;

import com.ralralia.cleanzzzz.stats.ModuleStatistics;
import java.util.List;

public class PostOperEvent {
	private List<ModuleStatistics> data;

	public PostOperEvent(List<ModuleStatistics> data) {
		this.data = data;
	}

	public List<ModuleStatistics> getData() {
		return data;
	}
}
