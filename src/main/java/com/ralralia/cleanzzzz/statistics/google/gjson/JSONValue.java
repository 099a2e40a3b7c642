package com.ralralia.cleanzzzz.statistics.google.gjson;

/**
 * A JSON value; toString() gives its JSON text.
 */
public abstract class JSONValue {

    public abstract String toString();
}
