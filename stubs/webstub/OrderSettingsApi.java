// Web-service stand-in (for tests and the start command): the user's order settings (/s2/orderSettings/*).
package webstub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * オーダー設定(既定のプロジェクトと工程、最大10行)。契約の利用プランがオーダーを含むときだけ使える。
 * 更新は行ごとに配列パラメータで来る。プロジェクトの期間外の日付は check-warning-flag が "1" のとき警告(0500/0006)。
 */
final class OrderSettingsApi implements WebServiceStub.Area {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu/MM/dd");
    private static final String NO_START = "0000/00/00";
    private static final String NO_END = "9999/99/99";

    private final Store store;

    OrderSettingsApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/orderSettings/select", this::select);
        stub.route("/s2/orderSettings/update", this::update);
    }

    private Object select(Call call) throws ApiError {
        Store.User user = orderUser(call);
        return answer(store.orderSettings(user.userId));
    }

    private Object update(Call call) throws ApiError {
        Store.User user = orderUser(call);
        if (!store.contract.enableUserSettingEdit) {
            throw ApiError.api("0001", "オーダー設定を変更する権限がありません。");
        }
        List<String> nos = call.params("ordertime-no");
        List<String> defaults = call.params("default-order-flag");
        List<String> projectIds = call.params("project-id");
        List<String> taskIds = call.params("task-id");
        List<String> starts = call.params("order-start-date");
        List<String> ends = call.params("order-end-date");
        List<Store.OrderSetting> rows = new ArrayList<>();
        boolean warning = false;
        for (int i = 0; i < nos.size(); i++) {
            Store.OrderSetting row = new Store.OrderSetting();
            row.ordertimeNo = Integer.parseInt(nos.get(i));
            row.defaultOrder = "1".equals(defaults.get(i));
            row.projectId = projectIds.get(i);
            row.taskId = taskIds.get(i);
            row.orderStartDate = starts.get(i).isEmpty() ? NO_START : starts.get(i);
            row.orderEndDate = ends.get(i).isEmpty() ? NO_END : ends.get(i);
            Store.Project project = project(row.projectId);
            if (project == null || taskName(row.taskId) == null) {
                throw ApiError.api("0002", "#" + row.ordertimeNo + " プロジェクトまたは工程が見つかりません。");
            }
            warning |= outside(row.orderStartDate, project) || outside(row.orderEndDate, project);
            rows.add(row);
        }
        if (warning && "1".equals(call.param("check-warning-flag"))) {
            throw ApiError.api("0006", "プロジェクトの期間外の日付があります。");
        }
        List<Store.OrderSetting> saved = store.orderSettings(user.userId);
        saved.clear();
        saved.addAll(rows);
        return answer(saved);
    }

    /** 本人を確かめ、契約がオーダーを使えるか見る(利用プラン 03:文書管理 05:給与文書管理) */
    private Store.User orderUser(Call call) throws ApiError {
        Store.User user = call.auth();
        if (!"03".equals(store.contract.usePlanKbn) && !"05".equals(store.contract.usePlanKbn)) {
            throw ApiError.api("0001", "オーダーを利用する契約ではありません。");
        }
        return user;
    }

    /** 日付(未設定は除く)がプロジェクトの期間外か */
    private static boolean outside(String date, Store.Project project) throws ApiError {
        if (NO_START.equals(date) || NO_END.equals(date)) {
            return false;
        }
        LocalDate d;
        try {
            d = LocalDate.parse(date, DATE);
        } catch (DateTimeParseException e) {
            throw ApiError.api("0003", "日付が正しくありません: " + date);
        }
        return (!NO_START.equals(project.projectStartDate) && d.isBefore(LocalDate.parse(project.projectStartDate, DATE)))
                || (!NO_END.equals(project.projectEndDate) && d.isAfter(LocalDate.parse(project.projectEndDate, DATE)));
    }

    private Store.Project project(String projectId) {
        for (Store.Project p : store.projects) {
            if (p.projectId.equals(projectId)) {
                return p;
            }
        }
        return null;
    }

    private String taskName(String taskId) {
        for (Store.Task t : store.tasks) {
            if (t.taskId.equals(taskId)) {
                return t.taskName;
            }
        }
        return null;
    }

    /** OrderSettingDto が読む項目 */
    private Object answer(List<Store.OrderSetting> rows) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.OrderSetting row : rows) {
            items.add(Json.obj(
                    "ordertimeNo", row.ordertimeNo,
                    "defaultOrder", row.defaultOrder,
                    "projectId", row.projectId,
                    "projectName", project(row.projectId).projectName,
                    "taskId", row.taskId,
                    "taskName", taskName(row.taskId),
                    "orderStartDate", row.orderStartDate,
                    "orderEndDate", row.orderEndDate));
        }
        return Json.obj("enableUserSettingEdit", store.contract.enableUserSettingEdit, "orderSettingItemDatas", items);
    }
}
