package act;

import android.os.Bundle;

import ui.ViewActionListener;

/**
 * The game page. It is prepared (preInit) when ContextHolder loads it, sees the host's first
 * onCreate around the start page's (preOnCreateBeforeSuper, preOnCreate), and gets the lifecycle
 * once the start page cancels.
 */
public interface GameActDelegate extends ActDelegate {

    /** Called when a new ContextHolder replaces the one that holds this delegate. */
    void onDetachedFromActivity();

    void setNotifyState(ViewActionListener listener);

    /**
     * The Bundle the host's onCreate got. Android passes null on a fresh start.
     */
    void preOnCreateBeforeSuper(Bundle savedInstanceState);

    void preOnCreate(Bundle savedInstanceState);

    /**
     * Called when ContextHolder loads the page, before it takes any lifecycle callback.
     */
    void preInit();
}
