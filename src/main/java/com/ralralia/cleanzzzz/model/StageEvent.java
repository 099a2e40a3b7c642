package com.ralralia.cleanzzzz.model;

import com.ralralia.cleanzzzz.lite.func.event.ActionEvent;

/**
 * One special-cache rule to check: the folder under the storage root, the subfolder name and the
 * package it belongs to.
 */
public class StageEvent extends ActionEvent {
	private String suffix;
	private String dirName;
	private String pkgName;
	private String stage;
	private String stageName;

	public StageEvent(String suffix, String dirName, String pkgName, String stage, String stageName) {
		this.suffix = suffix;
		this.dirName = dirName;
		this.pkgName = pkgName;
		this.stage = stage;
		this.stageName = stageName;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getDirName() {
		return dirName;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getStage() {
		return stage;
	}

	public String getStageName() {
		return stageName;
	}
}
