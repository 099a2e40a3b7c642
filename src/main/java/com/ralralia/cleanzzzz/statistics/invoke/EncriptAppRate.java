/*
 * Reports a rate record with action "rate". getMapFiles copies name, label, tag, hits and limit
 * from a RateStatistics. EncriptBase encrypts and posts them, and httpResult removes the record
 * through ToolCount.delSoft.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import com.ralralia.cleanzzzz.stats.RateStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.ToolCount;

import java.util.HashMap;
import java.util.Map;

public class EncriptAppRate extends EncriptBase {

	public EncriptAppRate() {
		super("rate");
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

		// Records that are not RateStatistics give an empty map, and the payload then holds only
		// the validate object.
		if (stat instanceof RateStatistics) {
			RateStatistics rateItem = (RateStatistics) stat;
			fileMap.put("c", rateItem.getName());
			fileMap.put("d", rateItem.getLabel());
			fileMap.put("w", String.valueOf(rateItem.getTag()));
			fileMap.put("m", String.valueOf(rateItem.getHits()));
			fileMap.put("aj", String.valueOf(0));
			fileMap.put("ak", String.valueOf(rateItem.getLimit()));
		}
		return fileMap;
	}

	@Override
	public void httpResult(StatRecord stat, boolean result) {
		// Called whatever the result, so the record leaves ToolCount even when the status is not
		// "1".
		ToolCount.instance().delSoft(stat);
	}

}
