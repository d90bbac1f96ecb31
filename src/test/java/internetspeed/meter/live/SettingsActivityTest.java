/*
 * Robolectric tests that drive SettingsActivity against a real TrafficService. launch creates the
 * service and registers its binder, so the activity's bindService receives it, then starts the
 * activity. The helpers read notification 1 and click preference rows by their list position.
 */
package internetspeed.meter.live;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.GridView;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrafficStats;

// ACRA keeps the first test's app: crashIsMailed goes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    @Before
    public void launch() {
        Intent intent = new Intent(app, TrafficService.class);
        // setupService runs onCreate. Registering its binder makes the activity's bind connect to
        // this instance without real binding.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), Robolectric.setupService(TrafficService.class).onBind(intent));
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    private void click(int position) {
        // The position indexes the preference rows in list order; no view is passed.
        activity.getListView().performItemClick(null, position, 0);
    }

    @Test
    public void crashIsMailed() throws Exception {
        ACRA.getErrorReporter().handleException(new RuntimeException());
        Intent mail = null;
        // The report is produced off the test thread, so the test polls up to 300 times at 100 ms,
        // 30 seconds in all.
        for (int i = 0; i < 300 && mail == null; i++) {
            Thread.sleep(100);
            mail = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("mailto:crash-reports%40example.com", mail.getDataString());
    }

    @Test
    public void startsPushThenAdAfter15Seconds() {
        assertEquals("push started", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
        activity.recreate();
        // Advancing the main looper clock by 15 seconds runs the delayed tasks that fall within
        // that time.
        idleMainLooper(15, SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void notificationShowsSpeedAndFollowsBoxes() {
        click(1);
        click(0);
        ShadowTrafficStats.setTotalRxBytes(249999);
        idleMainLooper(2, SECONDS);
        // The first click(0) leaves the notification hidden, which this checks.
        assertNull(notification());
        ShadowTrafficStats.setTotalRxBytes(499999);
        // One tick later the diff is 499999 - 249999 = 250000 bytes down and 0 up, which gives the
        // title checked below.
        idleMainLooper(1, SECONDS);
        click(0);
        assertEquals(Notification.VISIBILITY_PUBLIC, notification().visibility);
        assertEquals("Down 250 kB/s, up 0 B/s", notification().extras.getString("android.title"));
        // The final click has no assertion; the test passes as long as clicking after the
        // connection drops throws nothing.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        click(0);
    }

    @Test
    public void pickedColorColoursNotification() {
        click(2);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.color_grid)).performItemClick(null, 1, 1);
        // Picking the second swatch must both recolor the live notification and persist the value
        // under "color".
        assertEquals(0xff99cc00, notification().color);
        assertEquals(0xff99cc00, activity.findPreference("color").getSharedPreferences().getInt("color", 0));
    }
}
