package utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import torrotra.AnalyticsReporter;

/**
 * Reports ad load errors to the analytics ("ad_load_error" with code and msg): each error code once
 * until an ad loads again, so a unit failing on every request is reported once.
 */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();
    private final Set<Integer> reported = new HashSet<>();

    public static ErrorReporter getInstance() {
        return instance;
    }

    /**
     * Synchronized like reportAdSuccess, so a clear never interleaves with the check and add.
     */
    public synchronized void reportErrorMsg(ErrorInfo error) {
        // add is false for a code already reported, so repeats are dropped until reportAdSuccess
        // clears the set.
        if (!reported.add(error.code)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", error.code);
        params.put("msg", error.msg);
        AnalyticsReporter.reportEventMap("ad_load_error", params);
    }

    public synchronized void reportAdSuccess() {
        reported.clear();
    }

    /**
     * Only the code is the key: a later error with the same code but another message is dropped.
     */
    public static class ErrorInfo {
        final int code;
        final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
