/*
 * Fixed-deposit calculator screen that solves for whichever of the deposit, maturity value, term
 * or annual rate is wanted, from the other three fields plus a term-unit spinner and a compounding
 * spinner. Each click handler reads the text fields and both spinners afresh. It maps the spinner
 * labels to counts per year, checks its inputs in a fixed order, and either shows a toast and
 * clears its output field or writes the result into that one field. The handlers keep no fields of
 * their own and share only the on-screen views, so they can run in any order once onCreate has
 * filled the spinners. Another handler clears all four fields, and a last one forwards the raw
 * inputs to FDSchedule.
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

public class FD_Section extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fd__section);

        // Term units. Every handler matches the selected label by its exact text, so renaming an
        // item here must be repeated in each mapping block below.
        String[] periodicityItems = new String[]{"Days", "Months", "Quarters", "Half Years", "Years"};
        ArrayAdapter<String> periodicityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, periodicityItems);
        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner2);
        periodicitySpinner.setAdapter(periodicityAdapter);
        // Index 1 preselects Months, so a term counts months unless the user changes it.
        periodicitySpinner.setSelection(1);

        // The handlers map these labels, in this order, to 360, 12, 4, 2 and 1 compounding periods
        // per year.
        String[] compoundingItems = new String[] {"Daily","Monthly","Quarterly","Half Yearly","Yearly"};
        ArrayAdapter<String> compoundingAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, compoundingItems);
        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner3);
        compoundingSpinner.setAdapter(compoundingAdapter);
        // Index 1 preselects Monthly compounding, pairing with the Months default above.
        compoundingSpinner.setSelection(1);
    }
 //MATURITY VALUE
    public void calculateFDMaturityValue(View view){

        //GET PRINCIPAL
        EditText principal_text = (EditText) findViewById(R.id.fdprincipal);
        // An empty field, or one holding only a sign or point, returns silently with no message;
        // other non-numeric text still throws from parseDouble.
        if (principal_text.getText().toString().matches("-?\\.?")){return;}
        // Reads the deposit, annual rate and term, then writes the maturity value into the
        // maturity field.
        double principal = Double.parseDouble(principal_text.getText().toString());

        //GET INTEREST RATE
        EditText intrate_text = (EditText) findViewById(R.id.fdintrate);
        if (intrate_text.getText().toString().matches("-?\\.?")){return;}
        // The rate is typed as a percentage and kept as a fraction from here on, so 8.5 becomes
        // 0.085.
        double intrate = Double.parseDouble(intrate_text.getText().toString())/100.00;

        //GET TERM
        EditText period_text = (EditText) findViewById(R.id.fdperiod);
        if (period_text.getText().toString().matches("-?\\.?")){return;}
        // The term must be a whole count of the selected unit; Integer.parseInt throws on text
        // such as 2.5.
        int period = Integer.parseInt(period_text.getText().toString());

        //GET MATURITY
        EditText maturity_text = (EditText) findViewById(R.id.fdmaturity);

        //GET INTERVAL
        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        double maturity;
        int fullcomp;
        int balacomp;
        // Results always show exactly two decimals, so 1059.3802 prints as 1059.38.
        DecimalFormat format = new DecimalFormat("0.00");

        //GET PERIODICITY
        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner2);
        String periodicitytext  = periodicitySpinner.getSelectedItem().toString();

        //GET COMPOUNDING
        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner3);
        String compoundingtext  = compoundingSpinner.getSelectedItem().toString();

        Toast toast1 = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // Daily compounding counts a year as 360 days, the same 360 used for a Days term, so every
        // pair of labels divides evenly.
        if(compoundingtext.equals("Daily"))    {yearlycompounding = 360;}
        if(compoundingtext.equals("Monthly"))    {yearlycompounding = 12;}
        if(compoundingtext.equals("Quarterly"))    {yearlycompounding = 4;}
        if(compoundingtext.equals("Half Yearly"))    {yearlycompounding = 2;}
        if(compoundingtext.equals("Yearly"))    {yearlycompounding = 1;}
        if(compoundingtext.equals(""))    {yearlycompounding = 12;}

        if(periodicitytext.equals("Days"))    {yearlyinstalments = 360;}
        if(periodicitytext.equals("Months"))    {yearlyinstalments = 12;}
        if(periodicitytext.equals("Quarters"))    {yearlyinstalments = 4;}
        if(periodicitytext.equals("Half Years"))    {yearlyinstalments = 2;}
        if(periodicitytext.equals("Years"))    {yearlyinstalments = 1;}
        if(periodicitytext.equals(""))    {yearlyinstalments = 12;}

        // Zero means a label matched none of the literals above; the maturity field is cleared so
        // no stale result stays on screen.
        if (yearlycompounding == 0 || yearlyinstalments == 0){
            Toast toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;}

        //Compute
        if (principal <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;}

        // The checks stop at the first failure, so one click shows at most one error toast even
        // when several fields are invalid.
        if (intrate <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Intrest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            maturity_text.setText("");
            return;}

        if (period <= 0) {
            toast1 = Toast.makeText(getApplicationContext(), "Invalid Deposit Term!", Toast.LENGTH_SHORT);
            toast1.show();
            maturity_text.setText("");
            return;}

        // When term units are as short as or shorter than compounding periods, whole compounding
        // periods are compounded and the leftover units earn simple interest. Integer division
        // assumes the ratio is exact, which holds for every pair of spinner values; Days over
        // Monthly gives 30.
        if (yearlyinstalments >= yearlycompounding){
            // Simple-interest rate per term unit, applied only to the units left after the last
            // whole compounding period.
            double rateinterval = intrate/yearlyinstalments;
            // With 7 Months and Quarterly compounding the ratio is 3, so fullcomp is 2 and
            // balacomp is 1.
            fullcomp = (period/(yearlyinstalments/yearlycompounding));
            balacomp = period-((yearlyinstalments/yearlycompounding)*fullcomp);
            // For a 1000 deposit at 10% this gives 1000 × 1.025² = 1050.625 after two quarters.
            maturity = principal * Math.pow((1.00+(intrate/yearlycompounding)),fullcomp);
            // The leftover month's simple interest is taken on the compounded amount, not on the
            // original deposit: 1050.625 × 1.008333 ≈ 1059.38.
            maturity = maturity*(1.00+(balacomp*rateinterval));
            maturity_text.setText(format.format(maturity));}
        else {
            double rateinterval = intrate/yearlycompounding;
            // Each term unit spans several compounding periods, so the exponent counts compounding
            // periods, e.g. 2 Years Monthly gives 24. The double cast keeps part units: 5 Quarters
            // Monthly gives 15, not the 12 that integer division would give.
            maturity = principal * Math.pow((1.00+rateinterval),(((double)period/yearlyinstalments)*yearlycompounding));
            maturity_text.setText(format.format(maturity));}
    }

    //DEPOSIT
    public void calculateFDDeposit(View view){

        // Inverts the maturity calculation. It reads maturity, rate and term and writes the
        // deposit that would grow to that maturity; the principal field's current text is never
        // read.
        EditText principal_text = (EditText) findViewById(R.id.fdprincipal);
        double principal;

        //GET MATURITY
        EditText maturity_text = (EditText) findViewById(R.id.fdmaturity);
        if (maturity_text.getText().toString().matches("-?\\.?")){return;}
        double maturity = Double.parseDouble(maturity_text.getText().toString());

        //GET INTEREST RATE
        EditText intrate_text = (EditText) findViewById(R.id.fdintrate);
        if (intrate_text.getText().toString().matches("-?\\.?")){return;}
        double intrate = Double.parseDouble(intrate_text.getText().toString())/100.00;

        //GET TERM
        EditText period_text = (EditText) findViewById(R.id.fdperiod);
        if (period_text.getText().toString().matches("-?\\.?")){return;}
        int period = Integer.parseInt(period_text.getText().toString());

        //GET PRINCIPAL
        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        // Starts at 1, a neutral divisor; the shorter-unit branch overwrites it before use.
        double discountingfactor = 1.00;
        int fullcomp;
        int balacomp;
        DecimalFormat format = new DecimalFormat("0.00");

        //GET PERIODICITY
        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner2);
        String periodicitytext  = periodicitySpinner.getSelectedItem().toString();

        //GET COMPOUNDING
        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner3);
        String compoundingtext  = compoundingSpinner.getSelectedItem().toString();

        Toast toast1 = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        if(compoundingtext.equals("Daily"))    {yearlycompounding = 360;}
        if(compoundingtext.equals("Monthly"))    {yearlycompounding = 12;}
        if(compoundingtext.equals("Quarterly"))    {yearlycompounding = 4;}
        if(compoundingtext.equals("Half Yearly"))    {yearlycompounding = 2;}
        if(compoundingtext.equals("Yearly"))    {yearlycompounding = 1;}
        if(compoundingtext.equals(""))    {yearlycompounding = 12;}

        if(periodicitytext.equals("Days"))    {yearlyinstalments = 360;}
        if(periodicitytext.equals("Months"))    {yearlyinstalments = 12;}
        if(periodicitytext.equals("Quarters"))    {yearlyinstalments = 4;}
        if(periodicitytext.equals("Half Years"))    {yearlyinstalments = 2;}
        if(periodicitytext.equals("Years"))    {yearlyinstalments = 1;}
        if(periodicitytext.equals(""))    {yearlyinstalments = 12;}

        // Every failure clears the principal field, the one this handler writes, so no stale
        // deposit stays next to changed inputs.
        if (yearlycompounding == 0 || yearlyinstalments == 0){
            Toast toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;}

        // Unlike the maturity handler, this one validates the maturity value last, after the rate
        // and the term.
        if (intrate <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Intrest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            principal_text.setText("");
            return;}

        if (period <= 0) {
            toast1 = Toast.makeText(getApplicationContext(), "Invalid Deposit Term!", Toast.LENGTH_SHORT);
            toast1.show();
            principal_text.setText("");
            return;}

        //Compute
        if (maturity <= 0) {
            toast1 = Toast.makeText(getApplicationContext(), "Invalid Maturity Value!", Toast.LENGTH_SHORT);
            toast1.show();
            principal_text.setText("");
            return;}

        if (yearlyinstalments >= yearlycompounding){
            double rateinterval = intrate/yearlyinstalments;
            fullcomp = (period/(yearlyinstalments/yearlycompounding));
            balacomp = period-((yearlyinstalments/yearlycompounding)*fullcomp);
            // Undoes the two growth steps in reverse order: it first strips the leftover simple
            // interest, then divides by the compound factor.
            principal = maturity;
            principal = principal/(1.00+(balacomp*rateinterval));
            discountingfactor = Math.pow((1.00+(intrate/yearlycompounding)),fullcomp);
            // Example: a maturity of 1059.38 over 7 Months Quarterly at 10% is divided by 1.008333
            // and then by 1.050625, giving about 1000.00.
            principal = principal/discountingfactor;
            principal_text.setText(format.format(principal));}
        else {
            double rateinterval = intrate/yearlycompounding;
            // Divides by the same fractional-exponent factor the maturity handler multiplies by,
            // e.g. (1 + r/12)^24 for 2 Years compounded monthly.
            principal = maturity/Math.pow((1.00+rateinterval),(((double)period/yearlyinstalments)*yearlycompounding));
            principal_text.setText(format.format(principal));}
    }

    //TERM

    public void calculateFDTerm(View view){

        //GET DEPOSIT
        EditText principal_text = (EditText) findViewById(R.id.fdprincipal);
        // Solves for the term from deposit, maturity and rate, and writes a whole number of term
        // units; the period field is only written, never read.
        if (principal_text.getText().toString().matches("-?\\.?")){return;}
        double principal = Double.parseDouble(principal_text.getText().toString());

        //GET MATURITY
        EditText maturity_text = (EditText) findViewById(R.id.fdmaturity);
        if (maturity_text.getText().toString().matches("-?\\.?")){return;}
        double maturity = Double.parseDouble(maturity_text.getText().toString());

        //GET INTEREST RATE
        EditText intrate_text = (EditText) findViewById(R.id.fdintrate);
        if (intrate_text.getText().toString().matches("-?\\.?")){return;}
        double intrate = Double.parseDouble(intrate_text.getText().toString())/100.00;

        //GET TERM
        EditText period_text = (EditText) findViewById(R.id.fdperiod);

        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        //GET PERIODICITY
        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner2);
        String periodicitytext  = periodicitySpinner.getSelectedItem().toString();

        //GET COMPOUNDING
        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner3);
        String compoundingtext  = compoundingSpinner.getSelectedItem().toString();

        Toast toast1 = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        if(compoundingtext.equals("Daily"))    {yearlycompounding = 360;}
        if(compoundingtext.equals("Monthly"))    {yearlycompounding = 12;}
        if(compoundingtext.equals("Quarterly"))    {yearlycompounding = 4;}
        if(compoundingtext.equals("Half Yearly"))    {yearlycompounding = 2;}
        if(compoundingtext.equals("Yearly"))    {yearlycompounding = 1;}
        if(compoundingtext.equals(""))    {yearlycompounding = 12;}

        if(periodicitytext.equals("Days"))    {yearlyinstalments = 360;}
        if(periodicitytext.equals("Months"))    {yearlyinstalments = 12;}
        if(periodicitytext.equals("Quarters"))    {yearlyinstalments = 4;}
        if(periodicitytext.equals("Half Years"))    {yearlyinstalments = 2;}
        if(periodicitytext.equals("Years"))    {yearlyinstalments = 1;}
        if(periodicitytext.equals(""))    {yearlyinstalments = 12;}

        if (yearlycompounding == 0 || yearlyinstalments == 0){
            Toast toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;}

        //Compute
        if (principal <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;}

        if (intrate <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Intrest Rate!", Toast.LENGTH_SHORT);
            toast.show();
            period_text.setText("");
            return;}

        if (maturity <= 0){
            toast1 = Toast.makeText(getApplicationContext(), "Invalid Maturity Value!", Toast.LENGTH_SHORT);
            toast1.show();
            period_text.setText("");
            return;}

        // Maturity must exceed the deposit, otherwise the log ratio below is zero or negative and
        // no positive term exists.
        if (maturity <= principal){
            toast1 = Toast.makeText(getApplicationContext(), "Maturity Value should be greater than Deposit Amount!", Toast.LENGTH_SHORT);
            toast1.show();
            period_text.setText("");
            return;}

        if (yearlyinstalments >= yearlycompounding){
            double ratepercomp = intrate/yearlycompounding;
            // x is the fractional number of compounding periods needed, ln(M/P) / ln(1 + r/c). For
            // 1000 growing to 1060 at 10% quarterly, x = 0.05827 / 0.02469 ≈ 2.36.
            double x = ((Math.log(maturity)-Math.log(principal))/Math.log(1.00+ratepercomp));
            double totunits;
            // Counts whole compounding periods only, converted to term units. The int cast binds
            // before the division, so 2.36 quarters becomes 2 / 4 × 12 = 6 months.
            totunits = (double)(int)x/yearlycompounding*yearlyinstalments;
            // A fractional remainder means some extra term units of simple interest are needed on
            // top of the compounded amount, the same way the maturity handler treats leftover
            // units.
            if((x-(int)x) > 0.00){
                double extraunits;
                double discountingfactor = Math.pow((1.00+ratepercomp),(int)x);
                double intmaturity = principal;
                intmaturity *= discountingfactor;
                // Measured against the balance after the whole periods: 1060 / 1050.625 − 1 =
                // 0.00892. Divided by the monthly rate 0.00833 this is about 1.07 units, so the
                // result is 7 months.
                extraunits = ((maturity/intmaturity)-1)/(intrate/yearlyinstalments);
                // Only whole extra units are added, so the term rounds down and its maturity can
                // fall slightly short of the target. The approximate toast below is shown on every
                // success.
                if ((int)extraunits > 0) {totunits = totunits + (int) extraunits;}}
            period_text.setText(String.valueOf((int) totunits));
            Toast toast = Toast.makeText(getApplicationContext(), "Deposit Period calculated is Approximate only!", Toast.LENGTH_SHORT);
            toast.show();}
        else {
            double ratepercomp = intrate/yearlycompounding;
            double x = ((Math.log(maturity)-Math.log(principal))/Math.log(1.00+ratepercomp));
            // Converts compounding periods to term units and truncates: 30 monthly periods with a
            // Years term gives 2.5, shown as 2.
            x = x/yearlycompounding*yearlyinstalments;
            period_text.setText(String.valueOf((int)x));
            Toast toast = Toast.makeText(getApplicationContext(), "Deposit Period calculated is Approximate only!", Toast.LENGTH_SHORT);
            toast.show();}
    }

    //INTRATE

    public void calculateFDInterestRate(View view){

        // Solves for the annual rate from deposit, maturity and term, and writes it as a
        // percentage with two decimals; the rate field is only cleared or overwritten.
        EditText principal_text = (EditText) findViewById(R.id.fdprincipal);
        if (principal_text.getText().toString().matches("-?\\.?")){return;}
        double principal = Double.parseDouble(principal_text.getText().toString());

        EditText maturity_text = (EditText) findViewById(R.id.fdmaturity);
        if (maturity_text.getText().toString().matches("-?\\.?")){return;}
        double maturity = Double.parseDouble(maturity_text.getText().toString());

        EditText intrate_text = (EditText) findViewById(R.id.fdintrate);
        double intrate = 0.00;

        // Exit flag for the step searches below; at most one of them runs per call.
        boolean crossed = false;

        EditText period_text = (EditText) findViewById(R.id.fdperiod);
        if (period_text.getText().toString().matches("-?\\.?")){return;}
        int period = Integer.parseInt(period_text.getText().toString());

        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        DecimalFormat format = new DecimalFormat("0.00");

        //GET PERIODICITY
        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner2);
        String periodicitytext  = periodicitySpinner.getSelectedItem().toString();

        //GET COMPOUNDING
        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner3);
        String compoundingtext  = compoundingSpinner.getSelectedItem().toString();

        Toast toast1 = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        if(compoundingtext.equals("Daily"))    {yearlycompounding = 360;}
        if(compoundingtext.equals("Monthly"))    {yearlycompounding = 12;}
        if(compoundingtext.equals("Quarterly"))    {yearlycompounding = 4;}
        if(compoundingtext.equals("Half Yearly"))    {yearlycompounding = 2;}
        if(compoundingtext.equals("Yearly"))    {yearlycompounding = 1;}
        if(compoundingtext.equals(""))    {yearlycompounding = 12;}

        if(periodicitytext.equals("Days"))    {yearlyinstalments = 360;}
        if(periodicitytext.equals("Months"))    {yearlyinstalments = 12;}
        if(periodicitytext.equals("Quarters"))    {yearlyinstalments = 4;}
        if(periodicitytext.equals("Half Years"))    {yearlyinstalments = 2;}
        if(periodicitytext.equals("Years"))    {yearlyinstalments = 1;}
        if(periodicitytext.equals(""))    {yearlyinstalments = 12;}

        if (yearlycompounding == 0 || yearlyinstalments == 0){
            Toast toast = Toast.makeText(getApplicationContext(), "Select periodicity and interest compounding interval!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;}

        //Compute
        if (principal <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Deposit Amount!", Toast.LENGTH_SHORT);
            toast.show();
            intrate_text.setText("");
            return;}

        if (period <= 0) {
            toast1 = Toast.makeText(getApplicationContext(), "Invalid Deposit Term!", Toast.LENGTH_SHORT);
            toast1.show();
            intrate_text.setText("");
            return;}

        if (maturity <= 0) {
            toast1 = Toast.makeText(getApplicationContext(), "Invalid Maturity Value!", Toast.LENGTH_SHORT);
            toast1.show();
            intrate_text.setText("");
            return;}

        if (maturity <= principal) {
            toast1 = Toast.makeText(getApplicationContext(), "Maturity Value should be greater than Deposit Amount!", Toast.LENGTH_SHORT);
            toast1.show();
            intrate_text.setText("");
            return;}

        if (yearlyinstalments >= yearlycompounding){
            // Splits the term into whole compounding periods and leftover units; 7 Months
            // Quarterly gives 2 and 1.
            int totalcomp = period/(yearlyinstalments/yearlycompounding);
            int balancecomp = period-(totalcomp*(yearlyinstalments/yearlycompounding));
            if (totalcomp > 0){
                // This closed form credits all growth to the whole compounding periods, so it
                // overshoots when leftover units exist. For 1000 to 1060 over 7 Months Quarterly
                // it starts at (1.06^(1/2) − 1) × 4 ≈ 11.83%.
                intrate = Math.pow((maturity/principal),(1.00/totalcomp))-1.00;
                intrate = intrate*yearlycompounding;
                // A fraction above 5.00 means more than 500% a year, so the handler stops and
                // clears the rate field.
                if (intrate > 5.00) {
                    toast1 = Toast.makeText(getApplicationContext(), "Interest Rate goes beyond 500%. Calculation Terminated!", Toast.LENGTH_SHORT);
                    toast1.show();
                    intrate_text.setText("");
                    return;}
                if (balancecomp > 0) {
                    // Lowers the rate by 0.0001 percentage points per pass until the full formula,
                    // leftover simple interest included, no longer exceeds the target. The result
                    // is therefore at or just below the exact rate.
                    do {
                        double testrate = intrate/yearlyinstalments;
                        double computdvalue = (principal)*Math.pow((1.00+(intrate/yearlycompounding)),(totalcomp))*(1.00+(balancecomp*testrate));
                        if (computdvalue <= maturity) {
                            crossed = true;}
                        else {intrate = intrate-0.000001;}}
                    while (!crossed);}}
            else {
                // Here the term is shorter than one compounding period, so growth is only simple
                // interest over the leftover units, and the search climbs instead of descending.
                if (balancecomp > 0) {
                    // Starting at the step size allows up to five million passes before the 500%
                    // cap ends the search.
                    intrate = 0.000001;
                    do {
                        double testrate = intrate/yearlyinstalments;
                        double computdvalue = principal*(1.00+(balancecomp*testrate));
                        // Keeps the first rate whose value reaches the target, so the result lands
                        // at or just above the exact rate.
                        if (computdvalue >= maturity) {
                            crossed = true;}
                        else {intrate = intrate+0.000001;}
                        if (intrate > 5.00) {
                            toast1 = Toast.makeText(getApplicationContext(), "Interest Rate goes beyond 500%. Calculation Terminated!", Toast.LENGTH_SHORT);
                            toast1.show();
                            intrate_text.setText("");
                            return;}}
                    while (!crossed);}}
            intrate_text.setText(format.format(intrate*100.00));
            return;}
        else {
            // Uses the same fractional count of compounding periods as the maturity formula, so
            // this closed form inverts it exactly; 2 Years Monthly uses x = 24.
            double x = (double)period/yearlyinstalments*yearlycompounding;
            intrate = Math.pow((maturity/principal), (1.00/x))-1.00;
            intrate = intrate*yearlycompounding;
            intrate_text.setText(format.format(intrate*100.00));
            return;}
    }

    //RESET

    public void resetfdvalues(View v){
        // Empties all four inputs but leaves both spinner selections unchanged, then returns focus
        // to the deposit field.
        EditText principal_text = (EditText) findViewById(R.id.fdprincipal);
        principal_text.setText("");
        EditText intrate_text = (EditText) findViewById(R.id.fdintrate);
        intrate_text.setText("");
        EditText period_text = (EditText) findViewById(R.id.fdperiod);
        period_text.setText("");
        EditText maturity_text = (EditText) findViewById(R.id.fdmaturity);
        maturity_text.setText("");
        principal_text.requestFocus();}

    public void showfdschedule(View v){

        // Sends the four field values and both per-year counts to FDSchedule. Apart from the
        // empty-field returns it applies none of the calculators' range checks, so zero or
        // negative values are passed on as typed.
        EditText principal_text = (EditText) findViewById(R.id.fdprincipal);
        if (principal_text.getText().toString().matches("-?\\.?")){return;}
        double principal = Double.parseDouble(principal_text.getText().toString());

        EditText intrate_text = (EditText) findViewById(R.id.fdintrate);
        if (intrate_text.getText().toString().matches("-?\\.?")){return;}
        // The rate is sent as a fraction, not the typed percentage, so 8.5 arrives as 0.085.
        double intrate = Double.parseDouble(intrate_text.getText().toString())/100.00;

        EditText period_text = (EditText) findViewById(R.id.fdperiod);
        if (period_text.getText().toString().matches("-?\\.?")){return;}
        int period = Integer.parseInt(period_text.getText().toString());

        EditText maturity_text = (EditText) findViewById(R.id.fdmaturity);
        if (maturity_text.getText().toString().matches("-?\\.?")){return;}
        double maturity = Double.parseDouble(maturity_text.getText().toString());

        Spinner periodicitySpinner = (Spinner) findViewById(R.id.spinner2);
        String periodicitytext  = periodicitySpinner.getSelectedItem().toString();

        Spinner compoundingSpinner = (Spinner) findViewById(R.id.spinner3);
        String compoundingtext  = compoundingSpinner.getSelectedItem().toString();

        int yearlycompounding = 0;
        int yearlyinstalments = 0;
        if(compoundingtext.equals("Monthly"))    {yearlycompounding = 12;}
        if(compoundingtext.equals("Quarterly"))    {yearlycompounding = 4;}
        if(compoundingtext.equals("Half Yearly"))    {yearlycompounding = 2;}
        if(compoundingtext.equals("Yearly"))    {yearlycompounding = 1;}
        if(compoundingtext.equals("Daily"))    {yearlycompounding = 360;}
        if(compoundingtext.equals(""))    {yearlycompounding = 12;}

        if(periodicitytext.equals("Months"))    {yearlyinstalments = 12;}
        if(periodicitytext.equals("Quarters"))    {yearlyinstalments = 4;}
        if(periodicitytext.equals("Half Years"))    {yearlyinstalments = 2;}
        if(periodicitytext.equals("Years"))    {yearlyinstalments = 1;}
        if(periodicitytext.equals("Days"))    {yearlyinstalments = 360;}
        if(periodicitytext.equals(""))    {yearlyinstalments = 12;}

        // Extras are keyed by plain strings that FDSchedule must read under the same names.
        // principal, intrate and maturity are doubles; period and both counts are ints.
        Intent intent = new Intent(this, FDSchedule.class);
        intent.putExtra("principal",principal);
        intent.putExtra("intrate",intrate);
        intent.putExtra("period",period);
        intent.putExtra("maturity",maturity);
        intent.putExtra("yearlycompounding",yearlycompounding);
        intent.putExtra("yearlyinstalments",yearlyinstalments);
        startActivity(intent);
    }
}
