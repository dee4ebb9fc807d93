/*
 * Shows the advice screen from its layout with the title bar hidden. install has an empty body, so
 * the screen shows only what the layout defines.
 */
package com.fentazo.weihuobao.usercenter;

import android.os.Bundle;
import android.view.Window;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

public class UsercenterAdviceActivity extends BaseAppActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenteradvice);
		install();
	}
	public void install(){
		
	}
}
