/*
 * Shows a web page whose address and title come from the "url" and "name" extras, covered by a
 * cancellable loading dialog until a finished page reports content. Links open inside the same
 * WebView, and the back icon returns to ConvenientServiceActivity.
 */
package com.fentazo.weihuobao.convenientservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;

/**
 * 购买保险网页
 *
 */
public class BuyInsuraceActivity extends BaseAppActivity{
    private WebView  webView;
    private ProgressDialog mLoadingDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.byinsurace);
	
		webView=(WebView)findViewById(R.id.webViewbY);
		
		
		
		findViewById(R.id.bmContentRebackIoc)
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(BuyInsuraceActivity.this, ConvenientServiceActivity.class);
				startActivity(intent);
				finish();
				System.gc();
			}
		});
		
		TextView title=(TextView) findViewById(R.id.bmTitle);
		title.setText(getIntent().getStringExtra("name"));
		
		// The dialog can be cancelled with the back key but not by touching outside it.
		mLoadingDialog = ProgressDialog.show( 
        		BuyInsuraceActivity.this, "", "正在加载,请稍后...", true );
		
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		
		webView.loadUrl(getIntent().getStringExtra("url"));
		webView.getSettings().setSupportZoom(true);  
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// A finish reported while the content height is still 0 keeps the dialog up; it is
				// dismissed only once a page shows content.
				if(webView.getContentHeight() != 0 ){
					mLoadingDialog.dismiss();
					super.onPageFinished(view, url); 
				}

			}
		});
	}
	
}
