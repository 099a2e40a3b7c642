/*
 * Marker event with no data beyond the tag inherited from ActionEvent.
 */
package com.ralralia.cleanzzzz.lite.func.event;

public class SortDoneEvent extends ActionEvent {
}
