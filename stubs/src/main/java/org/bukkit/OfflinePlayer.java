// Stand-in for the server API's offline player: a player known by id.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	UUID getUniqueId();
}
