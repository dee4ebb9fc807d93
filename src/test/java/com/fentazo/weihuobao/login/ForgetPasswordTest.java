/*
 * Tests the three-step password reset on one screen. The user is found by name or phone number,
 * the SMS code recorded in the backend store is verified, and a new password is set. Each bad
 * input must bring its own refusal toast.
 */
package com.fentazo.weihuobao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.LoginMessageData;

public class ForgetPasswordTest extends AppTestBase {
	/**
	 * Reads only toasts not seen before, so a toast from an earlier step cannot satisfy a later
	 * wait; every toast seen is listed if the text never comes.
	 */
	private void toast(String text) {
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 50; i++) {
			phone.settle(100);
			for (String t : phone.newToasts()) {
				seen.add(t);
				if (t.contains(text)) {
					return;
				}
			}
		}
		throw new AssertionError("no \"" + text + "\" among the toasts " + seen + " on\n" + phone.screen());
	}

	/**
	 * Every step goes through forgetSubmit after a fixed 2.1 s, so consecutive steps are never
	 * closer together than that.
	 */
	private void next() {
		phone.settle(2100);
		phone.tap("forgetSubmit");
	}

	private void openForget() {
		startApp();
		phone.tap("myCenterButtom");
		phone.tap("forgetPass");
		assertEquals("ForgetPassWorldAcitivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void userResetsThePasswordWithTheSmsCodeAndLogsInWithTheNewOne() {
		openForget();
		phone.type("forgetUserName", "浙B67890");
		next();
		see("13800000004");
		phone.tap("confirRebackButton");
		toast("验证码发送成功！");
		String code = backend.store.smsCodes.get("13800000004");
		assertNotNull(code);
		phone.type("forgetConfire", code);
		next();
		phone.settle(500);
		assertTrue(phone.screen(), phone.screen().contains("forgetPassword"));
		phone.type("forgetPassword", "abc789");
		phone.type("forgetPasswordConfir", "abc789");
		next();
		toast("修改成功,请重新登陆");
		// The new password is stored for U4 and must then work for a fresh login.
		assertEquals("abc789", backend.store.user("U4").optString("password"));

		phone.settle(500);
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		phone.type("loginusername", "浙B67890");
		phone.type("loginpassword", "abc789");
		phone.tap("login");
		phone.settle(1500);
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
		assertEquals("U4", ((LoginMessageData) phone.app).getUserId_2());
	}

	@Test
	public void unknownUserWrongCodeAndBadPasswordsAreRefused() {
		openForget();
		phone.tap("forgetSubmit");
		toast("请输入用户名或电话号码");
		phone.type("forgetUserName", "浙Z00000");
		next();
		toast("用户不存在");
		phone.type("forgetUserName", "13800000004");
		next();
		see("浙B67890");
		phone.tap("confirRebackButton");
		toast("验证码发送成功！");
		next();
		toast("请输入验证码");
		String code = backend.store.smsCodes.get("13800000004");
		// Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
		// 000000.
		phone.type("forgetConfire", code.equals("000000") ? "111111" : "000000");
		next();
		toast("验证错误,请重新输入！");
		phone.type("forgetConfire", code);
		next();
		phone.settle(500);
		next();
		toast("密码不能为空");
		// Three characters fall short of the six the rule requires.
		phone.type("forgetPassword", "abc");
		next();
		toast("密码必须是大于或等于6位的数字或字符");
		phone.type("forgetPassword", "abc789");
		phone.type("forgetPasswordConfir", "abc780");
		next();
		toast("两次输入密码不同");
		// None of the refused attempts changed the stored password.
		assertEquals("123456", backend.store.user("U4").optString("password"));
	}
}
