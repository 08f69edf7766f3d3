package tools;

/**
 * Whether the ad config's refresh is held (it waits, counting its time) rather than requesting.
 * It is held until the consent is settled.
 */
public class UpdateTimer {
    private static final UpdateTimer instance = new UpdateTimer();
    /**
     * Starts true: the refresh is held from the start until set to false.
     */
    private volatile boolean updateTimeCount = true;

    public static UpdateTimer getInstance() {
        return instance;
    }

    public void setUpdateTimeCount(boolean updateTimeCount) {
        this.updateTimeCount = updateTimeCount;
    }

    public boolean isUpdateTimeCount() {
        return updateTimeCount;
    }
}
