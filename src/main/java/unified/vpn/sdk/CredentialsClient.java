/*
 * Talks to a credentials content provider through ContentResolver.call, using named methods to
 * fetch, preload and cancel credentials and to gather reporting data, and wraps the blocking calls
 * in Bolts tasks. Load requests copy the caller's start parameters into a new Bundle and add the
 * virtual location and attempt id. The provider's reply becomes either Credentials with tracking
 * tags or a thrown exception. connect runs the replaceable portal checker and turns its callback
 * into a Task that cancellation can also finish.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

public class CredentialsClient {

    public final VpnConfig settings;

    @NonNull
    public final Context context;

    /**
     * Read by connect on each call; defaults to DefaultCaptivePortalChecker and can be swapped
     * through setPortalChecker or directly, since the field is public.
     */
    @NonNull
    public ServiceStarter portalChecker = new DefaultCaptivePortalChecker();

    public CredentialsClient(
            @NonNull Context context, @NonNull VpnConfig settings
    ) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Runs on a Bolts background thread via reportExceptionAsync; the provider's reporting_params
     * reply is passed with the exception, which may be null, to
     * VpnException.addTrackingParamsToException, and that result is returned.
     */
    private Exception buildReportingException(Bundle startParams, Exception exception) throws Exception {
        Bundle args = new Bundle(startParams);
        args.putSerializable("exception", exception);
        args.putParcelable("start_params", startParams);
        Bundle response = context
                .getContentResolver()
                .call(CredentialsContentProvider.getUri(context),
                        "reporting_params", null, args);
        return VpnException.addTrackingParamsToException(exception, response);
    }

    private Credentials loadCredentials(
            @NonNull Bundle startParams,
            @NonNull String virtualLocation,
            @NonNull ConnectionAttemptId connectionAttemptId,
            @NonNull Context context,
            boolean withCredentialsKey,
            @NonNull ServerInfo server,
            @NonNull String source
    ) throws Exception {
        // Copying leaves the caller's startParams unchanged while the extra keys are added.
        Bundle args = new Bundle(startParams);
        args.putString("virtualLocation", virtualLocation);
        args.putParcelable("connectionAttemptId", connectionAttemptId);

        final String methodName;
        // The flag only picks the provider method name; both requests carry the same arguments.
        if (withCredentialsKey) {
            methodName = "get_credentials";
        } else {
            methodName = "load_credentials";
        }

        // Uses the context parameter, not the field, to reach the provider; the call blocks until
        // the provider answers.
        Bundle response = context
                .getContentResolver()
                .call(
                        CredentialsContentProvider.getUri(context),
                        methodName,
                        null,
                        args
                );
        if (response == null) {
            throw NoCredsSourceException.returnNull();
        }
        // Without the SDK's class loader the Parcelable response could fail to unmarshal.
        response.setClassLoader(getClass().getClassLoader());
        CredentialsResponse credentialsResponse = response.getParcelable("response");
        if (credentialsResponse != null) {
            Credentials credentials = new Credentials(
                    server,
                    credentialsResponse.params,
                    credentialsResponse.config,
                    credentialsResponse.login,
                    credentialsResponse.password,
                    connectionAttemptId,
                    credentialsResponse.clientInfo,
                    credentialsResponse.extras
            );
            credentials.trackingParams.putString("reason", source);
            // An empty virtual location is tagged OPT: "" gives vl_code=OPT, while "us" gives
            // vl_code=us.
            if(!virtualLocation.isEmpty()){
                credentials.trackingParams.putString("vl_code",
                        virtualLocation);
            }
            else{
                credentials.trackingParams.putString("vl_code", "OPT");
            }
            // A parent_caid already set by the provider is kept; otherwise the value is copied
            // from startParams, and it is null if startParams has none.
            if (!credentials.trackingParams.containsKey("parent_caid")) {
                credentials.trackingParams.putString(
                        "parent_caid",
                        startParams.getString("parent_caid")
                );
            }
            return credentials;
        } else {
            // With no credentials, the provider's serialized exception is rethrown: a VpnException
            // as is, anything else wrapped in CredentialsLoadException; a missing exception
            // becomes NoCredsSourceException.returnEmpty().
            Throwable throwable = (Throwable) response.getSerializable("exception");
            if (throwable == null) {
                throwable = NoCredsSourceException.returnEmpty();
            }
            if (throwable instanceof VpnException) {
                throw (VpnException) throwable;
            } else {
                throw new CredentialsLoadException(throwable);
            }
        }
    }

    public void cancelCredentials() {
        // Fire-and-forget request with empty arguments; any reply from the provider is ignored.
        context
                .getContentResolver()
                .call(
                        CredentialsContentProvider.getUri(context),
                        "cancel_credentials",
                        null,
                        Bundle.EMPTY
                );
    }

    @NonNull
    public Task<Void> connect(
            @NonNull Bundle startParams,
            @NonNull CancellationToken cancellationToken
    ) {
        final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();

        // The try* setters let whichever of cancel, error or complete arrives first settle the
        // task; later ones are ignored.
        cancellationToken.register(completionSource::trySetCancelled);

        try {
            portalChecker.start(context, settings, new ConnectCallback() {
                @Override
                public void error(@NonNull VpnException e) {
                    completionSource.trySetError(e);
                }

                @Override
                public void complete() {
                    completionSource.trySetResult(null);
                }
            },startParams);
        } catch (Throwable e) {
            // If the checker throws synchronously, the task completes successfully with null, so
            // callers see the same result as a passed check.
            return Task
                    .forResult(null);
        }
        return completionSource
                .getTask();
    }

    @NonNull
    public Task<Exception> reportExceptionAsync(
            @NonNull Bundle startParams,
            @Nullable Exception exception) {
        return Task.callInBackground(() -> buildReportingException(startParams, exception));
    }

    @NonNull
    public Task<Credentials> loadCredentialsAsync(@NonNull Context context,
                                                  @NonNull String virtualLocation,
                                                  @NonNull String source,
                                                  @NonNull ConnectionAttemptId connectionAttemptId,
                                                  @NonNull ServerInfo server,
                                                  @NonNull Bundle startParams,
                                                  boolean withCredentialsKey,
                                                  @Nullable CancellationToken cancellationToken) {

        // Bolts cancels the task without running the work if the token is already cancelled; once
        // loading starts it is not interrupted.
        return Task.call(
                () -> loadCredentials(startParams, virtualLocation, connectionAttemptId, context, withCredentialsKey, server, source),
                Task.BACKGROUND_EXECUTOR, cancellationToken);
    }

    @NonNull
    public Task<Credentials> preloadCredentials(@NonNull Task<Credentials> preloadedCredentials,
                                                @NonNull String virtualLocation,
                                                @NonNull Bundle startParams) {

        // Sends preload_credentials synchronously on the calling thread and returns the given task
        // unchanged; the provider's reply is discarded.
        Bundle args = new Bundle(startParams);
        args.putString("virtualLocation", virtualLocation);

        context
                .getContentResolver()
                .call(
                        CredentialsContentProvider.getUri(context),
                        "preload_credentials",
                        null,
                        args
                );
        return preloadedCredentials;
    }

    public void setPortalChecker(@NonNull ServiceStarter portalChecker) {
        this.portalChecker = portalChecker;
    }
}
