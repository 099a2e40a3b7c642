/*
 * Mirrors one tb_language row: resource id, resource name, translated text and language. toEntry
 * turns it into a TranslationEntry whose key is the resource name and whose value is the
 * translation, the shape that uploads use.
 */
package com.ralralia.cleanzzzz.util;

public class TranslationItem {
    private int resId;
    private String resName;
    private String translation;
    private String language;

    public String getResName() {
        return resName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getResId() {
        return resId;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTranslation() {
        return translation;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public TranslationEntry toEntry() {
        TranslationEntry entry = new TranslationEntry(this);
        entry.setKey(this.getResName());
        entry.setValue(this.getTranslation());
        return entry;
    }
}
