/*
 * Timing record for one tagged, named item: addDuration counts a hit and adds milliseconds to a
 * running total, and getSeconds reports that total in whole seconds. The constructor zeroes the
 * boxed total so addDuration can unbox it straight away; tag, name and label start null.
 * createEncrypter returns a new EncriptAppRate on each call.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptAppRate;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;

public class RateStatistics extends StatRecord {

	private String tag;
	private String name;
	private String label;
	private int level;
	private int hits;
	private Long totalMs;
	private int score;
	private int limit;

	public RateStatistics() {
		level = 0;
		hits = 0;
		totalMs = 0L;

		score = 0;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void addDuration(long ms) {
		hits++;
		totalMs += ms;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Overwrites the counter that addDuration increments, without touching the total.
	 */
	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getHits() {
		return hits;
	}

	public int getLimit() {
		return limit;
	}

	public int getScore() {
		return score;
	}


	@Override
	public EncriptBase createEncrypter() {
		return new EncriptAppRate();
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Truncates toward zero: 2999 ms gives 2 seconds, 3000 ms gives 3.
	 */
	public int getSeconds() {
		return (int) (totalMs / 1000);
	}
}
