/*
 * Sends edited order settings to the server and supports a two-step confirmation. The first
 * request carries whatever check-warning flag the caller passes to execute. If the server answers
 * with validation detail 0006 and that flag is not "0", a warning dialog asks the user whether to
 * go on. Choosing yes builds a new task from the activity's current data and runs it with the flag
 * "0". A reply to that retry with the same detail shows no dialog. The item list is flattened into
 * parallel arrays keyed by field name, and failures inside the request method return a DTO with
 * its error flag set to 1.
 */
package jp.co.cs.dr2.android.task.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cs.dr2.android.MyOrderSettingsActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingItemDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 受注設定更新を非同期で実行するタスク.
 */
public class ApiUpdateOrderSettingsTask extends AsyncTask<String, Void, OrderSettingDto> {

    /** 本タスクの起動Activity. */
    private final MyOrderSettingsActivity activity;
    /** プログレスダイアログ. */
    private ProgressDialog progressDialog = null;
    /** 更新データリスト. */
    private List<OrderSettingItemDto> updDatas;
    /** デフォルトフラグ更新ON. */
    private final String DEFAULT_FLG_TRUE = "1";
    /** デフォルトフラグ更新OFF. */
    private final String DEFAULT_FLG_FALSE = "0";

    /**
     * コンストラクタ.
     *
     * @param activity       本タスクの起動Activity(MyOrderSettingsActivityを想定)
     * @param update         更新データリスト
     */
    public ApiUpdateOrderSettingsTask(MyOrderSettingsActivity activity, List<OrderSettingItemDto> update) {
        // The activity supplies the context for the dialogs and also rebuilds the data when the
        // user confirms a warning.
        this.activity = activity;
        // The list is read on the worker thread when the request is built, and its size is checked
        // there, so it must not be null.
        this.updDatas = update;
    }

    /**
     * 前処理でプログレスダイアログを表示.
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_update_ordersettings));
        progressDialog.setMessage(activity.getString(R.string.msg_update_ordersettings_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 受注設定更新APIを実行する.
     *
     * @see android.os.AsyncTask#doInBackground()
     */
    @Override
    protected OrderSettingDto doInBackground(String... params) {
        // params[0] is the check-warning flag. Any further values are ignored.
        return doUpdateOrderSettingsApi(params[0]);
    }

