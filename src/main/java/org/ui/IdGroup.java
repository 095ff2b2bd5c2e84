/*
 * A named list of integer IDs read from one group entry of a layout.
 */
package org.ui;

public final class IdGroup {
	public String name;
	public int[] ids;

	public IdGroup(String name, int[] ids) {
		this.name = name;
		this.ids = ids;
	}
}
