// Stand-in for the Bukkit API's player; standin.StandInServer implements it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean isOnline();

    void kickPlayer(String reason);

    void setBanned(boolean banned);
}
