// Stand-in for the Baidu Map SDK (no vendor SDK is available): initialisation only remembers the
// application context; there is no native engine or key check to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static volatile Context appContext;

	private SDKInitializer() {
	}

	/** Remembers the application context; safe to call more than once. */
	public static void initialize(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}
}
