// Web-service stand-in (for tests and the start command): settings download (/s2/configDownload/*) and their update dates.
package webstub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * 設定のダウンロード。各パスは {downloadDate, datas}。
 * selectConfigLastUpdDate は種類ごとの最終更新日時を返す(アプリは自分のダウンロード日時と比べる)。
 */
final class ConfigApi implements WebServiceStub.Area {

    private final Store store;

    ConfigApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/configDownload/downloadPunchButtonSettings",
                call -> download(call, sorted(store.punchButtons, b -> b.displayOrder)));
        stub.route("/s2/configDownload/downloadWorkPlaceSettings",
                call -> download(call, sorted(store.workPlaces, w -> w.displayOrder)));
        stub.route("/s2/configDownload/downloadAttendKbns",
                call -> download(call, sorted(store.attendKbns, k -> k.displayOrder)));
        stub.route("/s2/configDownload/downloadWorktimeSettings",
                call -> download(call, sorted(store.worktimeSettings, w -> w.displayOrder)));
        stub.route("/s2/configDownload/downloadCalendarSettings",
                call -> download(call, sorted(store.calendarSettings, c -> c.displayOrder)));
        stub.route("/s2/configDownload/downloadProjects", call -> download(call, store.projects));
        stub.route("/s2/configDownload/downloadTasks", call -> download(call, store.tasks));
        stub.route("/s2/updDateCheck/selectConfigLastUpdDate", this::lastUpdDates);
    }

    private static <T> List<T> sorted(List<T> list, ToIntFunction<T> order) {
        List<T> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingInt(order));
        return copy;
    }

    private Object download(Call call, List<?> datas) throws ApiError {
        call.auth();
        return Json.obj("downloadDate", Store.now(), "datas", datas);
    }

    private Object lastUpdDates(Call call) throws ApiError {
        call.auth();
        Map<String, Object> answer = Json.obj();
        for (String kind : List.of(Store.PUNCH_BUTTON, Store.WORK_PLACE, Store.WORKTIME, Store.ATTEND_KBN,
                Store.CALENDAR, Store.PROJECT, Store.TASK)) {
            answer.put(kind + "LastUpdDate", store.lastUpdDates.get(kind));
        }
        return answer;
    }
}
