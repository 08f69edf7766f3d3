/*
 * Process-wide singleton that builds and owns one ReportSender for user-info reporting. init
 * installs the info supplier and, on its first call only, creates the reporter from
 * NDUserInfoConfig with a fixed policy: a 60-second interval and 5 retries. That policy delegates
 * enabled checks and send callbacks to the SendListener, and payloads come from the JsonProvider.
 * setAutoStart must be called before init for the reporter to be started there. Before init,
 * getUserInfo returns null and sendNow only logs an error.
 */
package com.weltaria.common.newstatistic;

import android.content.Context;

import com.weltaria.common.newstatistic.utils.NDLogger;
import com.weltaria.common.newstatistic.utils.RemoteService;

import java.util.TimeZone;

import org.json.JSONObject;

public class UserInfoAgent {

    private static final String TAG = "TorroTra.NDUserInfoAgent";
    private ReportSender reporter;
    private InfoSupplier infoSupplier;
    private boolean autoStart;

    private static UserInfoAgent instance;

    public interface SendListener{
        public boolean isEnabled();
        public void onSend();
    }

    public interface InfoSupplier{
        public JSONObject getJson();
    }

    public interface JsonProvider{
        public JSONObject getJson();
    }

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads racing
     * here build only one instance.
     */
    public static UserInfoAgent getInstance() {
        if (instance == null) {
            synchronized (UserInfoAgent.class) {
                if (instance == null) {
                    instance = new UserInfoAgent();
                }
            }
        }

        return instance;
    }

    public JSONObject getUserInfo() {
        if (this.reporter != null) {
            return this.reporter.getUserInfo();
        }

        return null;
    }

    /**
     * Returns null when no supplier has been set, either through init or setInfoSupplier.
     */
    JSONObject getSuppliedInfo() {
        if (this.infoSupplier != null) {
            return this.infoSupplier.getJson();
        }

        return null;
    }

    public void setInfoSupplier(InfoSupplier supplier) {
        this.infoSupplier = supplier;
    }


    public void init(Context context, InfoSupplier infoSupplier, final JsonProvider provider, final SendListener listener, RemoteService service) {
        // The supplier is replaced on every call, including repeat calls that otherwise only log
        // an error.
        this.setInfoSupplier(infoSupplier);
        if (this.reporter == null) {
            NDUserInfoConfig config = NDUserInfoConfig.getInstance(context);
            config.setDefaultTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            if (config != null) {
                this.reporter = ReportSender.create(config, service, new ReportSender.SendPolicy() {
                    @Override
                    public boolean isEnabled() {
                        // Without a listener the policy reports sending as disabled.
                        if (listener != null) {
                            return listener.isEnabled();
                        }
                        return false;
                    }

                    @Override
                    public void onSend() {
                        if (listener != null) {
                            listener.onSend();
                        }
                    }

                    @Override
                    public int getSendIntervalMillis() {
                        // 60 × 1000 = 60000 ms, which is the 60 s shown in the log line below.
                        return 60 * 1000;
                    }

                    @Override
                    public int getMaxRetryCount() {
                        return 5;
                    }
                });
                this.reporter.setPayloadSupplier(new ReportSender.PayloadSupplier() {
                    @Override
                    public JSONObject getPayload() {
                        // The provider is asked afresh each time the reporter needs a payload.
                        return provider.getJson();
                    }
                });

                // autoStart is read only here, so enabling it after init does not start an
                // existing reporter.
                if (this.autoStart) {
                    this.reporter.start();
                }

                NDLogger.info(TAG, "Current send server interval is == " + 60 + "(s)");
                NDLogger.info(TAG, "Current send server fail retry count is == " + 5);

            } else {
                NDLogger.error(TAG, "NDUserInfoConfig initialized fail");
            }
        } else {
            // A repeat init leaves the existing reporter and its policy unchanged.
            NDLogger.error(TAG, "已经初始化SDK，请勿重复调用");
        }
    }

    public void setAutoStart(boolean enabled) {
        this.autoStart = enabled;
    }

    /**
     * Forces an immediate flush of the reporter instead of waiting for the interval.
     */
    public void sendNow() {
        if (this.reporter != null) {
            this.reporter.flush();
        } else {
            NDLogger.error(TAG, "请勿在初始化之前调用此方法");
        }
    }
}
