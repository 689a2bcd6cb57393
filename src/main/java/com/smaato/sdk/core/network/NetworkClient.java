/*
 * Runs an HTTP request for a URL as a Task on the given executor. fetch buffers the whole response
 * body, then the task passes it to the caller's parser and reports the parsed value through
 * onSuccess. A transport failure or a non-2xx status is wrapped in Error and reported through
 * onFailure instead. The returned Task does nothing until its start() is called.
 */
package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.Task;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.function.Function;

/** Fetches a URL over HTTP on its executor and hands the response body to a parser. */
public final class NetworkClient {

    /** A request that failed: nothing answered, or the answer was not 2xx. */
    public static final class Error {
        @NonNull
        public final IOException cause;

        Error(@NonNull IOException cause) {
            this.cause = cause;
        }

        /**
         * Prints as the wrapped IOException, for example java.io.IOException: HTTP 404 for the
         * url.
         */
        @Override
        public String toString() {
            return cause.toString();
        }
    }

    @NonNull
    private final Executor executor;

    public NetworkClient(@NonNull Executor executor) {
        this.executor = executor;
    }

    @NonNull
    public <Result> Task<Result, Error> performRequest(@NonNull String url,
                                                       @NonNull Function<InputStream, Result> parser,
                                                       @NonNull Task.Listener<Result, Error> listener) {
        // Only an IOException from fetch reaches onFailure. The parser runs outside the try, so it
        // has to express a bad body in its own Result, as ParseResult.parse does.
        return new Task<>(executor, (task, taskListener) -> {
            final byte[] body;
            try {
                body = fetch(url);
            } catch (IOException e) {
                taskListener.onFailure(task, new Error(e));
                return;
            }
            taskListener.onSuccess(task, parser.apply(new ByteArrayInputStream(body)));
        }, listener);
    }

    @NonNull
    private static byte[] fetch(@NonNull String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            final int code = connection.getResponseCode();
            // Any status outside 200..299, such as 404, becomes an IOException with the message
            // HTTP 404 for the url, and the body stream is never opened.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on both the returning and the throwing path, after try-with-resources has
            // closed the stream.
            connection.disconnect();
        }
    }
}
