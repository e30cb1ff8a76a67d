// Web-service stand-in (for tests and the start command): login and two-factor login (/s2/auth/*).
package webstub;

import java.security.SecureRandom;

/**
 * ログイン。二段階認証のユーザーには、正しいパスワードのときにコードを発行し(ログに出し、状態に持つ)、
 * twoFactorAuthenticate でそのコードを確かめてからユーザー情報を返す。
 */
final class AuthApi implements WebServiceStub.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    AuthApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/auth/authenticate", this::authenticate);
        stub.route("/s2/auth/twoFactorAuthenticate", this::twoFactorAuthenticate);
    }

    private Object authenticate(Call call) throws ApiError {
        Store.User user = call.auth();
        if (user.twoFactor) {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            store.twoFactorCodes.put(user.loginId, code);
            WebServiceStub.log("two-factor code for " + store.contract.contractId + "/" + user.loginId + ": " + code);
            return Json.obj(
                    "contractId", store.contract.contractId,
                    "loginId", user.loginId,
                    "isTwoFactorAuthentication", true);
        }
        return userInfo(user);
    }

    private Object twoFactorAuthenticate(Call call) throws ApiError {
        Store.User user = call.auth();
        String issued = store.twoFactorCodes.get(user.loginId);
        if (issued == null || !issued.equals(call.param("authenticationCode"))) {
            throw ApiError.authNg("認証コードが正しくありません。");
        }
        store.twoFactorCodes.remove(user.loginId);
        return userInfo(user);
    }

    /** AuthDto が読む項目 */
    private Object userInfo(Store.User user) {
        Store.Contract c = store.contract;
        return Json.obj(
                "contractId", c.contractId,
                "contractName", c.contractName,
                "usePlanKbn", c.usePlanKbn,
                "userId", user.userId,
                "loginId", user.loginId,
                "userName", user.userName,
                "authorityCd", user.authorityCd,
                "isTwoFactorAuthentication", false,
                "isDisplayMenuAttendanceManagement", c.displayMenuAttendanceManagement,
                "requestOption", c.requestOption);
    }
}
