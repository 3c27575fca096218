/*
 * Robolectric tests that drive CredentialsClient against a scripted CredentialsSource, which is
 * set statically on the provider. Each test sets the source first, because dropSource clears it
 * afterwards. The loads counter is per instance, and JUnit makes a new instance for every test, so
 * expected login numbers count from 1 within each test. The connect test starts a local HTTP
 * server so that DefaultCaptivePortalChecker sees real 204, 200, blocked and refused answers.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bolts.CancellationTokenSource;
import bolts.Task;

/**
 * Every call goes through the CredentialsContentProvider that the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialsClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every call from this client reaches the provider through the context, which is why setting
     * the static source is enough to steer the results.
     */
    private final CredentialsClient client = new CredentialsClient(context, new VpnConfig());
    /**
     * One server and one attempt id for the whole test, so assertSame can show that Credentials
     * keeps them as given.
     */
    private final ServerInfo server = new ServerInfo();
    private final ConnectionAttemptId attemptId = new ConnectionAttemptId();
    /**
     * Counts every source.load, preloads included; logins embed it, which makes it visible which
     * call produced an answer.
     */
    private int loads;

    /**
     * Answers from the location: "none" answers nothing, "vpn" and "broken" throw; any other gets
     * credentials named after it and the load count, and extras that repeat a "parent" param.
     */
    private final CredentialsSource source = new CredentialsSource() {
        @Override
        public CredentialsResponse load(String virtualLocation, Bundle params) throws Exception {
            // Counted before any branch, so null answers and throwing loads also count.
            loads++;
            if (virtualLocation.equals("none")) return null;
            if (virtualLocation.equals("vpn")) throw new VpnException("refused");
            if (virtualLocation.equals("broken")) throw new IllegalStateException("broken");
            Bundle extras = new Bundle();
            // Lets a test make the provider set its own parent_caid, to check that it survives
            // into trackingParams.
            if (params.containsKey("parent")) extras.putString("parent_caid", params.getString("parent"));
            Bundle clientInfo = new Bundle();
            clientInfo.putString("client", "app");
            // The received params come back as the response params, so the start bundle's keys
            // reach Credentials.params. Location "de" on the second call gives login "login-de-2".
            return new CredentialsResponse(params, "config-" + virtualLocation,
                    "login-" + virtualLocation + "-" + loads, "password", clientInfo, extras);
        }

        @Override
        public Bundle reportingParams(Exception exception, Bundle startParams) {
            Bundle params = new Bundle();
            // A VpnException "failed" with step "connect" gives the exception's text plus
            // "/connect".
            params.putString("reported", String.valueOf(exception) + "/" + startParams.getString("step"));
            return params;
        }
    };

    @After
    public void dropSource() {
        // Clears the static source, so the next test starts with none; loadFailuresReachTheTask
        // depends on this for its first check.
        CredentialsContentProvider.setCredentialsSource(null);
    }

    /**
     * Waits up to 5 seconds, and fails the test if the task has not finished. Faulted tasks are
     * returned as they are, for the error checks.
     */
    private Task<Credentials> loadTask(String location, Bundle start, boolean withCredentialsKey) throws Exception {
        Task<Credentials> task = client.loadCredentialsAsync(context, location, CallerTypes.CLIENT_SOURCE,
                attemptId, server, start, withCredentialsKey, null);
        assertTrue(task.waitForCompletion(5, TimeUnit.SECONDS));
        return task;
    }

    private Credentials load(String location, Bundle start, boolean withCredentialsKey) throws Exception {
        Task<Credentials> task = loadTask(location, start, withCredentialsKey);
        // Rethrows the task's error, so a failed load shows as this test's own exception.
        if (task.isFaulted()) throw task.getError();
        return task.getResult();
    }

    @Test
    public void loadsCredentialsFromTheSource() throws Exception {
        CredentialsContentProvider.setCredentialsSource(source);
        Bundle start = new Bundle();
        start.putString("parent_caid", "start-caid");
        // Empty location and first call: "login-" + "" + "-" + 1 gives "login--1", and vl_code
        // becomes "OPT".
        Credentials optimal = load("", start, false);
        assertEquals("login--1", optimal.login);
        assertEquals("password", optimal.password);
        assertEquals("config-", optimal.config);
        assertEquals("start-caid", optimal.params.getString("parent_caid"));
        assertEquals("app", optimal.clientInfo.getString("client"));
        assertSame(server, optimal.server);
        assertSame(attemptId, optimal.connectionAttemptId);
        assertEquals(CallerTypes.CLIENT_SOURCE, optimal.trackingParams.getString("reason"));
        assertEquals("OPT", optimal.trackingParams.getString("vl_code"));
        // The provider's extras have no parent_caid here, so this value comes from the start
        // bundle.
        assertEquals("start-caid", optimal.trackingParams.getString("parent_caid"));
        // The client must not write the location into the caller's bundle.
        assertNull(start.getString("virtualLocation"));

        // Now the source copies "provider-caid" into extras, and that value, not the start
        // bundle's "start-caid", ends up in trackingParams.
        start.putString("parent", "provider-caid");
        Credentials located = load("de", start, false);
        assertEquals("de", located.trackingParams.getString("vl_code"));
        assertEquals("provider-caid", located.extras.getString("parent_caid"));
        assertEquals("provider-caid", located.trackingParams.getString("parent_caid"));
    }

    @Test
    public void loadFailuresReachTheTask() throws Exception {
        Bundle start = new Bundle();
        // With no source the provider answers null, and the task faults with
        // NoCredsSourceException.
        assertTrue(loadTask("de", start, false).getError() instanceof NoCredsSourceException);
        CredentialsContentProvider.setCredentialsSource(source);
        // The source answered nothing, so the reply holds a null response and no exception, which
        // also ends in NoCredsSourceException.
        assertTrue(loadTask("none", start, false).getError() instanceof NoCredsSourceException);
        // A VpnException from the source keeps its message across the provider's Serializable
        // hand-off.
        assertEquals("refused", loadTask("vpn", start, false).getError().getMessage());
        // Any other exception arrives wrapped in CredentialsLoadException, with the original as
        // its cause.
        Exception wrapped = loadTask("broken", start, false).getError();
        assertTrue(wrapped instanceof CredentialsLoadException);
        assertTrue(wrapped.getCause() instanceof IllegalStateException);
    }

    @Test
    public void preloadedCredentialsAreGivenOnceUntilCancelled() throws Exception {
        CredentialsContentProvider.setCredentialsSource(source);
        Bundle start = new Bundle();
        Task<Credentials> preloaded = Task.forResult(null);
        // preloadCredentials returns the task it was given, unchanged.
        assertSame(preloaded, client.preloadCredentials(preloaded, "us", start));
        // The preload was load 1 and is held, so the first get returns "login-us-1"; the second
        // get finds nothing held and loads as call 2.
        assertEquals("login-us-1", load("us", start, true).login);
        assertEquals("login-us-2", load("us", start, true).login);

        // This preload is call 3; cancelling drops it, so the next get loads afresh as call 4.
        client.preloadCredentials(preloaded, "us", start);
        client.cancelCredentials();
        assertEquals("login-us-4", load("us", start, true).login);
    }

    @Test
    public void reportedExceptionCarriesTheSourceParams() throws Exception {
        CredentialsContentProvider.setCredentialsSource(source);
        Bundle start = new Bundle();
        start.putString("step", "connect");
        VpnException failure = new VpnException("failed");
        // The task resolves to the same exception object, now carrying the params the source made
        // from it and from the start bundle's "step".
        Task<Exception> reported = client.reportExceptionAsync(start, failure);
        assertTrue(reported.waitForCompletion(5, TimeUnit.SECONDS));
        assertSame(failure, reported.getResult());
        assertEquals(failure + "/connect", failure.getTrackingParams().getString("reported"));

        // With no exception to report, the result is null.
        Task<Exception> none = client.reportExceptionAsync(start, null);
        assertTrue(none.waitForCompletion(5, TimeUnit.SECONDS));
        assertNull(none.getResult());
    }

    @Test
    public void connectFollowsTheCaptivePortalCheck() throws Exception {
        // Holds the /slow handler, so that cancellation happens while the check is still waiting;
        // the finally block releases it.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/generate_204", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        http.createContext("/portal", exchange -> {
            // 200 is not 204, so the checker treats this as a portal.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.createContext("/slow", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        // A pool of threads, so the blocked /slow handler holds only its own thread.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String base = "http://localhost:" + http.getAddress().getPort();
        try {
            Task<Void> open = connect(base + "/generate_204", new CancellationTokenSource());
            // A 204 answer completes the task normally: not faulted and not cancelled.
            assertTrue(open.isCompleted() && !open.isFaulted() && !open.isCancelled());

            Task<Void> portal = connect(base + "/portal", new CancellationTokenSource());
            assertTrue(portal.getError() instanceof VpnException);
            // The portal error has no cause, unlike a network failure.
            assertNull(portal.getError().getCause());

            CancellationTokenSource cancel = new CancellationTokenSource();
            client.setPortalChecker(new DefaultCaptivePortalChecker(base + "/slow"));
            // Checked without waiting: the slow check is still blocked, so cancelling the token
            // must end the task on its own.
            Task<Void> cancelled = client.connect(new Bundle(), cancel.getToken());
            cancel.cancel();
            assertTrue(cancelled.isCancelled());
        } finally {
            // Released before stop, so the slow handler can finish.
            release.countDown();
            http.stop(0);
        }
        // The server is stopped, so the connection fails and the error's cause is the IOException.
        Task<Void> down = connect(base + "/generate_204", new CancellationTokenSource());
        assertTrue(down.getError().getCause() instanceof IOException);
    }

    private Task<Void> connect(String url, CancellationTokenSource cancel) throws Exception {
        // Installs a checker per URL, so each connect in the test hits a different endpoint.
        client.setPortalChecker(new DefaultCaptivePortalChecker(url));
        Task<Void> task = client.connect(new Bundle(), cancel.getToken());
        assertTrue(task.waitForCompletion(5, TimeUnit.SECONDS));
        return task;
    }

    @Test
    public void credentialsResponseCrossesAParcel() {
        Bundle params = new Bundle();
        params.putString("p", "1");
        Bundle clientInfo = new Bundle();
        clientInfo.putString("c", "2");
        Bundle extras = new Bundle();
        extras.putString("e", "3");
        // Encoding and decoding pass through writeToParcel and the parcel constructor; each assert
        // below checks one field in that order.
        String encoded = ParcelUtils.encodeParcelable(
                new CredentialsResponse(params, "config", "login", "password", clientInfo, extras));
        CredentialsResponse decoded = ParcelUtils.decodeParcelable(encoded, CredentialsResponse.class);
        assertEquals("1", decoded.params.getString("p"));
        assertEquals("config", decoded.config);
        assertEquals("login", decoded.login);
        assertEquals("password", decoded.password);
        assertEquals("2", decoded.clientInfo.getString("c"));
        assertEquals("3", decoded.extras.getString("e"));
    }
}
