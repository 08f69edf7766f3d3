package act;

import ui.ViewActionListener;

/**
 * The page the host Activity opens on. Its listener's onCancel tells ContextHolder that the start
 * is done and the game page takes over.
 */
public interface StartActDelegate extends ActDelegate {

    /** Called when a new ContextHolder replaces the one that holds this delegate. */
    void onDetachedFromActivity();

    /**
     * Keep this listener until the start is done, since its onCancel is the only signal shown.
     */
    void setNotifyState(ViewActionListener listener);
}
