/*
 * Runs ActionTask jobs on a fixed thread pool and relays their callbacks to one optional
 * ResultListener. submit tags each task with the content code and registers the executor on it.
 * Found callbacks raise runningCount and counted or detailed callbacks lower it, so the count
 * tracks items found but not yet finished. stopAll marks every tracked task stopped and makes
 * later submits and callbacks no-ops until restart builds a new pool and clears the flag.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActionExecutor implements ResultListener {

	protected ExecutorService executor;

	private ResultListener listener;

	private int threadCount = 0;

	/**
	 * Tasks submitted since the last stopAll, kept so they can be told to stop.
	 */
	protected List<ActionTask> tasks;

	protected int runningCount = 0;
	/**
	 * Guards the runningCount updates made in the callbacks.
	 */
	protected Object lock;
	private boolean stopped = false;
	private String contentCode;

	public ActionExecutor(String contentCode) {
		// threadCount is still 0 here, so the count comes from the processor number and is then
		// stored.
		threadCount = this.computeThreadCount();
		initPool();
		this.contentCode = contentCode;
	}

	public ActionExecutor(String contentCode, int numThreads) {
		this.threadCount = numThreads;
		initPool();
		this.contentCode = contentCode;
	}

	private void initPool() {
		tasks = new ArrayList<ActionTask>();
		// newFixedThreadPool rejects a count below 1, so numThreads must be positive.
		executor = Executors.newFixedThreadPool(threadCount);
		lock = new Object();
	}

	public void stopAll() {
		stopped = true;
		for (int i = 0; i < tasks.size(); i++) {
			tasks.get(i).setStop(true);
		}
		tasks.clear();
		runningCount = 0;
	}

	public synchronized void submit(ActionTask task) {
		if (stopped) {
			return;
		}
		task.setContentCode(contentCode);
		task.setActorStatus(this);
		tasks.add(task);
		executor.submit(task);
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemFound(String itemCode) {
		if (stopped) {
			return;
		}
		synchronized (lock) {
			runningCount++;
		}
		if (listener != null) {
			listener.onItemFound(itemCode);
		}
	}

	@Override
	public void onItemCounted(String itemCode, Integer sum) {
		if (stopped) {
			return;
		}
		// Clamped at zero so a finish callback without a matching found callback cannot drive the
		// count negative.
		synchronized (lock) {
			runningCount--;
			if (runningCount < 0) {
				runningCount = 0;
			}
		}
		if (listener != null) {
			listener.onItemCounted(itemCode, sum);
		}
	}

	@Override
	public void onItemDetailed(String itemCode, String itemId, String eventBlocks) {
		if (stopped) {
			return;
		}
		synchronized (lock) {
			runningCount--;
			if (runningCount < 0) {
				runningCount = 0;
			}
		}
		if (listener != null) {
			listener.onItemDetailed(itemCode, itemId, eventBlocks);
		}
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public void shutdown() {
		stopAll();
		try {
			// shutdownNow interrupts running tasks; if it throws, a plain shutdown still stops new
			// work.
			executor.shutdownNow();
		} catch (Exception e) {
			executor.shutdown();
		} catch (Error e) {
		}
	}

	public void restart() {
		if (!executor.isShutdown()) {
			try {
				executor.shutdownNow();
			} catch (Exception e) {
				executor.shutdown();
			}
			executor = null;
		}
		// threadCount was already set by a constructor, so the new pool gets the same size as the
		// old one.
		executor = Executors.newFixedThreadPool(this.computeThreadCount());
		stopped = false;
	}

	protected int computeThreadCount() {
		int num = 1;
		if (threadCount == 0) {
			// One core is left free and the result is clamped to 1..2: 8 processors give 7, cut to
			// 2; 1 processor gives 0, raised to 1.
			num = Runtime.getRuntime().availableProcessors() - 1;
			if (num > 2) {
				num = 2;
			}
			if (num < 1) {
				num = 1;
			}
		} else {
			num = threadCount;
		}
		return num;
	}

	public int getRunningCount() {
		return runningCount;
	}

}
