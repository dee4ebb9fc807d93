/*
 * Screen that hides its title bar, shows the version layout, then calls install.
 */
package com.fentazo.weihuobao.version;

import android.os.Bundle;
import android.view.Window;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

public class VersionControlActivity extends BaseAppActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because Android rejects window features added after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.version);
		install();
	}

	public void install(){
		
		
	}
	


}
