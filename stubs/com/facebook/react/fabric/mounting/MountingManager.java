// Stand-in for React Native's MountingManager, the renderer's view layer.
package com.facebook.react.fabric.mounting;

public class MountingManager {
}
