/*
 * Shows a driver's profile (car number, real name, phone and four pictures) fetched from the
 * server, and lets the user open the phone or password edit screens or replace any of the four
 * pictures. install() starts a worker thread that posts to getDriverMessage, and the reply comes
 * back to handler as code 200, which fills the views. Replacing a picture is a chain of handler
 * codes: 520316-520319 check the picked path and start an upload, 520326-520329 take the upload
 * result, 500-503 post updateUser with the new picture id, and 2005001 re-fetches the profile on
 * SUCCESS. Every worker thread reports only by sending messages to handler, and the handler cases
 * share params, mLoadingDialog, isUpload and the four path fields. onActivityResult is a second
 * upload route that sends 500-503 directly without the 5203xx steps.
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

/**
 * One OnClickListener serves every clickable view here, and onClick tells them apart by view id.
 */
public class UserCenterDriverBookActivity extends BaseAppActivity implements View.OnClickListener{
	private LoginMessageData loginMessageData;//消息通讯对象
	
	/**
	 * Picture ids taken from a successful upload reply (msg.obj in cases 500-503) and sent to
	 * updateUser.
	 */
	private String personTopId;
	private String personNOpicId;
	private String personListenerId;
	private String personDriverPicId;
	private TextView driverTelphoUpdate;
	private ImageView userCenterTelphoUpdataAdd;
	private CircularImage usercenterDriverPersonimage;
	private ImageView usercenterDriverPersonimageAdd;
	private ImageView usercenterDriverPersonCarimageAdd;
	private ImageView usercenterDriverListenerimageAdd;
	private ImageView usercenterDriverDriverimageAdd;
	private TextView usercenterPassWordUpdata;
	private ImageView usercenterPassWordUpdataAdd;
	private ImageView userCenterDriverPersonCard;
	private ImageView userCenterDriverListener;
	private ImageView userCenterDriverDriver;
	/**
	 * Local file paths of the pictures being uploaded, read again by ShowImage.show in cases
	 * 500-503 and cleared to "" when an upload reports an error.
	 */
	private String personTopImagePath;
	private String personNoImagePath;
	private String personListenerNoImagePath;
	private String personDriverImagePath;
	private TextView userCenterDriverCarNo;
	private TextView userCenterDriverName;
//	获取图片路径 响应startActivityForResult 
	private Integer RESULT_DRIVER_IMAGE=3;
	private Integer RESULT_LISTENER_IMAGE=4;
	private Integer RESULT_PERONTOP_IMAGE=5;
	private Integer RESULT_PERSONCAR_IMAGE=6;
	/**
	 * Written by the upload threads in onActivityResult, so it only holds the last file any of
	 * them opened.
	 */
	private File file;
	/**
	 * The application context must be a LoginMessageData, or the cast throws ClassCastException.
	 * install() has to run after setContentView, because its findViewById calls need the inflated
	 * layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenterdriverbook);
		loginMessageData = (LoginMessageData)this.getApplicationContext();
		install();
	 }
	/**
	 * 初始化页面对象
	 */
	public void install(){
		driverTelphoUpdate = (TextView) findViewById(R.id.driverTelphoUpdate);
		driverTelphoUpdate.setOnClickListener(this);
		
		userCenterTelphoUpdataAdd = (ImageView) findViewById(R.id.userCenterTelphoUpdataAdd);
		userCenterTelphoUpdataAdd.setOnClickListener(this);
		
		usercenterDriverPersonimage = (CircularImage) findViewById(R.id.usercenterDriverPersonimage);
		usercenterDriverPersonimage.setOnClickListener(this);
		
		usercenterDriverPersonimageAdd = (ImageView) findViewById(R.id.usercenterDriverPersonimageAdd);
		usercenterDriverPersonimageAdd.setOnClickListener(this);
		
		usercenterPassWordUpdata = (TextView) findViewById(R.id.usercenterPassWordUpdata);
		usercenterPassWordUpdata.setOnClickListener(this);
		
		usercenterPassWordUpdataAdd = (ImageView) findViewById(R.id.usercenterPassWordUpdataAdd);
		usercenterPassWordUpdataAdd.setOnClickListener(this);
		
		usercenterDriverPersonCarimageAdd = (ImageView) findViewById(R.id.usercenterDriverPersonCarimageAdd);
		usercenterDriverPersonCarimageAdd.setOnClickListener(this);
		
		usercenterDriverListenerimageAdd = (ImageView) findViewById(R.id.usercenterDriverListenerimageAdd);
		usercenterDriverListenerimageAdd.setOnClickListener(this);
		
		usercenterDriverDriverimageAdd = (ImageView) findViewById(R.id.usercenterDriverDriverimageAdd);
		usercenterDriverDriverimageAdd.setOnClickListener(this);
		
		userCenterDriverPersonCard = (ImageView) findViewById(R.id.userCenterDriverPersonCard);
		userCenterDriverListener = (ImageView) findViewById(R.id.userCenterDriverListener);
		userCenterDriverDriver = (ImageView) findViewById(R.id.userCenterDriverDriver);
		userCenterDriverCarNo = (TextView) findViewById(R.id.userCenterDriverCarNo);
		userCenterDriverName = (TextView) findViewById(R.id.userCenterDriverName); 
		Button driverBookPramasReback = (Button) findViewById(R.id.driverBookPramasReback);
		driverBookPramasReback.setOnClickListener(this);
		// When the flag's text is exactly "true", the three document add buttons are hidden. The
		// personal-photo add button stays, so that picture can still be replaced.
		if(loginMessageData.getIsenble().toString().equals("true")){
			usercenterDriverPersonCarimageAdd.setVisibility(View.GONE);
			usercenterDriverListenerimageAdd.setVisibility(View.GONE);
			usercenterDriverDriverimageAdd.setVisibility(View.GONE);
		}
		// Uses the shared params field, which case 2005001 fills again for the refresh.
		// RequestRunnable keeps this same map and adds "sub" to it on the worker thread.
		params.put("userId", loginMessageData.getUserId_2());
		// Runs the POST off the main thread; the reply string reaches handler as what=200.
		RequestRunnable driverMessageRequest = new RequestRunnable("app/loginAPP!getDriverMessage.action", params, 200);
		Thread driverMessageThread = new Thread(driverMessageRequest);
		driverMessageThread.start();
		// A dialog is only opened when none is showing, so two dialogs never stack. Case 200
		// dismisses it when the profile arrives.
		if(mLoadingDialog==null||!mLoadingDialog.isShowing()) {
			 mLoadingDialog = ProgressDialog.show(this,"","正在加载,请稍后...",true);
			 mLoadingDialog.setCancelable(true);
			 mLoadingDialog.setCanceledOnTouchOutside(false);
		}
	}
	/**
	 * On Back, closes any loading dialog first so it is not left attached to this screen, then
	 * opens MyUserCenterActivity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
				mLoadingDialog.dismiss();
				mLoadingDialog=null;
			}
			
			Intent intent = new Intent();
			intent.setClass(UserCenterDriverBookActivity.this, MyUserCenterActivity.class);
			startActivity(intent);
		}
		// Returns false, which reports the key as not consumed, for Back and every other key.
		return false;
	}
	/**
	 * The checks are separate ifs rather than else-ifs. Each view id matches at most one of them,
	 * so exactly one branch runs for a known view.
	 */
	@Override
	public void onClick(View view){
		//跳转到电话修改页面
        if(view.getId()==R.id.driverTelphoUpdate
        		||view.getId()==R.id.userCenterTelphoUpdataAdd){
			Intent intent = new Intent();
			intent.setClass(this, DriverUpdateParamsActivity.class);
			Bundle bundler = new Bundle();
			// The receiving screen gets paramType and type as plain strings. "moible" here and
			// "passworld" below are the values it is given, spelled as they stand.
			bundler.putString("paramType", "moible");
			bundler.putString("type", "driver");
			intent.putExtras(bundler);
			startActivity(intent);
        }
        //进入图片上传页面
        if(view.getId()==R.id.usercenterDriverPersonimageAdd){
        	// Registers handler on the shared LoginMessageData before starting ImageDoActivity.
        	// The returnCode 520319 is also the handler case that treats msg.obj as the chosen
        	// file for the personal photo.
        	loginMessageData.setImageUpdateHandler(handler);//设置图片返回的handler
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			intent.putExtra("returnCode", 520319);
			startActivity(intent);
        }
        //跳转密码修改页面
        if(view.getId()==R.id.usercenterPassWordUpdata
        		||view.getId()==R.id.usercenterPassWordUpdataAdd){
        	Intent intent = new Intent();
			intent.setClass(this, DriverUpdateParamsActivity.class);
			Bundle bundler = new Bundle();
			bundler.putString("paramType", "passworld");
			bundler.putString("type", "driver");
			intent.putExtras(bundler);
			startActivity(intent);
        }
        //进入图片上传页面
        if(view.getId()==R.id.usercenterDriverPersonCarimageAdd){
        	loginMessageData.setImageUpdateHandler(handler);//设置图片返回的handler
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			// 520316 is the handler case for the picture shown in userCenterDriverPersonCard,
			// which uploads into picNoCarId.
			intent.putExtra("returnCode", 520316);
			startActivity(intent);
        }
        //进入图片上传页面
        if(view.getId()==R.id.usercenterDriverListenerimageAdd){
        	loginMessageData.setImageUpdateHandler(handler);//设置图片返回的handler
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			// 520317 is the handler case for the picture shown in userCenterDriverListener, which
			// uploads into picDriverCarId.
			intent.putExtra("returnCode", 520317);
			startActivity(intent);
        }
        //进入图片上传页面
        if(view.getId()==R.id.usercenterDriverDriverimageAdd){
        	loginMessageData.setImageUpdateHandler(handler);//设置图片返回的handler
			Intent intent = new Intent();
			intent.setClass(this, ImageDoActivity.class);
			// 520318 is the handler case for the picture shown in userCenterDriverDriver, which
			// uploads into picDriverClientCarId.
			intent.putExtra("returnCode", 520318);
			startActivity(intent);
        }
        //返回用户中心
        if(view.getId()==R.id.driverBookPramasReback){
			Intent intent = new Intent();
			intent.setClass(this, MyUserCenterActivity.class);
			startActivity(intent);
        }
	}
	
