/*
 * Posts an ongoing notification showing how many bytes were received and sent in the last second.
 * onCreate builds the notification from preferences and starts run, which samples the TrafficStats
 * totals, diffs them against the previous sample and reschedules itself every 1000 ms. Bound
 * clients get the instance through LocalBinder and toggle display, lock-screen visibility and
 * color. Each change goes through post, which only notifies while shown is true. Notification id 1
 * is shared by post, hideNotification and onDestroy.
 */
package internetspeed.meter.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.Formatter;

public class TrafficService extends Service implements Runnable {
    private final Handler handler = new Handler();
    private NotificationManager manager;
    private Notification.Builder builder;
    /**
     * While false, run keeps updating the title, so showing again displays the current speed at
     * once.
     */
    private boolean shown;
    /**
     * Taken at construction, so the first run measures only the short gap before onCreate.
     */
    private long lastRx = TrafficStats.getTotalRxBytes();
    private long lastTx = TrafficStats.getTotalTxBytes();

    public class LocalBinder extends Binder {
        public TrafficService getServerInstance() {
            return TrafficService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_speed).setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, SettingsActivity.class), 0));
        // shown is still false here, so these setters change the builder without posting anything.
        visibilityPublic(prefs.getBoolean("lockscreen", false));
        setColor(prefs.getInt("color", 0));
        shown = prefs.getBoolean("enabled", true);
        run();
    }

    @Override
    public void run() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // Each tick covers one second, so the difference reads as a rate. For example, received
        // bytes going from 249999 to 499999 give 250000 for down, and unchanged sent bytes give 0.
        builder.setContentTitle(getString(R.string.speed, Formatter.formatFileSize(this, rx - lastRx), Formatter.formatFileSize(this, tx - lastTx)));
        lastRx = rx;
        lastTx = tx;
        post();
        // Repeats until onDestroy removes this callback.
        handler.postDelayed(this, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but each one returns this same service.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        manager.cancel(1);
        super.onDestroy();
    }

    public void showNotification() {
        shown = true;
        post();
    }

    public void hideNotification() {
        shown = false;
        manager.cancel(1);
    }

    public void visibilityPublic(boolean visible) {
        // SECRET keeps the notification off the lock screen entirely.
        builder.setVisibility(visible ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
        post();
    }

    public void setColor(int color) {
        builder.setColor(color);
        post();
    }

    private void post() {
        if (shown) {
            manager.notify(1, builder.build());
        }
    }
}
