// Stand-in for the UnionPay mobile payment SDK: there is no billing service. startPayByJAR only
// opens the given pay activity (the stand-in PayActivity) for a result, with request code 10;
// that activity answers "pay_result" without taking any money.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** Request code the pay activity is started with. */
	static final int REQUEST_CODE = 10;

	private UPPayAssistEx() {
	}

	/**
	 * Starts payActivity for a result with the trade number and mode as extras "tn" and "mode";
	 * the two provider arguments are ignored.
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
