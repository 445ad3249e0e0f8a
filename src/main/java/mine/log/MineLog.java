/*
 * Static helper that forwards info logs to LogManager tagged "Mine".
 */
package mine.log;

import alarm.LogManager;

public class MineLog {

     public static void info(Object caller, String msg, Object... args) {
          LogManager.info("Mine", caller, msg, args);
     }

}
