/*
 * Holds the outcome of one speed test (addresses, countries, duration, location and test metadata)
 * and flattens it into a Bundle of analytics fields. Builder collects values through chained
 * setters and hands them to the positional constructor. Any field never set stays null, zero or
 * false. Four fields (transport, sessionId, serverCountry, clientCountry) stay mutable after
 * construction, and toBundle reads their values at call time.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public class SpeedTestResult {
    /**
     * These public final fields are set once in the constructor, and the getters below return them
     * unchanged.
     */
    @VisibleForTesting
    @Nullable
    public final String clientIp;
    @VisibleForTesting
    @Nullable
    public final String vpnIp;
    @VisibleForTesting
    public final long duration;
    @VisibleForTesting
    @Nullable
    public final String countryCode;
    @VisibleForTesting
    @Nullable
    public final String endpoint;
    @VisibleForTesting
    @Nullable
    public final ServerLocation server;
    @VisibleForTesting
    public final boolean optimal;
    @VisibleForTesting
    @Nullable
    public final String testName;
    /**
     * Unlike the fields above, this field and the next three are not final, so callers may change
     * them after building, and toBundle picks up the latest values.
     */
    @Nullable
    public String transport;
    @Nullable
    public String sessionId;
    @Nullable
    public String serverCountry;
    @Nullable
    public String clientCountry;

    /**
     * Every parameter is positional and most are Strings, so swapping two of them still compiles.
     * Builder.build must pass them in exactly this order.
     */
    public SpeedTestResult(
            @Nullable String sessionId,
            @Nullable String transport,
            @Nullable String clientIp,
            @Nullable String clientCountry,
            @Nullable String vpnIp,
            @Nullable String serverCountry,
            long duration,
            @Nullable String countryCode,
            @Nullable String endpoint,
            @Nullable ServerLocation server,
            boolean optimal,
            @Nullable String testName
    ) {
        this.clientIp = clientIp;
        this.clientCountry = clientCountry;
        this.vpnIp = vpnIp;
        this.serverCountry = serverCountry;
        this.duration = duration;
        this.countryCode = countryCode;
        this.endpoint = endpoint;
        this.server = server;
        this.optimal = optimal;
        this.testName = testName;
        this.sessionId = sessionId;
        this.transport = transport;
    }

    /**
     * Getters exist only for the final fields; the four mutable fields are read directly.
     */
    @Nullable
    public ServerLocation getServer() {
        return server;
    }

    @Nullable
    public String getClientIp() {
        return clientIp;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    public String getEndpoint() {
        return endpoint;
    }

    public long getDuration() {
        return duration;
    }

    @Nullable
    public String getVpnIp() {
        return vpnIp;
    }

    @Nullable
    public String getTestName() {
        return testName;
    }

    public boolean getOptimal() {
        return optimal;
    }

    /**
     * Each string is written as given, nulls included, and endpoint and server are never written.
     * Several values go out under more than one key. For example, a duration of 1200 appears as
     * both duration and time, so a consumer reading either name sees the same number.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putString("server_country", serverCountry);
        result.putBoolean("optimal", optimal);
        result.putString("session_id", sessionId);
        result.putString("transport", transport);
        result.putString("country_code", countryCode);
        result.putString("client_country", clientCountry);
        result.putString("test_name", testName);
        // The client address goes out under two keys here, and the VPN address under three keys
        // below.
        result.putString("client_ip", clientIp);
        result.putString("user_ip", clientIp);
        result.putString("server_ip", vpnIp);
        result.putString("vpn_ip", vpnIp);
        result.putString("test_ip", vpnIp);
        result.putLong("duration", duration);
        result.putLong("time", duration);

        return result;
    }

    /**
     * Mutable collector with no validation. Each setter returns this for chaining, and each call
     * to build creates a new result from the builder's current values.
     */
    public static class Builder {
        @Nullable
        public ServerLocation server;
        @Nullable
        public String clientIp;
        @Nullable
        public String vpnIp;
        /**
         * Stays 0, and optimal stays false, unless set, because the builder supplies no other
         * defaults.
         */
        public long duration;
        @Nullable
        public String countryCode;
        @Nullable
        public String endpoint;
        public boolean optimal;
        @Nullable
        public String testName;
        @Nullable
        public String transport;
        @Nullable
        public String sessionId;
        @Nullable
        public String serverCountry;
        @Nullable
        public String clientCountry;

        @NonNull
        public Builder setClientCountry(@Nullable String value) {
            clientCountry = value;
            return this;
        }

        @NonNull
        public Builder setServer(@Nullable ServerLocation server) {
            this.server = server;
            return this;
        }

        @NonNull
        public Builder setClientIp(@Nullable String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        @NonNull
        public Builder setCountryCode(@Nullable String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        @NonNull
        public Builder setEndpoint(@Nullable String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        @NonNull
        public Builder setServerCountry(@Nullable String value) {
            serverCountry = value;
            return this;
        }


        @NonNull
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        @NonNull
        public Builder setOptimal(boolean optimal) {
            this.optimal = optimal;
            return this;
        }

        @NonNull
        public Builder setVpnIp(@Nullable String vpnIp) {
            this.vpnIp = vpnIp;
            return this;
        }

        @NonNull
        public Builder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @NonNull
        public Builder setTestName(@Nullable String testName) {
            this.testName = testName;
            return this;
        }

        @NonNull
        public Builder setTransport(@Nullable String value) {
            transport = value;
            return this;
        }

        /**
         * The argument order must mirror the constructor: sessionId, transport, clientIp,
         * clientCountry, vpnIp, serverCountry, then duration onward. Any mismatch would silently
         * swap fields.
         */
        @NonNull
        public SpeedTestResult build() {
            return new SpeedTestResult(
                    sessionId,
                    transport,
                    clientIp,
                    clientCountry,
                    vpnIp,
                    serverCountry,
                    duration,
                    countryCode,
                    endpoint,
                    server,
                    optimal,
                    testName
            );
        }
    }
}
