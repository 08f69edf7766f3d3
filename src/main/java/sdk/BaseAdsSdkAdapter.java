package sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.helper.AppContextHolder;
import app.sdk.AppLogger;

/**
 * Shows the SDK's messages to the user: toasts, notices and alerts, always on the main thread.
 */
public class BaseAdsSdkAdapter {
    private static final BaseAdsSdkAdapter instance = new BaseAdsSdkAdapter();
    /**
     * Posting to the main looper lets callers use any thread; toasts and dialogs must be made
     * there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BaseAdsSdkAdapter getInstance() {
        return instance;
    }

    /**
     * A warning for the developer: logged, and shown as a toast when the app is debuggable.
     */
    public void showMessage(String message) {
        AppLogger.warn("COM-BaseAdsSdkAdapter", message);
        // The toast shows only when logging is on and the application is known.
        if (AppLogger.isEnabled() && AppContextHolder.getApplication() != null) {
            showToast(AppContextHolder.getApplication(), message);
        }
    }

    public void showToast(final Context context, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showNotice(final Context context, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * An alert with one OK button on the given activity; cancelable tells whether back dismisses it.
     */
    public void showAlert(final Context context, final String message, final boolean cancelable) {
        // A dialog needs an activity window; any other context gets a long toast instead.
        if (!(context instanceof Activity)) {
            showNotice(context, message);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // OK has no listener, so it only dismisses.
                new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
