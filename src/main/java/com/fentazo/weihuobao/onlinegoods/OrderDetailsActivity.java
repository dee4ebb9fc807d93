/*
 * Shows an online order's details from Intent extras and lets a logged-in driver act on it with
 * one button. The button quotes a price when none is set yet, or grabs the order when one is. A
 * click starts a runb worker thread that posts to the server and hands the reply to handler,
 * tagged with a code naming the action. handler runs on the main thread and turns the reply, or
 * the no-network and error codes, into toasts; on success it opens OnlineGoodsActivity. The extras
 * sendPrice and isreport decide both the status text and the button's label and state.
 */
package com.fentazo.weihuobao.onlinegoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.myorder.DrivalReportPriceDialog;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.UploadUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 线上单详情
 * 
 */
public class OrderDetailsActivity extends BaseAppActivity {

	// 订单编号
	public TextView onlineGoodsTailOrderId;
	// 配载时间
	public TextView onlineGoodsTailTime;
	// 要求的地址
	public TextView onlineGoodsTailRoad;
	// 货物类型
	public TextView onlineGoodsTailGoodsType;
	// 货物重量
	public TextView onlineGoodsTailWeight;
	// 货物体积
	public TextView onlineGoodsTailVaval;
	public TextView onlineGoodsTailStatus;

	public Button onlineGoodsTailDonacyButton;
	public ImageView onlineGoodsTailGoodsImage;
	public EditText reportEditText;

	public Bundle bundle = new Bundle();
	/**
	 * Created by the field initializer on the thread that constructs the activity, so it is bound
	 * to that thread's Looper. handleMessage therefore runs there, which lets worker threads in
	 * runb report results that touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 405 and 404 come from runb: 405 when no network is available, 404 when the submit
			// call threw.
			case 405:
				Toast.makeText(OrderDetailsActivity.this, "检查网络连接情况", 0).show();
				break;
			case 404:
				Toast.makeText(OrderDetailsActivity.this, "操作失败", 0).show();
				break;
			// Only a reply whose message is SUCCESS counts; any other reply is a failure.
			case 40122:
				// 40122 is the code given to the grab-order runb. A reply whose message is not
				// SUCCESS shows the failure toast and stays on this screen.
				if (!isSuccessReply(msg.obj)) {
					Toast.makeText(OrderDetailsActivity.this, "抢单失败", 0).show();
					break;
				}
				Toast.makeText(OrderDetailsActivity.this, "抢单成功", 0).show();
				// 抢单成功后跳转到在线货源页面
				Intent intentback = new Intent();
				intentback.setClass(OrderDetailsActivity.this,
						OnlineGoodsActivity.class);
				OrderDetailsActivity.this.startActivity(intentback);
				break;
			// 200331 is the code given to the quote runb and follows the same rule as 40122.
			case 200331:
				if (!isSuccessReply(msg.obj)) {
					Toast.makeText(OrderDetailsActivity.this, "报价失败,请重新报价", 0).show();
					break;
				}
				Toast.makeText(OrderDetailsActivity.this, "报价成功", 0).show();
				Intent intent = new Intent();
				intent.setClass(OrderDetailsActivity.this,
						OnlineGoodsActivity.class);
				OrderDetailsActivity.this.startActivity(intent);
				break;
			}
		}
	};

	/** True when the reply is JSON whose message is SUCCESS. */
	private boolean isSuccessReply(Object reply) {
		try {
			// Concatenating with "" turns a null reply into the text null. That text, malformed
			// text and JSON lacking message all raise JSONException and return false. Spaces
			// around the message are trimmed before the comparison.
			return new JSONObject(reply + "").getString("message").trim().equals("SUCCESS");
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.onlinegoodsdetailorder);
		this.install();
	}

