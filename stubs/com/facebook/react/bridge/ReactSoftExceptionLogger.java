// Stand-in for React Native's ReactSoftExceptionLogger.
package com.facebook.react.bridge;

public class ReactSoftExceptionLogger {
    public static void logSoftException(String category, Throwable cause) {
        android.util.Log.w(category, cause);
    }
}
