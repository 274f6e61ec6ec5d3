// Stand-in for React Native's ReactMarker.
package com.facebook.react.bridge;

public class ReactMarker {
    public static void logMarker(ReactMarkerConstants name) {
        android.util.Log.d("ReactMarker", name.name());
    }
}
