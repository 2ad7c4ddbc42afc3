/*
 * Application subclass that sets OneSignal up when the process starts. It initialises the SDK with
 * this application, sets the app id, installs NotificationHandler for opened notifications and
 * turns location sharing off.
 */
package ph.gov.cyrira.model;

import android.content.Context;

import com.onesignal.OneSignal;

import notification.NotificationHandler;

import ph.gov.cyrira.MainActivity;

public class OS_App extends android.app.Application {
    Context context = MainActivity.getAppContext();


    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        String testAppId = "YOUR_ONESIGNAL_APP_ID";
        OneSignal.setAppId(testAppId);
        OneSignal.setNotificationOpenedHandler(new NotificationHandler( this));
        OneSignal.setLocationShared(false);


    }

}
