package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's Campaign: the one native ad a load answers, its texts and image made
 * from the unit id (title "Mintegral ad &lt;unit&gt;").
 */
public class Campaign {
    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Mintegral ad " + unitId;
    }

    public String getAppDesc() {
        return "An ad of Mintegral unit " + unitId;
    }

    public String getAdCall() {
        return "Open " + unitId;
    }

    public String getImageUrl() {
        return "https://files.example/mintegral/" + unitId + ".png";
    }
}
