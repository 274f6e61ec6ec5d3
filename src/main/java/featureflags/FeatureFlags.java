/*
 * Holds a replaceable static accessor whose default returns false for
 * forceBatchingMountItemsOnAndroid.
 */
package featureflags;

public class FeatureFlags {
    public static FeatureFlagsAccessor accessor = () -> false;
}
