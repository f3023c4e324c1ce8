/*
 * Creates the plugin's YAML files in the plugins/AutoNick folder relative to the working
 * directory, writing default values into them, and loads the nickname list and message texts into
 * static fields. defaultcfg is the entry point: it always writes nicknames and settings, and
 * writes the MySQL and message files only when settings.yml asks for them. All state is shared
 * through public static fields that other code reads directly.
 */
package de.pelrania.autonick.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    /**
     * Filled by loadNicknames; each call appends without clearing, so calling it twice adds every
     * entry a second time.
     */
    public static List<String> nicknames = new ArrayList<>();
    public static File file = new File("plugins/AutoNick", "messages.yml");
    /**
     * Loaded when the class initializes, before loadmessages can write defaults; loadmessages
     * then replaces it with the texts it saved.
     */
    public static FileConfiguration messages = YamlConfiguration.loadConfiguration(file);

    /**
     * Runs the loaders in a fixed order: nicknames, then settings, then the optional MySQL and
     * message files.
     */
    public static void defaultcfg(){
        File file = new File("plugins/AutoNick", "settings.yml");
        // This is read before loadSettings writes its defaults. On a first run with no
        // settings.yml, getBoolean returns false and getString returns null, so neither optional
        // file is created until a later call.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        loadNicknames();
        loadSettings();
        if(cfg.getBoolean("settings.usemysql")){
            loadMySQL();
        }
        // The literal is the receiver, so a missing language key gives null and simply compares
        // false instead of throwing.
        if("own".equalsIgnoreCase(cfg.getString("settings.language"))){
            loadmessages();
        }
    }


    public static void loadNicknames(){
        File file = new File("plugins/AutoNick", "nicknames.yml");
        FileConfiguration nicks = YamlConfiguration.loadConfiguration(file);
        // With copyDefaults on, save writes any default key missing from the file while keeping
        // values the user already set.
        nicks.options().copyDefaults(true);
        nicks.options().header("You can put in the nicknames here");
        nicks.addDefault("nicknames", Arrays.asList("DieLinkspartei", "SampleCreator", "SampleStreamer", "Youtuber"));
        try {
            // A failed save is only printed. The list below is still filled from the in-memory
            // config, which falls back to the defaults.
            nicks.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String nickname : nicks.getStringList("nicknames")) {
            nicknames.add(nickname);
        }
    }

    public static void loadMySQL(){
        File file = new File("plugins/AutoNick", "mysql.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            cfg.options().header("Here can you put in your MySQL Data, if you use a MySQL Database");
            // The defaults are only written here; nothing in this method reads the values back.
            cfg.options().copyDefaults(true);
            cfg.addDefault("mysql.host", "localhost");
            cfg.addDefault("mysql.database", "root");
            cfg.addDefault("mysql.port", 3306);
            cfg.addDefault("mysql.username", "root");
            cfg.addDefault("mysql.password", "YourPassword");
                try {
                    cfg.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

    public static void loadmessages(){
        File file = new File("plugins/AutoNick", "messages.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Only keys absent from messages.yml get these English texts, so edited messages survive
        // each call.
        cfg.options().copyDefaults(true);

        cfg.addDefault("messages.nick", "&7You name is now: &c%nickname%");
        cfg.addDefault("messages.isnotnicked", "&cYou havent got a nickname");
        cfg.addDefault("messages.deletenickname", "&3You have successfully delete your nickname");
        cfg.addDefault("messages.noperm", "&cYou havent got Permission to use thats");
        cfg.addDefault("messages.tomanyargs", "&cTo many args");
        cfg.addDefault("messages.notnickonthisserver", "&3Your nickname is now active, but on this Server its not active");
        cfg.addDefault("messages.alreadynicket", "&cYou have already a nickname");
        cfg.addDefault("messages.nickitemdelay", "&cPlease wait to use this item again");
        cfg.addDefault("messages.skinnotexists", "&cThis skin dont exists");
        cfg.addDefault("messages.quitmessage", "&cThe Player &6%player% &chas left the game");
        cfg.addDefault("messages.joinmessage", "&7The Player &6%player% &7has join the game");

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Replaces the copy loaded at class initialization, so readers see the texts including any
        // defaults just added.
        messages = cfg;
    }

    public static void loadSettings() {
        File file = new File("plugins/AutoNick", "settings.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        cfg.options().header("- - AutoNick - by SampleCreator - -\n" +
                "Here you can Chance Settings\n" +
                "Languarges: English, German, own");

        // Setting this before the addDefault calls is not required, because copyDefaults is only
        // applied when save runs.
        cfg.options().copyDefaults(true);

        cfg.addDefault("settings.prefix", "&8[&6AutoNick&8]");
        cfg.addDefault("settings.usemysql", false);
        cfg.addDefault("settings.nickonthisserver", true);
        cfg.addDefault("settings.language", "English");
        cfg.addDefault("settings.nickitem", false);
        cfg.addDefault("settings.nickitemslot", 1);
        cfg.addDefault("settings.nickitemname", "&cNickItem");
        cfg.addDefault("settings.clickitemdelay_in_seconds", 1);
        cfg.addDefault("settings.nomoveitem", true);
        cfg.addDefault("settings.nickitemid", 421);
        cfg.addDefault("settings.quitmessage", false);
        cfg.addDefault("settings.joinmessage", false);
        cfg.addDefault("player_become_pex_group", false);
        cfg.addDefault("settings.pexgroup", "Player");
        cfg.addDefault("settings.nickcolour", "&1");
        cfg.addDefault("settings.skinserver", "https://sessionserver.mojang.com/session/minecraft/profile/");

        // On an IOException the file may lack the new defaults, but nothing here stops or reports
        // it beyond the stack trace.
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
