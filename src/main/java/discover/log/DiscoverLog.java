/*
 * Thin static facade that passes the caller, message and format arguments to LogManager under the
 * fixed tag "Discover".
 */
package discover.log;

import alarm.LogManager;

public class DiscoverLog {
     public static void info(Object caller, String msg, Object... args) {
          LogManager.debug("Discover", caller, msg, args);
     }

     public static void debug(Object caller, String msg, Object... args) {
          LogManager.debug("Discover", caller, msg, args);
     }
}
