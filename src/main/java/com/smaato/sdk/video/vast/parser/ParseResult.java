package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Either a parsed VAST document or the errors that kept it from being had, each under a name. */
public final class ParseResult {
    @Nullable
    public final Document value;
    @NonNull
    public final Map<String, Exception> errors;

    private ParseResult(@Nullable Document value, @NonNull Map<String, Exception> errors) {
        this.value = value;
        this.errors = errors;
    }

    @NonNull
    public static ParseResult error(@NonNull String name, @NonNull Exception error) {
        return new ParseResult(null, Collections.singletonMap(name, error));
    }

    /** Parses a VAST document; a body that is not well-formed XML gives an error named "VAST". */
    @NonNull
    public static ParseResult parse(@NonNull InputStream body) {
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body);
            return new ParseResult(document, Collections.emptyMap());
        } catch (ParserConfigurationException | SAXException | IOException e) {
            return error("VAST", e);
        }
    }
}
