/*
 * Holds a UnionPay transaction serial and its calling activity; payMoney starts the UnionPay
 * PayActivity for that serial.
 */
package com.fentazo.weihuobao.bankActivity;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnipayUtil {
	private Activity activity;
	private String TN;
	public UnipayUtil(String TN,Activity activity) {
		this.activity=activity;
		this.TN=TN;
	}
	public void payMoney() {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, TN, "00"); 
		
	}
	
	
	

}
