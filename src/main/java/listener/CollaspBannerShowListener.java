package listener;

/**
 * Told when the collapsible banner's show has a result, shown or not.
 */
public interface CollaspBannerShowListener {
    /**
     * Called whether or not the banner showed, so a caller waiting on the show can go on either
     * way.
     */
    void onCollaspBannerResult();
}
