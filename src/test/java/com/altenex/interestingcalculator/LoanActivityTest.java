/*
 * Exercises the loan screen under Robolectric. Each test fills principal, interest rate, period
 * and instalment, taps one button by label, and checks the field it fills, the toast it raises, or
 * the repayment schedule it opens. A fresh activity is built before every test with the layout's
 * default spinner choices, which the schedule test shows as Monthly compounding over a period in
 * months. openSchedule takes the started intent, opens the schedule activity with it, and checks
 * that the HTML in its WebView equals the report file saved beside it.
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
public class LoanActivityTest {

    private LoanActivity loan;

    @Before
    public void open() {
        // Rebuilt before each test, so spinner choices made in one test never carry into another.
        loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) loan.findViewById(id);
    }

    /** Types the four fields in the layout's order, then taps the button with that label. */
    private void tap(String principal, String interest, String period, String instalment, String label) {
        // All four fields are overwritten on every call, blanks included, so the blank one marks
        // the value to be solved for.
        field(R.id.principal).setText(principal);
        field(R.id.interest).setText(interest);
        field(R.id.period).setText(period);
        field(R.id.instalment).setText(instalment);
        ArrayList<View> buttons = new ArrayList<View>();
        // Clicks the first view in tree order whose text contains the label, ignoring case.
        loan.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** Opens the schedule that the section started; returns its HTML, checked against the report. */
    private String openSchedule() throws Exception {
        // Consumes the intent recorded by the last Schedule tap; the class check fails if a
        // different screen was started.
        Intent intent = shadowOf(loan).getNextStartedActivity();
        assertEquals(LoanSchedule.class.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(LoanSchedule.class, intent).setup().get();
        String html = shadowOf((WebView) shown.findViewById(R.id.loansched)).getLastLoadDataWithBaseURL().data;
        File report = new File(shown.getFilesDir(), "LoanReport.html");
        assertEquals(html, new String(Files.readAllBytes(report.toPath())));
        assertEquals("Schedule saved in " + shown.getFilesDir() + "/LoanReport.html", ShadowToast.getTextOfLatestToast());
        return html;
    }

    private static int rows(String html) {
        // Counts the <tr> openings (split pieces less one) and subtracts 7. For the 12-month
        // monthly loan in schedule() this gives 12, one per instalment.
        return html.split("<tr>").length - 1 - 7;
    }

    @Test
    public void instalment() {
        tap("100000", "12", "12", "", "Instalment");
        // Worked: 12% a year monthly is 1% a month, and 100000 × 0.01 / (1 − 1.01^-12) = 8884.88.
        assertEquals("8884.88", field(R.id.instalment).getText().toString());
    }

    @Test
    public void principal() {
        tap("", "12", "12", "8884.88", "Principal");
        // Solving back from the rounded instalment 8884.88 gives 100000.01 rather than 100000.00.
        assertEquals("100000.01", field(R.id.principal).getText().toString());
    }

    @Test
    public void interestRate() {
        tap("100000", "", "12", "8884.88", "Interest Rate");
        assertEquals("12.00", field(R.id.interest).getText().toString());
    }

    @Test
    public void period() {
        tap("100000", "12", "", "8884.88", "Period");
        // The result is a whole 12 here, yet it still carries the approximate-only toast.
        assertEquals("12", field(R.id.period).getText().toString());
        assertEquals("Loan Period calculated is Approximate only!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schedule() throws Exception {
        tap("100000", "12", "12", "8884.88", "Schedule");
        String html = openSchedule();
        assertTrue(html.contains("<td>Principal</td><td align=\"right\">100000.00</td>"));
        assertTrue(html.contains("<td>Period</td><td align=\"right\">12 Month(s)</td>"));
        assertTrue(html.contains("<td>Interest Compounding</td><td align=\"right\">Monthly</td>"));
        assertEquals(12, rows(html));
        // First month: 1% of 100000 is 1000.00 interest, and 100000 + 1000 − 8884.88 leaves
        // 92115.12.
        assertTrue(html.contains("<td align=\"right\">1</td><td align=\"right\">100000.00</td><td align=\"right\">1000.00</td><td align=\"right\">8884.88</td><td align=\"right\">92115.12</td>"));
        // Total paid is 12 × 8884.88 = 106618.56, shown beside the interest total of 6618.55.
        assertTrue(html.contains("Total</td><td align=\"right\">6618.55</td><td align=\"right\">106618.56</td>"));
    }

    @Test
    public void reset() {
        tap("100000", "12", "12", "8884.88", "Reset");
        for (int id : new int[] {R.id.principal, R.id.interest, R.id.period, R.id.instalment})
            assertEquals("", field(id).getText().toString());
    }

    @Test
    public void leftoverInstalmentsAndLessFrequentInstalments() throws Exception {
        // 10 Months with Quarterly compounding: 3 whole quarters and 1 month left over.
        ((Spinner) loan.findViewById(R.id.spinner1)).setSelection(1);
        tap("100000", "12", "10", "", "Instalment");
        assertEquals("10552.11", field(R.id.instalment).getText().toString());
        tap("100000", "12", "10", "10552.11", "Schedule");
        String html = openSchedule();
        assertEquals(10, rows(html));
        // Final line: 1% of 10447.68 is 104.48, so 10552.16 is owed, and paying 10552.11 leaves
        // 0.05.
        assertTrue(html.contains("<td align=\"right\">10447.68</td><td align=\"right\">104.48</td><td align=\"right\">10552.11</td><td align=\"right\">0.05</td>"));
        // Payments total 10 × 10552.11 = 105521.10.
        assertTrue(html.contains("Total</td><td align=\"right\">5521.15</td><td align=\"right\">105521.10</td>"));

        // 4 Quarters with Monthly compounding: an instalment every third month.
        ((Spinner) loan.findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) loan.findViewById(R.id.spinner1)).setSelection(0);
        tap("100000", "12", "4", "", "Instalment");
        assertEquals("26922.07", field(R.id.instalment).getText().toString());
        tap("100000", "12", "4", "26922.07", "Schedule");
        html = openSchedule();
        // Monthly compounding across 4 quarters gives 12 schedule lines, one per month.
        assertEquals(12, rows(html));
        // Quarterly payments total 4 × 26922.07 = 107688.28.
        assertTrue(html.contains("Total</td><td align=\"right\">7688.29</td><td align=\"right\">107688.28</td>"));
    }

    @Test
    public void invalidValuesShowTheirMessageAndClearTheResult() {
        // Each row holds principal, rate and period, then the toast expected when Instalment is
        // tapped with them. The instalment is preset to 1 so the test can see it cleared.
        String[][] cases = {
                {"0", "12", "12", "Invalid Principal Amount!"},
                {"100000", "-1", "12", "Invalid Interest Rate!"},
                {"100000", "12", "0", "Invalid Period!"},
        };
        for (String[] c : cases) {
            tap(c[0], c[1], c[2], "1", "Instalment");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals("", field(R.id.instalment).getText().toString());
        }
        // A zero instalment is rejected the same way when solving for the principal.
        tap("1", "12", "12", "0", "Principal");
        assertEquals("Invalid Instalment Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.principal).getText().toString());

        // Clearing the toast record lets the assertNull below prove that neither of the next two
        // taps raised one.
        ShadowToast.reset();
        // A blank period, or a principal of just a minus sign, leaves the instalment as typed and
        // shows no toast.
        tap("100000", "12", "", "5", "Instalment");
        assertEquals("5", field(R.id.instalment).getText().toString());
        tap("-", "12", "12", "5", "Instalment");
        assertEquals("5", field(R.id.instalment).getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void periodStopsWhenTheLoanCanNeverBeRepaid() {
        // At 1% a month the first month's interest on 100000 is 1000, so an instalment of 1000
        // never reduces the balance.
        tap("100000", "12", "", "1000", "Period");
        assertEquals("Instalment Amount is less than Interest. Loan can never be repaid !", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.period).getText().toString());
        // Years with Monthly compounding: a year's interest on 100000 at 12% is 12682.50.
        ((Spinner) loan.findViewById(R.id.spinner)).setSelection(3);
        tap("100000", "12", "", "12682.50", "Period");
        assertEquals("Instalment Amount is less than Interest. Loan can never be repaid !", ShadowToast.getTextOfLatestToast());
        // An instalment larger than the whole principal gets its own message.
        tap("100", "12", "", "200", "Period");
        assertEquals("Principal Amount is less than Instalment!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestRateStopsWhenNoRateFits() {
        // 12 instalments of 1000 total 12000, less than the 100000 borrowed, so no positive rate
        // can fit.
        tap("100000", "", "12", "1000", "Interest Rate");
        assertEquals("Total of Instalments is less than Principal Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.interest).getText().toString());
        // Months with Quarterly compounding: the present value never falls below one instalment.
        ((Spinner) loan.findViewById(R.id.spinner1)).setSelection(1);
        tap("1000", "", "12", "1000", "Interest Rate");
        assertEquals("Interest Rate goes beyond 500%. Calculation Terminated!", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.interest).getText().toString());
    }
}
