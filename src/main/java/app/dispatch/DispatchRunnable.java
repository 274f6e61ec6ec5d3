/*
 * Runs one of 24 small jobs on one thread hop: each branch of the switch casts `target` and
 * `argument` to the types it needs, so the creator must pair each opcode with matching objects, or
 * `run` throws `ClassCastException`. Most branches touch fields of the objects passed in, such as
 * queue flags, a surface's pending mount items or an instance manager's creation flags, and take
 * locks where those fields are shared. Context creation (opcode 20) chains onward: it posts a new
 * instance with opcode 21 to the native-modules thread for setup and a second task to the UI
 * thread.
 */
package app.dispatch;

import tasks.TaskSource;

import ui.UiHost;

import components.LazySet;
import components.OptionalProvider;

import binding.ManagerBinding;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.bridge.RetryableMountingLayerException;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.JSCHeapCapture;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem;
import com.facebook.react.fabric.mounting.mountitems.MountItem;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import executors.SerialExecutor;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import fonts.FontCallback;

import host.InstanceManager;
import host.RootView;

import providers.ValueProvider;
import handlers.DeferredHandler;
import init.InitParams;
import events.Event;
import events.EventHandler;
import concurrent.TaskResult;
import concurrent.ThreadSettings;
import util.Holder;
import devsupport.DevSupportHost;
import errors.ScriptException;
import callbacks.CallbackAdapter;
import devtools.HeapCaptureResponder;
import picker.ResponseUtils;
import services.IntentHandler;
import services.ValueSource;
import installreferrer.ReferrerClient;
import installreferrer.ReferrerHandler;
import mounting.MountDispatcher;
import mounting.SurfaceMounting;
import logging.Logger;
import featureflags.FeatureFlags;

