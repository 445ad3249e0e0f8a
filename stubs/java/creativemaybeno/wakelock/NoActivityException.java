// Stand-in for the wakelock plugin's exception class (the plugin is not served): thrown when no
// foreground activity is attached.
package creativemaybeno.wakelock;

public class NoActivityException extends Exception {
    public NoActivityException() {
        super("No foreground activity is attached");
    }
}
