package com.smaato.sdk.core.log;

/** The part of the library that a log line comes from; it names the java.util.logging logger. */
public enum LogDomain {
    VAST
}
