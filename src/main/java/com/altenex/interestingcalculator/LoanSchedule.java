/*
 * Builds an instalment-loan schedule from values passed in the launching Intent, renders it as an
 * HTML string in a WebView, and saves the same string to an app-private file. The yearly rate
 * arrives as a fraction. The instalment and compounding frequencies arrive as counts per year, and
 * their comparison selects one of two algorithms: posting interest once per group of instalments,
 * or compounding several times per instalment. Both branches append rows to one string and load it
 * into the view, and the shared save step then writes it out and reports the result in a toast.
 */
package com.altenex.interestingcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class LoanSchedule extends AppCompatActivity {

    // This class displays the schedule of an instalment loan.
    // Its single method onCreate() calculates the schedule
    // and writes it in HTML format.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_schedule);
        // Every amount on the page is rounded to two decimals by this format (1234.5 prints as
        // 1234.50), while the arithmetic keeps full double precision.
        DecimalFormat df = new DecimalFormat("0.00");
        WebView loan_sched = (WebView) findViewById(R.id.loansched);

        String sched = "";
        sched += "<HTML><STYLE>\n"
                + "table { border-collapse: collapse }\n"
                + "td, th { border-style:outset; border-width:1; padding: 2px }\n"
                + "table-layout: fixed\n"
                + "</STYLE>        \n";
        Intent i = getIntent();

        // Missing extras fall back to 0, and the two frequencies are used as divisors below, so
        // the caller has to supply nonzero counts per year.
        double principal = i.getDoubleExtra("principal", 0);
        double intrate = i.getDoubleExtra("intrate", 0);
        double instal = i.getDoubleExtra("instal", 0);
        int period = i.getIntExtra("period", 0);
        int yearlyinstalments = i.getIntExtra("yearlyinstalments", 0);
        int yearlycompounding = i.getIntExtra("yearlycompounding", 0);

        String compound = "";
        String frequency = "";

        // Only the counts 1, 2, 4 and 12 get a label; any other value leaves the text empty, while
        // the calculation still uses the number.
        if (yearlycompounding == 1) compound = "Yearly";
        if (yearlycompounding == 2) compound = "Half Yearly";
        if (yearlycompounding == 4) compound = "Quarterly";
        if (yearlycompounding == 12) compound = "Monthly";

        if (yearlyinstalments == 1) frequency = "Year(s)";
        if (yearlyinstalments == 2) frequency = "Half Year(s)";
        if (yearlyinstalments == 4) frequency = "Quarter(s)";
        if (yearlyinstalments == 12) frequency = "Month(s)";

        sched += "<table>";
        sched += "<tr>";
        sched += "<td>Principal</td><td align=\"right\">" + df.format(principal) + "</td>";
        sched += "</tr>";
        sched += "<tr>";
        // intrate is a yearly fraction, so 0.12 shows as 12.00 %p.a.
        sched += "<td>Interest Rate</td><td align=\"right\">" + df.format(intrate * 100) + " %p.a.</td>";
        sched += "</tr>";
        sched += "<tr>";
        // period counts instalments, so its unit comes from the instalment frequency rather than
        // the compounding frequency.
        sched += "<td>Period</td><td align=\"right\">" + String.valueOf(period) + " " + frequency + "</td>";
        sched += "</tr>";
        sched += "<tr>";
        sched += "<td>Installment Amount</td><td align=\"right\">" + df.format(instal) + "</td>";
        sched += "</tr>";
        sched += "<tr>";
        sched += "<td>Interest Compounding</td><td align=\"right\">" + compound + "</td>";
        sched += "</tr>";
        sched += "</table>";
        sched += "<br><br>";
        sched += "<table border=1 >";
        sched += "<tr>";
        sched += "<td align=\"right\">" + "No." + "</td>";
        sched += "<td align=\"right\">" + "Op. Balance" + "</td>";
        sched += "<td align=\"right\">" + "Interest" + "</td>";
        sched += "<td align=\"right\">" + "Instal." + "</td>";
        sched += "<td align=\"right\">" + "Cl.Balance" + "</td>";
        sched += "</tr>";

        double m ;
        int counter = 1, count1 = 1 ;
        double balance = principal;
        double product = 0.0, totint = 0.0, totinst = 0.0, interest = 0.0;
        int fullcomp ; // number of full period's interest compounding 
        int balacomp ; // number of balance interest compounding
        double total1 = 0 ;
        double total2 = 0 ;
        // When instalments are at least as frequent as compounding, each row is one instalment and
        // interest is posted only at the end of each compounding period; otherwise the else branch
        // makes each row one compounding period.
        if (yearlyinstalments >= yearlycompounding) {
            // m is the rate per instalment period: monthly instalments at 12% give m = 0.01.
            m = intrate / yearlyinstalments;
            // yearlyinstalments / yearlycompounding is the number of instalments per compounding
            // period (integer division); fullcomp counts whole groups in the term and balacomp the
            // instalments left over. For example, period 5 with monthly instalments and quarterly
            // compounding gives 3 per group, fullcomp 1 and balacomp 2.
            fullcomp = period / (yearlyinstalments / yearlycompounding);
            balacomp = period - (yearlyinstalments / yearlycompounding) * fullcomp;
            do {
                totinst = totinst + instal;
                // product collects the opening balances of the current group until the group is
                // complete.
                product = product + balance;

                // On the last instalment of a group, interest for the whole group is posted on
                // this row and the accumulator starts again; opening balances 1000, 900 and 800 at
                // m = 0.01 give 27.00 on row 3.
                if (counter % (yearlyinstalments / yearlycompounding) == 0) {
                    interest = product * m;
                    totint = totint + interest;
                    product = 0.0;
                }

                // Past the last full group, the remaining instalments form a short group handled
                // by the inner loop. The product and instalment total just added for this row are
                // undone first, so the inner loop can add them again without counting them twice.
                if (counter > (yearlyinstalments / yearlycompounding) * fullcomp) {
                    product = 0.0;
                    totinst = totinst - instal;
                    do {
                        totinst = totinst + instal;
                        product = product + balance;
                        // The short group's interest is posted on the final instalment from the
                        // sum of its opening balances; in the example above, rows 4 and 5 form
                        // that group and row 5 carries the interest.
                        if (counter == period) {
                            interest = product * m;
                            totint = totint + interest;
                            product = 0.0;
                        }
                        sched += "<tr>";
                        sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                        sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                        sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                        sched += "<td align=\"right\">" + df.format(instal) + "</td>";
                        sched += "<td align=\"right\">" + df.format((balance + interest) - instal) + "</td>";
                        sched += "</tr>";
                        total1 = total1 + interest;
                        total2 = total2 + instal;
                        // The closing balance becomes the next row's opening balance, and interest
                        // is zeroed after each row, so only a group's closing row shows a posted
                        // amount.
                        balance = balance + interest - instal;
                        // count1 is never reset, so the inner loop writes exactly balacomp rows
                        // and leaves counter at period + 1, which also ends the outer loop.
                        count1++;
                        counter++;
                        interest = 0.0;
                    } while (count1 <= balacomp);
                }

                // Rows inside full groups are written here; once the inner loop has run, counter
                // already exceeds this bound, so no row is repeated.
                if (counter <= (yearlyinstalments / yearlycompounding) * fullcomp) {
                    sched += "<tr>";
                    sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                    sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                    sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                    sched += "<td align=\"right\">" + df.format(instal) + "</td>";
                    sched += "<td align=\"right\">" + df.format((balance + interest) - instal) + "</td>";
                    sched += "</tr>";
                    total1 = total1 + interest;
                    total2 = total2 + instal;
                    balance = balance + interest - instal;
                    counter++;
                    interest = 0.0;
                }
            } while (counter <= period);
            // The totals row sums the posted interest and the instalments over every row written.
            sched += "<tr>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + "Total" + "</td>";
            sched += "<td align=\"right\">" + df.format(total1) + "</td>";
            sched += "<td align=\"right\">" + df.format(total2) + "</td>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "</tr>";
            sched += "</table></HTML>";
            loan_sched.loadDataWithBaseURL(null, sched, "text/html", "utf-8", null);
        }
        else 
        {
            // Here each row is one compounding period: m is the rate per compounding period and n
            // the compounding periods per instalment, so monthly compounding with quarterly
            // instalments gives n = 3.
            m = intrate / yearlycompounding;
            int n = yearlycompounding / yearlyinstalments;
            counter = 1;
            balance = principal;
            product = 0.0; totint = 0.0; totinst = 0.0;
            int inscount = 1;
            do {
                double instalment;
                // product is always 0 at this point in this branch, so interest is simply the
                // opening balance times m, compounded on every row.
                interest = (balance + product) * m;
                totint = totint + interest;
                product = 0.0;
                // inscount starts at 1 and is reset to 0 before its increment, so the instalment
                // falls on every n-th row: rows 3, 6, 9 and so on when n = 3.
                if (inscount == n) {
                    instalment = instal;
                    totinst = totinst + instalment;
                    inscount = 0;
                } else {
                    instalment = 0.0;
                }
                sched += "<tr>";
                sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                sched += "<td align=\"right\">" + df.format(instalment) + "</td>";
                sched += "<td align=\"right\">" + df.format((balance + interest) - instalment) + "</td>";
                sched += "</tr>";
                balance = balance + interest - instalment;
                // The loop runs period * yearlycompounding / yearlyinstalments rows, the number of
                // compounding periods in the term; the multiplication is done before the division,
                // so 4 quarterly instalments with monthly compounding give 12 rows.
                counter++;
                inscount++;
            } while (counter <= period * yearlycompounding / yearlyinstalments);

            sched += "<tr>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + "Total" + "</td>";
            sched += "<td align=\"right\">" + df.format(totint) + "</td>";
            sched += "<td align=\"right\">" + df.format(totinst) + "</td>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "</tr>";
            sched += "</table></HTML>";
            loan_sched.loadDataWithBaseURL(null, sched, "text/html", "utf-8", null);
        }

        // Save the schedule in a file
        try {
            // The file lives in the app's internal files directory, and opening the stream without
            // append replaces any earlier report, so only the latest schedule is kept.
            File path = getApplicationContext().getFilesDir();
            File file = new File(path, "/LoanReport.html");
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // The finally block closes the stream even when the write throws; either failure
                // reaches the catch below and shows the error toast.
                stream.write(sched.getBytes());
            } finally {
                stream.close();
            }

            // Inform user about saving
            CharSequence text1 = "Schedule saved in " + path + "/LoanReport.html" ;
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getApplicationContext(), text1, duration);
            toast.show();
        } catch (IOException e) {
            // Inform user about saving error
            CharSequence text1 = "LoanReport.html could not be created!" ;
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getApplicationContext(), text1, duration);
            toast.show();
        }
    }
}
