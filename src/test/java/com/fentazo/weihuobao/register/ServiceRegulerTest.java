package com.fentazo.weihuobao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServiceRegulerTest extends RegisterTestBase {
	private String openRulesAndComeBack(String linkId, String form) {
		phone.tap(linkId);
		assertEquals("ServiceRegulerActivity", phone.top().getClass().getSimpleName());
		String screen = phone.screen();
		assertTrue(screen, screen.contains("微货宝服务协议") && screen.contains("一、用户注册"));
		phone.tap("regularBack");
		assertEquals(form, phone.top().getClass().getSimpleName());
		return screen;
	}

	@Test
	public void bothRegisterFormsOpenTheServiceRules() {
		secondStep("公司", "13900000041", "abc123");
		assertTrue(openRulesAndComeBack("serviceReguar", "CompanyRegisterFragment").contains("三、公司须知"));
		phone.tap("registerCompanyBack");
		assertEquals("RegisterActivity", phone.top().getClass().getSimpleName());
		phone.settle(2100);
		phone.tap("userType");
		phone.tap("司机");
		phone.tap("nextSubmit");
		phone.settle(1000);
		assertEquals("DriverRegisterFragment", phone.top().getClass().getSimpleName());
		assertTrue(openRulesAndComeBack("DriverserviceReguar", "DriverRegisterFragment").contains("三、司机须知"));
	}
}