	public void install() {
		// 订单编号
		onlineGoodsTailOrderId = (TextView) this
				.findViewById(R.id.onlineGoodsTailOrderId);
		// 配载时间
		onlineGoodsTailTime = (TextView) this
				.findViewById(R.id.onlineGoodsTailTime);
		// 要求的地址
		onlineGoodsTailRoad = (TextView) this
				.findViewById(R.id.onlineGoodsTailRoad);
		// 货物类型
		onlineGoodsTailGoodsType = (TextView) this
				.findViewById(R.id.onlineGoodsTailGoodsType);
		// 货物重量
		onlineGoodsTailWeight = (TextView) this
				.findViewById(R.id.onlineGoodsTailWeight);

		// 货物体积
		onlineGoodsTailVaval = (TextView) this
				.findViewById(R.id.onlineGoodsTailVaval);
		// 抢单状态
		onlineGoodsTailStatus = (TextView) this
				.findViewById(R.id.onlineGoodsTailStatus);
		// 订单图片
		onlineGoodsTailGoodsImage = (ImageView) this
				.findViewById(R.id.onlineGoodsTailGoodsImage);
		// 订单抢单
		onlineGoodsTailDonacyButton = (Button) this
				.findViewById(R.id.onlineGoodsTailDonacyButton);

		// sendPrice, isreport and getGoodsTime must be present, and so must biddingmoney whenever
		// sendPrice is not false. Their values are dereferenced, so a missing key throws.
		this.bundle = this.getIntent().getExtras();
		onlineGoodsTailOrderId.setText(bundle.getString("id"));
		// Keeps only the first ten characters, so "abcdefghijk" becomes "abcdefghij". Fewer than
		// ten characters makes substring throw.
		onlineGoodsTailTime.setText(bundle.getString("getGoodsTime").substring(
				0, 10));
		onlineGoodsTailRoad.setText(bundle.getString("roads"));
		onlineGoodsTailGoodsType.setText(bundle.getString("goodsType"));
		onlineGoodsTailWeight.setText(bundle.getString("goodsWeight"));
		onlineGoodsTailVaval.setText(bundle.getString("goodsVical"));
		// A sendPrice of false means no price yet. Any other value prints 出价 followed by
		// biddingmoney.
		if (bundle.getString("sendPrice").toString().equals("false")) {
			onlineGoodsTailStatus.setText("暂未出价,等待出价");
		} else {
			onlineGoodsTailStatus.setText("出价"
					+ bundle.getString("biddingmoney").toString());
		}

		// sendPrice false with isreport true gives a disabled 已报价 button. sendPrice false with any
		// other isreport gives an enabled 报价 button. Any other sendPrice gives an enabled 抢单
		// button. The click handler below follows the same split.
		if (bundle.getString("sendPrice").toString().trim().equals("false")) {
			if (bundle.getString("isreport").toString().trim().equals("true")) {
				onlineGoodsTailDonacyButton
						.setBackgroundResource(R.drawable.putpricebuttonfalse);
				onlineGoodsTailDonacyButton.setText("已报价");
				onlineGoodsTailDonacyButton.setEnabled(false);
			} else {
				onlineGoodsTailDonacyButton
						.setBackgroundResource(R.drawable.putpricebutton);
				onlineGoodsTailDonacyButton.setText("报价");
				onlineGoodsTailDonacyButton.setEnabled(true);
			}
		} else {
			onlineGoodsTailDonacyButton
					.setBackgroundResource(R.drawable.putpricebutton);
			onlineGoodsTailDonacyButton.setText("抢单");
			onlineGoodsTailDonacyButton.setEnabled(true);
		}
		// 点击出价的监听
		onlineGoodsTailDonacyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginMessageData loginMessageData = null;
				loginMessageData = (LoginMessageData) getApplication();
				Intent intent = new Intent();

				// The user counts as logged out when the session id, user name or password is null
				// or blank after trimming. In that case the login screen opens and nothing is
				// sent.
				if (loginMessageData.getSessionId() == null
						|| loginMessageData.getSessionId().trim().equals("")
						|| loginMessageData.getUserName() == null
						|| loginMessageData.getUserPassWord() == null
						|| loginMessageData.getUserName().trim().equals("")
						|| loginMessageData.getUserPassWord().trim()
								.equals("")) {
					Toast.makeText(OrderDetailsActivity.this, "请登陆", 0).show();
					intent.setClass(OrderDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					return;
				} else {
					// 尚未出价时进行报价
					if (bundle.getString("sendPrice").toString().trim()
							.equals("false")) {

						// Only an isreport of false opens the quote dialog. With sendPrice false
						// and any other isreport, a click does nothing, which matches the disabled
						// 已报价 state.
						if (bundle.getString("isreport").toString().trim()
								.equals("false")) {
							DrivalReportPriceDialog drivalReportPriceDialog = new DrivalReportPriceDialog(
									OrderDetailsActivity.this);
							// 对话框的标题
							drivalReportPriceDialog.setTitle("报价");
							// 设置报价编辑框
							reportEditText = drivalReportPriceDialog
									.getReportPriceEidtText();
							final Map<String, String> paramsMap = new HashMap<String, String>();
							paramsMap.put("orderId", bundle.get("id")
									.toString());
							// 点击报价按钮
							drivalReportPriceDialog
									.setOnPositiveListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											try {

												// 点击报价后判断是否输入报价
												if (reportEditText.getText()
														.toString().equals("")) {
													// An empty quote keeps the dialog open and puts
													// focus back in the box; no request is sent.
													reportEditText.requestFocus();
												} else {

													paramsMap
															.put("money",
																	reportEditText
																			.getText()
																			.toString());
													// The request runs off the main thread. The dialog
													// closes at once, and the outcome arrives later in
													// handler as code 200331.
													Thread threadReportgo = new Thread(
															new runb(
																	"app/MyOrderActionAPP!reportPrice.action",
																	paramsMap,
																	200331));
													threadReportgo.start();
													drivalReportPriceDialog
															.dismiss();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});

							// 取消报价
							drivalReportPriceDialog
									.setOnNegativeListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											drivalReportPriceDialog.dismiss();
										}
									});

							// 显示选择的对话框
							drivalReportPriceDialog.show();

						}
					} else {
						// Grabbing needs no input, so the request starts at once with only orderId
						// and comes back as code 40122.
						Map<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put("orderId", bundle.get("id").toString());
						Thread threadGrabOnlineDeail = new Thread(new runb(
								"app/MyOrderActionAPP!grabOrder.action",
								paramsMap, 40122));
						threadGrabOnlineDeail.start();
					}

				}
			}
		});
	}

	/**
	 * Runnable for one request: the path relative to the server, its form parameters, and the what
	 * code that handler uses to tell replies apart.
	 */
	class runb implements Runnable {

		private Map<String, String> params;

		private String urlpathx = "";

		private int rebackValueCode;

		runb(String urlpath, Map<String, String> params, int rebackValueCode) {
			urlpathx = urlpath;
			// A null map is replaced by an empty one, so run can always add the page entry.
			if (params == null) {
				this.params = new HashMap<String, String>();
			} else {
				this.params = params;
			}
			this.rebackValueCode = rebackValueCode;
		}

		@Override
		public void run() {
			boolean netIsWork = UploadUtil
					.isNetworkAvailable(OrderDetailsActivity.this);

			if (!netIsWork) {
				Message noNetworkMessage = new Message();
				noNetworkMessage.what = 405;
				handler.sendMessage(noNetworkMessage);
			} else {
				try {
					Log.e("urlpath", urlpathx);
					// Adds page=1 to every request. This writes into the caller's map, so the
					// quote map holds it as well.
					params.put("page", "1");
					// The session id is read from the application when the request is sent, not
					// when the runb was built.
					String backStr = SubmitData.submitDataByDoPost(this.params,
							urlpathx,
							((LoginMessageData) getApplicationContext())
									.getSessionId());
					// 成功后返回的反馈数据
					Message message = new Message();
					message.what = this.rebackValueCode;
					message.obj = backStr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message errorMessge = new Message();
					errorMessge.what = 404;
					handler.sendMessage(errorMessge);
				}
			}
		}
	}
}
