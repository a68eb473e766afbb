/*
 * Home menu screen: each of its three click handlers starts one section activity with an explicit
 * intent carrying no extras.
 */
package com.altenex.interestingcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HomePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
    }

    public void gotoLoanSection(View view)
    {
        Intent intent = new Intent(this, LoanActivity.class);
        startActivity(intent);
    }

    public void gotoFDSection(View view)
    {
        // The fixed-deposit screen needs no extras, because it reads every input from its own
        // fields.
        Intent intent = new Intent(this, FD_Section.class);
        startActivity(intent);
    }

    public void gotoRDSection(View view)
    {
        Intent intent = new Intent(this, RD_Section.class);
        startActivity(intent);
    }

}
