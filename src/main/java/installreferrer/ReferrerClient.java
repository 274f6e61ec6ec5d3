/*
 * Resolves the install referrer library's classes by name once, at class load, so the code links
 * without that library; it also holds the client, its listener and the referrer that
 * ReferrerHandler stores.
 */
package installreferrer;

public class ReferrerClient {
    // the install referrer library's classes, null when absent
    public static Class<?> clientClass = find("com.android.installreferrer.api.InstallReferrerClient");
    public static Class<?> listenerClass = find("com.android.installreferrer.api.InstallReferrerStateListener");

    public Object client;
    public Object listener;
    public volatile String referrer;

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
