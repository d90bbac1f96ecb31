/*
 * Shows the settings screen and pushes preference changes straight to the running TrafficService.
 * onStart starts and binds the service, the connection callback stores its reference, and the
 * three listeners registered in onPostCreate call into it only while that reference is non-null;
 * onStop unbinds. onPostCreate also starts a one-shot timer that loads an interstitial ad after 15
 * seconds and shows it once loaded, and onDestroy cancels that timer.
 */
package internetspeed.meter.live;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

public class SettingsActivity extends PreferenceActivity {
    /**
     * Static, so every instance of this activity shares it; the ad listener reads it back through
     * this field.
     */
    private static InterstitialAd mInterstitial;
    private TrafficService backgroundService;
    /**
     * True only when bindService in onStart succeeded, so onStop unbinds just a connection that
     * exists.
     */
    private boolean isBounded;
    private CountDownTimer timer;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            SettingsActivity.this.backgroundService = null;
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the binder is the in-process TrafficService.LocalBinder; the
            // preference listeners then call the returned instance directly.
            SettingsActivity.this.backgroundService = ((TrafficService.LocalBinder) iBinder).getServerInstance();
        }
    };

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(getApplicationContext(), TrafficService.class);
        // Starting before binding keeps the service running after onStop unbinds it; binding only
        // supplies the direct reference.
        startService(intent);
        this.isBounded = bindService(intent, this.mConnection, BIND_AUTO_CREATE);
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        if (this.isBounded) {
            unbindService(this.mConnection);
            this.isBounded = false;
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish, so no ad is requested after the activity is gone.
        this.timer.cancel();
    }

    @Override // android.preference.PreferenceActivity, android.app.Activity
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        addPreferencesFromResource(R.xml.preferences);
        interstitialads();
        OneSignal.startInit(this).init();
        // The keys enabled, lockscreen and color must exist in the preferences resource, because
        // findPreference's result is used without a null check.
        findPreference("enabled").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override // android.preference.Preference.OnPreferenceChangeListener
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Each listener returns true so the new value is saved even when the service is
                // not bound yet; in that case the service simply is not told.
                if (SettingsActivity.this.backgroundService != null) {
                    if ((Boolean) newValue) {
                        SettingsActivity.this.backgroundService.showNotification();
                        return true;
                    }
                    SettingsActivity.this.backgroundService.hideNotification();
                }
                return true;
            }
        });
        findPreference("lockscreen").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override // android.preference.Preference.OnPreferenceChangeListener
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (SettingsActivity.this.backgroundService != null) {
                    SettingsActivity.this.backgroundService.visibilityPublic((Boolean) newValue);
                }
                return true;
            }
        });
        findPreference("color").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override // android.preference.Preference.OnPreferenceChangeListener
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (SettingsActivity.this.backgroundService != null) {
                    SettingsActivity.this.backgroundService.setColor((Integer) newValue);
                }
                return true;
            }
        });
    }

    // Loads and shows an interstitial ad once the 15 second timer finishes.
    public void interstitialads() {
        // onTick does nothing, so only onFinish, about 15 seconds after start, has any effect.
        this.timer = new CountDownTimer(15000L, 12000L) {
            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                SettingsActivity.mInterstitial = new InterstitialAd(SettingsActivity.this.getApplicationContext());
                SettingsActivity.mInterstitial.setAdUnitId(SettingsActivity.this.getResources().getString(R.string.interstitial_ad_unit_id));
                SettingsActivity.mInterstitial.setAdListener(new AdListener() {
                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdLoaded() {
                        Log.d("LOG_TAG", "onAdLoaded");
                        // Showing from inside onAdLoaded makes the ad appear as soon as loading
                        // finishes, with no separate call needed.
                        SettingsActivity.mInterstitial.show();
                    }

                    @Override // com.google.android.gms.ads.AdListener
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is only logged; nothing retries, so no ad appears for this
                        // timer run.
                        Log.d("LOG_TAG", "onAdFailedToLoad");
                    }
                });
                SettingsActivity.mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("").build());
                Log.d("LOG_TAG", "start");
            }
        }.start();
    }
}
