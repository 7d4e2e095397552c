/*
 * Keeps one YAML punishment file per player under plugins/PunishControl/UserData, named after the
 * player. On login a missing file is created with every counter at zero; on chat the file is read
 * again and the message is blocked when "Muted" is 1, so mutes written to the file apply from the
 * next message.
 */
package me.obvora.punishcontrol;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class PunishListener implements Listener {

	public final HashMap<String, ArrayList<Block>> mutedPlayers = new HashMap<String, ArrayList<Block>>();
	/**
	 * Static, so each new listener replaces the instance for all.
	 */
	public static PunishControl plugin;

	public PunishListener(PunishControl instance) {
		plugin = instance;
	}

	// EVENTOS

	// Crea el archivo de datos del jugador la primera vez que entra
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoin(PlayerLoginEvent e) throws IOException {
		Player p = e.getPlayer();
		String playerName = p.getName();
		File yml = new File("plugins/PunishControl/UserData", playerName + ".yml");
		// Existing files are left as they are, so counts persist across logins.
		if (!yml.exists()) {
			yml.createNewFile();
			FileConfiguration y = YamlConfiguration.loadConfiguration(yml);
			y.getString("plugins/PunishControl/Userdata");
			// Registro e historial
			y.set("History", playerName);
			y.set("Language", 0);
			// Faltas
			y.set("Staff Abuse", 0);
			y.set("Advertising", 0);
			y.set("Spamming", 0);
			y.set("Promotion", 0);
			y.set("Items", 0);
			y.set("Disobeying", 0);
			y.set("Hacking", 0);
			y.set("Muted", 0);
			y.set("Muted for", 0);
			y.set("Reset", 0);
			// Guardar archivo
			y.save(yml);
		}
	}

	// Bloquea el chat de los jugadores silenciados
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		String playerName = p.getName();
		File yml = new File("plugins/PunishControl/UserData", playerName + ".yml");
		// A missing file loads as an empty configuration whose getInt gives 0, so that player can
		// chat.
		FileConfiguration y = YamlConfiguration.loadConfiguration(yml);
		int muted = y.getInt("Muted");
		// Only exactly 1 mutes; any other value lets chat through.
		if (muted == 1) {
			try {
				event.setCancelled(true);
			} catch (Exception e) {
				// If cancelling throws, the message is emptied instead.
				event.setMessage("");
			}
			p.sendMessage("");
		}
	}

}
