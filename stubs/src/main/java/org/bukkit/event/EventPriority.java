// Stand-in for the server API's event priorities.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH
}
