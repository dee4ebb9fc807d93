/*
 * Runs a UnionPay payment and then submits the order's two-party confirmation. onCreate either
 * starts UnipayUtil with the tn extra or, when tn is payalread, skips the payment and pretends a
 * successful confirmation reply. On payment success, onActivityResult posts confirmPaySuccess and
 * handler receives the reply as what 500. On success, handler posts bothConfirm, whose reply
 * arrives as 500500. Each call to finish in this class is first preceded by sending code 622356 to
 * the application's loading-dialog handler, if one exists.
 */
package com.fentazo.weihuobao.bankActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 银联支付后确认支付并提交双方确认
 */
public class UnipayCRUtilActivity extends BaseAppActivity {
	private ProgressDialog mLoadingDialog = null;
	private String orderId ;
	/**
	 * The application object cast to LoginMessageData. It provides the loading-dialog handler and
	 * goes with the confirmPaySuccess post.
	 */
	private LoginMessageData loginMessageData;
	/**
	 * Intent extras kept so that onActivityResult and handler can read orderId later.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipayutil);
		
		loginMessageData = (LoginMessageData) getApplicationContext();
		
		bundle = this.getIntent().getExtras();
		String tn = bundle.getString("tn");
		orderId = bundle.getString("orderId");
		// 支付已完成标记,直接按支付成功处理
		if(tn.equals("payalread")){
			Message message = Message.obtain();
			message.what = 500;
			JSONObject json = new JSONObject();
			try {
				// JSONObject.put declares the checked JSONException, and the catch leaves it
				// empty.
				json.put("message", "success");
			} catch (Exception e) {
			}
			message.obj = json.toString();
			handler.sendMessage(message);
		}else{
			// Only in this branch does a result reach onActivityResult.
			UnipayUtil unipay = new UnipayUtil(tn, this);
			unipay.payMoney();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		// pay_result is matched against success, fail and cancel, ignoring case. Any other value
		// leaves the activity open with no request sent.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {

			/***************************************************************
			 * 推送确认
			 ******/
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderId", bundle.getString("orderId"));// 订单ID
				
				try {
					// With no network the confirmation is skipped, the loading handler is
					// notified, and the activity finishes.
					if (!UploadUtil.isNetworkAvailable(UnipayCRUtilActivity.this)) {
						Toast.makeText(UnipayCRUtilActivity.this, "请检查网络链接",
								Toast.LENGTH_SHORT).show();
						if(loginMessageData.getLoadingDialogHandler() != null){
							Message message = Message.obtain();
							message.what = 622356;
							loginMessageData.getLoadingDialogHandler().sendMessage(message);
						}
						this.finish();
						return;
					}
					// confirmPaySuccess is posted through ExecutorServiceSubmit, and handler
					// expects its reply under what 500.
					new ExecutorServiceSubmit(new Runnable() {
						@Override
						public void run() {
							httpClienSubmit
									.doPost(
											"app/GateWayPayActionAPP!confirmPaySuccess.action",
											params, handler, 500,loginMessageData);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This dialog covers the wait for the reply. handler dismisses it as soon as any
				// message arrives.
				mLoadingDialog = ProgressDialog.show(UnipayCRUtilActivity.this,
						"", "跳转中,请稍候...", true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			} catch (Exception e) {
				e.printStackTrace();
				if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
				if(loginMessageData.getLoadingDialogHandler() != null){
			    	  Message message = Message.obtain();
			    	  message.what = 622356;
			    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
			    }
				this.finish();
			}

		} else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(UnipayCRUtilActivity.this, "支付失败",
					Toast.LENGTH_SHORT).show();
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
			if(loginMessageData.getLoadingDialogHandler() != null){
		    	  Message message = Message.obtain();
		    	  message.what = 622356;
		    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
		    }
			this.finish();
		} else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(UnipayCRUtilActivity.this, "取消支付",
					Toast.LENGTH_SHORT).show();
			if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
			if(loginMessageData.getLoadingDialogHandler() != null){
		    	  Message message = Message.obtain();
		    	  message.what = 622356;
		    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
		    }
			this.finish();
		}
	}

