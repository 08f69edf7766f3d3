package torrotra;

import android.app.Application;
import android.content.Context;

/**
 * Starts the event tracker's client early, before the analytics are set up.
 */
public class SdkInitializer {

    public static void init(Context context) {
        // The application context is the Application, so the cast holds.
        TorroTraHelper.init((Application) context.getApplicationContext());
    }
}
