/*
 * Formats the message with String.format and logs it as an Android warning.
 */
package logging;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
