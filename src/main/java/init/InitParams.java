/*
 * Groups the executor factory and bundle loader used by one context creation; InstanceManager
 * parks them as pendingInitParams while another creation runs.
 */
package init;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class InitParams {
    public final JavaScriptExecutorFactory executorFactory;
    public final JSBundleLoader bundleLoader;

    public InitParams(JavaScriptExecutorFactory executorFactory, JSBundleLoader bundleLoader) {
        this.executorFactory = executorFactory;
        this.bundleLoader = bundleLoader;
    }
}
