/*
 * A TextView that shows the current time in a caller-given SimpleDateFormat pattern. While
 * attached to a window, it refreshes itself through a Runnable that reposts on the main looper.
 * Attaching starts that chain and detaching removes it, so a detached view leaves no pending
 * callback.
 */
package jp.co.cs.dr2.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 現在日時を指定の書式で表示し、1秒ごとに更新する時計.<br>
 */
@SuppressLint("AppCompatCustomView")
public class MyDigitalClock extends TextView {

    /** 表示書式 */
    private final SimpleDateFormat format;
    /** 更新用ハンドラ */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 表示を更新し、次の秒の変わり目に再実行する */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            setText(format.format(new Date(now)));
            // Waits until the next whole second instead of a flat 1000 ms, so updates don't drift;
            // e.g. at 340 ms past the second it waits 660 ms.
            handler.postDelayed(this, 1000 - (now % 1000));
        }
    };

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param pattern SimpleDateFormat の書式
     */
    public MyDigitalClock(Context context, String pattern) {
        super(context);
        this.format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Sets the text at once, so the view isn't blank before it is attached.
        setText(format.format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a second attach from starting a second chain of ticks.
        handler.removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
