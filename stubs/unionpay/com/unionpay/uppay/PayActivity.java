// Stand-in for the UnionPay payment screen: there is no billing service, so it finishes at once
// with RESULT_OK and the extra "pay_result" = "fail". It never reports "success" by itself.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	/**
	 * Test hook, to be set ONLY by test code (never by app code): when not null, this value
	 * ("success", "fail" or "cancel") is returned as "pay_result" instead of "fail". Tests should
	 * reset it to null afterwards.
	 */
	public static volatile String testAnswer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String answer = testAnswer != null ? testAnswer : "fail";
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
		finish();
	}
}
