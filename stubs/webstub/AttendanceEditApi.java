// Web-service stand-in (for tests and the start command): one day's attendance for the edit screen (/s2/attendanceEdit/select).
package webstub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

/**
 * worktime-date(yyyyMMdd)の日を、チャートと同じ形の1日(勤務番号1)で返す。日付が読めなければ 0200。
 */
final class AttendanceEditApi implements WebServiceStub.Area {

    private final Store store;
    private final AttendanceApi attendance;

    AttendanceEditApi(Store store) {
        this.store = store;
        this.attendance = new AttendanceApi(store);
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/attendanceEdit/select", this::select);
    }

    private Object select(Call call) throws ApiError {
        Store.User user = call.auth();
        LocalDate date;
        try {
            date = LocalDate.parse(call.param("worktime-date"), Timesheet.YMD);
        } catch (RuntimeException e) {
            throw ApiError.noData("対象の日がありません。");
        }
        LocalDate today = LocalDate.now();
        LocalDate[] period = Timesheet.period(store.contract.closingDay, date, 0);
        // 今期からのずれ(期間の終了月の差)
        int offset = (int) ChronoUnit.MONTHS.between(
                YearMonth.from(Timesheet.period(store.contract.closingDay, today, 0)[1]), YearMonth.from(period[1]));
        boolean approved = AttendanceApi.anyApproved(store.approvals(user.userId, period[0]));

        Map<String, Object> answer = attendance.header(user, offset, period);
        answer.put("attendanceDatas", List.of(attendance.chartDay(user, Timesheet.day(store, user, date, today), approved)));
        return answer;
    }
}
