/*
 * Checks that the first three buttons of the home screen, in layout order, start the loan,
 * fixed-deposit and recurring-deposit sections. The buttons are taken as children of the root
 * layout under the content frame, and each started intent is consumed before the next click.
 */
package com.altenex.interestingcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void eachButtonOpensItsSection() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) home.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        Class<?>[] sections = {LoanActivity.class, FD_Section.class, RD_Section.class};
        for (int i = 0; i < sections.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(sections[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
