/*
 * Saves the work-time items for one date and work-time number, with a warning step the user can
 * confirm. The first request takes its date, number and check-warning flag from execute. If the
 * server replies with validation detail 0007 and the flag was not "0", a dialog offers to resend.
 * Confirming starts a new task built from the stored date and number and the activity's fresh item
 * list, with the flag "0". Success shows a toast and passes the response to the activity. Failures
 * inside the request method come back as a DTO with error flag 1.
 */
package jp.co.cs.dr2.android.task.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cs.dr2.android.OrdertimeActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeItemDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 工数登録を非同期で実行するタスク.
 */
public class ApiUpdateOrderTimeEditTask extends AsyncTask<String, Void, OrdertimeDto> {
    /** 本タスクの起動Activity(OrdertimeActivityを想定). */
    private final OrdertimeActivity activity;
    /** ダイアログ. */
    private ProgressDialog progressDialog = null;
    /**
     * These are the items to send. They are read on the worker thread when the request arrays are
     * built, and their size is checked there, so the list must not be null.
     */
    private List<OrdertimeItemDto> updDatas;
    /**
     * The date and number are kept only for the confirmation retry. The first request takes these
     * values from execute's arguments instead.
     */
    private String yyyymmdd;
    private String worktimeNo;

    /**
     * コンストラクタ.
     *
     * @param activity 本タスクの起動Activity(OrdertimeActivityを想定)
     * @param yyyymmdd 一つ選択している勤務時間情報の日時
     * @param worktimeNo 一つ選択している勤務時間情報Noの勤務時間情報番号
     * @param updDatas 選択した工数情報のリスト
     */
    public ApiUpdateOrderTimeEditTask(OrdertimeActivity activity, String yyyymmdd, String worktimeNo, List<OrdertimeItemDto> updDatas) {
        this.activity = activity;
        this.yyyymmdd = yyyymmdd;
        this.worktimeNo = worktimeNo;
        // The constructor only stores its arguments. No request is made until execute is called.
        this.updDatas = updDatas;
    }

    /**
     * 前処理でプログレスダイアログを表示.
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_update_ordertime));
        progressDialog.setMessage(activity.getString(R.string.msg_update_ordertime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 工数登録APIを実行する.
     *
     * @see android.os.AsyncTask#doInBackground()
     */
    @Override
    protected OrdertimeDto doInBackground(String... params) {
        // execute needs three strings in order: the date, the work-time number and the
        // check-warning flag.
        return doUpdateOrdertimesApi(params[0], params[1], params[2]);
    }

