package com.melvelin.gccss;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class MyActivity extends Activity {
}
