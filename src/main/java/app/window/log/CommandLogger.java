/*
 * All four static factories run the one private constructor and return a new logger each time, so
 * none caches or shares instances. info, warn and error write at the level each name gives.
 */
package app.window.log;

import android.util.Log;

/**
 * Log writer of the play and window components: each logger writes to android.util.Log under the
 * simple class name of the object it was made for. log and debug write at DEBUG.
 */
public class CommandLogger {

    private final String tag;

    private CommandLogger(Object caller) {
        // Uses the runtime class, so a subclass instance logs under the subclass's name; a null
        // caller throws NullPointerException here.
        this.tag = caller.getClass().getSimpleName();
    }

    public static CommandLogger forCaller(Object caller) {
        return new CommandLogger(caller);
    }

    public static CommandLogger forCommand(Object command) {
        return new CommandLogger(command);
    }

    public static CommandLogger of(Object caller) {
        return new CommandLogger(caller);
    }

    public static CommandLogger getLogger(Object caller) {
        return new CommandLogger(caller);
    }

    public void log(String msg) {
        Log.d(tag, msg);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
