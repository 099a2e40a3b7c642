package com.ralralia.cleanzzzz.lite.util;

/**
 * A snapshot of the device memory (AppVersion.fetchMemInfo). Memory freed by a boost since the
 * snapshot, and the memory of processes restarted right after being cleaned (setProcessMem),
 * count as free, so the used percent shows the gain of the last clean.
 */
public class MemInfo {

	long totalMem;
	long availMem;
	private long processMem;
	private long freedMem;

	public MemInfo() {
	}

	public void setProcessMem(long mem) {
		processMem = mem;
	}

	public void addFreeMemory(long size) {
		freedMem += size;
	}

	/**
	 * Bytes in use, 0 and above.
	 */
	public long getMemUsage() {
		long used = totalMem - availMem - processMem - freedMem;
		return used < 0 ? 0 : used;
	}

	/**
	 * 0 to 100; 0 while no snapshot has been taken.
	 */
	public int getUsedPercent() {
		if (totalMem <= 0) {
			return 0;
		}
		return (int) (getMemUsage() * 100 / totalMem);
	}
}
