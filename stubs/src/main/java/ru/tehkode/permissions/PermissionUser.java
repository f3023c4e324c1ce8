// Stand-in of PermissionsEx (see README): keeps a player's groups.
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionUser {
	private final List<String> groups = new ArrayList<>();

	public void addGroup(String groupName) {
		if (!groups.contains(groupName)) {
			groups.add(groupName);
		}
	}

	public void removeGroup(String groupName) {
		groups.remove(groupName);
	}

	public List<String> getParentIdentifiers() {
		return groups;
	}
}
