/*
 * Recurring-deposit calculator screen: from three of instalment amount, annual rate, number of
 * instalments and maturity value it solves for the fourth, or hands all four to RDSchedule. Two
 * spinners give instalment and compounding frequency, which every handler turns into counts per
 * year by matching label text. Each calculator reads the same EditText fields, returns silently on
 * blank ones, rejects non-positive values with a toast, and evaluates one shared factor: the
 * maturity value of one unit paid per instalment. Term and rate have no closed form, so those
 * handlers step the unknown upward until the target is reached.
 */
package com.altenex.interestingcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Holds no fields; all state lives in the layout's views, so each handler re-reads every input
 * with findViewById on every click and writes its single result back into the field it solves for.
 */
public class RD_Section extends AppCompatActivity {
    /**
     * Populates both spinners. Their label strings must stay identical to the literals the
     * handlers compare with equals(); a renamed label would leave the per-year count at zero and
     * the calculators would stop at the selection toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rd__section);
        // Each label maps to a count per year in the handlers: Days 360, Months 12, Quarters 4,
        // Half Years 2, Years 1, so a year is taken as 360 days.
        String[ ] rdperiodicity = {"Days", "Months","Quarters","Half Years","Years"};
        ArrayAdapter<String> periodicityAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, rdperiodicity);
        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner4) ;
        periodicitySpinner.setAdapter(periodicityAdapter);
        periodicitySpinner.setSelection(1);//default selected element is Months

        // Mapped the same way as the periodicity labels, Daily to 360 down to Yearly to 1, so
        // matching positions in the two spinners mean the same frequency.
        String[ ] rdcomp = {"Daily", "Monthly","Quarterly","Half Yearly","Yearly"};
        ArrayAdapter<String> compoundingAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, rdcomp);
        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner5) ;
        compoundingSpinner.setAdapter(compoundingAdapter);
        compoundingSpinner.setSelection(1);//default selected element is Monthly
    }

    /**
     * Click handler that solves for the maturity value and writes it to the rdmaturity field,
     * clearing that field whenever a check fails.
     */
    public void calculateRDMaturityValue( View v){
        double principal;
        double intrate;
        int period;
        // Stay zero unless the selected spinner text matches one of the literals below; zero is
        // what triggers the selection toast.
        int yearlycompounding=0;
        int yearlyinstalments=0;
        EditText principal_text = (EditText) findViewById(R.id.rdprincipal);
        // An empty field, or one holding only a sign or point, silently aborts the calculation with
        // no toast. Other non-numeric text is not caught here and throws from the parse call.
        if (!principal_text.getText().toString().matches("-?\\.?")) {
            principal = Double.parseDouble(principal_text.getText().toString());
        } else return;

        EditText intrate_text = (EditText) findViewById(R.id.rdintrate);
        if (!intrate_text.getText().toString().matches("-?\\.?")) {
            // Dividing by 100 turns an entered percentage such as 12 into the fraction 0.12 that
            // every formula below expects.
            intrate = (Double.parseDouble(intrate_text.getText().toString())) / 100;
        } else return;

        EditText period_text = (EditText) findViewById(R.id.rdperiod);
        // Period is a whole count of instalments, not years, so text with a decimal point throws
        // NumberFormatException from parseInt.
        if (!period_text.getText().toString().matches("-?\\.?"))
            period = Integer.parseInt(period_text.getText().toString());
        else return;

        EditText maturity_text= (EditText) findViewById(R.id.rdmaturity);

        Spinner spinner = (Spinner) findViewById(R.id.spinner4);
        String periodicitytext=spinner.getSelectedItem().toString();
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner5);
        String compoundingtext=spinner2.getSelectedItem().toString();

        // Placeholder; each failing check replaces it with a toast carrying its own message.
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        // Independent ifs: at most one label can match, so their order does not matter, and blank
        // text falls back to 12 as if monthly.
        if (compoundingtext.equals("Daily")) yearlycompounding=360;
        if (compoundingtext.equals("Monthly")) yearlycompounding=12;
        if (compoundingtext.equals("Quarterly")) yearlycompounding=4;
        if (compoundingtext.equals("Half Yearly")) yearlycompounding=2;
        if (compoundingtext.equals("Yearly")) yearlycompounding=1;
        if (compoundingtext.equals("")) yearlycompounding=12;

