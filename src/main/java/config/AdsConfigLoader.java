package config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jh.configmanager.DAUConfigFileManger;

import java.util.HashMap;
import java.util.Map;

import utils.LogUtil;

/**
 * Reads the ad config that DAUConfigFileManger holds (the local one, or the remote one once it
 * was fetched) into one config.* zone per entry of its "adzs", by ad type, keyed by adzId.
 */
public class AdsConfigLoader {
    public static final int ADS_TYPE_BANNER = 0;
    public static final int ADS_TYPE_INTERS = 1;
    public static final int ADS_TYPE_SPLASH = 2;
    public static final int ADS_TYPE_VIDEO = 3;
    public static final int ADS_TYPE_ICON = 4;
    /** The union type of the exploratory zones' manager, which has no code here. */
    public static final int CUSTOM_ADZ_UNION_TYPE = 4;

    public static final String ADS_CODE_INTERSTITAL = "INTERSTITAL";
    public static final String ADS_CODE_INTERSTITAL5 = "INTERSTITAL5";
    public static final String ADS_CODE_INTERSTITAL8 = "INTERSTITAL8";
    public static final String ADS_CODE_VIDEO = "VIDEO";
    public static final String ADS_CODE_VIDEO2 = "VIDEO2";
    public static final String ADS_CODE_VIDEO3 = "VIDEO3";
    public static final String ADS_CODE_VIDEO8 = "VIDEO8";
    public static final String ADS_CODE_BANNER2 = "BANNER2";
    public static final String ADS_CODE_BANNER3 = "BANNER3";
    public static final String ADS_CODE_ICON = "ICON";

    private static final AdsConfigLoader instance = new AdsConfigLoader();
    private final Gson gson = new Gson();

    public static AdsConfigLoader getInstance() {
        return instance;
    }

    /**
     * Picks the class Gson reads a zone into. An unknown adzType gives null and that zone is
     * skipped. The icon zone uses the base class.
     */
    private static Class<? extends BaseAdzConfig> zoneClass(int adzType) {
        switch (adzType) {
            case ADS_TYPE_BANNER:
                return AdBannerConfig.class;
            case ADS_TYPE_INTERS:
                return AdConfigBean.class;
            case ADS_TYPE_SPLASH:
                return SplashAdzConfig.class;
            case ADS_TYPE_VIDEO:
                return AdPlatConfig2.class;
            case ADS_TYPE_ICON:
                return BaseAdzConfig.class;
            default:
                return null;
        }
    }

    /**
     * The zones of the config in use, or null when there is none or it does not parse.
     */
    public Map<String, AdzConfig> loadConfig(Context context) {
        // Local or remote, whichever DAUConfigFileManger holds now. A null or empty string counts
        // as no config.
        String json = DAUConfigFileManger.getInstance().getConfigContant(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            gson.config.bean.local.AdzConfig root = gson.fromJson(json, gson.config.bean.local.AdzConfig.class);
            Map<String, AdzConfig> zones = new HashMap<>();
            for (JsonObject adz : root.adzs) {
                // A missing adzs or adzType throws NullPointerException here. That drops the whole
                // config, not just the one zone.
                Class<? extends BaseAdzConfig> type = zoneClass(adz.get("adzType").getAsInt());
                if (type != null) {
                    BaseAdzConfig zone = gson.fromJson(adz, type);
                    // When two zones share an adzId, the later one in adzs wins. A null adzId
                    // becomes the map's null key.
                    zones.put(zone.adzId, zone);
                }
            }
            return zones;
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            LogUtil.LogE("loadConfig unreadable ad config: " + e);
            return null;
        }
    }
}
