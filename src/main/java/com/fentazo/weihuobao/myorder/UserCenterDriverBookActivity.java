/*
 * Screen that drops the window title bar and shows the usercenterdriverbook layout.
 */
package com.fentazo.weihuobao.myorder;

import android.os.Bundle;
import android.view.Window;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

public class UserCenterDriverBookActivity extends BaseAppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenterdriverbook);
		install();
	}

	public void install(){
		
	}
}
