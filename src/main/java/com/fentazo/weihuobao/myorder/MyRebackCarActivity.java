/*
 * Collects the bank card details for a refund on an order and posts them to the server. On start
 * it reads orderId, exeMethod and repeatId from the launching intent. Only when orderId and
 * exeMethod are both non-blank does it bind the form, wire its listeners and start a background
 * fetch of the user's saved card. Each request runs on its own thread through runb, which posts
 * the reply to handler under a request code: 200335 prefills the form, and 200330 ends the
 * submission and returns a result to the caller. Province and city travel together in one
 * "prov-city" text field that is split at the first hyphen on submit.
 */
package com.fentazo.weihuobao.myorder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.MyAddressDialog;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 退款银行卡信息填写
 * 
 */
public class MyRebackCarActivity extends BaseAppActivity {
// 退款银行信息
	private EditText backCarNoEditText, backCarPersonEditText,
			backCarBankEditText;

	/**
	 * Holds province and city as one "prov-city" string. It is a TextView handed to
	 * MyAddressDialog and filled from the saved card reply, not typed into directly.
	 */
	private TextView backCarAddressEditText;

	private RadioButton backCarSaveYes, backCarSaveNo;

	private Button backCarNoSubmit;

	/**
	 * Extras of the launching intent, kept so the submit listener can read receiptorderpicid
	 * later.
	 */
	private Bundle bundler;

	/**
	 * Both must be non-blank, or install binds nothing.
	 */
	private String orderId = "", exeMethod = "";

	public WindowManager.LayoutParams lp;

	private TextView rebackDialogIoc;

	private Button addBackIoc;

	public View add_addressdlgView;

