/*
 * Builds a recurring-deposit schedule from values passed in the launching Intent, renders it as
 * HTML in a WebView and saves the same markup to an app-private file. The deposit per instalment
 * arrives under the "principal" extra, and the maturity value is only displayed, never recomputed;
 * the balance starts at zero and grows by deposits plus interest. The instalment and compounding
 * frequencies, as counts per year, choose between posting interest once per group of deposits and
 * compounding several times per deposit. The shared save step then writes the file and reports the
 * outcome in a toast.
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

public class RDSchedule extends AppCompatActivity {

    // This class displays the schedule of a recurring deposit.
    // Its single method onCreate() calculates the schedule
    // and writes it in HTML format.
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdschedule);
        DecimalFormat df = new DecimalFormat("0.00");
        WebView rd_sched = (WebView) findViewById(R.id.rdsched);

        String compound = "";
        String frequency = "";
        String sched = "";
        
        sched += "<HTML><STYLE>\n"
                + "table { border-collapse: collapse }\n"
                + "td, th { border-style:outset; border-width:1; padding: 2px }\n"
                + "table-layout: fixed\n"
                + "</STYLE>        \n";
        Intent i = getIntent();
        // The deposit made at each instalment comes from the extra named principal; maturity is
        // shown exactly as the caller sent it.
        double instal = i.getDoubleExtra("principal", 0);
        double intrate = i.getDoubleExtra("intrate", 0);
        double maturity = i.getDoubleExtra("maturity", 0);
        int period = i.getIntExtra("period", 0);
        int yearlyinstalments = i.getIntExtra("yearlyinstalments", 0);
        int yearlycompounding = i.getIntExtra("yearlycompounding", 0);

        // Besides 1, 2, 4 and 12, this activity also labels 360 per year as daily; other counts
        // leave the label empty.
        if (yearlycompounding == 1) compound = "Yearly";
        if (yearlycompounding == 2) compound = "Half Yearly";
        if (yearlycompounding == 4) compound = "Quarterly";
        if (yearlycompounding == 12) compound = "Monthly";
        if (yearlycompounding == 360) compound = "Daily";

        if (yearlyinstalments == 1) frequency = "Year(s)";
        if (yearlyinstalments == 2) frequency = "Half Year(s)";
        if (yearlyinstalments == 4) frequency = "Quarter(s)";
        if (yearlyinstalments == 12) frequency = "Month(s)";
        if (yearlyinstalments == 360) frequency = "Day(s)";

        sched += "<table>";
        sched += "<tr>";
        sched += "<td>Deposit Amount</td><td align=\"right\">" + df.format(instal) + "</td>";
        sched += "</tr>";
        sched += "<tr>";
        sched += "<td>Interest Rate</td><td align=\"right\">" + df.format(intrate * 100) + " %p.a.</td>";
        sched += "</tr>";
        sched += "<tr>";
        sched += "<td>Period</td><td align=\"right\">" + String.valueOf(period) + " " + frequency + "</td>";
        sched += "</tr>";
        sched += "<tr>";
        sched += "<td>Maturity Value</td><td align=\"right\">" + df.format(maturity) + "</td>";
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
        sched += "<td align=\"right\">" + "Deposit" + "</td>";
        sched += "<td align=\"right\">" + "Total" + "</td>";
        sched += "<td align=\"right\">" + "Interest" + "</td>";
        sched += "<td align=\"right\">" + "Cl.Balance" + "</td>";
        sched += "</tr>";

        double m , product = 0.0, totint = 0.0, totinst = 0.0, interest = 0.0;
        int counter = 1, count1 = 1 ;
        // Unlike the loan schedule, the balance starts at 0 and every deposit adds to it.
        double balance = 0.0;
        double total1 = 0.0 ;
        double total2 = 0.0 ;
        // With deposits at least as frequent as compounding, each row is one deposit and interest
        // is posted per compounding group; otherwise each row is one compounding period.
        if (yearlyinstalments >= yearlycompounding) {
            m = intrate / yearlyinstalments;
            int fullcomp = period / (yearlyinstalments / yearlycompounding);
            int balacomp = period - (yearlyinstalments / yearlycompounding) * fullcomp;
            do {

                // Deposits count as made at the start of the period, so the balance after the
                // deposit earns interest. With 1000 a month at 12% compounded quarterly (m =
                // 0.01), the products 1000, 3000 and 6000 give 60.00 interest on row 3 and a
                // closing balance of 3060.00.
                product = product + balance + instal;
                totinst = totinst + instal;

                // The group's interest is posted on its last deposit row, and the accumulator
                // restarts.
                if (counter % (yearlyinstalments / yearlycompounding) == 0) {
                    interest = product * m;
                    totint = totint + interest;
                    product = 0.0;
                }

                // For deposits left over after the last full group, the product added for this row
                // is discarded and rebuilt by the inner loop; totinst needs no adjustment here
                // because the inner loop does not add to it.
                if (counter > fullcomp * yearlyinstalments / yearlycompounding) {
                    product = 0.0;
                    do {

                        product = product + balance + instal;

                        // The short group's interest uses only the balances of its own rows and
                        // lands on the final deposit.
                        if (counter == period) {
                            interest = product * m;
                            totint = totint + interest;
                            product = 0.0;
                        }
                        sched += "<tr>";
                        sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                        sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                        sched += "<td align=\"right\">" + df.format(instal) + "</td>";
                        sched += "<td align=\"right\">" + df.format(balance + instal) + "</td>";
                        sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                        sched += "<td align=\"right\">" + df.format(balance + interest + instal) + "</td>";
                        sched += "</tr>";
                        total1 = total1 + instal;
                        total2 = total2 + interest;
                        balance = balance + interest + instal;
                        // count1 is never reset, so the inner loop writes balacomp rows and leaves
                        // counter at period + 1, which also ends the outer loop.
                        count1++;
                        counter++;
                        interest = 0.0;
                    } while (count1 <= balacomp);
                }

                // Rows of full groups are written here; interest is nonzero only on a group's last
                // row because it is zeroed after every row.
                if (counter <= fullcomp * yearlyinstalments / yearlycompounding) {
                    sched += "<tr>";
                    sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                    sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                    sched += "<td align=\"right\">" + df.format(instal) + "</td>";
                    sched += "<td align=\"right\">" + df.format(balance + instal) + "</td>";
                    sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                    sched += "<td align=\"right\">" + df.format(balance + interest + instal) + "</td>";
                    sched += "</tr>";
                    total1 = total1 + instal;
                    total2 = total2 + interest;
                    balance = balance + interest + instal;
                    counter++;
                    interest = 0.0;
                }
            } while (counter <= period);
            // The totals row puts the deposits under the Deposit column and the interest under the
            // Interest column, matching the header order.
            sched += "<tr>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + "Total" + "</td>";
            sched += "<td align=\"right\">" + df.format(total1) + "</td>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + df.format(total2) + "</td>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "</tr>";
            sched += "</table></HTML>";
            rd_sched.loadDataWithBaseURL(null, sched, "text/html", "utf-8", null);
        }
        else
        {
            // m is the rate per compounding period and n the compounding periods per deposit; n
            // comes from integer division and is then widened to double, so 12 / 4 gives 3.0.
            m = intrate / yearlycompounding; 
            double n = yearlycompounding / yearlyinstalments;
            counter = 1; balance = 0.0; totint = 0.0 ; totinst = 0.0; product = 0.0;
            int inscount = 1; 
            double instalment;
            do {

                // The first row always takes a deposit, and resetting inscount to 0 before its
                // increment makes later deposits fall every n rows: rows 1, 4, 7 and so on for n =
                // 3, at the start of each deposit period.
                if (inscount == n || counter == 1) {
                    instalment = instal;
                    totinst = totinst + instal;
                    inscount = 0;
                }
                else
                {
                    instalment = 0;
                } 
                // A deposit earns interest in the row it is made, and product stays 0 in this
                // branch, so interest is (balance + deposit) times m; a first row of 1000 at 12%
                // compounded monthly gives 10.00.
                interest = (balance + product + instalment) * m;
                totint  = totint + interest;
                product = 0.0;
                sched += "<tr>";
                sched += "<td align=\"right\">" + String.valueOf(counter) + "</td>";
                sched += "<td align=\"right\">" + df.format(balance) + "</td>";
                sched += "<td align=\"right\">" + df.format(instalment) + "</td>";
                sched += "<td align=\"right\">" + df.format(balance + instalment) + "</td>";
                sched += "<td align=\"right\">" + df.format(interest) + "</td>";
                sched += "<td align=\"right\">" + df.format(balance + interest + instalment) + "</td>";
                sched += "</tr>";
                balance = balance + interest + instalment;
                // The row count is period * yearlycompounding / yearlyinstalments, the compounding
                // periods in the term, so 4 quarterly deposits with monthly compounding give 12
                // rows.
                counter++;
                inscount++;
            } while (counter <=  period * yearlycompounding / yearlyinstalments);

            sched += "<tr>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + "Total" + "</td>";
            sched += "<td align=\"right\">" + df.format(totinst) + "</td>";
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "<td align=\"right\">" + df.format(totint) + "</td>";            
            sched += "<td align=\"right\">" + "" + "</td>";
            sched += "</tr>";
            sched += "</table></HTML>";
            rd_sched.loadDataWithBaseURL(null, sched, "text/html", "utf-8", null);
        }

        // Save the schedule in a file
        try {
            File path = getApplicationContext().getFilesDir();
            // Writes into the app's internal files directory, replacing any earlier RDReport.html
            // because the stream is opened without append.
            File file = new File(path, "/RDReport.html");
            FileOutputStream stream = new FileOutputStream(file);
            try {
                // The finally block closes the stream even if the write throws; either failure
                // reaches the catch and shows the error toast.
                stream.write(sched.getBytes());
            } finally {
                stream.close();
            }

            // Inform user about saving
            CharSequence text1 = "Schedule saved in " + path + "/RDReport.html";
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getApplicationContext(), text1, duration);
            toast.show();
        } catch (IOException e) {
            // Inform user about saving error
            CharSequence text1 = "RDReport.html could not be created!" ;
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getApplicationContext(), text1, duration);
            toast.show();
        }
    }
}
