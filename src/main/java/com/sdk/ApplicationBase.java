package com.sdk;

import android.app.Application;

/**
 * The Application that MApplication builds on.
 */
public class ApplicationBase extends Application {
}
