/*
 * Runs the second step of company registration: it takes the phone number, verification code and
 * password passed in the launching intent's extras, collects company name, industry, landline,
 * address and two pictures, and posts everything to the server. The business licence picture is
 * required and the person photo is optional. Each picture is uploaded as soon as it is chosen, and
 * the submit form carries only the ids the server returns. The industry list, the uploads and the
 * final post all run off the main thread. They all report back through one Handler, keyed by
 * msg.what, which updates labels, stores picture ids, shows the industry dialog and re-opens
 * submission.
 */
package com.fentazo.weihuobao.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.MyAddressDialog;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.sendgoods.MyCarTypeDialog;
import com.fentazo.weihuobao.util.ImageUploadThread;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An activity that handles clicks for the back button, the industry views and both picture views
 * itself through onClick(View); the other views get their own anonymous listeners.
 */
public class CompanyRegisterFragment extends BaseAppActivity implements
		OnClickListener {
	private Button registerCompanyButtonSubmit;

	private TextView copanyRegisterTypeTextView;
	/**
	 * Raw text of the last industry-list reply: a JSON array, "ERROR" or empty.
	 */
	private String companyTypeStr = "";

	private ImageView companyNoImageView;
	private ImageView companyPersonTopImageView;
	private Button registerCompanyBack;
	private ImageView registerCompanyTypeImageView;
	/**
	 * onActivityResult matches these two request codes to tell a licence pick from a person-photo
	 * pick.
	 */
	private Integer RESULT_COMPANYNO_IMAGE = 5;
	private Integer RESULT_COMPANPERSONTOP_IMAGE = 6;
	/**
	 * Message codes for the licence upload and network state; the handler's literal cases 404, 0,
	 * 500 and 200 are these same values.
	 */
	private Integer MESSAGENOTNETWOREK = 404;
	private Integer MESSAGECODEUPLAOD = 0;
	private Integer MESSAGECODERROR = 500;
	private Integer MESSAGECODESUCCESS = 200;
	/**
	 * Target views for the uploaded thumbnails; each is looked up again whenever a new pick
	 * starts.
	 */
	private ImageView companhyNoImageViewIoc;
	private ImageView companyPersonImageViewIoc;
	private EditText comapnRegisterCopanyNameEditex, companyRegisterTelphoEditText;
	private EditText companyRegisterAddressEditText,companyRegisterAddressAddEditText;
	/**
	 * Local file paths of the chosen pictures; the handler resets a path to "" when its upload
	 * fails.
	 */
	private String companyNoImageViewPath;
	private String companyPersonTopImageViewPath;

	public LoginMessageData loginMessage = null;
	private TextView companNoUploadTextview;
	private TextView companPersonUploadTextview;
	/**
	 * Holds phone number, a fixed "FLAG", verification code and password; index 1 is checked for
	 * non-blankness but never sent.
	 */
	private String[] stepOneValue;
	private ImageView companyRegisterAddressImageView;
	private MyAddressDialog detailContentDialog;
	public View add_addressdlgView;
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Rebuilt on every submit and read later by the background post, so it must be filled before
	 * that runnable runs.
	 */
	public Map<String, String> paramap = new HashMap<String, String>();
	/**
	 * Server ids of the uploaded pictures; "" means no finished upload, and the licence id must be
	 * non-blank to submit.
	 */
	private String companyNoPicId;
	private String companyPeresonPicId;
	/**
	 * Allows only one registration post at a time: cleared when a post starts and set back to true
	 * only by the handler's 507 case.
	 */
	private boolean isSubmit = true;
	private CheckBox companyserviceCheck;
	/**
	 * Reads the step-one values from the intent extras, then builds the view wiring.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registercompanyfragment);
		companyPeresonPicId = "";
		companyNoPicId = "";
		Bundle bundler = this.getIntent().getExtras();
		// Fixed size of four so the submit check can loop over every slot; the indices are used by
		// position when the form is built.
		stepOneValue = new String[4];
		stepOneValue[0] = bundler.getString("telphoNo");
		stepOneValue[1] = "FLAG";
		stepOneValue[2] = bundler.getString("confirNo");
		stepOneValue[3] = bundler.getString("passWord");
		
		install();

	}

	/**
	 * Looks up the views and attaches listeners; it depends on setContentView having already run,
	 * because every findViewById here reads that layout.
	 */
	public void install() {
		registerCompanyButtonSubmit = (Button) this
				.findViewById(R.id.registerCompanyButtonSubmit);
		copanyRegisterTypeTextView = (TextView) this
				.findViewById(R.id.copanyRegisterTypeTextView);
		copanyRegisterTypeTextView.setOnClickListener(this);
		companyNoImageView = (ImageView) this
				.findViewById(R.id.companyNoImageView);
		companyNoImageView.setOnClickListener(this);
		companyPersonTopImageView = (ImageView) this
				.findViewById(R.id.companyPersonTopImageView);
		companyPersonTopImageView.setOnClickListener(this);

		registerCompanyTypeImageView = (ImageView) this
				.findViewById(R.id.registerCompanyTypeImageView);
		registerCompanyTypeImageView.setOnClickListener(this);

		registerCompanyBack = (Button) this
				.findViewById(R.id.registerCompanyBack);
		registerCompanyBack.setOnClickListener(this);

		((TextView) findViewById(R.id.serviceReguar))
				.setText(Html
						.fromHtml("<u>"
								+ "阅读并同意《微货宝服务协议》"
								+ "</u>"));
		((TextView) findViewById(R.id.serviceReguar))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(CompanyRegisterFragment.this,
								ServiceRegulerActivity.class);
						intent.putExtra("type", "company");
						startActivity(intent);
					}
				});
		comapnRegisterCopanyNameEditex = (EditText) this
				.findViewById(R.id.comapnRegisterCopanyNameEditex);
		companyRegisterTelphoEditText = (EditText) this
				.findViewById(R.id.companyRegisterTelphoEditText);
		companyRegisterAddressEditText = (EditText) this
				.findViewById(R.id.companyRegisterAddressEditText);
		companyRegisterAddressEditText.setOnClickListener(this);
		companyRegisterAddressAddEditText =  (EditText) this
				.findViewById(R.id.companyRegisterAddressAddEditText);
		companNoUploadTextview = (TextView) findViewById(R.id.companNoUploadTextview);
		companPersonUploadTextview=(TextView) findViewById(R.id.companPersonUploadTextview);
		companyserviceCheck = (CheckBox) findViewById(R.id.companyserviceCheck);
		// The terms checkbox starts ticked; unticking it blocks submit.
		companyserviceCheck.setChecked(true);
		// The application object carries the session id and the handler registrations that the
		// uploads and posts use.
		loginMessage = (LoginMessageData) getApplicationContext();
		companyRegisterAddressImageView = (ImageView) this
				.findViewById(R.id.companyRegisterAddressImageView);
		companyRegisterAddressImageView
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tools.isFastDoubleClick drops rapid repeat taps so that a single tap
						// does not open the dialog twice.
						if (Tools.isFastDoubleClick()) {
							return;
						}
						// Created lazily and shared with the address field's listener, so both
						// open the same dialog, which is given the address EditText.
						if (detailContentDialog == null) {
							detailContentDialog = new MyAddressDialog(
									CompanyRegisterFragment.this,
									R.style.Transparent,
									companyRegisterAddressEditText, "false",
									 false);
						}
						Window dialogWindow = detailContentDialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow
								.getAttributes();
						dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER);
						WindowManager m = getWindowManager();
						int width = m.getDefaultDisplay().getWidth();
						int height = m.getDefaultDisplay().getHeight();
						// Full screen width, and height reduced by 300 pixels; on a
						// 1920-pixel-tall display the dialog is 1620 tall.
						lp.width = width;
						lp.height = height - 300;
						dialogWindow.setAttributes(lp);
						detailContentDialog.show();
					}
				});

		// This replaces the listener set earlier with setOnClickListener(this), so taps on the
		// address field never reach onClick(View).
		companyRegisterAddressEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Tools.isFastDoubleClick()) {
					return;
				}
				if (detailContentDialog == null) {
					detailContentDialog = new MyAddressDialog(
							CompanyRegisterFragment.this, R.style.Transparent,
							companyRegisterAddressEditText, "false", false);
				}
				Window dialogWindow = detailContentDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER);
				WindowManager m = getWindowManager();
				int width = m.getDefaultDisplay().getWidth();
				int height = m.getDefaultDisplay().getHeight();
				lp.width = width;
				lp.height = height - 300;
				dialogWindow.setAttributes(lp);
				detailContentDialog.show();
			}

		});
		// Checks run in a fixed order, and the first failure shows a toast and returns; only when
		// every check passes is the form built and posted.
		registerCompanyButtonSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Tools.isFastDoubleClick()) {
					return;
				}
				// A null or blank step-one value means the earlier screen passed incomplete data,
				// so registration must restart.
				for (String string : stepOneValue) {
					if (string == null || string.trim().equals("")) {
						Toast.makeText(CompanyRegisterFragment.this,
								"注册失败,请重新注册", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The untrimmed length must exceed 3: "ABC" is rejected, and "ABCD" or "AB  " is
				// accepted.
				if (comapnRegisterCopanyNameEditex.getText().toString().length() <= 3) {
					comapnRegisterCopanyNameEditex.requestFocus();
					Toast.makeText(
							CompanyRegisterFragment.this,
							"请输入公司名称且长度大于3个字符！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The industry text is filled only by the industry dialog, so an empty text means
				// nothing was chosen.
				if (copanyRegisterTypeTextView.getText().toString().trim()
						.equals("")) {
					Toast.makeText(CompanyRegisterFragment.this,
							"请选择行业", Toast.LENGTH_SHORT).show();
					return;
				}
				if (companyRegisterTelphoEditText.getText().toString().trim()
						.equals("")) {
					companyRegisterTelphoEditText.requestFocus();
					Toast.makeText(CompanyRegisterFragment.this,
							"请填写固定电话！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (companyRegisterAddressEditText.getText().toString().trim()
						.equals("")) {
					companyRegisterAddressEditText.requestFocus();
					Toast.makeText(CompanyRegisterFragment.this,
							"请选择地址！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The licence path is set when a pick starts uploading and companyNoPicId only when
				// that upload succeeds; a pending or failed upload therefore blocks submitting.
				if (companyNoImageViewPath == null
						|| companyNoImageViewPath.trim().equals("")
						|| companyNoPicId == null
						|| companyNoPicId.trim().equals("")) {
					Toast.makeText(CompanyRegisterFragment.this,
							"请选择上传营业执照", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!companyserviceCheck.isChecked()) {
					Toast.makeText(CompanyRegisterFragment.this,
							"您不同意服务条框！", Toast.LENGTH_SHORT).show();
					return;
				}
				// A loading dialog that is already showing is reused instead of stacking a second
				// one.
				if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
					mLoadingDialog = ProgressDialog.show(
							CompanyRegisterFragment.this, "", "正在提交,请稍后...",
							true);
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
				loginMessage.setLoadingDialogHandler(handler);

				try {

					// A fresh map keeps keys from an earlier attempt from leaking in, such as
					// companyto.user.headpicid, which is set only when no person photo exists.
					paramap = new HashMap<String, String>();
					paramap.put("companyto.user.telephone", stepOneValue[0]);
					paramap.put("confirNoData",
							stepOneValue[2]);
					paramap.put(
							"companyto.user.password", stepOneValue[3]);
					paramap.put(
							"companyNoImagePicId",companyNoPicId);
					
					// Without a person photo, both person keys are sent as empty strings.
					if (companyPeresonPicId!=null && !companyPeresonPicId.trim().equals("")) {
						paramap.put("companyPeresonPicId",companyPeresonPicId);
					}else {
						paramap.put("companyPeresonPicId","");
						paramap.put("companyto.user.headpicid","");
					}

					paramap.put("companyto.user.username",
							comapnRegisterCopanyNameEditex.getText().toString()
									.trim());
					// The industry code comes from the view's tag and not its text; the text is
					// sent separately as the description.
					paramap.put("companyto.company.industrycode",
							copanyRegisterTypeTextView.getTag().toString());

			        paramap.put("companyto.industrydes",copanyRegisterTypeTextView.getText()
							.toString().trim());
					paramap.put("companyto.company.tel",
							companyRegisterTelphoEditText.getText().toString()
									.trim());
					// The extra address text is appended with no separator, and only the main part
					// is trimmed: "Main St" and "Room 5" become "Main StRoom 5".
					if (companyRegisterAddressAddEditText!=null  && !companyRegisterAddressAddEditText.getText().toString().equals("")) {
						paramap.put("companyto.address.addressdes", 
										companyRegisterAddressEditText.getText().toString().trim()+
										companyRegisterAddressAddEditText.getText().toString()
							  );
					}else {
						paramap.put("companyto.address.addressdes", 
								companyRegisterAddressEditText.getText().toString().trim()
					  );
					}
					

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					// The network is checked after the form is built and before posting; with no
					// network, the method returns before the isSubmit flag is touched.
					boolean isNetwork = UploadUtil
							.isNetworkAvailable(CompanyRegisterFragment.this);
					if (!isNetwork) {
						Toast.makeText(CompanyRegisterFragment.this,
								"请检查网络链接", Toast.LENGTH_SHORT).show();
						return;
					}

					// isSubmit is cleared on the main thread before the task is queued, so a
					// second tap during the post skips posting.
					if (isSubmit) {
						isSubmit = false;
						new ExecutorServiceSubmit(new Runnable() {
							@Override
							public void run() {
								// The reply comes back to the handler as what 507, whose case
								// parses msg.obj as JSON.
								httpClienSubmit
										.doPost(
												"app/companyActionAPP!companyRegister.action",
												paramap, handler, 507,						
												loginMessage);
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Routes the clicks this activity registered for itself: back closes the screen, both industry
	 * views load the industry list, and both picture views open the picture screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.registerCompanyBack:
			finish();
			break;
		case R.id.copanyRegisterTypeTextView:
			if (Tools.isFastDoubleClick()) {
				return;
			}
			// Loads the industry list on a new thread and posts it as 200330; any exception,
			// including a null reply, is reported as 404.
			Runnable runbx = new Runnable() {
				@Override
				public void run() {
					try {
						Map<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("sub", "sub");

						String backStr = SubmitData.submitDataByDoPost(hashmap,
								"app/companyActionAPP!initInfo.action",
								((LoginMessageData) getApplicationContext())
										.getSessionId());

						Log.e("error", new String(backStr));
						Message message = new Message();
						message.what = 200330;
						message.obj = backStr;
						handler.sendMessage(message);
					} catch (Exception e) {
						handler.sendEmptyMessage(MESSAGENOTNETWOREK);
					}
				}
			};
			Thread threadCompayCIx = new Thread(runbx);
			threadCompayCIx.start();
			// The thread is already started, so an open loading dialog only skips showing another
			// one and does not cancel the load.
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				return;
			}
			mLoadingDialog = ProgressDialog.show(CompanyRegisterFragment.this,
					"", "正在加载,请稍后...", true);
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			break;
		case R.id.registerCompanyTypeImageView:
			if (Tools.isFastDoubleClick()) {
				return;
			}
			// Same load as the text view's case, for taps on the industry icon.
			Runnable runb = new Runnable() {
				@Override
				public void run() {
					try {
						Map<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("sub", "sub");

						String backStr = SubmitData.submitDataByDoPost(hashmap,
								"app/companyActionAPP!initInfo.action",
								((LoginMessageData) getApplicationContext())
										.getSessionId());

						Log.e("error", new String(backStr));
						Message message = new Message();
						message.what = 200330;
						message.obj = backStr;
						handler.sendMessage(message);
					} catch (Exception e) {
						handler.sendEmptyMessage(MESSAGENOTNETWOREK);
					}
				}
			};
			Thread threadCompayCI = new Thread(runb);
			threadCompayCI.start();
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				return;
			}
			mLoadingDialog = ProgressDialog.show(CompanyRegisterFragment.this,
					"", "正在加载,请稍后...", true);
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			break;
		case R.id.companyNoImageView:
			if (Tools.isFastDoubleClick()) {
				return;
			}
			try {
				// The handler is registered with the application object before the picture screen
				// starts; the returnCode 520316 matches the handler case that reads msg.obj as the
				// chosen licence path.
				loginMessage.setImageUpdateHandler(handler);
				Intent intent = new Intent();
				intent.setClass(this, ImageDoActivity.class);
				intent.putExtra("returnCode", 520316);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.companyPersonTopImageView:
			if (Tools.isFastDoubleClick()) {
				return;
			}
			// Same flow for the person photo, paired with the handler case 520315.
			loginMessage.setImageUpdateHandler(handler);
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			intent.putExtra("returnCode", 520315);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * For a gallery result, it reads the file path from the MediaStore DATA column and uploads it
	 * on a new thread. The licence upload reports with codes 0, 500 and 200, and the person photo
	 * with 10, 510 and 210.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RESULT_COMPANYNO_IMAGE
				|| requestCode == RESULT_COMPANPERSONTOP_IMAGE) {
			if (resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				// The DATA column holds the file system path that the uploader needs; the content
				// Uri alone is not enough.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// 查询我们需要的数据
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// A cursor starts before its first row, so it must be moved before getString.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				if (requestCode == RESULT_COMPANYNO_IMAGE) {

					ImageView currentImageView = (ImageView) findViewById(R.id.companhyNoImageViewIoc);
					companhyNoImageViewIoc = currentImageView;
					companyNoImageViewPath = picturePath;
					// The old id is cleared so that submit stays blocked until this new upload
					// reports success.
					companyNoPicId = "";
					Runnable uploadImage = new Runnable() {
						@Override
						public void run() {
							Message message1 = new Message();
							boolean netIsWork = UploadUtil
									.isNetworkAvailable(CompanyRegisterFragment.this);
							if (!netIsWork) {
								message1.what = MESSAGENOTNETWOREK;
								handler.sendMessage(message1);
							} else {
								Message message2 = new Message();
								message2.what = MESSAGECODEUPLAOD;
								handler.sendMessage(message2);
								// If uploadFile throws, backStr stays "", which takes the success
								// branch; the handler then stores "" as the id, so submit is still
								// blocked.
								String backStr = "";
								try {
									UploadUtil upload = new UploadUtil();
									backStr = upload.uploadFile(
											companyNoImageViewPath,
											"app/picActionAPP!upload.action?fileFileName=",
											((LoginMessageData) getApplicationContext())
													.getSessionId());
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (backStr == null
										|| backStr.trim().equals("ERROR")) {
									Message message3 = new Message();
									message3.what = MESSAGECODERROR;

									handler.sendMessage(message3);
								} else {
									Message message4 = new Message();
									message4.what = MESSAGECODESUCCESS;
									message4.obj = backStr;

									handler.sendMessage(message4);
								}
							}
						}
					};
					Thread threadCompanyUploadImge = new Thread(uploadImage);
					threadCompanyUploadImge.start();
				}

				if (requestCode == RESULT_COMPANPERSONTOP_IMAGE) {
					ImageView currentImageView = (ImageView) findViewById(R.id.companPersonImageViewIoc);
					companyPersonTopImageViewPath = picturePath;
					
					// Shows the chosen path to the user as a toast.
					Toast.makeText(this, picturePath, Toast.LENGTH_SHORT).show();
					companyPersonImageViewIoc = currentImageView;
					Runnable uploadImage = new Runnable() {
						@Override
						public void run() {
							Message message5 = new Message();
							boolean netIsWork = UploadUtil
									.isNetworkAvailable(CompanyRegisterFragment.this);
							if (!netIsWork) {
								message5.what = MESSAGENOTNETWOREK;
								handler.sendMessage(message5);
							} else {
								Message message6 = new Message();
								// Person-photo codes 10, 510 and 210 mirror the licence codes 0,
								// 500 and 200, so the handler updates the right label.
								message6.what = 10;
								handler.sendMessage(message6);
								String backStr = "";
								UploadUtil upload = new UploadUtil();
								backStr = upload.uploadFile(
										companyPersonTopImageViewPath,
										"app/picActionAPP!upload.action?fileFileName=",
										((LoginMessageData) getApplicationContext())
												.getSessionId());
								if (backStr == null
										|| backStr.trim().equals("ERROR")) {
									Message message7 = new Message();
									message7.what = 510;

									handler.sendMessage(message7);
								} else {
									Message message8 = new Message();
									message8.what = 210;
									message8.obj = backStr;
									handler.sendMessage(message8);
								}
							}
						}
					};
					Thread threadUpImgCp = new Thread(uploadImage);
					threadUpImgCp.start();
				}

			}
		}

	}

	/**
	 * Decodes in two passes: the first reads only the image size, and the second decodes with
	 * inSampleSize set to width / 40. A 1200-pixel-wide image gives a scale of 30, and a width
	 * under 40 gives 0, which is raised to 1. An empty path does nothing.
	 */
	public void showPhoto(ImageView photoImageView, String picturePath) {
		if (!picturePath.equals("")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picturePath, options);

			int scale = (int) (options.outWidth / (float) 40);
			if (scale <= 0) {
				scale = 1;
			}
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			Bitmap bitmap1 = BitmapFactory.decodeFile(picturePath, options);
			photoImageView.setImageBitmap(bitmap1);
			photoImageView.setMaxHeight(40);
		}
	}

	/**
	 * Created during construction on the main thread, so every message is handled on the main
	 * thread and may touch views. Any message first closes the loading dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Whether the dialog was open is saved before the blanket dismissal, because case 5008
			// depends on it.
			boolean dialogWasShowing = mLoadingDialog != null && mLoadingDialog.isShowing();
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			switch (msg.what) {
			// The screen closes only if a loading dialog was open when the message arrived.
			case 5008:
				if (dialogWasShowing) {
					mLoadingDialog.dismiss();
					finish();
				}
				break;
			// Submission is re-enabled before parsing, so a malformed reply still allows a retry.
			case 507:
			isSubmit = true;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(msg.obj.toString());

					String message = jsonObject.getString("message");
					// sessionId is read before the message is compared; if the reply lacks
					// sessionId, getString throws and no toast is shown.
					loginMessage.setSessionId(jsonObject.getString("sessionId"));
					if (message.trim().equals("SUCCESS")) {
						Toast.makeText(CompanyRegisterFragment.this,
								"恭喜您注册成功,等待审核后进行发货或找货", Toast.LENGTH_SHORT)
								.show();
						Intent mainActivity = new Intent();
						mainActivity.setClass(CompanyRegisterFragment.this,
								LoginActivity.class);
						startActivity(mainActivity);
						finish();
					} else if (message.trim().equals("ERROR")) {
						Toast.makeText(CompanyRegisterFragment.this,
								"对不起,注册错误,请重新注册!", Toast.LENGTH_SHORT).show();
					} else if (message.trim().equals("COMPANYISEXIT")) {
						Toast.makeText(CompanyRegisterFragment.this,
								"对不起,公司名称已存在,请重新输入!", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 302:
				Toast.makeText(CompanyRegisterFragment.this, "用户或电话已注册,请重新填写",
						Toast.LENGTH_SHORT).show();
				break;
			case 404:
				Toast.makeText(CompanyRegisterFragment.this, "请检查网络连接情况",
						Toast.LENGTH_SHORT).show();
				break;
			// Clearing the licence path after a failed upload makes the submit check show the
			// "upload licence" prompt.
			case 500:
				Toast.makeText(CompanyRegisterFragment.this, "图片上传错误",
						Toast.LENGTH_SHORT).show();
				companNoUploadTextview.setText("图片上传错误!");
				companyNoImageViewPath = "";
				break;
			case 510:
				Toast.makeText(CompanyRegisterFragment.this, "图片上传错误",
						Toast.LENGTH_SHORT).show();
				companPersonUploadTextview.setText("图片上传错误!");
				companyPersonTopImageViewPath = "";
				break;
			case 200200:
				Toast.makeText(CompanyRegisterFragment.this,
						"恭喜您注册成功,等待审核后进行发货或找货", Toast.LENGTH_SHORT).show();
				Intent mainActivity = new Intent();
				mainActivity.setClass(CompanyRegisterFragment.this,
						LoginActivity.class);
				startActivity(mainActivity);
				finish();

				break;
			case 404500:
				Toast.makeText(CompanyRegisterFragment.this, "您不同意我们的服务条款",
						Toast.LENGTH_SHORT).show();
				break;
			case 200:

				companNoUploadTextview.setText("图片上传成功");
				ShowImage.show(companhyNoImageViewIoc, companyNoImageViewPath,
						100, 100);
				// The reply body itself is the picture id.
				companyNoPicId = (String)msg.obj;
				break;
			case 210:

				companPersonUploadTextview.setText("图片上传成功");
				ShowImage.show(companyPersonImageViewIoc,
						companyPersonTopImageViewPath, 100, 100);
				companyPeresonPicId = (String)msg.obj;
				break;

			case 50089:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
					registerCompanyButtonSubmit.setEnabled(true);
				}
				break;
			case 4045:
				Toast.makeText(CompanyRegisterFragment.this, "对不起,注册失败,请重新注册",
						Toast.LENGTH_SHORT).show();
				break;
			// msg.obj carries the chosen person-photo path.
			case 520315:
				// Picture path returned by ImageDoActivity for the person photo
				String coparayTopImgePath = msg.obj.toString();
				// isUpload holds the path now uploading, and it is shared by both pictures:
				// choosing that same file for either picture during the upload is refused.
				if (isUpload.trim().equals(coparayTopImgePath)) {
					Toast.makeText(CompanyRegisterFragment.this, "图片正在传输",
							Toast.LENGTH_SHORT).show();
					break;
				}
				ImageView coparayImageView = (ImageView) CompanyRegisterFragment.this
						.findViewById(R.id.companPersonImageViewIoc);
				// The path is stored before validation, so a rejected file stays recorded as the
				// person-photo path.
				companyPersonTopImageViewPath = coparayTopImgePath;

				companyPersonImageViewIoc = coparayImageView;
				boolean netIsWork = UploadUtil
						.isNetworkAvailable(CompanyRegisterFragment.this);
				if (!netIsWork) {
					Message messageNot = Message.obtain();
					messageNot.what = MESSAGENOTNETWOREK;
					handler.sendMessage(messageNot);
					break;
				}

				// Posts "uploading" status to this same handler, and it is shown even if the
				// checks below then reject the file.
				Message message6 = new Message();
				message6.what = 10;
				handler.sendMessage(message6);
				// Requiring at least 5 characters keeps the substring calls for the last 4 and 5
				// characters in range.
				if (companyPersonTopImageViewPath == null
						|| companyPersonTopImageViewPath.toString().equals("")
						|| companyPersonTopImageViewPath.trim().length() < 5) {
					Toast.makeText(CompanyRegisterFragment.this, "请选择上传图片",
							Toast.LENGTH_SHORT).show();
					break;
				}
				String suffix4 = companyPersonTopImageViewPath
						.trim()
						.substring(
								companyPersonTopImageViewPath.trim().length() - 4,
								companyPersonTopImageViewPath.trim().length());
				String suffix5 = companyPersonTopImageViewPath
						.trim()
						.substring(
								companyPersonTopImageViewPath.trim().length() - 5,
								companyPersonTopImageViewPath.trim().length());

				// Accepts ".jpg" and ".png" as the last 4 characters or ".jpeg" as the last 5,
				// ignoring case: "a/b.JPEG" passes and "a/b.gif" is rejected.
				if (!suffix4.trim().equalsIgnoreCase(".jpg")
						&& !suffix4.trim().equalsIgnoreCase(".png")
						&& !suffix5.trim().equalsIgnoreCase(".jpeg")) {
					Toast.makeText(CompanyRegisterFragment.this, "不支持的图片格式",
							Toast.LENGTH_SHORT).show();
					break;
				}
				else {
					// isUpload is set before the thread starts and cleared by the result case
					// 520325.
					isUpload = coparayTopImgePath;
					ImageUploadThread imageUploadThread = new ImageUploadThread(
							handler,
							520325,
							companyPersonTopImageViewPath,
							"app/picActionAPP!upload.action?fileFileName=",
							((LoginMessageData) getApplicationContext())
									.getSessionId());
					Thread threadIMageUpThread = new Thread(imageUploadThread);
					threadIMageUpThread.start();
				}
				break;
			// msg.obj carries the chosen licence path; the flow matches the person photo, but its
			// result comes back as 520326.
			case 520316:
				
				try {
					// Picture path returned by ImageDoActivity for the business licence
					String imagePath = msg.obj.toString();

					if (isUpload.trim().equals(imagePath)) {
						Toast.makeText(CompanyRegisterFragment.this, "图片正在传输",
								Toast.LENGTH_SHORT).show();
						break;
					}

					ImageView currentImageView = (ImageView) CompanyRegisterFragment.this
							.findViewById(R.id.companhyNoImageViewIoc);
					companhyNoImageViewIoc = currentImageView;
					companyNoImageViewPath = imagePath;
					// The id is cleared before the network check, so even a pick that never
					// uploads blocks submit.
					companyNoPicId = "";

					boolean netIsWorkno = UploadUtil
							.isNetworkAvailable(CompanyRegisterFragment.this);
					if (!netIsWorkno) {
						Message messageo = Message.obtain();
						messageo.what = MESSAGENOTNETWOREK;
						handler.sendMessage(messageo);
						break;
					}
					Message message2 = new Message();
					message2.what = MESSAGECODEUPLAOD;
					handler.sendMessage(message2);

					if (companyNoImageViewPath == null
							|| companyNoImageViewPath.toString().equals("")
							|| companyNoImageViewPath.trim().length() < 5) {
						Toast.makeText(CompanyRegisterFragment.this, "请选择上传图片",
								Toast.LENGTH_SHORT).show();
						break;
					}
					String strno = companyNoImageViewPath
							.trim()
							.substring(
									companyNoImageViewPath.trim().length() - 4,
									companyNoImageViewPath.trim().length());
					String strfiveno = companyNoImageViewPath
							.trim()
							.substring(
									companyNoImageViewPath.trim().length() - 5,
									companyNoImageViewPath.trim().length());

					if (!strno.trim().equalsIgnoreCase(".jpg")
							&& !strno.trim().equalsIgnoreCase(".png")
							&& !strfiveno.trim().equalsIgnoreCase(".jpeg")) {
						Toast.makeText(CompanyRegisterFragment.this, "不支持的图片格式",
								Toast.LENGTH_SHORT).show();
						break;
					}

					isUpload = imagePath;
					ImageUploadThread imageUploadThreadno = new ImageUploadThread(
							handler,
							520326,
							companyNoImageViewPath,
							"app/picActionAPP!upload.action?fileFileName=",
							((LoginMessageData) getApplicationContext())
									.getSessionId());
					Thread threadIMageUpThreadno = new Thread(
							imageUploadThreadno);
					threadIMageUpThreadno.start();

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				break;
			// Clearing isUpload on either outcome allows the same file to be picked again.
			case 520325:
				// Upload result for the person photo
				isUpload = "";
				if (msg.obj == null || msg.obj.toString().trim().equals("ERROR")) {
					Toast.makeText(CompanyRegisterFragment.this, "图片上传错误",
							Toast.LENGTH_SHORT).show();
					companPersonUploadTextview.setText("图片上传错误!");
					companyPersonTopImageViewPath = "";
					
				} else {

					companPersonUploadTextview.setText("图片上传成功");
					ShowImage.show(companyPersonImageViewIoc,
							companyPersonTopImageViewPath, 100, 100);
					companyPeresonPicId = (String)msg.obj;

				}
				break;
			// On success the returned id unlocks submit; on "ERROR" or null the path is cleared so
			// submit stays blocked.
			case 520326:
				// Upload result for the business licence
				isUpload = "";
				if (msg.obj == null || msg.obj.toString().trim().equals("ERROR")) {
					Toast.makeText(CompanyRegisterFragment.this, "图片上传错误",
							Toast.LENGTH_SHORT).show();
					companNoUploadTextview.setText("图片上传错误!");
					companyNoImageViewPath = "";
				} else {

					companNoUploadTextview.setText("图片上传成功");
					ShowImage.show(companhyNoImageViewIoc,
							companyNoImageViewPath, 100, 100);
					companyNoPicId = (String)msg.obj;
				}
				break;
			case 0:
				companNoUploadTextview.setText("正在上传...");
				break;
			case 10:
				companPersonUploadTextview.setText("正在上传...");
				break;
			// The industry reply is a JSON array of objects with CODE and INDUSTRYDES fields.
			case 200330:
				// Industry list loaded; fill and show the selection dialog

				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				try {
					// Both lists are cleared in place and not replaced, because the dialog created
					// on the first load keeps these same list objects and shows each reload's
					// contents.
					listValue.clear();
					listCode.clear();
					companyTypeStr = (String) msg.obj;
					if (!companyTypeStr.trim().equals("")
							&& !companyTypeStr.trim().equals("ERROR")) {
						JSONArray arr = new JSONArray(companyTypeStr);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject temp = (JSONObject) arr.get(i);
							listCode.add(temp.getString("CODE"));
							listValue.add(temp.getString("INDUSTRYDES"));
						}
					}
					// items is refilled only when the reply held at least one industry.
					if (listValue != null && listValue.size() > 0) {
						items = new String[listValue.size()];
						for (int i = 0; i < listValue.size(); i++) {
							items[i] = listValue.get(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// On an "ERROR" or empty reply the dialog is still opened, with empty lists.
				if (detailContentDialog2 == null) {
					detailContentDialog2 = new MyCarTypeDialog(
							CompanyRegisterFragment.this, R.style.Transparent,
							copanyRegisterTypeTextView, listCode, listValue, 4);
				}

				detailContentDialog2.setTitle("选择行业");
				Window dialogWindow = detailContentDialog2.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER);
				WindowManager m = getWindowManager();
				int width = m.getDefaultDisplay().getWidth();
				int height = m.getDefaultDisplay().getHeight();
				// Only the width is set to the screen width; the height stays as the dialog
				// defines it.
				lp.width = width;
				dialogWindow.setAttributes(lp);
				if (!detailContentDialog2.isShowing()) {
					detailContentDialog2.show();
				}
				break;
			}
		}
	};
	/**
	 * Path of the picture currently uploading through ImageUploadThread; "" when none.
	 */
	private String isUpload = "";
	private MyCarTypeDialog detailContentDialog2;
	public String[] items;
	/**
	 * Parallel lists: the same index gives one industry's code and its description.
	 */
	List<String> listCode = new ArrayList<String>();
	List<String> listValue = new ArrayList<String>();
}
