package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/** 給与: サイドメニューから開く給与・賞与の一覧、明細、PDF、源泉徴収票(user01 の明細は stubs/data/payroll.json) */
public class PayrollTest extends AppTestCase {

    @Test
    public void payslipListOpensLatestYearAndMovesBetweenYears() throws Exception {
        PayrollListActivity list = openFromSideMenu(R.id.sm_payroll, PayrollListActivity.class);

        assertEquals(str(R.string.payslip), text(list, R.id.payroll_list_title));
        assertEquals("2025", text(list, R.id.year_title));
        assertEquals(List.of("2025年2月25日支給", "2025年1月24日支給"), rows(list));

        list.findViewById(R.id.back_year_button).performClick();
        waitFor(() -> "2024".equals(text(list, R.id.year_title)));
        assertEquals(List.of("2024年12月25日支給"), rows(list));

        // 一覧に無い年へは移らない
        list.findViewById(R.id.back_year_button).performClick();
        waitFor(() -> true);
        assertEquals("2023" + str(R.string.msg_year_payslip_not_open), ShadowToast.getTextOfLatestToast());
        assertEquals("2024", text(list, R.id.year_title));
    }

    @Test
    public void payslipDetailShowsFiguresAndSavesPdf() throws Exception {
        PayrollListActivity list = openFromSideMenu(R.id.sm_payroll, PayrollListActivity.class);
        rowView(list, "2025年1月24日支給").performClick();
        PayslipActivity detail = next(list, PayslipActivity.class);

        assertEquals("2025年1月分 給与明細", text(detail, R.id.payroll_detail_title));
        List<String> figures = figures(detail);
        assertTrue(figures.toString(), figures.containsAll(List.of("差引支給額 220,015", "支給合計 279,425", "基本給 250,000",
                "控除合計 59,410", "所得税 6,750", "出勤日数 19", "総支給額累計 279,425")));

        detail.findViewById(R.id.pdf_export_button).performClick();
        byte[] pdf = savePdf(detail);
        String content = new String(pdf, StandardCharsets.US_ASCII);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("Payslip 2025/01"));
        assertTrue(content.contains("Net pay  220,015"));
        assertTrue(content.contains("Base salary  250,000"));
    }

    @Test
    public void bonusListDetailAndPdf() throws Exception {
        PayrollListActivity list = openFromSideMenu(R.id.sm_bonus, PayrollListActivity.class);

        assertEquals(str(R.string.bonus_detail), text(list, R.id.payroll_list_title));
        assertEquals("2024", text(list, R.id.year_title));
        assertEquals(List.of("冬季賞与", "2024年12月10日支給"), rows(list));

        ((View) rowView(list, "冬季賞与").getParent()).performClick();
        PayslipActivity detail = next(list, PayslipActivity.class);
        assertEquals("2024年 冬季賞与", text(detail, R.id.payroll_detail_title));
        assertTrue(figures(detail).contains("差引支給額 324,900"));

        detail.findViewById(R.id.pdf_export_button).performClick();
        String content = new String(savePdf(detail), StandardCharsets.US_ASCII);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("Bonus slip 2024/12"));
        assertTrue(content.contains("Net pay  324,900"));
    }

    @Test
    public void withholdingSlipListAndPdf() throws Exception {
        WithholdingSlipListActivity list = openFromSideMenu(R.id.sm_withholding_slip, WithholdingSlipListActivity.class);

        assertEquals("2024", text(list, R.id.year_title));
        assertEquals("2024年分 給与所得の源泉徴収票", text(list, R.id.withholding_slip_title));
        list.findViewById(R.id.forward_year_button).performClick();
        waitFor(() -> true);
        assertEquals("2025" + str(R.string.msg_year_withholding_slip_not_open), ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.withholding_slip_card).performClick();
        String content = new String(savePdf(list), StandardCharsets.US_ASCII);
        assertTrue(content.startsWith("%PDF"));
        // 2024年の給与(274,300)と賞与(400,000)、その所得税(6,420 + 16,140)
        assertTrue(content.contains("Payment amount  674,300"));
        assertTrue(content.contains("Withholding tax  22,560"));
    }

    @Test
    public void detailAnswer0001ClosesListAndHidesPayroll() throws Exception {
        PayrollListActivity list = openFromSideMenu(R.id.sm_payroll, PayrollListActivity.class);
        // 契約から給与が外れた
        synchronized (stub.store()) {
            stub.store().contract.usePlanKbn = "02";
        }

        rowView(list, "2025年1月24日支給").performClick();
        waitFor(list::isFinishing);

        assertFalse(prefs().getBoolean(str(R.string.payroll_option_pref), true));
        assertEquals("給与明細は契約されていません。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---- helpers ----

    /** LoginActivity から user01 でログインし、PunchActivity が開くまで待つ */
    /** 一般ユーザーでログインし、開いた打刻画面のサイドメニューから item の画面を開く */
    private static <T extends Activity> T openFromSideMenu(int item, Class<T> type) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.contractid_edit)).setText("10001");
        ((EditText) login.findViewById(R.id.authid_edit)).setText("user01");
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("user-pass1");
        login.findViewById(R.id.login_button).performClick();
        PunchActivity punch = next(login, PunchActivity.class);
        assertTrue(prefs().getBoolean(str(R.string.payroll_option_pref), false));
        shadowOf(punch).clearNextStartedActivities();
        ((NavigationView) punch.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return next(punch, type);
    }

    /** activity が次に開く画面を、その intent で開く */
    private static <T extends Activity> T next(Activity activity, Class<T> type) {
        waitFor(() -> startedBy(activity) != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** PDFの保存先の問い合わせ(ACTION_CREATE_DOCUMENT)に答え、そこへ書かれたバイト列を返す */
    private static byte[] savePdf(Activity activity) throws Exception {
        waitFor(() -> startedBy(activity) != null);
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        assertEquals("application/pdf", request.getType());

        File picked = File.createTempFile("picked", ".pdf");
        picked.deleteOnExit();
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return Files.readAllBytes(picked.toPath());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 一覧の各行の文字(賞与は名前と支給日の2行) */
    private static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.list_container), texts, new ArrayList<>());
        return texts;
    }

    private static View rowView(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.list_container), texts, views);
        return views.get(texts.indexOf(text));
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            views.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /** 明細の各行の「項目名 金額」 */
    private static List<String> figures(Activity activity) {
        List<String> figures = new ArrayList<>();
        ViewGroup container = activity.findViewById(R.id.list_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            if (row instanceof LinearLayout && row.findViewById(R.id.money) != null) {
                figures.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.money)).getText());
            }
        }
        return figures;
    }
}
