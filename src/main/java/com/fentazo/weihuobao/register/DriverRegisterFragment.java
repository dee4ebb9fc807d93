/*
 * Registers a driver account in two halves: onCreate takes the phone number, confirmation code and
 * password passed in from an earlier screen, and the user adds a plate number, real name and up to
 * four photos, each uploaded on its own before the final submit. The single Handler is the hub.
 * Worker threads, the image picker and the HTTP helper all post numbered messages to it, and it
 * updates the status labels, stores the server picture ids and reacts to the registration
 * response. A "false" response starts a payment, and onActivityResult resends the same
 * registration once payment reports success.
 */
package com.fentazo.weihuobao.register;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.bankActivity.UnipayDriverRegisterUtilActivity;
import com.fentazo.weihuobao.bankActivity.UnipayUtil;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.myorder.PayMessagePriceDialog;
import com.fentazo.weihuobao.util.ImageUploadThread;
import com.fentazo.weihuobao.util.ImageUploadUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Photo slots are paired by the message codes they use: picker codes 520316 to 520319 come back as
 * upload results 520326 to 520329. Gallery results on request codes 1 to 4 report progress as
 * 0/10/20/30, success as 200/210/220/230 and failure as 500/510/520/530.
 */
@SuppressLint("ShowToast")
public class DriverRegisterFragment extends BaseAppActivity implements View.OnClickListener
{

	private String tempStr;
	/**
	 * The next four codes are posted by the identity-card gallery upload in onActivityResult, and
	 * each equals a case label in handler (500 error, 200 success, 0 uploading, 404 no network);
	 * the other slots post literal codes.
	 */
	private Integer MESSAGECODERROR=500;
	private Integer MESSAGECODESUCCESS=200;
	private Integer MESSAGECODEUPLAOD=0;
	private Integer MESSAGENOTNETWOREK=404;
	/**
	 * onActivityResult compares requestCode against these to decide which slot a gallery pick
	 * belongs to and which thread to start.
	 */
	private Integer RESULT_PERSONNO_IMAGE=1;
	private Integer RESULT_DRIVER_IMAGE=2;
	private Integer RESULT_CARNO_IMAGE=3;
	private Integer RESULT_PERONTOP_IMAGE=4;


	/**
	 * One loading dialog is shared by submit, payment and upload flows, so every path checks
	 * isShowing before creating or dismissing it.
	 */
	private ProgressDialog mLoadingDialog =null;

	private File file;

	private Button registerSubmit;

	private EditText carNoEdiText;
	private EditText personNameEdiText;
	/**
	 * These four EditTexts act as per-slot status labels, switching between "uploading", "upload
	 * succeeded" and "upload error" text from handler cases.
	 */
	private EditText personNoFocuseFalse;
	private EditText driverImgeNoFocuseFale;
	private EditText driverPersonnoImgeNoFocuseFale;
	private EditText personTopImageNoFocuseFale;

	private String carNo;
	private String personName;
	/**
	 * Each slot keeps a local path and a server id: personNo is the identity card, driverNo the
	 * vehicle licence, carNo path with driverPersonPicId the driving licence, personTop the head
	 * photo; a slot counts as done only when both are non-blank.
	 */
	private String driverNoImagePath;
	private String driverNopicId;
	private String personNoImagePath;
	private String personNOpicId;
	private String carNoImagePath;
	private String driverPersonPicId;
	private String personTopImagePath;
	private String personTopPicId;
	/**
	 * Holds phone, a fixed "FLAG", confirmation code and password; index 1 is only checked for
	 * blankness and never sent.
	 */
	private String[] stepOneValue;

	private Button registerDriverBack;
	private CheckBox serviceCheck;//协议复选框
	private ImageView personNoImage;
	private ImageView driverImage;
	private ImageView carDriverImage;
	private ImageView personTopImage;
	private ImageView currentImageView;
	/**
	 * Set just before an upload starts so the success case knows which ImageView gets the 100x100
	 * thumbnail of the stored path.
	 */
	private ImageView personCurrentImageview;
	private ImageView driverCurrentImageview;
	private ImageView driverPersonNOCurrentImageview;
	private ImageView personTopCurrentImageview;

	/**
	 * Obtained by casting the application context; it supplies the session id for uploads and
	 * carries this activity's handler to the image picker.
	 */
	public LoginMessageData loginMessage=null;//存放从服务器获取到的数据
	/**
	 * Set to "true" only when the user confirms the fee dialog; onActivityResult reads pay_result
	 * only while it is "true".
	 */
	public String payFlag="false";
	/**
	 * Cleared when a registration POST is started and set back to true only by the 200499 response
	 * case, which blocks a second submit in between.
	 */
	private Boolean isSubmit=true;
	/**
	 * Path of the photo currently uploading through ImageUploadThread, shared by all four slots; a
	 * repeat pick of the same path is refused until a 52032x result clears it to "".
	 */
	private String isUpload="";
	/**
	 * Requires extras carrying telphoNo, confirNo and passWord, because the bundle is read without
	 * a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registerdriverfragment);
		// Empty ids make the submit checks treat every photo as not yet uploaded until a success
		// message fills them in.
		personNOpicId="";/***个人身份证照片入库标识***/
		driverNopicId="";/***个人行驶证照片入库标识***/
		driverPersonPicId="";/***个人驾驶证照片入库标识***/
		personTopPicId="";/***头像***/
		Bundle bundler=this.getIntent().getExtras();

