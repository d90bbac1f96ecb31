/*
 * Sets up crash reporting for the whole app: onCreate initializes ACRA, which uses the
 * annotation's mail target and notification strings.
 */
package internetspeed.meter.live;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(mailTo = "crash-reports@example.com", resNotifText = R.string.crash_notif_text, resNotifTickerText = R.string.crash_notif_ticker_text, resNotifTitle = R.string.crash_notif_title)
public class SpeedoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
    }
}
