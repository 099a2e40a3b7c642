/*
 * Usage record for one module: name, version, label, count and a duration, with plain accessors.
 * The constructor sets the strings to empty and the ints to zero, but duration is a boxed Long
 * that stays null until setDuration, so unboxing getDuration's result before then throws.
 * createEncrypter returns a new EncriptModule on each call.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;
import com.ralralia.cleanzzzz.statistics.invoke.EncriptModule;

public class ModuleStatistics extends StatRecord {
	private Long duration;
	private String moduleName;
	private String version;
	private String label;
	private int count;
	private int extra;

	public ModuleStatistics() {
		label = "";
		count = 0;
		moduleName = "";
		version = "";

		extra = 0;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getCount() {
		return count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public Long getDuration() {
		return duration;
	}

	@Override
	public EncriptBase createEncrypter() {
		return new EncriptModule();
	}
}
