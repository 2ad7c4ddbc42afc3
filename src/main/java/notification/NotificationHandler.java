/*
 * Answers the SDK's notification-opened callback with a single activity start built from the
 * context given at construction.
 */
package notification;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import ph.gov.cyrira.OG_RecentPostActivity;

/**
 * Opens the post of a tapped notification in OG_RecentPostActivity.
 */
public class NotificationHandler implements OneSignal.OSNotificationOpenedHandler {
    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        Intent i = new Intent(context, OG_RecentPostActivity.class);
        // NEW_TASK is needed because the stored context need not be an activity. REORDER_TO_FRONT
        // brings an existing instance of the post screen forward instead of stacking another one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("POST_URL", result.getNotification().getLaunchURL());
        context.startActivity(i);
    }
}
