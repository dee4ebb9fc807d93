// Stand-in for the Baidu Map SDK (no vendor SDK is available): there is no native engine or key
// check to start, so initialisation does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
