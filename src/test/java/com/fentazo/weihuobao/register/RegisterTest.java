/*
 * Tests of the first register screen. getCode asks the server for an SMS code and reads it from
 * backend.store.smsCodes, and the form's checks are walked in the order of their toasts: phone
 * format, user type, code, password match and length, then the server's duplicate check and its
 * connection error.
 */
package com.fentazo.weihuobao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.TextView;

public class RegisterTest extends RegisterTestBase {
	private static int seconds(String timerText) {
		// Strips the countdown suffix, so "59秒后重新获取" gives 59; any other text makes parseInt
		// throw.
		return Integer.parseInt(timerText.replace("秒后重新获取", ""));
	}

	@Test
	public void newNumberGetsACodeAndOnlyThatCodeOpensTheNextScreen() {
		openRegister();
		String code = getCode("13900000011");
		TextView timer = (TextView) phone.find("shortMessageConfire", 0);
		assertTrue(timer.getText().toString(), timer.getText().toString().endsWith("秒后重新获取"));
		assertFalse(timer.isEnabled());
		String before = timer.getText().toString();
		phone.settle(2100);
		// After 2100 ms the count must be lower, which shows the countdown is running.
		assertTrue(before + " then " + timer.getText(), seconds(timer.getText().toString()) < seconds(before));
		phone.tap("userType");
		phone.tap("公司");
		// Types a code that must differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		phone.type("confirNo", code.equals("000000") ? "111111" : "000000");
		phone.type("passWord", "abc123");
		phone.type("passWordRepet", "abc123");
		phone.tap("nextSubmit");
		toast("验证错误,请重新输入！");
		assertEquals("RegisterActivity", phone.top().getClass().getSimpleName());
		phone.type("confirNo", code);
		phone.tap("nextSubmit");
		phone.settle(1000);
		assertEquals("CompanyRegisterFragment", phone.top().getClass().getSimpleName());
	}

	@Test
	public void malformedOrHeldNumbersAndBadFieldsAreRefused() {
		openRegister();
		phone.type("telphoNo", "1380000");
		phone.tap("shortMessageConfire");
		toast("请输入正确的电话号码！");
		assertEquals("获取验证码", ((TextView) phone.find("shortMessageConfire", 0)).getText().toString());
		phone.type("telphoNo", "13800000001");
		phone.tap("shortMessageConfire");
		toast("电话号码已存在,请重新输入！");
		// A number that is already taken gets no code stored.
		assertNull(backend.store.smsCodes.get("13800000001"));

		phone.type("telphoNo", "2380000000");
		phone.tap("nextSubmit");
		toast("请输入正确电话号码");
		phone.type("telphoNo", "13800000001");
		phone.tap("nextSubmit");
		toast("请选择用户类型");
		phone.settle(2100);
		phone.tap("userType");
		phone.tap("司机");
		phone.tap("nextSubmit");
		toast("请输入验证码");
		phone.type("confirNo", "123456");
		phone.tap("nextSubmit");
		toast("请输入密码");
		phone.type("passWord", "abc123");
		phone.type("passWordRepet", "abc124");
		phone.tap("nextSubmit");
		toast("两次密码输入不同");
		phone.type("passWord", "abc");
		phone.type("passWordRepet", "abc");
		phone.tap("nextSubmit");
		toast("密码必须是大于6位的数字或是字母");
		phone.type("passWord", "abc123");
		phone.type("passWordRepet", "abc123");
		phone.tap("nextSubmit");
		toast("电话号码已存在,请重新输入！");
		assertEquals("RegisterActivity", phone.top().getClass().getSimpleName());
		// With the backend stopped, every submit shows the connection error, the second tap
		// included.
		backend.stop();
		phone.tap("nextSubmit");
		toast("服务器链接错误,请重新提交！");
		phone.tap("nextSubmit");
		toast("服务器链接错误,请重新提交！");
	}
}
