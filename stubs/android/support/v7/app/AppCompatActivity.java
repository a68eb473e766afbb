/*
 * Stand-in for the support library's AppCompatActivity (appcompat-v7), whose runtime dependencies
 * are not served here. The app's activities use only android.app.Activity's own members.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * This adds nothing to Activity, unlike appcompat's, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
