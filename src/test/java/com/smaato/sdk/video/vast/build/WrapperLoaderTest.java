/*
 * Runs WrapperLoader against a local HttpServer that serves a valid and a malformed VAST body,
 * using a synchronous executor so that each load finishes before it returns. A handler on the VAST
 * java.util.logging logger collects every logged message. The tests use it to check what Logger
 * wrote: nothing on success or on a parse error, and one line on a failed request.
 */
package com.smaato.sdk.video.vast.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXParseException;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class WrapperLoaderTest {
    /**
     * This is the same logger that Logger.error picks for LogDomain.VAST, because it looks loggers
     * up by the domain's name.
     */
    private final java.util.logging.Logger vastLog = java.util.logging.Logger.getLogger("VAST");
    private final List<String> logged = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        vastLog.addHandler(handler);
        // Port 0 lets the system choose a free port, which load reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/vast.xml", "<VAST version=\"4.0\"><Ad id=\"1\"/></VAST>");
        serve("/broken.xml", "<VAST><Ad></VAST>");
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The logger is shared across the process, so the handler must be taken off; otherwise
        // handlers from earlier test instances would pile up on it.
        vastLog.removeHandler(handler);
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private List<ParseResult> load(String path) {
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        final List<ParseResult> accepted = new ArrayList<>();
        // Runnable::run executes the task on the calling thread, so the consumer has already been
        // called by the time accepted is returned.
        new WrapperLoader(new NetworkClient(Runnable::run), new Logger()).load(new Wrapper(url), accepted::add);
        return accepted;
    }

    @Test
    public void documentIsParsedAndForwarded() {
        final List<ParseResult> accepted = load("/vast.xml");
        assertEquals(1, accepted.size());
        assertEquals("VAST", accepted.get(0).value.getDocumentElement().getTagName());
        assertTrue(accepted.get(0).errors.isEmpty());
        assertTrue(logged.isEmpty());
    }

    @Test
    public void failedRequestGivesOneWrapperErrorWithTheLoggedLine() {
        // No context matches this path, so the server answers 404 and fetch turns that into a
        // failure.
        final List<ParseResult> accepted = load("/missing.xml");
        assertEquals(1, accepted.size());
        assertNull(accepted.get(0).value);
        final Exception error = accepted.get(0).errors.get("Wrapper");
        assertNotNull(error);
        assertEquals(1, logged.size());
        assertEquals(logged.get(0), error.getMessage());
        assertTrue(logged.get(0).startsWith("Failed to load Vast url: http://127.0.0.1:"));
        assertTrue(error.getCause().getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void malformedBodyGivesTheParseError() {
        final List<ParseResult> accepted = load("/broken.xml");
        assertEquals(1, accepted.size());
        assertNull(accepted.get(0).value);
        // The mismatched closing tag fails in the XML parser. ParseResult.parse catches that and
        // the result goes through onSuccess, so nothing is logged.
        assertTrue(accepted.get(0).errors.get("VAST") instanceof SAXParseException);
        assertTrue(logged.isEmpty());
    }
}
