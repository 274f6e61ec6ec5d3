package app.dispatch;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import components.LazySet;
import components.OptionalProvider;
import concurrent.TaskResult;
import concurrent.ThreadSettings;
import events.Event;
import executors.SerialExecutor;
import handlers.DeferredHandler;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.TaskSource;
import ui.UiHost;
import util.Holder;

@RunWith(RobolectricTestRunner.class)
public class QueueAndProviderJobsTest {
    private static void run(Object target, int opcode, Object argument) {
        new DispatchRunnable(target, opcode, argument).run();
    }

    private static ReactContext context() {
        return new ReactContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void op2SendsListenedEventsAndKeepsTheRest() {
        EventQueue queue = new EventQueue();
        queue.enabled = true;
        queue.reactContext = context();
        queue.listeners.put("a", 1);
        EventData listened = new EventData("a", new WritableMap());
        EventData unheard = new EventData("b", null);
        run(queue, 2, listened);
        run(queue, 2, unheard);
        assertEquals(List.of(new AbstractMap.SimpleEntry<>("a", listened.payload)), queue.reactContext.emittedEvents);
        assertEquals(List.of(unheard), queue.pending);
    }

    @Test
    public void ops0And1SendWaitingEventsOnceEnabledWithContext() {
        EventQueue queue = new EventQueue();
        EventData first = new EventData("a", null), unheard = new EventData("b", null), second = new EventData("a", null);
        run(queue, 2, first);
        run(queue, 2, unheard);
        queue.listeners.put("a", 1);
        run(queue, 2, second);
        ReactContext context = context();
        run(queue, 1, context);
        assertEquals(3, queue.pending.size());
        run(queue, 0, true);
        assertEquals(List.of("a", "a"), context.emittedEvents.stream().map(e -> e.getKey()).toList());
        assertEquals(List.of(unheard), queue.pending);
        run(queue, 0, false);
        run(queue, 2, first);
        assertEquals(2, context.emittedEvents.size());
    }

    @Test
    public void op3GivesAFreshHolderOnTheUiThreadOnly() throws Exception {
        UiHost host = new UiHost();
        run(host, 3, null);
        assertEquals(29, host.holder.value);
        Holder before = host.holder;
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                run(host, 3, null);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join();
        assertNotNull(failure[0]);
        assertSame(before, host.holder);
    }

    @Test
    public void op4ProvidesOnceAndThrowsOnTheSecondCall() {
        OptionalProvider provider = new OptionalProvider(new DeferredHandler() {});
        providers.ValueProvider factory = () -> "value";
        run(provider, 4, factory);
        assertSame(factory, provider.delegate);
        assertNull(provider.handler);
        assertThrows(IllegalStateException.class, () -> run(provider, 4, factory));
    }

    @Test
    public void op5KeepsProvidersUntilTheSetIsInUseThenAddsValues() {
        LazySet set = new LazySet();
        providers.ValueProvider early = () -> "early";
        run(set, 5, early);
        assertEquals(Set.of(early), set.providers);
        assertEquals(Set.of("early"), set.get());
        run(set, 5, (providers.ValueProvider) () -> "late");
        assertEquals(Set.of("early", "late"), set.values);
        assertTrue(set.providers.isEmpty());
    }

    @Test
    public void op6HandsTheEventToTheEntrysHandler() {
        List<Event> handled = new ArrayList<>();
        events.EventHandler handler = handled::add;
        Event event = new Event("payload");
        run(new AbstractMap.SimpleEntry<>(handler, "subscriber"), 6, event);
        assertEquals(List.of(event), handled);
    }

    @Test
    public void op7RunsTheTaskUnderPriorityAndPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        String[] seen = new String[2];
        run(new ThreadSettings(-2, policy), 7, (Runnable) () -> {
            seen[0] = String.valueOf(Process.getThreadPriority(Process.myTid()));
            seen[1] = StrictMode.getThreadPolicy().toString();
        });
        assertArrayEquals(new String[] {"-2", policy.toString()}, seen);
        StrictMode.ThreadPolicy kept = StrictMode.getThreadPolicy();
        run(new ThreadSettings(0, null), 7, (Runnable) () -> seen[1] = StrictMode.getThreadPolicy().toString());
        assertEquals(kept.toString(), seen[1]);
    }

    @Test
    public void op8CompletesWithTheValueOrFails() throws Exception {
        TaskResult result = new TaskResult();
        run((java.util.concurrent.Callable<Object>) () -> "done", 8, new Holder(result));
        assertEquals("done", result.get());
        TaskResult failed = new TaskResult();
        Exception boom = new Exception("boom");
        run((java.util.concurrent.Callable<Object>) () -> { throw boom; }, 8, new Holder(failed));
        ExecutionException e = assertThrows(ExecutionException.class, failed::get);
        assertSame(boom, e.getCause());
    }

    @Test
    public void op12RunsTheTaskAtBackgroundPriority() {
        int[] priority = new int[1];
        run(null, 12, (Runnable) () -> priority[0] = Process.getThreadPriority(Process.myTid()));
        assertEquals(10, priority[0]);
    }

    @Test
    public void op16RunsTasksOneAtATimeInOrderEvenAfterOneThrows() {
        List<Runnable> started = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        SerialExecutor executor = new SerialExecutor(started::add);
        executor.execute(() -> ran.add("first"));
        executor.execute(() -> { throw new IllegalStateException("second"); });
        executor.execute(() -> ran.add("third"));
        assertEquals(1, started.size());
        started.get(0).run();
        assertThrows(IllegalStateException.class, () -> started.get(1).run());
        started.get(2).run();
        assertEquals(3, started.size());
        assertEquals(List.of("first", "third"), ran);
    }

    @Test
    public void op18SetsTheLoadedValueOrTheException() throws Exception {
        TaskSource source = new TaskSource();
        run((services.ValueSource) () -> 42, 18, source);
        assertEquals(42, source.get());
        TaskSource failed = new TaskSource();
        Exception boom = new Exception("boom");
        run((services.ValueSource) () -> { throw boom; }, 18, failed);
        assertSame(boom, assertThrows(ExecutionException.class, failed::get).getCause());
    }

    @Test
    public void op22HandsTheFontToItsCallback() {
        Typeface[] got = new Typeface[1];
        run((fonts.FontCallback) typeface -> got[0] = typeface, 22, Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, got[0]);
    }
}
