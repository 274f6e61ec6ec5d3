/*
 * Serves as the reflective body of an install referrer state listener proxy; only
 * onInstallReferrerSetupFinished is acted on, and every call returns null. On code 0 it reads the
 * referrer string through two reflective getInstallReferrer calls, first on the client and then on
 * the details object it returns; any other code is logged as a warning.
 */
package installreferrer;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// the install referrer listener's callbacks
public class ReferrerHandler implements InvocationHandler {
    private final ReferrerClient referrerClient;

    public ReferrerHandler(ReferrerClient referrerClient) {
        this.referrerClient = referrerClient;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "onInstallReferrerSetupFinished":
                int code = (Integer) args[0];
                Class<?> clientClass = ReferrerClient.clientClass;
                Object client = referrerClient.client;
                if (code == 0) {
                    Object details = clientClass.getMethod("getInstallReferrer").invoke(client);
                    referrerClient.referrer = (String) details.getClass().getMethod("getInstallReferrer").invoke(details);
                } else {
                    Log.w("ReferrerHandler", "Install referrer setup ended with code " + code);
                }
                // Reached from both branches, so a successful read and a failed setup alike end
                // the connection.
                clientClass.getMethod("endConnection").invoke(client);
                break;
        }
        return null;
    }
}
