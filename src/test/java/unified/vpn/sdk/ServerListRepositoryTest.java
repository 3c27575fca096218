/*
 * Tests a server-list repository that saves, loads and clears servers and reports each result to a
 * callback. Callbacks put their outcomes, tagged with the current thread's name, into a blocking
 * queue, and the tests read them back in order through next(). Every state event the repository
 * emits goes into a separate list, so the tests can count events after each operation.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ServerListRepositoryTest {

    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
    /**
     * Work runs on one executor and callbacks on another whose thread is named "callbacks", which
     * is what the "callbacks: " prefix in the assertions checks.
     */
    private final ServerListRepository repository = new ServerListRepository(new Gson(), new ApiConfig(),
            "servers", events::add, Executors.newSingleThreadExecutor(),
            Executors.newSingleThreadExecutor(task -> new Thread(task, "callbacks")));

    /**
     * Each outcome is put with the name of the thread that the callback ran on.
     */
    private final ConnectCallback completion = new ConnectCallback() {
        @Override
        public void complete() {
            outcomes.add(Thread.currentThread().getName() + ": complete");
        }

        @Override
        public void error(VpnException e) {
            outcomes.add(e);
        }
    };

    private final ResultCallback<List<Server>> result = new ResultCallback<List<Server>>() {
        @Override
        public void success(List<Server> servers) {
            outcomes.add(Thread.currentThread().getName() + ": " + servers.size());
            // Success puts two entries, the count and then the list, so a test reading the list
            // must first take the count.
            outcomes.add(servers);
        }

        @Override
        public void failure(VpnException e) {
            outcomes.add(e);
        }
    };

    private Object next() throws InterruptedException {
        // Returns null after five seconds, so a callback that never runs fails an assertion
        // instead of hanging the test.
        return outcomes.poll(5, TimeUnit.SECONDS);
    }

    /** Gson refuses to write NaN. */
    static class UnwritableServer extends Server {
        double latency = Double.NaN;
    }

    @Test
    public void savesLoadsAndClearsServers() throws Exception {
        List<Server> saved = Arrays.asList(new Server(), new Server());
        repository.saveServers(saved, completion);
        assertEquals("callbacks: complete", next());
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof VpnStateEvent);

        repository.loadServers(result);
        assertEquals("callbacks: 2", next());
        // The loaded servers are rebuilt from storage rather than being the saved objects
        // themselves.
        assertNotSame(saved.get(0), ((List<?>) next()).get(0));
        assertEquals(1, events.size());

        repository.clearServers(completion);
        assertEquals("callbacks: complete", next());
        // A save adds one event, a load adds none and a clear adds one, giving 1 + 0 + 1 = 2.
        assertEquals(2, events.size());
        repository.loadServers(result);
        assertEquals("callbacks: 0", next());
    }

    @Test
    public void storageFailureReachesTheCallback() throws Exception {
        List<Server> servers = new ArrayList<>();
        servers.add(new UnwritableServer());
        repository.saveServers(servers, completion);
        Object outcome = next();
        assertTrue(outcome instanceof VpnException);
        // The NaN latency makes Gson throw an IllegalArgumentException, which reaches the callback
        // wrapped in a VpnException.
        assertTrue(((VpnException) outcome).getCause() instanceof IllegalArgumentException);
        assertTrue(events.isEmpty());
    }
}
