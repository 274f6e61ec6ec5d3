/*
 * Checks each DispatchRunnable opcode against real targets under Robolectric, along with the
 * mounting path driven through a SurfaceMounting. Each test builds its target, calls run directly
 * on the test thread and asserts on what the target or the Android shadows recorded. Tests that
 * start threads poll with await, and tests that post to the main looper idle it before reading
 * dialogs. JUnit makes a new instance for each test, so every test starts with an empty seen list
 * and a fresh surface with id 7 on its own dispatcher.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import binding.ManagerBinding;
import com.facebook.react.bridge.*;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.mounting.MountingManager;
import com.facebook.react.fabric.mounting.mountitems.*;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.imagepicker.*;
import components.*;
import concurrent.*;
import devsupport.DevSupportHost;
import devtools.HeapCaptureResponder;
import events.Event;
import executors.SerialExecutor;
import featureflags.FeatureFlags;
import host.*;
import init.InitParams;
import installreferrer.ReferrerClient;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import mounting.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import providers.ValueProvider;
import services.*;
import tasks.TaskSource;
import ui.UiHost;
import util.Holder;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects whatever the targets hand back, in order, for the assertions.
     */
    private final List<Object> seen = new ArrayList<>();
    private final MountDispatcher dispatcher = new MountDispatcher(new MountingManager());
    /**
     * The listener chain ends at this dispatcher, so queued mount items run against
     * dispatcher.mountingManager.
     */
    private final SurfaceMounting surface = new SurfaceMounting(7, new ManagerBinding(new FabricUIManager(dispatcher)));
    private final RootView view = new RootView(app);

    /**
     * Runs synchronously on the calling thread, so any effect that is not posted elsewhere is
     * visible at once.
     */
    private static void run(Object target, int opcode, Object argument) {
        new DispatchRunnable(target, opcode, argument).run();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about five seconds in all, then asserts once more
        // so that a timeout fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static CharSequence dialogMessage() {
        // Idles first, so anything posted to the UI thread has run before the newest AlertDialog
        // is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void op2SendsListenedEventsAndKeepsTheRest() {
        EventQueue queue = new EventQueue();
        queue.enabled = true;
        queue.reactContext = new ReactContext(app);
        queue.listeners.put("a", 1);
        EventData heard = new EventData("a", new WritableMap()), unheard = new EventData("b", null);
        run(queue, 2, heard);
        run(queue, 2, unheard);
        // Exactly one entry is expected: the name "a" paired with its payload.
        assertEquals(List.of(Map.entry("a", heard.payload)), queue.reactContext.emittedEvents);
        assertEquals(List.of(unheard), queue.pending);
    }

    @Test
    public void ops0And1SendWaitingEventsOnceEnabledWithAContext() {
        EventQueue queue = new EventQueue();
        EventData heard = new EventData("a", null), unheard = new EventData("b", null);
        run(queue, 2, heard);
        run(queue, 2, unheard);
        queue.listeners.put("a", 1);
        run(queue, 1, new ReactContext(app));
        // Both events are still pending, because the queue is not enabled yet.
        assertEquals(2, queue.pending.size());
        run(queue, 0, true);
        assertEquals("a", queue.reactContext.emittedEvents.get(0).getKey());
        assertEquals(List.of(unheard), queue.pending);
    }

    @Test
    public void op3GivesAFreshHolderOnTheUiThreadOnly() throws Exception {
        UiHost host = new UiHost();
        run(host, 3, null);
        assertEquals(29, host.holder.value);
        host.holder = null;
        Thread thread = new Thread(() -> assertThrows(IllegalStateException.class, () -> run(host, 3, null)));
        thread.start();
        // join makes the other thread's outcome visible before the holder is checked.
        thread.join();
        assertNull(host.holder);
    }

    @Test
    public void op4ProvidesOnceAndThrowsOnTheSecondCall() {
        ValueProvider[] handed = new ValueProvider[1];
        OptionalProvider provider = new OptionalProvider(handler -> handed[0] = handler);
        ValueProvider factory = () -> "value";
        run(provider, 4, factory);
        assertSame(factory, provider.delegate);
        assertSame(factory, handed[0]);
        assertThrows(IllegalStateException.class, () -> run(provider, 4, factory));
    }

    @Test
    public void op5KeepsProvidersUntilTheSetIsInUseThenAddsValues() {
        LazySet set = new LazySet();
        ValueProvider early = () -> "early";
        run(set, 5, early);
        assertEquals(Set.of(early), set.providers);
        assertEquals(Set.of("early"), set.get());
        run(set, 5, (ValueProvider) () -> "late");
        assertEquals(Set.of("early", "late"), set.values);
    }

    @Test
    public void op6HandsTheEventToTheEntrysHandler() {
        Event event = new Event("payload");
        run(Map.entry((events.EventHandler) seen::add, "subscriber"), 6, event);
        assertEquals(List.of(event), seen);
    }

    @Test
    public void ops7And12RunTheTaskUnderTheirPriorityAndPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        Runnable task = () -> seen.add(Process.getThreadPriority(Process.myTid()) + " " + StrictMode.getThreadPolicy());
        run(new ThreadSettings(-2, policy), 7, task);
        run(new ThreadSettings(0, null), 7, task);
        run(null, 12, task);
        assertEquals(List.of("-2 " + policy, "0 " + policy, "10 " + policy), seen);
    }

    @Test
    public void ops8And18ReportTheValueOrTheFailure() throws Exception {
        TaskResult result = new TaskResult(), failed = new TaskResult();
        TaskSource source = new TaskSource(), failedSource = new TaskSource();
        Exception boom = new Exception();
        run((Callable<?>) () -> "done", 8, new Holder(result));
        run((Callable<?>) () -> { throw boom; }, 8, new Holder(failed));
        // This 18 is a DispatchRunnable opcode and takes a ValueSource; it is separate from
        // DispatchTask's 18.
        run((ValueSource) () -> 42, 18, source);
        run((ValueSource) () -> { throw boom; }, 18, failedSource);
        assertEquals(List.of("done", 42), List.of(result.get(), source.get()));
        for (TaskResult failure : List.of(failed, failedSource)) {
            assertSame(boom, assertThrows(ExecutionException.class, failure::get).getCause());
        }
    }

    @Test
    public void op16RunsTasksOneAtATimeInOrderEvenAfterOneThrows() {
        List<Runnable> started = new ArrayList<>();
        SerialExecutor executor = new SerialExecutor(started::add);
        executor.execute(() -> seen.add(1));
        executor.execute(() -> { throw new IllegalStateException(); });
        executor.execute(() -> seen.add(3));
        // One hand-off so far, since execute starts the queue only while nothing is active.
        assertEquals(1, started.size());
        started.get(0).run();
        // started.get(2) exists only if the throwing task still passed control on to the next one.
        assertThrows(IllegalStateException.class, () -> started.get(1).run());
        started.get(2).run();
        assertEquals(List.of(1, 3), seen);
    }

    @Test
    public void op22HandsTheFontToItsCallback() {
        // The callback is expected to receive exactly the Typeface passed in.
        run((fonts.FontCallback) seen::add, 22, Typeface.MONOSPACE);
        assertEquals(List.of(Typeface.MONOSPACE), seen);
    }

    @Test
    public void op20CreatesAndSetsUpTheContextThenRunsAPendingRecreate() throws Exception {
        DevSupportHost dev = new DevSupportHost(app);
        InstanceManager manager = new InstanceManager(app, dev);
        JavaScriptExecutor executor = new JavaScriptExecutor();
        run(manager, 20, new InitParams(() -> executor, new JSBundleLoader("index.bundle")));
        await(() -> dev.currentReactContext != null);
        assertSame(dev.currentReactContext, manager.currentReactContext);
        assertEquals("index.bundle", executor.loadedScript);
        ReactContext first = manager.currentReactContext;
        // The second request goes through createReactContextInBackground; idling the main looper
        // runs anything posted there before the test waits for a context other than first.
        manager.createReactContextInBackground(new InitParams(JavaScriptExecutor::new, new JSBundleLoader("")));
        shadowOf(getMainLooper()).idle();
        await(() -> dev.currentReactContext != first);
    }

    @Test
    public void op20SendsAFailureToTheErrorDialogAndClearsTheFlags() {
        InstanceManager manager = new InstanceManager(app, new DevSupportHost(app));
        manager.pendingInitParams = new InitParams(null, null);
        run(manager, 20, new InitParams(() -> { throw new Exception(); }, null));
        assertFalse(manager.hasStartedCreatingContext);
        assertNull(manager.pendingInitParams);
        assertEquals("Unable to load script.", dialogMessage());
    }

    @Test
    public void op21SetsUpTheContextOrSendsTheFailureToTheErrorDialog() {
        DevSupportHost dev = new DevSupportHost(app);
        BridgeReactContext context = new BridgeReactContext(app);
        run(new InstanceManager(app, dev), 21, context);
        assertSame(context, dev.currentReactContext);
        run(new InstanceManager(app, dev), 21, new ReactApplicationContext(app));
        assertEquals("Unable to load script.", dialogMessage());
    }

    @Test
    public void op13ShowsAScriptErrorsOwnMessageElseTheDefault() {
        DevSupportHost dev = new DevSupportHost(app);
        run(dev, 13, new errors.ScriptException("bad script"));
        assertEquals("bad script", dialogMessage());
        run(dev, 13, new RuntimeException("other"));
        assertEquals("Unable to load script.", dialogMessage());
    }

    @Test
    public void op14HandsOverTheCaptureOnlyWithAContextAndModule() {
        DevSupportHost dev = new DevSupportHost(app);
        HeapCaptureResponder responder = new HeapCaptureResponder() {
            public void respond(Object result) { seen.add(result); }
            public void error(Object error) { seen.add(error); }
        };
        run(new Holder(dev), 14, responder);
        dev.currentReactContext = new ReactContext(app);
        run(new Holder(dev), 14, responder);
        assertTrue(seen.isEmpty());
        dev.currentReactContext = new BridgeReactContext(app);
        run(new Holder(dev), 14, responder);
        assertEquals(List.of(new File(app.getCacheDir(), "capture.json").getPath()), seen);
    }

    @Test
    public void mountingAttachesTheRootViewThenRunsQueuedItemsInOrder() {
        surface.pendingItems.add(m -> seen.add(surface.rootViewAttached));
        surface.pendingItems.add(seen::add);
        run(surface, 23, view);
        assertEquals(List.of(7, 7), List.of(view.getId(), view.rootViewTag));
        // The first item saw rootViewAttached as true, and the second received the dispatcher's
        // MountingManager.
        assertEquals(List.of(true, dispatcher.mountingManager), seen);
        assertTrue(surface.pendingItems.isEmpty());
    }

    @Test
    public void mountingRetriesAViewCommandOnceAndReportsOtherFailures() {
        DispatchCommandMountItem command = new DispatchCommandMountItem() {
            public void execute(MountingManager m) { throw new RetryableMountingLayerException("busy"); }
        };
        surface.pendingItems.addAll(List.<MountItem>of(command, m -> command.execute(m), m -> seen.add("ran")));
        run(surface, -1, view);
        surface.pendingItems.add(command);
        run(surface, 23, view);
        assertEquals(List.of(command), dispatcher.commandRetries);
        assertEquals(1, ShadowLog.getLogsForTag("MountDispatcher").size());
        assertEquals(List.of("ran"), seen);
    }

    @Test
    public void mountingLeavesAStoppedSurfaceAloneAndRefusesAViewWithAnotherId() {
        surface.pendingItems.add(seen::add);
        surface.stopped = true;
        run(surface, 23, view);
        assertEquals(View.NO_ID, view.getId());
        surface.stopped = false;
        view.setId(3);
        assertThrows(com.facebook.react.uimanager.IllegalViewOperationException.class, () -> run(surface, 23, view));
        assertEquals(1, surface.pendingItems.size());
    }

    @Test
    public void forcedBatchingMarksTheRootViewAttachedAfterTheDrain() {
        FeatureFlags.accessor = () -> true;
        surface.pendingItems.add(m -> seen.add(surface.rootViewAttached));
        run(surface, 23, view);
        // Restored before the assertions, because the static accessor outlives this test.
        FeatureFlags.accessor = () -> false;
        assertEquals(List.of(false), seen);
        assertTrue(surface.rootViewAttached);
    }

    @Test
    public void op9ShowsTheMessage() {
        run(new DevLoadingModule(app), 9, "Loading");
        assertEquals("Loading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void op10FinishesTheJobWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        run(service, 10, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void op11SetsTheLightStatusBarForDarkContentOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View decor = activity.getWindow().getDecorView();
        run(activity, 11, "dark-content");
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        run(activity, 11, "light-content");
        assertEquals(0, decor.getSystemUiVisibility());
    }

    @Test
    public void op15AnswersWithThePickedFilesOrAnOthersErrorOnce() throws Exception {
        File a = new File(app.getCacheDir(), "a.jpg");
        Files.write(a.toPath(), new byte[] {1, 2, 3});
        ImagePickerModuleImpl picker = new ImagePickerModuleImpl();
        picker.context = app;
        picker.options = new Options();
        picker.options.includeBase64 = true;
        picker.callback = args -> seen.add(args[0]);
        run(picker, 15, List.of(Uri.fromFile(a), Uri.fromFile(a)));
        // Cleared after answering, so a second answer cannot reach the same callback.
        assertNull(picker.callback);
        List<?> assets = (List<?>) ((Map<?, ?>) seen.get(0)).get("assets");
        assertEquals(2, assets.size());
        assertEquals(Map.of("uri", Uri.fromFile(a).toString(), "fileName", "a.jpg", "fileSize", 3, "base64", "AQID"), assets.get(1));
        picker.callback = args -> seen.add(args[0]);
        run(picker, 15, List.of(Uri.fromFile(new File("gone.jpg"))));
        assertEquals("others", ((Map<?, ?>) seen.get(1)).get("errorCode"));
    }

    @Test
    public void op17HandsTheIntentToTheHandler() {
        Intent intent = new Intent();
        // No target is needed; the intent must end up as IntentHandler's latest.
        run(null, 17, intent);
        assertSame(intent, IntentHandler.latestIntent);
    }

    @Test
    public void op19ConnectsTheReferrerClientOrOnlyLogs() {
        run(new ReferrerClient(), 19, app);
        assertEquals("Install referrer setup ended with code 2", ShadowLog.getLogsForTag("ReferrerHandler").get(0).msg);
        Class<?> clientClass = ReferrerClient.clientClass;
        ReferrerClient.clientClass = null;
        ReferrerClient absent = new ReferrerClient();
        run(absent, 19, app);
        // Restored because clientClass is static and shared with later tests.
        ReferrerClient.clientClass = clientClass;
        assertNull(absent.client);
    }
}
