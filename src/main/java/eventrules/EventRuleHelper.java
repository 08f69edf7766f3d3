package eventrules;

import com.common.common.OnlineConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Event rules from the online params: "dbt_ad_show_report" "0" stops the ad show events (ids
 * starting with "ad_show"); "dbt_event_rename" is a JSON object mapping event ids to the ids
 * they are reported under.
 */
public class EventRuleHelper {

    public static boolean isFilteredAdShowEvent(String eventId, HashMap<String, Object> params) {
        // The params are not read. Any value but "0", including none, lets the ad show event
        // through.
        return eventId.startsWith("ad_show") && "0".equals(OnlineConfig.getOnlineConfigParams("dbt_ad_show_report"));
    }

    public static String resolveEventId(String eventId, HashMap<String, Object> params) {
        String rules = OnlineConfig.getOnlineConfigParams("dbt_event_rename");
        if (rules == null || rules.isEmpty()) {
            return eventId;
        }
        try {
            // An id the rules do not name keeps its own. Rules that are not a JSON object leave
            // every id unchanged.
            return new JSONObject(rules).optString(eventId, eventId);
        } catch (JSONException e) {
            return eventId;
        }
    }
}
