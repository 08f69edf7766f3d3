package apievent;

import android.view.View;

/**
 * Stand-in for the API ad SDK's listener of one ad view: its load (with the creative id), show,
 * click and close, on the main looper.
 */
public interface AdViewEventListener {
    void onSpreadPrepareClosed();

    void onRecieveSuccess(View view, String creativeId);

    void onRecieveFailed(View view, String error);

    void onDisplayed(View view);

    void onCompleted(View view);

    void onClosedAd(View view);

    void onClicked(View view);
}
