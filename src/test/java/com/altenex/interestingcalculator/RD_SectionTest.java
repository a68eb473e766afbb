/*
 * Exercises the recurring-deposit screen under Robolectric. Each test fills the deposit per
 * period, rate, term and maturity, taps one button by label, and checks the filled field, the
 * toast, or the deposit schedule opened from the started intent. Computed amounts are read as
 * numbers and compared within half a cent, while the term is compared as text. The activity is
 * rebuilt before every test with its default spinners, which the schedule test shows as Monthly
 * compounding over a term in months.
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
public class RD_SectionTest {

    private RD_Section rd;

    @Before
    public void open() {
        rd = Robolectric.buildActivity(RD_Section.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) rd.findViewById(id);
    }

    private double number(int id) {
        // Parses the field as a double, so the amount checks do not depend on how many decimals
        // the field shows. An empty or non-numeric field throws NumberFormatException and fails
        // the test.
        return Double.parseDouble(field(id).getText().toString());
    }

    /** Types the four fields in the layout's order, then taps the button with that label. */
    private void tap(String deposit, String rate, String term, String maturity, String label) {
        // Every field is overwritten, blanks included, so the blank one is the value to be solved
        // and nothing carries over between taps.
        field(R.id.rdprincipal).setText(deposit);
        field(R.id.rdintrate).setText(rate);
        field(R.id.rdperiod).setText(term);
        field(R.id.rdmaturity).setText(maturity);
        ArrayList<View> buttons = new ArrayList<View>();
        // Clicks the first view in tree order whose text contains the label, ignoring case.
        rd.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** Opens the schedule that the section started; returns its HTML, checked against the report. */
    private String openSchedule() throws Exception {
        // Consumes the intent from the last Schedule tap; the class check fails if another screen
        // was started.
        Intent intent = shadowOf(rd).getNextStartedActivity();
        assertEquals(RDSchedule.class.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(RDSchedule.class, intent).setup().get();
        String html = shadowOf((WebView) shown.findViewById(R.id.rdsched)).getLastLoadDataWithBaseURL().data;
        File report = new File(shown.getFilesDir(), "RDReport.html");
        assertEquals(html, new String(Files.readAllBytes(report.toPath())));
        assertEquals("Schedule saved in " + shown.getFilesDir() + "/RDReport.html", ShadowToast.getTextOfLatestToast());
        return html;
    }

    private static int rows(String html) {
        // Counts the <tr> openings (split pieces less one) and subtracts 7. For the 12-month
        // schedule below this gives 12, one per deposit month.
        return html.split("<tr>").length - 1 - 7;
    }

    @Test
    public void maturityValue() {
        tap("1000", "12", "12", "", "Maturity Value");
        // Worked: each 1000 earns 1% a month from the month it is paid, so the maturity is 1000 ×
        // (1.01 + 1.01^2 + ... + 1.01^12) = 12809.33.
        assertEquals(12809.33, number(R.id.rdmaturity), 0.005);
    }

    @Test
    public void deposit() {
        tap("", "12", "12", "12809.33", "Deposit");
        // Runs the maturity case backwards: a target of 12809.33 under the same terms gives back a
        // deposit of 1000.
        assertEquals(1000.00, number(R.id.rdprincipal), 0.005);
    }

    @Test
    public void term() {
        // 11 months reach 11682.50, 12 months 12809.33.
        tap("1000", "12", "", "12800", "Term");
        // 12800 lies between the 11-month and 12-month values, and the answer is 12 months with
        // the approximate-only toast.
        assertEquals("12", field(R.id.rdperiod).getText().toString());
        assertEquals("Deposit Period calculated is Approximate only!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestRate() {
        tap("1000", "", "12", "12809.33", "Interest Rate");
        // Solving back from 12809.33 over 12 months gives a 12% rate.
        assertEquals(12.00, number(R.id.rdintrate), 0.005);
    }

    @Test
    public void schedule() throws Exception {
        tap("1000", "12", "12", "12809.33", "Schedule");
        String html = openSchedule();
        assertTrue(html.contains("<td>Deposit Amount</td><td align=\"right\">1000.00</td>"));
        assertTrue(html.contains("<td>Period</td><td align=\"right\">12 Month(s)</td>"));
        assertTrue(html.contains("<td>Maturity Value</td><td align=\"right\">12809.33</td>"));
        assertTrue(html.contains("<td>Interest Compounding</td><td align=\"right\">Monthly</td>"));
        assertEquals(12, rows(html));
        // Month 1: an opening of 0.00 plus the 1000.00 deposit, then 1% interest of 10.00, gives
        // 1010.00.
        assertTrue(html.contains("<td align=\"right\">1</td><td align=\"right\">0.00</td><td align=\"right\">1000.00</td><td align=\"right\">1000.00</td><td align=\"right\">10.00</td><td align=\"right\">1010.00</td>"));
        // Deposits total 12 × 1000 = 12000.00, the middle total cell is left empty, and interest
        // is 12809.33 − 12000 = 809.33.
        assertTrue(html.contains("Total</td><td align=\"right\">12000.00</td><td align=\"right\"></td><td align=\"right\">809.33</td>"));
    }

    @Test
    public void reset() {
        tap("1000", "12", "12", "12809.33", "Reset");
        for (int id : new int[] {R.id.rdprincipal, R.id.rdintrate, R.id.rdperiod, R.id.rdmaturity})
            assertEquals("", field(id).getText().toString());
    }

    @Test
    public void leftoverMonthsAndLessFrequentDeposits() throws Exception {
        // 10 Months with Quarterly compounding: 3 whole quarters and 1 month left over.
        ((Spinner) rd.findViewById(R.id.spinner5)).setSelection(2);
        tap("1000", "12", "10", "", "Maturity Value");
        assertEquals(10562.74, number(R.id.rdmaturity), 0.005);
        tap("1000", "12", "10", "10562.74", "Schedule");
        String html = openSchedule();
        // There is one schedule line per month, 10 in all, even though interest compounds
        // quarterly.
        assertEquals(10, rows(html));
        assertTrue(html.contains("Total</td><td align=\"right\">10000.00</td><td align=\"right\"></td><td align=\"right\">562.74</td>"));

        // 4 Quarters with Monthly compounding: a deposit every third month.
        ((Spinner) rd.findViewById(R.id.spinner4)).setSelection(2);
        ((Spinner) rd.findViewById(R.id.spinner5)).setSelection(1);
        tap("1000", "12", "4", "", "Maturity Value");
        assertEquals(4312.33, number(R.id.rdmaturity), 0.005);
        tap("1000", "12", "4", "4312.33", "Schedule");
        html = openSchedule();
        assertEquals(12, rows(html));
        // Month 4 opens at 1000 × 1.01^3 = 1030.30, the first quarter's deposit with interest, and
        // takes the second 1000.00 deposit.
        assertTrue(html.contains("<td align=\"right\">4</td><td align=\"right\">1030.30</td><td align=\"right\">1000.00</td>"));
        // Four quarterly deposits total 4000.00, leaving 312.33 of interest in the 4312.33
        // maturity.
        assertTrue(html.contains("Total</td><td align=\"right\">4000.00</td><td align=\"right\"></td><td align=\"right\">312.33</td>"));
    }

    @Test
    public void invalidValuesShowTheirMessageAndClearTheResult() {
        // Each row holds deposit, rate and term, then the toast expected when Maturity Value is
        // tapped with them. The maturity is preset to 1 so the test can see it cleared.
        String[][] cases = {
                {"0", "12", "12", "Invalid Deposit Amount!"},
                {"1000", "-12", "12", "Invalid Intrest Rate!"},
                {"1000", "12", "0", "Invalid Deposit Term!"},
        };
        for (String[] c : cases) {
            tap(c[0], c[1], c[2], "1", "Maturity Value");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals("", field(R.id.rdmaturity).getText().toString());
        }
        // A zero maturity is rejected the same way when solving for the deposit.
        tap("1", "12", "12", "0", "Deposit");
        assertEquals("Invalid Maturity Value!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.rdprincipal).getText().toString());

        // Clearing the toast record lets the assertNull below prove that neither of the next two
        // taps raised one.
        ShadowToast.reset();
        tap("1000", "12", "", "5", "Maturity Value");
        assertEquals("5", field(R.id.rdmaturity).getText().toString());
        // A deposit of just a dot is handled like a blank one: the maturity stays as typed and no
        // toast appears.
        tap(".", "12", "12", "5", "Maturity Value");
        assertEquals("5", field(R.id.rdmaturity).getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void termAndRateStopWhenMaturityIsNotAboveTheDeposits() {
        // A maturity equal to one deposit has no term that reaches it, and the period field stays
        // empty.
        tap("1000", "12", "", "1000", "Term");
        assertEquals("Maturity Value should be greater than Deposit Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.rdperiod).getText().toString());
        // Above one deposit but below the 12000 deposited, no positive rate fits.
        tap("1000", "", "12", "5000", "Interest Rate");
        // The rate search has its own message naming the total deposited, 12 × 1000 here, rather
        // than a single deposit.
        assertEquals("Maturity Value should be greater than total Deposit Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.rdintrate).getText().toString());
    }
}
