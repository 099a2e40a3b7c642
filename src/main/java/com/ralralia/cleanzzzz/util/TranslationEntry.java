/*
 * Key and value pair made from a TranslationItem, keeping the item it came from; the upload path
 * serialises only key and value.
 */
package com.ralralia.cleanzzzz.util;

public class TranslationEntry {
    final TranslationItem item;
    private String key;
    private String value;

    public TranslationEntry(TranslationItem item) {
        this.item = item;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
