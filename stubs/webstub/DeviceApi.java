// Web-service stand-in (for tests and the start command): the device token for push (/s2/firebase/upsertDeviceToken).
package webstub;

/** 端末トークンをユーザーごとに登録・更新する。 */
final class DeviceApi implements WebServiceStub.Area {

    private final Store store;

    DeviceApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/firebase/upsertDeviceToken", this::upsertDeviceToken);
    }

    private Object upsertDeviceToken(Call call) throws ApiError {
        Store.User user = call.auth();
        String token = call.param("device-token");
        if (token == null || token.isBlank()) {
            throw ApiError.api("0001", "端末トークンがありません。");
        }
        store.deviceTokens.put(user.loginId, token);
        return Json.obj("deviceToken", token);
    }
}
