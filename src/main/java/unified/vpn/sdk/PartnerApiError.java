/*
 * The message is built as "Partner API error <code>: <result>"; for example, 403 and "result" give
 * "Partner API error 403: result". Content appears only through getContent.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * A failed answer of the partner API: its code, content and result.
 */
public class PartnerApiError extends Exception {

    private final int code;
    @NonNull
    private final String content;
    @NonNull
    private final String result;

    public PartnerApiError(int code, @NonNull String content, @NonNull String result) {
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
