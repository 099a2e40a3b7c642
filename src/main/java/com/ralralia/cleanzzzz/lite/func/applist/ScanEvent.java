package com.ralralia.cleanzzzz.lite.func.applist;

/**
 * A step that a module reports to its ScanListener: the type names it ("mem", "killall",
 * "finished" ...) and the extra carries a detail such as an app label.
 */
public class ScanEvent {

    private String tag;
    private String type;
    private String extra;
    private long time;

    public ScanEvent(String tag, String type, String extra, long time) {
        this.tag = tag;
        this.type = type;
        this.extra = extra;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
