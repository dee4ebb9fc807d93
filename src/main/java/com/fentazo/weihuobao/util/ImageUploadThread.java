/*
 * Uploads one local file to a URL with the given session id through UploadUtil, then reports the
 * result through the handler. The sent message carries returnCode in what whether the upload
 * succeeds or not. Its obj is the string the upload returns, or ERROR if the upload throws, so
 * receivers must check obj rather than what.
 */
package com.fentazo.weihuobao.util;

import android.os.Handler;
import android.os.Message;

/*
 * 上传图片文件，结果通过 handle 返回
 * */
public class ImageUploadThread implements Runnable {
	private Handler handle;
	private int returnCode;
	private String filePath;
	private String requestURL;
	private String sessionId;

	public ImageUploadThread(Handler handle, int returnCode, String filePath,
			String requestURL,String sessionId) {
		this.handle = handle;
		this.returnCode = returnCode;
		this.filePath = filePath;
		this.requestURL = requestURL;
		this.sessionId=sessionId;
	}

	@Override
	public void run() {
		try {
			Message message = Message.obtain();
			message.what = returnCode;
			try {

				UploadUtil uploadutil = new UploadUtil();
				String back = uploadutil.uploadFile(filePath, requestURL,sessionId);
			
				message.obj = back;

			} catch (Exception e) {
				e.printStackTrace();
				message.obj = "ERROR";
			}

			handle.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
