// Web-service stand-in (for tests and the start command): punching and the punch's location (/s2/punch/*).
package webstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * 打刻をユーザーと日ごとに記録する(時刻、ボタン、作業場所、メモ、端末)。
 * 打刻ボタンが無い・版が古いときは 0500(詳細 0001 / 0002、アプリはボタン設定の再取得を勧める)、
 * 作業場所が無いときは 0500(詳細 0004)、アプリが使用不可の版なら 0600。
 * updateLocation_btn は打刻日時で打刻を探し、位置情報を付ける。
 */
final class PunchApi implements WebServiceStub.Area {

    static final DateTimeFormatter PUNCH_DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    PunchApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/punch/punch_btn", this::punch);
        stub.route("/s2/punch/updateLocation_btn", this::updateLocation);
    }

    private Object punch(Call call) throws ApiError {
        Store.User user = call.auth();
        call.checkAppVersion();

        Store.PunchButton button = store.punchButton(parseLong(call.param("punch-button-id"), -1));
        if (button == null) {
            throw ApiError.api("0001", "打刻ボタンが見つかりません。打刻ボタンの設定を再取得してください。");
        }
        if (parseLong(call.param("punch-button-version"), -1) != button.versionNo) {
            throw ApiError.api("0002", "打刻ボタンの設定が変更されています。打刻ボタンの設定を再取得してください。");
        }
        Store.WorkPlace workPlace = null;
        String workPlaceId = call.param("work-place-id");
        if (workPlaceId != null && !workPlaceId.isBlank()) {
            workPlace = store.workPlace(parseLong(workPlaceId, -1));
            if (workPlace == null) {
                throw ApiError.api("0004", "作業場所が見つかりません。作業場所の設定を再取得してください。");
            }
        }

        Store.Punch punch = new Store.Punch();
        punch.timezone = call.param("timezone");
        punch.at = LocalDateTime.now(zone(punch.timezone)).truncatedTo(ChronoUnit.SECONDS);
        punch.punchDatetime = punch.at.format(PUNCH_DATETIME);
        punch.button = button;
        punch.workPlace = workPlace;
        punch.memo = call.param("punch-memo");
        punch.termId = call.param("punch-term-id");
        punch.termName = call.param("punch-term-name");
        store.day(user.userId, punch.at.toLocalDate()).punches.add(punch);
        return answer(user, punch);
    }

    private Object updateLocation(Call call) throws ApiError {
        Store.User user = call.auth();
        call.checkAppVersion();

        Store.Punch punch = find(user, call.param("punch-datetime"));
        if (punch == null) {
            throw ApiError.noData("対象の打刻がありません。");
        }
        Double latitude = parseDouble(call.param("latitude"));
        Double longitude = parseDouble(call.param("longitude"));
        if (latitude == null || longitude == null) {
            throw ApiError.api("0001", "位置情報が正しくありません。");
        }
        Double altitude = parseDouble(call.param("altitude"));
        Double accuracy = parseDouble(call.param("accuracy"));
        punch.latitude = latitude;
        punch.longitude = longitude;
        punch.altitude = altitude == null ? 0.0 : altitude;
        punch.accuracy = accuracy == null ? 0.0 : accuracy;
        punch.address = call.param("punch-location-address");
        punch.locationMethod = call.param("method-for-acquire-location");

        Map<String, Object> answer = answer(user, punch);
        answer.put("latitude", punch.latitude);
        answer.put("longitude", punch.longitude);
        answer.put("altitude", punch.altitude);
        answer.put("accuracy", punch.accuracy);
        answer.put("punchLocationAddress", punch.address);
        return answer;
    }

    /** 打刻日時が同じ打刻(同じ秒に複数あれば後のもの) */
    private Store.Punch find(Store.User user, String punchDatetime) {
        if (punchDatetime == null || punchDatetime.length() < 10) {
            return null;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(punchDatetime.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
        Store.Punch found = null;
        for (Store.Punch p : store.day(user.userId, date).punches) {
            if (p.punchDatetime.equals(punchDatetime)) {
                found = p;
            }
        }
        return found;
    }

    /** PunchBtnDto が読む項目 */
    private static Map<String, Object> answer(Store.User user, Store.Punch punch) {
        return Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "userName", user.userName,
                "userKana", user.userKana,
                "punchDatetime", punch.punchDatetime,
                "punchButtonCode", punch.button.punchButtonCode,
                "punchButtonName", punch.button.punchButtonName,
                "punchButtonTextColor", punch.button.punchButtonTextColor,
                "punchButtonBackColor", punch.button.punchButtonBackColor,
                "workPlaceCode", punch.workPlace == null ? null : punch.workPlace.workPlaceCode,
                "workPlaceName", punch.workPlace == null ? null : punch.workPlace.workPlaceName);
    }

    private static ZoneId zone(String timezone) {
        try {
            return ZoneId.of(timezone);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    private static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static Double parseDouble(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
