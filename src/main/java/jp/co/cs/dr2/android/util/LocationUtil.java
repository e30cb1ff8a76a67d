/*
 * Helpers around the device's location settings: a bit-flag check of which providers are off, a
 * consent dialog that records the user's agreement, a dialog offering the system location settings
 * when every provider is off, and launchers for the location and developer settings screens.
 * Accepting the consent dialog leads to checkLocationConfig, whose settings button leads to
 * doLocationSettings.
 */
package jp.co.cs.dr2.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;


public class LocationUtil {

    /**
     * Bit flags returned by checkLocationEnabled; NOT_AVAILABLE_LOCATION means both providers are
     * off and is never combined with the other two.
     */
    static final public int NOT_AVAILABLE_LOCATION = 0x01;
    static final public int NOT_AVAILABLE_GPS = 0x02;
    static final public int NOT_AVAILABLE_NETWORK = 0x04;

    /**
     * Returns null when the system has no location service.
     */
    static public LocationManager getLocationManager(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }

        return locationManager;
    }
    /**
     * Returns 0 when both providers are on, 0x02 with only GPS off, 0x04 with only network off,
     * and 0x01 alone when both are off, so 0x06 never occurs.
     */
    static public int checkLocationEnabled(LocationManager locationManager) {
        int result = 0;
        boolean gps_provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps_provider && !network_provider) {
            result |= NOT_AVAILABLE_LOCATION;
        } else {
            if (!gps_provider) {
                result |= NOT_AVAILABLE_GPS;
            }
            if (!network_provider) {
                result |= NOT_AVAILABLE_NETWORK;
            }
        }

        return result;
    }

    static public void showConfirmationOfConsentDialog(PunchActivity activity, SharedPreferences sp, DialogInterface.OnDismissListener onc) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme)
                .setIcon(R.drawable.ic_info)
                .setTitle(activity.getString(R.string.msg_confirmation_of_consent_title))
                .setMessage(activity.getString(R.string.msg_confirmation_of_consent))
                .setPositiveButton(activity.getString(R.string.consent), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Consent is stored as true under the location_pref key; commit writes it
                        // synchronously before the settings check runs.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(activity.getString(R.string.location_pref), true);
                        editor.commit();
                        LocationUtil.checkLocationConfig(activity);
                    }
                })
                .setNegativeButton(activity.getString(R.string.noconsent), new DialogInterface.OnClickListener() {
                    // Declining only dismisses the dialog; nothing is stored.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        // The dismiss listener, when given, runs whenever the dialog closes, whichever button was
        // pressed.
        if ( onc != null )
            dialog.setOnDismissListener(onc);
        dialog.show();
    }

    static public void checkLocationConfig(final PunchActivity activity) {
        int disabledLocation = checkLocationEnabled(LocationUtil.getLocationManager(activity));
        // Only the all-providers-off case shows the dialog; a single disabled provider returns
        // without prompting.
        if ((disabledLocation & LocationUtil.NOT_AVAILABLE_LOCATION) != LocationUtil.NOT_AVAILABLE_LOCATION) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme)
                .setIcon(R.drawable.ic_info)
                .setTitle(activity.getString(R.string.msg_location_info_title))
                .setMessage(activity.getString(R.string.msg_location_info))
                .setPositiveButton(activity.getString(R.string.setting), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LocationUtil.doLocationSettings(activity);
                    }
                })
                .setNegativeButton(activity.getString(R.string.skip), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        dialog.show();
    }

    static public void doLocationSettings(Activity activity) {
        // If no app handles the settings intent, the exception is ignored and nothing opens.
        try {
            // 位置情報設定画面
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
        }
    }

    static public void doMockLocationSettings(Context context) {
        String mVersion = Build.VERSION.RELEASE;
        // メジャーバージョン（最初の '.' まで）
        int dot = mVersion.indexOf('.');
        // The major version is the text before the first dot, e.g. "4.4.2" gives 4 and "12", with
        // no dot, gives 12.
        int version = Integer.parseInt(dot < 0 ? mVersion : mVersion.substring(0, dot));

        // Version 4 and above opens developer options, older versions the application settings; a
        // missing screen is ignored.
        try {
            // デベロッパー用設定画面
            if (version >= 4) {
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            } else {
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
            }
        } catch (ActivityNotFoundException e) {
        }

    }
}
