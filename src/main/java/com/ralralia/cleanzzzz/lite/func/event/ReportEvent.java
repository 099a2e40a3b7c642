package com.ralralia.cleanzzzz.lite.func.event;

import com.ralralia.cleanzzzz.lite.util.MemInfo;

/** The system memory snapshot that SystemMemoryAction reports. */
public class ReportEvent extends ActionEvent {
	private MemInfo result;

	public ReportEvent(MemInfo result) {
		this.result = result;
	}

	public MemInfo getResult() {
		return result;
	}
}
