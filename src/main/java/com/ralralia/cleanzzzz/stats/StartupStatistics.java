/*
 * Startup record of a count and a delay as plain ints, both 0 until set, with no unit or range
 * enforced; createEncrypter returns a new EncriptAppStartup on each call.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.EncriptAppStartup;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;

public class StartupStatistics extends StatRecord {
	private int count;
	private int delay;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	@Override
	public EncriptBase createEncrypter() {
		return new EncriptAppStartup();
	}
}
