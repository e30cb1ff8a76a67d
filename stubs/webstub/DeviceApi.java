// Web-service stand-in (for tests and the start command): the device token for push (/s2/firebase/upsertDeviceToken)
// and the device's notification settings (/s2/deviceNotificationSetting/*).
package webstub;

/** 端末トークンをユーザーごとに、通知設定を端末(ログインID・打刻端末ID)ごとに登録・更新する。 */
final class DeviceApi implements WebServiceStub.Area {

    private final Store store;

    DeviceApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/firebase/upsertDeviceToken", this::upsertDeviceToken);
        stub.route("/s2/deviceNotificationSetting/select", this::selectNotificationSetting);
        stub.route("/s2/deviceNotificationSetting/upsert", this::upsertNotificationSetting);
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

    /** 未登録の端末は既定(すべて通知する) */
    private Object selectNotificationSetting(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.NotificationSetting setting = store.notificationSetting(user.loginId, call.param("punch-term-id"));
        return notificationSetting(user, setting != null ? setting : new Store.NotificationSetting());
    }

    /** 各フラグは "1"(通知する)か "0" */
    private Object upsertNotificationSetting(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.NotificationSetting setting = new Store.NotificationSetting();
        setting.enabledAttendanceAlert = flag(call, "enabled-attendance-alert");
        setting.enabledRequest = flag(call, "enabled-request");
        setting.enabledPayroll = flag(call, "enabled-payroll");
        setting.enabledAttendanceAnalytics = flag(call, "enabled-attendance-analytics");
        store.notificationSettings.put(user.loginId + ":" + call.param("punch-term-id"), setting);
        return notificationSetting(user, setting);
    }

    private static boolean flag(Call call, String name) throws ApiError {
        String value = call.param(name);
        if (!"1".equals(value) && !"0".equals(value)) {
            throw ApiError.api("0001", "通知設定の値が正しくありません: " + name);
        }
        return "1".equals(value);
    }

    /** DeviceNotificationSettingDto が読む項目 */
    private static Object notificationSetting(Store.User user, Store.NotificationSetting setting) {
        return Json.obj(
                "userId", user.userId,
                "enabledAttendanceAlert", setting.enabledAttendanceAlert,
                "enabledRequest", setting.enabledRequest,
                "enabledPayroll", setting.enabledPayroll);
    }
}
