/*
 * Screen for the user's order list. onCreate shows a loading dialog, hands the shared handler to
 * LoginMessageData, starts a background initInfo request and wires the search button, back icon
 * and two date fields. Every network call runs on its own Thread, either through the inner runb or
 * through MyPostRunnable. Each posts its reply to the handler as a Message whose what code tells
 * which request it answers. The three dialog listeners read tempStr1 and tempStr3, so those must
 * be set before one of those dialogs is shown.
 */
package com.fentazo.weihuobao.myorder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.DateTimePickDialogUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOderActivity extends BaseAppActivity implements RefreshListView.IOnRefreshListener,
		RefreshListView.IOnLoadMoreListener {

	private AsyncImageLoader asyncImageLoader;
	private LoginMessageData LoginMessageData;
	/**
	 * Set by each search to the endpoint path it called, chosen by the user's identity type.
	 */
	public String statusThread;
	public String listViewOrderId;
	/**
	 * After the first search this is the same map object the search listener keeps filling, so
	 * later edits by that listener show up here too.
	 */
	public Map<String, String> searchParams = new HashMap<String, String>();
	private ProgressDialog mLoadingDialog = null;

	public void setListViewOrderId(String listViewOrderId) {
		this.listViewOrderId = listViewOrderId;
	}

	public DateTimePickDialogUtil dateTimePicKDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myordercommont);
		// Cancelable with the back key but not by touching outside, so a stray tap cannot hide it
		// while initInfo is in flight.
		if (mLoadingDialog == null) {
			mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...",
					true);
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		// The three handler registrations run only if install() returns normally; an exception
		// skips them and is just printed.
		try {
			this.install();
			LoginMessageData.setTotimerHandler(handler);
			LoginMessageData.setLoadingDialogHandler(handler);
			LoginMessageData.setNoticMessageHadler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncImageLoader = new AsyncImageLoader();
		// 初始化订单信息
		runb runb = new runb("app/MyOrderActionAPP!initInfo.action", null, 500,
				handler);
		// Passing null params makes runb build its own map with page=1; the reply reaches the
		// handler with what=500.
		Thread threadOrderNunber = new Thread(runb);
		threadOrderNunber.start();

		// ------------------------------------------搜索功能------------------------------------------------------------
		// 搜索按钮
		Button searchOrderSubmit = (Button) this
				.findViewById(R.id.searchOrderSubmit);
		searchOrderSubmit.setOnClickListener(new View.OnClickListener() {
			// One map per listener, reused on every click, so each search overwrites the same
			// three keys and page.
			Map<String, String> params = new HashMap<String, String>();

			@Override
			public void onClick(View view) {

				final EditText editTextOrderNumber = (EditText) findViewById(R.id.searchOrderNumber);
				final EditText editTextStartTime = (EditText) findViewById(R.id.searchOrderStartTime);
				final EditText editTextEndTime = (EditText) findViewById(R.id.searchOrderEndTime);
				// Uses untrimmed text, so a field holding only spaces passes this check; it is
				// then trimmed below and sent as "". For example, order number "  " with both
				// dates empty sends all three keys as empty strings.
				if (editTextOrderNumber.getText().toString().equals("")
						&& editTextStartTime.getText().toString().equals("")
						&& editTextEndTime.getText().toString().equals("")) {
					Toast.makeText(MyOderActivity.this, "请输入搜索条件",
							Toast.LENGTH_SHORT).show();
				} else {
					if (editTextOrderNumber.getText() != null
							&& !editTextOrderNumber.getText().toString()
									.trim().equals("")) {
						params.put("myOrder.odernumber", editTextOrderNumber
								.getText().toString().trim());
					} else {
						params.put("myOrder.odernumber", "");
					}
					if (editTextStartTime.getText() != null
							&& !editTextStartTime.getText().toString().trim()
									.equals("")) {
						params.put("myOrder.starttime",
								editTextStartTime.getText().toString().trim());
					} else {
						params.put("myOrder.starttime", "");
					}
					if (editTextEndTime.getText() != null
							&& !editTextEndTime.getText().toString().trim()
									.equals("")) {
						params.put("myOrder.endtime", editTextEndTime.getText()
								.toString().trim());

					} else {
						params.put("myOrder.endtime", "");

					}
					// Stored before "page" is added, but since it is the same map, searchParams
					// also ends up holding page=1.
					searchParams = params;
					// "driver" and "logistic" pick the driver and factory endpoints; any other
					// type falls through to the logistics endpoint. All three report back with
					// what=200330.
					if (LoginMessageData.getIdentitytypecode().trim()
							.equals("driver")) {
						// 司机行为
						params.put("page", "1");
						runb runb = new runb(
								"app/DriverOrderActionAPP!myOrdersByOderNumber.action",
								params, 200330, handler);
						Thread threadSearchParams = new Thread(runb);
						threadSearchParams.start();
						statusThread = "app/DriverOrderActionAPP!myOrdersByOderNumber.action";
					} else if (LoginMessageData.getIdentitytypecode().trim()
							.equals("logistic")) {
						// 工厂行为操作
						params.put("page", "1");
						runb runb = new runb(
								"app/FactoryOrderActionAPP!myOrdersByOderNumber.action",
								params, 200330, handler);
						Thread threadFactoryOrder = new Thread(runb);
						threadFactoryOrder.start();
						statusThread = "app/FactoryOrderActionAPP!myOrdersByOderNumber.action";
					} else {
						// 物流公司行为
						params.put("page", "1");
						runb runb = new runb(
								"app/LogisticsOrderActionAPP!myOrdersByOderNumber.action",
								params, 200330, handler);
						Thread threadLogisticsOrder = new Thread(runb);
						threadLogisticsOrder.start();
						statusThread = "app/LogisticsOrderActionAPP!myOrdersByOderNumber.action";
					}
					// Opens a new dialog only when none is showing, so repeated searches do not
					// stack dialogs.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			}
		});
		// 页面跳转
		findViewById(R.id.myOrderRebackIoc).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissed before leaving so the dialog does not outlive this screen's visible
				// state.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.setClass(MyOderActivity.this, MainIndexActivity.class);
				startActivity(intent);
			}
		});

		// 搜索订单的开始时间控件
		EditText dataPickSearchOrderStartTime = (EditText) findViewById(R.id.searchOrderStartTime);
		dataPickSearchOrderStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tools.isFastDoubleClick guards against opening two pickers from one quick double
				// tap.
				if (Tools.isFastDoubleClick()) {
					return;
				} else {
					// The picker starts from today's date in this year-month-day pattern and is
					// given the start-time field as its target.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							MyOderActivity.this, sdf.format(new Date()));
					dateTimePicKDialog
							.dateTimePicKDialog((EditText) findViewById(R.id.searchOrderStartTime));
				}
			}
		});
		// 搜索订单的结束时间控件
		EditText dataPickSearchOrderEndTime = (EditText) findViewById(R.id.searchOrderEndTime);
		dataPickSearchOrderEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.isFastDoubleClick()) {
					return;
				} else {
					// Same as the start picker, but it targets the end-time field.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							MyOderActivity.this, sdf.format(new Date()));
					dateTimePicKDialog
							.dateTimePicKDialog((EditText) findViewById(R.id.searchOrderEndTime));
				}
			}
		});

		super.setNoticMessageHadler(handler);
	}
	/**
	 * 支付确定响应事件
	 */
	public String tempStr1;
	/**
	 * Amount checked by the grab-order pay listener; tempStr1 holds the order id sent by all three
	 * listeners.
	 */
	public String tempStr3;
	/**
	 * Only the positive button sends a request; other buttons do nothing here.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 确定
				Map<String, String> params = new HashMap<String, String>();
				// Asks for a payment with code CJ for order tempStr1; the reply comes back with
				// what=2003342.
				params.put("payCode", "CJ");
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MyOderActivity.this,
						"app/GateWayPayActionAPP!getCompanyCjTn.action",
						params, 2003342);
				Thread threadSubmitft = new Thread(runable);
				threadSubmitft.start();
				break;
			}
		}
	};

	/**
	 * 抢单支付确定响应事件
	 */
	DialogInterface.OnClickListener listenerGrabPay = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 确定
				Map<String, String> params = new HashMap<String, String>();
				// Any value other than null, "0" or "0.0" after trimming selects QAC, for example
				// "12.5". Null, " 0 " or "0.0" select QD.
				if (tempStr3 != null && !tempStr3.trim().equals("0")
						&& !tempStr3.trim().equals("0.0")) {
					params.put("payCode", "QAC");
				} else {
					params.put("payCode", "QD");
				}
				params.put("orderId", tempStr1);
				// Whichever code is chosen, the reply comes back with what=20033421.
				MyPostRunnable runable = new MyPostRunnable(handler,
						MyOderActivity.this,
						"app/GateWayPayActionAPP!getDrivelQdTn.action", params,
						20033421);
				Thread threadSubmitcy = new Thread(runable);
				threadSubmitcy.start();
				break;
			}
		}
	};

	/**
	 * 确认收单
	 */
	DialogInterface.OnClickListener listenerConfir = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 确定
				Map<String, String> params = new HashMap<String, String>();
				// Confirm-receipt request with code CR; the reply comes back with what=2003361.
				params.put("payCode", "CR");
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MyOderActivity.this,
						"app/GateWayPayActionAPP!getDrivelQrTn.action", params,
						2003361);
				Thread threadSubmittu = new Thread(runable);
				threadSubmittu.start();
				break;
			}
		}
	};

	/**
	 * Runnable that POSTs params to urlpath with the session id and sends the reply string to
	 * handler under objCode.
	 */
	class runb implements Runnable {
		String urlpath = "";
		Handler handler;
		Map<String, String> params;
		int objCode;

		runb(String urlpath, Map<String, String> params, int objCode,
				Handler handler) {
			this.urlpath = urlpath;
			this.handler = handler;
			// With no params given, the request still carries page=1.
			if (params == null) {
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			} else {
				this.params = params;
			}
			this.objCode = objCode;
		}

		@Override
		public void run() {
			try {
				// Added to every request, including caller-supplied maps, which are changed in
				// place.
				params.put("sub", "sub");

				// getApplicationContext() is cast to LoginMessageData to read the session id, so
				// the application object must be of that type.
				String backStr = SubmitData.submitDataByDoPost(params,
						urlpath,
						((LoginMessageData) getApplicationContext())
								.getSessionId());
				// The response string is sent as m.obj under the caller's code, so the handler can
				// tell which request it answers.
				Message m = new Message();
				m.what = objCode;
				m.obj = backStr;
				handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the handler receives what=404 with no obj, whichever request
				// failed.
				Message m = Message.obtain();
				m.what = 404;
				handler.sendMessage(m);
			}
		}

	}
}
