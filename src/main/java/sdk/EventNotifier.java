package sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's own receivers about an SDK event: a broadcast limited to this package, with
 * the action "<package>.<event>" and the value as the "value" extra.
 */
public class EventNotifier {
    private static final EventNotifier instance = new EventNotifier();

    public static EventNotifier getInstance() {
        return instance;
    }

    public void post(Context context, String eventName, String value) {
        // E.g. package "com.demo" and event "paid" give the action "com.demo.paid".
        Intent intent = new Intent(context.getPackageName() + "." + eventName);
        // Only this app's receivers get it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("value", value);
        context.sendBroadcast(intent);
    }
}
