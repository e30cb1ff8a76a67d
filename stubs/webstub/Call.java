// Web-service stand-in (for tests and the start command): one request's parameters and the credential check.
package webstub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1回の呼び出し。パラメータはクエリ文字列で来る(値はURLエンコード済み)。一覧は同じ名前を並べて来る。
 */
public final class Call {

    public final Store store;
    public final String path;
    public final Map<String, String> params;
    public final String body;
    /** 名前 → 来た順の全ての値 */
    private final Map<String, List<String>> lists = new HashMap<>();

    Call(Store store, String path, String rawQuery, String body) {
        this.store = store;
        this.path = path;
        this.params = new HashMap<>();
        this.body = body;
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
                lists.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
    }

    /** パラメータ(無ければnull。同じ名前が並べば最後の値) */
    public String param(String name) {
        return params.get(name);
    }

    /** 同じ名前で並んだパラメータ(無ければ空) */
    public List<String> params(String name) {
        return lists.getOrDefault(name, List.of());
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
