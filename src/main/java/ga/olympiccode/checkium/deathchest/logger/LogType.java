/*
 * Defines the severity levels for console messages and maps each one to the chat colour placed
 * before its text. INFO and any unmatched value get RESET, so they print in the console's default
 * colour.
 */
package ga.olympiccode.checkium.deathchest.logger;

import org.bukkit.ChatColor;

public enum LogType {
    WARN,
    ERROR,
    DEBUG,
    INFO,
    SUCCESS,
    VERBOSE;

    /**
     * A null type throws NullPointerException, because a switch on an enum dereferences it.
     */
    public static ChatColor getColorForType(LogType type) {
        switch (type) {
            case INFO:
                return ChatColor.RESET;
            case DEBUG:
                return ChatColor.LIGHT_PURPLE;
            case VERBOSE:
                return ChatColor.DARK_PURPLE;
            case WARN:
                return ChatColor.GOLD;
            case ERROR:
                return ChatColor.DARK_RED;
            case SUCCESS:
                return ChatColor.GREEN;
            default:
                return ChatColor.RESET;
        }
    }
}
