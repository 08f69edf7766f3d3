package app.providers;

import app.router.ProviderRegistry;

import com.common.route.share.ShareProvider;

/**
 * Sets up sharing and forwards share requests to a ShareProvider looked up on each call; every
 * call is a no-op without it.
 */
public class ShareHelper {

    public static void initShare() {
        ShareProvider shareProvider = ProviderRegistry.getInstance().getProvider(ShareProvider.class);
        if (shareProvider != null) {
            shareProvider.init();
        }
    }

    /**
     * Uses the provider's five-argument shareApp, without a subtype.
     */
    public static void shareAppBasic(int shareType, String platform, String fileAbsPath, String content, String[] condition) {
        ShareProvider shareProvider = ProviderRegistry.getInstance().getProvider(ShareProvider.class);
        if (shareProvider != null) {
            shareProvider.shareApp(shareType, platform, fileAbsPath, content, condition);
        }
    }

    /**
     * Same as shareAppBasic but adds subtype, routed to the provider's six-argument overload.
     */
    public static void shareApp(int shareType, String platform, String fileAbsPath, String content, String[] condition, int subtype) {
        ShareProvider shareProvider = ProviderRegistry.getInstance().getProvider(ShareProvider.class);
        if (shareProvider != null) {
            shareProvider.shareApp(shareType, platform, fileAbsPath, content, condition, subtype);
        }
    }
}
