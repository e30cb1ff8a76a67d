/*
 * Requests the withholding-slip list for an optional year and routes the result to the screen that
 * started the task. Two constructors record the caller in iExecutedActivity as either the punch
 * screen, which also keeps push-notification data, or the withholding-slip list screen.
 * doInBackground calls the withholding-slip list endpoint and turns a missing network or an
 * exception into error codes on the DTO. onPostExecute closes the spinner, then handles the error,
 * shows a not-open message, or opens or refreshes the list screen.
 */
package jp.co.cs.dr2.android.task.payroll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.WithholdingSlipListActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_payroll.WithholdingSlipListDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 源泉徴収票リストを取得する給与明細APIに接続し取得するタスククラス.
 */
public class ApiRefWithholdingSlipListTask extends AsyncTask<String, Void, WithholdingSlipListDto> {

    /** PunchActivity実行の場合. */
    private static final int ACTIVITY_PUNCH = 1;

    /** WithholdingSlipListActivity実行の場合. */
    private static final int ACTIVITY_WITHHOLDING_SLIP_LIST = 2;


    /**
     * Typed as Activity and cast in onPostExecute according to iExecutedActivity; each constructor
     * sets both fields from the same argument.
     */
    private final Activity activity;

    /** ダイアログ. */
    private ProgressDialog progressDialog = null;

    /** 年度情報. */
    private final String year;

    /** プッシュ通知から遷移かどうかを判断させるname-value情報. */
    private final HashMap<String, String> pushData;

    /** どちらのActivityから実行されたかを保持する変数. */
    private final int iExecutedActivity;

    /**
     * コンストラクタ.
     *
     * @param activity 起動元のアクティビティ(PunchActivity)
     * @param year     選択された年
     * @param pushData プッシュ通知から送られて来た情報
     */
    public ApiRefWithholdingSlipListTask(final PunchActivity activity, final String year,
                                         final HashMap<String, String> pushData) {
        this.activity = activity;
        // The punch caller is the only one whose pushData is forwarded, to
        // doWithholdingSlipActivity.
        iExecutedActivity = ACTIVITY_PUNCH;
        this.year = year;
        this.pushData = pushData;
    }

    /**
     * コンストラクタ.
     *
     * @param activity 起動元のアクティビティ(WithholdingSlipListActivity)
     * @param year     選択された年
     */
    public ApiRefWithholdingSlipListTask(final WithholdingSlipListActivity activity, final String year) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_WITHHOLDING_SLIP_LIST;
        this.year = year;
        // pushData is not read on the list-screen path, so it is left null.
        this.pushData = null;
    }

    /**
     * Same non-cancelable spinner as the payslip tasks, but with the withholding-slip message.
     */
    @Override
    protected void onPreExecute() {
        // プログレスダイアログの表示開始
        progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        // タイトルの設定
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        // メッセージの設定
        progressDialog.setMessage(this.activity.getString(R.string.msg_withholding_run));
        // 進捗ダイアログのスタイル
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // キャンセル可否
        progressDialog.setCancelable(false);
        // ダイアログの表示
        progressDialog.show();
    }

    /**
     * Only params[0] is used as the request year; the year field passed to the screens comes from
     * the constructor instead.
     */
    @Override
    protected WithholdingSlipListDto doInBackground(final String... params) {
        // 源泉徴収票APIに接続する
        return doRefWithholdingSlipListTaskApi(params[0]);
    }

    /**
     * 源泉徴収票APIに接続する.
     *
     * @param year 選択された年
     * @return 源泉徴収票リスト
     */
    private WithholdingSlipListDto doRefWithholdingSlipListTaskApi(final String year) {
        WithholdingSlipListDto dto = new WithholdingSlipListDto();
        try {
            // ネットワーク接続可否チェック
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // パラメータの設定
            final Map<String, String[]> paramMap = new HashMap<>();

            // A null or blank year omits the parameter, so the request is sent without a year.
            if (!ApplicationUtil.isNullOrBlank(year)) {
                paramMap.put("year", new String[]{
                        ApplicationUtil.encodeParam(year)});
            }

            // ログ出力
            LogUtility.info(activity, activity.getString(R.string.log_doDlWithholdingApi));
            // The response replaces dto and is cast back to the type that was passed in.
            dto = (WithholdingSlipListDto) WebServiceConnection.doWebService(this.activity, dto,
                    "/payroll/payslip/ref_withholdingSlipList", paramMap, null);
        } catch (Exception e) {
            LogUtility.warn(this.activity, e.getMessage());
            // Any exception becomes code "9800", as distinct from "9700" for no network.
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(final WithholdingSlipListDto ret) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (ret.getiErrorFlag() == 1) {
            // Code "0100" is handled as an authentication failure, and this task is passed to the
            // dialog.
            if (ret.getErrorCode().equals("0100")) {
                // 認証失敗
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                final AuthenticateDialog dialog = new AuthenticateDialog(this.activity, null, this);
                dialog.showDialog();
            } else if ("0001".equals(ret.getErrorDto().getErrorCodeDetail())) {
                // 給与明細オプション未契約エラー

                // 給与明細オプションをfalseに設定
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
                sp.edit().putBoolean(this.activity.getString(R.string.payroll_option_pref), false).apply();

                // After the option is set to false, only the punch screen rebuilds its side menu;
                // the list screen stays open here, and both callers then go through checkError.
                if (iExecutedActivity == ACTIVITY_PUNCH) {
                    ((PunchActivity) this.activity).setSideMenu();
                }
                ApiTaskUtil.checkError(ret, this.activity);
            } else {
                ApiTaskUtil.checkError(ret, this.activity);
            }
        } else {
            // With an empty year list, only the punch caller shows the not-open message; for the
            // list-screen caller the only visible effect is the dismissed spinner.
            if (ret.getYearListItems().isEmpty()) {
                // 年の情報が無いメッセージを表示.
                if (iExecutedActivity == ACTIVITY_PUNCH) {
                    ((PunchActivity) this.activity).showWithholdingSlipNotOpenMsg();
                }
            } else {
                // 画面遷移.
                if (iExecutedActivity == ACTIVITY_PUNCH) {
                    ((PunchActivity) this.activity).doWithholdingSlipActivity(ret, year, pushData);
                } else if (iExecutedActivity == ACTIVITY_WITHHOLDING_SLIP_LIST) {
                    ((WithholdingSlipListActivity) this.activity).refreshWithholdingSlipListActivity(ret, year);
                }
            }
        }
    }
}
