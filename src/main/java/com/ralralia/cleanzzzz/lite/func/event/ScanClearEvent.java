/*
 * Empty marker event outside the ActionEvent hierarchy, so it has no tag.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class ScanClearEvent {
}
