// Stand-in for androidx.appcompat's AppCompatActivity, which is served only as an AAR: the
// activities here use nothing beyond android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * A plain Activity: unlike AppCompat's, it has no delegate, no support action bar and no theme
 * check.
 */
public class AppCompatActivity extends Activity {
}
