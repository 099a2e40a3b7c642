/*
 * Holds one active-app statistics entry as six plain fields whose accessors store and return
 * values without checks; strings start null and ints 0. createEncrypter satisfies StatRecord by
 * returning a new EncriptAppActive on each call, so code working with StatRecord gets the matching
 * type without knowing the subclass.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptAppActive;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;

public class ActiveStatistics extends StatRecord {
	private String name;
	private String title;
	private String detail;
	private String category;
	private int state;
	private int priority;

	public String getName() {
		return name;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getState() {
		return state;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public EncriptBase createEncrypter() {
		return new EncriptAppActive();
	}

}
