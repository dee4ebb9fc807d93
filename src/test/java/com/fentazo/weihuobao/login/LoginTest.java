package com.fentazo.weihuobao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.LoginMessageData;

public class LoginTest extends AppTestBase {
	@Test
	public void driverLogsInAndKeepsSession() {
		List<String> cleared = new ArrayList<String>();
		backend.on("registerAPP!chearMessage", r -> {
			cleared.add(r.user == null ? "" : r.user.optString("userId"));
			return new JSONObject().put("message", "SUCCESS");
		});
		login("浙A12345");
		LoginMessageData data = (LoginMessageData) phone.app;
		assertEquals("driver", data.getIdentitytypecode());
		assertEquals("U1", data.getUserId_2());
		assertEquals("[U1]", cleared.toString());
		SharedPreferences sp = phone.app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		assertEquals("浙A12345", sp.getString("USER_NAME", ""));
		assertEquals("123456", sp.getString("PASSWORD", ""));
		assertEquals("true", sp.getString("AUTO_LOGIN", ""));
	}

	@Test
	public void wrongPasswordUnknownUserFrozenEmptyFieldsAndNoServerShowTheirMessages() throws Exception {
		startApp();
		phone.tap("myCenterButtom");
		phone.tap("login");
		see("请输入用户名");
		phone.type("loginusername", "浙A12345");
		phone.tap("login");
		see("请输入密码");
		phone.type("loginpassword", "999999");
		phone.tap("login");
		see("密码错误,请重新登录");
		phone.type("loginusername", "浙Z00000");
		phone.tap("login");
		see("用户名错误,请重新登录");
		backend.store.user("U3").put("isfreeze", "true");
		phone.type("loginusername", "杭州示例物流公司");
		phone.type("loginpassword", "123456");
		phone.tap("login");
		see("对不起,您的账号被冻结!");
		backend.on("registerAPP!login", r -> new JSONObject().put("message", "SUCCESS"));
		phone.tap("login");
		see("登录错误,请重新登录");
		backend.stop();
		phone.tap("login");
		see("网络连接错误");
		assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
		assertNull(((LoginMessageData) phone.app).getSessionId());
	}

	@Test
	public void nextStartLogsInFromStoredUserInfo() {
		phone.app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("USER_NAME", "杭州示例制造厂")
				.putString("PASSWORD", "123456").putString("AUTO_LOGIN", "true").commit();
		startApp();
		see("自动登陆成功!");
		LoginMessageData data = (LoginMessageData) phone.app;
		assertEquals("U2", data.getUserId_2());
		assertEquals("factory", data.getIdentitytypecode());
		phone.tap("myCenterButtom");
		assertEquals("MyUserCenterActivity", phone.top().getClass().getSimpleName());
	}

	@Test
	public void storedUserInfoWithAChangedPasswordFailsToLogIn() throws Exception {
		phone.app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("USER_NAME", "浙A12345")
				.putString("PASSWORD", "123456").putString("AUTO_LOGIN", "true").commit();
		backend.store.user("U1").put("password", "654321");
		startApp();
		see("自动登陆失败!");
		assertNull(((LoginMessageData) phone.app).getSessionId());
	}
}
