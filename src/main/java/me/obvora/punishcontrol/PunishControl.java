/*
 * Moderates players on a Bukkit server through commands that keep a per-player YAML record of
 * offence counters and a Muted flag in the UserData folder. onEnable saves the default config,
 * makes sure the UserData folder exists and registers the listener; after that, onCommand picks a
 * branch by the label the sender typed. The Promotion, Items, Spamming, Advertising and Language
 * branches read the target's counter for that offence. For counts 0 to 3 they raise it by one and
 * set Muted to 1, and for counts 0 to 2 they also schedule a server task that later reloads the
 * file and clears Muted. Hacking and StaffAbuse step up from kicks to a ban, Reset zeroes the
 * record and history prints it. The file on disk is the only state that commands and delayed tasks
 * share, so each of them loads it fresh instead of keeping a copy.
 */
package me.obvora.punishcontrol;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit makes one instance of this plugin. It calls onEnable when the plugin loads and onDisable
 * when it stops, and passes each command registered to the plugin to onCommand.
 */
public class PunishControl extends JavaPlugin {
    public static PunishControl plugin;
    /**
     * A JDK logger looked up by the name "Minecraft". It is separate from the plugin logger that
     * getLogger() returns, which is the one onEnable and onDisable write to.
     */
    public final Logger logger = Logger.getLogger("Minecraft");
    /**
     * The listener gets this plugin in its constructor while the plugin instance is being built.
     * It only starts receiving events once onEnable registers it.
     */
    public final PunishListener pl = new PunishListener(this);
    @Override
    public void onEnable(){
        getLogger().info(" Loading Plugin:");
        // The version string comes from the plugin description that Bukkit loads with the jar.
        getLogger().info(" You Are Running PunishControl Version: " +getDescription().getVersion() );
        PluginManager pm = getServer().getPluginManager();
        // This writes the bundled config.yml only when no copy exists yet, creating the plugin
        // data folder on the way. That is why it runs before the UserData check below.
        this.saveDefaultConfig();
        this.getLogger().info(" Checking Userdata folder");
        // The folder sits inside getDataFolder(). The commands below build their file paths from
        // the fixed relative text "plugins/PunishControl/UserData", resolved against the server's
        // working directory, and the two name the same folder only when that directory is the
        // server root.
        File dataFile = new File(getDataFolder(), "UserData");
        // mkdir creates just the last path element and its boolean result is ignored. If a regular
        // file called UserData is already there, the call returns false and startup carries on
        // without the folder.
        if(!dataFile.exists()||!dataFile.isDirectory()){
        dataFile.mkdir();
        }
        this.getLogger().info(" Loading PunishListener....");
        // Registration has to happen here rather than in the constructor, because the plugin
        // manager accepts listeners only from an enabled plugin.
        pm.registerEvents(pl, this);
        getLogger().info(" PunishListener Enabled!");
       getLogger().info(" PunishControl is Enabled!");
    }
    
