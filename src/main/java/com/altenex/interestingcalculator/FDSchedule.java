/*
 * Builds an HTML schedule for a fixed deposit from the Intent extras (principal, rate, period
 * count and the yearly instalment and compounding counts) and shows it in a WebView. The page is a
 * summary table followed by one row per interest credit, with a Total row at the end. Exactly one
 * of two loops builds the rows, depending on whether periods are at least as frequent as
 * compounding. The finished string is then written to FDReport.html in the app's files directory.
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

public class FDSchedule extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fdschedule);

        // Two fixed decimals, so 1234.5 shows as 1234.50.
        DecimalFormat df = new DecimalFormat("0.00");

        WebView fd_sched = (WebView) findViewById(R.id.fdsched);
        String sched ="";
        // The whole page is built in this one string, so the WebView and the saved file get the
        // same text.
        sched = sched + "<HTML><STYLE>\n" +
                "table { border-collapse: collapse }\n" +
                "td, th { border-style:outset; border-width:1; padding: 2px }\n" +
                "table-layout: fixed\n" +
                "</STYLE>        \n" ;

        Intent i= getIntent();
        // Missing extras default to 0.
        double principal = i.getDoubleExtra("principal", 0);
        double intrate = i.getDoubleExtra("intrate", 0);
        double maturity = i.getDoubleExtra("maturity", 0);
        int period = i.getIntExtra("period", 0);
        int yearlyinstalments = i.getIntExtra("yearlyinstalments", 0);
        int yearlycompounding = i.getIntExtra("yearlycompounding", 0);

        String compound="";
        String frequency="";
        // Counts other than 1, 2, 4, 12 and 360 leave the label empty.
        if (yearlycompounding == 1 ) compound = "Yearly";
        if (yearlycompounding == 2 ) compound = "Half Yearly";
        if (yearlycompounding == 4 ) compound = "Quarterly";
        if (yearlycompounding ==12 ) compound = "Monthly";
        if (yearlycompounding ==360) compound = "Daily";

        if (yearlyinstalments == 1 ) frequency = "Year(s)";
        if (yearlyinstalments == 2 ) frequency = "Half Year(s)";
        if (yearlyinstalments == 4 ) frequency = "Quarter(s)";
        if (yearlyinstalments ==12 ) frequency = "Month(s)";
        if (yearlyinstalments ==360) frequency = "Day(s)";

        sched +="<table><tr>";
        sched +="<td>Deposit Amount</td><td align=\"right\">"+ df.format(principal) + "</td>";
        sched +="</tr><tr>";
        // intrate is a fraction, so 0.075 shows as 7.50 %p.a.
        sched +="<td>Interest Rate</td><td align=\"right\">"+ df.format(intrate * 100) + " %p.a.</td>";
        sched +="</tr><tr>";
        sched +="<td>Period</td><td align=\"right\">"        + String.valueOf(period) + " " +frequency+"</td>";
        sched +="</tr><tr>";
        sched +="<td>Maturity Value</td><td align=\"right\">"+ df.format(maturity) + "</td>";
        sched +="</tr><tr>";
        sched +="<td>Interest Compounding</td><td align=\"right\">"+ compound + "</td>";
        sched +="</tr></table>";
        sched +="<br><br>";

        // A row is added only when interest is positive, so periods that earn no credit are
        // skipped and a zero rate gives just the Total row.
        sched +="<table border=1 >";
        sched +="<tr>";
        sched +="<td align=\"right\">"+"No."+"</td>";
        sched +="<td align=\"right\">"+"Op. Balance" +"</td>";
        sched +="<td align=\"right\">"+"Interest" +"</td>";
        sched +="<td align=\"right\">"+"Cl.Balance" +"</td>";
        sched +="</tr>";

        int counter=1;
        int count1=0;
        int fullcomp,balacomp;
        double interest=0;
        // balance carries the compounded amount, and product sums balances over periods not yet
        // credited.
        double balance=principal;
        double totint=0;
        double product=0;
        double m;

        // count1 starts at 1, so the inner do-while below runs balacomp passes, and always at
        // least one.
        count1++;

        // Both counts must be nonzero, since the integer divisions here throw ArithmeticException
        // on zero.
        if (yearlyinstalments >= yearlycompounding) {
            m = intrate / yearlyinstalments;
            // Example: 12 instalments and 4 compoundings give 3 periods per cycle; with period 7,
            // fullcomp = 2 and balacomp = 1.
            fullcomp = period / (yearlyinstalments / yearlycompounding);
            balacomp = period - ((yearlyinstalments / yearlycompounding) * fullcomp);
            do {
                product = product + balance;

                // At each cycle end the summed balances earn simple interest at the per-period
                // rate: 3 months × balance × intrate/12 equals one quarter's interest, credited at
                // once.
                if (counter % (yearlyinstalments / yearlycompounding) == 0) {
                    interest = product * m;
                    totint += interest;
                    product = 0;
                }

                // remaining periods after the last full compounding cycle
                if (counter > (fullcomp * yearlyinstalments / yearlycompounding)) {
                    // For periods past the last full cycle, product restarts and interest on them
                    // is credited only at the final period. With the example above, period 7 earns
                    // balance × intrate/12.
                    product = 0;
                    do {
                        product = product + balance;

                        if (counter == period) {
                            interest = product * m;
                            totint += interest;
                            product = 0;
                        }

                        if (interest > 0) {
                            sched += "<tr>";
                            sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                            sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                            sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                            sched += "<td align=\"right\">" + df.format(balance + interest) + "</td>";
                            sched += "</tr>";
                            balance += interest;
                        }

                        // counter moves forward here, so the outer while and the full-cycle block
                        // below see the updated value and do not repeat this period.
                        count1++;
                        counter++;
                        interest = 0;

                    } while (count1 <= balacomp);
                }


                if (counter <= (fullcomp * yearlyinstalments / yearlycompounding)) {
                    if (interest > 0) {
                        sched += "<tr>";
                        sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                        sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                        sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                        sched += "<td align=\"right\">" + df.format(balance + interest) + "</td>";
                        sched += "</tr>";
                        balance += interest;
                    }
                    counter++;
                    interest = 0;
                }
            }
            while (counter <= period);

            sched += "<tr>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + "Total" + "</td>";
            sched += "<td align=\"right\">" + df.format(totint) + "</td>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "</tr>";
            sched += "</table></HTML>";

            fd_sched.loadDataWithBaseURL(null, sched, "text/html", "utf-8", null);
        }

        // Compounding is more frequent than the periods, so each step is one compounding interval
        // at intrate/yearlycompounding.
        if (yearlyinstalments < yearlycompounding) {
            m = intrate / yearlycompounding;
            double x = yearlycompounding/yearlyinstalments;
            balance=principal; totint=0; product=0;

            do {
                // product is reset to 0 on every pass, so this is balance × m, compounding each
                // step.
                interest = (product + balance) * m;
                totint += interest; product=0;
                if (interest > 0) {
                    sched += "<tr>";
                    sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                    sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                    sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                    sched += "<td align=\"right\">" + df.format(balance + interest) + "</td>";
                    sched += "</tr>";
                    balance += interest;
                }

                // Steps run to period × yearlycompounding / yearlyinstalments, so quarters (4)
                // with monthly compounding (12) and period 2 give 6 rows, numbered by month rather
                // than by quarter.
                counter++;
            }
            while (counter <= (period * yearlycompounding / yearlyinstalments));

            sched += "<tr>";
            sched += "<td align=\"right\">"+""+"</td>";
            sched += "<td align=\"right\">"+"Total"+"</td>";
            sched += "<td align=\"right\">"+df.format(totint)+"</td>";
            sched += "<td align=\"right\">"+""+"</td>";
            sched += "</tr>";
            sched +="</table></HTML>";

            fd_sched.loadDataWithBaseURL(null, sched, "text/html", "utf-8", null);
        }

        // The file is overwritten on each visit with the same HTML shown in the WebView. getBytes
        // uses the platform default charset, while loadDataWithBaseURL declares utf-8.
        try {
            File path = getApplicationContext().getFilesDir();
            // The leading slash still resolves under the files directory, because File joins the
            // child onto the parent.
            File file = new File(path, "/FDReport.html");
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // finally closes the stream even when write throws, and that IOException then
                // reaches the catch below.
                stream.write(sched.getBytes());
            } finally {
                stream.close();
            }
            // The message shows the absolute directory returned by getFilesDir.
            Toast.makeText(getApplicationContext(), "Schedule saved in " + path + "/FDReport.html", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "FDReport.html could not be created!", Toast.LENGTH_SHORT).show();
        }


    }
}
