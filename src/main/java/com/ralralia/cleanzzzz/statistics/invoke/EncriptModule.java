/*
 * Reports one module-usage record, with no action and type 3. getMapFiles reads a ModuleStatistics
 * together with the uid and IMEI. EncriptBase encrypts the record and posts it to the default URL.
 * httpResult then removes the record through ToolCount.delOper, whatever the outcome.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import com.ralralia.cleanzzzz.stats.ModuleStatistics;
import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.ToolAgent;
import com.ralralia.cleanzzzz.statistics.ToolCount;
import com.ralralia.cleanzzzz.statistics.utils.PhysicsInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptModule extends EncriptBase
{

    public EncriptModule()
    {
        super("");
        type = 3;
    }

    @Override
    public Map<String, String> getHttpRequestParms(StatRecord stat)
    {
        String headStr = getHeadStr();
        String keyvalue = getKeyValue(headStr);
        return createEncriptStr(mUid, mac, getEncriptStr(stat, keyvalue),
                keyvalue);
    }

    @Override
    public void httpResult(StatRecord stat, boolean result)
    {
        // Runs for both true and false results, so a rejected record is removed as well.
        ToolCount.instance().delOper(stat);
    }

    @Override
    public Map<String, String> getMapFiles(StatRecord stat)
    {
        Map<String, String> maps = new HashMap<String, String>();
        maps.clear();
        // Other record types give an empty map, so not even the uid or type is sent.
        if (stat instanceof ModuleStatistics)
        {
            ModuleStatistics newItem = (ModuleStatistics) stat;
            PhysicsInfo p = PhysicsInfo.getInfo();
            maps.put("a", mUid);
            maps.put("b", p.getImei());
            // Module name and version are joined with an underscore, so "scan" and 4 give
            // "scan_4".
            maps.put("p", newItem.getModuleName() + "_"
                    + newItem.getVersion());
            // The value from getDuration is used as epoch milliseconds. It becomes a Date whose
            // date and time strings fill "w" and "x".
            long fristTime = newItem.getDuration();
            Date date = new Date(fristTime);
            maps.put("w", ToolAgent.getCurDate(date));
            maps.put("x", ToolAgent.getCurTime(date));
            maps.put("q", String.valueOf(type));
        }
        return maps;
    }

}
