/*
 * Starts one network request for a wrapper's vastAdTagUri and parses the body with
 * ParseResult.parse. A WrapperLoaderListener built from this loader, the consumer, the wrapper and
 * the logger receives the outcome.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.io.IOException;

/** Loads the VAST document that a {@link Wrapper} points at. */
public final class WrapperLoader {

    /** Turns a failed request into the error that the consumer's {@link ParseResult} carries. */
    static final class ErrorMapper {
        @NonNull
        Exception map(@NonNull NetworkClient.Error error, @NonNull String message) {
            // Keeps the network failure as the cause, so a cause such as HTTP 404 for the url sits
            // under the caller's message.
            return new IOException(message, error.cause);
        }
    }

    @NonNull
    final ErrorMapper errorMapper = new ErrorMapper();
    @NonNull
    private final NetworkClient networkClient;
    @NonNull
    private final Logger logger;

    public WrapperLoader(@NonNull NetworkClient networkClient, @NonNull Logger logger) {
        this.networkClient = networkClient;
        this.logger = logger;
    }

    public void load(@NonNull Wrapper wrapper, @NonNull NonNullConsumer<ParseResult> consumer) {
        // The task is started at once, so load returns as soon as the work has been handed to the
        // client's executor.
        networkClient.performRequest(wrapper.vastAdTagUri, ParseResult::parse,
                new WrapperLoaderListener(this, consumer, wrapper, logger)).start();
    }
}
