/*
 * Runs a UnionPay payment for a bid and then records the bid with two server calls made one after
 * the other. onCreate takes the tn extra and hands it to UnipayUtil.payMoney, and the payment
 * result comes back through onActivityResult. If pay_result is success, the app posts
 * confirmPaySuccess with the orderId from the intent extras. When that call succeeds, handler
 * posts changeBiddingState. Each reply reaches handler as a Message whose what code names the
 * stage. A shared ProgressDialog covers each wait and is dismissed when the next message arrives.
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

/**
 * 银联支付后确认支付并提交出价
 */
public class UnipayCJUtilActivity extends BaseAppActivity {
	/**
	 * The application object cast to LoginMessageData. It supplies the loading-dialog handler and
	 * is passed to httpClienSubmit.doPost with the confirmation request.
	 */
	private LoginMessageData LoginMessageData;
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Intent extras kept so that onActivityResult and handler can still read orderId after the
	 * payment screen returns.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.unipayutil);
		
		LoginMessageData = (LoginMessageData) getApplicationContext();
	    // If the application has a loading-dialog handler, it is sent code 622356 before this
	    // screen shows its own progress dialog.
	    if(LoginMessageData.getLoadingDialogHandler() != null){
	    	Message messge = Message.obtain();
	    	messge.what = 622356;
	    	LoginMessageData.getLoadingDialogHandler().sendMessage(messge);
	    }
		
		// The back key can cancel this dialog but an outside touch cannot. It stays up until
		// onActivityResult dismisses it.
		mLoadingDialog = ProgressDialog.show(UnipayCJUtilActivity.this, "",
				"跳转中,请稍候...", true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setCancelable(true);
		
		bundle = this.getIntent().getExtras();
		String tn = bundle.getString("tn");
		UnipayUtil unipay = new UnipayUtil(tn, this);
		unipay.payMoney();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// pay_result is matched against success, fail and cancel, ignoring case. Any other value
		// does nothing beyond the dismiss above, and the activity stays open.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {

			/***************************************************************
			 * 推送确认
			 ******/
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderId", bundle.getString("orderId"));// 订单ID
				try {
					// With no network the confirmation is never sent and the activity finishes, so
					// the bid state is not changed.
					if (!UploadUtil.isNetworkAvailable(UnipayCJUtilActivity.this)) {
						Toast.makeText(UnipayCJUtilActivity.this, "请检查网络链接",
								Toast.LENGTH_SHORT).show();
						this.finish();
						return;
					}

					// The confirmPaySuccess post runs through ExecutorServiceSubmit rather than on
					// the main thread, and its reply is expected at handler with what 500.
					new ExecutorServiceSubmit(new Runnable() {
						@Override
						public void run() {
							httpClienSubmit
									.doPost(
											"app/GateWayPayActionAPP!confirmPaySuccess.action",
											params, handler, 500,LoginMessageData);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A fresh dialog covers the wait for the reply. handler dismisses it before acting
				// on any message.
				mLoadingDialog = ProgressDialog.show(UnipayCJUtilActivity.this,
						"", "跳转中,请稍候...", true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(UnipayCJUtilActivity.this, "支付失败",
					Toast.LENGTH_SHORT).show();
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			this.finish();
		} else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(UnipayCJUtilActivity.this, "取消支付",
					Toast.LENGTH_SHORT).show();
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			this.finish();
		}
	}

	/**
	 * Created on the main thread, so its messages are handled there. Code 500 is the
	 * payment-confirmation reply, and success there leads to changeBiddingState, whose reply
	 * arrives as 500500. Both replies are read for the message key only.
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
					Map<String, String> returMap = (Map<String, String>) annalyticaljson
							.getCollection();
					String strState = returMap.get("message").toString();
					// The match is exact and case-sensitive, so the confirmation must answer
					// lowercase success. The bid reply below is trimmed and compared with
					// uppercase SUCCESS instead.
					if (strState.equals("success")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("orderId", bundle.getString("orderId"));// 订单ID
						MyPostRunnable mypost = new MyPostRunnable(handler,
								UnipayCJUtilActivity.this, // app/(具体Acion名称)
								"app/MyOrderActionAPP!changeBiddingState.action",
								params, 500500);
						new Thread(mypost).start();
						mLoadingDialog = ProgressDialog.show(
								UnipayCJUtilActivity.this, "", "提交数据中,请稍候...",
								true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					} else {
						Toast.makeText(UnipayCJUtilActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						UnipayCJUtilActivity.this.finish();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(UnipayCJUtilActivity.this, "提交数据失败,请退出重新登陆查看!",
							Toast.LENGTH_SHORT).show();
					UnipayCJUtilActivity.this.finish();
				}
				break;
			// 出价状态提交结果
			case 500500:
				List<String> regluaregister = new ArrayList<String>();
				regluaregister.add("message");
				AnalyticalJSON json = new AnalyticalJSON("ARRAY",
						msg.obj.toString(), regluaregister);
				try {
					Map<String, String> returMap = (Map<String, String>) json
							.getCollection();
					String registerStatus = returMap.get("message").toString()
							.trim();
					// 出价成功
					if (registerStatus.equals("SUCCESS")) {

						Intent intent = new Intent();
						intent.setClass(UnipayCJUtilActivity.this,
								MyOderActivity.class);
						UnipayCJUtilActivity.this.startActivity(intent);

						Toast.makeText(UnipayCJUtilActivity.this, "出价成功！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Payment has already succeeded at this point, so the dialog tells the
						// user the bid was not recorded. The activity finishes only when the
						// button is pressed.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								UnipayCJUtilActivity.this);
						builder.setTitle("出价错误");
						builder.setMessage("支付已成功,提交数据失败,请退出重新登陆查看!");
						// 确定
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										UnipayCJUtilActivity.this.finish();
									}
								});
						builder.create().show();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(UnipayCJUtilActivity.this, "提交数据失败,请退出重新登陆查看!",
							Toast.LENGTH_SHORT).show();
					UnipayCJUtilActivity.this.finish();
				}
				break;
			// The order list opens, but this activity is not finished.
			case 404:
				Toast.makeText(UnipayCJUtilActivity.this, "网络超时",
						Toast.LENGTH_SHORT).show();
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.setClass(UnipayCJUtilActivity.this, MyOderActivity.class);
				UnipayCJUtilActivity.this.startActivity(intent);
				break;
			}
		};
	};
}
