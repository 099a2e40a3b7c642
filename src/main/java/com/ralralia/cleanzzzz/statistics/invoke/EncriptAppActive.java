/*
 * Builds and reports an active-statistics record. getMapFiles copies an ActiveStatistics into
 * short keys. The inherited EncriptBase pipeline then encrypts the record and posts it with action
 * "install" to this class's own URL. httpResult acts only when the server's reply reports success.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import com.ralralia.cleanzzzz.stats.ActiveStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.ToolApp;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppActive extends EncriptBase {

	public EncriptAppActive() {
		super("install");
		ServerUrl = "http://stats.example/appuse.php";
	}

	@Override
	public Map<String, String> getHttpRequestParms(StatRecord stat) {
		String headStr = getHeadStr();
		// One fresh random key value is drawn for each request and passed to both calls below, so
		// the "k" that is sent matches the key used to encrypt "d".
		String keyvalue = getKeyValue(headStr);
		return createEncriptStr(mUid, mac, getEncriptStr(stat, keyvalue),
				keyvalue);
	}

	@Override
	public Map<String, String> getMapFiles(StatRecord stat) {

		Map<String, String> maps = new HashMap<String, String>();
		maps.clear();

		// Any other record type yields an empty map, so only the fixed validate object carries
		// data.
		if (stat instanceof ActiveStatistics) {
			ActiveStatistics newItem = (ActiveStatistics) stat;
			maps.put("b", newItem.getName());
			maps.put("c", newItem.getTitle());
			maps.put("d", newItem.getDetail());
			maps.put("i", String.valueOf(newItem.getState()));
			maps.put("u", newItem.getCategory());
			maps.put("ao", String.valueOf(newItem.getPriority()));
		}
		return maps;
	}

	@Override
	public void httpResult(StatRecord stat, boolean result) {
		// ToolApp.logActive runs only after a status of "1"; a failed or rejected upload does
		// nothing here.
		if (result) {
			ToolApp.logActive();
		}

	}

}
