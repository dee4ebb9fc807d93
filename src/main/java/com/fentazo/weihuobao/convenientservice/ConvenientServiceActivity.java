/*
 * Menu of nine buttons, each opening BaiduMapPioActivity with a fixed search keyword after showing
 * a loading dialog. The dialog is closed from outside: install registers a handler in the
 * application object, and BaiduMapPioActivity sends it message 6532 once it starts. A first press
 * of back dismisses the dialog and returns to MainIndexActivity. onDestroy drops pending messages
 * and unregisters the handler only if it is still the registered one.
 */
package com.fentazo.weihuobao.convenientservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.Tools;

/**
 *便民服务页面
 *
 */
public class ConvenientServiceActivity extends BaseAppActivity {
	/**
	 * One Intent is shared by every button; each click overwrites its "keyworld" extra just before
	 * startActivity, so only the keyword of the click being handled is sent.
	 */
	private Intent intent=null;
	private ProgressDialog mLoadingDialog = null;
	private LoginMessageData loginDataMessage = null;
	/**
	 * Created in install and published through LoginMessageData so the map screen can reach it.
	 */
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		loginDataMessage=(LoginMessageData) getApplicationContext();
		setContentView(R.layout.convenientservice);
		// install looks up views, so it has to run after setContentView.
		install();
	}
	
	@Override
	protected void onDestroy() {
		// Dropping queued messages stops a late 6532 from touching this finished activity's
		// dialog.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		// Clears the registration only if it is still this handler, so a handler registered later
		// by another instance is left in place.
		if(loginDataMessage.getLoadingDialogHandler()==handler){
			loginDataMessage.setLoadingDialogHandler(null);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is dismissed before finishing, so it is not left attached to a closed window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(mLoadingDialog!=null){
				mLoadingDialog.dismiss();
			}
			Intent intent2=new Intent();
			intent2.setClass(ConvenientServiceActivity.this, MainIndexActivity.class);
			ConvenientServiceActivity.this.startActivity(intent2);
			ConvenientServiceActivity.this.finish();
			return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	public void install(){
		intent=new Intent();
		intent.setClass(ConvenientServiceActivity.this, BaiduMapPioActivity.class);
		
		findViewById(R.id.oilstation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap that Tools.isFastDoubleClick reports as a fast repeat is ignored entirely,
				// so no second launch or dialog follows.
				if(!Tools.isFastDoubleClick()){
					// A new dialog is made only when none is showing, so repeated taps do not
					// stack dialogs; it stays up until message 6532, back or cancel.
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
			        // This keyword becomes the search term that BaiduMapPioActivity uses for its
			        // nearby searches.
			        intent.putExtra("keyworld", "加油站");
					startActivity(intent);
				}
				
			}
		});
		
		// This button and each one below repeat the same flow and differ only in the keyword they
		// put in the shared Intent.
		findViewById(R.id.whleemeak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					 intent.putExtra("keyworld", "轮胎");
					 startActivity(intent);
				}
				
			}
		});
		
		findViewById(R.id.logisticwall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "物流园区");
					startActivity(intent);
				}
				
			}
		});
		
		findViewById(R.id.goodswall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "餐馆");
					startActivity(intent);
				}
				
			}
		});
		
		findViewById(R.id.carmeak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "汽车修理");
					startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.servicewall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "服务区");
					startActivity(intent);
				
				}
			}
		});
		
		findViewById(R.id.bankwall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "银行");
					startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.marketwall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "超市");
					startActivity(intent);
				}
				
			}
		});
		
		findViewById(R.id.parkwall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Tools.isFastDoubleClick()){
					if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
						mLoadingDialog = ProgressDialog.show( 
				        		ConvenientServiceActivity.this, "", "正在加载,请稍后...", true );
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					intent.putExtra("keyworld", "停车场");
					startActivity(intent);
				
				}
			}
		});
		
		// Created on the main thread in onCreate, so messages are handled there; only what 6532
		// acts, and any other code is ignored.
		handler=new Handler(){
			@Override	
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 6532:
					if(mLoadingDialog!=null){
						mLoadingDialog.dismiss();
					}
					break;
					
				default:
					break;
				}
			}
		};
		// Without this registration, BaiduMapPioActivity finds no handler and sends nothing, so
		// the dialog would stay until cancelled.
		loginDataMessage.setLoadingDialogHandler(handler);
	}
}
