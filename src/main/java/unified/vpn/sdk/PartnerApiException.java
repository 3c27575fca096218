/*
 * Same fields and message form as PartnerApiError, but as a VpnException it fits the error and
 * failure callbacks. A test checks that code, content and result arrive unchanged.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * The VpnException that ExceptionMapper makes of a PartnerApiError, keeping its code, content and
 * result.
 */
public class PartnerApiException extends VpnException {

    private final int code;
    @NonNull
    private final String content;
    @NonNull
    private final String result;

    public PartnerApiException(int code, @NonNull String content, @NonNull String result) {
        super("Partner API error " + code + ": " + result);
        this.code = code;
        this.content = content;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    @NonNull
    public String getResult() {
        return result;
    }
}
