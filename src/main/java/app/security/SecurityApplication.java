package app.security;

import android.app.Application;

/**
 * Loads the native library of every component before the framework first calls onCreate.
 */
public class SecurityApplication extends Application {
    static {
        System.loadLibrary("security");
    }
}
