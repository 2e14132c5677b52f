package androidx.appcompat.app;

import android.app.Activity;

/** Replacement for androidx.appcompat's AppCompatActivity, which no registry here serves: a plain Activity. */
public class AppCompatActivity extends Activity {
}
