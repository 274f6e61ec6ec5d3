// Stand-in for React Native's MountingManager, the renderer's view layer, which is not rebuilt.
package com.facebook.react.fabric.mounting;

public class MountingManager {
}
