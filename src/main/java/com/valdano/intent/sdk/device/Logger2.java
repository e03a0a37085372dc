/*
 * Routes log calls through a single process-wide sink: the static methods forward to Logger2.sink
 * and do nothing while it is null, so nothing is logged until some caller assigns one. LogSink
 * lists the calls a sink accepts. DefaultLogger checks on each call whether the SDK preferences
 * allow that level before writing to android.util.Log, and DebugLogger and ReleaseLogger are the
 * two ready-made sinks built on it. DefaultLogger reads the preferences through the SDK's static
 * object factory on every call, so level changes take effect at run time and nothing is written
 * before that factory exists.
 */
package com.valdano.intent.sdk.device;

import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.intent.sdk.model.SdkConfig;

public final class Logger2 {


    /**
     * Whoever assigns this field last decides where every Logger2 call in the process goes; null
     * silences all of them.
     */
    public static LogSink sink;


    /*
     * to print debug message
     * */
    public static void debug(String tag, String message) {
        // Each static method repeats this null check, so a message sent before a sink is set is
        // dropped instead of failing.
        if (sink != null) {
            sink.debug(tag, message);
        }
    }

    /*
     * to print error message along-with exception
     * */
    public static void errorWithException(String tag, String message, Exception e) {
        if (sink != null) {
            sink.errorWithException(tag, message, e);

        }
    }

    /*
     * to print error message
     * */
    public static void error(String tag, String message) {
        if (sink != null) {
            sink.error(tag, message);
        }
    }

    /*
     * to print verbose message
     * */
    public static void verbose(String tag, String message) {
        if (sink != null) {
            sink.verbose(tag, message);
        }
    }


    /**
     * Forwards an assert-level message; through DefaultLogger it is gated by the same LEVEL_ERROR
     * threshold as error.
     */
    public static void wtf(String tag, String message) {
        if (sink != null) {
            sink.wtf(tag, message);
        }
    }
    /*
     * to print warn message
     * */
    public static void warn(String tag, String message) {
        if (sink != null) {
            sink.warn(tag, message);
        }
    }

    /*
     * to print info message
     * */
    public static void info(String tag, String message) {
        if (sink != null) {
            sink.info(tag, message);
        }
    }


    /**
     * Runs DefaultLogger's preference-gated handling first, then writes warn, error and wtf
     * messages to android.util.Log without any check, so those reach Logcat even when logging is
     * switched off, and appear twice when the preferences also allow them.
     */
    public static final class DebugLogger extends DefaultLogger {
        @Override
        public final void verbose(String tag, String message) {
            super.verbose(tag, message);
        }

        @Override
        public final void verboseWithSource(
                String tag,
                String message,
                int lineNumber,
                String sourceId) {
            super.verboseWithSource(tag, message, lineNumber, sourceId);
            String logMessage = "Message: " + message + "\nLine Number: " + lineNumber
                    + "\nSourceId: " + sourceId;
        }

        @Override
        public final void verboseWithException(String tag, String message, Exception ex) {
            super.verboseWithException(tag, message, ex);
        }

        @Override
        public final void debug(String tag, String message) {
            super.debug(tag, message);
        }


        @Override
        public final void warnWithSource(
                String tag,
                String message,
                int lineNumber,
                String sourceId) {
            super.warnWithSource(tag, message, lineNumber, sourceId);
            String logMessage = "Message: " + message + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceId;
            // Uses the same three-line Message, Line Number and SourceId layout as DefaultLogger,
            // so the gated copy and the ungated copy read alike.
            Log.w(tag, logMessage);
        }

        @Override
        public final void errorWithException(String tag, String message, Exception ex) {
            super.errorWithException(tag, message, ex);
            // Passing ex lets Log append the stack trace after the message.
            Log.e(tag, message, ex);
        }

        @Override
        public final void info(String tag, String message) {
            super.info(tag, message);

        }

        @Override
        public final void infoWithSource(
                String tag,
                String message,
                int lineNumber,
                String sourceId) {
            super.infoWithSource(tag, message, lineNumber, sourceId);
            String logmsg = "Message: " + message + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceId;
        }

