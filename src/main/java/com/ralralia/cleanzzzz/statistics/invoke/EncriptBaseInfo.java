/*
 * Reports the device's basic information, with no action and type 1. getMapFiles gathers the uid,
 * the stored active time and a set of PhysicsInfo device and app properties, and it ignores the
 * record passed in. EncriptBase encrypts these and posts them to its default URL. A successful
 * reply sets a first-run flag for the current version in PrefsStore.
 */
package com.ralralia.cleanzzzz.statistics.invoke;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.stats.StatRecord;
import com.ralralia.cleanzzzz.statistics.ToolAgent;
import com.ralralia.cleanzzzz.statistics.utils.PhysicsInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EncriptBaseInfo extends EncriptBase
{

    public EncriptBaseInfo()
    {
        super("");
        type = 1;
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
        if (result)
        {
            // The flag key includes the version, so version "2.1" gives "isFirst2.1". This keeps
            // the flag separate for each version. Nothing is written on failure.
            PrefsStore.setFirstFlag("isFirst"
                    + PhysicsInfo.getInfo().getVersion(), 1);
        }
    }

    @Override
    public Map<String, String> getMapFiles(StatRecord stat)
    {
        Map<String, String> maps = new HashMap<String, String>();
        maps.clear();

        // The stored active time from PrefsStore, not the current clock, is what gets split into
        // date "w" and time "x".
        long curTime = PrefsStore.getActiveTime();
        maps.put("a", mUid);
        maps.put("w", ToolAgent.getCurDate(new Date(curTime)));
        maps.put("x", ToolAgent.getCurTime(new Date(curTime)));
        maps.put("q", String.valueOf(type));
        // Unlike the constructor's PhysicsInfo.getInfo(), this call passes the application
        // context. Any property that comes back null is dropped by getJsonValue rather than sent.
        PhysicsInfo p = PhysicsInfo.getInfo(BaseApplication.getAppContext());
        maps.put("b", p.getImei());
        maps.put("c", p.getApkname());
        maps.put("d", p.getVersion());
        maps.put("e", p.getRelation());
        maps.put("g", p.getSdk());
        maps.put("h", p.getBrand());
        maps.put("f", p.getLang());
        maps.put("u", p.getMac());
        maps.put("i", p.getChannel());
        maps.put("j", p.getMadedate());
        maps.put("z", p.getNet());
        maps.put("ab", p.getCpu());
        maps.put("ad", p.getRam());
        maps.put("ae", p.getRom());
        maps.put("af", p.getSd());
        maps.put("ai", p.getDiyversion());
        return maps;
    }

}
