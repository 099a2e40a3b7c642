package com.ralralia.cleanzzzz.statistics;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;
import com.ralralia.cleanzzzz.stats.StartupStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * The day's startup report: startup type and channel; an accepted report sets the day's flag.
 */
public class EncriptAppStartup extends EncriptBase {

	public EncriptAppStartup() {
		super("startup");
		ServerUrl = "http://stats.example/appuse.php";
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
		if (stat instanceof StartupStatistics) {
			StartupStatistics startup = (StartupStatistics) stat;
			maps.put("q", String.valueOf(startup.getCount()));
			maps.put("i", String.valueOf(startup.getDelay()));
		}
		return maps;
	}

	@Override
	public void httpResult(StatRecord stat, boolean result) {
		if (result) {
			ToolApp.logStartup(((StartupStatistics) stat).getCount());
		}
	}
}
