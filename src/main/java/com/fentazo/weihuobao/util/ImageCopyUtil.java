package com.fentazo.weihuobao.util;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 复制图片文件(例如把已下载的大图保存到DOWN目录)。
 * 成功向handler发送52362,失败发送52361。
 */
public class ImageCopyUtil {

	/** 复制成功 */
	private static final int COPY_SUCCESS = 52362;
	/** 复制失败 */
	private static final int COPY_FAIL = 52361;

	/**
	 * @param fromFile 源文件
	 * @param toFile   目标文件,所在目录不存在时自动创建
	 * @param rewrite  目标文件已存在时是否覆盖;不覆盖时保留原文件,也算成功
	 * @param handler  接收结果的handler,可以为null
	 */
	public static void copyfile(File fromFile, File toFile, boolean rewrite, Handler handler) {
		boolean success = false;
		if (fromFile != null && toFile != null && fromFile.isFile() && fromFile.canRead()) {
			File parent = toFile.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (toFile.exists() && !rewrite) {
				success = toFile.isFile();
			} else {
				success = copy(fromFile, toFile);
			}
		}
		if (handler != null) {
			handler.sendEmptyMessage(success ? COPY_SUCCESS : COPY_FAIL);
		}
	}

	private static boolean copy(File fromFile, File toFile) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
