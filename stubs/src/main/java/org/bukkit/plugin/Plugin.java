// Stand-in for the server API's plugin: a name, and its folder plugins/NAME.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

	String getName();

	default File getDataFolder() {
		return new File("plugins", getName());
	}

	default void onEnable() {
	}

	default void onDisable() {
	}
}