/**
 * Runs one of several small tasks, selected by {@code opcode}, on {@code target}
 * and {@code argument}. Any opcode above 22 mounts a root view.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 22 each have their own case; every other value, including negatives, falls to
     * the root-view mount branch.
     */
    public final int opcode;
    /**
     * Never checked when constructed; a wrong type only fails inside `run`, at the branch's cast.
     */
    public final Object target;
    public final Object argument;

    /**
     * Parameter order (target, opcode, argument) differs from the field order, e.g. `new
     * DispatchRunnable(reactInstance, 21, reactContext)` in `initReactContext`.
     */
    public DispatchRunnable(Object target, int opcode, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: { // store the flag, then drain the queue
                EventQueue queue = (EventQueue) target;
                // Written before `drain` so the drain runs with the new flag.
                queue.enabled = (Boolean) argument;
                queue.drain();
                break;
            }
            case 1: { // store the context, then drain the queue
                EventQueue queue = (EventQueue) target;
                // Written before `drain` so the drain runs with the new context.
                queue.reactContext = (ReactContext) argument;
                queue.drain();
                break;
            }
            case 2: { // send the event, or keep it pending when it cannot be sent
                EventQueue queue = (EventQueue) target;
                EventData eventData = (EventData) argument;
                // Holding the listeners lock makes the lookup, the send attempt and the queueing
                // one step against other code locking the same map.
                synchronized (queue.listeners) {
                    // `||` short-circuits: with no listener for the name, `send` is never tried;
                    // with a listener, a `false` from `send` also queues the event.
                    if (!queue.listeners.containsKey(eventData.name) || !queue.send(eventData)) {
                        queue.pending.add(eventData);
                    }
                }
                break;
            }
            case 3: {
                UiHost uiHost = (UiHost) target;
                // Throws off the UI thread, so the holder is only replaced there.
                UiThreadUtil.assertOnUiThread();
                uiHost.holder = new Holder(29);
                break;
            }
            case 4:
                resolveProvider();
                break;
            case 5:
                collectValue();
                break;
            case 6: { // hand the event to the entry's handler
                Map.Entry entry = (Map.Entry) target;
                ((EventHandler) entry.getKey()).handle((Event) argument);
                break;
            }
            case 7: { // apply thread priority and policy, then run the task
                ThreadSettings threadSettings = (ThreadSettings) target;
                // Neither the priority nor the policy is reset afterwards, so both stay on the
                // thread after the task returns.
                android.os.Process.setThreadPriority(threadSettings.priority);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
                // A null policy leaves the thread's current policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) argument).run();
                break;
            }
            case 8: { // run the callable and report its result or failure
                Callable callable = (Callable) target;
                Holder result = (Holder) argument;
                try {
                    // Any `Exception` goes to `fail`; an `Error` escapes, and neither `complete`
                    // nor `fail` is called.
                    Object value = callable.call();
                    ((TaskResult) result.value).complete(value);
                } catch (Exception e) {
                    ((TaskResult) result.value).fail(e);
                }
                break;
            }
            case 9: {
                DevLoadingModule.showMessage((DevLoadingModule) target, (String) argument);
                break;
            }
            case 10: {
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                break;
            }
            case 11: {
                Activity activity = (Activity) target;
                String style = (String) argument;
                StatusBarModule.setStyle(activity, style);
                break;
            }
            case 12: { // run the task at background priority
                Runnable r = (Runnable) argument;
                try {
                    // Failing to set the priority is ignored so the task still runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignored) {
                }
                r.run();
                break;
            }
            case 13: { // show the error, with a default message for non-script errors
                DevSupportHost devSupport = (DevSupportHost) target;
                Exception e = (Exception) argument;
                // A `ScriptException` shows its own message; any other exception shows a string
                // read from the app's resources through the host's context.
                String errorMessage = ((e instanceof ScriptException) ? ((ScriptException) e).getMessage() : devSupport.context.getString(2131689523));
                devSupport.showErrorDialog(errorMessage, e);
                break;
            }
            case 14: { // capture a JS heap dump into the cache directory
                // The target is a `Holder` whose value is the dev-support host.
                DevSupportHost devSupport = (DevSupportHost) ((Holder) target).value;
                HeapCaptureResponder responder = (HeapCaptureResponder) argument;
                ReactContext reactContext = devSupport.currentReactContext;
                // With no current context or no heap-capture module nothing happens and the
                // responder is never called.
                if (reactContext != null) {
                    JSCHeapCapture heapCapture = reactContext.getNativeModule(JSCHeapCapture.class);
                    if (heapCapture != null) {
                        // The dump is written under the app's cache directory path.
                        heapCapture.captureHeap(devSupport.context.getCacheDir().getPath(),
                                new CallbackAdapter(11, responder));
                    }
                }
                break;
            }
            case 15: { // deliver the picked media, or an error, to the callback once
                com.imagepicker.ImagePickerModuleImpl imagePicker = (com.imagepicker.ImagePickerModuleImpl) target;
                List list = (List) argument;
                try {
                    imagePicker.callback.invoke(ResponseUtils.buildResponse(list, imagePicker.options, imagePicker.context));
                } catch (RuntimeException e) {
                    // A `RuntimeException` while building the response becomes an error with code
                    // "others" and the exception's message.
                    imagePicker.callback.invoke(ResponseUtils.buildError("others", e.getMessage()));
                } finally {
                    // Cleared on every path, so this callback is not invoked again by a later
                    // delivery.
                    imagePicker.callback = null;
                }
                break;
            }
            case 16: { // run the task, then schedule the next one
                SerialExecutor executor = (SerialExecutor) target;
                Runnable runnable = (Runnable) argument;
                try {
                    runnable.run();
                } finally {
                    // In `finally` so the serial chain moves on even when the task throws; the
                    // exception still propagates afterwards.
                    executor.scheduleNext();
                }
                break;
            }
            case 17: {
                Intent intent = (Intent) argument;
                // The target is not used here; only the intent is handed on.
                IntentHandler.handle(intent);
                break;
            }
            case 18: { // load the value and report it or the failure
                ValueSource source = (ValueSource) target;
                TaskSource callback = (TaskSource) argument;
                try {
                    // The result is set only when `load` returns; any thrown `Exception` is passed
                    // to `setException` instead.
                    callback.setResult(source.load());
                } catch (Exception e) {
                    callback.setException(e);
                }
                break;
            }
            case 19: { // connect to the install referrer client through reflection
                ReferrerClient referrerClient = (ReferrerClient) target;
                Context context = (Context) argument;
                try {
                    // The client and listener classes come from static fields, and every call goes
                    // through reflection on them.
                    Class<?> clientClass = ReferrerClient.clientClass;
                    // Static `newBuilder(Context)` makes a builder; `build` is looked up on the
                    // builder's own runtime class.
                    Object newBuilder = clientClass.getMethod("newBuilder", Context.class).invoke(null, context);
                    referrerClient.client = newBuilder.getClass().getMethod("build").invoke(newBuilder);
                    Class<?> listenerClass = ReferrerClient.listenerClass;
                    // A dynamic proxy implements the listener interface and routes its calls to a
                    // `ReferrerHandler` bound to this client.
                    referrerClient.listener = Proxy.newProxyInstance(
                            listenerClass.getClassLoader(),
                            new Class<?>[]{listenerClass},
                            new ReferrerHandler(referrerClient));
                    // Starts the connection on the built client with the proxy as listener.
                    clientClass.getMethod("startConnection", listenerClass)
                            .invoke(referrerClient.client, referrerClient.listener);
                } catch (Exception e) {
                    // Any failure, such as a missing class or method or a throwing call, is only
                    // printed; fields set before it, e.g. `client`, keep their values.
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + e.getMessage());
                    e.printStackTrace(System.err);
                }
                break;
            }
            case 20:
                initReactContext();
                break;
            case 21: { // set up the newly created context
                InstanceManager reactInstanceManager = (InstanceManager) target;
                ReactApplicationContext reactContext = (ReactApplicationContext) argument;
                try {
                    // The cast and the setup share one `try`, so a failed cast also reaches the
                    // exception handler.
                    reactInstanceManager.setupReactContext((BridgeReactContext) reactContext);
                } catch (Exception e) {
                    reactInstanceManager.exceptionHandler.handleException(e);
                }
                break;
            }
            case 22: {
                FontCallback callback = (FontCallback) target;
                // The argument must be a `Typeface`; the callback receives it unchanged.
                callback.onFontRetrieved((Typeface) argument);
                break;
            }
            default: { // attach the root view and run the mount items queued for it
                SurfaceMounting surface = (SurfaceMounting) target;
                View view = (View) argument;
                // A stopped surface is left alone: the view keeps its id and queued mount items
                // stay queued.
                if (!surface.stopped) {
                    // The same id already on the view is logged as a soft exception and assignment
                    // continues; any other id besides View.NO_ID throws.
                    if (view.getId() == surface.surfaceId) {
                        ReactSoftExceptionLogger.logSoftException("i", new com.facebook.react.uimanager.IllegalViewOperationException(
                                "Race condition in addRootView detected. Trying to set an id of [" + surface.surfaceId + "] on the RootView, but that id has already been set. "));
                    } else if (view.getId() != View.NO_ID) {
                        Logger.warn("i", "Trying to add RootTag to RootView that already has a tag: existing tag: [%d] new tag: [%d]", view.getId(), surface.surfaceId);
                        throw new com.facebook.react.uimanager.IllegalViewOperationException("Trying to add a root view with an explicit id already set. React Native uses the id field to track react tags and will overwrite this field. If that is fine, explicitly overwrite the id field to View.NO_ID before calling addRootView.", 0);
                    }
                    // Reached with the id unset or already equal to the surface id; both cases end
                    // with the view holding it.
                    view.setId(surface.surfaceId);
                    if (view instanceof com.facebook.react.uimanager.RootView) {
                        ((RootView) view).setRootViewTag(surface.surfaceId);
                    }
                    // With batching forced, the attached flag is set only after the queue is
                    // drained; otherwise it is set before draining.
                    if (!FeatureFlags.accessor.forceBatchingMountItemsOnAndroid()) {
                        surface.rootViewAttached = true;
                    }
                    ArrayDeque pendingItems = surface.pendingItems;
                    FabricUIManager fabricUIManager =
                            ((ManagerBinding) surface.callback).manager;
                    MountDispatcher dispatcher =
                            FabricUIManager.getMountDispatcher(fabricUIManager);
                    // Items run in queue order until the deque is empty; a failing item does not
                    // stop the loop.
                    while (true) {
                        if (!pendingItems.isEmpty()) {
                            MountItem mountItem = (MountItem) pendingItems.poll();
                            try {
                                mountItem.execute(dispatcher.mountingManager);
                            } catch (RetryableMountingLayerException e) {
                                if (mountItem instanceof DispatchCommandMountItem) {
                                    // retry a failed command once
                                    DispatchCommandMountItem commandMountItem = (DispatchCommandMountItem) mountItem;
                                    // Only the first failure of a command is retried: `numRetries`
                                    // goes 0 to 1 and the item joins `commandRetries`; a later
                                    // failure at 1 is dropped.
                                    if (commandMountItem.numRetries == 0) {
                                        commandMountItem.numRetries++;
                                        dispatcher.commandRetries.add(commandMountItem);
                                    }
                                } else {
                                    // Other items are reported once and not retried; draining
                                    // continues with the next item.
                                    MountDispatcher.reportFailure(mountItem, "dispatchExternalMountItems: mounting failed with " + e.getMessage());
                                }
                            }
                        } else {
                            // Both paths leave the loop; the flag only decides whether the
                            // attached flag is set here.
                            if (FeatureFlags.accessor.forceBatchingMountItemsOnAndroid()) {
                                surface.rootViewAttached = true;
                                break;
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    private void resolveProvider() {
        OptionalProvider provider = (OptionalProvider) target;
        ValueProvider factory = (ValueProvider) argument;
        // A second call finds the delegate already replaced and throws.
        if (provider.delegate != OptionalProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        DeferredHandler consumer;
        // Taking the handler and installing the delegate under the lock keeps the handler from
        // being taken twice.
        synchronized (provider) {
            consumer = provider.handler;
            provider.handler = null;
            provider.delegate = factory;
        }
        // Hands the provider to the handler taken under the lock.
        consumer.handle(factory);
    }

    private void collectValue() {
        LazySet multiProvider = (LazySet) target;
        ValueProvider factory = (ValueProvider) argument;
        Object value = factory;
        synchronized (multiProvider) {
            // keep the provider until values are in use, then add its value
            Set destination;
            // Until values exist the provider itself is kept; once they exist, its value is
            // fetched now and added, e.g. a provider arriving after `values` is set contributes
            // `factory.get()`.
            if (multiProvider.values == null) {
                destination = multiProvider.providers;
            } else {
                destination = multiProvider.values;
                value = factory.get();
            }
            destination.add(value);
        }
    }

    private void initReactContext() {
        InstanceManager reactInstance = (InstanceManager) target;
        InitParams params = (InitParams) argument;
        // Logged as soon as this runs on the creating thread.
        ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END);
        // wait until a running teardown has finished
        synchronized (reactInstance.hasStartedDestroying) {
            while (reactInstance.hasStartedDestroying) {
                try {
                    reactInstance.hasStartedDestroying.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Set before creation and reset to `false` if creation fails.
        reactInstance.hasStartedCreatingContext = true;
        ReactContext reactContext;
        try {
            // Raised for the VM and bundle setup.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
            ReactMarker.logMarker(ReactMarkerConstants.VM_INIT);
            // Builds the context from a freshly created executor and the bundle loader.
            reactContext = reactInstance.createReactContext(
                    params.executorFactory.create(),
                    params.bundleLoader);
        } catch (Exception e) {
            // On failure both creation markers are cleared and the error goes to the handler;
            // `return` skips setup.
            reactInstance.hasStartedCreatingContext = false;
            reactInstance.pendingInitParams = null;
            reactInstance.exceptionHandler.handleException(e);
            return;
        }
        try {
            // Cleared on success too, before setup is queued.
            reactInstance.pendingInitParams = null;
            ReactMarker.logMarker(ReactMarkerConstants.PRE_SETUP_REACT_CONTEXT_START);
            DispatchTask recreateTask = new DispatchTask(18, reactInstance);
            // Setup runs on the native-modules thread through the opcode 21 branch, which calls
            // `setupReactContext`.
            reactContext.runOnNativeModulesQueueThread(new DispatchRunnable(reactInstance, 21, reactContext));
            // Posted to the UI thread independently of the setup task just queued.
            UiThreadUtil.runOnUiThread(recreateTask);
        } catch (Exception e) {
            reactInstance.exceptionHandler.handleException(e);
        }
    }
}
