/*
 * Obtains one location fix from the GPS and network providers for a subclass, which receives the
 * result through three abstract callbacks. start first clears any earlier run, checks the
 * providers and the fine-location permission, then starts a one-second timer and one listener per
 * enabled provider. Each listener keeps a single fix. A result goes out once every enabled
 * provider has reported, or when the timer reaches its timeout, using the better of whatever
 * arrived. The timer and listeners are torn down by stop, which every location delivery calls
 * before reporting.
 */
package jp.co.cs.dr2.android.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.util.LogUtility;

public abstract class MyLocationManager {

    private LocationManager locationManager;

    /**
     * Timer ticks are posted to this handler, so the elapsed-time count runs on the handler's
     * thread.
     */
    public Handler handler;
    private Activity activity;

    /**
     * These are passed to requestLocationUpdates as the minimum time and distance; zero asks for
     * updates as often as the provider gives them.
     */
    private long minTime = 0;
    private float minDistance = 0f;
    public static final long DEFAULT_DELAY = 0;
    public static final long DEFAULT_INTERVAL = 1000;
    /**
     * Elapsed milliseconds after which the timer reports the best fix held; 180000 ms is 180
     * one-second ticks.
     */
    public static final long DEFAULT_TIMEOUT = 180000;

    /**
     * Elapsed milliseconds since start, advanced by DEFAULT_INTERVAL on each tick; gps_time and
     * network_time copy it when that provider's fix arrives.
     */
    private long time;
    public long gps_time;
    public long network_time;
    private Timer locationTimer;
    private Location gpsLocation;
    private Location networkLocation;
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;

    public MyLocationManager(LocationManager locationManager, Handler handler, PunchActivity activity) {
        this.locationManager = locationManager;
        this.handler = handler;
        this.activity = activity;
    }

    public long getTime() {
        return time;
    }

    public Location getGps() {
        return gpsLocation;
    }

    public Location getNetwork() {
        return networkLocation;
    }

    public void start() {
        // Any earlier timer and listeners are cancelled first, so repeated calls do not leave two
        // requests running.
        stop();

        if (locationManager == null) {
            return;
        }
        boolean gps_provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With neither provider on, the subclass is told and nothing is scheduled.
        if (!gps_provider && !network_provider) {
            onLocationProviderNotAvailable();
            return;
        }
        // Without fine-location permission the user is warned and asked for it, and this call
        // ends, so start has to be called again after the grant.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_location_error), Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }

        time = 0;
        locationTimer = new Timer(true);
        // The timer ticks at once and then every second: the tick at 0 s sets time to 1000, the
        // tick at 179 s brings it to 180000, and the tick at 180 s stops and reports.
        locationTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // タイムアウトに達するまでカウントアップ
                        if (time >= DEFAULT_TIMEOUT) {
                            stop();
                            Location loc;
                            // At timeout a fix from a single provider is enough; with none at all,
                            // onNotReceiveLocation is called instead.
                            loc = getBetterLocation(gpsLocation, networkLocation);
                            if (loc != null) {
                                // 位置情報を取得できた
                                onReceiveLocation(loc);
                            } else {
                                // 位置情報を取得できなかった
                                onNotReceiveLocation();
                            }
                        } else {
                            time += DEFAULT_INTERVAL;
                        }
                    }
                });
            }
        }, DEFAULT_DELAY, DEFAULT_INTERVAL);


        if (gps_provider) {
            gpsLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The listener is removed on its first fix, so each provider contributes at
                    // most one location per start.
                    stopGps();
                    gps_time = time;
                    gpsLocation = location;
                    // With network disabled the GPS fix goes out at once; otherwise it waits until
                    // the network fix is also held and sends the more accurate one.
                    if (network_provider == false) {
                        stop();
                        onReceiveLocation(gpsLocation);
                    } else if (gpsLocation != null && networkLocation != null) {
                        stop();
                        onReceiveLocation(getBetterLocation(gpsLocation, networkLocation));
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // If registration throws, the user is warned but the timer and the network listener
            // still run, so a result can still come from the other provider or the timeout.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, gpsLocationListener);
            } catch ( SecurityException e ) {
                LogUtility.warn(activity, "SecurityException:requestLocationUpdates gps_provider error:" + e.getMessage());
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_location_error), Toast.LENGTH_SHORT).show();
            }
        }

        if (network_provider) {
            networkLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stopNetwork();
                    network_time = time;
                    networkLocation = location;
                    // Mirrors the GPS listener: delivers at once when GPS is disabled, otherwise
                    // waits for both fixes.
                    if (gps_provider == false) {
                        stop();
                        onReceiveLocation(networkLocation);
                    } else if (gpsLocation != null && networkLocation != null) {
                        stop();
                        onReceiveLocation(getBetterLocation(gpsLocation, networkLocation));
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, networkLocationListener);
            } catch ( SecurityException e ) {
                LogUtility.warn(activity, "SecurityException:requestLocationUpdates network_provider error:" + e.getMessage());
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_location_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns whichever location is non-null, or null if both are; with both, the smaller accuracy
     * radius wins and ties go to network, e.g. GPS 12 m against network 30 m gives GPS.
     */
    protected Location getBetterLocation(Location gps, Location network) {

        if (gps == null && network == null) {
            return null;
        } else if (gps != null && network == null) {
            return gps;
        } else if (gps == null && network != null) {
            return network;
        } else {
            // accuracy の値[m]が小さい方を精度の良い位置として使う。
            if (gps.getAccuracy() < network.getAccuracy()) {
                return gps;
            } else {
                return network;
            }
        }
    }

    /**
     * Clearing the field after removeUpdates makes this, stopNetwork and stop harmless to call
     * more than once.
     */
    private void stopGps() {
        if (gpsLocationListener != null) {
            locationManager.removeUpdates(gpsLocationListener);
            gpsLocationListener = null;
        }
    }

    private void stopNetwork() {
        if (networkLocationListener != null) {
            locationManager.removeUpdates(networkLocationListener);
            networkLocationListener = null;
        }
    }

    /**
     * Ends the timer and both listeners; it does nothing without a LocationManager, the same case
     * in which start returns before creating them.
     */
    public void stop() {
        if (locationManager == null) {
            return;
        }
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer.purge();
            locationTimer = null;
        }
        stopNetwork();
        stopGps();
    }

    /**
     * Called with the chosen fix, after stop has run.
     */
    protected abstract void onReceiveLocation(Location loc);

    /**
     * Called at the timeout when neither provider delivered a fix.
     */
    protected abstract void onNotReceiveLocation();

    /**
     * Called from start when both the GPS and network providers are disabled.
     */
    protected abstract void onLocationProviderNotAvailable();
}
