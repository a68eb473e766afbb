/*
 * Drives the fixed-deposit screen under Robolectric the way a user would. Each test types the
 * deposit, rate, term and maturity fields, taps one button by its label, and reads back the field
 * that button fills, the toast it raises, or the schedule screen it starts. open() rebuilds the
 * activity before every test and picks Quarterly compounding, so spinner choices made inside one
 * test last only for that test. openSchedule takes the started intent, opens the schedule activity
 * with it, and checks that the HTML shown in its WebView matches the report file it saves.
 */
package com.altenex.interestingcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FD_SectionTest {

    private FD_Section fd;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so the layout and its
        // spinners exist before the selection below is made.
        fd = Robolectric.buildActivity(FD_Section.class).setup().get();
        // Quarterly compounding; the term stays in Months.
        ((Spinner) fd.findViewById(R.id.spinner3)).setSelection(2);
    }

    private EditText field(int id) {
        return (EditText) fd.findViewById(id);
    }

    /** Types the four fields in the layout's order, then taps the button with that label. */
    private void tap(String deposit, String rate, String term, String maturity, String label) {
        // Every field is overwritten, blanks included, so values from an earlier tap in the same
        // test never carry into the next calculation, and the blank one is the value to be solved.
        field(R.id.fdprincipal).setText(deposit);
        field(R.id.fdintrate).setText(rate);
        field(R.id.fdperiod).setText(term);
        field(R.id.fdmaturity).setText(maturity);
        ArrayList<View> buttons = new ArrayList<View>();
        // findViewsWithText collects every view whose text contains the label, ignoring case, and
        // get(0) clicks the first in tree order; a label that no view shows makes get(0) throw.
        fd.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** Opens the schedule that the section started; returns its HTML, checked against the report. */
    private String openSchedule() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each Schedule tap can be opened
        // only once; the class check fails if some other screen was started.
        Intent intent = shadowOf(fd).getNextStartedActivity();
        assertEquals(FDSchedule.class.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(FDSchedule.class, intent).setup().get();
        // The HTML is whatever the schedule activity last passed to loadDataWithBaseURL on its
        // WebView.
        String html = shadowOf((WebView) shown.findViewById(R.id.fdsched)).getLastLoadDataWithBaseURL().data;
        File report = new File(shown.getFilesDir(), "FDReport.html");
        // The saved report must hold exactly the shown HTML, and the toast must name its full path
        // under the app's files directory.
        assertEquals(html, new String(Files.readAllBytes(report.toPath())));
        assertEquals("Schedule saved in " + shown.getFilesDir() + "/FDReport.html", ShadowToast.getTextOfLatestToast());
        return html;
    }

    private static int rows(String html) {
        // Counts the <tr> openings (split pieces less one), then subtracts 7. In schedule() this
        // yields 5, matching the five interest credits of a 14-month quarterly term.
        return html.split("<tr>").length - 1 - 7;
    }

    @Test
    public void maturityValue() {
        tap("10000", "8", "12", "", "Maturity Value");
        // Worked: 8% a year compounded quarterly is 2% a quarter, and 12 months hold 4 quarters,
        // so 10000 × 1.02^4 = 10824.32.
        assertEquals("10824.32", field(R.id.fdmaturity).getText().toString());
    }

    @Test
    public void deposit() {
        tap("", "8", "12", "10824.32", "Deposit");
        // Runs the maturity case backwards: the deposit that grows to 10824.32 under the same
        // terms comes back as 10000.00.
        assertEquals("10000.00", field(R.id.fdprincipal).getText().toString());
    }

    @Test
    public void term() {
        tap("10000", "8", "", "10968.65", "Term");
        // 10968.65 is the 14-month maturity traced in leftoverMonthsAndLessFrequentTerms, so the
        // term comes back as 14, with a toast flagging it as approximate.
        assertEquals("14", field(R.id.fdperiod).getText().toString());
        assertEquals("Deposit Period calculated is Approximate only!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestRate() {
        tap("10000", "", "12", "10824.32", "Interest Rate");
        assertEquals("8.00", field(R.id.fdintrate).getText().toString());
    }

    @Test
    public void schedule() throws Exception {
        tap("10000", "8", "14", "10968.65", "Schedule");
        String html = openSchedule();
        assertTrue(html.contains("<td>Deposit Amount</td><td align=\"right\">10000.00</td>"));
        assertTrue(html.contains("<td>Period</td><td align=\"right\">14 Month(s)</td>"));
        assertTrue(html.contains("<td>Maturity Value</td><td align=\"right\">10968.65</td>"));
        assertTrue(html.contains("<td>Interest Compounding</td><td align=\"right\">Quarterly</td>"));
        // Interest is credited at the end of each quarter and on the last month.
        assertEquals(5, rows(html));
        // First quarter: 2% of 10000 is 200.00, which gives 10200.00 as the next opening balance.
        assertTrue(html.contains("<td align=\"right\">3</td><td align=\"right\">10000.00</td><td align=\"right\">200.00</td><td align=\"right\">10200.00</td>"));
        // Last line: four quarters bring the balance to 10824.32, and two months of simple
        // interest at 8% a year add 10824.32 × 0.08 × 2 / 12 = 144.32.
        assertTrue(html.contains("<td align=\"right\">14</td><td align=\"right\">10824.32</td><td align=\"right\">144.32</td><td align=\"right\">10968.65</td>"));
        // Total interest is the maturity less the deposit: 10968.65 − 10000 = 968.65.
        assertTrue(html.contains("Total</td><td align=\"right\">968.65</td>"));
    }

    @Test
    public void reset() {
        // Reset empties all four fields even when each one holds a value.
        tap("10000", "8", "12", "10824.32", "Reset");
        for (int id : new int[] {R.id.fdprincipal, R.id.fdintrate, R.id.fdperiod, R.id.fdmaturity})
            assertEquals("", field(id).getText().toString());
    }

    @Test
    public void leftoverMonthsAndLessFrequentTerms() throws Exception {
        // The two months after the fourth quarter earn simple interest.
        tap("10000", "8", "14", "", "Maturity Value");
        // 10824.32 after 12 months, plus 144.32 for the two leftover months, gives 10968.65.
        assertEquals("10968.65", field(R.id.fdmaturity).getText().toString());

        // 2 Years with Monthly compounding.
        ((Spinner) fd.findViewById(R.id.spinner2)).setSelection(4);
        ((Spinner) fd.findViewById(R.id.spinner3)).setSelection(1);
        tap("10000", "8", "2", "", "Maturity Value");
        // Monthly at 8% a year is 0.08 / 12 per month over 24 months: 10000 × (1 + 0.08/12)^24 =
        // 11728.88.
        assertEquals("11728.88", field(R.id.fdmaturity).getText().toString());
        tap("10000", "8", "2", "11728.88", "Schedule");
        String html = openSchedule();
        // One interest credit per month gives 24 schedule lines.
        assertEquals(24, rows(html));
        // Last month's interest is 11651.20 × 0.08 / 12 = 77.67.
        assertTrue(html.contains("<td align=\"right\">24</td><td align=\"right\">11651.20</td><td align=\"right\">77.67</td><td align=\"right\">11728.88</td>"));
        assertTrue(html.contains("Total</td><td align=\"right\">1728.88</td>"));
    }

    @Test
    public void invalidValuesShowTheirMessageAndClearTheResult() {
        // Each row holds deposit, rate and term, then the toast expected when Maturity Value is
        // tapped with them. The maturity field is preset to 1 so the test can see it cleared.
        String[][] cases = {
                {"0", "8", "12", "Invalid Deposit Amount!"},
                {"10000", "-8", "12", "Invalid Intrest Rate!"},
                {"10000", "8", "0", "Invalid Deposit Term!"},
        };
        for (String[] c : cases) {
            tap(c[0], c[1], c[2], "1", "Maturity Value");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals("", field(R.id.fdmaturity).getText().toString());
        }
        // A zero maturity is rejected in the same way when solving for the deposit.
        tap("1", "8", "12", "0", "Deposit");
        assertEquals("Invalid Maturity Value!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.fdprincipal).getText().toString());

        // Clearing the toast record lets the assertNull below prove that neither of the next two
        // taps raised one.
        ShadowToast.reset();
        // A blank term, or a rate that does not parse as a number, leaves the maturity field as
        // typed and shows no toast.
        tap("10000", "8", "", "5", "Maturity Value");
        assertEquals("5", field(R.id.fdmaturity).getText().toString());
        tap("10000", ".", "12", "5", "Maturity Value");
        assertEquals("5", field(R.id.fdmaturity).getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void termAndRateStopWhereNoAnswerCanBeFound() {
        // A maturity equal to the deposit has no term that reaches it, and one below the deposit
        // has no rate. Both cases blank the field being solved for.
        tap("10000", "8", "", "10000", "Term");
        assertEquals("Maturity Value should be greater than Deposit Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.fdperiod).getText().toString());
        tap("10000", "", "12", "9000", "Interest Rate");
        assertEquals("Maturity Value should be greater than Deposit Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.fdintrate).getText().toString());
        // Ten times the deposit in 4 months, or twice it in 1 month, takes far over 500% a year.
        tap("10000", "", "4", "100000", "Interest Rate");
        assertEquals("Interest Rate goes beyond 500%. Calculation Terminated!", ShadowToast.getTextOfLatestToast());
        tap("10000", "", "1", "20000", "Interest Rate");
        assertEquals("Interest Rate goes beyond 500%. Calculation Terminated!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.fdintrate).getText().toString());
    }
}
