package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A running app process. Its size is the memory it uses now; checked apps are the ones to clean,
 * and system apps are protected from cleaning.
 */
public class AppItem extends CacheItem {
	private String processName;
	private int pid;
	private int count;
	private long totalMemory;
	private long cpuTime;
	private boolean system;
	private AppKind kind;
	private LockState state = LockState.COMMON;

	public AppItem() {
		super(ItemType.APPPROCESS);
	}

	public String getLabel() {
		return name;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getCount() {
		return count;
	}

	public long getMemory() {
		return size;
	}

	public void setMemory(long memory) {
		this.size = memory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}

	public long getCpuTime() {
		return cpuTime;
	}

	public void setCpuTime(long cpuTime) {
		this.cpuTime = cpuTime;
	}

	public long getCpuUsage() {
		return cpuTime;
	}

	public void setCpuUsage(long cpuUsage) {
		this.cpuTime = cpuUsage;
	}

	public boolean isFlagged() {
		return isChecked();
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public boolean isProtected() {
		return system;
	}

	public void setKind(AppKind kind) {
		this.kind = kind;
	}

	public LockState getState() {
		return state;
	}

	public void setState(LockState state) {
		this.state = state;
	}

	public LockState getLockState() {
		return state;
	}

	public LockState getListType() {
		return state;
	}

	public boolean isLocked() {
		return state == LockState.LOCK;
	}

	public BaseItem getListItem() {
		return this;
	}
}
