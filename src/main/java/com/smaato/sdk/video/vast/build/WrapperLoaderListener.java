/*
 * Receives the outcome of a task that loads and parses the document behind a VAST wrapper's ad tag
 * URI, and hands one ParseResult to the consumer either way: the parsed result on success, or an
 * error result built with the loader's error mapper on network failure.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;

final class WrapperLoaderListener implements Task.Listener<ParseResult, NetworkClient.Error> {
    @NonNull
    final NonNullConsumer<ParseResult> consumer;
    @NonNull
    final Wrapper wrapper;
    @NonNull
    final WrapperLoader loader;
    @NonNull
    final Logger logger;

    WrapperLoaderListener(@NonNull WrapperLoader loader,
                          @NonNull NonNullConsumer<ParseResult> consumer,
                          @NonNull Wrapper wrapper,
                          @NonNull Logger logger) {
        this.loader = loader;
        this.consumer = consumer;
        this.wrapper = wrapper;
        this.logger = logger;
    }

    @Override
    public void onFailure(@NonNull Task<ParseResult, NetworkClient.Error> task, @NonNull NetworkClient.Error error) {
        // The same message, naming the wrapper's URI and the network error, is both logged and
        // given to the error mapper.
        final String message = String.format("Failed to load Vast url: %s due to error: %s", wrapper.vastAdTagUri, error);
        logger.error(LogDomain.VAST, message);
        // A failure becomes an error ParseResult instead of being thrown, so the consumer sees
        // both outcomes through one callback.
        consumer.accept(ParseResult.error("Wrapper", loader.errorMapper.map(error, message)));
    }

    @Override
    public void onSuccess(@NonNull Task<ParseResult, NetworkClient.Error> task, @NonNull ParseResult parseResult) {
        // The result passes through unchanged.
        consumer.accept(parseResult);
    }
}
