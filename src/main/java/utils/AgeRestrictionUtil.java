package utils;

import app.providers.AgeHelper;

/**
 * Whether the user did not pass the age gate, so ads must be child-directed.
 */
public class AgeRestrictionUtil {
    /**
     * The negation of AgeHelper's age value, so its default of true gives false here.
     */
    public static boolean isAgeRestrictedUser() {
        return !AgeHelper.getAgeValue();
    }
}
