package featureflags;

public class FeatureFlags {
    /** The flags in force; every flag is off unless a caller puts in other flags. */
    public static volatile FeatureFlagsAccessor accessor = () -> false;
}
