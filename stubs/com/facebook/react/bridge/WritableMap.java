// Stand-in for React Native's WritableMap: a map with string keys.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {
}
