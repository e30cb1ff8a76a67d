/*
 * Runs one-shot location fixes for the punch screen on top of MyLocationManager, with a
 * main-looper Handler as the timeout. Each Fetch arms the timer and then starts the manager. The
 * first outcome, whether a fix, a provider failure or the timeout, sets done, cancels the timer
 * and is reported once. A location goes to the OnFix callback, and a failure goes to
 * PunchActivity.checkBackgroundForLocationFetch. fetchLastLocation geocodes the fix on a worker
 * thread and hands the address back on the UI thread.
 */
package jp.co.cs.dr2.android.util;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.location.MyLocationManager;

/**
 * 打刻画面の位置情報取得.<br>
 * GPS・ネットワークの測位を MyLocationManager で行い、指定時間で打ち切る.<br>
 * 取得できなかった場合は PunchActivity.checkBackgroundForLocationFetch() を呼ぶ.
 */
public class NewLocationUtil {

    /**
     * 現在位置を取得する（打刻前の測位の準備）。取得した位置は使わない.
     *
     * @param activity 打刻画面
     * @param timeoutMs 打ち切るまでの時間(ms)
     */
    public static void fetchCurrentLocation(PunchActivity activity, long timeoutMs) {
        // With a null OnFix, a fix only cancels the timer, while a failure still reaches the
        // activity.
        new Fetch(activity, null).begin(timeoutMs);
    }

    /**
     * 打刻直後の位置を取得し、打刻実績の位置情報を更新する.<br>
     * 引数は ApiPunchBtnTask から PunchActivity.doUpdatePunchLocationTask を経て渡される.
     *
     * @param activity 打刻画面
     * @param timeoutMs 打ち切るまでの時間(ms)
     * @param contractId 契約ID（呼び出し元の引数名は punchDate）
     * @param password 暗号化済みパスワード（呼び出し元の引数名は punchDatetime）
     * @param punchlogDto 打刻ログ
     */
    public static void fetchLastLocation(final PunchActivity activity, long timeoutMs,
                                         final String contractId, final String password,
                                         final PunchlogDto punchlogDto) {
        new Fetch(activity, new OnFix() {
            @Override
            public void onFix(final Location loc) {
                // 住所の取得は通信を伴うため別スレッドで行う
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getAddress returns an empty string on any failure, so the location
                        // update still goes ahead without an address.
                        final String address = getAddress(activity, loc);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ApiUpdatePunchLocationBtnTask は (契約ID, パスワード, 緯度, 経度, 高度, 精度,
                                // 住所, 取得方法) の順に読むため、それに合わせて渡す
                                activity.doUpdatePunchLocationBtnTask(address, contractId, password,
                                        punchlogDto, loc, ApplicationUtil.convertNullToBlank(loc.getProvider()));
                            }
                        });
                    }
                }).start();
            }
        }).begin(timeoutMs);
    }

    /**
     * 位置から住所を取得する。取得できない場合は空文字.
     */
    private static String getAddress(PunchActivity activity, Location loc) {
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            // Asks for at most one result and uses only its first address line.
            List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                return list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // Any exception, including I/O from the geocoding service, is logged and yields the
            // empty string.
            LogUtility.warn(activity, "Geocoder error:" + e.getMessage());
        }
        return "";
    }

    /** 位置を取得できた時の処理 */
    private interface OnFix {
        void onFix(Location loc);
    }

    /**
     * 1回分の測位。結果は一度だけ通知する.
     */
    private static class Fetch extends MyLocationManager implements Runnable {

        private final PunchActivity activity;
        private final Handler handler;
        private final OnFix onFix;
        /**
         * Set by the first outcome; every later callback returns early.
         */
        private boolean done = false;

        Fetch(PunchActivity activity, OnFix onFix) {
            // The same main-looper handler is passed to MyLocationManager and used for the
            // timeout.
            this(activity, new Handler(Looper.getMainLooper()), onFix);
        }

        private Fetch(PunchActivity activity, Handler handler, OnFix onFix) {
            super(LocationUtil.getLocationManager(activity), handler, activity);
            this.activity = activity;
            this.handler = handler;
            this.onFix = onFix;
        }

        void begin(long timeoutMs) {
            // start() の中で結果が出る場合があるため、タイムアウトを先に仕掛ける
            handler.postDelayed(this, timeoutMs);
            start();
        }

        /** タイムアウト：それまでに得た位置があれば使う */
        @Override
        public void run() {
            // Stops the manager, then takes the better of the last GPS and network locations it
            // kept.
            stop();
            Location loc = getBetterLocation(getGps(), getNetwork());
            if (loc != null) {
                onReceiveLocation(loc);
            } else {
                onNotReceiveLocation();
            }
        }

        @Override
        protected void onReceiveLocation(Location loc) {
            // Guards against a second report, e.g. a fix arriving after the timeout path has
            // already run.
            if (done) {
                return;
            }
            done = true;
            // Cancels the pending timeout so run() doesn't fire after a fix.
            handler.removeCallbacks(this);
            if (onFix != null) {
                onFix.onFix(loc);
            }
        }

        @Override
        protected void onNotReceiveLocation() {
            if (done) {
                return;
            }
            done = true;
            handler.removeCallbacks(this);
            // A failure always goes to the activity, even when OnFix is null.
            activity.checkBackgroundForLocationFetch();
        }

        @Override
        protected void onLocationProviderNotAvailable() {
            // A missing provider counts as a failed fetch and shares the same once-only guard.
            onNotReceiveLocation();
        }
    }
}