        @Override
        public final void wtfWithException(String tag, String message, Exception ex) {
            super.wtfWithException(tag, message, ex);
            Log.wtf(tag, message, ex);
        }

        @Override
        public final void warn(String tag, String message) {
            super.warn(tag, message);
            Log.w(tag, message);
        }

        @Override
        public final void errorWithSource(
                String tag,
                String message,
                int lineNumber,
                String sourceId) {
            super.errorWithSource(tag, message, lineNumber, sourceId);
            String msg = "Message: " + message + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceId;
            Log.e(tag, msg);
        }

        @Override
        public final void error(String tag, String message) {
            super.error(tag, message);
            Log.e(tag, message);
        }

        @Override
        public final void debugWithSource(
                String tag,
                String message,
                int lineNumber,
                String sourceId) {
            super.debugWithSource(tag, message, lineNumber, sourceId);
            String logMessage = "Message: " + message + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceId;
        }

        @Override
        public final void wtf(String tag, String message) {
            super.wtf(tag, message);
            Log.wtf(tag, message);
        }

    }

    /**
     * The WithSource variants add a line number and a source id, which the implementations here
     * fold into one three-line text; the WithException variants pass the throwable so that Log can
     * print its stack trace.
     */
    public interface LogSink {

        void verbose(String readableName, String valueToLog);

        void verboseWithSource(
                String readableName,
                String valueToLog,
                int lineNumber,
                String sourceInfo);

        void verboseWithException(
                String readableName,
                String valueToLog,
                Exception ex);

        void debug(String readableName, String valueToLog);

        void warnWithSource(
                String readableName,
                String valueToLog,
                int lineNumber,
                String sourceInfo);

        void errorWithException(String readableName, String valueToLog, Exception ex);

        void info(String readableName, String valueToLog);

        void infoWithSource(
                String readableName,
                String valueToLog,
                int lineNumber,
                String sourceInfo);

        void wtfWithException(
                String readableName,
                String valueToLog,
                Exception ex);

        void warn(String readableName, String valueToLog);

        void errorWithSource(
                String readableName,
                String valueToLog,
                int lineNumber,
                String sourceInfo);

        void error(String readableName, String valueToLog);

        void debugWithSource(
                String readableName,
                String valueToLog,
                int lineNumber,
                String sourceInfo);

        void wtf(String readableName, String valueToLog);
    }

    /**
     * Base sink whose calls are each gated by one of two preference checks: plain and exception
     * calls use isLevelEnabled, and WithSource calls use isEnabledForLevel.
     */
    static class DefaultLogger implements LogSink {

        /**
         * Overwritten on every level check with the factory's current SdkConfig.
         */
        SdkConfig config;

        // logging must be switched on and the configured level must not exceed the given one
        private boolean isLevelEnabled(int level) {
            try {
                // Returns false when the factory accessor yields null, as happens before SDK
                // setup, and when any lookup throws, so a broken configuration turns logging off
                // instead of crashing the caller.
                if (PhonePe.getObjectFactory() != null) {
                    config = PhonePe.getObjectFactory().get(SdkConfig.class);
                    // A missing KEY_LOGGING_ENABLED counts as off, and a missing KEY_LOG_LEVEL
                    // falls back to LEVEL_ERROR, so with only the flag set, a call passes when its
                    // level is at or above LEVEL_ERROR in this numbering.
                    return (config.preferences.getBoolean(SdkConfig.KEY_LOGGING_ENABLED, false) &&
                            (config.preferences.getInt(SdkConfig.KEY_LOG_LEVEL, SdkConfig.LEVEL_ERROR) <= level));
                }
            } catch (Exception exception) {

            }
            return false;

        }

        // same check for messages that carry a line number and source id
        private boolean isEnabledForLevel(int level) {
            try {
                if (PhonePe.getObjectFactory() != null) {
                    config = PhonePe.getObjectFactory().get(SdkConfig.class);
                    // Unlike isLevelEnabled, this uses isSourceLoggingEnabled and a separate
                    // KEY_SOURCE_LOG_LEVEL, which also defaults to LEVEL_ERROR, so plain calls and
                    // WithSource calls can be switched on or off independently.
                    if (!config.isSourceLoggingEnabled() ||
                            !(config.preferences.getInt(SdkConfig.KEY_SOURCE_LOG_LEVEL, SdkConfig.LEVEL_ERROR) <= level)) {
                        return false;
                    }
                    return true;
                }
            } catch (Exception exception) {

            }
            return false;
        }

