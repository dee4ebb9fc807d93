/*
 * Downloads an image over HTTP on a new thread and streams it to a file under weihuobao on
 * external storage, optionally in a subfolder. Under the class lock, downImge stores the handler
 * and folder in statics before it calls readAsFile, which reads them to send progress and
 * completion messages. A failure sends a failure code that differs by whether a subfolder was
 * given.
 */
package com.fentazo.weihuobao.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 下载图片
 * */
public class DownImgeUtil {
	/**
	 * These statics are shared by every download, so each download sets them and runs
	 * readAsFile while holding the class lock.
	 */
	private static Handler handlerz;
	private static String savepathx;
	public static void downImge(final Handler handler,final String imageName,
			final String downUrl,final String savepath) {
		new Thread() {
			public void run() {
				URL url;
				try {
					url = new URL(StaticParams.HTTPURL+downUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// 60 * 100 is 6000 ms, a six-second connect limit. No read timeout is set.
					conn.setConnectTimeout(60 * 100);
					if (conn.getResponseCode() == 200) {
						InputStream inSream = conn.getInputStream();
						synchronized (DownImgeUtil.class) {
						savepathx=savepath;
						handlerz=handler;
						if(savepath!=null)
						{
							File file=new File(Environment.getExternalStorageDirectory()+"/weihuobao/"+savepath);
							if(!file.exists())
							{
								file.mkdir();
							}
							readAsFile(inSream, new File(Environment.getExternalStorageDirectory()+"/weihuobao/"+savepath+"/"+imageName), conn);
						}else{
						
						readAsFile(inSream, new File(Environment.getExternalStorageDirectory()+"/weihuobao/"+imageName), conn);
						}
						}
						return;
					} else {
						// A non-200 status is thrown so that the catch below sends the failure
						// message.
						throw new RuntimeException("请求url失败");
					}
				} catch (Exception e) {
					Message msg=new Message();
					if(savepath!=null)
					{
						msg.what=456230;
					}else{
					msg.what=56890;
					}
					handler.sendMessage(msg);
					e.printStackTrace();
				}

			};
		}.start();

	}

	/**
	 * Copies the stream to the file in 1 KB chunks, sending progress after each chunk and a
	 * completion code at the end. It relies on handlerz and savepathx having been set by the
	 * caller.
	 */
	public static void readAsFile(InputStream inSream, File file,
			HttpURLConnection conn) throws Exception {
		double downLoadFileSize = 0;
		double fileSize=conn.getContentLength();
		FileOutputStream outStream = null;
		try {
		outStream = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inSream.read(buffer)) != -1) {
			// Running total. With fileSize 4096, the first 1024-byte read gives progress 25.
			downLoadFileSize += len;
			outStream.write(buffer, 0, len);
			
			Message message=Message.obtain();
			message.what=78956;
			// Progress is a percentage. It is sent only when the content length is known.
			message.obj=(int)(100.0 * downLoadFileSize / fileSize);
			if (fileSize > 0) handlerz.sendMessage(message);
		}
		Message msg=new Message();
		// The completion code, like the failure code, tells a subfolder download from a plain one.
		if(savepathx!=null)
		{
			msg.what=45623;
		}else{
		msg.what=5689;
		}
		handlerz.sendMessage(msg);
		} finally {
		// The streams and connection are closed on success and on failure.
		if (outStream != null) outStream.close();
		
		inSream.close();
		conn.disconnect();
		}
	}
	
	

}
