/*
 * An empty event type: posting it is the whole message.
 */
package com.ralralia.cleanzzzz.desk.event;

public class MemoryStartEvent {
}
