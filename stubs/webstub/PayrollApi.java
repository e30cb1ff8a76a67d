// Web-service stand-in (for tests and the start command): payslips, bonus slips and withholding slips, with their PDFs (/payroll/payslip/*).
package webstub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * 本人の給与・賞与明細(stubs/data/payroll.json)の年の一覧・明細・PDFと、源泉徴収票の年の一覧・PDF。
 * 合計・年計・源泉徴収票の金額は明細の項目から求める。契約プランに給与が無ければ 0001、明細が無ければ 0002。
 */
final class PayrollApi implements WebServiceStub.Area {

    private final Store store;

    PayrollApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/payroll/payslip/ref_payrollList", call -> list(call, store.payslips));
        stub.route("/payroll/payslip/ref_bonusList", call -> list(call, store.bonuses));
        stub.route("/payroll/payslip/ref_payrollDetail", call -> detail(payslip(call)));
        stub.route("/payroll/payslip/ref_bonusDetail", call -> detail(bonus(call)));
        stub.route("/payroll/payslip/dl_payrollDetail", call -> slipPdf(payslip(call)));
        stub.route("/payroll/payslip/dl_bonusDetail", call -> slipPdf(bonus(call)));
        stub.route("/payroll/payslip/ref_withholdingSlipList", this::withholdingSlipList);
        stub.route("/payroll/payslip/dl_withholdingSlip", this::withholdingSlipPdf);
    }

    /** 本人確認と、契約プランに給与があること(04:給与支給 05:給与文書管理) */
    private Store.User auth(Call call) throws ApiError {
        Store.User user = call.auth();
        String plan = store.contract.usePlanKbn;
        if (!"04".equals(plan) && !"05".equals(plan)) {
            throw ApiError.api("0001", "給与明細は契約されていません。");
        }
        return user;
    }

    // ---- 給与・賞与 ----

    /** 明細のある年(昇順、最後が最新)と、指定の年(無ければ最新の年)の明細(支給日の新しい順) */
    private Object list(Call call, List<Store.Slip> all) throws ApiError {
        Store.User user = auth(call);
        List<Store.Slip> mine = new ArrayList<>();
        for (Store.Slip s : all) {
            if (s.loginId.equals(user.loginId)) {
                mine.add(s);
            }
        }
        TreeSet<String> years = new TreeSet<>();
        mine.forEach(s -> years.add(s.year));
        String year = blank(call.param("year")) ? (years.isEmpty() ? null : years.last()) : call.param("year");

        List<Object> items = new ArrayList<>();
        mine.sort(Comparator.comparing((Store.Slip s) -> s.paymentDate).reversed());
        for (Store.Slip s : mine) {
            if (s.year.equals(year)) {
                items.add(Json.obj(
                        "userId", user.userId,
                        "year", s.year,
                        "month", s.month,
                        "payrollSettingId", s.payrollSettingId,
                        "bonusId", s.bonusId,
                        "bonusSettingId", s.bonusSettingId,
                        "bonusName", s.bonusName,
                        "paymentDateDisplay", japaneseDate(s.paymentDate)));
            }
        }
        return Json.obj("yearListItems", yearList(years), "payslipListItems", items);
    }

    private Store.Slip payslip(Call call) throws ApiError {
        Store.User user = auth(call);
        return find(store.payslips, user, call, s -> Objects.equals(String.valueOf(s.payrollSettingId), call.param("payroll-setting-id")));
    }

    private Store.Slip bonus(Call call) throws ApiError {
        Store.User user = auth(call);
        return find(store.bonuses, user, call, s -> Objects.equals(String.valueOf(s.bonusId), call.param("bonus-id"))
                && Objects.equals(String.valueOf(s.bonusSettingId), call.param("bonus-setting-id")));
    }

    private static Store.Slip find(List<Store.Slip> all, Store.User user, Call call, Predicate<Store.Slip> id) throws ApiError {
        for (Store.Slip s : all) {
            if (s.loginId.equals(user.loginId) && s.year.equals(call.param("year")) && s.month.equals(call.param("month")) && id.test(s)) {
                return s;
            }
        }
        throw ApiError.api("0002", "該当する明細がありません。");
    }

    /** PayslipDto が読む形。合計の行(totalAmount)は各欄の先頭 */
    private Object detail(Store.Slip s) {
        Store.User user = store.user(s.loginId);
        long paid = sum(s.payment);
        long deducted = sum(s.deduction);

        List<Object> total = new ArrayList<>();
        total.add(item("差引支給額", money(paid - deducted), true));
        total.add(item("総支給額", money(paid), false));
        total.add(item("控除合計", money(deducted), false));

        List<Object> payment = new ArrayList<>();
        payment.add(item("支給合計", money(paid), true));
        s.payment.forEach(i -> payment.add(item(i.name, money(i.amount), false)));

        List<Object> deduction = new ArrayList<>();
        deduction.add(item("控除合計", money(deducted), true));
        s.deduction.forEach(i -> deduction.add(item(i.name, money(i.amount), false)));

        List<Object> attendance = new ArrayList<>();
        s.attendance.forEach(i -> attendance.add(item(i.name, i.value, false)));

        // 年計: 同じ年の給与・賞与のうち、この支給日までのもの
        long yearPaid = 0;
        long yearDeducted = 0;
        for (Store.Slip o : slipsOfYear(s.loginId, s.year)) {
            if (o.paymentDate.compareTo(s.paymentDate) <= 0) {
                yearPaid += sum(o.payment);
                yearDeducted += sum(o.deduction);
            }
        }
        List<Object> yearlyTotal = new ArrayList<>();
        yearlyTotal.add(item("総支給額累計", money(yearPaid), false));
        yearlyTotal.add(item("控除額累計", money(yearDeducted), false));
        yearlyTotal.add(item("差引支給額累計", money(yearPaid - yearDeducted), false));

        return Json.obj(
                "targetMonth", title(s),
                "paymentDate", "支給日 " + japaneseDate(s.paymentDate),
                "subTitle", s.department + " " + user.userName,
                "contractName", store.contract.contractName,
                "loginId", user.loginId,
                "department", s.department,
                "userName", user.userName,
                "attendance", attendance,
                "payment", payment,
                "deduction", deduction,
                "total", total,
                "yearlyTotal", yearlyTotal,
                "others", new ArrayList<>(),
                "memo", s.memo);
    }

    /** 明細のPDF(Helvetica なので項目名は英字の label) */
    private Object slipPdf(Store.Slip s) {
        long paid = sum(s.payment);
        long deducted = sum(s.deduction);
        List<String> lines = new ArrayList<>();
        lines.add(s.bonusId == null ? "Payslip " + s.year + "/" + s.month : "Bonus slip " + s.year + "/" + s.month);
        lines.add("Contract " + store.contract.contractId + "  Login ID " + s.loginId);
        lines.add("Payment date " + s.paymentDate);
        lines.add("");
        lines.add("Net pay  " + money(paid - deducted));
        lines.add("Total payment  " + money(paid));
        lines.add("Total deduction  " + money(deducted));
        lines.add("");
        s.payment.forEach(i -> lines.add(i.label + "  " + money(i.amount)));
        lines.add("");
        s.deduction.forEach(i -> lines.add(i.label + "  " + money(i.amount)));
        if (!s.attendance.isEmpty()) {
            lines.add("");
            s.attendance.forEach(i -> lines.add(i.label + "  " + i.value));
        }
        String name = (s.bonusId == null ? "payslip_" : "bonus_") + s.year + s.month + ".pdf";
        return file(name, pdf(lines));
    }

    // ---- 源泉徴収票 ----

    private List<String> withholdingYears(Store.User user) {
        TreeSet<String> years = new TreeSet<>();
        for (Store.WithholdingSlip w : store.withholdingSlips) {
            if (w.loginId.equals(user.loginId)) {
                years.add(w.year);
            }
        }
        return new ArrayList<>(years);
    }

    /** 発行済みの年(昇順)と、指定の年(無ければ最新の年)の源泉徴収票 */
    private Object withholdingSlipList(Call call) throws ApiError {
        Store.User user = auth(call);
        List<String> years = withholdingYears(user);
        String year = blank(call.param("year")) ? (years.isEmpty() ? null : years.get(years.size() - 1)) : call.param("year");
        Object item = !years.contains(year) ? null : Json.obj(
                "userId", user.userId,
                "year", year,
                "withholdingSlipName", year + "年分 給与所得の源泉徴収票");
        return Json.obj("yearListItems", yearList(years), "withholdingSlipListItem", item);
    }

    /** その年の給与・賞与の支給合計と所得税から作るPDF */
    private Object withholdingSlipPdf(Call call) throws ApiError {
        Store.User user = auth(call);
        List<String> years = withholdingYears(user);
        String year = blank(call.param("year")) ? (years.isEmpty() ? null : years.get(years.size() - 1)) : call.param("year");
        if (!years.contains(year)) {
            throw ApiError.api("0002", "該当する源泉徴収票がありません。");
        }
        long paid = 0;
        long tax = 0;
        for (Store.Slip s : slipsOfYear(user.loginId, year)) {
            paid += sum(s.payment);
            for (Store.PayrollItem i : s.deduction) {
                if ("所得税".equals(i.name)) {
                    tax += i.amount;
                }
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("Withholding slip " + year);
        lines.add("Contract " + store.contract.contractId + "  Login ID " + user.loginId);
        lines.add("");
        lines.add("Payment amount  " + money(paid));
        lines.add("Withholding tax  " + money(tax));
        return file("withholding_" + year + ".pdf", pdf(lines));
    }

    // ---- 共通 ----

    private List<Store.Slip> slipsOfYear(String loginId, String year) {
        List<Store.Slip> list = new ArrayList<>();
        for (Store.Slip s : store.payslips) {
            if (s.loginId.equals(loginId) && s.year.equals(year)) {
                list.add(s);
            }
        }
        for (Store.Slip s : store.bonuses) {
            if (s.loginId.equals(loginId) && s.year.equals(year)) {
                list.add(s);
            }
        }
        return list;
    }

    private static List<Object> yearList(Iterable<String> years) {
        List<Object> list = new ArrayList<>();
        int order = 1;
        for (String y : years) {
            list.add(Json.obj("kbnCode", y, "kbnName", y + "年", "displayOrder", order++));
        }
        return list;
    }

    private static String title(Store.Slip s) {
        return s.bonusId == null
                ? s.year + "年" + Integer.parseInt(s.month) + "月分 給与明細"
                : s.year + "年 " + s.bonusName;
    }

    private static Object item(String name, String value, boolean totalAmount) {
        return Json.obj("name", name, "value", value, "totalAmount", totalAmount, "borderTop", totalAmount);
    }

    private static long sum(List<Store.PayrollItem> items) {
        long sum = 0;
        for (Store.PayrollItem i : items) {
            sum += i.amount;
        }
        return sum;
    }

    private static String money(long amount) {
        return String.format(Locale.US, "%,d", amount);
    }

    /** yyyy-MM-dd → yyyy年M月d日 */
    private static String japaneseDate(String date) {
        LocalDate d = LocalDate.parse(date);
        return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** PayrollFileDLDto が読む形 */
    private static Object file(String name, byte[] pdf) {
        return Json.obj(
                "fileData", Base64.getEncoder().encodeToString(pdf),
                "contentType", "application/pdf",
                "fileName", name);
    }

    /** 1ページの PDF。各行を Helvetica 11pt で上から書く(文字は ASCII) */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n/F1 11 Tf\n16 TL\n50 790 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        byte[] content = text.toString().getBytes(StandardCharsets.US_ASCII);

        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length + " >>\nstream\n" + new String(content, StandardCharsets.US_ASCII) + "\nendstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] offsets = new int[objects.length];
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            tail.append(String.format("%010d 00000 n \n", offset));
        }
        tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, tail.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }
}