        @Override
        public void verbose(String readableName, String valueToLog) {
            if (isLevelEnabled(SdkConfig.LEVEL_DEBUG)) {
                //do-nothing
            }
        }

        @Override
        public void verboseWithSource(String readableName, String valueToLog, int lineNumber, String sourceInfo) {
            if (isEnabledForLevel(SdkConfig.LEVEL_DEBUG)) {
                String s = "Message: " + valueToLog + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceInfo;
            }
        }

        @Override
        public void verboseWithException(String readableName, String valueToLog, Exception ex) {
            if (isLevelEnabled(SdkConfig.LEVEL_DEBUG)) {
            }
        }

        @Override
        public void debug(String readableName, String valueToLog) {
            if (isLevelEnabled(SdkConfig.LEVEL_DEBUG)) {
            }
        }

        @Override
        public void warnWithSource(String readableName, String valueToLog, int lineNumber, String sourceInfo) {
            if (isEnabledForLevel(SdkConfig.LEVEL_WARN)) {
                // The tag goes to Log unchanged, while the message, line number and source id are
                // joined into the body.
                Log.w(readableName, "Message: " + valueToLog + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceInfo);
            }
        }

        @Override
        public void errorWithException(String readableName, String valueToLog, Exception ex) {
            // Exception variants use the plain level check and not the source one, even though
            // they carry extra detail.
            if (isLevelEnabled(SdkConfig.LEVEL_ERROR)) {
                Log.e(readableName, valueToLog, ex);
            }
        }

        @Override
        public void info(String readableName, String valueToLog) {
            if (isLevelEnabled(SdkConfig.LEVEL_INFO)) {
            }
        }

        @Override
        public void infoWithSource(String readableName, String valueToLog, int lineNumber, String sourceInfo) {
            if (isEnabledForLevel(SdkConfig.LEVEL_INFO)) {
                String s = "Message: " + valueToLog + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceInfo;
            }
        }

        @Override
        public void wtfWithException(String readableName, String valueToLog, Exception ex) {
            // Gated at LEVEL_ERROR, the same threshold as error.
            if (isLevelEnabled(SdkConfig.LEVEL_ERROR)) {
                Log.wtf(readableName, valueToLog, ex);
            }
        }

        @Override
        public void warn(String readableName, String valueToLog) {
            // With the default LEVEL_ERROR threshold, this passes only if LEVEL_WARN is not below
            // LEVEL_ERROR in this numbering.
            if (isLevelEnabled(SdkConfig.LEVEL_WARN)) {

                Log.w(readableName, valueToLog);
            }
        }

        @Override
        public void errorWithSource(String readableName, String valueToLog, int lineNumber, String sourceInfo) {
            // Needs the source switch and KEY_SOURCE_LOG_LEVEL; KEY_LOGGING_ENABLED plays no part
            // here.
            if (isEnabledForLevel(SdkConfig.LEVEL_ERROR)) {

                Log.e(readableName, "Message: " + valueToLog + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceInfo);
            }
        }

        @Override
        public void error(String readableName, String valueToLog) {
            if (isLevelEnabled(SdkConfig.LEVEL_ERROR)) {
                Log.e(readableName, valueToLog);
            }
        }

        @Override
        public void debugWithSource(String readableName, String valueToLog, int lineNumber, String sourceInfo) {
            if (isEnabledForLevel(SdkConfig.LEVEL_INFO)) {
                String s = "Message: " + valueToLog + "\nLine Number: " + lineNumber + "\nSourceId: " + sourceInfo;
            }
        }

        @Override
        public void wtf(String readableName, String valueToLog) {
            if (isLevelEnabled(SdkConfig.LEVEL_ERROR)) {
                Log.wtf(readableName, valueToLog);
            }
        }

    }

    /**
     * Adds nothing to DefaultLogger, so as a sink it writes only what the preferences allow,
     * unlike DebugLogger.
     */
    public static final class ReleaseLogger extends DefaultLogger {
    }
}
