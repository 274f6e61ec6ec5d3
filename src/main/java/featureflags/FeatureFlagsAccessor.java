/*
 * Single-method source of the forceBatchingMountItemsOnAndroid flag.
 */
package featureflags;

public interface FeatureFlagsAccessor {
    boolean forceBatchingMountItemsOnAndroid();
}
