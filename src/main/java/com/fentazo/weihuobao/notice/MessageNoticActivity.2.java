/*
 * Shows the notice list screen of the app's bottom tab bar, and sends the user to LoginActivity
 * when the application-wide LoginMessageData lacks a session id, user name or password. After that
 * check, install wires the tab buttons, starts a background request for all notices and shows a
 * loading dialog. Replies come back through handler, which is also registered on LoginMessageData
 * for system, order and timer messages. onActivityResult reacts to return codes from child screens
 * by re-running the request held in statusThread, and uploads a picked gallery image. Three dialog
 * listeners turn a positive-button press into a payment-gateway request keyed by the order id in
 * tempStr1.
 */
package com.fentazo.weihuobao.notice;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.myorder.MyOrderDetailContentDialog;
import com.fentazo.weihuobao.usercenter.MyUserCenterActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
import com.fentazo.weihuobao.util.UploadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MessageNoticActivity extends BaseAppActivity implements View.OnClickListener ,
		RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {
	private SharedPreferences sp;
    /**
     * Shared by the initial load and the upload step, so a new dialog is only created when none is
     * showing.
     */
    private ProgressDialog mLoadingDialog = null;
    /**
     * Request path that onActivityResult re-issues to refresh the list; a null or blank value
     * skips the refresh.
     */
    public String statusThread="app/InfoNoticeActionAPP!findAllInfoNotice.action";
    private LoginMessageData LoginMessageData;
    private RefreshListView messagenoticlistview;

	
	
	public void setListViewOrderId(String listViewOrderId) {
		this.listViewOrderId = listViewOrderId;
	}

	/**
	 * The login fields are checked before super.onCreate and setContentView, so a user without a
	 * session is sent to LoginActivity and this screen finishes without building any views. Any
	 * exception here is only printed.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		try {
			LoginMessageData = (LoginMessageData) getApplicationContext();
			Intent intent = new Intent();
			if (LoginMessageData.getSessionId() == null
					|| LoginMessageData.getSessionId().trim().equals("")
					|| LoginMessageData.getUserName() == null
					|| LoginMessageData.getUserPassWord() == null
					|| LoginMessageData.getUserName().trim().equals("")
					|| LoginMessageData.getUserPassWord().trim().equals("")) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.messagenotic);
				findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
				// Registering handler on the shared application object lets system and order
				// notices reach this screen.
				LoginMessageData.setSysNoticeHandler(handler);
				LoginMessageData.setOrderNoticeHandler(handler);
				install();
				findViewById(R.id.noticMessageIocFramelayout).setVisibility(
						View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after setContentView, because every findViewById here expects the messagenotic
	 * layout.
	 */
	public void install() {
	
		((ImageView) findViewById(R.id.messagenoticioc))
				.setImageResource(R.drawable.buttommessageioc);
		((ImageView) findViewById(R.id.mainIndexImageView))
				.setImageResource(R.drawable.mainindexbuttonico);
		((LinearLayout) findViewById(R.id.mainindexbuttomioc))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.myOrderButton))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.myCenterButtom))
				.setOnClickListener(this);
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		messagenoticlistview=(RefreshListView)findViewById(R.id.messagenoticlistview);
		// The back icon opens MainIndexActivity without finishing this activity.
		findViewById(R.id.noticRebackIoc).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(MessageNoticActivity.this, MainIndexActivity.class);
				startActivity(intent);
			}
		});
		// Uses the same path as statusThread and reply code 200330, which the later reloads reuse.
		Thread threadInfoNotic=new Thread(new runb("app/InfoNoticeActionAPP!findAllInfoNotice.action",null,200330,handler));
		threadInfoNotic.start();	
		// The dialog is made cancelable, so back can close it; it stays up until something
		// dismisses it.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...",
					true);
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		// These registrations add to the two made in onCreate, so handler receives messages on
		// every one of these LoginMessageData channels.
		LoginMessageData.setButtomMessageHandlerIndexMain(handler);
		LoginMessageData.setTotimerHandler(handler);
		LoginMessageData.setSysMessageHandler(handler);


	}

	/**
	 * Dispatches tab bar clicks. The user center and order tabs repeat the login check from
	 * onCreate and fall back to LoginActivity, while the home tab always navigates. The three ids
	 * are tested independently, so only the branch for the clicked view matches.
	 */
	public void onClick(View v) {
		LoginMessageData mloginMessageApplication = (LoginMessageData) getApplication();
		Intent iblue = new Intent();
		if (v.getId() == R.id.myCenterButtom) {
			if (mloginMessageApplication.getSessionId() == null
					|| mloginMessageApplication.getSessionId().trim().equals("")
					|| mloginMessageApplication.getUserName() == null
					|| mloginMessageApplication.getUserPassWord() == null
					|| mloginMessageApplication.getUserName().trim().equals("")
					|| mloginMessageApplication.getUserPassWord().trim()
							.equals("")) {
				iblue.setClass(this, LoginActivity.class);
				startActivity(iblue);
			} else {
				// Clears the red marker before opening the user center.
				findViewById(R.id.myCenterRedNew).setVisibility(View.GONE);
				iblue.setClass(this, MyUserCenterActivity.class);
				startActivity(iblue);

			}

		}
		if (v.getId() == R.id.myOrderButton) {
			if (mloginMessageApplication.getSessionId() == null
					|| mloginMessageApplication.getSessionId().trim().equals("")
					|| mloginMessageApplication.getUserName() == null
					|| mloginMessageApplication.getUserPassWord() == null
					|| mloginMessageApplication.getUserName().trim().equals("")
					|| mloginMessageApplication.getUserPassWord().trim()
							.equals("")) {
				iblue.setClass(this, LoginActivity.class);
				startActivity(iblue);
			} else {
				iblue.setClass(this, MyOderActivity.class);
				startActivity(iblue);
			}
		}
		if (v.getId() == R.id.mainindexbuttomioc) {
			iblue.setClass(this, MainIndexActivity.class);
			startActivity(iblue);
		}
	}

	/**
	 * tempStr1 supplies orderId to all three dialog listeners, and tempStr3 picks the pay code in
	 * listenerGrabPay; both are read at click time.
	 */
	public String tempStr1;
	public MyOrderDetailContentDialog detailContentDialog;
	public String tempStr3;
	public String imagePath;

	public String personNOpicId;


	/**
	 * resultCode 1 and 4 carry a returnCode extra; each recognised code shows a toast and, when
	 * statusThread is set, reloads the list on a new thread. Under resultCode 1 the runb gets
	 * handler, under 4 it does not. A null data or missing extra throws inside the try, is
	 * printed, and the method still goes on to the upload step.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			if (resultCode == 1) {
				if (data.getExtras().getString("returnCode").trim()
						.equals("200")) {
					Toast.makeText(this, "操作错误，请重新操作", Toast.LENGTH_SHORT)
							.show();
					if(statusThread!=null && !statusThread.trim().equals("")){
						runb runb = new runb(statusThread, null, 200330, handler);
						Thread threadRcde = new Thread(runb);
						threadRcde.start();
					}
					

				}
				if (data.getExtras().getString("returnCode").trim()
						.equals("500")) {
					Toast.makeText(this, "操作成功,请稍后..", Toast.LENGTH_SHORT).show();
					if(statusThread!=null && !statusThread.trim().equals("")){
						runb runb = new runb(statusThread, null, 200330, handler);
						Thread threadRcde = new Thread(runb);
						threadRcde.start();
					}
					// detailContentDialog must already be assigned here; a null reference throws
					// and is caught by the outer catch after the reload thread has started.
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}

				}
				if (data.getExtras().getString("returnCode").trim()
						.equals("5032")) {
					Toast.makeText(this, "银行卡信息有误,重新输入！", Toast.LENGTH_SHORT)
							.show();
					if(statusThread!=null && !statusThread.trim().equals("")){
						runb runb = new runb(statusThread, null, 200330, handler);
						Thread threadRcde = new Thread(runb);
						threadRcde.start();
					}
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
				if (data.getExtras().getString("returnCode").trim()
						.equals("5033")) {
					Toast.makeText(this, "当日取消订单数量不能多于3次！", Toast.LENGTH_SHORT)
							.show();
					if(statusThread!=null && !statusThread.trim().equals("")){
						runb runb = new runb(statusThread, null, 200330, handler);
						Thread threadRcde = new Thread(runb);
						threadRcde.start();
					}
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
			}
			if (resultCode == 4) {
				if (data.getExtras().getString("returnCode").trim()
						.equals("200")) {
					Toast.makeText(this, "操作错误，请重新操作", Toast.LENGTH_SHORT)
							.show();

					if(statusThread!=null && !statusThread.trim().equals("")){
						runb runb = new runb(statusThread, null, 200330);
						Thread threadRcde = new Thread(runb);
						threadRcde.start();
					}

				}
				if (data.getExtras().getString("returnCode").trim()
						.equals("500")) {
					Toast.makeText(this, "操作成功,请稍后..", Toast.LENGTH_SHORT).show();
					if(statusThread!=null && !statusThread.trim().equals("")){
						runb runb = new runb(statusThread, null, 200330);
						Thread threadRcde = new Thread(runb);
						threadRcde.start();
					}
					

					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
			}

			// Request 5 returns a picked image: its content Uri is resolved to a file path through
			// the MediaStore DATA column, reading the first row only.
			if (requestCode == new Integer(5).intValue()) {
				final Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				imagePath = cursor.getString(columnIndex);
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// imagePath is a field kept after this call, so this step runs whenever it holds a
		// non-blank path, whatever the request code.
		if (imagePath == null || imagePath.trim().equals("")) {
		} else {
			// The upload runs off the UI thread and reports by message code: 404 when there is no
			// network, 500 when the reply is null or equals ERROR after trimming, and otherwise
			// 200 with the reply text as obj.
			Runnable uploadImage = new Runnable() {

				public void run() {

					Message message = new Message();
					boolean netIsWork = UploadUtil
							.isNetworkAvailable(MessageNoticActivity.this);
					if (netIsWork == false) {
						message.what = 404;
						handler.sendMessage(message);
					} else {
						File fileTemp = new File(imagePath);
						UploadUtil uploadUtil = new UploadUtil();
						String backStr = uploadUtil
								.uploadFile(
										imagePath,
										"app/picActionAPP!upload.action?fileFileName="
												+ fileTemp.getName(),
										((LoginMessageData) getApplicationContext())
												.getSessionId());

						if (backStr == null || backStr.trim().equals("ERROR")) {
							Message message3 = new Message();
							message3.what = 500;
							handler.sendMessage(message3);
						} else {

							Message message4 = new Message();
							message4.what = 200;
							message4.obj = backStr;

							// personNOpicId is written on the worker thread before the message is
							// sent, so handler code that reads it for code 200 sees the returned
							// value.
							personNOpicId = backStr;
							handler.sendMessage(message4);
						}
					}
				}

			};
			new Thread(uploadImage).start();
			// The four-argument show leaves this dialog non-cancelable, and unlike install nothing
			// here changes that.
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = ProgressDialog.show(this, "", "正在上传,请稍后...",
						true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
		}

	}

	public String listViewOrderId;

	/**
	 * Starts the given request with flagCode so handler can tell the reply apart, then closes the
	 * detail dialog if one exists, without waiting for the reply.
	 */
	public void submitDeleteMethod(Map<String, String> sumitParams,
			String urlPath, int flagCode) {

		runb comnetRunnable = new runb(urlPath, sumitParams, flagCode, handler);
		Thread commentThreadNoticeM = new Thread(comnetRunnable);
		commentThreadNoticeM.start();
		if (detailContentDialog != null) {
			detailContentDialog.dismiss();
		}
	}


	// 支付按钮提示
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// -1 is DialogInterface.BUTTON_POSITIVE; other buttons match no case and do nothing.
			// tempStr1 must hold the order id before the dialog is shown.
			case -1: // positive button
				Map<String, String> params = new HashMap<String, String>();
				params.put("payCode", "CJ");
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MessageNoticActivity.this,
						"app/GateWayPayActionAPP!getCompanyCjTn.action",
						params, 2003342);
				Thread threadSubmitNOcie = new Thread(runable);
				threadSubmitNOcie.start();
				break;
			}
		}
	};

	/**
	 * Chooses the pay code from tempStr3: null, "0" or "0.0" give QD, and anything else, e.g.
	 * "12.5", gives QAC. "0.00" does not match either zero string, so it also yields QAC.
	 */
	DialogInterface.OnClickListener listenerGrabPay = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case -1:
				Map<String, String> params = new HashMap<String, String>();
				if (tempStr3 == null || tempStr3.trim().equals("0")
						|| tempStr3.trim().equals("0.0")) {
					params.put("payCode", "QD");
				} else {
					params.put("payCode", "QAC");
				}
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MessageNoticActivity.this,
						"app/GateWayPayActionAPP!getDrivelQdTn.action", params,
						20033421);
				Thread threadSubmitco = new Thread(runable);
				threadSubmitco.start();
				break;
			}
		}
	};

	/**
	 * Same pattern as the first listener, with pay code CR, a different gateway path and reply
	 * code 2003361 so handler can route the result.
	 */
	DialogInterface.OnClickListener listenerConfir = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case -1:
				Map<String, String> params = new HashMap<String, String>();
				params.put("payCode", "CR");
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MessageNoticActivity.this,
						"app/GateWayPayActionAPP!getDrivelQrTn.action", params,
						2003361);
				Thread threadSubmituy = new Thread(runable);
				threadSubmituy.start();
				break;
			}
		}
	};

}
