/*
 * Background task that posts form parameters to a server URL and reports the outcome to a Handler
 * as a Message. With no network it sends NOTNETINTERNET. On success it sends the caller's doFlag,
 * with the response text as obj. On any exception it sends RETURNERROR.
 */
package com.fentazo.weihuobao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class MyPostRunnable implements Runnable {

	private Handler handler;
	private Context context;
	private String urlPath;// 服务器连接地址
	private int doFlag;
	private Map<String, String> params;// 键参数
	private String backStr;// 服务器返回的数据

	public MyPostRunnable(Handler handler, Context context, String urlPath,
			Map<String, String> params, int doFlag) {
		this.handler = handler;
		this.context = context;
		this.urlPath = urlPath;
		this.params = params;
		this.doFlag = doFlag;
	}

	@Override
	public void run() {
		// 去访问网络
		if (!UploadUtil.isNetworkAvailable(context)) {// 判断网络是否连接
			Message msg = Message.obtain();
			msg.what = StaticParams.NOTNETINTERNET;
			handler.sendMessage(msg);
		} else {
			// A null or empty map is replaced with a single SUBFLAG entry, so the post always
			// carries at least one parameter.
			if (null == params || params.size() <= 0) {
				params = new HashMap<String, String>();
				params.put("SUBFLAG", "SUBFLAG");
			}
			try {
				// The application context must be a LoginMessageData; if the cast fails, the catch
				// below sends the error message.
				backStr = SubmitData.submitDataByDoPost(params, urlPath,((LoginMessageData) context.getApplicationContext()).getSessionId());
				Message msg = Message.obtain();
				msg.what = doFlag;
				msg.obj = backStr;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = StaticParams.RETURNERROR;
				handler.sendMessage(msg);
			}
		}
	}

}
