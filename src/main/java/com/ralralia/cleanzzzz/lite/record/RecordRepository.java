package com.ralralia.cleanzzzz.lite.record;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app folder records, read once from the asset "records": one record a line, its fields
 * packageName__name__label__path__url in that order; lines starting with '#' are comments.
 */
public class RecordRepository {

	private static RecordRepository instance;

	private final List<RecordItem> records = new ArrayList<RecordItem>();

	private RecordRepository() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					BaseApplication.getContext().getAssets().open("records"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.split("__", -1);
				if (!line.startsWith("#") && f.length == 5) {
					records.add(new RecordItem(f[0], f[1], f[2], f[3], f[4]));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized RecordRepository getInstance() {
		if (instance == null) {
			instance = new RecordRepository();
		}
		return instance;
	}

	/**
	 * The records of the package, or all of them when packageName is empty.
	 */
	public List<RecordItem> getRecords(String packageName) {
		List<RecordItem> result = new ArrayList<RecordItem>();
		for (RecordItem r : records) {
			if (packageName.length() == 0 || packageName.equals(r.getPackageName())) {
				result.add(r);
			}
		}
		return result;
	}
}
