// Stand-in for the Bukkit API's plug-in description, read from a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, String> commandUsages = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream pluginYml) {
        Map<?, ?> yml = new Yaml().load(pluginYml);
        // A missing key gives the text "null" here, unlike Bukkit, which throws
        // InvalidDescriptionException.
        name = String.valueOf(yml.get("name"));
        version = String.valueOf(yml.get("version"));
        main = String.valueOf(yml.get("main"));
        Object commands = yml.get("commands");
        if (commands instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) commands).entrySet()) {
                Object usage = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("usage") : null;
                commandUsages.put(String.valueOf(command.getKey()), usage == null ? "" : usage.toString());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Each command's name with its usage text. */
    public Map<String, String> getCommandUsages() {
        return commandUsages;
    }
}
