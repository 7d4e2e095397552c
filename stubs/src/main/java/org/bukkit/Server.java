// Stand-in for the Bukkit API's server interface; standin.StandInServer implements it.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** The online player with this name, ignoring case, or null. */
    Player getPlayer(String name);
}
