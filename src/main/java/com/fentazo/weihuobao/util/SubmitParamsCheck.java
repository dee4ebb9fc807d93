package com.fentazo.weihuobao.util;

/**
 * 提交参数校验
 */
public class SubmitParamsCheck {
	// 手机号码：1开头的11位数字
	public static boolean IsTelephone(String str) {
		return str != null && str.trim().matches("^1\\d{10}$");
	}

	// 非零正整数
	public static boolean IsIntNumber(String str) {
		return str != null && str.trim().matches("^[1-9]\\d{0,8}$");
	}

	// 密码：6位以上的数字或字母
	public static boolean IsPassworld(String str) {
		return str != null && str.matches("^[A-Za-z0-9]{6,}$");
	}

	// 是否含有中文字符
	public static boolean IsChinese2(String str) {
		return str != null && str.matches(".*[\\u4e00-\\u9fa5].*");
	}
}
