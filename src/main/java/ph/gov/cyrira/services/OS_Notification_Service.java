/*
 * Tints incoming OneSignal notifications with the app's primary color and completes them.
 * remoteNotificationReceived takes a mutable copy of the notification and attaches an extender
 * that passes the NotificationCompat.Builder through tintNotification. It then hands the copy to
 * complete so OneSignal displays it.
 */
package ph.gov.cyrira.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import ph.gov.cyrira.MainActivity;
import ph.gov.cyrira.R;

public class OS_Notification_Service implements OneSignal.OSRemoteNotificationReceivedHandler{

    Context context = MainActivity.getAppContext();


    private static Uri iconUri;

    // Applies the app's primary color to the notification
    private static NotificationCompat.Builder tintNotification(Context context, NotificationCompat.Builder notification) {
        // Returns the same builder it was given, which is what the extender must yield for
        // OneSignal to build the notification.
        notification.setColor(context.getResources().getColor(R.color.colorPrimary));
        return notification;
    }



    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceived) {
        OSNotification notification = notificationReceived.getNotification();
        OSMutableNotification mutableNotification = notification.mutableCopy();

        iconUri =  Uri.parse("android.resource://" + MainActivity.getAppContext().getPackageName() + "/2131689475");
        Bitmap icon = BitmapFactory.decodeResource(MainActivity.getAppContext().getResources(), R.drawable.dashboard_og_coat);


        mutableNotification.setExtender(notificationComp -> tintNotification(context, notificationComp));
        notification.getAdditionalData();

        // complete ends the event. Passing the mutable copy rather than null makes OneSignal show
        // it with the extender applied.
        notificationReceived.complete(mutableNotification);
    }

}
