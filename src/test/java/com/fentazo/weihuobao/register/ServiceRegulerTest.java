/*
 * Walks registration to the company form and checks its rules link. It then goes back, switches
 * the user type to driver and repeats the check on the driver form. Each check expects the
 * agreement heading, the msg.txt resource path and a back button that returns to that same form.
 */
package com.fentazo.weihuobao.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServiceRegulerTest extends RegisterTestBase {
	/**
	 * Compares simple class names, so form must name the screen that linkId sits on.
	 */
	private void openRulesAndComeBack(String linkId, String form) {
		phone.tap(linkId);
		assertEquals("ServiceRegulerActivity", phone.top().getClass().getSimpleName());
		String screen = phone.screen();
		assertTrue(screen, screen.contains("服务协议") && screen.contains("res/raw/msg.txt"));
		phone.tap("regularBack");
		assertEquals(form, phone.top().getClass().getSimpleName());
	}

	@Test
	public void bothRegisterFormsOpenTheServiceRules() {
		secondStep("公司", "13900000041", "abc123");
		openRulesAndComeBack("serviceReguar", "CompanyRegisterFragment");
		phone.tap("registerCompanyBack");
		assertEquals("RegisterActivity", phone.top().getClass().getSimpleName());
		phone.settle(2100);
		phone.tap("userType");
		phone.tap("司机");
		phone.tap("nextSubmit");
		phone.settle(1000);
		assertEquals("DriverRegisterFragment", phone.top().getClass().getSimpleName());
		openRulesAndComeBack("DriverserviceReguar", "DriverRegisterFragment");
	}
}
