package gson.config.bean.local;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The ad config file's root, local (assets AdzConfig_<COUNTRY>.json) or remote: the app it is
 * for, the country it was made for, and its zones, each read by AdsConfigLoader into the
 * config.* class of its ad type.
 */
public class AdzConfig {
    /**
     * Private but still filled by Gson through reflection; it is read through getAppId.
     */
    private String appId;
    public String country;
    /**
     * Kept as raw JSON, so each zone can later be read into the class its adzType picks.
     */
    public List<JsonObject> adzs;

    public String getAppId() {
        return appId;
    }
}
