/*
 * Base of the statistics records; each subclass must supply its own EncriptBase object through
 * createEncrypter.
 */
package com.ralralia.cleanzzzz.stats;

import com.ralralia.cleanzzzz.statistics.invoke.EncriptBase;

public abstract class StatRecord {
	public abstract EncriptBase createEncrypter();
}
