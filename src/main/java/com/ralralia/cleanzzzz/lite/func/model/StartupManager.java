package com.ralralia.cleanzzzz.lite.func.model;

/**
 * The model of the autostart screen; the screen keeps one but reads nothing from it.
 */
public class StartupManager {
}
