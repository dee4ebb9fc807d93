/*
 * Rejects calls within 2000 ms of the last accepted one; only accepted calls update the shared
 * timestamp.
 */
package com.fentazo.weihuobao.util;

public class Tools {
	private static long lastClickTime;

	/**
	 * 防止重复点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
