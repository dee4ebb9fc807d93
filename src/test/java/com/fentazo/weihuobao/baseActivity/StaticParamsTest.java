/*
 * Checks that starting the app loads the server's static parameters into the application object,
 * some under new key names.
 */
package com.fentazo.weihuobao.baseActivity;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import com.fentazo.weihuobao.AppTestBase;
import com.fentazo.weihuobao.util.LoginMessageData;

public class StaticParamsTest extends AppTestBase {
	@Test
	public void startLoadsTheServersStaticParamsUnderTheKeysTheAppReads() throws Exception {
		JSONObject p = backend.store.settings.getJSONObject("staticParams");
		// The four timing values get distinct numbers so each renamed key below can be traced to
		// its source; for example, INFOTIME 45 arrives as ORDERMESSAGTIME.
		p.put("REGISTERMONEY", "300").put("INFOTIME", "45").put("SYSTIME", "90").put("DRIVERTIME", "20").put("HWTIME", "120");
		startApp();
		Map<String, String> params = ((LoginMessageData) phone.app).getStaicParams();
		for (String key : new String[] { "QDENTIREDBJ", "QDPARTDBJ", "CJENTIREDBJ", "CJPARTDBJ", "CORPCANCELORDER",
				"CORPCANCELORDERTODRIVER", "CANCELORDERENTIRE", "CANCELORDERPART", "DBRATE", "REGISTERMONEY" }) {
			assertEquals(key, p.getString(key), params.get(key));
		}
		assertEquals("45", params.get("ORDERMESSAGTIME"));
		assertEquals("90", params.get("SYSMESSAGETIME"));
		assertEquals("20", params.get("GISMESSAGETIME"));
		assertEquals("120", params.get("LOCATIONUPLOADTIME"));
		// Ten keys copied under their own names plus four renamed ones make 14, so no other key
		// may be present.
		assertEquals(14, params.size());
	}
}
