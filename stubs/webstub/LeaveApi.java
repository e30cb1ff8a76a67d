// Web-service stand-in (for tests and the start command): paid-leave and leave grants (/s2/yukyuInfo/select, /s2/leaveInfo/select).
package webstub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * 付与ごとの付与・消化・残日数(新しい付与から)。付与は入社日と規則から、消化は記録された休暇の日と
 * 時間単位の休暇から求める(時間は所定労働時間を1日として換算)。日付は yyyyMMdd。
 */
final class LeaveApi implements WebServiceStub.Area {

    private final Store store;

    LeaveApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/yukyuInfo/select", this::yukyuInfo);
        stub.route("/s2/leaveInfo/select", this::leaveInfo);
    }

    private Object yukyuInfo(Call call) throws ApiError {
        Store.User user = call.auth();
        LocalDate today = LocalDate.now();
        List<Object> datas = new ArrayList<>();
        for (Timesheet.Grant g : Timesheet.yukyuGrants(store, user, today)) {
            datas.add(0, Json.obj(
                    "grantId", g.grantId,
                    "isAutoGrant", g.auto,
                    "grantDate", g.grantDate.format(Timesheet.YMD),
                    "activeDate", g.activeDate.format(Timesheet.YMD),
                    "activeFlag", g.activeOn(today),
                    "yukyuGrantDays", g.grantDays,
                    "yukyuUsedDays", g.usedDays,
                    "yukyuUsedTime", Timesheet.hmView(g.usedMinutes),
                    "yukyuRemainingDays", g.remainingDays(),
                    "yukyuRemainingTime", Timesheet.hmView(g.remainingMinutes())));
        }
        return Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "enabledYukyutime", store.contract.enabledYukyutime,
                "yukyuInfoDatas", datas);
    }

    private Object leaveInfo(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.LeaveConfig config = store.leaveConfig(call.intParam("leave-config-id", -1));
        if (config == null) {
            throw ApiError.noData("休暇の設定がありません。");
        }
        LocalDate today = LocalDate.now();
        List<Object> datas = new ArrayList<>();
        for (Timesheet.Grant g : Timesheet.leaveGrants(store, user, config, today)) {
            datas.add(0, Json.obj(
                    "grantId", g.grantId,
                    "grantDate", g.grantDate.format(Timesheet.YMD),
                    "activeDate", g.activeDate.format(Timesheet.YMD),
                    "activeFlag", g.activeOn(today),
                    "leaveGrantDays", g.grantDays,
                    "leaveUsedDays", g.usedDays,
                    "leaveUsedTime", Timesheet.hmView(g.usedMinutes),
                    "leaveRemainingDays", g.remainingDays(),
                    "leaveRemainingTime", Timesheet.hmView(g.remainingMinutes())));
        }
        return Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "enabledLeavetime", store.contract.enabledLeavetime,
                "leaveConfigCode", config.leaveConfigCode,
                "leaveConfigName", config.leaveConfigName,
                "leaveInfoDatas", datas);
    }
}
