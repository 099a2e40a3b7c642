/*
 * Reports a memory record with action "memory". getMapFiles turns a MemStatistics into two fields,
 * EncriptBase encrypts and posts them, and httpResult removes the record from ToolCount.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import com.ralralia.cleanzzzz.stats.MemStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.ToolCount;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppMem extends EncriptBase {

	public EncriptAppMem() {
		super("memory");
		ServerUrl = "http://stats.example/userapp.php";
	}

	@Override
	public Map<String, String> getHttpRequestParms(StatRecord stat) {
		String headStr = getHeadStr();
		String keyvalue = getKeyValue(headStr);
		return createEncriptStr(mUid, mac, getEncriptStr(stat, keyvalue),
				keyvalue);
	}

	@Override
	public Map<String, String> getMapFiles(StatRecord stat) {
		Map<String, String> fileMap = new HashMap<String, String>();
		fileMap.clear();

		// A record of any other type gives an empty map, and only the fixed validate object is
		// sent.
		if (stat instanceof MemStatistics) {
			MemStatistics memItem = (MemStatistics) stat;
			fileMap.put("w", String.valueOf(memItem.getName()));
			fileMap.put("al", String.valueOf(memItem.getCurrent()));
		}
		return fileMap;
	}

	@Override
	public void httpResult(StatRecord stat, boolean result) {
		// Removal happens whether result is true or false, so a rejected record is dropped too. It
		// runs only when the server answered with a non-empty body.
		ToolCount.instance().delMem(stat);
	}

}