	/**
	 * Read from the repeatId extra; when non-blank it adds infoid to the submit request.
	 */
	private String trancationInfoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and the activity stays open with whatever was
		// bound. That includes an intent with no extras, where getExtras returns null and install
		// fails.
		try {
			super.onCreate(savedInstanceState);
			// Must run before setContentView, which is why it sits between super.onCreate and
			// setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.rebackcaralertdialog);
			install();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void install() {
		bundler = this.getIntent().getExtras();
		orderId = bundler.getString("orderId");
		exeMethod = bundler.getString("exeMethod");
		trancationInfoId = bundler.getString("repeatId");
		
		// The early return leaves every view field null and starts no fetch, so the layout shows
		// but no button responds and the handler never receives 200335.
		if (orderId == null || orderId.trim().equals("") || exeMethod == null
				|| exeMethod.trim().equals("")) {
			return;
		} else {
			backCarNoEditText = (EditText) findViewById(R.id.backCarNoEditText);
			backCarPersonEditText= (EditText) findViewById(R.id.backCarPersonEditText);
			backCarBankEditText = (EditText) findViewById(R.id.backCarBankEditText);
			backCarAddressEditText = (TextView) findViewById(R.id.backCarAddressEditText);
			backCarSaveYes = (RadioButton) findViewById(R.id.backCarSaveYes);
			backCarSaveNo = (RadioButton) findViewById(R.id.backCarSaveNo);
			backCarNoSubmit = (Button) findViewById(R.id.backCarNoSubmit);
			rebackDialogIoc = (TextView) findViewById(R.id.rebackDialogIoc);
			addBackIoc = (Button) findViewById(R.id.addBackIoc);

			// Opens MainIndexActivity on top without finishing this screen.
			addBackIoc.setOnClickListener(new Button.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(MyRebackCarActivity.this,
							MainIndexActivity.class);
					MyRebackCarActivity.this.startActivity(intent);
				}

			});

			if (bundler.getString("rebackDialogIoc") != null) {
				rebackDialogIoc.setText(Html.fromHtml(bundler
						.getString("rebackDialogIoc")));
			}
			// Fetches the saved card with an empty parameter map; the reply arrives as code
			// 200335. Handler runs on the main thread, so that reply is handled only after install
			// has returned and all listeners are attached.
			Thread threadAddBackCAR = new Thread(new runb(
					"app/BankCarActionAPP!findUserBankCard.action", null,
					200335));
			threadAddBackCAR.start();

			backCarBankEditText.setOnClickListener(new View.OnClickListener() {
				// Fixed list of bank names for the picker; the chosen string is written into the
				// field exactly as listed, including any leading spaces.
				String items[] = { "中国农业银行", "中国工商银行", "中国建设银行", "招商银行",
						"交通银行", "中国邮政", "中国银行", "中国人民银行", "中国民生银行", "上海浦东发展银行",
						" 广东发展银行", " 中国光大银行", " 华夏银行", " 深圳发展银行", "  兴业银行", "恒丰银行",
						" 中信银行", "中国农业发展银行", "国家开发银行", "中国进出口银行", };

				@Override
				public void onClick(View arg0) {
					new AlertDialog.Builder(MyRebackCarActivity.this)
							.setTitle("请点击选择")
							.setItems(items,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											backCarBankEditText
													.setText(items[which]);
										}
									}).show();
				}
			});

			backCarAddressEditText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The address dialog is built on the first tap and reused afterwards.
					if (detailContentDialog == null) {
						detailContentDialog = new MyAddressDialog(
								MyRebackCarActivity.this, R.style.Transparent,
								backCarAddressEditText, "true", true);
						detailContentDialog.setHiddenCountry("true");
					}
					detailContentDialog.setHiddenCountry("true");
					Window dialogWindow = detailContentDialog.getWindow();
					lp = dialogWindow.getAttributes();
					// The dialog is sized to the full display width and to the display height less
					// 300 pixels; for example, a 1080x1920 display gives 1080x1620.
					dialogWindow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					WindowManager wm = getWindowManager();
					int width = wm.getDefaultDisplay().getWidth();
					int height = wm.getDefaultDisplay().getHeight();
					lp.width = width;
					lp.height = height - 300;
					dialogWindow.setAttributes(lp);
					detailContentDialog.show();
				}
			});

			backCarNoSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						// All four fields must be non-blank after trimming; otherwise only a toast
						// is shown and nothing is sent.
						if (backCarNoEditText != null
								&& !backCarNoEditText.getText().toString()
										.trim().equals("")
								&& backCarPersonEditText != null	&& !backCarPersonEditText.getText()
										.toString().trim().equals("")
								&& backCarBankEditText.getText().toString() != null
								&& !backCarBankEditText.getText().toString()
										.trim().equals("")
								&& backCarAddressEditText != null	&& !backCarAddressEditText.getText()
										.toString().trim().equals("")) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("bankCard.cardno", backCarNoEditText
									.getText().toString());
							params.put("bankCard.username",
									backCarPersonEditText.getText().toString());
							params.put("bankCard.openbank", backCarBankEditText
									.getText().toString());
							// Splits "prov-city" at the first hyphen: for "Hubei-Wuhan", position
							// is 5, prov is "Hubei" and city is "Wuhan". With no hyphen, position
							// is -1 and substring throws. The catch below prints it, no request is
							// sent and the button stays enabled.
							int position = backCarAddressEditText.getText()
									.toString().indexOf("-");
							Log.e("position", position + "");
							Log.e("position privaice", backCarAddressEditText
									.getText().toString()
									.substring(0, position)
									+ "");
							Log.e("position city", backCarAddressEditText
									.getText()
									.toString()
									.substring(
											position + 1,
											backCarAddressEditText.getText()
													.length() - 1)
									+ "");
							params.put("bankCard.prov",
									backCarAddressEditText.getText().toString()
											.substring(0, position));
							params.put(
									"bankCard.city",
									backCarAddressEditText
											.getText()
											.toString()
											.substring(
													position + 1,
													backCarAddressEditText
															.getText()
															.length()));
							params.put("bankCard.issavebankcardinfo", "true");
							// issavebankcardinfo ends up "true" only when save-yes is checked, and
							// "false" otherwise.
							if (backCarSaveYes.isChecked()) {
								params.put("bankCard.issavebankcardinfo",
										"true");
							} else {
								params.put("bankCard.issavebankcardinfo",
										"false");
							}
							// A non-blank repeatId adds infoid and type "rePay". type is then
							// overwritten by exeMethod below, which install has already required
							// to be non-blank.
							if (trancationInfoId != null
									&& !trancationInfoId.trim().equals("")) {
								params.put("infoid", trancationInfoId);
								params.put("type", "rePay");
							}
							// picid is always sent, as an empty string when the receiptorderpicid
							// extra is missing or empty.
							if (bundler.getString("receiptorderpicid") != null
									&& !bundler.getString("receiptorderpicid")
											.equals("")) {
								params.put("picid",
										bundler.getString("receiptorderpicid"));
							} else {
								params.put("picid", "");
							}
							params.put("orderid", orderId);
							if (exeMethod != null
									&& !exeMethod.trim().equals("")) {
								params.put("type", exeMethod);
							}
							// runb adds sub=sub to this same map before posting it.
							Thread threadBankCA = new Thread(
									new runb(
											"app/BankCarActionAPP!addBankCard.action",
											params, 200330));
							threadBankCA.start();
							// The button is disabled and a loading dialog is shown so the form
							// cannot be submitted twice. The handler dismisses the dialog and
							// re-enables the button when the reply cannot be read; every other
							// outcome finishes the activity.
							backCarNoSubmit.setEnabled(false);
							mLoadingDialog = ProgressDialog.show(
									MyRebackCarActivity.this, "", "正在提交退款信息,请稍后...",
									true);
							mLoadingDialog.setCanceledOnTouchOutside(false);

						} else {
							Toast.makeText(MyRebackCarActivity.this, "信息填写不完整，完善信息", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Posts params to urlpath with the session id on a worker thread. It then hands the reply to
	 * handler in a Message whose what is objCode, which is how the handler tells the fetch from
	 * the submission.
	 */
	class runb implements Runnable {
		String urlpath = "";
		Map<String, String> params;
		int objCode;

		runb(String urlpath, Map<String, String> params, int objCode) {
			this.urlpath = urlpath;
			// A null map is replaced by an empty one so run can always add the sub entry.
			if (params == null) {
				params = new HashMap<String, String>();
				this.params = params;
			} else {
				this.params = params;
			}
			this.objCode = objCode;
		}

		@Override
		public void run() {
			try {
				params.put("sub", "sub");
				// Blocks this worker thread until the server replies. The application context must
				// be a LoginMessageData, which supplies the session id; if it is not, the cast
				// fails and the catch below runs.
				String backStr = SubmitData.submitDataByDoPost(params, urlpath,
						((LoginMessageData) getApplicationContext())
								.getSessionId());
				Message message = new Message();
				// A null reply is passed on to the handler as an empty string.
				Log.e("backStr", "reply received for " + objCode);
				message.what = objCode;
				message.obj = backStr != null ? backStr : "";
				handler.sendMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
				// A failure still posts an empty string, so the handler's JSON parse fails. For
				// 200330 the loading dialog closes and the button is enabled again; for 200335 the
				// form stays blank.
				handler.sendMessage(handler.obtainMessage(objCode, ""));
			}
		}
	}

	/**
	 * Shown while a submission is in flight and dismissed first thing in the 200330 branch.
	 */
	private ProgressDialog mLoadingDialog = null;
	
	private MyAddressDialog detailContentDialog;

	/**
	 * Created in a field initializer, so it is bound to the main thread's looper and every view
	 * update here runs on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 提交退款银行卡信息的结果
			case 200330:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				try {
					// obj is never null here, since runb always sends a string.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(MyRebackCarActivity.this,
							MyOderActivity.class);
					// Every reply is passed back with result code 1 and then the activity
					// finishes. Only the returnCode extra differs: SUCCESS gives "500",
					// NOBANKCARDINFO gives "5032", CANCELMORE gives "5033", and any other message
					// gives "200". A reply that is not valid JSON, or has no "message" field, is
					// swallowed, and the screen stays open with the button enabled again.
					if (jsonObject.getString("message").toString()
							.equals("SUCCESS")) {
						bundle.putString("returnCode", "500");
						intent.putExtras(bundle);
						setResult(1, intent);
						finish();
					} else if (jsonObject.getString("message").toString()
							.equals("NOBANKCARDINFO")) {
						bundle.putString("returnCode", "5032");
						intent.putExtras(bundle);
						setResult(1, intent);
						finish();
					} else if (jsonObject.getString("message").toString()
							.equals("CANCELMORE")) {
						bundle.putString("returnCode", "5033");
						intent.putExtras(bundle);
						setResult(1, intent);
						finish();
					} else {
						bundle.putString("returnCode", "200");
						intent.putExtras(bundle);
						setResult(1, intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					backCarNoSubmit.setEnabled(true);
				}
				break;
				
			case 200335:
				// 首次查询退款信息
				{
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						// Prefills only when bankCarIssave is "true". A missing key throws
						// JSONException, which is caught and leaves the form empty. Province and
						// city are rejoined with a hyphen so the submit split recovers them.
						if (jsonObject != null && jsonObject.length() > 0&& !jsonObject.getString("bankCarIssave").toString().equals("")
								&& jsonObject.getString("bankCarIssave").equals("true")) {
							backCarNoEditText.setText(jsonObject.getString("bankCardCardno"));
							backCarPersonEditText.setText(jsonObject.getString("bankCardUsername"));
							backCarBankEditText.setText(jsonObject.getString("bankCardOpenbank"));
							backCarAddressEditText.setText(jsonObject.getString("bankCardProv")+ "-"	+ jsonObject.getString("bankCardCity"));
							backCarSaveYes.setChecked(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

}