        if (periodicitytext.equals("Days")) yearlyinstalments=360;
        if (periodicitytext.equals("Months")) yearlyinstalments=12;
        if (periodicitytext.equals("Quarters")) yearlyinstalments=4;
        if (periodicitytext.equals("Half Years")) yearlyinstalments=2;
        if (periodicitytext.equals("Years")) yearlyinstalments=1;
        if (periodicitytext.equals("")) yearlyinstalments=12;

        // With the labels set in onCreate every selection matches, so this trips only when the
        // spinner text equals none of the literals above.
        if (yearlycompounding==0 || yearlyinstalments==0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;
        }

        // Checks run in a fixed order and only the first failing one is reported; each clears the
        // result field so no stale value stays on screen.
        if (principal<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;
        }

        if (intrate<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Intrest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;
        }

        if (period<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Term!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;
        }

        // Deposits inside one compounding period earn simple interest, and the period totals then
        // compound. With the counts 360, 12, 4, 2 and 1 the ratio always divides exactly (360/12 =
        // 30, 12/4 = 3), so the integer division below loses nothing.
        if (yearlyinstalments>=yearlycompounding) {  /*instalments at least as frequent as compounding*/
            double rateperinstalment=intrate/yearlyinstalments;
            double totalinstalmentvalue = 0.0;
            // fullcomp counts whole compounding periods covered by the instalments and balacomp
            // the instalments left over. Example: monthly instalments, quarterly compounding,
            // period 7 gives 3 instalments per period, fullcomp 2, balacomp 1.
            int fullcomp=period/(yearlyinstalments/yearlycompounding);
            int balacomp=period-(yearlyinstalments/yearlycompounding)*fullcomp;
            double fullcompinstalmentbalanceMatValue=0.0;
            if (fullcomp>0){
                double instalmentspercomp= (double) yearlyinstalments/yearlycompounding;
                // Value at the end of one compounding period of m unit deposits paid at the start
                // of each instalment period: the j-th from last earns j periods of simple
                // interest, and summing j = 1..m gives m + r*m(m+1)/2. With m = 3 and r = 0.01
                // this is 3.06.
                double fullcompvalue=instalmentspercomp+(1+instalmentspercomp)*instalmentspercomp*0.5*rateperinstalment;
                fullcompinstalmentbalanceMatValue=fullcompvalue;
                // Each further period compounds the running balance by one period's rate and adds
                // a fresh period's deposits. For the example, 3.06*1.03 + 3.06 = 6.2118.
                for (int i=2;i<=fullcomp;i++)
                    fullcompinstalmentbalanceMatValue=fullcompinstalmentbalanceMatValue*(1+intrate/yearlycompounding)+fullcompvalue;
            }
            // Leftover instalments: the balance earns simple interest for balacomp instalment
            // periods and the new deposits are summed as above. Example: 6.2118*1.01 + 1 + 0.01 =
            // 7.283918, so 1000 a month at 12% gives about 7283.92.
            if (balacomp>0) totalinstalmentvalue = fullcompinstalmentbalanceMatValue * (1 + rateperinstalment * balacomp) + balacomp + balacomp * (balacomp + 1) * 0.5 * rateperinstalment;
            else totalinstalmentvalue = fullcompinstalmentbalanceMatValue;
            // The factor stays in units of one deposit until this last step, which is what lets
            // the deposit handler divide by the same factor instead.
            totalinstalmentvalue=totalinstalmentvalue*principal;
            maturity_text.setText(String.valueOf(totalinstalmentvalue));
        }

