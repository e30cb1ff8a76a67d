// Web-service stand-in (for tests and the start command): announcements (/s2/announce/selectList).
package webstub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

/** 公開中のお知らせの一覧と、ユーザーの未読件数・自動表示する未読のID。 */
final class AnnounceApi implements WebServiceStub.Area {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final Store store;

    AnnounceApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/announce/selectList", this::selectList);
    }

    private Object selectList(Call call) throws ApiError {
        Store.User user = call.auth();
        Set<Long> read = store.readAnnounces(user.userId);
        LocalDate today = LocalDate.now();

        List<Store.Announce> published = new ArrayList<>();
        for (Store.Announce a : store.announces) {
            if (!LocalDate.parse(a.publicStartDate, DATE).isAfter(today)) {
                published.add(a);
            }
        }
        published.sort(Comparator.comparing((Store.Announce a) -> a.publicStartDate).reversed());

        List<Object> items = new ArrayList<>();
        long notRead = 0;
        StringJoiner autoAndNotRead = new StringJoiner(",");
        for (Store.Announce a : published) {
            boolean isRead = read.contains(a.announceId);
            if (!isRead) {
                notRead++;
                if (a.autoDisplay) {
                    autoAndNotRead.add(String.valueOf(a.announceId));
                }
            }
            items.add(Json.obj(
                    "announceId", a.announceId,
                    "announceTitle", a.announceTitle,
                    "announcePublicStartDateDisplay", a.publicStartDate,
                    "autoDisplay", a.autoDisplay,
                    "readStatus", isRead));
        }
        return Json.obj(
                "notReadCount", notRead,
                "autoAndNotReadIds", autoAndNotRead.toString(),
                "announceListItems", items);
    }
}
