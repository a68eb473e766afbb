/*
 * Loan calculator screen. onCreate fills the instalment-frequency and compounding-frequency
 * spinners. Each button handler reads the principal, interest, period and instalment fields, maps
 * the two spinner labels to counts per year, validates them, and solves for the one missing value,
 * writing it back into its field. The solvers share one present-value model that gives the value
 * of the whole run of instalments per unit of instalment. Instalment and principal follow from
 * that factor directly, while rate and period are found by stepping searches. No state is kept
 * between calls: every handler looks up its views by id, so the spinners must have their adapters
 * from onCreate before any handler runs.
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

import java.text.DecimalFormat;

/**
 * Each handler is public void with a single View parameter, the form Android requires for click
 * methods named in a layout. The handlers rely on the ids principal, interest, period, instalment,
 * spinner and spinner1 in loan_section.
 */
public class LoanActivity extends AppCompatActivity {
    /**
     * The content view must be set before findViewById, which returns null until then. Every
     * handler matches the label text word for word, so a label changed here must also change in
     * those if-chains, or its count stays 0 and the selection toast fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_section);

        // For Loan Periodicity
        String[] periodicity = {"Months","Quarters","Half Years","Years"};
        // The array order only fixes the spinner positions; handlers compare the selected label's
        // text, not its position.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, periodicity);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(stringArrayAdapter);

        // FOR LOAN COMPOUNDING
        String[] compounding = {"Monthly","Quarterly","Half Yearly","Yearly"};
        ArrayAdapter<String> stringArrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, compounding);
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(stringArrayAdapter1);

    }

    // Calculate Loan Instalment
    public void calculateInstalment(View view){

        // get values from UI
        EditText principal_text = (EditText) findViewById(R.id.principal);
        // Solves for the instalment: the principal divided by the present value of one unit paid
        // at each of period instalments. The interest field holds a percentage, so 12 becomes
        // 0.12. The checks run spinners first, then principal, rate and period, and each failure
        // clears the instalment field before returning.
        if (principal_text.getText().toString().matches("-?\\.?"))
            return;
        // Empty fields, or ones holding only a sign or point, return silently. Other non-numeric
        // text is not caught here. The period must parse as an int.
        double principal = Double.parseDouble(principal_text.getText().toString());
        EditText intrate_text = (EditText) findViewById(R.id.interest);
        if (intrate_text.getText().toString().matches("-?\\.?"))
            return;
        double intrate = Double.parseDouble(intrate_text.getText().toString())/100;
        EditText period_text = (EditText) findViewById(R.id.period);
        if (period_text.getText().toString().matches("-?\\.?"))
            return;
        int period = Integer.parseInt(period_text.getText().toString());
        EditText instal_text = (EditText) findViewById(R.id.instalment);
        Spinner spinner = (Spinner )findViewById(R.id.spinner);
        String periodicitytext = spinner.getSelectedItem().toString();
        Spinner spinner1 = (Spinner )findViewById(R.id.spinner1);
        String compoundingtext = spinner1.getSelectedItem().toString();
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // assign generic numeric for compounding
        int yearlycompounding = 0;
        int yearlyinstalments = 0;

        // Each label sets its count per year. The chains are not else-linked, but the labels
        // differ, so at most one branch fires. An empty label defaults to 12, and any other
        // unknown label leaves 0.
        if (compoundingtext.equals("Monthly"))
            yearlycompounding = 12;
        if (compoundingtext.equals("Quarterly"))
            yearlycompounding = 4;
        if (compoundingtext.equals("Half Yearly"))
            yearlycompounding = 2;
        if (compoundingtext.equals("Yearly"))
            yearlycompounding = 1;
        if (compoundingtext.equals(""))
            yearlycompounding = 12;

        if (periodicitytext.equals("Months"))
            yearlyinstalments = 12;
        if (periodicitytext.equals("Quarters"))
            yearlyinstalments = 4;
        if (periodicitytext.equals("Half Years"))
            yearlyinstalments = 2;
        if (periodicitytext.equals("Years"))
            yearlyinstalments = 1;
        if (periodicitytext.equals(""))
            yearlyinstalments = 12;

        // Both periodicity and compounding interval must be selected
        if (yearlycompounding==0 || yearlyinstalments==0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            instal_text.setText("");
            return;
        }

        // Rejecting non-positive values keeps the factor meaningful. For example, period 0 leaves
        // total1 at 0, and the division below would give Infinity.
        if(principal <=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Principal Amount!", Toast.LENGTH_SHORT);
            toast.show();
            instal_text.setText("");
            return;
        }
        else if(intrate<=0){
            toast = Toast.makeText(getApplicationContext(), "Invalid Interest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            instal_text.setText("");
            return;
        }

        else if(period<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Period!", Toast.LENGTH_SHORT);
            toast.show();
            instal_text.setText("");
            return;
        }

        double m;
        double x;
        double l;
        double total1;
        double a;
        double instal1;
        double m1;
        double n;
        int fullcomp;

        // This branch handles instalments at least as frequent as compounding. With the fixed
        // labels, every such pair divides evenly (12/4=3, 12/1=12, 4/2=2), so integer division
        // gives the exact number of instalments in one compounding period.
        if ((yearlyinstalments>=yearlycompounding))
        {
            // m is the simple rate per instalment and a is the compound rate per compounding
            // period. At 12% with monthly instalments and quarterly compounding, m = 0.01 and a =
            // 0.03.
            m = intrate/yearlyinstalments;
            a = intrate/yearlycompounding;
            // fullcomp counts the whole compounding periods covered, and n counts the instalments
            // left over. Period 10 with x = 3 gives fullcomp 3 and n 1.
            fullcomp = (period / (yearlyinstalments/yearlycompounding));
            n = period-((yearlyinstalments/yearlycompounding))*fullcomp;
            total1=0;
            x = yearlyinstalments/yearlycompounding;

            // Value at its start of one full compounding period of unit instalments. Instalment k
            // of x earns simple interest for x-k intervals; these sum to x(x-1)/2 times m, and the
            // total is then discounted by 1+a. With x = 3, m = 0.01 and a = 0.03 this is
            // 3.03/1.03, about 2.9417.
            l = ((x * (x-1))/2 *m + x)/(1+a) ;

            // Leftover instalments are accumulated the same way over their own n intervals. They
            // are discounted by simple interest 1+n*m across that part period and by compounding
            // across the fullcomp whole periods before it; for n = 1 this is 1/1.01/1.03^fullcomp.
            if (n>0) {
                m1 = n + ((n * (n - 1)) / 2) * m;
                m1 = m1 / (1 + n * m) / Math.pow(1 + a, fullcomp);
                total1 = total1 + m1;
            }
            // The first whole period is already discounted once inside l. Each later pass divides
            // l by 1+a again, so whole period i adds the period value over (1+a)^i.
            if (fullcomp>0)
            {
                total1 = total1 + l;
            }
            for (int i = 2; i<= fullcomp;i++) {
                l = l/(1+ a);
                total1 = total1 + l;
            }
            // Example: 1000 over 3 monthly instalments at 12% compounded quarterly gives fullcomp
            // 1, n 0 and total1 about 2.9417, so the instalment is 339.93.
            instal1 = principal / total1;

            DecimalFormat df = new DecimalFormat("0.00");
            instal_text.setText(df.format(instal1));
            return;
        }

        // This branch handles compounding more often than instalments. m is the rate per
        // compounding period, and n is the whole number of compounding periods between
        // instalments, so each instalment is worth 1/(1+m)^n of the one before. At 10% compounded
        // half-yearly with yearly instalments, m = 0.05, n = 2 and the factor is 1/1.1025.
        m = intrate/yearlycompounding;
        n = yearlycompounding/yearlyinstalments;

        l = 1;
        total1 = 0;
        // total1 becomes the ordinary annuity factor. Continuing the example with period 2,
        // 0.90703 + 0.82270 = 1.72973, so a principal of 1000 needs instalments of about 578.12.
        for (int counter = 1; counter <= period; counter++)
        {
            l = l/Math.pow(1+m,n);
            total1 = total1 + l;
        }

        instal1 = principal/total1;
        DecimalFormat df = new DecimalFormat("0.00");
        instal_text.setText(df.format(instal1));
        return;
    }

    // Calculate Loan Principal
    public void calculatePrincipal(View view){
        // Inverse of calculateInstalment: the same factor is built from rate, period and spinner
        // counts, then multiplied by the instalment. The principal field is only written, and any
        // validation failure clears it. The checks run rate, period, then instalment; no principal
        // is read.
        EditText principal_text = (EditText) findViewById(R.id.principal);
        EditText instalment_text = (EditText) findViewById(R.id.instalment);
        if (instalment_text.getText().toString().matches("-?\\.?"))
            return;
        double instalment = Double.parseDouble(instalment_text.getText().toString());
        EditText intrate_text = (EditText) findViewById(R.id.interest);
        if (intrate_text.getText().toString().matches("-?\\.?"))
            return;
        double intrate = Double.parseDouble(intrate_text.getText().toString())/100;
        EditText period_text = (EditText) findViewById(R.id.period);
        if (period_text.getText().toString().matches("-?\\.?"))
            return;
        int period = Integer.parseInt(period_text.getText().toString());
        Spinner spinner = (Spinner )findViewById(R.id.spinner);
        String periodicitytext = spinner.getSelectedItem().toString();
        Spinner spinner1 = (Spinner )findViewById(R.id.spinner1);
        String compoundingtext = spinner1.getSelectedItem().toString();
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // assign generic numeric for compounding
        int yearlycompounding = 0;
        int yearlyinstalments = 0;

        if (compoundingtext.equals("Monthly"))
            yearlycompounding = 12;
        if (compoundingtext.equals("Quarterly"))
            yearlycompounding = 4;
        if (compoundingtext.equals("Half Yearly"))
            yearlycompounding = 2;
        if (compoundingtext.equals("Yearly"))
            yearlycompounding = 1;
        if (compoundingtext.equals(""))
            yearlycompounding = 12;

        if (periodicitytext.equals("Months"))
            yearlyinstalments = 12;
        if (periodicitytext.equals("Quarters"))
            yearlyinstalments = 4;
        if (periodicitytext.equals("Half Years"))
            yearlyinstalments = 2;
        if (periodicitytext.equals("Years"))
            yearlyinstalments = 1;
        if (periodicitytext.equals(""))
            yearlyinstalments = 12;

        // Both periodicity and compounding interval must be selected
        if (yearlycompounding==0 || yearlyinstalments==0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        if(intrate<=0){
            toast = Toast.makeText(getApplicationContext(), "Invalid Interest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        else if(period<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Period!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        else if(instalment<=0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Instalment Amount!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;
        }

        // For Balloon Method
        double m;
        double x;
        double l;
        double total1;
        double principal1;
        double m1;
        int n;
        int fullcomp;

        // Same factor as in calculateInstalment, with a written inline as
        // intrate/yearlycompounding. Here n is an int, so n*(n-1)/2 uses integer division, which
        // stays exact because n*(n-1) is always even.
        if ((yearlyinstalments>=yearlycompounding))
        {
            m = intrate/yearlyinstalments;
            fullcomp = (period / (yearlyinstalments/yearlycompounding));
            n = period-((yearlyinstalments/yearlycompounding))*fullcomp;
            total1=0;
            x = yearlyinstalments/yearlycompounding;

            l = ((x * (x-1))/2 *m + x)/(1+intrate/yearlycompounding) ;

            if (n>0) {
                m1 = n + ((n * (n - 1)) / 2) * m;
                m1 = m1 / (1 + n * m) / Math.pow(1 + intrate / yearlycompounding, fullcomp);
                total1 = total1 + m1;
            }
            if (fullcomp>0)
            {
                total1 = total1 + l;
            }
            for (int i = 2; i<= fullcomp;i++) {
                l = l/(1+intrate/yearlycompounding);
                total1 = total1 + l;
            }
            // Example: an instalment of 339.93 over 3 monthly instalments at 12% compounded
            // quarterly gives 2.9417 * 339.93, about 999.99. The gap from 1000 comes from the
            // instalment's rounding.
            principal1 = total1 * instalment;
            DecimalFormat df = new DecimalFormat("0.00");
            principal_text.setText(df.format(principal1));
            return;
        }
        // For Normal Instalment Payment

        m = intrate/yearlycompounding;
        n = yearlycompounding/yearlyinstalments;

        l = 1;
        total1 = 0;
        for (int counter = 1; counter <= period; counter++)
        {
            l = l/Math.pow(1+m,n);
            total1 = total1 + l;
        }
        // Example: an instalment of 578.12 with the half-yearly factor 1.72973 gives about 999.99.
        principal1 = total1 * instalment;
        DecimalFormat df = new DecimalFormat("0.00");
        principal_text.setText(df.format(principal1));
        return;
    }

    // Calculate Loan Interest Rate
    public void calculateInterestrate(View view) {
        // Solves for the yearly rate by trial. The rate is raised in small steps until the present
        // value of the entered instalments drops below the principal. The interest field is only
        // written, as a percentage with two decimals. A total of instalments below the principal
        // is rejected, since no positive rate could match it.
        EditText principal_text = (EditText) findViewById(R.id.principal);
        if (principal_text.getText().toString().matches("-?\\.?")) return;
        double principal = Double.parseDouble(principal_text.getText().toString());
        EditText intrate_text = (EditText) findViewById(R.id.interest);
        EditText period_text = (EditText) findViewById(R.id.period);
        if (period_text.getText().toString().matches("-?\\.?")) return;
        int period = Integer.parseInt(period_text.getText().toString());
        EditText instal_text = (EditText) findViewById(R.id.instalment);
        if (instal_text.getText().toString().matches("-?\\.?")) return;
        double instal1 = Double.parseDouble(instal_text.getText().toString());
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        String periodicitytext = spinner.getSelectedItem().toString();
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        String compoundingtext = spinner1.getSelectedItem().toString();
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // assign generic numeric for compounding
        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        // Set once the present value first falls below the principal; it ends whichever search
        // loop runs.
        boolean crossed = false;

        if (compoundingtext.equals("Monthly"))
            yearlycompounding = 12;
        if (compoundingtext.equals("Quarterly"))
            yearlycompounding = 4;
        if (compoundingtext.equals("Half Yearly"))
            yearlycompounding = 2;
        if (compoundingtext.equals("Yearly"))
            yearlycompounding = 1;
        if (compoundingtext.equals(""))
            yearlycompounding = 12;

        if (periodicitytext.equals("Months"))
            yearlyinstalments = 12;
        if (periodicitytext.equals("Quarters"))
            yearlyinstalments = 4;
        if (periodicitytext.equals("Half Years"))
            yearlyinstalments = 2;
        if (periodicitytext.equals("Years"))
            yearlyinstalments = 1;
        if (periodicitytext.equals(""))
            yearlyinstalments = 12;

        // Both periodicity and compounding interval must be selected
        if (yearlycompounding == 0 || yearlyinstalments == 0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        if (principal <= 0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Principal Amount!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        } else if (period <= 0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Period!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        } else if (instal1 <= 0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Instalment Amount!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        } else if (instal1 * period < principal) {
            toast = Toast.makeText(getApplicationContext(), "Total of Instalments is less than Principal Amount!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;
        }

        double m;
        double x;
        double l;
        double total1;
        double intrate;
        double m1;
        int n;
        int fullcomp;

        // fullcomp and n depend only on period and the counts, so they are computed once.
        // Everything that depends on the rate is rebuilt on each pass.
        if ((yearlyinstalments >= yearlycompounding)) {
            fullcomp = (period / (yearlyinstalments / yearlycompounding));
            n = period - ((yearlyinstalments / yearlycompounding)) * fullcomp;
            // The search starts just above zero. At a zero rate the factor equals period, so when
            // instal1*period is at least the principal the first pass normally does not cross; an
            // exact equality crosses at once and shows 0.00.
            intrate = 0.00001;
            do {
                total1 = 0;

                m = intrate / yearlyinstalments;

                x = yearlyinstalments / yearlycompounding;

                l = ((x * (x - 1)) / 2 * m + x) / (1 + intrate / yearlycompounding);

                if (n > 0) {
                    m1 = n + ((n * (n - 1)) / 2) * m;
                    m1 = m1 / (1 + n * m) / Math.pow(1 + intrate / yearlycompounding, fullcomp);
                    total1 = total1 + m1;
                }
                if (fullcomp > 0) {
                    total1 = total1 + l;
                }
                for (int i = 2; i <= fullcomp; i++) {
                    l = l / (1 + intrate / yearlycompounding);
                    total1 = total1 + l;
                }

                // Present value decreases as the rate rises, so the sign change marks the
                // crossing. Instalments that cannot cover the principal at a zero rate were
                // rejected above.
                if ((total1 * instal1 - principal) < 0) {
                    crossed = true;
                } else {
                    // Steps are 0.0001 while the present value exceeds the principal by more than
                    // 1%, then 0.00001 near the root. The rate kept is the first one past the
                    // crossing, so it can exceed the exact root by up to one step.
                    if (((total1 * instal1 - principal) / principal) > 0.01) {
                        intrate = intrate + 0.00010;
                    } else {
                        intrate = intrate + 0.00001;
                    }
                }
                // However high the rate, the present value here stays above about (x-1)/2
                // instalments, so a large instalment never crosses; the search stops at 500% a year.
                if (intrate > 5.00) {
                    toast = Toast.makeText(getApplicationContext(), "Interest Rate goes beyond 500%. Calculation Terminated!", Toast.LENGTH_SHORT);
                    toast.show();
                    intrate_text.setText("");
                    return;
                }
            } while (!crossed);
            DecimalFormat df = new DecimalFormat("0.00");
            // intrate is a fraction, so 0.12 is shown as 12.00.
            intrate_text.setText(df.format((intrate) * 100));
            return;
        }

        // In this search n is fixed, and m and the annuity factor are rebuilt from each trial
        // rate. There is no 500% stop, but the loop still ends: the factor falls toward zero as
        // the rate grows, so the present value eventually drops below any positive principal.
        n = yearlycompounding / yearlyinstalments;
        intrate = 0.00001;

        do {
            l = 1;
            m = intrate / yearlycompounding;
            total1 = 0;
            for (int counter = 1; counter <= period; counter++) {
                l = l / Math.pow(1 + m, n);
                total1 = total1 + l;
            }

            if ((total1 * instal1 - principal) < 0) {
                crossed = true;
            } else {
                // to optimize the looping for no. of time
                if (((total1 * instal1 - principal) / principal) > 0.01) {
                    intrate = intrate + 0.00010;
                } else {
                    intrate = intrate + 0.00001;
                }
            }
        } while (!crossed);
        DecimalFormat df = new DecimalFormat("0.00");
        intrate_text.setText(df.format((intrate) * 100));
        return;
    }

    // Calculate Loan Period
    public void calculatePeriod(View view) {
        // Solves for the number of instalments by counting upward. The count starts at
        // principal/instalment and adds one instalment at a time until the present value of that
        // many exceeds the principal. The result is a whole count whose total can overpay, hence
        // the closing toast. The period field is only written.
        EditText principal_text = (EditText) findViewById(R.id.principal);
        if (principal_text.getText().toString().matches("-?\\.?"))
            return;
        double principal = Double.parseDouble(principal_text.getText().toString());
        EditText intrate_text = (EditText) findViewById(R.id.interest);
        if (intrate_text.getText().toString().matches("-?\\.?"))
            return;
        double intrate = Double.parseDouble(intrate_text.getText().toString()) / 100;
        EditText period_text = (EditText) findViewById(R.id.period);
        EditText instal_text = (EditText) findViewById(R.id.instalment);
        if (instal_text.getText().toString().matches("-?\\.?"))
            return;
        double instalment = Double.parseDouble(instal_text.getText().toString());
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        String periodicitytext = spinner.getSelectedItem().toString();
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        String compoundingtext = spinner1.getSelectedItem().toString();
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // assign generic numeric for compounding
        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        boolean crossed = false;
        int i;

        if (compoundingtext.equals("Monthly"))
            yearlycompounding = 12;
        if (compoundingtext.equals("Quarterly"))
            yearlycompounding = 4;
        if (compoundingtext.equals("Half Yearly"))
            yearlycompounding = 2;
        if (compoundingtext.equals("Yearly"))
            yearlycompounding = 1;
        if (compoundingtext.equals(""))
            yearlycompounding = 12;

        if (periodicitytext.equals("Months"))
            yearlyinstalments = 12;
        if (periodicitytext.equals("Quarters"))
            yearlyinstalments = 4;
        if (periodicitytext.equals("Half Years"))
            yearlyinstalments = 2;
        if (periodicitytext.equals("Years"))
            yearlyinstalments = 1;
        if (periodicitytext.equals(""))
            yearlyinstalments = 12;

        // Both periodicity and compounding interval must be selected
        if (yearlycompounding == 0 || yearlyinstalments == 0) {
            toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        if (principal <= 0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Principal Amount!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        } else if (intrate <= 0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Interest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        } else if (instalment <= 0) {
            toast = Toast.makeText(getApplicationContext(), "Invalid Instalment Amount!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        } else if (principal < instalment) {
            toast = Toast.makeText(getApplicationContext(), "Principal Amount is less than Instalment!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }


        // For Balloon Method
        int period = 0;
        double x;
        double l;
        double m;
        double total1;
        double m1;
        double n;
        int fullcomp;
        int balacomp;

        if ((yearlyinstalments >= yearlycompounding)) {
            m = intrate / yearlyinstalments;
            // If simple interest on the full principal for one interval, principal*m, already
            // reaches the instalment, the debt never shrinks. At 1000, 12% and monthly
            // instalments, m = 0.01, so any instalment of 10 or less is rejected.
            if ((principal * m) >= instalment) {
                toast = Toast.makeText(getApplicationContext(), "Instalment Amount is less than Interest. Loan can never be repaid !", Toast.LENGTH_SHORT);
                toast.show();
                period_text.setText("");
                return;
            } else {
                // The zero-interest count is a lower bound, because with a positive rate the
                // factor never exceeds the count. The cast truncates, so 1000/339.93 starts at 2.
                period = (int) (principal / instalment);
                x = yearlyinstalments / yearlycompounding;
                do {

                    // l is rebuilt on every pass because the inner loop divides it in place.
                    // fullcomp and balacomp are recomputed because period changes; balacomp is the
                    // leftover count.
                    l = ((x * (x - 1)) / 2 * m + x) / (1 + intrate / yearlycompounding);
                    fullcomp = (period / (yearlyinstalments / yearlycompounding));
                    balacomp = period - (yearlyinstalments / yearlycompounding) * fullcomp;
                    total1 = 0;

                    if (balacomp > 0) {
                        m1 = balacomp + ((balacomp * (balacomp - 1)) / 2) * m;
                        m1 = m1 / (1 + balacomp * m) / Math.pow(1 + intrate / yearlycompounding, fullcomp);
                        total1 = total1 + m1;
                    }
                    if (fullcomp > 0) {
                        total1 = total1 + l;
                    }
                    for (i = 2; i <= fullcomp; i++) {
                        l = l / (1 + intrate / yearlycompounding);
                        total1 = total1 + l;
                    }

                    // The test is strictly greater, so a count whose value only equals the
                    // principal is stepped past. With 1000, 339.93 and 12% monthly, quarterly
                    // compounding, counts 2 and 3 fall short (3 gives about 999.99), so the result
                    // is 4.
                    if ((total1 * instalment - principal) > 0) {
                        crossed = true;
                    } else {
                        period = period + 1;
                    }

                } while (!crossed);

                period_text.setText(String.valueOf(period));
                toast = Toast.makeText(getApplicationContext(), "Loan Period calculated is Approximate only!", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
        }

        // Normal Instalment  method

        n = yearlycompounding / yearlyinstalments;
        // The loop builds the compound interest one instalment interval adds, principal*((1+m)^n -
        // 1). At 1000 and 10% half-yearly with yearly instalments, it gives 50 and then 102.50, so
        // instalments up to 102.50 are rejected.
        double interest = 0;
        double balance = principal;
        m = intrate / yearlycompounding;

        for (i = 1; i <= n; i++) {
            interest = interest + balance * m;
            balance = principal + interest;
        }
        if (instalment <= interest) {
            toast = Toast.makeText(getApplicationContext(), "Instalment Amount is less than Interest. Loan can never be repaid !", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;
        }

        // Same upward count using the annuity factor. Because the instalment exceeds the interest
        // per interval, the instalment over (1+m)^n - 1 exceeds the principal, and that is the
        // limit of total1*instalment, so the count always ends.
        period = (int) (principal / instalment);

        do {
            l = 1;
            total1 = 0;
            for (int counter = 1; counter <= period; counter++) {
                l = l / Math.pow(1 + m, n);
                total1 = total1 + l;
            }

            // Example: 1000 at 10% half-yearly with yearly instalments of 578.13 ends at 2, since
            // 1.72973 * 578.13 is just over 1000. An instalment of 578.12 falls just short and
            // gives 3.
            if ((total1 * instalment - principal) > 0) {
                crossed = true;
            } else {
                period = period + 1;
            }

        } while (!crossed);
        period_text.setText(String.valueOf(period));
        toast = Toast.makeText(getApplicationContext(), "Loan Period calculated is Approximate only!", Toast.LENGTH_SHORT);
        toast.show();
        return;
    }

    // For LoanSchedule
    public void showloanschedule(View view) {

        // get values from UI
        EditText principal_text = (EditText) findViewById(R.id.principal);
        // Reads the same four inputs and spinner counts and hands them to LoanSchedule without
        // solving anything. Only the empty-field returns apply here, so zero or negative values
        // and a count of 0 reach LoanSchedule as they are. The rate travels as a fraction, with 12
        // becoming 0.12.
        if (principal_text.getText().toString().matches("-?\\.?")) return;
        double principal = Double.parseDouble(principal_text.getText().toString());
        EditText intrate_text = (EditText) findViewById(R.id.interest);
        if (intrate_text.getText().toString().matches("-?\\.?")) return;
        double intrate = Double.parseDouble(intrate_text.getText().toString()) / 100;
        EditText period_text = (EditText) findViewById(R.id.period);
        if (period_text.getText().toString().matches("-?\\.?")) return;
        int period = Integer.parseInt(period_text.getText().toString());
        EditText instal_text = (EditText) findViewById(R.id.instalment);
        if (instal_text.getText().toString().matches("-?\\.?")) return;
        double instal = Double.parseDouble(instal_text.getText().toString());
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        String periodicitytext = spinner.getSelectedItem().toString();
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        String compoundingtext = spinner1.getSelectedItem().toString();

        // assign generic numeric for compounding
        int yearlycompounding = 0;
        int yearlyinstalments = 0;

        if (compoundingtext.equals("Monthly"))
            yearlycompounding = 12;
        if (compoundingtext.equals("Quarterly"))
            yearlycompounding = 4;
        if (compoundingtext.equals("Half Yearly"))
            yearlycompounding = 2;
        if (compoundingtext.equals("Yearly"))
            yearlycompounding = 1;
        if (compoundingtext.equals(""))
            yearlycompounding = 12;

        if (periodicitytext.equals("Months"))
            yearlyinstalments = 12;
        if (periodicitytext.equals("Quarters"))
            yearlyinstalments = 4;
        if (periodicitytext.equals("Half Years"))
            yearlyinstalments = 2;
        if (periodicitytext.equals("Years"))
            yearlyinstalments = 1;
        if (periodicitytext.equals(""))
            yearlyinstalments = 12;

        // Extras are looked up by key and type, so LoanSchedule must read these exact names:
        // doubles for principal, intrate and instal, and ints for period and the two counts.
        Intent intent = new Intent(this, LoanSchedule.class);
        intent.putExtra("principal", principal);
        intent.putExtra("intrate", intrate);
        intent.putExtra("period", period);
        intent.putExtra("instal", instal);
        intent.putExtra("yearlycompounding", yearlycompounding);
        intent.putExtra("yearlyinstalments", yearlyinstalments);

        // open up the loan schedule activity
        startActivity(intent);
    }

    // Clear all loan input fields
    public void resetloanvalues(View view) {
        // Clears the four inputs and moves focus to the principal field; the spinner selections
        // stay as they are.
        EditText principal_text = (EditText) findViewById(R.id.principal);
        principal_text.setText("");
        EditText intrate_text = (EditText) findViewById(R.id.interest);
        intrate_text.setText("");
        EditText period_text = (EditText) findViewById(R.id.period);
        period_text.setText("");
        EditText instal_text = (EditText) findViewById(R.id.instalment);
        instal_text.setText("");
        principal_text.requestFocus();
    }
}
