// Stand-in for the Bukkit API's block type; the plug-in only names it.
package org.bukkit.block;

public interface Block {
}