    /**
     * webApiよりデータを取得する.
     */
    private OrdertimeDto doUpdateOrdertimesApi(String yyyymmdd, String worktimeNo, String checkWarningFlag) {
        OrdertimeDto dto = new OrdertimeDto();

        try {
            // With no connection no request is made, and the DTO returns with code 9700 and no
            // warning flag set.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            Map<String, String[]> inParam = new HashMap<>(); // param値に対して複数件指定に対応しているため、配列としている
            inParam.put("worktime-date", new String[]{ApplicationUtil.encodeParam(yyyymmdd)});
            inParam.put("worktime-no", new String[]{ApplicationUtil.encodeParam(worktimeNo)});
            // The flag travels with every request, so the server knows whether warnings should
            // still be checked.
            inParam.put("check-warning-flag", new String[]{ApplicationUtil.encodeParam(checkWarningFlag)});

            // ordertimeにまとめて設定
            if (updDatas.size() != 0) {
                // The arrays are parallel: index i in each describes the i-th item. For three
                // items, ordertime-no, project-id, task-id and ordertime each carry three values
                // in list order.
                String[] ordertimeNo = new String[updDatas.size()];
                String[] projectId = new String[updDatas.size()];
                String[] taskId = new String[updDatas.size()];
                String[] ordertime = new String[updDatas.size()];

                for (int i = 0; i < updDatas.size(); i++) {
                    // The number is made into text with String.valueOf before encoding, so it can
                    // sit in a string array.
                    ordertimeNo[i] = ApplicationUtil.encodeParam(String.valueOf(updDatas.get(i).getOrdertimeNo()));
                    projectId[i] = ApplicationUtil.encodeParam(updDatas.get(i).getProjectId());
                    taskId[i] = ApplicationUtil.encodeParam(updDatas.get(i).getTaskId());
                    ordertime[i] = ApplicationUtil.encodeParam(updDatas.get(i).getOrdertime());
                }
                // When the list is empty these four keys are left out, and only the date, number
                // and flag are sent.
                inParam.put("ordertime-no", ordertimeNo);
                inParam.put("project-id", projectId);
                inParam.put("task-id", taskId);
                inParam.put("ordertime", ordertime);
            }

            LogUtility.info(activity, activity.getString(R.string.log_doUpdateOrdertimeApi));
            // The object doWebService returns, once cast, replaces the local DTO.
            dto = (OrdertimeDto) WebServiceConnection.doWebService(activity, dto, "/s2/ordertimeEdit/update", inParam, null);
            // The flag is recorded on the response so that onPostExecute can skip the warning
            // dialog on a confirmed retry.
            dto.setCheckWarningFlag(checkWarningFlag);
        } catch (Exception e) {
            // Any exception produces a flagged DTO with code 9800 instead of escaping the worker
            // thread.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * API結果によりエラーダイアログの表示、または、Activityのリフレッシュを行う.<br>
     * その際、プログレスダイアログは消す.
     *
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(OrdertimeDto ordertimeDto) {
        progressDialog.dismiss();
        if (ordertimeDto.getiErrorFlag() == 1) {
            // Code 0100 leads to re-authentication and code 0500 to the detail check. Any other
            // code goes to checkError.
            if (ordertimeDto.getErrorCode().equals("0100")) {
                // 認証エラーのときはトーストを表示し認証ダイアログを表示
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                new AuthenticateDialog(this.activity, null, this).showDialog();
            } else if (ordertimeDto.getErrorCode().equals("0500")) {
                // 検証エラーのとき判定
                switch (ordertimeDto.getErrorDto().getErrorCodeDetail()) {
                    // Detail 0007 is the only one that can raise the confirmation dialog. Other
                    // details go to the generic error handler.
                    case "0007":
                        // On the retry the flag is "0", so a repeated 0007 shows nothing and the
                        // case ends at break.
                        if (!ordertimeDto.getCheckWarningFlag().equals("0")) {
                            // 警告ダイアログの表示
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
                            builder.setIcon(R.drawable.ic_info);
                            builder.setTitle(activity.getString(R.string.msg_update_ordertime_warning_title));
                            builder.setMessage(activity.getString(R.string.msg_update_ordertime_warning));
                            // OKの処理
                            builder.setPositiveButton(activity.getString(R.string.yes), (dialogInterface, i) -> updateOrdertimeEdit());
                            // キャンセルの処理
                            builder.setNegativeButton(activity.getString(R.string.button_close), (dialogInterface, i) -> {
                                // 何もしないでダイアログを閉じる
                            });
                            // Closing the dialog with the negative button leaves the items
                            // unsaved.
                            builder.create().show();
                        }
                        break;
                    default:
                        // ここに来た場合は想定外のエラー
                        ApiTaskUtil.checkError(ordertimeDto, activity);
                        break;
                }
            } else {
                // 認証・検証エラー以外は、エラーダイアログを表示
                ApiTaskUtil.checkError(ordertimeDto, activity);
            }
        } else {
            // 登録完了のトーストを表示
            Toast.makeText(activity, activity.getString(R.string.msg_update_ordertime_done), Toast.LENGTH_SHORT).show();
            // Activityをリフレッシュして画面更新
            activity.doUpdateOrdertime(ordertimeDto);
        }
    }

    /**
     * 警告ダイアログのOKが押された場合の処理.<br>
     * activityから更新データを取得し再度APIを実行する.
     */
    private void updateOrdertimeEdit() {
        // The item list is rebuilt from the activity at confirmation time, while the date and
        // number come from this task's stored fields.
        List<OrdertimeItemDto> updDatas = activity.createUpdateData();
        // A fresh task is required because an AsyncTask can be executed only once.
        ApiUpdateOrderTimeEditTask task = new ApiUpdateOrderTimeEditTask(activity, yyyymmdd, worktimeNo, updDatas);
        // The "0" flag means a 0007 reply to this request will not bring up the warning dialog
        // again.
        task.execute(yyyymmdd, worktimeNo, "0");
    }
}