	/**
	 * Request parameters for getDriverMessage, shared by install() and case 2005001, so the same
	 * map with userId and "sub" is posted each time.
	 */
	private Map<String,String> params = new HashMap<String, String>();
	/**
	 * Loading dialog shared by every request and upload. Several cases check isShowing before
	 * dismissing or reopening it.
	 */
	private ProgressDialog mLoadingDialog = null;
    /**
     * Created with the no-argument Handler constructor during field initialisation, so it is bound
     * to the looper of the thread that builds the activity. Every worker thread here reaches the
     * UI only by sending messages to it.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes fall into groups: 200 is the profile reply, 500-503 mean an upload succeeded,
			// 520316-520319 carry a picked file path, 520326-520329 are upload results, and
			// 2005001 is the updateUser reply.
			switch(msg.what){
				case 200:
					// Dismisses without an isShowing check. On a refresh started from 2005001 no
					// new dialog was opened, so this acts on whatever dialog the field still
					// holds.
					if(mLoadingDialog!=null) {
						 mLoadingDialog.dismiss();
					 }
					try {
						// A null or empty reply skips all view updates, but the 63235 notice below
						// is still sent.
						if(msg.obj!=null&&!msg.obj.toString().equals("")){
							// getString throws JSONException when a key is absent. The outer catch
							// then skips every field after that one, so with no "carNo" nothing on
							// the screen changes.
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							//显示文本信息
							userCenterDriverCarNo.setText(jsonObject.getString("carNo"));
							userCenterDriverName.setText(jsonObject.getString("realName"));
							driverTelphoUpdate.setText(jsonObject.getString("personPho"));
							loginMessageData.setMobileTelpho(jsonObject.getString("personPho"));
							//显示图片
							AsyncImageLoader asyncImageLoader1 = new AsyncImageLoader();
							// getString never returns null for a present key, so only the
							// empty-string test decides here. An empty id shows the persontop
							// placeholder.
							if(jsonObject.getString("personCarNo")!=null
									&&!jsonObject.getString("personCarNo").toString().equals("")){
								try {
									// For example, an id "abc" gives HTTPURL +
									// "app/picActionAPP!outPic.action?id=abc".
									String imageUrlStr1 = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+jsonObject.getString("personCarNo").toString();
									userCenterDriverPersonCard.setTag(imageUrlStr1);
									Drawable cachedImage1 = asyncImageLoader1.loadDrawable(
											 	   imageUrlStr1,
						                       new AsyncImageLoader.ImageCallback() {
						                         public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						                        	 if(userCenterDriverPersonCard != null){
						                        		 userCenterDriverPersonCard.setImageDrawable(imageDrawable);
						                        	 }
						                         }
						                     });
									// A null return from loadDrawable shows the placeholder for
									// now. The callback above sets the real drawable if and when
									// it runs.
									if(cachedImage1==null){
										userCenterDriverPersonCard.setImageResource(R.drawable.persontop);
									}else{
										userCenterDriverPersonCard.setImageDrawable(cachedImage1);
									}
								} catch (Exception e) {
									// Each picture has its own try, so a failure loading one
									// picture does not stop the other three.
									e.printStackTrace();
								}
							}else{
								userCenterDriverPersonCard.setImageResource(R.drawable.persontop);
							}
							//显示图片
							AsyncImageLoader asyncImageLoader2 = new AsyncImageLoader();
							// The "personDriver" id is shown in userCenterDriverListener, the same
							// view that case 501 updates.
							if(jsonObject.getString("personDriver")!=null
									&&!jsonObject.getString("personDriver").toString().equals("")){
								try {
									String imageUrlStr2 = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+jsonObject.getString("personDriver").toString();
									userCenterDriverListener.setTag(imageUrlStr2);
									Drawable cachedImage2 = asyncImageLoader2.loadDrawable(
											 	   imageUrlStr2,
						                       new AsyncImageLoader.ImageCallback() {
						                         public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						                        	 if(userCenterDriverListener!=null){
						                        		 userCenterDriverListener.setImageDrawable(imageDrawable);
						                        	 }
						                         }
						                     });
									if(cachedImage2==null){
										userCenterDriverListener.setImageResource(R.drawable.persontop);
									}else{
										userCenterDriverListener.setImageDrawable(cachedImage2);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								userCenterDriverListener.setImageResource(R.drawable.persontop);
							}
							//显示图片
							AsyncImageLoader asyncImageLoader3 = new AsyncImageLoader();
							// The "personListener" id is shown in userCenterDriverDriver, the same
							// view that case 502 updates.
							if(jsonObject.getString("personListener")!=null
									&&!jsonObject.getString("personListener").toString().equals("")){
								try {
									String imageUrlStr3 = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+jsonObject.getString("personListener").toString();
									userCenterDriverDriver.setTag(imageUrlStr3);
									Drawable cachedImage3 = asyncImageLoader3.loadDrawable(
											 	   imageUrlStr3,
						                       new AsyncImageLoader.ImageCallback() {
						                         public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						                        	 if(userCenterDriverDriver!=null){
						                        		 userCenterDriverDriver.setImageDrawable(imageDrawable);
						                        	 }
						                         }
						                     });
									if(cachedImage3==null){
										userCenterDriverDriver.setImageResource(R.drawable.persontop);
									}else{
										userCenterDriverDriver.setImageDrawable(cachedImage3);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								userCenterDriverDriver.setImageResource(R.drawable.persontop);
							}
							//显示图片
							AsyncImageLoader asyncImageLoader4 = new AsyncImageLoader();
							if(jsonObject.getString("personTopPic")!=null
									&&!jsonObject.getString("personTopPic").toString().equals("")){
								// The top-photo id is also stored on the shared LoginMessageData
								// before the image loads.
								loginMessageData.setPersonImagePic(jsonObject.getString("personTopPic").toString());
								try {
									String imageUrlStr4 = StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+jsonObject.getString("personTopPic").toString();
									usercenterDriverPersonimage.setTag(imageUrlStr4);
									Drawable cachedImage4 = asyncImageLoader4.loadDrawable(
											 	   imageUrlStr4,
						                       new AsyncImageLoader.ImageCallback() {
						                         public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						                        	 if(usercenterDriverPersonimage!=null){
						                        		 usercenterDriverPersonimage.setImageDrawable(imageDrawable);
						                        	 }
						                         }
						                     });
									if(cachedImage4==null){
										usercenterDriverPersonimage.setImageResource(R.drawable.persontop);
									}else{
										usercenterDriverPersonimage.setImageDrawable(cachedImage4);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								usercenterDriverPersonimage.setImageResource(R.drawable.persontop);
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					 }
					 /*同时通知加载框的handler*/
					 if(loginMessageData.getLoadingDialogHandler()!=null){
						 // Sent after the whole try/catch, so a loading-dialog handler registered
						 // elsewhere gets code 63235 even when the reply could not be parsed.
						 Message message = Message.obtain();
						 message.what = 63235;
						 loginMessageData.getLoadingDialogHandler().sendMessage(message);
					 }
					 break;
//--------------上传成功后返回-----------------------------------
				case 500: {
					 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
						 mLoadingDialog.dismiss();
					 }
					 // A duration of 0 equals Toast.LENGTH_SHORT.
					 Toast.makeText(UserCenterDriverBookActivity.this, "照片上传成功", 0).show();
					 // Shows the local file at 100x100 right away, before the server confirms the
					 // profile update.
					 ShowImage.show(userCenterDriverPersonCard, personNoImagePath, 100, 100);
					 personNOpicId = (String) msg.obj;
					// updateUser gets the new id under its own key and "" for the other three
					// picture keys. Phone, car number and name are copied from the TextViews, so
					// the values sent are the ones currently displayed.
					Map<String,String> oPost_pramas = new HashMap<String, String>();
					oPost_pramas.put("picNoCarId", personNOpicId);
					oPost_pramas.put("forgetUserTelpho", driverTelphoUpdate.getText().toString());
					// The car number text is sent as "user.username".
					oPost_pramas.put("user.username", userCenterDriverCarNo.getText().toString());
					oPost_pramas.put("user.realname", userCenterDriverName.getText().toString());
					oPost_pramas.put("picPersonTopId", "");
					oPost_pramas.put("picDriverCarId", "");
					oPost_pramas.put("picDriverClientCarId", "");
					// The reply comes back as 2005001, the code shared by all four picture
					// updates.
					RequestRunnable driverPramasnoCarRequest = new RequestRunnable("app/loginAPP!updateUser.action", oPost_pramas, 2005001);
					Thread driverPramasnoCarThread = new Thread(driverPramasnoCarRequest);
					driverPramasnoCarThread.start();
					 break;
				}
				case 501: {
					 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
						 mLoadingDialog.dismiss();
					 }
					 Toast.makeText(UserCenterDriverBookActivity.this, "照片上传成功", 0).show();
					 ShowImage.show(userCenterDriverListener, personListenerNoImagePath, 100, 100);
					 // Same steps as case 500, with the id sent as picDriverCarId and shown in
					 // userCenterDriverListener.
					 personListenerId = (String) msg.obj;
						Map<String,String> oPost_pramas = new HashMap<String, String>();
						oPost_pramas.put("picDriverCarId", personListenerId);
						oPost_pramas.put("forgetUserTelpho", driverTelphoUpdate.getText().toString());
						oPost_pramas.put("user.username", userCenterDriverCarNo.getText().toString());
						oPost_pramas.put("user.realname", userCenterDriverName.getText().toString());
						oPost_pramas.put("picPersonTopId", "");
						oPost_pramas.put("picDriverClientCarId", "");
						oPost_pramas.put("picNoCarId", "");
					RequestRunnable driverPramaslistenerRequest = new RequestRunnable("app/loginAPP!updateUser.action", oPost_pramas, 2005001);
					Thread driverPramaslistenerThread = new Thread(driverPramaslistenerRequest);
					driverPramaslistenerThread.start();
					 break;
				}
				case 502: {
					 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
						 mLoadingDialog.dismiss();
					 }
					 Toast.makeText(UserCenterDriverBookActivity.this, "照片上传成功", 0).show();
					 ShowImage.show(userCenterDriverDriver, personDriverImagePath, 100, 100);
					 // Same steps as case 500, with the id sent as picDriverClientCarId and shown
					 // in userCenterDriverDriver.
					 personDriverPicId = (String) msg.obj;
						Map<String,String> oPost_pramas = new HashMap<String, String>();
						oPost_pramas.put("picDriverClientCarId", personDriverPicId);
						oPost_pramas.put("forgetUserTelpho", driverTelphoUpdate.getText().toString());
						oPost_pramas.put("user.username", userCenterDriverCarNo.getText().toString());
						oPost_pramas.put("user.realname", userCenterDriverName.getText().toString());
						oPost_pramas.put("picPersonTopId", "");
						oPost_pramas.put("picDriverCarId", "");
						oPost_pramas.put("picNoCarId", "");
					RequestRunnable driverPramasdriverRequest = new RequestRunnable("app/loginAPP!updateUser.action", oPost_pramas, 2005001);
					Thread driverPramasdriverThread = new Thread(driverPramasdriverRequest);
					driverPramasdriverThread.start();
					 break;
				}
				case 503: {
					 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
						 mLoadingDialog.dismiss();
					 }
					 Toast.makeText(UserCenterDriverBookActivity.this, "照片上传成功", 0).show();
					 ShowImage.show(usercenterDriverPersonimage, personTopImagePath, 100, 100);
					 // Same steps as case 500, with the id sent as picPersonTopId and shown in
					 // usercenterDriverPersonimage.
					 personTopId = (String) msg.obj;
						Map<String,String> oPost_pramas = new HashMap<String, String>();
						oPost_pramas.put("picPersonTopId", personTopId);
						oPost_pramas.put("forgetUserTelpho", driverTelphoUpdate.getText().toString());
						oPost_pramas.put("user.username", userCenterDriverCarNo.getText().toString());
						oPost_pramas.put("user.realname", userCenterDriverName.getText().toString());
						oPost_pramas.put("picDriverCarId", "");
						oPost_pramas.put("picDriverClientCarId", "");
						oPost_pramas.put("picNoCarId", "");
					RequestRunnable driverPramasPersonTopRequest = new RequestRunnable("app/loginAPP!updateUser.action", oPost_pramas, 2005001);
					Thread driverPramasPersonTopThread = new Thread(driverPramasPersonTopRequest);
					driverPramasPersonTopThread.start();
					 break;
				}