	/**
	 * Created on the main thread, so every reply is processed there. Code 500 leads to
	 * bothConfirm, 500500 ends the flow, and 404 reports a connection error.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			switch (msg.what) {
			// 请求后台成功
			case 500:
				List<String> regluar = new ArrayList<String>();
				regluar.add("message");
				AnalyticalJSON annalyticaljson = new AnalyticalJSON("ARRAY",
						msg.obj.toString(), regluar);
				try {
					Map<String, String> retuMap = (Map<String, String>) annalyticaljson
							.getCollection();
					String strState = retuMap.get("message").toString();
					// Exact lowercase success is required here. Anything else counts as a failed
					// payment, and the activity closes.
					if (strState.equals("success")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("orderId", bundle.getString("orderId"));// 订单ID
						// bothConfirm carries only orderId from the extras, and its reply comes
						// back under code 500500.
						MyPostRunnable mypost = new MyPostRunnable(handler,
								UnipayCRUtilActivity.this, // app/(具体Acion名称)
								"app/MyOrderActionAPP!bothConfirm.action",
								params, 500500);
						new Thread(mypost).start();
						mLoadingDialog = ProgressDialog.show(
								UnipayCRUtilActivity.this, "", "提交数据中,请稍候...",
								true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					} else {
						Toast.makeText(UnipayCRUtilActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
							mLoadingDialog.show();
						}
						if(loginMessageData.getLoadingDialogHandler() != null){
					    	  Message message = Message.obtain();
					    	  message.what = 622356;
					    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
					    }
						UnipayCRUtilActivity.this.finish();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
						mLoadingDialog.show();
					}
					if(loginMessageData.getLoadingDialogHandler() != null){
				    	  Message message = Message.obtain();
				    	  message.what = 622356;
				    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
				    }
					Toast.makeText(UnipayCRUtilActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
					UnipayCRUtilActivity.this.finish();
				}
				break;
			// 确认结果提交返回
			case 500500:
				List<String> regluaregister = new ArrayList<String>();
				regluaregister.add("message");
				AnalyticalJSON json = new AnalyticalJSON("ARRAY",
						msg.obj.toString(), regluaregister);
				try {
					Map<String, String> returMap = (Map<String, String>) json
							.getCollection();
					// The reply is trimmed before the comparison, and the match must be exactly
					// uppercase SUCCESS.
					String registerStatus = returMap.get("message").toString()
							.trim();
					// 确认成功
					if (registerStatus.equals("SUCCESS")) {
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						if(loginMessageData.getLoadingDialogHandler() != null){
					    	  Message message = Message.obtain();
					    	  message.what = 622356;
					    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
					    }
						Intent intent = new Intent();
						intent.setClass(UnipayCRUtilActivity.this,
								MyOderActivity.class);
						UnipayCRUtilActivity.this.startActivity(intent);

						Toast.makeText(UnipayCRUtilActivity.this, "确认成功！",
								Toast.LENGTH_SHORT).show();
						// Finishing here removes this screen, so back navigation from the order
						// list does not return to it.
						UnipayCRUtilActivity.this.finish();
					} else {
						// The payment went through but the confirmation failed. The activity stays
						// open until the button is pressed, which then notifies the loading
						// handler and finishes.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								UnipayCRUtilActivity.this);
						builder.setTitle("确认错误");
						builder.setMessage("支付已成功,提交数据失败,请退出重新登陆查看!");
						// 确定
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
											mLoadingDialog.show();
										}
										if(loginMessageData.getLoadingDialogHandler() != null){
									    	  Message message = Message.obtain();
									    	  message.what = 622356;
									    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
									    }
										UnipayCRUtilActivity.this.finish();
									}
								});
						builder.create().show();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
						mLoadingDialog.show();
					}
					if(loginMessageData.getLoadingDialogHandler() != null){
				    	  Message message = Message.obtain();
				    	  message.what = 622356;
				    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
				    }
					// The long toast gives more time to read the message telling the user to sign
					// in again and check the order.
					Toast.makeText(UnipayCRUtilActivity.this, "支付已成功,提交数据失败,请退出重新登陆查看!",
							Toast.LENGTH_LONG).show();
					UnipayCRUtilActivity.this.finish();
				}
				break;
			// The activity finishes without opening the order list.
			case 404:
				Toast.makeText(UnipayCRUtilActivity.this, "网络连接错误！",
						Toast.LENGTH_SHORT).show();
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				if(loginMessageData.getLoadingDialogHandler() != null){
		    	  Message message = Message.obtain();
		    	  message.what = 622356;
		    	  loginMessageData.getLoadingDialogHandler().sendMessage(message);
			    }
				UnipayCRUtilActivity.this.finish();
				break;
			}
		};
	}; 

}
