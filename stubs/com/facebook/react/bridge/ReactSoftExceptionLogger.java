// Stand-in for React Native's ReactSoftExceptionLogger: logs the soft exception.
package com.facebook.react.bridge;

import android.util.Log;

public class ReactSoftExceptionLogger {
    public static void logSoftException(String category, Throwable cause) {
        Log.w(category, cause.getMessage(), cause);
    }
}
