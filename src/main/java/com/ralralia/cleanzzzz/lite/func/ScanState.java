package com.ralralia.cleanzzzz.lite.func;

/**
 * BackstageServiceActivity's loading view: WAIT shows it while a scan runs, SHOW hides it.
 */
enum ScanState {
	WAIT, SHOW
}
