/*
 * Makes a communication-domain Error with the UNKNOWN code and the caller's message. It fills the
 * fields of an ApiError builder and then builds it.
 */
package es.zaltaren.sdk.error.builder;

import es.zaltaren.sdk.error.CommonErrorConstant;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.error.impl.ApiError;

public final class ErrorBuilder {

    /**
     * An unknown communication error carrying only the message.
     */
    public static Error withMessage(String message) {
        ApiError.ApiErrorBuilder builder = new ApiError.ApiErrorBuilder();
        builder.code = CommonErrorConstant.Code.UNKNOWN;
        builder.message = message;
        builder.domain = Error.Domain.COMMUNICATION;
        return builder.build();
    }
}
