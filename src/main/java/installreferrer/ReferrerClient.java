package installreferrer;

/** The install referrer library's client, reached through reflection. */
public class ReferrerClient {
    public static Class<?> clientClass = find("com.android.installreferrer.api.InstallReferrerClient");
    public static Class<?> listenerClass = find("com.android.installreferrer.api.InstallReferrerStateListener");

    public volatile Object client;
    public volatile Object listener;
    public volatile String referrer;

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
