package listener;

import com.synovan.adapters.BaseAdAdapter;

/**
 * The manager's side of one banner adapter.
 */
public interface AdLoadCallback {
    /**
     * Every call passes the adapter, so the manager can tell which platform of the zone answered.
     */
    void onReceiveAdSuccess(BaseAdAdapter adapter);

    void onReceiveAdFailed(BaseAdAdapter adapter, String error);

    void onShowAd(BaseAdAdapter adapter);

    void onClickAd(BaseAdAdapter adapter);
}
