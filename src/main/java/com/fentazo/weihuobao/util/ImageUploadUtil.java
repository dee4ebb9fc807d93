package com.fentazo.weihuobao.util;

/**
 * 上传图片，返回服务器的应答
 */
public class ImageUploadUtil {
	public static String uploadImage(String path, String file) throws Exception {
		LoginMessageData loginMessage = LoginMessageData.getInstance();
		return new UploadUtil().uploadFile(file, path, loginMessage == null ? null : loginMessage.getSessionId());
	}
}
