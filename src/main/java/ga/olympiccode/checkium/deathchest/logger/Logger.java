/*
 * Sends plugin messages to the server console through Bukkit's console sender, each built as
 * colour code, then the shared prefix, then the text. Every helper takes its colour from
 * LogType.getColorForType. Only verbose output is gated by the static debugmode flag; debug
 * messages always print.
 */
package ga.olympiccode.checkium.deathchest.logger;

import org.bukkit.Bukkit;

public class Logger {

    /**
     * Public and mutable, so any caller can toggle it, but it only controls verbose, not debug.
     */
    public static boolean debugmode = false;
    static String PREFIX = "[DeathChest] ";

    public static void log(LogType type, String message) {
        // For example, WARN with "x" becomes GOLD followed by "[DeathChest] x".
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(type) + (PREFIX + message));
    }

    public static void log(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.INFO) + (PREFIX + message));
    }

    public static void debug(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.DEBUG) + (PREFIX + message));

    }

    public static void error(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.ERROR) + (PREFIX + message));
    }

    public static void success(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.SUCCESS) + (PREFIX + message));
    }

    public static void warn(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.WARN) + (PREFIX + message));
    }
    public static void info(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.INFO) + (PREFIX + message));
    }

    public static void verbose(String message) {
        // When debugmode is false the message is dropped without any output.
        if(debugmode) Bukkit.getServer().getConsoleSender().sendMessage(LogType.getColorForType(LogType.VERBOSE) + (PREFIX + message));
    }
}
