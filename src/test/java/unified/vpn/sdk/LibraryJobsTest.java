/*
 * Robolectric tests of the library's smaller helpers, each driven with hand-built inputs. Results
 * are checked through return values, thrown exceptions and ShadowLog, Robolectric's store of Log
 * calls keyed by tag. The tests share no state apart from that log store.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies working Bundle, Base64 and Log, which the helpers under test depend on.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    @Test
    public void exceptionMapperKeepsWhatEachErrorTells() {
        // The mapper returns the PartnerApiException subclass, so the cast holds, and code 403,
        // content and result carry over.
        PartnerApiException partner = (PartnerApiException) ExceptionMapper.fromThrowable(
                new PartnerApiError(403, "content", "result"));
        assertEquals(403, partner.getCode());
        assertEquals("content", partner.getContent());
        assertEquals("result", partner.getResult());

        NetworkException down = new NetworkException("down");
        // A NetworkException becomes the same message that VpnException.network makes, with the
        // original as the cause.
        VpnException network = ExceptionMapper.fromThrowable(down);
        assertSame(down, network.getCause());
        assertEquals(VpnException.network(down).getMessage(), network.getMessage());

        VpnException own = new VpnException("own");
        // A VpnException comes back as the very same object; any other throwable is wrapped and
        // kept as the cause.
        assertSame(own, ExceptionMapper.fromThrowable(own));
        IOException other = new IOException("other");
        assertSame(other, ExceptionMapper.fromThrowable(other).getCause());
    }

    @Test
    public void executorVpnCallbackHandsEventsOn() {
        List<Object> seen = new ArrayList<>();
        RuntimeException thrown = new IllegalStateException("delegate failed");
        // Each method records its arguments and then throws, so the test can see both delivery and
        // how failures are handled.
        VpnStateListener delegate = new VpnStateListener() {
            @Override
            public void onConfigChanged(ServiceStarter conf) {
                seen.add(conf);
                throw thrown;
            }

            @Override
            public void onStatusChanged(VpnStatus status) {
                seen.add(status);
                throw thrown;
            }

            @Override
            public void onTransportChanged(VpnTransport transport, TransportInfo info) {
                seen.add(transport);
                seen.add(info);
                throw thrown;
            }
        };
        // DirectExecutor runs each event on the calling thread, so the effects and exceptions are
        // visible at once.
        ExecutorVpnCallback callback = new ExecutorVpnCallback(new DirectExecutor(), delegate);
        ServiceStarter config = new DefaultCaptivePortalChecker();
        VpnStatus status = new VpnStatus();
        VpnTransport transport = new VpnTransport();
        TransportInfo info = new TransportInfo();
        // Config and status failures reach the caller as the delegate's own exception.
        assertSame(thrown, assertThrows(IllegalStateException.class, () -> callback.onConfigChanged(config)));
        assertSame(thrown, assertThrows(IllegalStateException.class, () -> callback.onStatusChanged(status)));
        // A failure in the transport change does not reach the caller.
        callback.onTransportChanged(transport, info);
        assertEquals(List.of(config, status, transport, info), seen);
        // The first log entry under "VpnConfigChange" carries the delegate's exception.
        assertSame(thrown, ShadowLog.getLogsForTag("VpnConfigChange").get(0).throwable);
    }

    @Test
    public void parcelUtilsRoundTripsAndRefusesWhatIsNoParcel() {
        // A LongPair of 3 and 7 comes back from its encoded string with both values intact.
        LongPair pair = ParcelUtils.decodeParcelable(ParcelUtils.encodeParcelable(new LongPair(3, 7)), LongPair.class);
        assertEquals(3, pair.getFirst());
        assertEquals(7, pair.getSecond());

        String notAParcel = Base64.encodeToString("not a parcel at all".getBytes(), Base64.DEFAULT);
        // Text that is not a parcel decodes to null and leaves a "DataParcel" log entry, instead
        // of throwing.
        assertNull(ParcelUtils.decodeParcelable(notAParcel, LongPair.class));
        assertFalse(ShadowLog.getLogsForTag("DataParcel").isEmpty());
    }
    @Test
    public void speedTestResultExportsEveryValue() {
        // Every setter is filled, so the asserts below can show which values toBundle exports and
        // under which keys.
        Bundle bundle = new SpeedTestResult.Builder()
                .setSessionId("session").setTransport("hydra").setClientIp("1.1.1.1")
                .setClientCountry("de").setVpnIp("2.2.2.2").setServerCountry("us").setDuration(350)
                .setCountryCode("fr").setEndpoint("endpoint").setServer(new ServerLocation())
                .setOptimal(true).setTestName("test").build().toBundle();
        assertEquals("session", bundle.getString("session_id"));
        assertEquals("hydra", bundle.getString("transport"));
        assertEquals("de", bundle.getString("client_country"));
        assertEquals("us", bundle.getString("server_country"));
        assertEquals("fr", bundle.getString("country_code"));
        assertEquals("test", bundle.getString("test_name"));
        assertTrue(bundle.getBoolean("optimal"));
        // The client IP is exported under two keys and the VPN IP under three; the duration of 350
        // appears under both "duration" and "time".
        for (String key : new String[]{"client_ip", "user_ip"}) assertEquals("1.1.1.1", bundle.getString(key));
        for (String key : new String[]{"server_ip", "vpn_ip", "test_ip"}) assertEquals("2.2.2.2", bundle.getString(key));
        assertEquals(350, bundle.getLong("duration"));
        assertEquals(350, bundle.getLong("time"));
        // Endpoint and server are set, but neither is exported.
        assertFalse(bundle.containsKey("endpoint") || bundle.containsKey("server"));
    }

    @Test
    public void gsonUsesTheSerializedNames() {
        Gson gson = new Gson();
        // The JSON keys "countries" and "private_groups" map onto the fields, giving 2 and 1
        // entries.
        AvailableCountries countries = gson.fromJson(
                "{\"countries\": [{}, {}], \"private_groups\": [{}]}", AvailableCountries.class);
        assertEquals(2, countries.getCountries().size());
        assertEquals(1, countries.getPrivateGroups().size());
        // The countries list cannot be modified, yet a missing private_groups key yields a list
        // that does accept an add.
        assertThrows(UnsupportedOperationException.class, () -> countries.getCountries().add(new Country()));
        AvailableCountries empty = gson.fromJson("{\"countries\": []}", AvailableCountries.class);
        assertTrue(empty.getPrivateGroups().add(new PrivateGroup()));

        // Serialized as "key", "collectors" and "transport"; each ClassSpec has no fields, so it
        // appears as an empty object.
        JsonObject config = gson.toJsonTree(new CollectorConfig("key-1",
                Collections.singletonList(new b1.ClassSpec<Collector>()), new b1.ClassSpec<Transport>())).getAsJsonObject();
        assertEquals("key-1", config.get("key").getAsString());
        assertEquals(1, config.getAsJsonArray("collectors").size());
        assertTrue(config.has("transport"));
    }

    @Test
    public void defaultEventTrackerReachesAnalyticsSender() {
        Bundle bundle = new Bundle();
        bundle.putString(EventTracker.KEY_ACTION, "connect");
        // DEFAULT passes the event on to AnalyticsSender, which logs the name and bundle under its
        // own tag.
        EventTracker.DEFAULT.track("vpn_connect", bundle);
        assertTrue(ShadowLog.getLogsForTag("AnalyticsSender").get(0).msg.contains("vpn_connect"));
    }
}
