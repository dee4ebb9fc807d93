/*
 * Provides a form for adding a route line with a start address, a destination, a car type and a
 * car model, then posts it to one of two server endpoints. Clicking a field or its icon opens an
 * address dialog directly. The two car fields first fetch their option lists on a background
 * thread. Every background result comes back as a Message with a numeric code that handler
 * processes on the UI thread: it fills the shared code and name lists, opens dialogs, or reports
 * the submit outcome. The route kind read from the launching intent decides the defaults in
 * install, the submit endpoint, and the type passed back to RoadSaveActivity after a successful
 * submit.
 */
package com.fentazo.weihuobao.roadsave;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.MyAddressDialog;
import com.fentazo.weihuobao.sendgoods.MyCarTypeDialog;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoadAddActivity extends BaseAppActivity implements View.OnClickListener {
	private EditText saveRaodSendAddress;
	private EditText saveRaodArrival;
	private EditText saveRaodCarType;
	private EditText saveRaodCarCatery;
	private ImageView saveRaodSendAddressImageview;
	private ImageView saveRaodArrivalImageview;
	private ImageView saveRaodCarTypeImageview;
	private ImageView saveRaodCarCateryImageview;
	private Button saveRaodSubmit;
	private Button addRoadBack;
	public View add_addressdlgView;
	// 干线TOTAL、支线 SCATTER
	private String roadRoadType;

	/**
	 * Shared layout params. Each path that opens a dialog reassigns it from that dialog's own
	 * window before resizing, so it always holds the attributes of the most recently shown dialog.
	 */
	public WindowManager.LayoutParams lp;
	/**
	 * Option codes and display names are kept as parallel lists: index i of listCode is the code
	 * for the name at index i of listValue. Both car loaders clear and refill these same two
	 * lists, so they hold whichever list was loaded last.
	 */
	List<String> listCode = new ArrayList<String>();
	List<String> listValue = new ArrayList<String>();
	public String[] items;
	/**
	 * Set to false when a submit thread starts and back to true by the handler's 404, 4045 and
	 * 200200 cases. While it is false, a valid submit click does nothing.
	 */
	private boolean flag = true;// 解决提交2次
	public MyAddressDialog detailContentDialog = null;
	public MyAddressDialog detailContentDialog2 = null;
	public MyCarTypeDialog detailContentDialogType = null;
	public MyCarTypeDialog detailContentDialogType2 = null;
	/**
	 * One progress dialog instance is shared by the car type load, the car model load and the
	 * submit. Each path creates it only while the field is still null.
	 */
	private ProgressDialog mLoadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.roadadd);
		// The launching intent must carry totalOrScatter, because install calls trim on this value
		// and would throw if it were absent.
		roadRoadType = getIntent().getStringExtra("totalOrScatter");
		install();
	}

	public void install() {
		this.saveRaodSendAddress = (EditText) findViewById(R.id.saveRaodSendAddress);
		this.saveRaodSendAddress.setOnClickListener(this);
		this.saveRaodArrival = (EditText) findViewById(R.id.saveRaodArrival);
		this.saveRaodArrival.setOnClickListener(this);
		this.saveRaodCarType = (EditText) findViewById(R.id.saveRaodCarType);
		this.saveRaodCarType.setOnClickListener(this);
		this.saveRaodCarCatery = (EditText) findViewById(R.id.saveRaodCarCatery);
		this.saveRaodCarCatery.setOnClickListener(this);
		this.saveRaodSendAddressImageview = (ImageView) findViewById(R.id.saveRaodSendAddressImageview);
		this.saveRaodArrivalImageview = (ImageView) findViewById(R.id.saveRaodArrivalImageview);
		this.saveRaodCarTypeImageview = (ImageView) findViewById(R.id.saveRaodCarTypeImageview);
		this.saveRaodCarCateryImageview = (ImageView) findViewById(R.id.saveRaodCarCateryImageview);
		this.saveRaodSubmit = (Button) findViewById(R.id.saveRoadSubmit);
		this.addRoadBack = (Button) findViewById(R.id.addRoadBack);

		this.saveRaodSendAddressImageview.setOnClickListener(this);
		this.saveRaodArrivalImageview.setOnClickListener(this);
		this.saveRaodCarTypeImageview.setOnClickListener(this);
		this.saveRaodCarCateryImageview.setOnClickListener(this);
		this.saveRaodSubmit.setOnClickListener(this);
		this.addRoadBack.setOnClickListener(this);

		// For any kind other than TOTAL, both car fields start as 不限 and keep the code to submit
		// in the view tag. runnable later reads these tags, not the text, as cartypecode and
		// carmodelcode.
		if (!(roadRoadType.trim().equals("TOTAL"))) {
			this.saveRaodCarCatery.setText("不限");
			this.saveRaodCarCatery.setTag("CM001");
			this.saveRaodCarType.setText("不限");
			this.saveRaodCarType.setTag("CT001");
		}
	}

	@Override
	// 调用系统API实现onclick事件传递
	public void onClick(View view) {
		if (view.getId() == R.id.saveRaodSendAddressImageview
				|| view.getId() == R.id.saveRaodSendAddress) {
			// The dialog is built once, bound to the start address field, and reused on later
			// clicks.
			if (detailContentDialog == null) {
				detailContentDialog = new MyAddressDialog(this,
						R.style.Transparent, saveRaodSendAddress, "false",
						false);
			}

			Window dialogWindow = detailContentDialog.getWindow();
			detailContentDialog.setNotCheckCitySelect(true);
			// 运单输入地点不为空
			detailContentDialog.setPreviceEmpty(true);
			lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			WindowManager wm = this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			
			// 满屏显示
			lp.width = width;
			// The height leaves 300 pixels free, so on a 1080 by 1920 display the dialog becomes
			// 1080 by 1620.
			lp.height = height - 300;
			
			dialogWindow.setAttributes(lp);
			// The isShowing check keeps a second click from calling show on a dialog that is
			// already visible.
			if (!detailContentDialog.isShowing()) {
				detailContentDialog.show();
			}
		}
		if (view.getId() == R.id.saveRaodArrivalImageview
				|| view.getId() == R.id.saveRaodArrival) {
			// Same set-up as the start address dialog, but bound to the destination field.
			if (detailContentDialog2 == null) {
				detailContentDialog2 = new MyAddressDialog(this,
						R.style.Transparent, saveRaodArrival, "false", false);
			}
			// 运单输入地点不为空
			detailContentDialog2.setPreviceEmpty(true);
			detailContentDialog2.setNotCheckCitySelect(true);
			Window dialogWindow2 = detailContentDialog2.getWindow();
			lp = dialogWindow2.getAttributes();
			dialogWindow2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			WindowManager wm2 = this.getWindowManager();
			int width2 = wm2.getDefaultDisplay().getWidth();
			int height2 = wm2.getDefaultDisplay().getHeight();
			
			// 满屏显示
			lp.width = width2;
			lp.height = height2 - 300;
			
			dialogWindow2.setAttributes(lp);
			if (!detailContentDialog2.isShowing()) {
				detailContentDialog2.show();
			}
		}
		if (view.getId() == R.id.saveRaodCarTypeImageview
				|| view.getId() == R.id.saveRaodCarType) {
			// 发货明细，车辆型号，车辆类型

				// 限制用户连续点击
			if(Tools.isFastDoubleClick())
			{
				return;
			}
			

			if (mLoadingDialog == null) {
				mLoadingDialog = ProgressDialog.show(RoadAddActivity.this, "",
						"正在加载,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}

			// The network call runs off the UI thread and sends its result string to handler as
			// code 200330. On any exception it uses runOnUiThread to dismiss the loading dialog
			// and show a network-check toast, because views may only be touched on the UI thread.
			Runnable runb = new Runnable() {

				@Override
				public void run() {
					try {
						Map<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("sub", "sub");
						// The only form parameter is sub=sub, sent together with the session id
						// held by the application object.
						String backStr = SubmitData.submitDataByDoPost(hashmap,
								"app/LoadDeliverGoodsPageActionAPP!getCarType.action",
								((LoginMessageData) getApplicationContext())
										.getSessionId());

						// A null backStr throws here; the catch closes the loading dialog.
						Log.e("error", new String(backStr));
						Message message = new Message();
						message.what = 200330;
						message.obj = backStr;

						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								mLoadingDialog.dismiss();
								Toast.makeText(RoadAddActivity.this, "请检查网络连接情况", Toast.LENGTH_SHORT).show();
							}
						});
					}

				}
			};
			new Thread(runb).start();

		}
		if (view.getId() == R.id.saveRaodCarCateryImageview
				|| view.getId() == R.id.saveRaodCarCatery) {
			// 车辆类型
		
				// 限制用户连续点击
			if(Tools.isFastDoubleClick())
			{
				return;
			}

			if (mLoadingDialog == null) {
				mLoadingDialog = ProgressDialog.show(RoadAddActivity.this, "",
						"正在加载,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}

			// Same flow as the car type load, but using the car model endpoint and code 200331.
			Runnable runCarType = new Runnable() {

				@Override
				public void run() {
					try {
						Map<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("sub", "sub");
						String backStr = SubmitData.submitDataByDoPost(hashmap,
								"app/LoadDeliverGoodsPageActionAPP!getCarModel.action",
								((LoginMessageData) getApplicationContext())
										.getSessionId());
						Log.e("error", new String(backStr));
						Message message = new Message();
						message.what = 200331;
						message.obj = backStr;

						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								mLoadingDialog.dismiss();
								Toast.makeText(RoadAddActivity.this, "请检查网络连接情况", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			};
			new Thread(runCarType).start();

		}
		if (view.getId() == R.id.addRoadBack) {
			Intent intent = new Intent();
			intent.setClass(RoadAddActivity.this, RoadSaveActivity.class);
			this.startActivity(intent);
			// Starts RoadSaveActivity without the type extra, unlike the success path, then closes
			// this form.
			RoadAddActivity.this.finish();
		}
		if (view.getId() == R.id.saveRoadSubmit) {

			// 限制用户连续点击
			if(Tools.isFastDoubleClick())
			{
				return;
			}
			
			// 提交内容验证
			if (saveRaodSendAddress.getText().toString().trim().equals("")
					&& saveRaodSendAddress.getText().toString().trim().length() <= 0) {
				saveRaodSendAddress.requestFocus();
				Toast.makeText(RoadAddActivity.this, "出发地不能为空！",
						Toast.LENGTH_SHORT).show();
			} else if (saveRaodArrival.getText().toString().trim().equals("")
					&& saveRaodArrival.getText().toString().trim().length() <= 0) {
				saveRaodArrival.requestFocus();
				Toast.makeText(RoadAddActivity.this, "目的地不能为空！",
						Toast.LENGTH_SHORT).show();
			} else if (saveRaodCarType.getText().toString().equals("")) {
				saveRaodCarType.requestFocus();
				Toast.makeText(RoadAddActivity.this, "车种不能为空！",
						Toast.LENGTH_SHORT).show();
			} else if (saveRaodCarCatery.getText().toString().equals("")) {
				saveRaodCarCatery.requestFocus();
				Toast.makeText(RoadAddActivity.this, "车型不能为空！",
						Toast.LENGTH_SHORT).show();
			} else if(flag) {

				
				if (mLoadingDialog == null) {
					mLoadingDialog = ProgressDialog.show(RoadAddActivity.this,
							"", "正在提交,请稍后...", true);
					mLoadingDialog.setCancelable(true); // 将属性cancelable设置为true，可以让该对话框只有在加载进度没有完成之前按Back键能够取消。
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
				// flag is cleared before the thread starts, so a second valid click that arrives
				// before the handler's reply falls past the else-if and starts nothing.
				flag = false;
				// The kind chosen here picks the endpoint in runnable: TOTAL posts to the
				// entire-line action, and every other value is passed as SCATTER and posts to the
				// part-line action.
				if (roadRoadType.trim().equals("TOTAL")) {
					new Thread(new runnable("TOTAL")).start();
				} else {
					new Thread(new runnable("SCATTER")).start();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses any loading dialog and opens RoadSaveActivity. Returning false leaves the
		// key event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(RoadAddActivity.this, RoadSaveActivity.class);
			startActivity(intent);

		}
		return false;
	}

	/**
	 * 启动新的线程添加运线
	 * 
	 */
	class runnable implements Runnable {
		/**
		 * The kind passed in by onClick, TOTAL or SCATTER; it shadows the activity's field of the
		 * same name.
		 */
		private String roadRoadType;
		/**
		 * Form parameters for the POST, keyed by the server's myRouteLine property names.
		 */
		Map<String, String> addRoad = new HashMap<String, String>();

		runnable(String RunnableroadRoadType) {
			this.roadRoadType = RunnableroadRoadType;
			Log.e("agrs", RunnableroadRoadType);
		}

		/**
		 * Builds the form from the current field texts and tags, posts it, and reports through
		 * handler. It sends 404 for an empty kind or any exception, 4045 when the server's message
		 * is ERROR, and 200200 when it is SUCCESS.
		 */
		public void run() {

			if (this.roadRoadType.trim().equals("")) {
				Message nullMessage = new Message();
				nullMessage.what = 404;
				handler.sendMessage(nullMessage);
			} else {
				// All spaces are removed from the addresses, not only the outer ones, so "A B " is
				// sent as "AB".
				addRoad.put(
						"myRouteLine.setoffaddress",
						saveRaodSendAddress.getText().toString()
								.replace(" ", ""));
				addRoad.put("myRouteLine.destaddress", saveRaodArrival.getText()
						.toString().replace(" ", ""));
				addRoad.put("myRouteLine.cartypecode",
						saveRaodCarType.getTag().toString());
				addRoad.put("myRouteLine.carmodelcode",
						saveRaodCarCatery.getTag().toString());
				if (roadRoadType.trim().equals("TOTAL")) {
					String backStr;
					try {
						backStr = SubmitData
								.submitDataByDoPost(
										addRoad,
										"app/myRouteLineAPP!addEntireMyRouteLine.action",
										((LoginMessageData) getApplicationContext())
												.getSessionId());
						Log.e("method",
								"app/myRouteLineAPP!addEntireMyRouteLine-----"
										+ roadRoadType);
						// The reply must be a JSON object with a message field. An empty body, a
						// bare ERROR, or a missing field throws here and ends in the 404 branch,
						// which also closes the form.
						JSONObject jbackStr = new JSONObject(backStr);
						String message = jbackStr.getString("message");
						if (backStr.trim().equals("")
								|| backStr.trim().equals("ERROR")|| message == null
								|| message.trim().equals("ERROR")) {
							Log.e("error", "backStr is null");
							Message nullMessage = new Message();
							nullMessage.what = 4045;
							handler.sendMessage(nullMessage);
						} else {
							if (message.trim().equals("SUCCESS")) {
								Message successMessage = new Message();
								successMessage.what = 200200;
								handler.sendMessage(successMessage);
							}
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
						Message nullMessage = new Message();
						nullMessage.what = 404;
						handler.sendMessage(nullMessage);
					}

				} else {
					// Same handling as the TOTAL branch, but posting to the part-line action.
					String backStr;
					try {
						backStr = SubmitData
								.submitDataByDoPost(
										addRoad,
										"app/myRouteLineAPP!addPartMyRouteLine.action",
										((LoginMessageData) getApplicationContext())
												.getSessionId());
						Log.e("method",
								"app/myRouteLineAPP!addPartMyRouteLine------"
										+ roadRoadType);
						JSONObject jbackStr = new JSONObject(backStr);
						String message = jbackStr.getString("message");
						if (backStr.trim().equals("")
								|| backStr.trim().equals("ERROR") || message == null
								|| message.trim().equals("ERROR")) {
							Log.e("error", "backStr is null");
							Message nullMessage = new Message();
							nullMessage.what = 4045;
							handler.sendMessage(nullMessage);
						} else {
							if (message.trim().equals("SUCCESS")) {
								Message successMessage = new Message();
								successMessage.what = 200200;
								handler.sendMessage(successMessage);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						Message nullMessage = new Message();
						nullMessage.what = 404;
						handler.sendMessage(nullMessage);
					}
				}
			}
		}
	}

	/**
	 * Created during construction on the main thread, so every case may touch views. The what
	 * codes come only from the worker threads in this class.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 404 re-enables submit, shows a failure toast and finishes the activity.
			case 404:
				flag = true;
				Toast.makeText(RoadAddActivity.this, "添加失败,请选择添加类型",
						Toast.LENGTH_SHORT).show();
				RoadAddActivity.this.finish();
				break;
			// 4045 re-enables submit but keeps the form open, so the user can submit again.
			case 4045:

				flag = true;
				Toast.makeText(RoadAddActivity.this, "提交失败,请重新提交",
						Toast.LENGTH_SHORT).show();
				break;
			case 200200:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				flag = true;
				Toast.makeText(RoadAddActivity.this, "提交成功",
						Toast.LENGTH_SHORT).show();

				// Success returns to RoadSaveActivity with the kind as the type extra before
				// finishing.
				Intent inted = new Intent();
				inted.setClass(RoadAddActivity.this, RoadSaveActivity.class);
				inted.putExtra("type", roadRoadType);
				startActivity(inted);
				finish();
				break;
			case 200330:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}

				// Each element of the returned array must be an object with CARTYPECODE and
				// CARTYPENAME. On any parse error the exception is logged and the dialog still
				// opens with whatever pairs were added before the error.
				try {
					listValue.clear();
					listCode.clear();
					String sendCarTypeStr = (String) msg.obj;
					if (!sendCarTypeStr.trim().equals("")
							&& !sendCarTypeStr.trim().equals("ERROR")) {

						JSONArray arr = new JSONArray(sendCarTypeStr);

						for (int i = 0; i < arr.length(); i++) {
							JSONObject temp = (JSONObject) arr.get(i);
							listCode.add(temp.getString("CARTYPECODE"));
							listValue.add(temp.getString("CARTYPENAME"));
						}
					}
					// items gets a copy of the names in the same order.
					if (listValue != null && listValue.size() > 0) {
						items = new String[listValue.size()];
						for (int i = 0; i < listValue.size(); i++) {
							items[i] = listValue.get(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog is built once from listCode and listValue and bound to the car type
				// field. Later loads refill those same lists before it is shown again.
				if (detailContentDialogType == null) {
					detailContentDialogType = new MyCarTypeDialog(
							RoadAddActivity.this, R.style.Transparent,
							saveRaodCarType, listCode, listValue, 5);
				}
				Window dialogWindow = detailContentDialogType.getWindow();
				lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager wm2 = getWindowManager();
				int width = wm2.getDefaultDisplay().getWidth();
				// Only the width is set here, to the full display width; the height stays as the
				// dialog window defines it.
				lp.width = width;
				dialogWindow.setAttributes(lp);
				if (!detailContentDialogType.isShowing()) {
					detailContentDialogType.show();
				}
				break;
			case 200331:
				// Same parsing as 200330, but with CARMODELCODE and CARMODELNAME, and the dismiss
				// happens inside the try.
				try {
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					listValue.clear();
					listCode.clear();
					String sendCarTypeStr = (String) msg.obj;
					if (!sendCarTypeStr.trim().equals("")
							&& !sendCarTypeStr.trim().equals("ERROR")) {

						JSONArray arr = new JSONArray(sendCarTypeStr);

						for (int i = 0; i < arr.length(); i++) {
							JSONObject temp = (JSONObject) arr.get(i);
							listCode.add(temp.getString("CARMODELCODE"));
							listValue.add(temp.getString("CARMODELNAME"));
						}
					}
					if (listValue != null && listValue.size() > 0) {
						items = new String[listValue.size()];
						for (int i = 0; i < listValue.size(); i++) {
							items[i] = listValue.get(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Built once and bound to the car model field.
				if (detailContentDialogType2 == null) {
					detailContentDialogType2 = new MyCarTypeDialog(
							RoadAddActivity.this, R.style.Transparent,
							saveRaodCarCatery, listCode, listValue, 6);
				}
				Window dialogWindow2 = detailContentDialogType2.getWindow();
				lp = dialogWindow2.getAttributes();
				dialogWindow2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager wm = getWindowManager();
				int width2 = wm.getDefaultDisplay().getWidth();
				lp.width = width2;
				dialogWindow2.setAttributes(lp);
				if (!detailContentDialogType2.isShowing()) {
					detailContentDialogType2.show();
				}
				break;
			}
		}
	};
}
