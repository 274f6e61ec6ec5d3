package installreferrer;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Takes the install referrer listener's callbacks for a ReferrerClient. */
public class ReferrerHandler implements InvocationHandler {
    private static final String TAG = "ReferrerHandler";
    private final ReferrerClient referrerClient;

    public ReferrerHandler(ReferrerClient referrerClient) {
        this.referrerClient = referrerClient;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "onInstallReferrerSetupFinished": {
                int responseCode = (Integer) args[0];
                Class<?> clientClass = ReferrerClient.clientClass;
                Object client = referrerClient.client;
                if (responseCode == 0) {
                    Object details = clientClass.getMethod("getInstallReferrer").invoke(client);
                    referrerClient.referrer = (String) details.getClass().getMethod("getInstallReferrer").invoke(details);
                } else {
                    Log.w(TAG, "Install referrer setup finished with response code " + responseCode);
                }
                clientClass.getMethod("endConnection").invoke(client);
                return null;
            }
            case "onInstallReferrerServiceDisconnected":
                Log.w(TAG, "Install referrer service disconnected");
                return null;
            default:
                return method.invoke(this, args);
        }
    }
}