    @Override
    public void onDisable() {
      
        // Only logs. When Bukkit disables a plugin it also cancels that plugin's scheduled tasks,
        // so an unmute still pending at that point never runs and that player's file keeps Muted
        // at 1.
        getLogger().info("PunishControl Disabled!");
        
    }
               @Override
    public boolean onCommand(final CommandSender sender, Command cmd, String commandLabel, String[] args){
        // history only reads the target's file and writes nothing. It works the same way whether
        // or not that player has ever been punished.
        if (commandLabel.equalsIgnoreCase("history")) {
            // Only a single player name is accepted. Zero arguments, or two or more, print the
            // usage hint and return false.
            if (args.length != 1 || args.length > 2) {
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /history [PlayerName]");
               return false; 
            }
            // getPlayer searches online players only, and Bukkit may match on a leading part of a
            // name. For that reason the file name is taken from player.getName() further down and
            // not from the raw argument.
            Player player = getServer().getPlayer(args[0]);
            if(player == null){
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
            }
          String playerName = player.getName();
           // The file is named after the player's current name. A player who changes name starts a
           // new record, because nothing here looks up an older file.
           File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
           // Loading a missing file gives an empty configuration, and getInt then returns 0 for
           // every key. A player with no file is therefore shown as not muted with all counters at
           // 0.
           FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
           playerConfig.getString("plugins/PunishControl/Userdata");
           sender.sendMessage(ChatColor.GOLD + "[PunishControl] " +  ChatColor.BLUE + "Offence History of: " + ChatColor.RED + playerName);
           // Muted is stored as 0 or 1. Any other number prints no muted line at all, while the
           // counter lines are still sent.
           int muted = playerConfig.getInt("Muted");
           if (muted == 0){
               sender.sendMessage(ChatColor.BLUE + "- Currently Muted: " + ChatColor.AQUA + "No" );
           }else if (muted == 1){
                sender.sendMessage(ChatColor.BLUE + "- Currently Muted: " +  ChatColor.AQUA + "Yes" );
           }
           sender.sendMessage(ChatColor.BLUE + "- Language:" + ChatColor.AQUA + playerConfig.getInt("Language"));
           // The keys must match the ones the punishment branches write exactly. "Staff Abuse"
           // contains a space, unlike the StaffAbuse command label.
           sender.sendMessage(ChatColor.BLUE + "- Staff Abuse: " + ChatColor.AQUA + playerConfig.getInt("Staff Abuse"));
           sender.sendMessage(ChatColor.BLUE + "- Advertising: " + ChatColor.AQUA + playerConfig.getInt("Advertising"));
           sender.sendMessage(ChatColor.BLUE + "- Spamming: " + ChatColor.AQUA + playerConfig.getInt("Spamming"));
           sender.sendMessage(ChatColor.BLUE + "- Hacking: " + ChatColor.AQUA + playerConfig.getInt("Hacking"));
           // The Promotion and Items keys are shown under longer captions. The captions are
           // display text only and the keys stay as written.
           sender.sendMessage(ChatColor.BLUE + "- Asking For Promotion: " + ChatColor.AQUA + playerConfig.getInt("Promotion"));
           sender.sendMessage(ChatColor.BLUE + "- Asking Staff for Items: " + ChatColor.AQUA+ playerConfig.getInt("Items"));
           sender.sendMessage(ChatColor.BLUE + "- Disobeying Staff: " + ChatColor.AQUA + playerConfig.getInt("Disobeying"));
           // Returning true here stops the later label checks from running for this command.
           return true;
        }if (commandLabel.equalsIgnoreCase("Promotion")) {
             // The same single-argument rule as history, with its own usage hint.
             if (args.length != 1 || args.length > 2) {
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /promotion [PlayerName]");
               return false; 
            }
            // The variable is final because the delayed Runnable below captures it to message the
            // player when the mute ends.
            final Player targetPlayer = getServer().getPlayer(args[0]);
            if(targetPlayer == null){
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
            }
            final String playerName = targetPlayer.getName();
            // Also final, so the delayed task can reload and save the same file when it fires,
            // long after this method has returned.
            final File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
            FileConfiguration historyConfig = YamlConfiguration.loadConfiguration(playerFile);
            historyConfig.getString("plugins/PunishControl/Userdata");
            // This counter alone picks the punishment step. A missing file or a missing key reads
            // as 0, which is the first-offence step.
            int count = historyConfig.getInt("Promotion");
            // getPlayer has already ruled out null above. If this check is false, control jumps
            // past the whole block to the "Player Not Online!" reply and false.
            if(targetPlayer.isOnline()){
            // The mute check comes before the counter check. Running this command on a player who
            // is already muted, whatever the cause, lifts the mute and leaves the Promotion
            // counter unchanged.
            int muted = historyConfig.getInt("Muted");
            if(muted == 1){
               // Writing 0 back also makes any release task still pending for this player find
               // Muted at 0 and do nothing when it fires.
               historyConfig.set("Muted", 0);
               try {
                        historyConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
               // In this branch only the target is messaged, and the sender gets no confirmation.
               // The Items, Spamming, Advertising and Language branches reply to the sender as
               // well.
               targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
               targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                else if(count == 0){
             // The file is written only if it already exists. With no file, the sender and the
             // target still get the mute messages, but nothing is stored. The task then reads
             // Muted as 0 and sends nothing, and the counter stays at 0.
             if(playerFile.exists()){
                // The file is loaded a second time into a new object rather than reusing
                // historyConfig, so these changes are made on a copy read immediately before the
                // save.
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 // Muted and the counter change together in one save. As a result the counter
                 // records each mute as it is applied.
                 playerConfig.set("Muted", 1);
                playerConfig.set("Promotion", 1);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             // These messages go out whether or not the save above succeeded. An IOException is
             // only printed to the console.
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  + ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + "You have been muted for Asking for promotions.");
             // runTaskLater runs the Runnable once on the main server thread after the given
             // number of ticks. It uses the plugin instance as the task's owner, so the task is
             // cancelled if the plugin is disabled first.
             Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 // The task reloads the file when it fires instead of using the values read when
                 // the command ran. This way a manual unmute in the meantime turns it into a
                 // no-op.
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 // Only the flag is checked, not which command set it. If the player was muted
                 // again before this task fires, this earlier task still clears that newer mute.
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                // The messages go to the Player object captured when the command ran, not to a
                // fresh lookup by name.
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 6000);
              }
              else if(count == 1){
                 if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set("Promotion", 2);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             // The step number is appended to the text, so the player can see this is the second
             // promotion mute.
             targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You have been muted for Asking for promotions. 2");        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 24000);
              }
              else if(count == 2){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set("Promotion", 3);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You have been muted for Asking for promotions. 3");        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 36000);
              }
              else if(count == 3){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set("Promotion", 4);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You Have Been Muted Perminantly for Asking for Promotions ");    
              }
            // A counter of 4 or more matches none of the branches. It reaches this return with no
            // message and no change to the file, so after the permanent step this command only
            // unmutes.
            return true;
            }
            // This is reached only when the target was found but is no longer online.
            sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
            return false;
        }
        // Items follows the Promotion scheme with the counter key "Items", the same 6000, 24000
        // and 36000 tick releases and a permanent fourth step.
        if (commandLabel.equalsIgnoreCase("items")) {
             if (args.length != 1 || args.length > 2) {
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /Items [PlayerName]");
               return false; 
            }
            // As in Promotion, final lets the release tasks below reach the player and the file
            // after this method has returned.
            final Player targetPlayer = getServer().getPlayer(args[0]);
            if(targetPlayer == null){
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
            }
            final String playerName = targetPlayer.getName();
            final File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
            FileConfiguration historyConfig = YamlConfiguration.loadConfiguration(playerFile);
            historyConfig.getString("plugins/PunishControl/Userdata");
            // The counter is read before the mute check, but it is used only if the player is not
            // already muted.
            int count = historyConfig.getInt("Items");
            // The player's mute message is built once and reused by each step. The permanent step
            // appends a word to it.
            final String playerMessage = ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You have been muted for Asking Staff For Spawned Items.";
            // The counter key is held in one variable, and each step after the first writes
            // through it. The first step writes the literal "Items", which is the same key.
            final String crime = "Items";
            if(targetPlayer.isOnline()){
            int muted = historyConfig.getInt("Muted");
            // An existing mute is lifted here without adding an offence. Unlike Promotion, this
            // branch also tells the sender "Player Unmuted".
            if(muted == 1){
               historyConfig.set("Muted", 0);
               try {
                        historyConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.BLUE + " Player Unmuted");
               targetPlayer.sendMessage(ChatColor.GOLD + "[PunsishControl]" + ChatColor.BLUE + " Unmuted");
                    }
                else if(count == 0){
             // As in the other mute commands, nothing is stored unless the file already exists.
             // Among the commands here, only Reset creates a missing user file.
             if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set("Items", 1);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  + ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);
            
             // Release task: it reloads the file after the delay and clears Muted only if it is
             // still 1. Any pending task for the same player does the same, whichever command
             // scheduled it.
             Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 6000);
              }
              else if(count == 1){
                 if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 2);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 24000);
              }
              else if(count == 2){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 3);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 36000);
              }
              else if(count == 3){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 4);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage + "Perminantly");    
              }
            // Counters of 4 and above reach here untouched and the command reports success without
            // doing anything.
            return true;
            }
            // The fallback for a target that was found and then went offline. The sender sees the
            // same reply as for an unknown name.
            sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
            return false;
        } 
        
         // Spamming repeats the Items scheme with the key "Spamming". The delays are 6000, 24000
         // and 36000 ticks and there is a permanent fourth step.
         if (commandLabel.equalsIgnoreCase("spamming")) {
              if (args.length != 1 || args.length > 2) {
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /Spamming [PlayerName]");
               return false; 
            }
            final Player targetPlayer = getServer().getPlayer(args[0]);
            if(targetPlayer == null){
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
            }
            final String playerName = targetPlayer.getName();
            final File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
            FileConfiguration historyConfig = YamlConfiguration.loadConfiguration(playerFile);
            historyConfig.getString("plugins/PunishControl/Userdata");
            // A player with no file reads 0 here and gets the first step, but as shown below, that
            // step stores nothing until a file exists.
            int count = historyConfig.getInt("Spamming");
            final String playerMessage = ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You have been muted for Spamming.";
            final String crime = "Spamming";
            if(targetPlayer.isOnline()){
            int muted = historyConfig.getInt("Muted");
            // A player who is already muted is unmuted by this command, so a second run on a muted
            // spammer releases them rather than adding a count.
            if(muted == 1){
               historyConfig.set("Muted", 0);
               try {
                        historyConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.BLUE + " Player Unmuted");
               targetPlayer.sendMessage(ChatColor.GOLD + "[PunsishControl]" + ChatColor.BLUE + " Unmuted");
                    }
                else if(count == 0){
             if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 1);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  + ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);
            
             // The Runnable captures targetPlayer and playerFile, which is why both are declared
             // final above.
             Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 6000);
              }
              else if(count == 1){
                 if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 2);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 24000);
              }
              else if(count == 2){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 3);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 36000);
              }
              else if(count == 3){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 4);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage + "Perminantly");    
              }
            // As in the other mute commands, counters above 3 fall through here with no change.
            return true;
            }
            sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
            return false;
         }
         // Advertising is the same scheme again, with the key "Advertising" and the same three
         // timed steps followed by a permanent one.
         if (commandLabel.equalsIgnoreCase("advertising")) {
              if (args.length != 1 || args.length > 2) {
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /Advertising [PlayerName]");
               return false; 
            }
            final Player targetPlayer = getServer().getPlayer(args[0]);
            if(targetPlayer == null){
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
            }
            final String playerName = targetPlayer.getName();
            final File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
            FileConfiguration historyConfig = YamlConfiguration.loadConfiguration(playerFile);
            historyConfig.getString("plugins/PunishControl/Userdata");
            // The key must match the one that history reads, "Advertising", for the count to show
            // there.
            int count = historyConfig.getInt("Advertising");
            final String playerMessage = ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You have been muted for Advertising.";
            final String crime = "Advertising";
            if(targetPlayer.isOnline()){
            int muted = historyConfig.getInt("Muted");
            // This unmutes first, before the count is considered, and the counter keeps its value.
            if(muted == 1){
               historyConfig.set("Muted", 0);
               try {
                        historyConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.BLUE + " Player Unmuted");
               targetPlayer.sendMessage(ChatColor.GOLD + "[PunsishControl]" + ChatColor.BLUE + " Unmuted");
                    }
                else if(count == 0){
             if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 1);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  + ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);
            
             // The delay is counted in server ticks, not wall-clock time, so a server running
             // below 20 ticks per second takes longer to release the mute.
             Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 6000);
              }
              else if(count == 1){
                 if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 2);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 24000);
              }
              else if(count == 2){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 3);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 36000);
              }
              else if(count == 3){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 4);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage + "Perminantly");    
              }
            // Reached after any step or after the unmute branch. Counters of 4 and above arrive
            // here unchanged.
            return true;
            }
            sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
            return false;
         }
         // Language is the last command in the mute family and stores its count under "Language".
         // Its steps and delays match the other four.
         if (commandLabel.equalsIgnoreCase("Language")) {
              if (args.length != 1 || args.length > 2) {
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /Language [PlayerName]");
               return false; 
            }
            final Player targetPlayer = getServer().getPlayer(args[0]);
            if(targetPlayer == null){
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
            }
            final String playerName = targetPlayer.getName();
            final File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
            FileConfiguration historyConfig = YamlConfiguration.loadConfiguration(playerFile);
            historyConfig.getString("plugins/PunishControl/Userdata");
            // For example, a stored Language value of 2 selects the third step, which writes 3 and
            // schedules release after 36000 ticks.
            int count = historyConfig.getInt("Language");
            final String playerMessage = ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "You have been muted for Language.";
            final String crime = "Language";
            if(targetPlayer.isOnline()){
            int muted = historyConfig.getInt("Muted");
            // Muted is shared by all offences, so a Language command on a player muted for
            // spamming lifts that spam mute.
            if(muted == 1){
               historyConfig.set("Muted", 0);
               try {
                        historyConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.BLUE + " Player Unmuted");
               targetPlayer.sendMessage(ChatColor.GOLD + "[PunsishControl]" + ChatColor.BLUE + " Unmuted");
                    }
                else if(count == 0){
             if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 1);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  + ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);
            
             // Even when the save above was skipped because the file was missing, this task is
             // still scheduled. When it runs, it finds Muted at 0 and does nothing.
             Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 6000);
              }
              else if(count == 1){
                 if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 2);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 24000);
              }
              else if(count == 2){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 3);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage);        
              Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                targetPlayer.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
             }, 36000);
              }
              else if(count == 3){
                   if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.getString("plugins/PunishControl/Userdata");
                 playerConfig.set("Muted", 1);
                playerConfig.set(crime, 4);
                    try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
             sender.sendMessage(ChatColor.GOLD + "[PunishControl]"  +  ChatColor.BLUE + " Player Muted.");
             targetPlayer.sendMessage(playerMessage + "Perminantly");    
              }
            // Counters of 4 or more reach this line without any step having run.
            return true;
            }
            sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
            return false;
         }
         // Reset writes a clean record for an online player. If the player has no file yet, it
         // creates one. This is the only shown way a user file comes into being, and the mute,
         // Hacking and StaffAbuse commands need that file before they store anything.
         if (commandLabel.equalsIgnoreCase("Reset")) {
             // Only a single player name is accepted, and any other count prints the usage hint.
             if (args.length != 1 || args.length > 3) {
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /Reset [PlayerName]");
               return false; 
            }
            Player player = getServer().getPlayer(args[0]);
              // An offline or unknown name skips the whole block and reaches the return false
              // below, with no message of its own.
              if(player != null && player.isOnline()){
               String playerName = player.getName();
               File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
               // For an existing file, each offence counter and the mute flag are overwritten with
               // 0. "Reset" and "Reset by" then record that a reset happened and who ran it.
               if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                // "History" holds the player's name and is written in both branches, so every file
                // that Reset makes or rewrites has it.
                playerConfig.set("History", playerName);
                playerConfig.set("Language", 0);
                playerConfig.set("Staff Abuse", 0);
                playerConfig.set("Advertising", 0);
                playerConfig.set("Spamming", 0);
                playerConfig.set("Promotion", 0);
                playerConfig.set("Items", 0);
                playerConfig.set("Disobeying", 0);
                playerConfig.set("Hacking", 0);
                // Clearing Muted here also turns any release task still pending for this player
                // into a no-op.
                playerConfig.set("Muted", 0);
                playerConfig.set("Muted for", 0);
                playerConfig.set("Reset", 1);
                // getName on the sender gives the player's name, or the console's name when the
                // command comes from the console.
                playerConfig.set("Reset by", sender.getName());
                try {
                    playerConfig.save(playerFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.BLUE + "Player File Reset");
               }else if(!playerFile.exists()){
                   try {
                       // If createNewFile throws, for example because the UserData folder is
                       // missing, the exception is only printed and the code continues to the load
                       // and save below.
                       playerFile.createNewFile();
                   } catch (IOException e){
                       e.printStackTrace();
                   }
               // Loading the file just created gives an empty configuration, and each key below is
               // added to it.
               FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                playerConfig.set("History", playerName);
                playerConfig.set("Language", 0);
                playerConfig.set("Staff Abuse", 0);
                playerConfig.set("Advertising", 0);
                playerConfig.set("Spamming", 0);
                playerConfig.set("Promotion", 0);
                playerConfig.set("Items", 0);
                playerConfig.set("Disobeying", 0);
                playerConfig.set("Hacking", 0);
                playerConfig.set("Muted", 0);
                playerConfig.set("Muted for", 0);
                try {
                    playerConfig.save(playerFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }}
               // Both the rewrite and the create path report success, even if a save failed and
               // was only printed.
               return true;
            }
            // A name that is not online returns false, so Bukkit shows the command's usage text.
            return false;
              }
         // Hacking does not mute. It kicks for the first four offences and bans on the fifth,
         // using the "Hacking" counter.
         if (commandLabel.equalsIgnoreCase("Hacking")) {
              if (args.length != 1 || args.length > 2) {
               // Only one player name is accepted, with its own usage hint.
               sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED + " Please Revise Arguements!" + ChatColor.AQUA + " /Hacking [PlayerName]");
               return false; 
            }
            Player player = getServer().getPlayer(args[0]);
          // getPlayer returns null for a name that is not online.
          if(player != null && player.isOnline()){
               String playerName = player.getName();
               File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
               // With no file, nothing happens and the command still returns true without telling
               // the sender.
               if(playerFile.exists()){
                FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                int hacking = playerConfig.getInt("Hacking");
                // Counts 0 to 3 all kick and add one. For example, a stored 3 kicks and becomes 4,
                // and the next /hacking on that player takes the ban branch.
                if(hacking <= 3){
                // The kick text is what the player sees on the disconnect screen.
                player.kickPlayer("Kicked For Hacking: Take Hack Off Then Join Back"); 
                sender.sendMessage("Player Kicked");           
                // The file is read again after the kick.
                if(playerFile.exists()){
                FileConfiguration currentConfig = YamlConfiguration.loadConfiguration(playerFile);
                // The increment starts from the value just reloaded, not from the hacking value
                // read before the kick.
                int newHacking = currentConfig.getInt("Hacking");
                currentConfig.getString("plugins/PunishControl/Userdata");
                // There is no upper limit here. The increment stops only because the ban branch
                // handles 4 and does not write the counter.
                currentConfig.set("Hacking", newHacking + 1);
                try {
                        currentConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                }
               else if(hacking == 4){
                // Setting the ban before the kick keeps the player from rejoining once
                // disconnected. Unlike the kick branch, the sender gets no message here.
                player.setBanned(true);
                player.kickPlayer("You have been Banned for Hacking.");
                }
               }
               // Reached after a kick, a ban, no change, or no file, and always reports success.
               return true;
          }
                // Only names that are not online reach this line.
                sender.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.DARK_RED  + "Player Not Online!");
                return false;
         }
    // StaffAbuse mutes and kicks for the first three offences and bans on the fourth, using the
    // "Staff Abuse" key. A wrong argument count returns false without a custom hint.
    if (commandLabel.equalsIgnoreCase("StaffAbuse")){
          if (args.length != 1 || args.length > 2) {
               return false;
              }
          Player player = getServer().getPlayer(args[0]);
          // A name that is not online skips the block and ends at the method's final return false,
          // with no message.
          if(player != null && player.isOnline()){
              String playerName = player.getName();
              // Final so that the release tasks below can reload and save this file after the
              // method has returned.
              final File playerFile = new File("plugins/PunishControl/UserData", playerName + ".yml");
              if(playerFile.exists()){
              FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
              // The key contains a space, matching what history displays and what Reset zeroes.
              int staffAbuse = playerConfig.getInt("Staff Abuse");
              // Counts 0 and 1 both get the first level. For example, 0 becomes 1 and 1 becomes 2,
              // each with a release after 1200 ticks, which is 60 seconds at 20 ticks per second.
              if(staffAbuse <= 1){
               // Muted and the new count are saved before the task is scheduled, so that the task
               // finds Muted at 1 when it fires.
               playerConfig.set("Muted", 1);
               playerConfig.set("Staff Abuse", staffAbuse + 1);
               try {
                               playerConfig.save(playerFile);
                           } catch (IOException e) {
                               e.printStackTrace();
              }
              // The release task keeps this Player object from before the kick below.
               Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 // The task runs on the main thread 1200 ticks after scheduling. The time counts
                 // whether or not the player has rejoined, because the kick below does not pause
                 // it.
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 // Reading the file again at run time means a Reset or an unmute done in between
                 // leaves nothing for this task to clear.
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                // The player variable here is not declared final, but it is never reassigned, so
                // the Runnable can capture it.
                player.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                player.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
              }, 1200);
              // The kick comes last, after the save and the scheduling. Those steps use the player
              // and file while the player is still online.
              player.kickPlayer("You have been kicked for being abusive to staff and muted for 10 minutes on re-joining");
              
                        }
              else if (staffAbuse == 2){
                  // Second level, for a count of exactly 2: it becomes 3 and release waits 2400
                  // ticks, which is 120 seconds at 20 ticks per second.
                  playerConfig.set("Muted", 1);
               playerConfig.set("Staff Abuse", staffAbuse + 1);
               try {
                               playerConfig.save(playerFile);
                           } catch (IOException e) {
                               e.printStackTrace();
              }
               // This task works the same way as the first-level task but with the longer delay.
               // It also clears Muted regardless of which command set it.
               Bukkit.getScheduler().runTaskLater(this, new Runnable(){
                 public void run() {
                 FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
                 playerConfig.getString("plugins/PunishControl/Userdata");
                 int Muted = playerConfig.getInt("Muted");
                 if(Muted == 1){
                playerConfig.set("Muted", 0);
                try {
                        playerConfig.save(playerFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                player.sendMessage(ChatColor.GOLD + "[PunishControl]" +  ChatColor.BLUE + "You have Been Unmuted");
                player.sendMessage(ChatColor.GOLD + "[PunishControl]" + ChatColor.RED + " Don't Let this happen again");
                    }
                }
              }, 2400);            
               // As with the first level, the kick happens only after the count and the mute flag
               // are on disk.
               player.kickPlayer("You have been kicked for being abusive to staff and muted for 20 minutes on re-joining");
                       
              }else if(staffAbuse == 3){
                  // At a count of 3 the player is banned and kicked, and the count is not changed.
                  // Counts above 3 match no branch, and the command does nothing for them.
                  player.setBanned(true);
                  player.kickPlayer("You have been banned for being Abusive to Staff");
              }
              }
              }
          
          }
  
    // StaffAbuse has no return of its own. Each of its outcomes, including a successful mute or
    // ban, ends here with false, as does any label not matched above.
    return false; 
    }

    // No-op; scheduling is done through Bukkit's scheduler.
    final void runTaskLater(PunishControl plugin2, int i) {}

}
