/*
 * Remembers only the most recent intent, in a volatile static field.
 */
package services;

import android.content.Intent;

public class IntentHandler {
    public static volatile Intent latestIntent;

    public static void handle(Intent intent) {
        latestIntent = intent;
    }
}