        else { /* compounding more frequent than instalments: each deposit is compounded separately*/
            double ratepercomp=intrate/yearlycompounding;
            // Each deposit grows by g = (1 + rate/compoundings)^(compoundings per instalment) per
            // instalment period. Starting at g and repeating total = (total+1)*g sums g^1 through
            // g^period. Example: quarterly deposits, monthly compounding, 12%: g = 1.01^3 =
            // 1.030301, and period 2 gives (g+1)*g, about 2.0918.
            double totalinstalmentvalue=Math.pow((1+ratepercomp),((double) yearlycompounding /yearlyinstalments));
            for (int i = 2; i <= period; i++) {
                // The next deposit is added before the growth step, so every deposit, the last
                // included, compounds for at least one full instalment period.
                totalinstalmentvalue++;
                totalinstalmentvalue = totalinstalmentvalue * Math.pow((1+ratepercomp),((double) yearlycompounding /yearlyinstalments));
            }
            totalinstalmentvalue=totalinstalmentvalue*principal;
            maturity_text.setText(String.valueOf(totalinstalmentvalue));
        }
    }

    /**
     * Solves for the instalment amount as maturity divided by the same unit factor the maturity
     * handler multiplies by. The deposit field is only looked up, never parsed, because it is the
     * output; every failed check clears it.
     */
    public void calculateRDDeposit( View v){
        double principal;
        double intrate;
        int period;
        double maturity;
        int yearlycompounding=0;
        int yearlyinstalments=0;
        EditText principal_text = (EditText) findViewById(R.id.rdprincipal);

        EditText intrate_text = (EditText) findViewById(R.id.rdintrate);
        if (!intrate_text.getText().toString().matches("-?\\.?")) {
            intrate = (Double.parseDouble(intrate_text.getText().toString())) / 100;
        } else return;

        EditText period_text = (EditText) findViewById(R.id.rdperiod);
        if (!period_text.getText().toString().matches("-?\\.?"))
            period = Integer.parseInt(period_text.getText().toString());
        else return;

        EditText maturity_text= (EditText) findViewById(R.id.rdmaturity);
        // Maturity is an input here, so a blank maturity field aborts silently like the other
        // inputs.
        if (!maturity_text.getText().toString().matches("-?\\.?")) {
            maturity = Double.parseDouble(maturity_text.getText().toString());
        } else return;

        Spinner spinner = (Spinner) findViewById(R.id.spinner4);
        String periodicitytext=spinner.getSelectedItem().toString();
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner5);
        String compoundingtext=spinner2.getSelectedItem().toString();

        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        if (compoundingtext.equals("Daily")) yearlycompounding=360;
        if (compoundingtext.equals("Monthly")) yearlycompounding=12;
        if (compoundingtext.equals("Quarterly")) yearlycompounding=4;
        if (compoundingtext.equals("Half Yearly")) yearlycompounding=2;
        if (compoundingtext.equals("Yearly")) yearlycompounding=1;
        if (compoundingtext.equals("")) yearlycompounding=12;

        if (periodicitytext.equals("Days")) yearlyinstalments=360;
        if (periodicitytext.equals("Months")) yearlyinstalments=12;
        if (periodicitytext.equals("Quarters")) yearlyinstalments=4;
        if (periodicitytext.equals("Half Years")) yearlyinstalments=2;
        if (periodicitytext.equals("Years")) yearlyinstalments=1;
        if (periodicitytext.equals("")) yearlyinstalments=12;

        if (yearlycompounding==0 || yearlyinstalments==0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        // Same checks as the maturity handler in a different order, with maturity taking the place
        // of the deposit amount.
        if (period<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Term!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        if (intrate<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Intrest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        if (maturity<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Maturity Value!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        // This factor computation matches calculateRDMaturityValue line for line; both must change
        // together or solving for the deposit stops inverting the maturity calculation.
        if (yearlyinstalments>=yearlycompounding) {  /*instalments at least as frequent as compounding*/
            double rateperinstalment=intrate/yearlyinstalments;
            double totalinstalmentvalue = 0.0;
            int fullcomp=period/(yearlyinstalments/yearlycompounding);
            int balacomp=period-(yearlyinstalments/yearlycompounding)*fullcomp;
            double fullcompinstalmentbalanceMatValue=0.0;
            if (fullcomp>0){
                double instalmentspercomp= (double) yearlyinstalments/yearlycompounding;
                double fullcompvalue=instalmentspercomp+(1+instalmentspercomp)*instalmentspercomp*0.5*rateperinstalment;
                fullcompinstalmentbalanceMatValue=fullcompvalue;
                for (int i=2;i<=fullcomp;i++)
                    fullcompinstalmentbalanceMatValue=fullcompinstalmentbalanceMatValue*(1+intrate/yearlycompounding)+fullcompvalue;
            }
            if (balacomp>0) totalinstalmentvalue = fullcompinstalmentbalanceMatValue * (1 + rateperinstalment * balacomp) + balacomp + balacomp * (balacomp + 1) * 0.5 * rateperinstalment;
            else totalinstalmentvalue = fullcompinstalmentbalanceMatValue;
            // Dividing inverts the maturity handler's final scaling. Example: a target of 7283.918
            // with the monthly-instalment, quarterly-compounding 12% case over 7 instalments gives
            // 7283.918 / 7.283918 = 1000.
            principal= maturity/totalinstalmentvalue;
        }

        else { /* compounding more frequent than instalments: each deposit is compounded separately*/
            double ratepercomp=intrate/yearlycompounding;
            double totalinstalmentvalue=Math.pow((1+ratepercomp),((double) yearlycompounding /yearlyinstalments));
            for (int i = 2; i <= period; i++) {
                totalinstalmentvalue++;
                totalinstalmentvalue = totalinstalmentvalue * Math.pow((1+ratepercomp),((double) yearlycompounding /yearlyinstalments));
            }
            principal= maturity/totalinstalmentvalue;
        }
        principal_text.setText(String.valueOf(principal));
    }

    /**
     * Solves for the number of instalments by trial: it tries counts 1, 2, 3 and so on and stops
     * at the first whose maturity reaches the target, so the answer is rounded up to a whole
     * instalment, hence the approximate-result toast. The period field is only the output here.
     */
    public void calculateRDTerm( View v){
        double principal;
        double intrate;
        int period = 0;
        double maturity;
        int yearlycompounding=0;
        int yearlyinstalments=0;
        // Set once a trial count reaches the target maturity; it is the only exit from either
        // search loop.
        boolean crossed = false;

        EditText principal_text = (EditText) findViewById(R.id.rdprincipal);
        if (!principal_text.getText().toString().matches("-?\\.?")) {
            principal = Double.parseDouble(principal_text.getText().toString());
        } else return;

        EditText intrate_text = (EditText) findViewById(R.id.rdintrate);
        if (!intrate_text.getText().toString().matches("-?\\.?")) {
            intrate = (Double.parseDouble(intrate_text.getText().toString())) / 100;
        } else return;

        EditText period_text = (EditText) findViewById(R.id.rdperiod);

        EditText maturity_text= (EditText) findViewById(R.id.rdmaturity);
        if (!maturity_text.getText().toString().matches("-?\\.?")) {
            maturity = Double.parseDouble(maturity_text.getText().toString());
        } else return;

        Spinner spinner = (Spinner) findViewById(R.id.spinner4);
        String periodicitytext=spinner.getSelectedItem().toString();
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner5);
        String compoundingtext=spinner2.getSelectedItem().toString();

        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        if (compoundingtext.equals("Daily")) yearlycompounding=360;
        if (compoundingtext.equals("Monthly")) yearlycompounding=12;
        if (compoundingtext.equals("Quarterly")) yearlycompounding=4;
        if (compoundingtext.equals("Half Yearly")) yearlycompounding=2;
        if (compoundingtext.equals("Yearly")) yearlycompounding=1;
        if (compoundingtext.equals("")) yearlycompounding=12;

        if (periodicitytext.equals("Days")) yearlyinstalments=360;
        if (periodicitytext.equals("Months")) yearlyinstalments=12;
        if (periodicitytext.equals("Quarters")) yearlyinstalments=4;
        if (periodicitytext.equals("Half Years")) yearlyinstalments=2;
        if (periodicitytext.equals("Years")) yearlyinstalments=1;
        if (periodicitytext.equals("")) yearlyinstalments=12;

        if (yearlycompounding==0 || yearlyinstalments==0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        if (principal<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        if (intrate<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Intrest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        if (maturity<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Maturity Value!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        // One instalment already yields more than the deposit amount, so without this check any
        // target at or below it would end the search at 1 instead of being rejected.
        if (maturity<=principal) {
            toast = Toast.makeText(getApplicationContext(), "Maturity Value should be greater than Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        if (yearlyinstalments>=yearlycompounding) {  /*instalments at least as frequent as compounding*/
            // Each pass rebuilds the whole factor for i instalments with the maturity handler's
            // formula. The loop always ends: with a positive rate the factor for i instalments
            // exceeds i, so i stays at or below maturity/principal rounded up; 1000 per instalment
            // toward 7000 stops by i = 7.
            int i = 1;
            do
            {
                double rateperinstalment=intrate/yearlyinstalments;
                double totalinstalmentvalue = 0.0;
                int fullcomp=i/(yearlyinstalments/yearlycompounding);
                int balacomp=i-(yearlyinstalments/yearlycompounding)*fullcomp;
                double fullcompinstalmentbalanceMatValue=0.0;
                if (fullcomp>0){
                    double instalmentspercomp= (double) yearlyinstalments/yearlycompounding;
                    double fullcompvalue=instalmentspercomp+(1+instalmentspercomp)*instalmentspercomp*0.5*rateperinstalment;
                    fullcompinstalmentbalanceMatValue=fullcompvalue;
                    for (int j=2;j<=fullcomp;j++)
                        fullcompinstalmentbalanceMatValue=fullcompinstalmentbalanceMatValue*(1+intrate/yearlycompounding)+fullcompvalue;
                }
                // No balacomp test here, unlike the other handlers: with balacomp 0 the expression
                // reduces to the balance times 1 plus zeros, so both cases share one line.
                totalinstalmentvalue = fullcompinstalmentbalanceMatValue * (1 + rateperinstalment * balacomp) + balacomp + (balacomp+1) * balacomp * 0.5 * rateperinstalment;
                // The first count whose value is at least the target wins, which is how the exact
                // term gets rounded up.
                if (totalinstalmentvalue*principal >= maturity) {
                    crossed = true;
                } else {
                    i = i + 1;
                }
            } while (!crossed);
            period=i;
            period_text.setText(String.valueOf(period));
            toast = Toast.makeText(getApplicationContext(), "Deposit Period calculated is Approximate only!", Toast.LENGTH_SHORT);
            toast.show();
        }

        else { /* compounding more frequent than instalments: each deposit is compounded separately*/
            // Same search over counts using the per-deposit compounding branch; growth per
            // instalment does not depend on i, so compsperinstalment is computed once outside the
            // loop.
            int i = 1;
            double compsperinstalment=((double) yearlycompounding /yearlyinstalments);
            do
            {
                double ratepercomp=intrate/yearlycompounding;
                double totalinstalmentvalue=Math.pow((1+ratepercomp),compsperinstalment);
                for (int j=2;j<=i;j++)
                {
                    totalinstalmentvalue=totalinstalmentvalue+1;
                    totalinstalmentvalue=totalinstalmentvalue*Math.pow((1+ratepercomp),compsperinstalment);
                }
                if (totalinstalmentvalue*principal >= maturity) {
                    crossed = true;
                } else {
                    i = i + 1;
                }
            } while (!crossed);
            period=i;
            period_text.setText(String.valueOf(period));
            toast = Toast.makeText(getApplicationContext(), "Deposit Period calculated is Approximate only!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Solves for the annual rate by scanning upward from 0.001% until the factor for the given
     * term, times the instalment amount, reaches the target maturity, then shows that rate as a
     * percentage. The rate field is only the output and every failed check clears it.
     */
    public void calculateRDInterestRate( View v){
        double principal;
        double intrate;
        int period;
        double maturity;
        int yearlycompounding=0;
        int yearlyinstalments=0;
        boolean crossed = false;

        EditText principal_text = (EditText) findViewById(R.id.rdprincipal);
        if (!principal_text.getText().toString().matches("-?\\.?")) {
            principal = Double.parseDouble(principal_text.getText().toString());
        } else return;

        EditText intrate_text = (EditText) findViewById(R.id.rdintrate);

        EditText period_text = (EditText) findViewById(R.id.rdperiod);
        if (!period_text.getText().toString().matches("-?\\.?"))
            period = Integer.parseInt(period_text.getText().toString());
        else return;

        EditText maturity_text= (EditText) findViewById(R.id.rdmaturity);
        if (!maturity_text.getText().toString().matches("-?\\.?")) {
            maturity = Double.parseDouble(maturity_text.getText().toString());
        } else return;

        Spinner spinner = (Spinner) findViewById(R.id.spinner4);
        String periodicitytext=spinner.getSelectedItem().toString();
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner5);
        String compoundingtext=spinner2.getSelectedItem().toString();

        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        if (compoundingtext.equals("Daily")) yearlycompounding=360;
        if (compoundingtext.equals("Monthly")) yearlycompounding=12;
        if (compoundingtext.equals("Quarterly")) yearlycompounding=4;
        if (compoundingtext.equals("Half Yearly")) yearlycompounding=2;
        if (compoundingtext.equals("Yearly")) yearlycompounding=1;
        if (compoundingtext.equals("")) yearlycompounding=12;

        if (periodicitytext.equals("Days")) yearlyinstalments=360;
        if (periodicitytext.equals("Months")) yearlyinstalments=12;
        if (periodicitytext.equals("Quarters")) yearlyinstalments=4;
        if (periodicitytext.equals("Half Years")) yearlyinstalments=2;
        if (periodicitytext.equals("Years")) yearlyinstalments=1;
        if (periodicitytext.equals("")) yearlyinstalments=12;

        if (yearlycompounding==0 || yearlyinstalments==0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        if (principal<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        if (period<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Term!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        if (maturity<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Maturity Value!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        // If maturity could be at most the deposits' total, the scan would end at its starting
        // rate. This check excludes that case.
        if (maturity<=principal*period) {
            toast = Toast.makeText(getApplicationContext(), "Maturity Value should be greater than total Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        if (yearlyinstalments>=yearlycompounding) {  /*instalments at least as frequent as compounding*/
            // pintrate is an annual fraction, so 0.00001 is 0.001% a year. Each pass rebuilds the
            // whole factor at the current trial rate with the maturity handler's formula.
            double pintrate=0.00001;
            do
            {
                double rateperinstalment=pintrate/yearlyinstalments;
                double totalinstalmentvalue = 0.0;
                int fullcomp=period/(yearlyinstalments/yearlycompounding);
                int balacomp=period-(yearlyinstalments/yearlycompounding)*fullcomp;
                double fullcompinstalmentbalanceMatValue=0.0;
                if (fullcomp>0){
                    double instalmentspercomp= (double) yearlyinstalments/yearlycompounding;
                    double fullcompvalue=instalmentspercomp+(1+instalmentspercomp)*instalmentspercomp*0.5*rateperinstalment;
                    fullcompinstalmentbalanceMatValue=fullcompvalue;
                    for (int j=2;j<=fullcomp;j++)
                        fullcompinstalmentbalanceMatValue=fullcompinstalmentbalanceMatValue*(1+pintrate/yearlycompounding)+fullcompvalue;
                }
                totalinstalmentvalue = fullcompinstalmentbalanceMatValue * (1 + rateperinstalment * balacomp) + balacomp + (balacomp+1) * balacomp * 0.5 * rateperinstalment;
                // The step adapts to the shortfall in currency: while the computed maturity is
                // more than 1000 short the rate rises by 0.0001 (0.01 percentage points), nearer
                // the target by 0.00001. The first rate reaching the target is kept, so the answer
                // can exceed the exact rate by up to one step.
                if (totalinstalmentvalue*principal >= maturity) {
                    crossed = true;
                }
                else if (maturity-totalinstalmentvalue*principal>1000)
                    pintrate = pintrate+0.0001;
                else
                    pintrate = pintrate+0.00001;
            } while (!crossed);
            intrate=pintrate;
            // Multiplied by 100 so the field shows a percentage, the same form that the other
            // handlers divide by 100 on input.
            intrate_text.setText(String.valueOf(100*intrate));
        }

        else { /* compounding more frequent than instalments: each deposit is compounded separately*/
            double pintrate=0.00001;
            // Per-deposit compounding branch of the same scan; only the factor formula differs,
            // and the growth exponent is fixed, so it is computed once.
            double compsperinstalment=(double) yearlycompounding/yearlyinstalments;
            do{
                double ratepercomp=pintrate/yearlycompounding;
                double totalinstalmentvalue=Math.pow((1+ratepercomp),compsperinstalment);
                for (int j=2;j<=period;j++)
                {
                    totalinstalmentvalue=totalinstalmentvalue+1;
                    totalinstalmentvalue=totalinstalmentvalue*Math.pow((1+ratepercomp),compsperinstalment);
                }
                if (totalinstalmentvalue*principal >= maturity) {
                    crossed = true;
                }
                else if (maturity-totalinstalmentvalue*principal>1000)
                    pintrate = pintrate+0.0001;
                else
                    pintrate = pintrate+0.00001;
            } while (!crossed);
            intrate=pintrate;
            intrate_text.setText(String.valueOf(100*intrate));
        }
    }

    /**
     * Clears all four fields and returns focus to the deposit amount; the spinner selections are
     * left as they are.
     */
    public void resetrdvalues(View v){
        EditText principal_text = (EditText) findViewById(R.id.rdprincipal);
        principal_text.setText("");
        EditText intrate_text = (EditText) findViewById(R.id.rdintrate);
        intrate_text.setText("");
        EditText period_text = (EditText) findViewById(R.id.rdperiod);
        period_text.setText("");
        EditText maturity_text= (EditText) findViewById(R.id.rdmaturity);
        maturity_text.setText("");
        principal_text.requestFocus();
    }

    /**
     * Sends the current inputs to RDSchedule. All four fields must be filled, maturity included,
     * or the method returns with no message; values go out exactly as parsed, without the sign or
     * selection checks that the calculators run.
     */
    public void showrdschedule( View v){
        double principal;
        double intrate;
        int period;
        double maturity;
        int yearlycompounding=0;
        int yearlyinstalments=0;
        EditText principal_text = (EditText) findViewById(R.id.rdprincipal);
        if (!principal_text.getText().toString().matches("-?\\.?")) {
            principal = Double.parseDouble(principal_text.getText().toString());
        } else return;

        EditText intrate_text = (EditText) findViewById(R.id.rdintrate);
        if (!intrate_text.getText().toString().matches("-?\\.?")) {
            intrate = (Double.parseDouble(intrate_text.getText().toString())) / 100;
        } else return;

        EditText period_text = (EditText) findViewById(R.id.rdperiod);
        if (!period_text.getText().toString().matches("-?\\.?"))
            period = Integer.parseInt(period_text.getText().toString());
        else return;

        EditText maturity_text= (EditText) findViewById(R.id.rdmaturity);
        if (!maturity_text.getText().toString().matches("-?\\.?")) {
            maturity = Double.parseDouble(maturity_text.getText().toString());
        } else return;

        Spinner spinner = (Spinner) findViewById(R.id.spinner4);
        String periodicitytext=spinner.getSelectedItem().toString();
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner5);
        String compoundingtext=spinner2.getSelectedItem().toString();


        // Same label-to-count mapping as the calculators in a different order; an unmatched label
        // leaves 0, which is passed on unchanged.
        if (compoundingtext.equals("Monthly")) yearlycompounding=12;
        if (compoundingtext.equals("Quarterly")) yearlycompounding=4;
        if (compoundingtext.equals("Half Yearly")) yearlycompounding=2;
        if (compoundingtext.equals("Yearly")) yearlycompounding=1;
        if (compoundingtext.equals("Daily")) yearlycompounding=360;
        if (compoundingtext.equals("")) yearlycompounding=12;

        if (periodicitytext.equals("Months")) yearlyinstalments=12;
        if (periodicitytext.equals("Quarters")) yearlyinstalments=4;
        if (periodicitytext.equals("Half Years")) yearlyinstalments=2;
        if (periodicitytext.equals("Years")) yearlyinstalments=1;
        if (periodicitytext.equals("Days")) yearlyinstalments=360;
        if (periodicitytext.equals("")) yearlyinstalments=12;

        // The putExtra overloads fix the types: doubles for principal, intrate and maturity, ints
        // for the rest. intrate goes out as the fraction, not the percentage typed in.
        Intent intent= new Intent(this, RDSchedule.class);
        intent.putExtra("principal",principal);
        intent.putExtra("intrate",intrate);
        intent.putExtra("period",period);
        intent.putExtra("maturity",maturity);
        intent.putExtra("yearlycompounding",yearlycompounding);
        intent.putExtra("yearlyinstalments",yearlyinstalments);
        startActivity(intent);
    }

}
