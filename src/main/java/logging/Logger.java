package logging;

import android.util.Log;

import java.util.Locale;

public class Logger {
    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(Locale.US, format, args));
    }
}