//---------------------------------------------------上传图片模块------------------		 
				case 520316:
					try {
						// A null msg.obj throws here; the catch below prints it and nothing else
						// happens.
						String imageUrl1 = msg.obj.toString();
						// Blocks re-uploading the same path while it is still in progress. If
						// "/a/b.jpg" is uploading and is picked again, the user gets the "in
						// transit" toast. A different path is allowed through.
						if(isUpload.trim().equals(imageUrl1)){
							 Toast.makeText(UserCenterDriverBookActivity.this,"图片正在传输", 0).show();
							 break;
						}
						// The path is stored before the checks, so a path that fails them still
						// replaces the previous one.
						personNoImagePath = imageUrl1;
						// With no network, isUpload is left unchanged and no upload starts.
						if(!UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this)){
							 Toast.makeText(UserCenterDriverBookActivity.this, "网络链接失败", 0).show();
						}else{
							// Needs at least 5 characters after trim, so the 5-character suffix
							// read below cannot go out of range. For example, "x.PNG" passes,
							// ".jpg" (4 characters) gets the "please choose" toast, and "a.gif"
							// gets the unsupported-format toast.
							if(personNoImagePath!=null&&!personNoImagePath.toString().equals("")
									&&personNoImagePath.trim().length()>=5){
								// Takes the last 4 and last 5 characters of the trimmed path;
								// "/s/p.jpeg" gives "jpeg" and ".jpeg".
								String strno=personNoImagePath.trim().substring(personNoImagePath.trim().length()-4, personNoImagePath.trim().length());//后四个
								String strfiveno=personNoImagePath.trim().substring(personNoImagePath.trim().length()-5, personNoImagePath.trim().length());//后五个
								if(strno.trim().equalsIgnoreCase(".jpg")
										||strno.trim().equalsIgnoreCase(".png")
										||strfiveno.trim().equalsIgnoreCase(".jpeg")){
									if(mLoadingDialog==null||!mLoadingDialog.isShowing()) {
										 mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
										 mLoadingDialog.setCancelable(true);
										 mLoadingDialog.setCanceledOnTouchOutside(false);
									}
									// isUpload is set only once an upload really starts, and only
									// cases 520326-520329 clear it.
									isUpload = imageUrl1;
									// ImageUploadThread is given handler and 520326, the code this
									// case's upload result comes back under.
									ImageUploadThread imageUploadThread = new ImageUploadThread(handler, 520326
								              , personNoImagePath, "app/picActionAPP!upload.action?fileFileName=",
								              ((LoginMessageData)getApplicationContext()).getSessionId());
										Thread pictureUploadThread = new Thread(imageUploadThread);
										pictureUploadThread.start();
								}else{
									 Toast.makeText(UserCenterDriverBookActivity.this, "不支持的图片格式", 0).show();
								} 
							}else{
								 Toast.makeText(UserCenterDriverBookActivity.this, "请选择上传图片", 0).show();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 520317:
					try {
						String imageUrl1 = msg.obj.toString();
						// Same checks as case 520316, for personListenerNoImagePath, with the
						// result returned as 520327.
						if(isUpload.trim().equals(imageUrl1)){
							 Toast.makeText(UserCenterDriverBookActivity.this,"图片正在传输", 0).show();
							 break;
						}
						personListenerNoImagePath = imageUrl1;
						if(!UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this)){
							 Toast.makeText(UserCenterDriverBookActivity.this, "网络链接失败", 0).show();
						}else{
							if(personListenerNoImagePath!=null&&!personListenerNoImagePath.toString().equals("")
									&&personListenerNoImagePath.trim().length()>=5){
								String strno=personListenerNoImagePath.trim().substring(personListenerNoImagePath.trim().length()-4, personListenerNoImagePath.trim().length());//后四个
								String strfiveno=personListenerNoImagePath.trim().substring(personListenerNoImagePath.trim().length()-5, personListenerNoImagePath.trim().length());//后五个
								if(strno.trim().equalsIgnoreCase(".jpg")
										||strno.trim().equalsIgnoreCase(".png")
										||strfiveno.trim().equalsIgnoreCase(".jpeg")){
									if(mLoadingDialog==null||!mLoadingDialog.isShowing()) {
										 mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
										 mLoadingDialog.setCancelable(true);
										 mLoadingDialog.setCanceledOnTouchOutside(false);
									}
									isUpload = imageUrl1;
									ImageUploadThread imageUploadThread = new ImageUploadThread(handler, 520327
								              , personListenerNoImagePath, "app/picActionAPP!upload.action?fileFileName=",
								              ((LoginMessageData)getApplicationContext()).getSessionId());
										Thread pictureUploadThread = new Thread(imageUploadThread);
										pictureUploadThread.start();
								}else{
									 Toast.makeText(UserCenterDriverBookActivity.this, "不支持的图片格式", 0).show();
								} 
							}else{
								 Toast.makeText(UserCenterDriverBookActivity.this, "请选择上传图片", 0).show();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 520318:
					try {
						String imageUrl1 = msg.obj.toString();
						// Same checks as case 520316, for personDriverImagePath, with the result
						// returned as 520328.
						if(isUpload.trim().equals(imageUrl1)){
							 Toast.makeText(UserCenterDriverBookActivity.this,"图片正在传输", 0).show();
							 break;
						}
						personDriverImagePath = imageUrl1;
						if(!UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this)){
							 Toast.makeText(UserCenterDriverBookActivity.this, "网络链接失败", 0).show();
						}else{
							if(personDriverImagePath!=null&&!personDriverImagePath.toString().equals("")
									&&personDriverImagePath.trim().length()>=5){
								String strno=personDriverImagePath.trim().substring(personDriverImagePath.trim().length()-4, personDriverImagePath.trim().length());//后四个
								String strfiveno=personDriverImagePath.trim().substring(personDriverImagePath.trim().length()-5, personDriverImagePath.trim().length());//后五个
								if(strno.trim().equalsIgnoreCase(".jpg")
										||strno.trim().equalsIgnoreCase(".png")
										||strfiveno.trim().equalsIgnoreCase(".jpeg")){
									if(mLoadingDialog==null||!mLoadingDialog.isShowing()) {
										 mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
										 mLoadingDialog.setCancelable(true);
										 mLoadingDialog.setCanceledOnTouchOutside(false);
									}
									isUpload = imageUrl1;
									ImageUploadThread imageUploadThread = new ImageUploadThread(handler, 520328
								              , personDriverImagePath, "app/picActionAPP!upload.action?fileFileName=",
								              ((LoginMessageData)getApplicationContext()).getSessionId());
										Thread pictureUploadThread = new Thread(imageUploadThread);
										pictureUploadThread.start();
								}else{
									 Toast.makeText(UserCenterDriverBookActivity.this, "不支持的图片格式", 0).show();
								} 
							}else{
								 Toast.makeText(UserCenterDriverBookActivity.this, "请选择上传图片", 0).show();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 520319:
					try {
						String imageUrl1 = msg.obj.toString();
						// Same checks as case 520316, for personTopImagePath, with the result
						// returned as 520329.
						if(isUpload.trim().equals(imageUrl1)){
							 Toast.makeText(UserCenterDriverBookActivity.this,"图片正在传输", 0).show();
							 break;
						}
						personTopImagePath = imageUrl1;
						if(!UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this)){
							 Toast.makeText(UserCenterDriverBookActivity.this, "网络链接失败", 0).show();
						}else{
							if(personTopImagePath!=null&&!personTopImagePath.toString().equals("")
									&&personTopImagePath.trim().length()>=5){
								String strno=personTopImagePath.trim().substring(personTopImagePath.trim().length()-4, personTopImagePath.trim().length());//后四个
								String strfiveno=personTopImagePath.trim().substring(personTopImagePath.trim().length()-5, personTopImagePath.trim().length());//后五个
								if(strno.trim().equalsIgnoreCase(".jpg")
										||strno.trim().equalsIgnoreCase(".png")
										||strfiveno.trim().equalsIgnoreCase(".jpeg")){
									if(mLoadingDialog==null||!mLoadingDialog.isShowing()) {
										 mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
										 mLoadingDialog.setCancelable(true);
										 mLoadingDialog.setCanceledOnTouchOutside(false);
									}
									isUpload = imageUrl1;
									ImageUploadThread imageUploadThread = new ImageUploadThread(handler, 520329
								              , personTopImagePath, "app/picActionAPP!upload.action?fileFileName=",
								              ((LoginMessageData)getApplicationContext()).getSessionId());
										Thread pictureUploadThread = new Thread(imageUploadThread);
										pictureUploadThread.start();
								}else{
									 Toast.makeText(UserCenterDriverBookActivity.this, "不支持的图片格式", 0).show();
								} 
							}else{
								 Toast.makeText(UserCenterDriverBookActivity.this, "请选择上传图片", 0).show();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				// 上传完成
				case 520326:
					// Clears the in-progress marker on success and on error alike, so the same
					// file can be picked again.
					isUpload = "";
					// A null result or the text "ERROR" (after trim) counts as failure. The stored
					// path is cleared and the dialog is closed.
					if(msg.obj==null
							||msg.obj.toString().trim().equals("ERROR")){
						 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
						 Toast.makeText(UserCenterDriverBookActivity.this,"图片上传错误", 0).show();
						 personNoImagePath="";
					}else{
						// Any other result is treated as the new picture id and forwarded as 500.
						// sendMessage queues it, so it runs after this case returns.
						Message message = Message.obtain();
						message.what = 500;
						message.obj = msg.obj;
						handler.sendMessage(message);
					}
					break;
				case 520327:
					// Result of the upload started in 520317; on success it is forwarded as 501.
					isUpload = "";
					if(msg.obj==null
							||msg.obj.toString().trim().equals("ERROR")){
						 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
						 Toast.makeText(UserCenterDriverBookActivity.this,"图片上传错误", 0).show();
						 personListenerNoImagePath="";
					}else{
						Message message = Message.obtain();
						message.what = 501;
						message.obj = msg.obj;
						handler.sendMessage(message);
					}
					break;
				case 520328:
					// Result of the upload started in 520318; on success it is forwarded as 502.
					isUpload = "";
					if(msg.obj==null
							||msg.obj.toString().trim().equals("ERROR")){
						 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
						 Toast.makeText(UserCenterDriverBookActivity.this,"图片上传错误", 0).show();
						 personDriverImagePath="";
					}else{
						Message message = Message.obtain();
						message.what = 502;
						message.obj = msg.obj;
						handler.sendMessage(message);
					}
					break;
				case 520329:
					// Result of the upload started in 520329; on success it is forwarded as 503.
					isUpload = "";
					if(msg.obj==null
							||msg.obj.toString().trim().equals("ERROR")){
						 if(mLoadingDialog!=null&&mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
						 Toast.makeText(UserCenterDriverBookActivity.this,"图片上传错误", 0).show();
						 personTopImagePath="";
					}else{
						Message message = Message.obtain();
						message.what = 503;
						message.obj = msg.obj;
						handler.sendMessage(message);
					}
					break;
				// This expects a JSON reply with a "message" field. Reply text that cannot be
				// parsed shows the same failure toast.
				case 2005001:
					 try {
						 JSONObject obj=new JSONObject(msg.obj.toString());
						 String isSuccess=obj.getString("message");
						 // Only the exact text "SUCCESS" counts. It re-fetches the profile with
						 // code 200 so the new picture is shown, without opening a new loading
						 // dialog.
						 if(isSuccess.equals("SUCCESS")){
							 params.put("userId", loginMessageData.getUserId_2());
							 RequestRunnable driverMessageRequest = new RequestRunnable("app/loginAPP!getDriverMessage.action", params, 200);
							 Thread driverMessageThread = new Thread(driverMessageRequest);
							 driverMessageThread.start();
						 }else{
							 Toast.makeText(UserCenterDriverBookActivity.this, "上传失败", 0).show();
						 }
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(UserCenterDriverBookActivity.this, "上传失败", 0).show();
					}
				
			}
		}
	};
	/**
	 * Path of the upload in progress, or "" when there is none. Cases 520316-520319 compare it
	 * against each newly picked path.
	 */
	private String isUpload = "";
	/**
	 * Runs one POST on a worker thread and returns the reply string to handler under objCode, so
	 * each caller picks the handler case that will see the reply.
	 */
	class RequestRunnable implements Runnable{
		String urlpath = "";
		Map<String,String> params;
		int objCode ; 
		RequestRunnable(String urlpath,Map<String,String> params,int objCode){
			this.urlpath = urlpath;
			// A null map is replaced with one holding page=1. Otherwise the caller's map is used
			// directly, so the changes made in run() show up in the caller's map.
			if(params==null){
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			}else{
				this.params = params;
			}
			this.objCode = objCode;
		}
		public void run() {
			try {
				// "sub"="sub" is added to every request, including the shared params field.
				params.put("sub", "sub");
				// Blocking network call, which is why it runs off the main thread. The current
				// session id goes with it.
				String backStr  =  SubmitData.submitDataByDoPost(params, urlpath,
						((LoginMessageData)getApplicationContext()).getSessionId());
				// The reply goes to handler even when it is empty; case 200 skips empty text and
				// case 2005001 treats it as a failure.
				Message message = new Message();
				Log.e("backStr", backStr);
				message.what = objCode;
				message.obj = backStr;
				handler.sendMessage(message);
			} catch (Exception e) {
				// When the request throws, no message is sent, so the handler never learns of this
				// request and any loading dialog stays open until dismissed elsewhere.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows a file scaled down to about 40 pixels wide. An empty path shows nothing; a null path
	 * throws on equals.
	 */
	public void showPhoto(ImageView pictureImageView, String picturePath){
	    if(!picturePath.equals("")){
	    	BitmapFactory.Options options = new BitmapFactory.Options();
	    	options.inJustDecodeBounds = false;
			// inJustDecodeBounds is false here, so this call decodes the whole image; its only use
			// is to fill options.outWidth.
			BitmapFactory.decodeFile(picturePath, options);
	        // The sample size is outWidth/40, rounded down, with a floor of 1. A 1000-pixel-wide
	        // image gives 25; a 30-pixel-wide image gives 0, which becomes 1.
	        int dx = (int) (options.outWidth / 40f);
	        if(dx <= 0) dx = 1;  
	        options.inSampleSize = dx;  
	    	options.inJustDecodeBounds = false;
	    	Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
	    	pictureImageView.setImageBitmap(bitmap);
	    	// Caps the view's height at 40, matching the width the sample size aims for.
	    	pictureImageView.setMaxHeight(40);
	    	}
	    }
	//--------------------------图片返回-----------------
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		// Handles a result only for request codes 3-6 with RESULT_OK and non-null data. Any
		// exception, such as a null cursor, is caught at the end and only printed.
		try {
			if((requestCode==RESULT_DRIVER_IMAGE||requestCode==RESULT_LISTENER_IMAGE
					||requestCode==RESULT_PERONTOP_IMAGE||requestCode==RESULT_PERSONCAR_IMAGE)&&resultCode==RESULT_OK&&null!=data)  
			{  
				Uri selectedImage = data.getData();  
				String[] filePathColumn = {MediaStore.Images.Media.DATA};  
				
				// Looks up the MediaStore DATA column for the returned URI to get a file path. If
				// the column holds no path, picturePath is null and the upload thread throws when
				// it builds the File.
				Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);  
				cursor.moveToFirst();  
				
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);  
				String picturePath = cursor.getString(columnIndex);  
				cursor.close();  
				// Code 6 fills personNoImagePath and reports 500, 4 fills
				// personListenerNoImagePath and reports 501, 3 fills personDriverImagePath and
				// reports 502, and 5 fills personTopImagePath and reports 503.
				if(requestCode==RESULT_PERSONCAR_IMAGE){//身份证图片
					personNoImagePath = picturePath;
					 Runnable uploadImageRunnable = new Runnable() {  
				            @Override  
				            public void run() {  
				            	try {
				            		Message message = new Message();
				            		// Without a network this sends 404, and the handler switch has
				            		// no case for that code.
				            		boolean netIsWork = UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this);
				    				if(!netIsWork){
				    					message.what = 404;
				    					handler.sendMessage(message);
				    				}else{
				    					// Reads the path field when the thread runs, not when it
				    					// was picked, and only uses the File for its name in the
				    					// upload URL.
				    					file = new File(personNoImagePath);//转得的路径
		    							UploadUtil uploadUtil = new UploadUtil();
		    							// The file name is appended to fileFileName in the URL.
		    							// For "/sd/a.jpg" the URL ends in "fileFileName=a.jpg".
		    							String backStr  =  uploadUtil.uploadFile(personNoImagePath, "app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());
		    							// A null or "ERROR" reply sends 404200, which also has no
		    							// handler case.
		    							if(backStr==null||backStr.trim().equals("ERROR")){
		    								Message message3 = new Message();					
		    							    message3.what = 404200;
		    							    handler.sendMessage(message3);
		    							}else{
		    								// Skips the 5203xx steps and the isUpload marker and
		    								// goes straight to the updateUser step with the reply
		    								// as the picture id.
		    								Message message2 = new Message();
		    								message2.what = 500;
		    								message2.obj = backStr;
		    								handler.sendMessage(message2);
		    							}
				    				}
				            	}catch(Exception e){  
				                  e.printStackTrace();  
				            	}  
				         }  
				    };  
				    Thread uploadImageThread = new Thread(uploadImageRunnable);  
				    uploadImageThread.start(); 
				    // The dialog opens on the UI thread just after the thread starts. Case 500
				    // closes it, and unlike the dialogs in install and the 5203xx cases, it is not
				    // made cancelable.
				    mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
					 mLoadingDialog.setCanceledOnTouchOutside(false);
				}else if(requestCode==RESULT_LISTENER_IMAGE){
					// Same flow as the block above, storing personListenerNoImagePath and
					// reporting 501 on success.
					personListenerNoImagePath = picturePath;
					 Runnable uploadImageRunnable = new Runnable() {  
				            @Override  
				            public void run() {  
				            	try {
				            		Message message = new Message();
				            		boolean netIsWork = UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this);
				    				if(!netIsWork){
				    					message.what = 404;
				    					handler.sendMessage(message);
				    				}else{
				    					file = new File(personListenerNoImagePath);//转得的路径
		    							UploadUtil uploadUtil = new UploadUtil();
		    							String backStr  =  uploadUtil.uploadFile(personListenerNoImagePath, "app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());
		    							if(backStr==null||backStr.trim().equals("ERROR")){
		    								Message message3 = new Message();					
		    							    message3.what = 404200;
		    							    handler.sendMessage(message3);
		    							}else{
		    								Message message2 = new Message();
		    								message2.what = 501;
		    								message2.obj = backStr;
		    								handler.sendMessage(message2);
		    							}
				    				}
				            	}catch(Exception e){  
				                  e.printStackTrace();  
				            	}  
				         }  
				    };  
				    Thread uploadImageThread = new Thread(uploadImageRunnable);  
				    uploadImageThread.start();  
				    mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
					 mLoadingDialog.setCanceledOnTouchOutside(false);
				}else if(requestCode==RESULT_DRIVER_IMAGE){
					// Same flow, storing personDriverImagePath and reporting 502 on success.
					personDriverImagePath = picturePath;
					 Runnable uploadImageRunnable = new Runnable() {  
				            @Override  
				            public void run() {  
				            	try {
				            		Message message = new Message();
				            		boolean netIsWork = UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this);
				    				if(!netIsWork){
				    					message.what = 404;
				    					handler.sendMessage(message);
				    				}else{
				    					file = new File(personDriverImagePath);//转得的路径
		    							UploadUtil uploadUtil = new UploadUtil();
		    							String backStr  =  uploadUtil.uploadFile(personDriverImagePath, "app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());
		    							if(backStr==null||backStr.trim().equals("ERROR")){
		    								Message message3 = new Message();					
		    							    message3.what = 404200;
		    							    handler.sendMessage(message3);
		    							}else{
		    								Message message2 = new Message();
		    								message2.what = 502;
		    								message2.obj = backStr;
		    								handler.sendMessage(message2);
		    							}
				    				}
				            	}catch(Exception e){  
				                  e.printStackTrace();  
				            	}  
				         }  
				    };  
				    Thread uploadImageThread = new Thread(uploadImageRunnable);  
				    uploadImageThread.start();  
				    mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
					 mLoadingDialog.setCanceledOnTouchOutside(false);
				}else if(requestCode==RESULT_PERONTOP_IMAGE){
					// Same flow, storing personTopImagePath and reporting 503 on success.
					personTopImagePath = picturePath;
					 Runnable uploadImageRunnable = new Runnable() {  
				            @Override  
				            public void run() {  
				            	try {
				            		Message message = new Message();
				            		boolean netIsWork = UploadUtil.isNetworkAvailable(UserCenterDriverBookActivity.this);
				    				if(!netIsWork){
				    					message.what = 404;
				    					handler.sendMessage(message);
				    				}else{
				    					file = new File(personTopImagePath);//转得的路径
		    							UploadUtil uploadUtil = new UploadUtil();
		    							String backStr  =  uploadUtil.uploadFile(personTopImagePath, "app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());
		    							if(backStr==null||backStr.trim().equals("ERROR")){
		    								Message message3 = new Message();					
		    							    message3.what = 404200;
		    							    handler.sendMessage(message3);
		    							}else{
		    								Message message2 = new Message();
		    								message2.what = 503;
		    								message2.obj = backStr;
		    								handler.sendMessage(message2);
		    							}
				    				}
				            	}catch(Exception e){  
				                  e.printStackTrace();  
				            	}  
				         }  
				    };  
				    Thread uploadImageThread = new Thread(uploadImageRunnable);  
				    uploadImageThread.start();  
				    mLoadingDialog = ProgressDialog.show(UserCenterDriverBookActivity.this,"","正在上传,请稍后...",true);
					 mLoadingDialog.setCanceledOnTouchOutside(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
