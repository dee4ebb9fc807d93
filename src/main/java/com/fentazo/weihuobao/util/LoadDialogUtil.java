/*
 * Sends message codes to the app-wide loading-dialog handler stored on the LoginMessageData
 * application object. Each method does nothing when no handler is registered.
 */
package com.fentazo.weihuobao.util;

import android.app.Activity;
import android.os.Message;

public class LoadDialogUtil {
	/*
	 * 隐藏dialog
	 * */
	public static void dissDialogdiss(Activity context){
		// Requires the application class to be LoginMessageData, otherwise this cast throws.
		LoginMessageData	loginMessage = (LoginMessageData) context
				.getApplicationContext();
		if (loginMessage.getLoadingDialogHandler() != null) {
			Message mes = Message.obtain();
			mes.what = 50089;
			loginMessage.getLoadingDialogHandler().sendMessage(
					mes);
		}
	}
	
	/*
	 * 隐藏dialog 并且销毁当前提交页面
	 * */
	public static void dissDialogdissFinish(Activity context){
		LoginMessageData	loginMessage = (LoginMessageData) context
				.getApplicationContext();
		if (loginMessage.getLoadingDialogHandler() != null) {
			Message mes = Message.obtain();
			mes.what = 5008;
			loginMessage.getLoadingDialogHandler().sendMessage(
					mes);
		}
	}
}
