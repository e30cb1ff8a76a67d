// Web-service stand-in (for tests and the start command): version checks (/s2/versionCheck/*).
package webstub;

import java.util.Map;

/**
 * アプリの version-code を代役の最新・最小と比べる。認証は要らない。
 * minorCheck は最新のマイナーバージョン、buildCheck は最新のビルドと比べる。
 */
final class VersionApi implements WebServiceStub.Area {

    static final String UPGRADE_UNNECESSARY = "00";
    static final String UPGRADE_SUGGESTED = "01";
    static final String UPGRADE_MANDATORY = "11";

    private final Store store;

    VersionApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/versionCheck/minorCheck", call -> check(call, store.contract.version.latestMinorVerCode));
        stub.route("/s2/versionCheck/buildCheck", call -> check(call, store.contract.version.latestVerCode));
    }

    private Object check(Call call, int suggestBelow) {
        Store.Version v = store.contract.version;
        int yourCode = call.intParam("version-code", 0);
        String updatable;
        if (yourCode < v.minVerCode) {
            updatable = UPGRADE_MANDATORY;
        } else if (yourCode < suggestBelow) {
            updatable = UPGRADE_SUGGESTED;
        } else {
            updatable = UPGRADE_UNNECESSARY;
        }
        return answer(v, updatable, call.param("version-name"), yourCode);
    }

    /** VersionCheckDto が読む項目(エラー 0600 の本文にも使う) */
    static Map<String, Object> answer(Store.Version v, String updatable, String yourVerName, int yourVerCode) {
        String title;
        String message;
        switch (updatable) {
            case UPGRADE_UNNECESSARY:
                title = "バージョン確認";
                message = "お使いのバージョンは最新です。";
                break;
            case UPGRADE_SUGGESTED:
                title = "新しいバージョンがあります";
                message = "バージョン " + v.latestVerName + " が公開されています。更新してください。";
                break;
            default:
                title = "更新が必要です";
                message = "このバージョンはご利用いただけません。バージョン " + v.latestVerName + " に更新してください。";
        }
        return Json.obj(
                "updatable", updatable,
                "yourVerName", yourVerName,
                "yourVerCode", String.valueOf(yourVerCode),
                "latestVerName", v.latestVerName,
                "latestVerCode", String.valueOf(v.latestVerCode),
                "downloadPage", v.downloadPage,
                "verchecktitle", title,
                "vercheckmessage", message);
    }
}
