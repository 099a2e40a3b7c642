/*
 * Two kinds of app that an AppItem can be given through setKind.
 */
package com.ralralia.cleanzzzz.lite.func.model;

public enum AppKind {
	SERVICEAPP, STDAPP
}
