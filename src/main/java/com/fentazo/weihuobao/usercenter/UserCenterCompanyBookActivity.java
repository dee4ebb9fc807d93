/*
 * Android screen that shows a company's profile and lets the user change parts of it. It shows
 * name, industry, address, landline, mobile, an avatar and a licence picture. One Handler, created
 * with the activity on the main thread, receives every reply by its `what` code from worker
 * threads: RequestRunnable posts, ImageUploadThread uploads and the upload runnables in
 * onActivityResult. A picked image is uploaded, its returned id is sent to updateCompany, and a
 * SUCCESS reply fetches getcompanyInfo again (code 200), which refills the views. The upload steps
 * share isUpload, personNoImagePath, companyPicId and mLoadingDialog.
 */
package com.fentazo.weihuobao.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.util.CircularImage;
import com.fentazo.weihuobao.util.ImageUploadThread;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCenterCompanyBookActivity extends BaseAppActivity implements
		View.OnClickListener {
	/**
	 * Request code that onActivityResult treats as a licence image pick; a successful upload for
	 * it ends in handler code 501.
	 */
	private Integer RESULT_LISTENER_IMAGE = 3;
	/**
	 * Request code that onActivityResult treats as an avatar pick; a successful upload for it ends
	 * in handler code 500.
	 */
	private Integer RESULT_PERONTOP_IMAGE = 4;
	private LoginMessageData loginMessageData;// 系统数据存储对象
	private ProgressDialog mLoadingDialog = null;
	private CircularImage usercenterCompanyPersonimage;
	private ImageView usercenterCompanyListenerimageAdd;
	/**
	 * Path of the image now being uploaded, or "" when none is; cases 520316/520317 compare
	 * against it to refuse a second upload of the same path, and 520326/520327 reset it.
	 */
	private String isUpload = "";
	private ImageView userCenterCompanyAddress;
	/**
	 * Local path of the last picked image; cases 500 and 501 show this file in the matching view
	 * once the upload id arrives.
	 */
	private String personNoImagePath;
	private String personNOpicId;
	/**
	 * Id returned by the last upload of either kind; cases 500 and 501 read it from msg.obj before
	 * building the update request.
	 */
	private String companyPicId;
	private ImageView companyListener;
	private TextView companNameTextview;
	private TextView companyTypeTextview;
	private TextView companyAdrressTextView;
	private ImageView userCenterMobilephotelImag;
	/**
	 * Parameter map for getcompanyInfo, reused on every reload; RequestRunnable adds "sub" to this
	 * same map, and later reloads overwrite "userId".
	 */
	private Map<String, String> paramsReget = new HashMap<String, String>();

	private TextView userCenterdDriverTelphoUpdate;

	private TextView userCenterMobilePhotel;
	/**
	 * Written by the upload runnables only to take the file name that goes into the upload URL.
	 */
	private File file;
	/**
	 * Created during construction on the main thread, so every case below runs on the UI thread
	 * and may touch views; worker threads reach the UI only through sendMessage on this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Avatar upload finished: msg.obj carries the new picture id, which goes in as
			// companyPeresonPicId with an empty licence id. Phone, mobile and address are read
			// back from the views, so the update re-sends what is on screen.
			case 500:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(UserCenterCompanyBookActivity.this, "照片上传成功",
						Toast.LENGTH_SHORT).show();
				ShowImage.show(usercenterCompanyPersonimage,
						personNoImagePath, 100, 100);
				// On this path msg.obj is the id forwarded by case 520327, or the backStr posted
				// by the RESULT_PERONTOP_IMAGE runnable.
				companyPicId = (String) msg.obj;
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("companyPeresonPicId", companyPicId);
				params2.put("companyto.user.telephone","");
				params2.put("companyto.company.tel",userCenterdDriverTelphoUpdate.getText().toString());
				params2.put("telephone",userCenterMobilePhotel.getText().toString());
				params2.put("companyNoImagePicId", "");
				params2.put("companyto.address.addressdes", companyAdrressTextView.getText().toString());
				RequestRunnable request2 = new RequestRunnable(
						"app/companyActionAPP!updateCompany.action", params2,
						2005001);
				Thread threadRequest2 = new Thread(request2);
				threadRequest2.start();
				break;
			// Licence upload finished: same update as case 500, but the new id goes in as
			// companyNoImagePicId. The avatar id comes from loginMessageData, which case 200 fills
			// from personTopPic.
			case 501:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(UserCenterCompanyBookActivity.this, "照片上传成功",
						Toast.LENGTH_SHORT).show();
				ShowImage.show(companyListener,
						personNoImagePath, 100, 100);
				companyPicId = (String) msg.obj;
				Map<String, String> params = new HashMap<String, String>();
				// This value is only set when a reload (case 200) saw a non-empty personTopPic;
				// otherwise it is whatever loginMessageData already held.
				params.put("companyPeresonPicId", loginMessageData.getPersonImagePic());
				params.put("companyto.user.telephone","");
				params.put("companyto.company.tel",userCenterdDriverTelphoUpdate.getText().toString());
				params.put("telephone",userCenterMobilePhotel.getText().toString());
				params.put("companyNoImagePicId", companyPicId);
				params.put("companyto.address.addressdes", companyAdrressTextView.getText().toString());
				RequestRunnable request1 = new RequestRunnable(
						"app/companyActionAPP!updateCompany.action", params,
						2005001);
				Thread threadRequest1 = new Thread(request1);
				threadRequest1.start();
				break;
			// Posted by the onActivityResult upload runnables when uploadFile returns null or
			// "ERROR".
			case 404200:
				/* 照片上传错误 */
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(UserCenterCompanyBookActivity.this, "照片上传错误,请重新上传",
						Toast.LENGTH_SHORT).show();
				break;
			// Posted by the onActivityResult upload runnables when UploadUtil reports no network;
			// the loading dialog is left as is.
			case 404:
				Toast.makeText(UserCenterCompanyBookActivity.this, "请检查网络连接情况",
						Toast.LENGTH_SHORT).show();
				break;
			// Licence image chosen: the image screen opened in onClick with returnCode 520316 is
			// expected to post this code with the image path as msg.obj. A null obj throws on
			// toString and is caught below, so nothing happens.
			case 520316:
				try {
					String imagePath = msg.obj.toString();
					/* 正在上传 */
					if (isUpload.trim().equals(imagePath)) {
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"图片正在传输", Toast.LENGTH_SHORT).show();
						break;
					}
					personNoImagePath = imagePath;
					/* 判断网络连接情况 */
					boolean netIsWorkc = UploadUtil
							.isNetworkAvailable(UserCenterCompanyBookActivity.this);
					// The network is checked before the path, so without a connection even an
					// empty path only gets the network toast.
					if (!netIsWorkc) {
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"网络链接失败", Toast.LENGTH_SHORT).show();
						break;
					}
					/* 开始上传图片 */
					if (personNoImagePath == null
							|| personNoImagePath.toString().equals("")
							|| personNoImagePath.trim().length() < 5) {
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"请选择上传图片", Toast.LENGTH_SHORT).show();
						break;
					}

					// Only the last 4 or 5 characters decide the format, ignoring case.
					// "/a/b.JPEG" passes on ".jpeg"; "/a/b.gif" fails all three tests and is
					// rejected. The length check of at least 5 keeps substring(length - 5) in
					// range.
					if (personNoImagePath != null
							&& personNoImagePath.trim().length() >= 5) {
						String strno = personNoImagePath.trim().substring(
								personNoImagePath.trim().length() - 4,
								personNoImagePath.trim().length());
						String strfiveno = personNoImagePath.trim().substring(
								personNoImagePath.trim().length() - 5,
								personNoImagePath.trim().length());

						if (!(strno.trim().equalsIgnoreCase(".jpg")
								|| strno.trim().equalsIgnoreCase(".png") || strfiveno
								.trim().equalsIgnoreCase(".jpeg"))) {
							Toast.makeText(UserCenterCompanyBookActivity.this,
									"不支持的图片格式", Toast.LENGTH_SHORT).show();
							break;
						}
					}

					// Reuses a dialog that is already showing, so repeated picks do not stack
					// dialogs; back-cancelling the dialog does not stop the upload thread.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(
								UserCenterCompanyBookActivity.this, "",
								"正在上传,请稍后...", true);
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					// Set only after every check has passed, so a rejected pick never blocks a
					// later upload of the same path.
					isUpload = imagePath;
					// The thread posts 520326 back to this handler, which case 520326 turns into
					// 501 (licence) on success.
					ImageUploadThread imageUploadThread = new ImageUploadThread(
							handler,520326,personNoImagePath,
							"app/picActionAPP!upload.action?fileFileName=",
							((LoginMessageData) getApplicationContext())
									.getSessionId());
					Thread newImageUpload = new Thread(imageUploadThread);
					newImageUpload.start();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			// Avatar image chosen via returnCode 520317. The checks match case 520316, but the
			// upload reports as 520327, which case 520327 turns into 500 (avatar).
			case 520317:
				try {
					String imagePath = msg.obj.toString();
					/* 正在上传 */
					if (isUpload.trim().equals(imagePath)) {
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"图片正在传输", Toast.LENGTH_SHORT).show();
						break;
					}
					personNoImagePath = imagePath;
					/* 判断网络连接情况 */
					boolean netIsWork = UploadUtil
							.isNetworkAvailable(UserCenterCompanyBookActivity.this);
					if (!netIsWork) {
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"网络链接失败", Toast.LENGTH_SHORT).show();
						break;
					}
					if (personNoImagePath == null
							|| personNoImagePath.toString().equals("")
							|| personNoImagePath.trim().length() < 5) {
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"请选择上传图片", Toast.LENGTH_SHORT).show();
						break;
					}

					if (personNoImagePath != null
							&& personNoImagePath.trim().length() >= 5) {
						String strno = personNoImagePath.trim().substring(
								personNoImagePath.trim().length() - 4,
								personNoImagePath.trim().length());
						String strfiveno = personNoImagePath.trim().substring(
								personNoImagePath.trim().length() - 5,
								personNoImagePath.trim().length());
						if (!(strno.trim().equalsIgnoreCase(".jpg")
								|| strno.trim().equalsIgnoreCase(".png") || strfiveno
								.trim().equalsIgnoreCase(".jpeg"))) {
							Toast.makeText(UserCenterCompanyBookActivity.this,
									"不支持的图片格式", Toast.LENGTH_SHORT).show();
							break;
						}
					}

					/* 开始上传图片 */
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(
								UserCenterCompanyBookActivity.this, "",
								"正在上传,请稍后...", true);
						mLoadingDialog.setCancelable(true);
					}
					isUpload = imagePath;
					ImageUploadThread imageUploadThread = new ImageUploadThread(
							handler,520327,
							personNoImagePath,
							"app/picActionAPP!upload.action?fileFileName=",
							((LoginMessageData) getApplicationContext())
									.getSessionId());
					Thread newImageUpload = new Thread(imageUploadThread);
					newImageUpload.start();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			// Licence upload result: any non-null obj other than "ERROR", after trimming, is taken
			// as the picture id and re-posted as 501. Otherwise the dialog closes and the path is
			// cleared.
			case 520326:
				// Cleared before the result is checked, so a failed upload can be retried with the
				// same path at once.
				isUpload = "";
				if (msg.obj != null && !msg.obj.toString().trim().equals("ERROR")) {
					Message message = Message.obtain();
					message.what = 501;
					message.obj = msg.obj;
					handler.sendMessage(message);
					break;
				}
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(UserCenterCompanyBookActivity.this, "图片上传错误",
						Toast.LENGTH_SHORT).show();
				personNoImagePath = "";
				break;
			// Avatar upload result; same rule as case 520326, but forwarded as 500.
			case 520327:
				isUpload = "";
				if (msg.obj != null && !msg.obj.toString().trim().equals("ERROR")) {
					Message message = Message.obtain();
					message.what = 500;
					message.obj = msg.obj;
					handler.sendMessage(message);
					break;
				}
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(UserCenterCompanyBookActivity.this, "图片上传错误",
						Toast.LENGTH_SHORT).show();
				personNoImagePath = "";
				break;
			// Company info reply, from install or from a successful update. The dialog is
			// dismissed even if it is not showing, and an empty or null reply leaves every view
			// unchanged.
			case 200:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				try {
					if (msg.obj == null || msg.obj.toString().equals("")) {
					} else {
						// getString throws if a key is missing; the outer catch then stops the
						// refill, so views after that key keep their old text.
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						companNameTextview.setText(jsonObject
								.getString("companyName"));
						companyTypeTextview.setText(jsonObject
								.getString("industrydes"));
						companyAdrressTextView.setText(jsonObject
								.getString("companyAddress"));
						userCenterdDriverTelphoUpdate.setText(jsonObject.getString("companyTelpho"));
						userCenterMobilePhotel.setText(jsonObject.getString("companyMobile"));
						// The mobile number is also kept in the shared LoginMessageData, so it is
						// available beyond this screen.
						loginMessageData.setMobileTelpho(jsonObject.getString("companyMobile"));
						
						// loadDrawable returns a cached Drawable, or null while it fetches; the
						// callback later replaces the default image. Each image therefore shows
						// the default first and the real picture when it arrives.
						AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
						/*下载头像*/
						if(jsonObject.getString("personTopPic") == null || jsonObject.getString("personTopPic").toString().equals("")){
							usercenterCompanyPersonimage.setImageResource(R.drawable.persontop);
							/*显示默认头像*/
						}else{
							// Kept so a later licence update (case 501) can re-send the current
							// avatar id.
							loginMessageData.setPersonImagePic(jsonObject.getString("personTopPic").toString());
							String topPic_url;
							try {
								// Image URL is StaticParams.HTTPURL plus the outPic action with
								// the picture id as "id"; the view's tag is set to that URL.
								topPic_url = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+ jsonObject.getString("personTopPic").toString();
								usercenterCompanyPersonimage.setTag(topPic_url);
								Drawable cacheImage = asyncImageLoader.loadDrawable(topPic_url, new AsyncImageLoader.ImageCallback() {
							        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							        	if(usercenterCompanyPersonimage != null){
							        		usercenterCompanyPersonimage.setImageDrawable(imageDrawable);
							        	}
							        	
							        }
							    });
								if(cacheImage == null){
									 usercenterCompanyPersonimage.setImageResource(R.drawable.persontop);
								}else{
									usercenterCompanyPersonimage.setImageDrawable(cacheImage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// Licence picture, same flow as the avatar: an empty companyLisenPicId
						// shows the default drawable, otherwise the URL is built from the id. The
						// licence id is not stored in loginMessageData.
						AsyncImageLoader asyncImageLoader1 = new AsyncImageLoader();
						/*营业执照图片*/
						if(jsonObject.getString("companyLisenPicId") == null || jsonObject.getString("companyLisenPicId").toString().equals("")){
							companyListener.setImageResource(R.drawable.persontop);
							/*显示默认图片*/
						}else{
							String headPic_url;
							try {
								headPic_url = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+ jsonObject.getString("companyLisenPicId").toString();
								companyListener.setTag(headPic_url);
								Drawable cacheImage = asyncImageLoader1.loadDrawable(headPic_url, new AsyncImageLoader.ImageCallback() {
							        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							        	if(companyListener != null){
							        		companyListener.setImageDrawable(imageDrawable);
							        	}
							        }
							    });
								if(cacheImage == null){
									companyListener.setImageResource(R.drawable.persontop);
								}else{
									companyListener.setImageDrawable(cacheImage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs whether or not the JSON parsed, so another screen waiting on this load is
				// told once the reply has been handled.
				if(loginMessageData.getLoadingDialogHandler() != null){
					Message msg_load = Message.obtain();
					msg_load.what = 0XF703;
					loginMessageData.getLoadingDialogHandler().sendMessage(msg_load);
				}
				break;
			// A "SUCCESS" reply to the update reloads the company info, which comes back as 200
			// and refreshes every field. Any other message shows a failure toast. A parse error,
			// or a null obj, shows the same failure toast.
			case 2005001:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").equals("SUCCESS")) {
						// Rebuilds the same reload as install, using the current userId, so the
						// screen reflects what the server saved.
						paramsReget.put("userId", loginMessageData.getUserId_2());
						RequestRunnable request = new RequestRunnable(
								"app/companyActionAPP!getcompanyInfo.action", paramsReget, 200);
						Thread threadNet = new Thread(request);
						threadNet.start();
					}else{
						Toast.makeText(UserCenterCompanyBookActivity.this,
								"上传失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(UserCenterCompanyBookActivity.this,
							"上传失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercentercompanybook);
		loginMessageData = (LoginMessageData) getApplicationContext();
		// install must run before the visibility check, because it is what assigns
		// usercenterCompanyListenerimageAdd.
		install();
		// When getIsenble() is "true" the licence "add" icon is hidden. The licence image view
		// itself has no click listener, so this icon is the only way to change the licence.
		if(loginMessageData.getIsenble().toString().equals("true")){
			usercenterCompanyListenerimageAdd.setVisibility(View.GONE);
		}
	}

	/*
	 * 
	 * 初 始 化
	 */
	public void install() {
		// Looks up each view and sets this activity as the listener for the tappable ones, then
		// starts the info request and shows the loading dialog. Case 200 closes the dialog when
		// the reply arrives.
		companNameTextview = (TextView) findViewById(R.id.companNameTextview);
		companyTypeTextview = (TextView) findViewById(R.id.companyTypeTextview);
		companyAdrressTextView = (TextView) findViewById(R.id.companyAdrressTextView);
		companyAdrressTextView.setOnClickListener(this);
		companyListener = (ImageView) findViewById(R.id.companyListener);
		userCenterdDriverTelphoUpdate = (TextView) findViewById(R.id.userCenterdDriverTelphoUpdate);
		userCenterdDriverTelphoUpdate.setOnClickListener(this);
		userCenterMobilePhotel = (TextView) findViewById(R.id.userCenterMobilePhotel);
		userCenterMobilePhotel.setOnClickListener(this);
		userCenterMobilephotelImag = (ImageView) findViewById(R.id.userCenterMobilephotelImag);
		userCenterMobilephotelImag.setOnClickListener(this);
		((ImageView) findViewById(R.id.userCenterdDriverTelphoUpdateAdd))
				.setOnClickListener(this);
		userCenterCompanyAddress = (ImageView) findViewById(R.id.userCenterCompanyAddress);
		userCenterCompanyAddress.setOnClickListener(this);
		usercenterCompanyListenerimageAdd = (ImageView) findViewById(R.id.usercenterCompanyListenerimageAdd);
		usercenterCompanyListenerimageAdd.setOnClickListener(this);
		usercenterCompanyPersonimage = (CircularImage) findViewById(R.id.usercenterCompanyPersonimage);
		usercenterCompanyPersonimage.setOnClickListener(this);
		((ImageView) findViewById(R.id.usercenterCompanyPersonimageAdd))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.usercenterCompanyPassWordUpdata))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.usercenterCompanyPassWordUpdataAdd))
				.setOnClickListener(this);
		((Button) findViewById(R.id.companyBookParmasReback))
				.setOnClickListener(this);

		// Fetch company info on a worker thread; the reply comes back as code 200.
		paramsReget.put("userId",
				loginMessageData.getUserId_2());
		RequestRunnable request = new RequestRunnable(
				"app/companyActionAPP!getcompanyInfo.action", paramsReget, 200);
		Thread companyInfoThread = new Thread(request);
		companyInfoThread.start();

		// The dialog is shown after the thread starts. This is safe for ordering because case 200
		// runs on the main thread, which cannot process the reply until onCreate returns.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...",
					true);
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes any loading dialog and opens MyUserCenterActivity without finishing this
		// one. Every key returns false and super.onKeyDown is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mLoadingDialog != null && mLoadingDialog.isShowing()){
				mLoadingDialog.dismiss();
				mLoadingDialog = null;
			}
			Intent intent = new Intent();
			intent.setClass(UserCenterCompanyBookActivity.this,
					MyUserCenterActivity.class);
			startActivity(intent);
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Handles only the two image request codes, and only when a result with data came
			// back; all failures, including a null cursor, end in the outer catch.
			if ((requestCode == RESULT_PERONTOP_IMAGE || requestCode == RESULT_LISTENER_IMAGE)
					&& resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Turns the picked content Uri into a file path through MediaStore's DATA column
				// on the first row.
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// Avatar pick: a worker thread checks the network (posting 404 without one), posts
				// a 500 with no obj, then uploads. A null or "ERROR" reply posts 404200; anything
				// else posts 500 with the returned id.
				if (requestCode == RESULT_PERONTOP_IMAGE) {
					personNoImagePath = picturePath;
					Runnable uploadImage = new Runnable() {
						public void run() {
							try {
								/* 判断网络连接情况 */
								Message message = new Message();
								boolean netIsWork = UploadUtil
										.isNetworkAvailable(UserCenterCompanyBookActivity.this);
								if (!netIsWork) {
									message.what = 404;
									handler.sendMessage(message);
								} else {
									message = new Message();
									message.what = 500;
									handler.sendMessage(message);
									/* 上传图片 */
									file = new File(personNoImagePath);
									UploadUtil uploadUtil = new UploadUtil();
									String backStr = uploadUtil
											.uploadFile(
													personNoImagePath,
													"app/picActionAPP!upload.action?fileFileName="
															+ file.getName(),
													((LoginMessageData) getApplicationContext())
															.getSessionId());
									/* 判断返回结果 */
									if (backStr == null
											|| backStr.trim().equals("ERROR")) {
										message = new Message();
										message.what = 404200;
										handler.sendMessage(message);
									} else {
										/* 提示上传成功 */
										message = new Message();
										message.what = 500;
										message.obj = backStr;
										handler.sendMessage(message);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					// The dialog is created after the thread starts. Because replies are handled
					// on the main thread, the handler cannot dismiss it before it exists.
					Thread threadUpaimage = new Thread(uploadImage);
					threadUpaimage.start();
					mLoadingDialog = ProgressDialog.show(this, "",
							"正在上传,请稍后...", true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
				} else if (requestCode == RESULT_LISTENER_IMAGE) {
					// Licence pick: same sequence as the avatar branch, but a successful upload is
					// reported as 501 instead of 500.
					personNoImagePath = picturePath;
					Runnable uploadImage = new Runnable() {
						public void run() {
							try {
								/* 判断网络连接情况 */
								Message message = new Message();
								boolean netIsWork = UploadUtil
										.isNetworkAvailable(UserCenterCompanyBookActivity.this);
								if (!netIsWork) {
									message.what = 404;
									handler.sendMessage(message);
								} else {
									message = new Message();
									message.what = 500;
									handler.sendMessage(message);
									/* 上传图片 */
									file = new File(personNoImagePath);
									UploadUtil uploadUtil = new UploadUtil();
									String backStr = uploadUtil
											.uploadFile(
													personNoImagePath,
													"app/picActionAPP!upload.action?fileFileName="
															+ file.getName(),
													((LoginMessageData) getApplicationContext())
															.getSessionId());
									/* 判断返回结果 */
									if (backStr == null
											|| backStr.trim().equals("ERROR")) {
										message = new Message();
										message.what = 404200;
										handler.sendMessage(message);
									} else {
										/* 提示上传成功 */
										message = new Message();
										message.what = 501;
										message.obj = backStr;
										handler.sendMessage(message);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					Thread threadFreshi = new Thread(uploadImage);
					threadFreshi.start();
					mLoadingDialog = ProgressDialog.show(this, "",
							"正在上传,请稍后...", true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// The checks below are separate ifs, and each view id appears in only one of them. The
		// four text edits open UserCenterUpdataparamActivity with "type" "company" and a
		// "paramType" of "telephone", "moible", "address" or "passworld".
		if (v.getId() == R.id.userCenterdDriverTelphoUpdate
				|| v.getId() == R.id.userCenterdDriverTelphoUpdateAdd) {
			Intent intent = new Intent();
			intent.setClass(this, UserCenterUpdataparamActivity.class);
			Bundle bundler = new Bundle();
			bundler.putString("paramType", "telephone");
			bundler.putString("type", "company");
			intent.putExtras(bundler);
			startActivity(intent);
			/* 修改电话号码 */
		}
		// Registers this handler in LoginMessageData before opening ImageDoActivity, so the picked
		// image can come back as returnCode 520316 and start the licence upload.
		if (v.getId() == R.id.usercenterCompanyListenerimageAdd) {
			/*修改营业执照*/
			/* 通知图片上传类 */
			loginMessageData.setImageUpdateHandler(handler);
			/* 修改营业执照 */
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			intent.putExtra("returnCode", 520316);
			startActivity(intent);

		}
		if (v.getId() == R.id.userCenterMobilephotelImag
				|| v.getId() == R.id.userCenterMobilePhotel) {
			/* 修改移动电话 */
			Intent intent = new Intent();
			intent.setClass(this, UserCenterUpdataparamActivity.class);
			Bundle bundler = new Bundle();
			bundler.putString("paramType", "moible");
			bundler.putString("type", "company");
			intent.putExtras(bundler);
			startActivity(intent);
		}
		// Same as the licence flow, but returnCode 520317 leads to the avatar upload.
		if (v.getId() == R.id.usercenterCompanyPersonimage
				|| v.getId() == R.id.usercenterCompanyPersonimageAdd) {
			/* 通知图片上传类 */
			loginMessageData.setImageUpdateHandler(handler);
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			intent.putExtra("returnCode", 520317);
			startActivity(intent);
			/* 修改企业头像 */
		}
		if (v.getId() == R.id.userCenterCompanyAddress || v.getId() == R.id.companyAdrressTextView) {
			Intent intent = new Intent();
			intent.setClass(this, UserCenterUpdataparamActivity.class);
			Bundle bundler = new Bundle();
			bundler.putString("paramType", "address");
			bundler.putString("type", "company");
			intent.putExtras(bundler);
			startActivity(intent);
			/* 修改公司地址 */
		}
		if (v.getId() == R.id.usercenterCompanyPassWordUpdata
				|| v.getId() == R.id.usercenterCompanyPassWordUpdataAdd) {
			/* 修改密码 */
			Intent intent1 = new Intent();
			intent1.setClass(this, UserCenterUpdataparamActivity.class);
			Bundle bundler1 = new Bundle();
			bundler1.putString("paramType", "passworld");
			bundler1.putString("type", "company");
			intent1.putExtras(bundler1);
			startActivity(intent1);
		}
		// The back button opens MyUserCenterActivity without finishing this activity, the same as
		// the hardware back key.
		if (v.getId() == R.id.companyBookParmasReback) {
			Intent intent1 = new Intent();
			intent1.setClass(this, MyUserCenterActivity.class);
			startActivity(intent1);
		}
	}

	/**
	 * Decodes the file twice: first bounds-only to read its width, then with inSampleSize set to
	 * width / 40, or 1 when that rounds to 0. An empty path returns at once.
	 */
	public void showPhoto(ImageView photoImageView, String path) {
		if (path.equals(""))
			return;

		// 定义个位图对象
		Bitmap bmPhoto = null;
		BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		// 不加载到内存，只返回输入长宽
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 按图片宽度与指定宽度的比值计算缩放比例
		final int ratioWidth = (int) (options.outWidth / 40f);

		// 设置比率
		options.inSampleSize = (int) (ratioWidth > 0 ? ratioWidth : 1);
		// 现在再将 inJustDecodeBounds设置为false，并重新读取一遍图片，BitmapFactory.
		// decodeFile(String pathName, Options opts)里面会根据你的设置返回指定宽高的图片
		options.inJustDecodeBounds = false;
		// Example: a 1200-pixel-wide image gives a ratio of 30. BitmapFactory rounds inSampleSize
		// down to a power of two, so 16 is used, and the bitmap decodes at 75 pixels wide. A
		// 30-pixel-wide image gives 0, which becomes 1.
		bmPhoto = BitmapFactory.decodeFile(path, options);

		photoImageView.setImageBitmap(bmPhoto);
		photoImageView.setMaxHeight(40);
	}

	/**
	 * Posts a parameter map to a server action on a worker thread and hands the raw reply to the
	 * handler, with the given code as `what` and the reply as obj.
	 */
	class RequestRunnable implements Runnable {
		String urlpath = "";
		Map<String, String> params;
		int objCode;

		RequestRunnable(String url, Map<String, String> paramUrl, int objcode) {
			urlpath = url;
			// A null map is replaced with {"page": "1"}; a given map is used as is, not copied, so
			// run() changes the caller's map.
			if (paramUrl == null) {
				params = new HashMap<String, String>();
				params.put("page", "1");
			} else {
				params = paramUrl;
			}
			objCode = objcode;
		}

		public void run() {
			try {
				// Every request carries "sub"="sub" on top of the caller's parameters.
				params.put("sub", "sub");
				String backStr = SubmitData
						.submitDataByDoPost(
								params,
								urlpath,
								((LoginMessageData) getApplicationContext())
										.getSessionId());
				// If the post throws, nothing is posted, so the case for this code never runs for
				// this request.
				Message message = new Message();
				Log.e("backStr", backStr);
				message.what = objCode;
				message.obj = backStr;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
