// Web-service stand-in (for tests and the start command): announcements (/s2/announce/selectList, selectDetail, downloadFile).
package webstub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

/**
 * 公開中のお知らせの一覧と、ユーザーの未読件数・自動表示する未読のID。
 * 詳細を取得したお知らせはそのユーザーの既読になる。添付ファイルは stubs/data/announce_files から返す。
 */
final class AnnounceApi implements WebServiceStub.Area {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** 添付ファイルの置き場 */
    static final Path FILE_DIR = WebServiceStub.DATA_DIR.resolve("announce_files");

    private final Store store;

    AnnounceApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/announce/selectList", this::selectList);
        stub.route("/s2/announce/selectDetail", this::selectDetail);
        stub.route("/s2/announce/downloadFile", this::downloadFile);
    }

    private Object selectList(Call call) throws ApiError {
        Store.User user = call.auth();
        Set<Long> read = store.readAnnounces(user.userId);
        LocalDate today = LocalDate.now();

        List<Store.Announce> published = new ArrayList<>();
        for (Store.Announce a : store.announces) {
            if (isPublished(a, today)) {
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

    /** 詳細。そのユーザーの既読にする */
    private Object selectDetail(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Announce a = find(call.param("announce-id"));
        store.readAnnounces(user.userId).add(a.announceId);

        Map<String, Object> answer = Json.obj(
                "announceId", a.announceId,
                "announceTitle", a.announceTitle,
                "announceContent", a.announceBody,
                "announcePublicStartDateDisplay", a.publicStartDate);
        for (int i = 0; i < a.files.size(); i++) {
            answer.put("announceFilename_" + (i + 1), a.files.get(i).fileName);
        }
        return answer;
    }

    /** 添付ファイル(announce-file-no は1から) */
    private Object downloadFile(Call call) throws Exception {
        call.auth();
        Store.Announce a = find(call.param("announce-id"));
        int no = call.intParam("announce-file-no", 0);
        if (no < 1 || no > a.files.size()) {
            throw ApiError.noData("添付ファイルがありません。");
        }
        Store.AnnounceFile file = a.files.get(no - 1);
        byte[] data = Files.readAllBytes(FILE_DIR.resolve(file.fileName));
        return Json.obj(
                "fileData", Base64.getEncoder().encodeToString(data),
                "contentType", file.contentType,
                "fileName", file.fileName);
    }

    /** 公開中のお知らせ。無ければ 0200 */
    private Store.Announce find(String announceId) throws ApiError {
        for (Store.Announce a : store.announces) {
            if (String.valueOf(a.announceId).equals(announceId) && isPublished(a, LocalDate.now())) {
                return a;
            }
        }
        throw ApiError.noData("お知らせが見つかりません。");
    }

    private static boolean isPublished(Store.Announce a, LocalDate today) {
        return !LocalDate.parse(a.publicStartDate, DATE).isAfter(today);
    }
}
