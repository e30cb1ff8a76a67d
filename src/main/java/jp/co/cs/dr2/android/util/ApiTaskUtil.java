/*
 * Shared helpers for API tasks. checkError maps a result DTO's error code to user feedback: a
 * toast, or a version upgrade dialog. setAuthInfo puts the login id and the encrypted password
 * into a request parameter map, URL-encoded.
 */
package jp.co.cs.dr2.android.util;

import android.app.Activity;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.VersionUpgradeDialog;
import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;

/**
 * APIタスク共通の処理クラス.<br>
 * <br>
 *
 */
public class ApiTaskUtil {

    /**
     * エラーコードに応じたメッセージを表示する.<br>
     * 認証エラー(0100)は各タスクで処理する。
     *
     * @param dto 結果DTO
     * @param activity アクティビティ
     */
    public static void checkError(AbstractJsonDto dto, Activity activity) {
        // Read before the switch even though only the default case uses it, so getErrorDto must
        // not return null for any code.
        String errorMessage = dto.getErrorDto().getErrorMessage();
        switch (dto.getErrorCode()) {
            // Network failure shows the fixed connection message as a long toast and ignores the
            // server message.
            case AbstractJsonDto.ERROR_CODE_NETWORK_ERROR:
                // ネットワークに接続できない
                Toast.makeText(activity, activity.getString(R.string.msg_connection_error), Toast.LENGTH_LONG).show();
                break;
            // Auth and web service errors fall through to the same short "invalid code" toast.
            case AbstractJsonDto.ERROR_CODE_AUTH_ERROR:
            case AbstractJsonDto.ERROR_CODE_WEBSERVICE_ERROR:
                // 不正なコード・Webサービス接続エラー
                Toast.makeText(activity, activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
                break;
            case AbstractJsonDto.ERROR_CODE_VERSION_CONFLICT:
                // バージョン不一致
                VersionCheckDto versionCheckDto = new VersionCheckDto(dto.getErrorDto());
                new VersionUpgradeDialog(activity, versionCheckDto).showUpgradeDialog();
                break;
            default:
                // 各APIのエラー(0500)など：Webサービスのメッセージ（なければ不正なコード）
                if (ApplicationUtil.isNullOrBlank(errorMessage)) {
                    Toast.makeText(activity, activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 認証情報をパラメータに設定する.<br>
     * nullの値は設定しない（WebServiceConnection.createURIがプリファレンスから補う）。
     *
     * @param params パラメータ
     * @param loginId ログインID
     * @param password パスワード（平文）
     */
    public static void setAuthInfo(Map<String, String[]> params, String loginId, String password)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Null values are left out of the map, so any earlier entry under that key stays. Non-null
        // values overwrite it. The password is encrypted first and then URL-encoded.
        if (loginId != null) {
            params.put("auth-id", new String[]{ApplicationUtil.encodeParam(loginId)});
        }
        if (password != null) {
            params.put("pwd", new String[]{ApplicationUtil.encodeParam(EncryptionUtil.encryption(password))});
        }
    }
}
