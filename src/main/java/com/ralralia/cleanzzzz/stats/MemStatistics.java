/*
 * Running memory figures for one named item: init starts a series from one value, addSample folds
 * in later ones by updating current, min, max, count and sum, and getAverage derives the mean.
 * createEncrypter returns a new EncriptAppMem on each call.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptAppMem;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;

public class MemStatistics extends StatRecord {
	private int level;
	private long current = 0;
	private long max = 0;
	private long min = 0;
	private int count = 0;
	private long sum = 0;
	private int pending = 0;
	private String name;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void addSample(long val) {
		current = val;
		count++;
		sum += val;
		// A min of 0 counts as unset, so the next sample takes its place: samples 0 then 40 leave
		// min at 40.
		if (min == 0) {
			min = val;
		}
		if (val < min) {
			min = val;
		}
		if (val > max) {
			max = val;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void init(String label, long val) {
		current = val;
		// Resets to a one-sample series: init("x", 50) then addSample(30) gives min 30, max 50,
		// sum 80 and average 40.
		max = min = val;
		count = 1;
		sum = val;
		this.name = label;
	}

	public String getName() {
		return name;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public long getCurrent() {
		return current;
	}

	public long getSum() {
		return sum;
	}

	public long getAverage() {
		// Integer division truncates: sum 101 over 2 samples gives 50; with no samples it returns
		// sum, which is then 0.
		return count > 0 ? sum / count : sum;
	}

	@Override
	public EncriptBase createEncrypter() {
		return new EncriptAppMem();
	}

}
