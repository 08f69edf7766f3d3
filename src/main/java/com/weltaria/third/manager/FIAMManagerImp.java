/*
 * Listens for Firebase In-App Messaging clicks, impressions and display errors, and caches one
 * JSON string per campaign id, built from three custom-data fields of the message.
 * registerFIAMListener has to run before any callback arrives, since it attaches this instance as
 * all three listeners. Each callback goes through setAndGetOptionalData. On a cache miss it runs
 * notifyMessage, then convertData, then handleMessage, which fill the messages map, and then it
 * reads the map back. A message without FCM_TYPE is cached as "{}".
 */
package com.weltaria.third.manager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.weltaria.common.managers.FIAMManager;

import app.helper.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class FIAMManagerImp implements FirebaseInAppMessagingClickListener, FirebaseInAppMessagingDisplayErrorListener, FirebaseInAppMessagingImpressionListener, FIAMManager {
    /**
     * Maps a campaign id to its cached JSON string. Entries are only added, never removed, so the
     * first build for a campaign is reused by every later callback.
     */
    private HashMap<String, String> messages = new HashMap<String, String>();
    private static final String TAG = "FIAM.Headless-FIAMDispatcher";

    private static final String FCM_Type = "FCM_TYPE";
    private static final String FCM_Action = "FCM_ACTION";
    private static final String FCM_DataField = "FCM_DATAFEILD";
    /**
     * Key under which notifyMessage stores the campaign id in its filtered map; convertData reads
     * it back as the cache key.
     */
    private static final String FCM_Message_ID_KEY = "google.fiam_campaign_id";
    @Override
    public void registerFIAMListener() {
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        FirebaseInAppMessaging.getInstance().addDisplayErrorListener(this);
        FirebaseInAppMessaging.getInstance().addImpressionListener(this);
    }

    @Override
    public void triggerEvent(String eventID) {
        FirebaseInAppMessaging.getInstance().triggerEvent(eventID);
    }

    @Override
    public void messageClicked(@NonNull InAppMessage inAppMessage, @NonNull Action action) {
        // Logs the cached JSON for the clicked campaign, building it first if no impression or
        // error callback has already done so.
        AppContextHolder.logTagged(TAG, setAndGetOptionalData(inAppMessage));
        AppContextHolder.logTagged(TAG, "messageClicked");
    }

    @Override
    public void impressionDetected(@NonNull InAppMessage inAppMessage) {
        AppContextHolder.logTagged(TAG, "impressionDetected");
        // The returned JSON is not used here; the call only fills the cache so a later click can
        // reuse it.
        setAndGetOptionalData(inAppMessage);
    }

    @Override
    public void displayErrorEncountered(@NonNull InAppMessage inAppMessage, @NonNull FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason inAppMessagingErrorReason) {
        AppContextHolder.logTagged(TAG, "displayErrorEncountered");
        setAndGetOptionalData(inAppMessage);
    }

    /**
     * Returns the cached JSON for the message's campaign and builds it on first sight. Example:
     * custom data {FCM_TYPE: "promo"} becomes {"FCM_TYPE":"promo"}.
     */
    public String setAndGetOptionalData(InAppMessage msg) {
        String json = null;
        String campaignId = msg.getCampaignMetadata().getCampaignId();
        // Checks for the key rather than the value; every value stored is non-null, either "{}" or
        // the built JSON.
        if (messages.keySet().contains(campaignId)) {
            json = messages.get(campaignId);
        } else {
            notifyMessage(msg);
            json = messages.get(campaignId);
        }
        return json;
    }

    public void notifyMessage(InAppMessage inAppMessage) {
        AppContextHolder.logTagged(TAG, "notifyMessage");

        String campaignId = inAppMessage.getCampaignMetadata().getCampaignId();
        AppContextHolder.logTagged(TAG, "CampaignId ==" + campaignId);

        Map<String,String> data = inAppMessage.getData();
        Map<String,String> action = new HashMap<String,String>();
        action.put(FCM_Message_ID_KEY, campaignId);

        // Only these three custom-data keys are copied; any other entries in the message data are
        // ignored.
        String fcmtype = data.get(FCM_Type);
        String fcmaction = data.get(FCM_Action);
        String fcmdataFeild = data.get(FCM_DataField);

        // Absent fields are left out rather than stored as null, so the containsKey checks in
        // convertData see only real values.
        if (fcmtype != null) {
            action.put(FCM_Type, fcmtype);
        }

        if (fcmaction != null) {
            action.put(FCM_Action, fcmaction);
        }

        if (fcmdataFeild != null) {
            action.put(FCM_DataField, fcmdataFeild);
        }

        convertData(action);
    }

    private void convertData(Map<String,String> data){
        String messageId = data.get(FCM_Message_ID_KEY);
        // FCM_TYPE alone decides the outcome; data with FCM_ACTION but no FCM_TYPE is cached as
        // "{}".
        if(data.containsKey("FCM_TYPE")){ //判断自定义字段是否包含type
            String msgType = data.get("FCM_TYPE");
            MessagePayload payload = new MessagePayload();
            payload.setType(msgType); //设置消息类型

            if(data.containsKey("FCM_ACTION")){ //判断是否包含点击跳转地址
                payload.setAction(data.get("FCM_ACTION"));
            }

            if(data.containsKey("FCM_DATAFEILD")){ //判断是否包含数据字段
                payload.setDataField(data.get("FCM_DATAFEILD"));
            }
            handleMessage(messageId,payload);
        } else {
            messages.put(messageId, "{}");
        }
    }

    private void handleMessage(String messageId,MessagePayload payload){
        // On Android, JSONObject.put with a null value removes the key, so a payload missing its
        // action or data field is written without that field.
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("FCM_TYPE", payload.getType());
            jsondata.put("FCM_ACTION", payload.getAction());
            jsondata.put("FCM_DATAFEILD", payload.getDataField());
            String jsonmessage = jsondata.toString();
            AppContextHolder.logTagged(TAG, "==jsonmessage==" + jsonmessage);
            messages.put(messageId, jsonmessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder that carries the three fields from convertData to handleMessage.
     */
    static class MessagePayload{

        private String type;
        private String action;
        private String dataField;
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getDataField() {
            return dataField;
        }

        public void setDataField(
                String dataField) {
            this.dataField = dataField;
        }
    }
}
