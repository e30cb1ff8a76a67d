// Web-service stand-in (for tests and the start command): an error answer in the shape AbstractJsonDto.parseError reads.
package webstub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * エラー応答。本文は code, codeDetail, api, message(とバージョン競合時のバージョン項目)。
 * HTTPステータスはアプリが本文を読む 400 / 422 / 503 のいずれか。
 */
public final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    public static final String AUTH_NG = "0100";
    public static final String NO_DATA = "0200";
    public static final String INTERNAL_ERROR = "0400";
    public static final String EACH_API_ERROR = "0500";
    public static final String VERSION_CONFLICT = "0600";

    final int status;
    final String code;
    final String codeDetail;
    private final Map<String, Object> extra = new LinkedHashMap<>();

    ApiError(int status, String code, String codeDetail, String message) {
        super(message);
        this.status = status;
        this.code = code;
        this.codeDetail = codeDetail;
    }

    /** 認証NG */
    public static ApiError authNg() {
        return new ApiError(400, AUTH_NG, null, "認証に失敗しました。契約ID、ログインID、パスワードを確認してください。");
    }

    public static ApiError authNg(String message) {
        return new ApiError(400, AUTH_NG, null, message);
    }

    /** 該当データなし */
    public static ApiError noData(String message) {
        return new ApiError(400, NO_DATA, null, message);
    }

    /** 各APIの業務エラー(詳細コード付き) */
    public static ApiError api(String codeDetail, String message) {
        return new ApiError(422, EACH_API_ERROR, codeDetail, message);
    }

    /** アプリのバージョンが古い */
    public static ApiError versionConflict(Store.Version v, String yourVerName, int yourVerCode) {
        ApiError e = new ApiError(400, VERSION_CONFLICT, null, "アプリを更新してください。");
        Map<String, Object> fields = VersionApi.answer(v, VersionApi.UPGRADE_MANDATORY, yourVerName, yourVerCode);
        e.extra.putAll(fields);
        return e;
    }

    Map<String, Object> body(String api) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("codeDetail", codeDetail);
        body.put("api", api);
        body.put("message", getMessage());
        body.putAll(extra);
        return body;
    }
}
