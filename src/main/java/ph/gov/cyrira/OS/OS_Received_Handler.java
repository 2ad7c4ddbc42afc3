/*
 * Records each OneSignal push as an Issuance in Realm and runs HolidayChecker on its launch URL.
 * On receipt, the title and URL get defaults when missing. A second handler carrying them and the
 * notification id is handed to HolidayChecker. This handler then inserts an Issuance whose
 * category comes from IssuanceParser, with status RCV and the same key. When the checker calls
 * onResult with true, the second handler saves its Issuance with category HOLIDAY. The event is
 * finally passed to OS_Notification_Service, which completes it.
 */
package ph.gov.cyrira.OS;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import gazette.models.Issuance;

import app.gazette.sync.IssuanceParser;
import app.gazette.sync.HolidayChecker;
import app.gazette.sync.IssuanceRepository;

import io.realm.Realm;

import org.json.JSONObject;

import ph.gov.cyrira.MainActivity;
import ph.gov.cyrira.services.OS_Notification_Service;

public class OS_Received_Handler implements OneSignal.OSRemoteNotificationReceivedHandler, HolidayChecker.ResultCallback {

     /**
      * Taken from MainActivity at construction. For the holiday handler it is replaced with the
      * context the push arrived with, which onResult uses if Realm needs initialising.
      */
     private Context context = MainActivity.getAppContext();

     /**
      * The immediate insert fills this Issuance. The later holiday callback runs on a handler of
      * its own, so it fills that handler's Issuance and cannot overwrite this one's category.
      */
     Issuance notification = new Issuance();

     private Realm realm;

     private String title;


     private String url;
     /**
      * HolidayChecker's callback. On true it opens a Realm, fills this handler's Issuance with
      * category HOLIDAY, status RCV and the stored title and url, and saves it. False leaves the
      * store untouched, and the result is returned unchanged.
      */
     @Override
     public boolean onResult(boolean result) {
          if (result) {
               try {
                    realm = Realm.getDefaultInstance();
                    IssuanceRepository repository = new IssuanceRepository(realm);

                    notification.setTaxonomyCat("HOLIDAY");
                    notification.setNotifStatus("RCV");
                    notification.setTitle(title);
                    notification.setLink(url);

                    repository.saveIssuance(notification);
                    realm.close();
               } catch (IllegalStateException e) {
                    // Only the failure for an uninitialised Realm is recovered: Realm is
                    // initialised with the stored context and the same save is repeated. Any other
                    // IllegalStateException is rethrown.
                    if (e.getMessage().contains("Call `Realm.init(Context)` before calling this method")) {
                         MainActivity.initRealm(context);
                         realm = Realm.getDefaultInstance();
                         IssuanceRepository repository = new IssuanceRepository(realm);

                         notification.setTaxonomyCat("HOLIDAY");
                         notification.setNotifStatus("RCV");
                         notification.setTitle(title);
                         notification.setLink(url);

                         repository.saveIssuance(notification);
                         realm.close();
                    } else {
                         throw e;
                    }
               }

          }
          return result;
     }

     @Override
     public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceived) {
          OSNotification notification = notificationReceived.getNotification();


          JSONObject data = notificationReceived.getNotification().getAdditionalData();
          title = notification.getTitle();
          if ( title == null) {
              title = "Public Bulletin";
          }

          url = notification.getLaunchURL();
          if (url == null) {
              url = "https://www.public-bulletin.example";
          }


          // The checker's callback gets a handler of its own with this notification's title, url
          // and key, so a later notification cannot change them before it runs.
          OS_Received_Handler holidayCheck = new OS_Received_Handler();
          holidayCheck.context = context;
          holidayCheck.title = title;
          holidayCheck.url = url;
          holidayCheck.notification.setKey(notification.getNotificationId());
          new HolidayChecker(context, holidayCheck).execute(url);


          // A push can start the app's process before MainActivity has initialised Realm.
          MainActivity.initRealm(context);
          Realm realm = Realm.getDefaultInstance();
          IssuanceRepository repository = new IssuanceRepository(realm);

          // Normalised only for the parser, with ends trimmed and whitespace runs collapsed, so "
          // Proclamation   No. 5 " becomes "Proclamation No. 5". The stored title keeps this.title
          // as received.
          String title = this.title.trim().replaceAll("\\s+"," ");


          IssuanceParser parser = new IssuanceParser(title);

          this.notification.setTaxonomyCat(parser.parse());
          this.notification.setNotifStatus("RCV");
          this.notification.setTitle(this.title);
          this.notification.setLink(this.url);
          // The key is the OneSignal notification id, the same one given to the holiday handler's
          // Issuance.
          this.notification.setKey(notification.getNotificationId());

          repository.insertIssuance(this.notification);
          realm.close();



          String customKey;
          if (data != null) {
               customKey = data.optString("customkey", null);
          }

          // Hands the event on to the service that tints and completes the notification.
          new OS_Notification_Service().remoteNotificationReceived(context, notificationReceived);

     }
}
