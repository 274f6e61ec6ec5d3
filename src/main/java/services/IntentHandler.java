package services;

import android.content.Intent;

/** The app's handler of the intents it is handed. */
public class IntentHandler {
    /** The latest intent handled, for the app to read. */
    public static volatile Intent latestIntent;

    public static void handle(Intent intent) {
        latestIntent = intent;
    }
}
