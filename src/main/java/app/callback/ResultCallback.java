package app.callback;

/**
 * Receives the outcome of a login request: a result code and a message.
 */
public interface ResultCallback {
    /**
     * code carries the outcome, message the text that goes with it.
     */
    void onResult(int code, String message);
}
