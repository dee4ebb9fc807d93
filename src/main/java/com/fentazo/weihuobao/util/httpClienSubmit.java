package com.fentazo.weihuobao.util;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 提交表单，应答以 what 发给 handler，失败时发 404
 */
public class httpClienSubmit {
	public static void doPost(String path, Map<String, String> params, Handler handler, int what,
			LoginMessageData loginMessage) {
		Message message = Message.obtain();
		try {
			message.obj = SubmitData.submitDataByDoPost(params, path, loginMessage == null ? null : loginMessage.getSessionId());
			message.what = what;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = StaticParams.RETURNERROR;
		}
		if (handler != null) {
			handler.sendMessage(message);
		}
	}
}
