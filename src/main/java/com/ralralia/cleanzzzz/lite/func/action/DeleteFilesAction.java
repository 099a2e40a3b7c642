/*
 * Deletes a list of files or folders and posts a FileDeletedEvent for each name and path pair.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import com.ralralia.cleanzzzz.lite.func.event.FileDeletedEvent;

import java.io.File;
import java.util.List;

public class DeleteFilesAction extends ActionTask {
	private List<String> names;
	private List<String> paths;

	public DeleteFilesAction(String name, List<String> names, List<String> paths) {
		super(name);
		this.names = names;
		this.paths = paths;
	}

	 /**
	  * Deletes depth first, children before their folder; delete results are ignored and true is
	  * always returned, and a path that is neither a file nor a folder is left alone.
	  */
	 public static boolean deleteRecursive(File fileOrDirectory) {
		    if (fileOrDirectory.isFile()) {
		      fileOrDirectory.delete();
		    } else if (fileOrDirectory.isDirectory()) {
		      File[] files = fileOrDirectory.listFiles();
		      if ((files == null) || (files.length == 0)) {
		        fileOrDirectory.delete();

		      } else {
		        for (int i = 0; i < files.length; i++) {
		          File file = files[i];
		          deleteRecursive(file);
		        }

		        fileOrDirectory.delete();
		      }
		    }
		    return true;
		  }

	@Override
	protected Integer doAction() {
		// Null lists or lists of different sizes delete nothing and post nothing.
		if (names == null || paths == null) {
			return 0;
		}
		if (names.size() != paths.size()) {
			return 0;
		}

		for (int i = 0; i < names.size(); i++) {
			String path = paths.get(i);
			String name = names.get(i);
			File file = new File(path);

			if (file == null) {
				continue;
			}

			if (file.exists()) {
				try {
					deleteRecursive(file);
				} catch (Exception e) {

				}
			}
			// Posted for every pair, whether or not the path existed or its deletion worked.
			FileDeletedEvent event = new FileDeletedEvent(name, path);
			notifyEvent(event);
		}

		return super.doAction();
	}

}
