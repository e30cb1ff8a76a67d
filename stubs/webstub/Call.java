// Web-service stand-in (for tests and the start command): one request's parameters and the credential check.
package webstub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 1回の呼び出し。パラメータはクエリ文字列で来る(値はURLエンコード済み)。
 */
public final class Call {

    public final Store store;
    public final String path;
    public final Map<String, String> params;
    public final String body;

    Call(Store store, String path, Map<String, String> params, String body) {
        this.store = store;
        this.path = path;
        this.params = params;
        this.body = body;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** パラメータ(無ければnull) */
    public String param(String name) {
        return params.get(name);
    }

    /** 数値パラメータ(無い・数値でなければ既定値) */
    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * 契約ID・ログインID・パスワード(ダイジェスト)を確かめ、本人を返す。合わなければ 0100。
     */
    public Store.User auth() throws ApiError {
        Store.User user = store.user(param("auth-id"));
        String pwd = param("pwd");
        if (!store.contract.contractId.equals(param("contract-id")) || user == null || pwd == null
                || !Store.digest(user.password).equals(pwd)) {
            throw ApiError.authNg();
        }
        return user;
    }

    /** アプリのバージョンが使用可能な最小より古ければ 0600 */
    public void checkAppVersion() throws ApiError {
        Store.Version v = store.contract.version;
        int yourCode = intParam("version-code", 0);
        if (yourCode < v.minVerCode) {
            throw ApiError.versionConflict(v, param("version-name"), yourCode);
        }
    }
}
