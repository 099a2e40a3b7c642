/*
 * Value object for one app component and its enabled flag; equals and hashCode read the same three
 * fields, so two infos that are equal always share a hash and can serve as set members or map
 * keys.
 */
package com.ralralia.cleanzzzz.lite.func.model;

import java.io.Serializable;

/**
 * One component of an app and whether it is enabled. Two infos are equal when all three fields are.
 */
public class ComponentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String packageName;
	public String className;
	public boolean enabled;

	public ComponentInfo(String packageName, String className, boolean enabled) {
		this.packageName = packageName;
		this.className = className;
		this.enabled = enabled;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ComponentInfo)) {
			return false;
		}
		ComponentInfo other = (ComponentInfo) o;
		return enabled == other.enabled && same(packageName, other.packageName)
				&& same(className, other.className);
	}

	@Override
	public int hashCode() {
		// Fields are folded in the same order equals checks them; for example a null package and
		// class with enabled true give (0 * 31 + 0) * 31 + 1 = 1.
		int h = packageName == null ? 0 : packageName.hashCode();
		h = h * 31 + (className == null ? 0 : className.hashCode());
		return h * 31 + (enabled ? 1 : 0);
	}

	/**
	 * Two nulls match; a null never matches a non-null string.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
