// Stand-in of the Bukkit API (see README).
package org.bukkit;

public enum Material {
	AIR(0), NAME_TAG(421);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
