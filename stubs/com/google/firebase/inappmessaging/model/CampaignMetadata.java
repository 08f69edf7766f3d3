package com.google.firebase.inappmessaging.model;

/**
 * Stand-in for Firebase In-App Messaging's campaign metadata: the campaign id.
 */
public class CampaignMetadata {
    private final String campaignId;

    public CampaignMetadata(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
