package com.synovan.adapters;

import android.app.Application;

import com.adv.core.AdsClassLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdsFacade;
import utils.LogUtil;

/**
 * An app-level adapter: it starts its network's SDK with the app for the platform ids it names.
 * getInstance() is the registry of those AdsClassLoader lists, by platform id.
 */
public class PlatIdManager {
    private static final PlatIdManager instance = new PlatIdManager();
    private Map<Integer, PlatIdManager> appAdapters;

    public static PlatIdManager getInstance() {
        return instance;
    }

    public int[] getPLAT_IDS() {
        // The base names no ids, so it maps to nothing; subclasses list theirs.
        return new int[0];
    }

    public void initAdsSdk(Application application, String appId) {
        LogUtil.LogDByDebug(getClass().getSimpleName() + " initAdsSdk " + appId);
    }

    public void updatePrivacyStates() {
    }

    /** The app-level adapters by platform id, made once. */
    public synchronized Map<Integer, PlatIdManager> getAllAppPlatId() {
        // Built once under the lock. A missing class list leaves an empty map that is kept, not
        // rebuilt.
        if (appAdapters == null) {
            appAdapters = new HashMap<>();
            List<Class<?>> types = AdsFacade.getInstance().getAdapterClass().get(AdsClassLoader.APP);
            for (Class<?> type : types == null ? java.util.Collections.<Class<?>>emptyList() : types) {
                try {
                    // Each class needs a no-argument constructor; one that cannot be made is
                    // logged and left out.
                    PlatIdManager adapter = (PlatIdManager) type.getDeclaredConstructor().newInstance();
                    for (int platId : adapter.getPLAT_IDS()) {
                        // An adapter is put under each of its ids. A later adapter naming the same
                        // id replaces it.
                        appAdapters.put(platId, adapter);
                    }
                } catch (ReflectiveOperationException e) {
                    LogUtil.LogE("getAllAppPlatId " + type + ": " + e);
                }
            }
        }
        // The cached map itself is returned, so every caller shares it.
        return appAdapters;
    }
}
