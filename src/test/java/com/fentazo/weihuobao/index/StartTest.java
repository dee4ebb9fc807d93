package com.fentazo.weihuobao.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fentazo.weihuobao.AppTestBase;

public class StartTest extends AppTestBase {
	@Test
	public void welcomeThenHome() {
		phone.launch();
		assertEquals("welcomActivity", phone.top().getClass().getSimpleName());
		phone.settle(2500);
		assertEquals("MainIndexActivity", phone.top().getClass().getSimpleName());
		String screen = phone.screen();
		assertTrue(screen, screen.contains("sendGoodsTotalTextView") && screen.contains("myCenterButtom"));
	}
}
