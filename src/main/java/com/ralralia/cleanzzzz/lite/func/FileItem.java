package com.ralralia.cleanzzzz.lite.func;

import java.io.File;

/**
 * One entry of the folder FileBrowseActivity shows.
 */
class FileItem {
	String path;
	String name;
	long size;
	boolean directory;
	boolean selected;

	FileItem(File file) {
		path = file.getPath();
		name = file.getName();
		directory = file.isDirectory();
		size = directory ? 0 : file.length();
	}
}
