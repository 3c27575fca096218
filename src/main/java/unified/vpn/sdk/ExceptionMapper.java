package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Вспомогательный класс для конвертации ошибки в тип VpnException.
 */
public final class ExceptionMapper {

    /**
     * Конвертировать ошибку в тип {@link VpnException}
     *
     * @param throwable ошибка
     * @return конвертированная ошибка
     */
    @NonNull
    public static VpnException fromThrowable(@NonNull Throwable throwable) {
        // PartnerApiError is checked first and keeps its code, content and result.
        // NetworkException comes next, and everything else goes to VpnException.cast.
        if (throwable instanceof PartnerApiError) {
            PartnerApiError pae = (PartnerApiError) throwable;
            return new PartnerApiException(pae.getCode(), pae.getContent(), pae.getResult());
        } else if (throwable instanceof NetworkException) {
            return VpnException.network(throwable);
        } else {
            return VpnException.cast(throwable);
        }
    }


}