		stepOneValue=new String[4];
		stepOneValue[0]=bundler.getString("telphoNo");
		stepOneValue[1]="FLAG";
		stepOneValue[2]=bundler.getString("confirNo");
		stepOneValue[3]=bundler.getString("passWord");
		// Must run after setContentView, since install looks up every view by id.
		install();
	}

	/**
	 * Binds views and listeners; the four photo views and the back button use this activity as
	 * listener, while the agreement link and submit button get their own anonymous listeners.
	 */
	public void install()
	{
		personNoImage=(ImageView)findViewById(R.id.personNoImage);
		personNoImage.setOnClickListener(this);
		driverImage=(ImageView)findViewById(R.id.driverImage);
		driverImage.setOnClickListener(this);
		carDriverImage=(ImageView)findViewById(R.id.carDriverImage);
		carDriverImage.setOnClickListener(this);
		personTopImage=(ImageView)findViewById(R.id.personTopImage);
		personTopImage.setOnClickListener(this);

		registerDriverBack=(Button)findViewById(R.id.registerDriverBack);
		registerDriverBack.setOnClickListener(this);

		carNoEdiText=(EditText)findViewById(R.id.carNoEditText);
		personNameEdiText=(EditText)findViewById(R.id.personNameEditText);
		personNoFocuseFalse=(EditText)findViewById(R.id.personNoFocuseFalse);
		driverImgeNoFocuseFale=(EditText)findViewById(R.id.driverImgeNoFocuseFale);
		driverPersonnoImgeNoFocuseFale=(EditText)findViewById(R.id.driverPersonnoImgeNoFocuseFale);
		personTopImageNoFocuseFale=(EditText)findViewById(R.id.personTopImageNoFocuseFale);
		/***协议复选框***/
		serviceCheck=(CheckBox)findViewById(R.id.driverserviceCheck);
		// The agreement box starts ticked, so submit passes the agreement check unless the user
		// unticks it.
		serviceCheck.setChecked(true);
		TextView serviceReguler=(TextView)findViewById(R.id.DriverserviceReguar);
		serviceReguler.setText(Html.fromHtml("<u>阅读并同意《微货宝服务协议》</u>"));
		serviceReguler.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent=new Intent();
				intent.setClass(DriverRegisterFragment.this, ServiceRegulerActivity.class);
				intent.putExtra("type", "driver");
				startActivity(intent);
			}
		});
		// Same application object that the picker screen reads the handler from and that holds the
		// session id.
		loginMessage=(LoginMessageData)getApplicationContext();

		registerSubmit=(Button)findViewById(R.id.registerDriverSubmit);
		registerSubmit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				// Both the isSubmit flag and Tools.isFastDoubleClick must allow the click;
				// otherwise the tap is silently ignored.
				if(isSubmit&&!Tools.isFastDoubleClick()){
					carNo=carNoEdiText.getText().toString();
					personName=personNameEdiText.getText().toString();

					// Any blank value from the earlier step aborts before any field check, because
					// the request would lack phone, code or password.
					for(String str:stepOneValue)
					{
						if(str==null||str.trim().equals(""))
						{
							Toast.makeText(DriverRegisterFragment.this,"注册失败,请重新注册", 0).show();
							return ;
						}
					}
					if(carNo==null||carNo.trim().equals(""))
					{
						carNoEdiText.requestFocus();
						Toast.makeText(DriverRegisterFragment.this, "请输入车牌号", 0).show();
						return ;
					}
					if(personName==null||personName.trim().equals(""))
					{
						personNameEdiText.requestFocus();
						Toast.makeText(DriverRegisterFragment.this, "请输入用户名", 0).show();
						return ;
					}
					// For each required photo both the local path and the returned id must be
					// present; a path with a blank id means the upload has not finished or has
					// failed.
					if(personNoImagePath==null||personNoImagePath.trim().equals("")||personNOpicId==null||personNOpicId.equals(""))
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择身份证照片", 0).show();
						return ;
					}
					if(driverNoImagePath==null||driverNoImagePath.trim().equals("")||driverNopicId==null||driverNopicId.equals(""))
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择行驶证照片", 0).show();
						return ;
					}
					if(carNoImagePath==null||carNoImagePath.trim().equals("")||driverPersonPicId==null||driverPersonPicId.equals(""))
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择驾驶证照片", 0).show();
						return ;
					}
					// Rechecks the three ids with trimming, so ids made only of spaces are also
					// rejected.
					if(personNOpicId==null||driverNopicId==null||driverPersonPicId==null||personNOpicId.trim().equals("")||driverNopicId.trim().equals("")||driverPersonPicId.trim().equals(""))
					{
						Toast.makeText(DriverRegisterFragment.this, "照片上传出错,请检查重新上传照片", 0).show();
						return ;

					}

					/***判断车牌号***/
					if(!carNo.matches("^([\u4E00-\u9FA5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4E00-\u9FA5]){1,2}(挂){0,1}$"))
					{
						// Reached when carNo fails the plate pattern: one CJK character, one
						// letter, four letters, digits or underscores, one more letter, digit,
						// underscore or CJK character, that group once or twice, then an optional
						// 挂. For example "京A12345" matches: 京, A, 1234, 5.
						Toast.makeText(DriverRegisterFragment.this, "车牌号格式不正确！", 0).show();
						return ;

					}


					try
					{
						// An unticked agreement is reported through handler case 404500 instead of
						// a direct toast, and nothing is sent.
						if(!serviceCheck.isChecked()){
							Message message=new Message();
							message.what=404500;
							handler.sendMessage(message);
							return ;

						}
						// These keys and values are the registration form the server receives;
						// onActivityResult and case 200500 rebuild the same set, so a key change
						// has to be made in all three places.
						Map<String,String> prams=new HashMap<String,String>();
						prams.put("user.telephone", stepOneValue[0]);
						prams.put("confirNoData",stepOneValue[2]);
						prams.put("user.password",stepOneValue[3]);
						prams.put("user.username",carNo);
						prams.put("user.realname", personName);
						prams.put("picNoCarId",personNOpicId);
						prams.put("picDriverCarId",driverPersonPicId);
						prams.put("picDriverClientCarId",driverNopicId);
						// Without a head photo both picPersonTopId and user.headpicid are sent as
						// empty strings rather than left out.
						if(personTopPicId!=null&&!personTopPicId.trim().equals(""))
						{
							prams.put("picPersonTopId",personTopPicId);
						}else{
							prams.put("picPersonTopId","");
							prams.put("user.headpicid","");
						}
						try	{
							if(UploadUtil.isNetworkAvailable(DriverRegisterFragment.this)){

								// isSubmit was already checked at the top of the click, so this
								// branch repeats that guard after validation.
								if(isSubmit==false)
								{
									Toast.makeText(DriverRegisterFragment.this,"正在提交,请稍后..",0).show();
									return;

								}
								// Cleared before the background POST starts; only the 200499
								// response case restores it.
								isSubmit=false;
								// doPost runs off the UI thread and reports back through handler
								// with code 200499, carrying the response text in msg.obj.
								new ExecutorServiceSubmit(new Runnable(){
									@Override
									public void run()
									{
										httpClienSubmit.doPost("app/registerAPP!driverRegister.action", prams,
												handler,200499,loginMessage);
									}
								});

							}else
							{
								Toast.makeText(DriverRegisterFragment.this, "请检查网络链接", 0).show();
								return;
							}

						}catch( Exception e)
						{
							e.printStackTrace();
						}
						// The dialog is shown after the POST is queued; if one is already showing
						// the click returns without creating a second one.
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
						{

							return ;
						}
						// Indeterminate and not dismissed by outside touches; the 200499 case
						// dismisses it.
						mLoadingDialog = ProgressDialog.show(DriverRegisterFragment.this, "", "正在提交,请稍后...",
								true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}catch(Exception e)
					{
						e.printStackTrace();
					}


				}


			}
		});

	}
	/**
	 * Created as a field of the activity with the no-argument constructor, so its messages are
	 * handled on the main thread; worker threads post here instead of touching views.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Codes fall into groups: 200499/200500 server and payment replies, 0-30 upload
			// progress, 200-230 and 500-530 gallery upload results, 520316-520319 picked paths,
			// 520326-520329 upload thread results, and assorted status codes.
			switch (msg.what) 
			{
			case 90012:
				finish();
				break;
			case 200200:
				Toast.makeText(DriverRegisterFragment.this, "注册成功,正在跳转...", 0).show();

				break;
			// First undoes the submit lock and loading dialog so any outcome, including a JSON
			// parse failure, lets the user submit again.
			case 200499:
				isSubmit=true;
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
				{
					mLoadingDialog.dismiss();
				}
				try{
					JSONObject jsonobject=new JSONObject(msg.obj.toString());
					// A non-empty sessionId is stored even when the registration itself failed, so
					// later uploads and requests use the server's latest session.
					if(jsonobject.get("sessionId")!=null&&!jsonobject.get("sessionId").toString().equals(""))
					{
						loginMessage.setSessionId(jsonobject.get("sessionId").toString());
					}
					// Branches on the message field: success (ignoring case) goes to LoginActivity
					// and closes this screen, error and CARNOISEXIT only toast, and "false" means
					// a management fee must be paid first.
					if(jsonobject.get("message").toString().equalsIgnoreCase("success"))
					{
						Toast.makeText(DriverRegisterFragment.this, "恭喜您注册成功,等待审核后进行找货！", 0).show();

						Intent intent=new Intent();
						intent.setClass(DriverRegisterFragment.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}else if(jsonobject.get("message").toString().equalsIgnoreCase("error"))
					{
						Toast.makeText(DriverRegisterFragment.this, "注册失败,请重新注册!", 0).show();

					}else if(jsonobject.get("message").toString().equals("CARNOISEXIT")){
						Toast.makeText(DriverRegisterFragment.this, "电话号码或是车牌号已存在", 0).show();
					}else if(jsonobject.get("message").toString().equals("false")){/***需要支付管理费***/
						payFlag="false";
						// The tn value from the response is the payment transaction number passed
						// to UnipayUtil; if it is missing, getString throws and the catch below
						// only prints it.
						final String tn=jsonobject.getString("tn");
						final PayMessagePriceDialog payPriceMessageDialog = new PayMessagePriceDialog(
								DriverRegisterFragment.this, R.style.Transparent);
						// The yearly amount comes from the static parameter REGISTERMONEY held by
						// the application object, surrounded by fixed coloured text.
						payPriceMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>请支付管理费</font>" +
								"<font color='#f86c14'>"+(String)loginMessage.getStaicParams().get("REGISTERMONEY")+"</font><font color='#000000'>元/年</font>"));
						payPriceMessageDialog.getPayMessageIco().setText(Html.fromHtml("注：若未通过人工审核，将退回管理费"));
						payPriceMessageDialog.getPayMessageIco().setVisibility(View.VISIBLE);
						payPriceMessageDialog.setOnPositiveListener(new android.view.View.OnClickListener()
						{

							@Override
							public void onClick(View arg0)
							{
								payPriceMessageDialog.dismiss();
								// Shows the "connecting to UnionPay" dialog unless one is already
								// up; onActivityResult dismisses it when the payment screen
								// returns.
								if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
									mLoadingDialog=ProgressDialog.show(DriverRegisterFragment.this, "", "正在连接银联,请稍后...", true);
									mLoadingDialog.setCanceledOnTouchOutside(false);
								}
								// Set before payMoney so the returning pay_result is honoured in
								// onActivityResult and triggers the resubmission.
								payFlag="true";
								UnipayUtil unipay=null;
								try
								{
									unipay=new UnipayUtil(tn,DriverRegisterFragment.this);
									unipay.payMoney();
								} catch (Exception e)
								{
									e.printStackTrace();
								}

								payPriceMessageDialog.dismiss();
							}
						});
						// Cancelling only closes the dialog; isSubmit was already reset, so the
						// user can submit again and get a new fee request.
						payPriceMessageDialog.setOnNegativeListener(new android.view.View.OnClickListener()
						{

							@Override
							public void onClick(View arg0)
							{
								payPriceMessageDialog.dismiss();

							}
						});
						payPriceMessageDialog.show();

					}


				}catch(Exception e)
				{e.printStackTrace();}

				break;
			// Handles a reply containing a transaction number; a null or "error" reply only
			// dismisses the dialog, and the toast appears only if the dialog was showing.
			case 200500:
				/***获取到tn***/
				if(msg.obj==null||msg.obj.toString().trim().equals("error")){
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
						Toast.makeText(DriverRegisterFragment.this, "连接银联失败", 0).show();
					}
					return;
				}
				try
				{
					JSONObject jsonobject=new JSONObject(msg.obj.toString());
					// USEREXIT "true" means the phone number or plate is already registered, so no
					// payment screen is opened.
					if(jsonobject.get("USEREXIT").toString().trim().equals("true")){
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						Toast.makeText(DriverRegisterFragment.this, "电话号码或是车牌号已经存在", 0).show();
						return;

					}
					Intent intent=new Intent();
					Bundle bundler=new Bundle();
					// Passes the tn plus the full registration form to
					// UnipayDriverRegisterUtilActivity, which then holds the data for
					// registration; the head photo id is added only when present.
					bundler.putString("tn", jsonobject.get("tn").toString());
					bundler.putString("user.telephone",stepOneValue[0]);
					bundler.putString("confirNoData",stepOneValue[2]);
					bundler.putString("user.password",stepOneValue[3]);
					bundler.putString("user.username",carNo);
					bundler.putString("user.realname", personName);
					bundler.putString("picNoCarId",personNOpicId);
					bundler.putString("picDriverCarId",driverPersonPicId);
					bundler.putString("picDriverClientCarId",driverNopicId);
					if(personTopPicId!=null&&!personTopPicId.trim().equals(""))
					{
						bundler.putString("picPersonTopId",personTopPicId);
					}
					intent.setClass(DriverRegisterFragment.this, UnipayDriverRegisterUtilActivity.class);
					intent.putExtras(bundler);
					startActivity(intent);

				} catch (Exception e)
				{
					e.printStackTrace();
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
						Toast.makeText(DriverRegisterFragment.this, "连接银联失败", 0).show();
					}
				}

				break;

			// 4045 and 302 only report failure or a duplicate plate and leave all entered data in
			// place.
			case 4045:
				Toast.makeText(DriverRegisterFragment.this, "对不起,注册失败,请重新注册", 0).show();
				break;
			// Closes the screen only while the loading dialog is showing; with no dialog up the
			// message has no effect.
			case 5008:{//关闭当前页面
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
				{
					mLoadingDialog.dismiss();
					finish();
				}

			}break;
			case 50089:{
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
				{
					mLoadingDialog.dismiss();
				}

			}break;
			// Code 404 equals MESSAGENOTNETWOREK, posted by every upload path when
			// UploadUtil.isNetworkAvailable returns false.
			case 404:
				/***当前网络链接无效***/
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
				{
					mLoadingDialog.dismiss();
				}
				Toast.makeText(DriverRegisterFragment.this,"请检查网络连接情况", 0).show();
				break;
			// Sent by the submit click when the agreement box is unticked.
			case 404500:
				/***未同意服务条款***/

				Toast.makeText(DriverRegisterFragment.this,"您不同意我们的服务条款", 0).show();
				break;
			// Cases 200 to 230 take the uploaded photo's server id from msg.obj as a String, which
			// the submit checks then require.
			case 200:
				personNoFocuseFalse.setText("图片上传成功");
				ShowImage.show(personCurrentImageview, personNoImagePath, 100, 100);
				personNOpicId=(String)msg.obj;
				break;
			case 210:
				driverImgeNoFocuseFale.setText("图片上传成功");
				ShowImage.show(driverCurrentImageview, driverNoImagePath, 100, 100);
				driverNopicId=(String)msg.obj;
				break;
			case 220:
				driverPersonnoImgeNoFocuseFale.setText("图片上传成功");
				ShowImage.show(driverPersonNOCurrentImageview, carNoImagePath, 100, 100);
				driverPersonPicId=(String)msg.obj;
				break;
			case 230:
				personTopImageNoFocuseFale.setText("图片上传成功");
				ShowImage.show(personTopCurrentImageview, personTopImagePath, 100, 100);
				personTopPicId=(String)msg.obj;
				break;

			// On failure the local path is blanked, so the submit check rejects that slot until a
			// new photo uploads.
			case 500:
				Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
				personNoFocuseFalse.setText("图片上传错误!");
				personNoImagePath="";
				break;
			case 510:
				Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
				driverImgeNoFocuseFale.setText("图片上传错误!");
				driverNoImagePath="";
				break;
			case 520:
				Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
				driverPersonnoImgeNoFocuseFale.setText("图片上传错误!");
				carNoImagePath="";
				break;
			case 530:
				Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
				personTopImageNoFocuseFale.setText("图片上传错误!");
				personTopImagePath="";
				break;
			// Progress cases only change the status label; the matching success or error case
			// overwrites it later.
			case 0:
				personNoFocuseFalse.setText("正在上传...");
				break;
			case 10:
				driverImgeNoFocuseFale.setText("正在上传...");
				break;
			case 20:
				driverPersonnoImgeNoFocuseFale.setText("正在上传...");
				break;
			case 30:
				personTopImageNoFocuseFale.setText("正在上传...");
				break;
			case 302:
				Toast.makeText(DriverRegisterFragment.this,"车牌号已经存在,请重新填写", 0).show();
				break;
			case 520316:
				/***选择身份证图片后上传***/

				try
				{

					// msg.obj is the picked file path, delivered under the returnCode given to
					// ImageDoActivity in onClick.
					String imagePath=msg.obj.toString();

					// If the same path is already uploading, the repeat pick is refused; a
					// different path for any slot is not blocked.
					if(isUpload.trim().equals(imagePath))
					{
						Toast.makeText(DriverRegisterFragment.this,"图片正在传输",0).show();
						return;
					}

					// The path and target thumbnail view are stored before the network check, so
					// the success case knows where to draw.
					ImageView imageview=(ImageView)findViewById(R.id.personNoImageIoc);
					personCurrentImageview=imageview;
					personNoImagePath=imagePath;
					boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
					if(!netIsWork)
					{
						Message networkMessage= Message.obtain();
						networkMessage.what=MESSAGENOTNETWOREK;
						handler.sendMessage(networkMessage);

						return ;
					}
					// Posts code 0 to this same handler, which shows "uploading" once the current
					// message is done.
					Message messageUpload=new Message();
					messageUpload.what=MESSAGECODEUPLAOD;
					handler.sendMessage(messageUpload);
					// The length of at least 5 keeps the five-character suffix below in range; a
					// four-character path would give a negative start index.
					if(personNoImagePath==null||personNoImagePath.toString().equals("")||personNoImagePath.trim().length()<5)
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择上传图片", 0).show();
						return;
					}
					// Takes the last four and five characters of the trimmed path: "/a/b.JPEG"
					// ends in ".JPEG", which equalsIgnoreCase ".jpeg", so it passes, while
					// "/a/b.gif" fails all three tests.
					String strno=personNoImagePath.trim().substring(personNoImagePath.trim().length()-4,personNoImagePath.trim().length());
					String strfiveno=personNoImagePath.trim().substring(personNoImagePath.trim().length()-5,personNoImagePath.trim().length());
					if(strno.trim().equalsIgnoreCase(".jpg")||strno.trim().equalsIgnoreCase(".png")||strfiveno.trim().equalsIgnoreCase(".jpeg"))
					{
					}else{
						Toast.makeText(DriverRegisterFragment.this, "不支持的图片格式", 0).show();
						return;
					}

					// Marked busy only after every check passes, so a rejected pick never blocks
					// later picks.
					isUpload = imagePath;
					// ImageUploadThread uploads with the current session id and posts the result
					// under 520326, where msg.obj is either the picture id or null or "ERROR".
					ImageUploadThread iu=new ImageUploadThread(handler,520326, personNoImagePath,"app/picActionAPP!upload.action?fileFileName=",((LoginMessageData)getApplicationContext()).getSessionId());
					new Thread(iu).start();


				}catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 520326:

				// Any result, good or bad, ends the in-flight upload, so the same path can be
				// picked again.
				isUpload="";
				// null or "ERROR" count as failure and blank the path; anything else is taken as
				// the picture id for the identity card.
				if(msg.obj==null||msg.obj.toString().trim().equals("ERROR"))
				{
					Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
					personNoFocuseFalse.setText("图片上传错误!");
					personNoImagePath="";
					return;
				}else
				{
					personNoFocuseFalse.setText("图片上传成功");
					ShowImage.show(personCurrentImageview, personNoImagePath, 100, 100);
					personNOpicId=(String)msg.obj;
				}
				break;
			// Cases 520327 to 520329 follow the same pattern as 520326, each for its own slot's
			// label, path, view and id.
			case 520327:
				/***图片上传结果***/
				isUpload="";
				if(msg.obj==null||msg.obj.toString().trim().equals("ERROR"))
				{
					Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
					driverImgeNoFocuseFale.setText("图片上传错误!");
					driverNoImagePath="";
					return;
				}else
				{
					driverImgeNoFocuseFale.setText("图片上传成功");
					ShowImage.show(driverCurrentImageview, driverNoImagePath, 100, 100);
					driverNopicId=(String)msg.obj;
				}
				break;
			case 520328:
				/***图片上传结果***/
				isUpload="";
				if(msg.obj==null||msg.obj.toString().trim().equals("ERROR"))
				{
					Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
					driverPersonnoImgeNoFocuseFale.setText("图片上传错误!");
					carNoImagePath="";
					return;
				}else
				{
					driverPersonnoImgeNoFocuseFale.setText("图片上传成功");
					ShowImage.show(driverPersonNOCurrentImageview, carNoImagePath, 100, 100);
					driverPersonPicId=(String)msg.obj;
				}
				break;
			case 520329:
				/***图片上传结果***/
				isUpload="";
				if(msg.obj==null||msg.obj.toString().trim().equals("ERROR"))
				{
					Toast.makeText(DriverRegisterFragment.this, "图片上传错误", 0).show();
					personTopImageNoFocuseFale.setText("图片上传错误!");
					personTopImagePath="";
					return;
				}else
				{
					personTopImageNoFocuseFale.setText("图片上传成功");
					ShowImage.show(personTopCurrentImageview, personTopImagePath, 100, 100);
					personTopPicId=(String)msg.obj;
				}
				break;
			// Cases 520317 to 520319 repeat the 520316 steps for the other slots, differing only
			// in view id, path field, progress code and result code.
			case 520317:
				try {

					String imagePath=msg.obj.toString();

					if(isUpload.trim().equals(imagePath))
					{
						Toast.makeText(DriverRegisterFragment.this,"图片正在传输",0).show();
						return;
					}
					ImageView imageview=(ImageView)findViewById(R.id.driverImageIoc);
					driverCurrentImageview=imageview;
					driverNoImagePath=imagePath;
					boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);

					if(!netIsWork)
					{
						Message networkMessage= Message.obtain();
						networkMessage.what=MESSAGENOTNETWOREK;
						handler.sendMessage(networkMessage);
						return ;
					}
					Message messageUpload=new Message();
					messageUpload.what=10;
					handler.sendMessage(messageUpload);
					if(driverNoImagePath==null||driverNoImagePath.toString().equals("")||driverNoImagePath.trim().length()<5)
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择上传图片", 0).show();
						return;
					}
					String strno=driverNoImagePath.trim().substring(driverNoImagePath.trim().length()-4,driverNoImagePath.trim().length());
					String strfiveno=driverNoImagePath.trim().substring(driverNoImagePath.trim().length()-5,driverNoImagePath.trim().length());
					if(strno.trim().equalsIgnoreCase(".jpg")||strno.trim().equalsIgnoreCase(".png")||strfiveno.trim().equalsIgnoreCase(".jpeg"))
					{
					}else{
						Toast.makeText(DriverRegisterFragment.this, "不支持的图片格式", 0).show();
						return;
					}

					isUpload = imagePath;
					ImageUploadThread iu=new ImageUploadThread(handler,520327, driverNoImagePath,"app/picActionAPP!upload.action?fileFileName=",((LoginMessageData)getApplicationContext()).getSessionId());
					new Thread(iu).start();

				}catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 520318:
				try {


					String imagePath=msg.obj.toString();

					if(isUpload.trim().equals(imagePath))
					{
						Toast.makeText(DriverRegisterFragment.this,"图片正在传输",0).show();
						return;
					}

					ImageView imageview=(ImageView)findViewById(R.id.carDriverImageIoc);
					driverPersonNOCurrentImageview=imageview;
					carNoImagePath=imagePath;
					boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
					if(!netIsWork)
					{
						Message networkMessage= Message.obtain();
						networkMessage.what=MESSAGENOTNETWOREK;
						handler.sendMessage(networkMessage);


						return ;
					}
					Message messageUpload=new Message();
					messageUpload.what=20;
					handler.sendMessage(messageUpload);
					if(carNoImagePath==null||carNoImagePath.toString().equals("")||carNoImagePath.trim().length()<5)
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择上传图片", 0).show();
						return;
					}
					String strno=carNoImagePath.trim().substring(carNoImagePath.trim().length()-4,carNoImagePath.trim().length());
					String strfiveno=carNoImagePath.trim().substring(carNoImagePath.trim().length()-5,carNoImagePath.trim().length());
					if(strno.trim().equalsIgnoreCase(".jpg")||strno.trim().equalsIgnoreCase(".png")||strfiveno.trim().equalsIgnoreCase(".jpeg"))
					{
					}else{
						Toast.makeText(DriverRegisterFragment.this, "不支持的图片格式", 0).show();
						return;
					}

					isUpload = imagePath;
					ImageUploadThread iu=new ImageUploadThread(handler,520328, carNoImagePath,"app/picActionAPP!upload.action?fileFileName=",((LoginMessageData)getApplicationContext()).getSessionId());
					new Thread(iu).start();

				}catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 520319:
				try {


					String imagePath=msg.obj.toString();

					if(isUpload.trim().equals(imagePath))
					{
						Toast.makeText(DriverRegisterFragment.this,"图片正在传输",0).show();
						return;
					}
					ImageView imageview=(ImageView)findViewById(R.id.personTopImageIoc);
					personTopCurrentImageview=imageview;
					personTopImagePath=imagePath;
					boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
					if(!netIsWork)
					{
						Message networkMessage= Message.obtain();
						networkMessage.what=MESSAGENOTNETWOREK;
						handler.sendMessage(networkMessage);
						return ;
					}

					Message messageUpload=new Message();
					messageUpload.what=30;
					handler.sendMessage(messageUpload);
					if(personTopImagePath==null||personTopImagePath.toString().equals("")||personTopImagePath.trim().length()<5)
					{
						Toast.makeText(DriverRegisterFragment.this, "请选择上传图片", 0).show();
						return;
					}
					String strno=personTopImagePath.trim().substring(personTopImagePath.trim().length()-4,personTopImagePath.trim().length());
					String strfiveno=personTopImagePath.trim().substring(personTopImagePath.trim().length()-5,personTopImagePath.trim().length());
					if(strno.trim().equalsIgnoreCase(".jpg")||strno.trim().equalsIgnoreCase(".png")||strfiveno.trim().equalsIgnoreCase(".jpeg"))
					{
					}else{
						Toast.makeText(DriverRegisterFragment.this, "不支持的图片格式", 0).show();
						return;
					}

					isUpload = imagePath;
					ImageUploadThread iu=new ImageUploadThread(handler,520329, personTopImagePath,"app/picActionAPP!upload.action?fileFileName=",((LoginMessageData)getApplicationContext()).getSessionId());
					new Thread(iu).start();

				}catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:break;
			}
		}
	};

	/**
	 * Each photo tile registers handler with the application object and opens ImageDoActivity with
	 * a returnCode that selects the matching 52031x case.
	 */
	@Override
	public void onClick(View view)
	{
	

		switch(view.getId())
		{
		case R.id.registerDriverBack:
			finish();
			break;
		case R.id.personNoImage:
			if(!Tools.isFastDoubleClick()){		
				// The handler is set again before every launch, so the picker always reports to
				// this activity's current handler.
				loginMessage.setImageUpdateHandler(handler);
				Intent intent=new Intent();
				intent.setClass(DriverRegisterFragment.this, ImageDoActivity.class);
				// This number returns as msg.what in handler, so it must stay equal to a case
				// label there.
				intent.putExtra("returnCode", 520316);
				startActivity(intent);
			}
			break;
		case R.id.driverImage:
			if(!Tools.isFastDoubleClick()){
				loginMessage.setImageUpdateHandler(handler);
				Intent intentdriver=new Intent();
				intentdriver.setClass(DriverRegisterFragment.this, ImageDoActivity.class);
				intentdriver.putExtra("returnCode", 520317);
				startActivity(intentdriver);
			}
			break;
		case R.id.carDriverImage:
			if(!Tools.isFastDoubleClick()){
				loginMessage.setImageUpdateHandler(handler);
				Intent intentcardriver=new Intent();
				intentcardriver.setClass(DriverRegisterFragment.this, ImageDoActivity.class);
				intentcardriver.putExtra("returnCode", 520318);
				startActivity(intentcardriver);
			}
			break;
		case R.id.personTopImage:
			if(!Tools.isFastDoubleClick()){
				loginMessage.setImageUpdateHandler(handler);
				Intent intentcartop=new Intent();
				intentcartop.setClass(DriverRegisterFragment.this, ImageDoActivity.class);
				intentcartop.putExtra("returnCode", 520319);
				startActivity(intentcartop);
			}
			break;

		default:break;
		}
	}
	/**
	 * Handles two result types: payment results while payFlag is "true", and gallery picks under
	 * request codes 1 to 4.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// The UnionPay "connecting" dialog from the fee flow is closed first, whatever result
		// arrives.
		if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
		{
			mLoadingDialog.dismiss();
		}
		// pay_result is compared case-insensitively as fail, cancel or success; fail and cancel
		// only toast, so the user must pay again.
		if(payFlag.equals("true")&&data!=null&&data.getExtras()!=null&&data.getExtras().getString("pay_result").equalsIgnoreCase("fail"))
		{

			Toast.makeText(DriverRegisterFragment.this,"支付失败",0).show();
		}else if(payFlag.equals("true")&&data!=null&&data.getExtras()!=null&&data.getExtras().getString("pay_result").equalsIgnoreCase("cancel"))
		{
			Toast.makeText(DriverRegisterFragment.this,"取消支付",0).show();
		}else
		{
			// After a successful payment the same registration form is POSTed again, and its reply
			// goes through the 200499 case like a normal submit.
			if(payFlag.equals("true")&&data!=null&&data.getExtras()!=null&&data.getExtras().getString("pay_result").equalsIgnoreCase("success"))
			{
				// Rebuilt from the fields set at the last submit click, so carNo, personName and
				// the ids must not have changed since the fee was requested.
				Map<String,String> prams=new HashMap<String,String>();
				prams.put("user.telephone", stepOneValue[0]);
				prams.put("confirNoData",stepOneValue[2]);
				prams.put("user.password",stepOneValue[3]);
				prams.put("user.username",carNo);
				prams.put("user.realname", personName);
				prams.put("picNoCarId",personNOpicId);
				prams.put("picDriverCarId",driverPersonPicId);
				prams.put("picDriverClientCarId",driverNopicId);
				if(personTopPicId!=null&&!personTopPicId.trim().equals(""))
				{
					prams.put("picPersonTopId",personTopPicId);
				}else{
					prams.put("picPersonTopId","");
					prams.put("user.headpicid","");
				}
				try{
					if(UploadUtil.isNetworkAvailable(DriverRegisterFragment.this)){

						// Runs on the executor and replies to handler under 200499, the same code
						// as the normal submit.
						new ExecutorServiceSubmit(new Runnable(){
							@Override
							public void run()
							{
								httpClienSubmit.doPost("app/registerAPP!driverRegister.action", prams,
										handler,200499,loginMessage);
							}
						});

					}else
					{
						Toast.makeText(DriverRegisterFragment.this, "请检查网络链接", 0).show();
						return;
					}

				}catch( Exception e)
				{
					e.printStackTrace();
				}
				// Unlike the submit path, this dialog is cancellable by back, though not by an
				// outside touch.
				if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
					mLoadingDialog = ProgressDialog.show(DriverRegisterFragment.this, "", "正在提交,请稍后...",
							true);
				}	
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			// The gallery branch runs after the payment branch and needs RESULT_OK with non-null
			// data.
			if((requestCode==RESULT_PERSONNO_IMAGE||requestCode==RESULT_DRIVER_IMAGE||requestCode==RESULT_CARNO_IMAGE||requestCode==RESULT_PERONTOP_IMAGE)&&resultCode==RESULT_OK&&null!=data)
			{
				Uri selectedImage=data.getData();
				String[] filePathColumn={MediaStore.Images.Media.DATA};
				// Resolves the returned content Uri to a file path by reading the MediaStore DATA
				// column from the first row.
				Cursor cursor=getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
				String picturePath=cursor.getString(columnIndex);
				cursor.close();

				// Each slot stores the path and target view, then uploads on a new thread that
				// posts progress, success with the id, or error codes to handler.
				if(requestCode==RESULT_PERSONNO_IMAGE)
				{
					personCurrentImageview=(ImageView)findViewById(R.id.personNoImageIoc);
					personNoImagePath=picturePath;
					// Runs off the UI thread; the network check and upload happen here and all UI
					// changes are left to handler.
					Runnable uploadImage=new Runnable(){
						@Override
						public void run()
						{
							Message networkMessage= Message.obtain();
							boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
							if(!netIsWork)
							{
								networkMessage.what=MESSAGENOTNETWOREK;
								handler.sendMessage(networkMessage); 
							}else
							{

								Message messageUpload=new Message();
								messageUpload.what=MESSAGECODEUPLAOD;
								handler.sendMessage(messageUpload);
								// file is only used to get the name sent as fileFileName in the
								// upload URL.
								file=new File(personNoImagePath);
								UploadUtil uploadHelper=new UploadUtil();
								String backStr=uploadHelper.uploadFile(personNoImagePath,"app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());

								// Same rule as the 52032x cases: a null reply or "ERROR" is
								// failure, otherwise the reply text is the picture id sent as
								// msg.obj.
								if(backStr==null||backStr.trim().equals("ERROR"))
								{
									Message backErrorMessage=new Message();
									backErrorMessage.what=MESSAGECODERROR;
									handler.sendMessage(backErrorMessage);
								}else
								{
									Message successMessage=new Message();
									successMessage.what=MESSAGECODESUCCESS;
									successMessage.obj=backStr;
									handler.sendMessage(successMessage);
								}
							}

						}};
						Thread threadQeDricer=new Thread(uploadImage);
						threadQeDricer.start();
				}else if(requestCode==RESULT_DRIVER_IMAGE)
				{
					// Vehicle licence slot: progress 10, success 210 with the id, error 510.
					driverCurrentImageview=(ImageView)findViewById(R.id.driverImageIoc);

					/***上传图片****/
					driverNoImagePath=picturePath;
					Runnable uploadImage=new Runnable()
					{

						@Override
						public void run()
						{
							Message errorMessage=new Message();
							boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
							if(!netIsWork)
							{
								errorMessage.what=MESSAGENOTNETWOREK;
								handler.sendMessage(errorMessage);
							}else
							{
								Message messageUpload=new Message();
								messageUpload.what=10;
								handler.sendMessage(messageUpload);
								file=new File(driverNoImagePath);
								UploadUtil uploadHelper=new UploadUtil();
								String backStr=uploadHelper.uploadFile(driverNoImagePath,"app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());

								/***上传成功或是失败***/
								if(backStr==null||backStr.trim().equals("ERROR"))
								{
									errorMessage=Message.obtain();
									errorMessage.what=510;
									handler.sendMessage(errorMessage);
								}else
								{
									Message successMessage=Message.obtain();
									successMessage.what=210;
									successMessage.obj=backStr;
									handler.sendMessage(successMessage);
								}

							}


						}};
						Thread threadDriverUpload=new Thread(uploadImage);
						threadDriverUpload.start();
				}
				else if(requestCode==RESULT_CARNO_IMAGE)
				{

					// Driving licence slot: progress 20, success 220 with the id, error 520.
					driverPersonNOCurrentImageview=(ImageView)findViewById(R.id.carDriverImageIoc);
					carNoImagePath=picturePath;
					Runnable uploadImage=new Runnable(){
						@Override
						public void run()
						{
							Message errorMessage=Message.obtain();
							boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
							if(!netIsWork)
							{
								errorMessage.what=MESSAGENOTNETWOREK;
								handler.sendMessage(errorMessage);
							}else
							{
								Message messageUpload=new Message();
								messageUpload.what=20;
								handler.sendMessage(messageUpload);
								file=new File(carNoImagePath);
								UploadUtil uploadHelper=new UploadUtil();
								String backStr=uploadHelper.uploadFile(carNoImagePath,"app/picActionAPP!upload.action?fileFileName="+file.getName(),((LoginMessageData)getApplicationContext()).getSessionId());

								/***上传成功或是失败***/
								if(backStr==null||backStr.trim().equals("ERROR"))
								{
									errorMessage=Message.obtain();
									errorMessage.what=520;
									handler.sendMessage(errorMessage);
								}else
								{
									Message successMessage=new Message();
									successMessage.what=220;
									successMessage.obj=backStr;
									handler.sendMessage(successMessage);
								}

							}
						}};
						Thread threadMessageDriver=new Thread(uploadImage);
						threadMessageDriver.start();
				}else if(requestCode==RESULT_PERONTOP_IMAGE)
				{
					personTopCurrentImageview=(ImageView)findViewById(R.id.personTopImageIoc);
					personTopImagePath=picturePath;
					Runnable uploadImage=new Runnable(){
						@Override
						public void run()
						{
							Message errorMessage=Message.obtain();
							boolean netIsWork=UploadUtil.isNetworkAvailable(DriverRegisterFragment.this);
							if(!netIsWork)
							{
								errorMessage.what=MESSAGENOTNETWOREK;
								handler.sendMessage(errorMessage);
							}else
							{
								Message messageUpload=new Message();
								messageUpload.what=30;
								handler.sendMessage(messageUpload);
								/***上传图片****/
								try {								
									// The head photo slot posts only progress code 30 and then
									// hands the file to ImageUploadUtil.uploadImage; exceptions
									// are only printed.
									file=new File(personTopImagePath);
									ImageUploadUtil.uploadImage("app/picActionAPP!upload.action", personTopImagePath);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}								
						}};
						Thread threadMeDriver=new Thread(uploadImage);
						threadMeDriver.start();
				}

			}
		}


	}

	/**
	 * Decodes the picture scaled to about 40 pixels wide and shows it in the given view; an empty
	 * path leaves the view unchanged.
	 */
	public void showPhoto(ImageView photoImageView,String picturePath)
	{
		Bitmap bitmap;
		if(!picturePath.equals("")){ 
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// opts.outWidth is filled by this first decode and read just below.
			BitmapFactory.decodeFile(picturePath,opts);
			int degenerweight=40;
			// Sample size is the width divided by 40 and truncated: a 400-pixel-wide file gives
			// 10, so about 40 pixels wide after decoding.
			opts.inSampleSize = (int)(opts.outWidth/(float)(degenerweight));
			// Images narrower than 40 pixels give 0, which is raised to 1 so the second decode
			// keeps full size.
			if(opts.inSampleSize<=0)
			{
				opts.inSampleSize=1;
			}
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picturePath,opts);
			photoImageView.setImageBitmap(bitmap);			
			photoImageView.setMaxHeight(degenerweight); 				

		} 
	} 

}
