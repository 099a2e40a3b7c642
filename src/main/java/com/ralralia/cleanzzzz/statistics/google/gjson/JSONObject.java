package com.ralralia.cleanzzzz.statistics.google.gjson;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject extends JSONValue {

    private final Map<String, JSONValue> map = new LinkedHashMap<String, JSONValue>();

    public void put(String key, JSONValue value) {
        map.put(key, value);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, JSONValue> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(new JSONString(e.getKey())).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
