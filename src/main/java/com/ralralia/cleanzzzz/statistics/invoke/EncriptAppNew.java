/*
 * Reports a newly seen app with action "new". getMapFiles reads the app name, package and
 * first-seen time from an AppStatistics. EncriptBase encrypts and posts these, and httpResult then
 * drops the record through ToolCount.delNew.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import com.ralralia.cleanzzzz.stats.AppStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.ToolAgent;
import com.ralralia.cleanzzzz.statistics.ToolCount;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptAppNew extends EncriptBase {

	public EncriptAppNew() {
		super("new");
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
		Map<String, String> maps = new HashMap<String, String>();
		maps.clear();

		if (stat instanceof AppStatistics) {
			AppStatistics newItem = (AppStatistics) stat;
			maps.put("c", newItem.getAppName());
			maps.put("d", newItem.getPackageName());
			// The first time is taken as epoch milliseconds and split by ToolAgent into a separate
			// date ("w") and time ("x") string.
			long fristTime = ((AppStatistics) stat).getFirstTime();
			Date date = new Date(fristTime);
			maps.put("w", ToolAgent.getCurDate(date));
			maps.put("x", ToolAgent.getCurTime(date));
			maps.put("v", "");
			// The channel is passed through String.valueOf, so the payload always holds it as
			// text.
			maps.put("i", String.valueOf(ToolAgent.getAppChannel()));
		}
		return maps;
	}

	@Override
	public void httpResult(StatRecord stat, boolean result) {
		// The cast needs an AppStatistics; any other StatRecord throws ClassCastException here. It
		// runs for both success and failure.
		ToolCount.instance().delNew((AppStatistics) stat);

	}

}
