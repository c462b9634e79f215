/*
 * Android Activity whose onCreate, onResume, onPause and onDestroy run natively, and each must
 * call super or the framework throws.
 */
package zeta.detail.ui;

import android.app.Activity;
import android.os.Bundle;

public class DetailActivity extends Activity {
    @Override
    public native void onCreate(Bundle savedInstanceState);
    @Override
    public native void onResume();
    @Override
    public native void onPause();
    @Override
    public native void onDestroy();
}