    /**
     * webApiよりデータを取得する.
     */
    private OrderSettingDto doUpdateOrderSettingsApi(String checkWarningFlag) {
        OrderSettingDto dto = new OrderSettingDto();

        try {
            // With no connection no request is made, and the DTO returns with code 9700 and no
            // warning flag recorded.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            Map<String, String[]> inParam = new HashMap<>();
            // The flag is sent on every request, even when the item list is empty.
            inParam.put("check-warning-flag", new String[]{ApplicationUtil.encodeParam(checkWarningFlag)});

            // 更新データを項目ごとの配列にまとめて設定
            if (updDatas.size() != 0) {
                // Each field gets its own array as long as the list, and index i in every array
                // describes the same item, so values pair up by position. For two items,
                // ordertime-no, default-order-flag and the other keys each carry two values.
                String[] ordertimeNo = new String[updDatas.size()];
                String[] defaultFlg = new String[updDatas.size()];
                String[] projectId = new String[updDatas.size()];
                String[] taskId = new String[updDatas.size()];
                String[] startDate = new String[updDatas.size()];
                String[] endDate = new String[updDatas.size()];

                for (int i = 0; i < updDatas.size(); i++) {
                    // The number is converted to text with String.valueOf before it is encoded.
                    ordertimeNo[i] = ApplicationUtil.encodeParam(String.valueOf(updDatas.get(i).getOrdertimeNo()));

                    // The boolean becomes "1" or "0". For example, an item marked as default puts
                    // "1" at its index in default-order-flag, and the others put "0".
                    if (updDatas.get(i).getDefaultOrder()) {
                        defaultFlg[i] = DEFAULT_FLG_TRUE;
                    } else {
                        defaultFlg[i] = DEFAULT_FLG_FALSE;
                    }

                    projectId[i] = ApplicationUtil.encodeParam(updDatas.get(i).getProjectId());
                    taskId[i] = ApplicationUtil.encodeParam(updDatas.get(i).getTaskId());
                    startDate[i] = ApplicationUtil.encodeParam(updDatas.get(i).getOrderStartDate());
                    endDate[i] = ApplicationUtil.encodeParam(updDatas.get(i).getOrderEndDate());
                }
                // When the list is empty none of these six keys is added, so only
                // check-warning-flag is sent.
                inParam.put("ordertime-no", ordertimeNo);
                inParam.put("default-order-flag", defaultFlg);
                inParam.put("project-id", projectId);
                inParam.put("task-id", taskId);
                inParam.put("order-start-date", startDate);
                inParam.put("order-end-date", endDate);
            }

            LogUtility.info(activity, activity.getString(R.string.log_doUpdateOrderSettingsApi));
            dto = (OrderSettingDto) WebServiceConnection.doWebService(activity, dto, "/s2/orderSettings/update", inParam, null);
            // The flag used for this request is stored on the response so that onPostExecute can
            // tell a first attempt from a confirmed retry.
            dto.setCheckWarningFlag(checkWarningFlag);
        } catch (Exception e) {
            // Any exception turns the current DTO into a flagged one with code 9800.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * API結果によりエラーダイアログの表示、または、完了トーストの表示を行う.<br>
     * その際、プログレスダイアログは消す.
     *
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(OrderSettingDto ordersettingDto) {
        progressDialog.dismiss();
        if (ordersettingDto.getiErrorFlag() == 1) {
            // Code 0100 opens re-authentication. Code 0500 is examined further. Every other code
            // goes to checkError.
            if (ordersettingDto.getErrorCode().equals("0100")) {
                // 認証エラーのときはトーストを表示し認証ダイアログを表示
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                new AuthenticateDialog(this.activity, null, this).showDialog();
            } else if (ordersettingDto.getErrorCode().equals("0500")) {
                // 検証エラーのとき判定
                switch (ordersettingDto.getErrorDto().getErrorCodeDetail()) {
                    // Only detail 0006 gets special handling here. Any other detail under code
                    // 0500 goes to the generic error handler.
                    case "0006":
                        // For example, a first call with "1" that gets detail 0006 shows the
                        // dialog, and yes retries with "0". If 0006 comes back again, this test
                        // fails and the case ends at break with no message shown.
                        if (!ordersettingDto.getCheckWarningFlag().equals("0")) {
                            // 警告ダイアログの表示
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
                            builder.setIcon(R.drawable.ic_info);
                            builder.setTitle(activity.getString(R.string.msg_update_ordersettings_warning_title));
                            builder.setMessage(activity.getString(R.string.msg_update_ordersettings_warning));
                            // OKの処理
                            builder.setPositiveButton(activity.getString(R.string.yes), (dialogInterface, i) -> updateOrderSrtting());
                            // キャンセルの処理
                            builder.setNegativeButton(activity.getString(R.string.button_close), (dialogInterface, i) -> {
                                // 何もしないでダイアログを閉じる
                            });
                            // Closing the dialog with the negative button sends nothing, so the
                            // settings remain unsaved.
                            builder.create().show();
                        }
                        break;
                    default:
                        // ここに来た場合は想定外のエラー
                        ApiTaskUtil.checkError(ordersettingDto, activity);
                        break;
                }
            } else {
                // 認証・検証エラー以外は、エラーダイアログを表示
                ApiTaskUtil.checkError(ordersettingDto, activity);
            }
        } else {
            // 更新完了のトーストを表示
            Toast.makeText(activity, activity.getString(R.string.msg_update_ordersettings_done), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 警告ダイアログのOKが押された場合の処理.<br>
     * activityから更新データを取得し再度APIを実行する.
     */
    private void updateOrderSrtting() {
        // The data is rebuilt from the activity at the moment the user confirms, rather than
        // reusing this task's list.
        List<OrderSettingItemDto> updDatas = activity.createUpdateDatas();
        // A new task is created because an AsyncTask instance can be executed only once.
        ApiUpdateOrderSettingsTask task = new ApiUpdateOrderSettingsTask(activity, updDatas);
        // Passing "0" means a 0006 reply to this request will not bring up the warning dialog
        // again.
        task.execute("0");
    }
}
