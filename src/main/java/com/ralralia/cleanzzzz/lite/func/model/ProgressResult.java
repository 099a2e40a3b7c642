package com.ralralia.cleanzzzz.lite.func.model;

/**
 * A row of the app action dialog.
 */
public class ProgressResult {
	public String title;
	public boolean selected;
	public boolean showWarning;
	public String appName;
	public String sizeText;
	public int count;
	public String packageName;
}
