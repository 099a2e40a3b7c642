package com.ralralia.cleanzzzz.lite.func;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import com.sysinfo.memory.MemoryInfo;

/**
 * Samples the CPU load and the memory in use, hands both to the screen's CpuCallback and comes
 * back every two seconds until the screen finishes.
 */
class CpuRefreshTask implements Runnable {

	private final CpuMonitorActivity activity;
	private long lastBusy;
	private long lastTotal;

	CpuRefreshTask(CpuMonitorActivity activity) {
		this.activity = activity;
	}

	/**
	 * Percent of CPU time spent busy since the previous call, or since boot on the first. Reads the
	 * first /proc/stat line as ProcessCpuAction does: fields 2 to 8 are user, nice, system, idle,
	 * iowait, irq and softirq, and idle and iowait count as not busy. 0 when the file does not
	 * read or no time has passed.
	 */
	long readCpuLoad() {
		long busy = 0;
		long total = 0;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")),
					1000);
			String[] cpus = reader.readLine().split(" ");
			reader.close();
			for (int i = 2; i <= 8; i++) {
				long value = Long.parseLong(cpus[i]);
				total += value;
				if (i != 5 && i != 6) {
					busy += value;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		long load = total > lastTotal ? 100 * (busy - lastBusy) / (total - lastTotal) : 0;
		lastBusy = busy;
		lastTotal = total;
		return load;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		int memory = new MemoryInfo().getUsedPercent();
		activity.uiHandler.obtainMessage(0, (int) readCpuLoad(), memory).sendToTarget();
		activity.delayHandler.postDelayed(this, 2000L);
	}
}
