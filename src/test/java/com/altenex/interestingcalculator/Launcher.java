/*
 * Runs the app interactively from a terminal. One JUnit method under the Robolectric runner keeps
 * a stack of live activities, applies each line read from standard input to the top one, and
 * prints that screen afterwards. A line is an action word followed by a button label or a view id
 * name; for type and pick, the text follows the id. An action that starts an activity has the new
 * one built from its intent and pushed. back finishes and pops the top, and the session ends once
 * the stack is empty or input runs out.
 */
package com.altenex.interestingcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as a phone would: HomePageActivity under Robolectric, then one action a line
 * from standard input (tap, type, pick, back; see README), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Running the method through JUnitCore lets the Robolectric runner set up the Android
        // environment, which a plain main does not have. Failures are printed and turned into exit
        // code 1.
        Result result = new JUnitCore().run(Request.method(Launcher.class, "run"));
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Deque<Activity> screens = new ArrayDeque<Activity>();
        screens.push(Robolectric.buildActivity(HomePageActivity.class).setup().get());
        show(screens.peek(), null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            Activity activity = screens.peek();
            // Kept so that a toast raised by this action can be told apart, by identity, from one
            // left over from earlier lines.
            Toast before = ShadowToast.getLatestToast();
            // tap keeps the whole rest of the line as its label, so labels with spaces such as
            // Maturity Value work. Other actions split the rest at the first space into id name
            // and text, as in type fdprincipal 1000.
            String[] action = line.trim().split(" ", 2);
            String name = action.length > 1 ? action[1] : "";
            String text = "";
            if (!action[0].equals("tap") && name.contains(" ")) {
                text = name.substring(name.indexOf(' ') + 1);
                name = name.substring(0, name.indexOf(' '));
            }
            View view = find(activity.getWindow().getDecorView(), name);
            int item = -1;
            // For a spinner, finds the index of the item whose text equals the given text; with
            // duplicates the last match wins. -1 means no match, which sends pick to the
            // unknown-action message.
            for (int i = 0; view instanceof Spinner && i < ((Spinner) view).getCount(); i++)
                if (((Spinner) view).getItemAtPosition(i).toString().equals(text))
                    item = i;
            if (action[0].equals("back")) {
                // Finishing the popped activity and returning on an empty stack ends the run with
                // no further reads.
                screens.pop().finish();
                if (screens.isEmpty())
                    return;
            } else if (action[0].equals("tap") && view instanceof Button) {
                view.performClick();
            } else if (action[0].equals("type") && view instanceof EditText) {
                ((EditText) view).setText(text);
            } else if (action[0].equals("pick") && item >= 0) {
                ((Spinner) view).setSelection(item);
            } else {
                System.out.println("Unknown action, label, id or item: " + line);
                continue;
            }
            // Any activity the action started is built with its intent through setup() and becomes
            // the new top screen shown below.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            // A toast is printed only when the latest one is a different object from the one seen
            // before the action.
            show(screens.peek(), ShadowToast.getLatestToast() != before ? ShadowToast.getTextOfLatestToast() : null);
        }
    }

    /** The button with that label, or the view with that id name, under view. */
    private static View find(View view, String name) {
        // Buttons match by their exact label, and other views by the resource entry name of a
        // positive id, so a button cannot be reached by its id. The search is depth-first and the
        // first match wins.
        if (view instanceof Button && ((Button) view).getText().toString().equals(name)
                || view.getId() > 0 && !(view instanceof Button) && view.getResources().getResourceEntryName(view.getId()).equals(name))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null)
                return found;
        }
        return null;
    }

    private static void show(Activity activity, String toast) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content));
        if (toast != null)
            System.out.println("toast: " + toast);
    }

    private static void print(View view) {
        // Input fields and spinners print as id: value, buttons as their label in brackets, and a
        // WebView as the HTML it last loaded. Containers print nothing of their own but are walked
        // child by child.
        if (view instanceof EditText)
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((EditText) view).getText());
        else if (view instanceof Spinner)
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((Spinner) view).getSelectedItem());
        else if (view instanceof Button)
            System.out.println("[" + ((Button) view).getText() + "]");
        else if (view instanceof WebView)
            System.out.println(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
