/*
 * Runs the push path under Robolectric. A loopback HTTP server serves issuance pages, and push
 * runs the SDK's notification worker synchronously on a built payload. The tests then read what
 * landed in Realm, in the dashboard badges and in the notification manager. Other tests drive
 * HolidayChecker, IssuanceParser and the notification-opened handler on their own.
 */
package com.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.gazette.sync.HolidayChecker;
import app.gazette.sync.IssuanceParser;
import gazette.models.Issuance;
import io.realm.Realm;
import ph.gov.cyrira.MainActivity;
import ph.gov.cyrira.OG_RecentPostActivity;
import ph.gov.cyrira.R;

/** Pushes fed through the OneSignal SDK as FCM delivers them, and a tapped notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private HttpServer server;
    private MainActivity main;
    private Realm realm;

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The three pages differ in what HolidayChecker looks for. The first has a declaration and
        // the word holiday, the second only a declaration, and the third only the word.
        server.createContext("/holiday", ex -> page(ex, "Proclamation declaring Monday a special non-working holiday."));
        server.createContext("/plain", ex -> page(ex, "Proclamation declaring the month of reading."));
        server.createContext("/keyword", ex -> page(ex, "The regular holiday schedule is unchanged."));
        server.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        realm = Realm.getDefaultInstance();
        // Emptying the default Realm makes category counts start from zero in each test.
        realm.executeTransaction(Realm::deleteAll);
    }

    private static void page(com.sun.net.httpserver.HttpExchange ex, String text) throws java.io.IOException {
        byte[] body = ("<html><body><div class=\"entry-content\"><p>" + text + "</p></div></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        // The length sent is the byte count of the UTF-8 body, not the character count.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void push(String id, String title, String link) throws Exception {
        // custom travels as a JSON string nested in the payload, not as an object. Its i value
        // ends up as the stored key and its u value as the stored link.
        JSONObject custom = new JSONObject().put("i", id).put("u", link);
        JSONObject payload = new JSONObject().put("title", title).put("alert", "New issuance")
                .put("custom", custom.toString());
        Data input = new Data.Builder().putInt("android_notif_id", Math.abs(id.hashCode()))
                .putString("json_payload", payload.toString())
                .putLong("timestamp", System.currentTimeMillis() / 1000)
                .putBoolean("is_restoring", false).build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        Context context = RuntimeEnvironment.getApplication();
        // Calling doWork directly skips WorkManager scheduling, so the issuances are stored by the
        // time push returns; the holiday test relies on this.
        new OSNotificationWorkManager.NotificationWorker(context, params).doWork();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 500 rounds of about 10 ms, roughly five seconds. A condition
        // that is still false then shows up as a failed assertion afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<Issuance> stored(String category) {
        return realm.where(Issuance.class).equalTo("taxonomyCat", category).findAll();
    }

    @Test
    public void pushIsStoredShownAndCounted() throws Exception {
        push("a1b2", "Republic Act No. 11999 An act on reading", url("/plain"));
        await(() -> !stored("REPUBLIC ACT").isEmpty());

        // A title starting with Republic Act is filed under REPUBLIC ACT with status RCV, the
        // push's title and link, and its id as key.
        Issuance issuance = stored("REPUBLIC ACT").get(0);
        assertEquals("RCV", issuance.getNotifStatus());
        assertEquals("Republic Act No. 11999 An act on reading", issuance.getTitle());
        assertEquals(url("/plain"), issuance.getLink());
        assertEquals("a1b2", issuance.getKey());
        assertEquals("1", ((TextView) main.findViewById(R.id.notifcount_ra_irrs)).getText().toString());

        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // The system notification may appear after the Realm row, so it is awaited separately. Its
        // accent color must be the app's colorPrimary.
        await(() -> shadowOf(manager).getActiveNotifications().length > 0);
        StatusBarNotification shown = shadowOf(manager).getActiveNotifications()[0];
        assertEquals(main.getResources().getColor(R.color.colorPrimary), shown.getNotification().color);
    }

    @Test
    public void holidayPageAddsItsOwnHolidayRecordAndOtherPagesDoNot() throws Exception {
        // Counts the Realm instances open on this thread. The same count at the end shows the push
        // and holiday handling left none open.
        int open = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
        push("h1", "Proclamation No. 10 Declaring a holiday", url("/holiday"));
        push("p2", "Proclamation No. 11 Declaring a month", url("/plain"));
        assertEquals(2, stored("PROCLAMATION").size());
        await(() -> !stored("HOLIDAY").isEmpty());
        // The extra sleep and idle give a holiday record from the plain page time to appear, so a
        // size of 1 shows that the plain page added none.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored("HOLIDAY").size());
        Issuance holiday = stored("HOLIDAY").get(0);
        assertEquals("h1", holiday.getKey());
        assertEquals("Proclamation No. 10 Declaring a holiday", holiday.getTitle());
        assertEquals(url("/holiday"), holiday.getLink());
        assertEquals(open, Realm.getLocalInstanceCount(Realm.getDefaultConfiguration()));
    }

    @Test
    public void holidayCheckerNeedsADeclarationAndAKeywordOnAnOkPage() throws Exception {
        // Only the page with both a declaration and the keyword passes. /missing has no context,
        // so the server answers 404.
        assertEquals(true, check("/holiday"));
        assertEquals(false, check("/plain"));
        assertEquals(false, check("/keyword"));
        assertEquals(false, check("/missing"));
    }

    private Boolean check(String path) throws InterruptedException {
        // A one-element array lets the lambda set the result; null means the callback has not run
        // yet.
        Boolean[] result = new Boolean[1];
        new HolidayChecker(main, holiday -> result[0] = holiday).execute(url(path));
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void parserClassifiesByTheTitlesFirstTwoWords() {
        // Only the first two words decide. A category later in the title, as in Notice on
        // Executive Order, gives OTHER ISSUANCES, leading spaces are skipped, and Walang Pasok
        // also counts as a holiday.
        String[][] cases = {{"Republic Act No. 1", "REPUBLIC ACT"}, {"Executive Order No. 2", "EXECUTIVE ORDER"},
                {"Proclamation No. 3", "PROCLAMATION"}, {"Administrative Order No. 4", "ADMINISTRATIVE ORDER"},
                {"Memorandum Circular No. 5", "MEMORANDUM CIRCULAR"}, {"Memorandum Order No. 6", "MEMORANDUM ORDER"},
                {"Holiday No. 7", "HOLIDAY"}, {"Walang Pasok bukas", "HOLIDAY"}, {"Public Bulletin", "OTHER ISSUANCES"},
                {"Notice on Executive Order No. 8", "OTHER ISSUANCES"}, {"Announcement", "OTHER ISSUANCES"},
                {"  Executive Order No. 9", "EXECUTIVE ORDER"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], new IssuanceParser(c[0]).parse());
        }
    }

    @Test
    public void tappedNotificationOpensItsPost() {
        OSNotification notification = new OSNotification.OSNotificationBuilder()
                .setNotificationId("t1").setLaunchURL("https://example.org/post/1").build();
        // Calls whatever opened-handler the SDK holds, and expects it to behave as the app's
        // NotificationHandler.
        OneSignal.notificationOpenedHandler.notificationOpened(
                new OSNotificationOpenedResult(notification, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));

        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OG_RecentPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/post/1", opened.getStringExtra("POST_URL"));
        // NEW_TASK must be set because the start does not come from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
