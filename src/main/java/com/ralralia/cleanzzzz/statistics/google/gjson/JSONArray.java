package com.ralralia.cleanzzzz.statistics.google.gjson;

import java.util.ArrayList;
import java.util.List;

public class JSONArray extends JSONValue {

    private final List<JSONValue> list = new ArrayList<JSONValue>();

    public void add(JSONValue value) {
        list.add(value);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (JSONValue v : list) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.append(']').toString();
    }
}
