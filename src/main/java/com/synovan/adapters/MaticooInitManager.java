/*
 * Initializes the ad SDK once per call through a lazily created singleton and reports the outcome
 * to the base class through OnInitSuccess or OnInitFail. initPlatformSDK builds a configuration
 * from the inherited FIRSTID key with logging off, and needs a live Activity, taken from the
 * context or from the current top activity. GDPR consent is set before init only for users located
 * in the EEA. getElementList builds a fresh list of the native ad elements in a fixed order:
 * title, call to action, description.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.core.InitCallback;
import com.maticoo.sdk.core.MaticooAds;
import com.maticoo.sdk.utils.error.InternalError;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppContextHolder;
import common.ConsentHelper;

public class MaticooInitManager extends BaseSdkInitManager {
	//初始化其实是各个平台相关 需要各自实现

	private MaticooInitManager() {
		TAG = "ZMaticooInitManager ";
	}

	private static volatile MaticooInitManager instance;

	/**
	 * Double-checked lazy init on the volatile instance.
	 */
	public static MaticooInitManager getInstance() {
		if (instance == null) {
			synchronized (MaticooInitManager.class) {
				if (instance == null) {
					instance = new MaticooInitManager();
				}
			}
		}
		return instance;
	}

	public List<NativeAdOptions.AdElement> getElementList() {
		List<NativeAdOptions.AdElement> elements = new ArrayList<>();
		elements.add(NativeAdOptions.AdElement.TITLE);
		elements.add(NativeAdOptions.AdElement.CALL_TO_ACTION);
		elements.add(NativeAdOptions.AdElement.DESCRIBE);
		return elements;
	}

	@Override
	public void initPlatformSDK(Context ctx) {
		InitConfiguration configuration = new InitConfiguration.Builder()
				.appKey(FIRSTID)
				.logEnable(false)
				.build();
		// A non-Activity context, such as an Application, falls back to the top activity, which
		// may be null.
		Activity activity = ((ctx instanceof Activity) ? (Activity) ctx : AppContextHolder.getTopActivity());
		if (activity != null) {
			if (!activity.isFinishing()) {
				boolean locationEea = ConsentHelper.getInstance().isLocationEea(ctx);
				boolean isAllowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(ctx);
				// Outside the EEA no consent call is made.
				if (locationEea) {
					if (isAllowPersonalAds) {
						MaticooAds.setGDPRConsent(true);
					} else {
						MaticooAds.setGDPRConsent(false);
					}
				}
				MaticooAds.init(activity, configuration, new InitCallback() {
					@Override
					public void onSuccess() {
						OnInitSuccess("");
					}

					@Override
					public void onError(InternalError error) {
						OnInitFail(String.valueOf(error));
					}
				});
				// Returning here keeps the trailing failure call from firing alongside the
				// asynchronous callback.
				return;
			}
		}
		// Reached when there is no activity or it is finishing, and reported with an empty
		// message.
		OnInitFail("");
	}
}
