/*
 * Pays for an order through the UnionPay control and then confirms the payment with the server in
 * two steps. Unless the "tn" extra is "payalread", onCreate launches the payment and
 * onActivityResult posts the order id to a payment check that replies with what 500. If that
 * passes, the handler posts to one of two order-confirmation endpoints, picked by the reply's
 * "ispadfunded", and the 500500 reply ends the flow. On most exit paths it sends what 622356 to
 * the loading-dialog handler held by the shared LoginMessageData, if one is set, before closing.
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
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnipayQdUtilActivity extends BaseAppActivity {
	private Bundle bundle;
	private LoginMessageData loginMessageData;
	/**
	 * Read once in onCreate and used by the 500 branch. onActivityResult reads the same extra
	 * straight from the bundle.
	 */
	private String orderId;
	private ProgressDialog mLoadingDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipayutil);
		loginMessageData = (LoginMessageData) getApplicationContext();

		bundle = this.getIntent().getExtras();
		String tn = bundle.getString("tn");
		orderId = bundle.getString("orderId");
		// An already-paid order skips the payment control and the payment check. A fake check
		// reply is built with "message" "success" and "ispadfunded" "false", so the 500 branch
		// picks payGrabConfrim.
		if (tn.equals("payalread")) {
			Message message = Message.obtain();
			message.what = 500;
			JSONObject json = new JSONObject();
			try {
				json.put("message", "success");
				json.put("ispadfunded", "false");
			} catch (Exception e) {
			}
			message.obj = json.toString();
			// The message is queued, so it is handled only after onCreate returns.
			handler.sendMessage(message);
		} else {
			UnipayUtil unipay =new UnipayUtil(tn, this);
			unipay.payMoney();
		}
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}

		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase("success")) {
			// 结果result_data为成功时，去商户后台查询一下再展示成功
			try {
				Map<String, String> params = new HashMap<String, String>();
				// The check is keyed by the order id extra.
				params.put("orderId", bundle.getString("orderId"));
				try{
					// With no network, the shared loading-dialog handler is told before the
					// activity closes.
					if(!UploadUtil.isNetworkAvailable(UnipayQdUtilActivity.this)){
						Toast.makeText(UnipayQdUtilActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
						if(loginMessageData.getLoadingDialogHandler() != null){
							Message message = Message.obtain();
							message.what = 622356;
							loginMessageData.getLoadingDialogHandler().sendMessage(message);
						}
						UnipayQdUtilActivity.this.finish();
						return;
					}else{
						new ExecutorServiceSubmit(new Runnable() {
							@Override
							public void run() {
								// The reply comes back as what 500, the same code the "payalread"
								// shortcut uses.
								httpClienSubmit.doPost("app/GateWayPayActionAPP!confirmPaySuccess.action",  params,
										handler, 500,loginMessageData);
							}
						});
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				mLoadingDialog = ProgressDialog.show(UnipayQdUtilActivity.this, "", "跳转中,请稍候...", true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}catch (Exception e) {
				e.printStackTrace();
				if(mLoadingDialog != null) {
					if(!mLoadingDialog.isShowing()) {
						mLoadingDialog.show();
					}
				}

				if(loginMessageData.getLoadingDialogHandler() != null){
					Message message = Message.obtain();
					message.what = 622356;
					loginMessageData.getLoadingDialogHandler().sendMessage(message);
				} 

				UnipayQdUtilActivity.this.finish();
			}
		}else if (payResult.equalsIgnoreCase("fail")) {
			// Fail and cancel get the same teardown as the offline path, only with different
			// toasts.
			if(mLoadingDialog != null) {
				if(mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
			if(loginMessageData.getLoadingDialogHandler() != null){
				Message message = Message.obtain();
				message.what = 622356;
				loginMessageData.getLoadingDialogHandler().sendMessage(message);
			} 
			Toast.makeText(UnipayQdUtilActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			finish();
		} else if (payResult.equalsIgnoreCase("cancel")) {
			if(mLoadingDialog != null) {
				if(mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
			if(loginMessageData.getLoadingDialogHandler() != null){
				Message message = Message.obtain();
				message.what = 622356;
				loginMessageData.getLoadingDialogHandler().sendMessage(message);
			} 
			Toast.makeText(UnipayQdUtilActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	/**
	 * Runs on the main thread, because it is created while the activity is constructed there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 捕获返回结果
			if(mLoadingDialog != null){
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
			}

			switch (msg.what) {

			case 404:
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(UnipayQdUtilActivity.this,"网络连接错误！", 0).show();
				if(mLoadingDialog != null) {
					if(mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
				}
				if(loginMessageData.getLoadingDialogHandler() != null){
					Message message = Message.obtain();
					message.what = 622356;
					loginMessageData.getLoadingDialogHandler().sendMessage(message);
				} 
				UnipayQdUtilActivity.this.finish();
				break;
			case 500:
				try {
					// getString throws JSONException when "message" or "ispadfunded" is missing.
					// That lands in the catch below, which tears down and closes.
					JSONObject jsonObject =new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").toString().equals("success")) {
						Map<String, String> params = new HashMap<String, String>();
						// Uses the orderId field read in onCreate, not the bundle.
						params.put("orderId", orderId);

						if(!UploadUtil.isNetworkAvailable(UnipayQdUtilActivity.this)){
							Toast.makeText(UnipayQdUtilActivity.this, "请检查网络链接", Toast.LENGTH_SHORT).show();
							if(loginMessageData.getLoadingDialogHandler() != null){
								Message message = Message.obtain();
								message.what = 622356;
								loginMessageData.getLoadingDialogHandler().sendMessage(message);
							}
							UnipayQdUtilActivity.this.finish();
							// Leaves the switch; no confirmation is posted.
							break;
						}else{
							// Only the exact string "true" picks differMoneyConfirm; any other
							// value, such as "false" from the "payalread" shortcut, picks
							// payGrabConfrim. Both reply with what 500500.
							if(jsonObject.getString("ispadfunded").equals("true")){ 
								try{
									new ExecutorServiceSubmit(new Runnable() {
										@Override
										public void run() {
											httpClienSubmit.doPost("app/MyOrderActionAPP!differMoneyConfirm.action",  params,
													handler, 500500,loginMessageData);
										}
									});
								}catch(Exception e){
									e.printStackTrace();
								}
							}else{
								try{
									new ExecutorServiceSubmit(new Runnable() {
										@Override
										public void run() {
											httpClienSubmit.doPost("app/MyOrderActionAPP!payGrabConfrim.action",  params,
													handler, 500500,loginMessageData);
										}
									});
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
						// Stays shown until the 500500 or 404 reply.
						mLoadingDialog = ProgressDialog.show(UnipayQdUtilActivity.this, "", "提交数据中,请稍候...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					} 
					else {
						// The payment check failed, so no confirmation is posted.
						Toast.makeText(UnipayQdUtilActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog != null) {
							if(mLoadingDialog.isShowing()) {
								mLoadingDialog.dismiss();
							}
						}
						if(loginMessageData.getLoadingDialogHandler() != null){
							Message message = Message.obtain();
							message.what = 622356;
							loginMessageData.getLoadingDialogHandler().sendMessage(message);
						} 
						UnipayQdUtilActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(mLoadingDialog != null) {
						if(mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
					}
					if(loginMessageData.getLoadingDialogHandler() != null){
						Message message = Message.obtain();
						message.what = 622356;
						loginMessageData.getLoadingDialogHandler().sendMessage(message);
					} 
					UnipayQdUtilActivity.this.finish();
				}
				break;
			case 500500:
				List<String> regluaregister = new ArrayList<String>();
				regluaregister.add("message");

				// The final reply is read through AnalyticalJSON, and only "message" is used.
				AnalyticalJSON annalyticaljsonRegister = new AnalyticalJSON("ARRAY", msg.obj
						.toString(), regluaregister);
				try {
					if (((String) ((Map) annalyticaljsonRegister.getCollection())
							.get("message")).trim().equals("SUCCESS")) {
						// On success it opens the order list, tells the shared handler, and stops
						// the count-down timer held by LoginMessageData.
						Intent intent = new Intent();
						intent.setClass(UnipayQdUtilActivity.this,MyOderActivity.class);
						UnipayQdUtilActivity.this.startActivity(intent);

						Toast.makeText(UnipayQdUtilActivity.this, "抢单成功！", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog != null) {
							if(mLoadingDialog.isShowing()) {
								mLoadingDialog.dismiss();
							}
						}
						if(loginMessageData.getLoadingDialogHandler() != null){
							Message message = Message.obtain();
							message.what = 622356;
							loginMessageData.getLoadingDialogHandler().sendMessage(message);
						} 
						loginMessageData.stopCountDownTimer();
					} else {
						// The teardown and finish run only when this dialog's button is pressed.
						AlertDialog.Builder builder = new AlertDialog.Builder(UnipayQdUtilActivity.this);
						builder.setTitle("抢单错误");
						builder.setMessage("支付已成功,提交数据失败,请退出重新登陆查看!");
						builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(mLoadingDialog != null) {
									if(mLoadingDialog.isShowing()) {
										mLoadingDialog.dismiss();
									}
								}
								if(loginMessageData.getLoadingDialogHandler() != null){
									Message message = Message.obtain();
									message.what = 622356;
									loginMessageData.getLoadingDialogHandler().sendMessage(message);
								} 
								UnipayQdUtilActivity.this.finish();
							}
						});
						builder.create().show();
					} 
				} catch (Exception e) {
					// A parse failure is treated as unknown: the user is asked to refresh the
					// order list, and the screen closes.
					e.printStackTrace();
					Toast.makeText(UnipayQdUtilActivity.this, "网络连接错误,请刷新订单查看！", Toast.LENGTH_SHORT).show();
					if(mLoadingDialog != null) {
						if(mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
					}
					if(loginMessageData.getLoadingDialogHandler() != null){
						Message message = Message.obtain();
						message.what = 622356;
						loginMessageData.getLoadingDialogHandler().sendMessage(message);
					} 
					UnipayQdUtilActivity.this.finish();
				}
				break;
			}
		}
	};

}
