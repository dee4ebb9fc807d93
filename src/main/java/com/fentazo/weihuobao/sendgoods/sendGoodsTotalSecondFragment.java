/*
 * Collects the second page of a goods-shipping order: the cargo name, weight, car type, car model,
 * pricing method, an optional photo and a note. It then posts them together with the parameters
 * the host activity supplies. Every network call runs on a worker thread and reports back by
 * sending a numbered message to the single handler field, which updates the views, fills the
 * choice lists, or moves on to the order list. The handler codes pair up as follows: each click
 * starts a thread that posts one specific code, and that code's case in the handler reads the
 * reply. The handler and the click code share the choice lists, the uploaded picture id and the
 * submit flag.
 */
package com.fentazo.weihuobao.sendgoods;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.util.ImageUploadThread;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As its own click listener, the fragment routes clicks on the icons and selection fields through
 * one onClick, which tells them apart by view id.
 */
public class sendGoodsTotalSecondFragment extends Fragment implements View.OnClickListener{
	/**
	 * Root of the inflated layout. onCreateView sets it before install runs, and install, the
	 * image cases and onActivityResult look up their children through it.
	 */
	public View view; 
	private ImageView carTypeImage;
	private ImageView carCatertyImage;
	private ImageView payTypeImage;
	private ImageView goodsPhoImage;
	private ImageView companhyNoImageViewIoc;
	private EditText sendGoodsTotalGoodsName;
	private EditText sendGoodsTotalGoodsWight;
	private EditText sendGoodsTotalCarType;
	private EditText sendGoodsTotalCarCatery;
	private EditText sendGoodsPayType;
	private EditText sendGoodsImageDiscrip;
	private EditText sendGoodsTotalAddContent;
	private Button senGoodsTotalSubmit;
	
	/**
	 * Code of the chosen pricing method, set when a row in the 200332 list is tapped. It is sent
	 * as entireGoodsInfo.biddingpricecode and is still null if no row was ever picked.
	 */
	private String payTypeCode;
	private String payTypeName;
	
	/*****上传照片******/
	private Integer RESULT_COMPANYNO_IMAGE=5;
	/**
	 * Request codes matched in onActivityResult. Only code 5 leads to an upload and a preview.
	 */
	private Integer RESULT_COMPANPERSONTOP_IMAGE=6;
	private File file;
	private String companyNoImageViewPath;
	
	//处理没有网络状态
	private  Integer MESSAGENOTNETWOREK=404;
	//上传状态--正在上传
	private  Integer MESSAGECODEUPLAOD=000;
	//上传错误
	private  Integer MESSAGECODERROR=500;
	//上传成功
	private  Integer MESSAGECODESUCCESS=200;
	//车辆类型编码集合
	List<String> listCode=new ArrayList<String>();
	//车辆类型集合
	List<String> listValue=new ArrayList<String>();
	
	//上传图片编号
	private String companyNoPicId;
	//加载提示框
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Dialog built anew by the 200330 and 200331 replies. It receives the target field plus the
	 * code and name lists.
	 */
	public MyCarTypeDialog detailContentDialog;
	public android.view.WindowManager.LayoutParams lp;
	/**
	 * Holds the names from the latest list reply, in the same order as listValue. Only the 200332
	 * case resets it to null first.
	 */
	public String items[];
	//是否提交
	public Boolean isSubmit=true;
	/**
	 * Application object, cast to LoginMessageData. It supplies the session id for requests and
	 * keeps this handler for image selection.
	 */
	public LoginMessageData loginMessage=null;
	
	
	/**
	 * Handler() binds to the looper of the thread that creates the fragment, so worker threads can
	 * post here and the cases can touch views. The codes are: 404 no network, 0 uploading, 200/500
	 * and 520326 upload results, 520316 chosen image path, 200330 to 200332 list replies, 200200
	 * submit reply, 4045 and 500404 submit failures.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg)
		{
			
				   // Runs before the switch, so any incoming message closes the loading dialog,
				   // including the 0 "uploading" status.
				   if(mLoadingDialog != null && mLoadingDialog.isShowing()){
					   mLoadingDialog.dismiss();
				   }
				   switch(msg.what){
				   case 404:
					   Toast.makeText(getActivity(), "请检查网络连接情况", Toast.LENGTH_SHORT).show();
					   break;
				   // Reached by MESSAGECODEUPLAOD, whose literal 000 is octal zero in Java, so
				   // msg.what is 0.
				   case 0:
					   sendGoodsImageDiscrip.setText("正在上传...");
					   break;
					  
					 // The reply to the form submit, from httpClienSubmit.doPost. The body must be
					 // JSON with a "message" key, and only the exact string SUCCESS counts as
					 // success.
					 case 200200://提交结果
						 try{
								JSONObject jsonObject=new JSONObject(msg.obj.toString());
								// The flag is cleared before parsing, so both the success path and
								// the failure path allow another submit.
								isSubmit=true;
								String message=jsonObject.getString("message");
								if(mLoadingDialog != null && mLoadingDialog.isShowing()){
									mLoadingDialog.dismiss();
								}
								if(message.equals("SUCCESS"))
								{
								
									Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
									//传递参数的缓存
									String goodsDetail=companyNoPicId;
									// On success the picture id and the note are cleared before
									// the host activity finishes and the order list opens.
									companyNoPicId="";
									sendGoodsTotalAddContent.setText("");
						        	Intent intent = new Intent();
						      
						    	    intent.setClass(getActivity(), MyOderActivity.class);
						    		startActivity(intent);
						    	    getActivity().finish();  
								}else{
									// Any reply other than SUCCESS re-enables the button so the
									// user can retry.
									Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
									senGoodsTotalSubmit.setEnabled(true);
									if(mLoadingDialog != null && mLoadingDialog.isShowing()){
										mLoadingDialog.dismiss();
									}
								}
							 }catch(Exception e)
							   {
								  // If the reply is not JSON or lacks "message", the exception
								  // lands here and the button is re-enabled without a toast.
								  isSubmit=true;
								  senGoodsTotalSubmit.setEnabled(true);
								  e.printStackTrace(); 
							   }
						 break;  
				     // 4045 and 500404 re-enable the button. Neither case changes isSubmit.
				     case 4045:
				    	 Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
				    	 senGoodsTotalSubmit.setEnabled(true);
				    	 if(mLoadingDialog != null && mLoadingDialog.isShowing()){
							    	mLoadingDialog.dismiss();
							    }
				    	 break;
				     // Posted by the submit worker when it fails before the request is handed off,
				     // for example when a field tag is null.
				     case 500404:
				    	 Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
				    	 senGoodsTotalSubmit.setEnabled(true);
				    	 if(mLoadingDialog != null && mLoadingDialog.isShowing()){
							    	mLoadingDialog.dismiss();
							    }
				    	 break;
				     // Car-type list reply, posted by the car-type click. It is a JSON array of
				     // objects holding CARTYPECODE and CARTYPENAME.
				     case 200330:
				     {
				    	  if(mLoadingDialog != null && mLoadingDialog.isShowing()){
						    	mLoadingDialog.dismiss();
					    }
				    	  try{
				    		   // listCode and listValue are parallel: index i of each describes
				    		   // the same entry. Both are cleared so a new reply replaces the old
				    		   // entries rather than adding to them.
				    		   listValue.clear();
								listCode.clear();
				    		   String sendCarTypeStr=(String) msg.obj;
								// An empty reply or ERROR leaves both lists empty, and the dialog
								// below still opens with no entries.
								if(sendCarTypeStr.trim().equals("")||sendCarTypeStr.trim().equals("ERROR")){
								}else{
									JSONArray arr=new JSONArray(sendCarTypeStr);
									for(int i=0;i<arr.length();i++)
									{
										JSONObject temp=(JSONObject)arr.get(i);
										listCode.add(temp.getString("CARTYPECODE"));
										listValue.add(temp.getString("CARTYPENAME"));
									}
								}
								// If parsing fails partway, the lists keep the entries read so
								// far, and the dialog shows them.
								if(listValue!=null&&listValue.size()>0)
								{
									items=new String [listValue.size()]; 
									for(int i=0;i<listValue.size();i++)
									{
										items[i]=listValue.get(i); 
									}
								}
				    	   }catch(Exception e){
				    		   e.printStackTrace();
				    	   }
				    	  // The dialog is created even when the reply failed. It receives
				    	  // sendGoodsTotalCarType, the field whose tag the submit later reads as
				    	  // the car type code.
				    	  detailContentDialog=new MyCarTypeDialog(getActivity(), R.style.Transparent,sendGoodsTotalCarType,listCode,listValue,5);
							Window dialogWindow =detailContentDialog.getWindow(); 
							lp = dialogWindow.getAttributes(); 
							// The window is pinned to the left edge and widened to the full
							// display width, so the list spans the screen.
							dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							WindowManager wm = getActivity().getWindowManager(); 
							int width =  wm.getDefaultDisplay().getWidth();  
							int height = wm.getDefaultDisplay().getHeight(); 
							// Only the width is applied. The height is read but not used.
							lp.width =width;
							dialogWindow.setAttributes(lp);
							if(!detailContentDialog.isShowing()){
								  detailContentDialog.show();
							}
				    	   
				    	 break;
				     }
				     case 200331:
				     {
				    	  if(mLoadingDialog != null && mLoadingDialog.isShowing()){
						    	mLoadingDialog.dismiss();
					    }
				    	  try{
				    		   listValue.clear();
								listCode.clear();
				    		   String sendCarTypeStr=(String) msg.obj;
								if(sendCarTypeStr.trim().equals("")||sendCarTypeStr.trim().equals("ERROR")){
								}else{
									JSONArray arr=new JSONArray(sendCarTypeStr);
									for(int i=0;i<arr.length();i++)
									{
										JSONObject temp=(JSONObject)arr.get(i);
										listCode.add(temp.getString("CARMODELCODE"));
										listValue.add(temp.getString("CARMODELNAME"));
									}
								}
								if(listValue!=null&&listValue.size()>0)
								{
									items=new String [listValue.size()]; 
									for(int i=0;i<listValue.size();i++)
									{
										items[i]=listValue.get(i); 
									}
								}
				    	   }catch(Exception e){
				    		   e.printStackTrace();
				    	   }
				    	  detailContentDialog=new MyCarTypeDialog(getActivity(), R.style.Transparent,sendGoodsTotalCarCatery,listCode,listValue,6);
							Window dialogWindow =detailContentDialog.getWindow(); 
							lp = dialogWindow.getAttributes(); 
							dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							WindowManager wm = getActivity().getWindowManager(); 
							int width =  wm.getDefaultDisplay().getWidth();  
							int height = wm.getDefaultDisplay().getHeight(); 
							lp.width =width;
							dialogWindow.setAttributes(lp);
							if(!detailContentDialog.isShowing()){
								  detailContentDialog.show();
							}
				    	   
				    	 break;
				     }
				     case 200332:
				    	 // Cleared first, so an empty or failed pricing reply leaves items null.
				    	 items=null;
				    	 if(mLoadingDialog != null ){
						    	mLoadingDialog.dismiss();
					    }
				    	 try{
				    		   listValue.clear();
								listCode.clear();
				    		   String sendCarTypeStr=(String) msg.obj;
								// BIDDINGPRICECODE/BIDDINGPRICENAME pairs fill the same parallel
								// lists that the tap handler below indexes by position.
								if(sendCarTypeStr.trim().equals("")||sendCarTypeStr.trim().equals("ERROR")){
								}else{
									JSONArray arr=new JSONArray(sendCarTypeStr);
									for(int i=0;i<arr.length();i++)
									{
										JSONObject temp=(JSONObject)arr.get(i);
										listCode.add(temp.getString("BIDDINGPRICECODE"));
										listValue.add(temp.getString("BIDDINGPRICENAME"));
									}
								}
								if(listValue!=null&&listValue.size()>0)
								{
									items=new String [listValue.size()]; 
									for(int i=0;i<listValue.size();i++)
									{
										items[i]=listValue.get(i); 
									}
								}
				    	   }catch(Exception e){
				    		   e.printStackTrace();
				    	   }
				    	   // items is built only when the list is non-empty. After an empty reply
				    	   // it is null, as it is cleared when this reply arrives, and the dialog
				    	   // shows no entries.
				    	   new AlertDialog. Builder(getActivity()).setTitle("请点击选择")
								.setItems(items, new DialogInterface.OnClickListener() {  
					            public void onClick(DialogInterface dialog, int which) {  
					            	
					            	   // The tap position selects from both lists. Both
					            	   // payTypeCode and payTypeName take the code, and the field
					            	   // shows the name.
					            	   payTypeCode=listCode.get(which);
					            		sendGoodsPayType.setText(listValue.get(which));
					            		payTypeName=listCode.get(which);
					            		
					            }
				         }).show();
				    	 break;
				    	 
				     // Failure from the upload started in onActivityResult. Clearing the path
				     // means a later 200 has no image to show.
				     case 500:
				    	 Toast.makeText(getActivity(), "图片上传错误", Toast.LENGTH_SHORT).show();
				    	 sendGoodsImageDiscrip.setText("图片上传错误!");
				    	 companyNoImageViewPath="";
				    	 break;
					// Success from the onActivityResult upload. The reply string becomes the
					// picture id sent as goodsPicid.
					case 200:  //代表上传成功
						sendGoodsImageDiscrip.setText("图片上传成功");
						ShowImage.show(companhyNoImageViewIoc, companyNoImageViewPath, 100, 100);
						companyNoPicId=(String)msg.obj;
						break;
					 // The path of an image chosen in ImageDoActivity. The goodsPhoImage click
					 // stores this handler on the application and passes 520316 as returnCode.
					 case 520316:
						
						try{
							String imagePath=msg.obj.toString();
							ImageView currentImageView =	(ImageView) view.findViewById(R.id.sendGoodsImageIoc);
							companhyNoImageViewIoc=currentImageView;
							companyNoImageViewPath=imagePath;
							// A missing network posts 404 back to this same handler and returns,
							// so no upload starts.
							boolean netIsWork=UploadUtil.isNetworkAvailable(getActivity());
							if(netIsWork==false){
								Message message=Message.obtain();
								message.what=MESSAGENOTNETWOREK;
								handler.sendMessage(message);
								return;
							}
							// Paths shorter than 5 trimmed characters are rejected here, which
							// also keeps the 5-character substring below in range.
							if(companyNoImageViewPath==null||companyNoImageViewPath.toString().equals("")||companyNoImageViewPath.trim().length()<5){
									 Toast.makeText(getActivity(), "请选择上传图片", Toast.LENGTH_SHORT).show();
									 return;
							}
							// Example: for "/sdcard/a.JPG", strno is ".JPG" and is accepted
							// ignoring case. For "/x/b.jpeg", strfiveno is ".jpeg". Any other
							// ending gets the format toast.
							String strno=companyNoImageViewPath.trim().substring(companyNoImageViewPath.trim().length()-4, companyNoImageViewPath.trim().length());
							String strfiveno=companyNoImageViewPath.trim().substring(companyNoImageViewPath.trim().length()-5, companyNoImageViewPath.trim().length());
							if(!(strno.trim().equalsIgnoreCase(".jpg"))&&!(strno.trim().equalsIgnoreCase(".png"))&&!(strfiveno.trim().equalsIgnoreCase(".jpeg"))){
									Toast.makeText(getActivity(), "不支持的图片格式", Toast.LENGTH_SHORT).show();
									return;
							}
							//提示状态  正在上传
							Message message2=new Message();
							message2.what=MESSAGECODEUPLAOD;
							handler.sendMessage(message2);
							// The upload thread gets this handler and 520326, the code whose case
							// below reads its reply.
							ImageUploadThread imageUploadThread=new ImageUploadThread(handler, 520326, companyNoImageViewPath, "app/picActionAPP!upload.action?fileFileName=", ((LoginMessageData)getActivity().getApplicationContext()).getSessionId());
							new Thread(imageUploadThread).start();
							}catch(Exception e){
								e.printStackTrace();
							}
						
						break;
					 // The reply from ImageUploadThread. A null reply or ERROR clears the path,
					 // and anything else is kept as the picture id.
					 case 520326: //图片上传URL返回
							if(msg.obj==null||msg.obj.toString().trim().equals("ERROR"))
							{
								Toast.makeText(getActivity(), "图片上传错误", Toast.LENGTH_SHORT).show();
						    	sendGoodsImageDiscrip.setText("图片上传错误!");
						    	companyNoImageViewPath="";
							}else{
								System.out.println("图片上传成功。。。。。。。。。。。。。。。。。。。。");
								sendGoodsImageDiscrip.setText("图片上传成功");
								ShowImage.show(companhyNoImageViewIoc, companyNoImageViewPath, 100, 100);
								companyNoPicId=(String)msg.obj;
							}
							break;  
			            }
		}
	};
	 /**
	  * Resets the picture id so a new view submits an empty id until an upload succeeds, then
	  * wires the views.
	  */
	 public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
		{
		        // Inflate the layout for this fragment
		view = inflater.inflate(R.layout.sendgoodstotalsecondfragment, container, false);
		// Submit checks this id for being non-empty, so it must not be left null here.
		companyNoPicId="";
		this.install();
		
	    return view;
		}
	/** 
	 * 初始化函数 
	 */  
	 public void install()
	 {
			// Binds the form fields. The car type, car model and pricing fields are clickable and
			// open the choice lists rather than taking typed input.
			sendGoodsTotalGoodsName =(EditText)view.findViewById(R.id.sendGoodsTotalGoodsName);
			sendGoodsTotalGoodsWight=(EditText)view.findViewById(R.id.sendGoodsTotalGoodsWight);
			sendGoodsTotalCarType=(EditText)view.findViewById(R.id.sendGoodsTotalCarType);
			sendGoodsTotalCarType.setOnClickListener(this);
			sendGoodsTotalCarCatery=(EditText)view.findViewById(R.id.sendGoodsTotalCarCatery);
			sendGoodsTotalCarCatery.setOnClickListener(this);
			sendGoodsPayType=(EditText)view.findViewById(R.id.sendGoodsPayType);
			sendGoodsPayType.setOnClickListener(this);
			sendGoodsImageDiscrip=(EditText)view.findViewById(R.id.sendGoodsImageDiscrip);
			sendGoodsTotalAddContent=(EditText)view.findViewById(R.id.sendGoodsTotalAddContent);
			senGoodsTotalSubmit=(Button)view.findViewById(R.id.senGoodsTotalSubmit);
			// The application context must be a LoginMessageData, or this cast throws while the
			// view is being built.
			loginMessage=(LoginMessageData)getActivity().getApplicationContext();
			
			carTypeImage=(ImageView)view.findViewById(R.id.carTypeImage);
			carCatertyImage=(ImageView)view.findViewById(R.id.carCatertyImage);
			payTypeImage=(ImageView)view.findViewById(R.id.payTypeImage);
			goodsPhoImage=(ImageView)view.findViewById(R.id.goodsPhoImage);
			// Each arrow icon shares its text field's branch in onClick, so tapping either opens
			// the same list.
			carTypeImage.setOnClickListener(this);
			carCatertyImage.setOnClickListener(this);
			payTypeImage.setOnClickListener(this);
			goodsPhoImage.setOnClickListener(this);
			senGoodsTotalSubmit.setOnClickListener(this);
	 }
	 @Override
		public void onActivityResult(int requestCode,int resultCode,Intent data)
		{
			// Receives the gallery result. Code 5 uploads and previews the picture. Code 6 only
			// reads the path.
			if(requestCode==RESULT_COMPANYNO_IMAGE||requestCode==RESULT_COMPANPERSONTOP_IMAGE)
			{
				// A cancelled pick or a missing intent returns without touching the current
				// picture.
				if(getActivity().RESULT_OK==resultCode && data!=null) //从相册选取照片
				{
					// The content URI is turned into a file path through the MediaStore DATA
					// column, and the upload below needs that path.
					Uri selectedImage=data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor=getActivity().getContentResolver().query(selectedImage, filePathColumn, null,
							null,null);
					// If the query yields no cursor, no row, or no DATA column, picturePath stays
					// null and the method returns.
					if(cursor==null){
						return;
					}
					String picturePath=null;
					try{
						// The cursor is closed in finally, so it is released even if reading the
						// column throws.
						if(cursor.moveToFirst()){
							int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
							if(columnIndex>=0){
								picturePath=cursor.getString(columnIndex);
							}
						}
					}finally{
						cursor.close();
					}
					if(picturePath==null){
						return;
					}
					//查询图片的显示控件
					if(requestCode==RESULT_COMPANYNO_IMAGE)
					{
						
						ImageView currentImageView = (ImageView) view.findViewById(R.id.sendGoodsImageIoc);
						companhyNoImageViewIoc=currentImageView;
						companyNoImageViewPath=picturePath;
						// The upload runs off the main thread and reports results only through
						// handler messages: 404, then 0, then 500 or 200.
						Runnable uploadImage = new Runnable()
						{
							public void run()
							{
								Message message=new Message();
								boolean netIsWork=UploadUtil.isNetworkAvailable(getActivity());
								if(netIsWork==false){
									message.what=MESSAGENOTNETWOREK;
									handler.sendMessage(message);
								}else{
									//提示状态  正在上传
									Message message2=new Message();
									message2.what=MESSAGECODEUPLAOD;
									handler.sendMessage(message2);
									// The file name is read from companyNoImageViewPath when the
									// thread runs, not when it is created, so a newer pick made
									// before then changes what is sent.
									file=new File(companyNoImageViewPath);
									UploadUtil uploadUtil=new UploadUtil();
									// The file name is appended to the action path as the
									// fileFileName query value. The session id comes from the
									// application object.
									String backStr= uploadUtil.uploadFile(companyNoImageViewPath, "app/picActionAPP!upload.action?fileFileName="+file.getName(), ((LoginMessageData)getActivity().getApplicationContext()).getSessionId());
									// A null reply or ERROR posts 500. Anything else is posted
									// with code 200 as the new picture id.
									if(backStr==null||backStr.trim().equals("ERROR")){
										Message message3=new Message();
										message3.what=MESSAGECODERROR;
										handler.sendMessage(message3);
									}else{
										Message message4=new Message();
										message4.what=MESSAGECODESUCCESS;
										message4.obj=backStr;
										handler.sendMessage(message4);
									}		
								}
						
							}
						};
						Thread uploadImageThread = new Thread(uploadImage);
						uploadImageThread.start(); 
						// The preview is drawn at once on the main thread, while the upload is
						// still running.
						ShowImage.show(currentImageView, picturePath, 100, 100);
					}
				}
			}
		}
		//图片展示
	    public void showPhoto(ImageView photoImageView,String picturePath)
		{
			// picturePath must be non-null, and an empty path skips the preview.
			if(!picturePath.equals(""))
			{
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inJustDecodeBounds=false;
				// This first decode reads the full bitmap just to get its size in
				// options.outWidth.
				BitmapFactory.decodeFile(picturePath,options);
				// Example: a 1000-pixel-wide image gives 1000/40 = 25. A width under 40 gives 0,
				// which the next check raises to 1.
				options.inSampleSize=(int)(options.outWidth/40f);
				if(options.inSampleSize<=0)
				{
					options.inSampleSize=1;
				}
				options.inJustDecodeBounds=false;
				Bitmap bitmap1=BitmapFactory.decodeFile(picturePath,options);
				photoImageView.setImageBitmap(bitmap1);
				photoImageView.setMaxHeight(40);
			}
		}
	/**
	 * Each branch first calls Tools.isFastDoubleClick and returns when it reports a repeat, so a
	 * double tap starts only one request or screen.
	 */
	public void onClick(View view) {
		if(view.getId()==R.id.carTypeImage||view.getId()==R.id.sendGoodsTotalCarType)
		{
			if (Tools.isFastDoubleClick()) {
			    return;
			} 
			 Runnable runb = new Runnable(){ 
				 				        @Override 
				 				        public void run() { 
				 				        	 try{
				 				        	 	Map<String,String> hashmap=new HashMap<String,String>();
				 				        	 	hashmap.put("sub", "sub");
				 				        	 	// The "sub" entry is a fixed parameter; the list
				 				        	 	// type is chosen only by the action path. On an
				 				        	 	// exception a 404 is posted instead.
				 				        	 	String backStr=SubmitData.submitDataByDoPost(hashmap,"app/LoadDeliverGoodsPageActionAPP!getCarType.action", ((LoginMessageData)getActivity().getApplicationContext()).getSessionId());
				 				        	 	// A null reply makes new String throw. The catch
				 				        	 	// then posts 404 instead of 200330.
				 				        	 	Log.e("error", new String(backStr));
					 				        	 Message message=new Message();
								     		     // 200330 is the handler case that parses car types
								     		     // and opens the dialog bound to
								     		     // sendGoodsTotalCarType.
								     		     message.what=200330;
								     		     message.obj=backStr;
								                 handler.sendMessage(message);
				 				        	 }catch(Exception e){
				 				        		 Message message=new Message();
				 				        		 message.what=MESSAGENOTNETWOREK;
				 				        		 handler.sendMessage(message);
				 				        		 
				 				        	 }
				 				        } 
				 				};
				 				Thread carTypeThread = new Thread(runb);
				 				carTypeThread.start();
				 		// The loading dialog is shown after the thread starts. It is only replaced
				 		// when none is showing, and the handler dismisses it on the next message.
				 		if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
				    			mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载,请稍后...",  true);
				    			mLoadingDialog.setCancelable(true);
				    			mLoadingDialog.setCanceledOnTouchOutside(false);
				    	    }
		  
		}
		if(view.getId()==R.id.carCatertyImage||view.getId()==R.id.sendGoodsTotalCarCatery)
		{
			if (Tools.isFastDoubleClick()) {
			    return;
			} 
			 // Same flow as the car-type branch, but it calls getCarModel and posts 200331. The
			 // reply fills the dialog bound to sendGoodsTotalCarCatery.
			 Runnable runCarType = new Runnable(){ 
				 				        @Override 
				 				        public void run() { 
				 				        	 try{
				 				        	 	Map<String,String> hashmap=new HashMap<String,String>();
				 				        	 	hashmap.put("sub", "sub");
				 				        	 	String backStr=SubmitData.submitDataByDoPost(hashmap,"app/LoadDeliverGoodsPageActionAPP!getCarModel.action", ((LoginMessageData)getActivity().getApplicationContext()).getSessionId());
				 				        	 	Log.e("error", new String(backStr));
					 				        	 Message message=new Message();
								     		     message.what=200331;
								     		     message.obj=backStr;
								                 handler.sendMessage(message);
				 				        	 }catch(Exception e){
				 				        		 Message message=new Message();
				 				        		 message.what=MESSAGENOTNETWOREK;
				 				        		 handler.sendMessage(message);
				 				        		 
				 				        	 }
				 				        } 
				 				};
				 				Thread threadCarde = new Thread(runCarType);
				 				threadCarde.start();
				 		if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
				    			mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载,请稍后...",  true);
				    			mLoadingDialog.setCancelable(true);
				    			mLoadingDialog.setCanceledOnTouchOutside(false);
				    	    }
		}
		if(view.getId()==R.id.payTypeImage||view.getId()==R.id.sendGoodsPayType)
		{
			if (Tools.isFastDoubleClick()) {
			    return;
			} 
			// In this branch the loading dialog is shown before the worker starts.
			if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
    			mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载,请稍后...",  true);
    			mLoadingDialog.setCancelable(true);
    			mLoadingDialog.setCanceledOnTouchOutside(false);
    	    }
			 Runnable runPayType = new Runnable(){ 
				 				        @Override 
				 				        public void run() { 
				 				        	 try{
				 				        	 	Map<String,String> hashmap=new HashMap<String,String>();
				 				        	 	hashmap.put("sub", "sub");
				 				        	 	// The pricing methods come from getPriceWays and
				 				        	 	// arrive as code 200332, which builds the plain
				 				        	 	// AlertDialog list.
				 				        	 	String backStr=SubmitData.submitDataByDoPost(hashmap,"app/LoadDeliverGoodsPageActionAPP!getPriceWays.action", ((LoginMessageData)getActivity().getApplicationContext()).getSessionId());
				 				        	 	Log.e("error", new String(backStr));
					 				        	 Message message=new Message();
								     		     message.what=200332;
								     		     message.obj=backStr;
								                 handler.sendMessage(message);
				 				        	 }catch(Exception e){
				 				        		 Message message=new Message();
				 				        		 message.what=MESSAGENOTNETWOREK;
				 				        		 handler.sendMessage(message);
				 				        		 
				 				        	 }
				 				        } 
				 				};
				 				Thread threadPayiu = new Thread(runPayType);
				 				threadPayiu.start();
		}
		if(view.getId()==R.id.goodsPhoImage)
		{
			if (Tools.isFastDoubleClick()) {
			    return;
			} 
			// The handler is stored on the application object before ImageDoActivity opens, so
			// that screen can post to this fragment.
			loginMessage.setImageUpdateHandler(handler);
			Intent intent = new Intent(); 
    		intent.setClass(getActivity(), ImageDoActivity.class);  
    		// 520316 is the code handled above as the chosen image path.
    		intent.putExtra("returnCode", 520316); 
    		getActivity().startActivity(intent); 
		}
		// isSubmit is cleared on the worker just before the POST is queued and set again by the
		// 200200 case. This blocks a second submit while one is pending.
		if(view.getId()==R.id.senGoodsTotalSubmit)
		{
			if(!isSubmit){
				return;
			}
			if (Tools.isFastDoubleClick()) {
			    return;
			} 
			// The checks run in order and stop at the first failure: name, weight present, weight
			// numeric, weight above zero, at most 5 characters, car model, car type, pricing
			// method.
			if(sendGoodsTotalGoodsName.getText().toString().trim().equals(""))
			{
				sendGoodsTotalGoodsName.requestFocus();
				Toast.makeText(getActivity(), "请输入货物名称!" , Toast.LENGTH_SHORT).show();
			}else if(sendGoodsTotalGoodsWight.getText().toString().trim().equals("")){
				Toast.makeText(getActivity(), "请输入货物重量!" , Toast.LENGTH_SHORT).show();
				sendGoodsTotalGoodsWight.requestFocus();
			}else{
				try{
				   // Parsing the weight only checks that it is numeric. The value is discarded,
				   // and an exception here shows the "enter a valid weight" toast.
				   new Double(sendGoodsTotalGoodsWight.getText().toString().trim()); 
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(getActivity(), "请输入正确的重量" , Toast.LENGTH_SHORT).show();
					return;
				}
				// Example: "0" or "-2" parses but is rejected as not above zero. "123456" passes
				// this check and fails the next one.
				if(!sendGoodsTotalGoodsWight.getText().toString().trim().equals("")&&new Double(sendGoodsTotalGoodsWight.getText().toString().trim())<=0){
					Toast.makeText(getActivity(), "重量必须大于零!" , Toast.LENGTH_SHORT).show();
					sendGoodsTotalGoodsWight.requestFocus();
				}else if(sendGoodsTotalGoodsWight.getText().toString().trim().length()>5){
					Toast.makeText(getActivity(), "重量必须小于5位的数字" , Toast.LENGTH_SHORT).show();
					sendGoodsTotalGoodsWight.requestFocus();
				}
				else if(sendGoodsTotalCarCatery.getText().toString().trim().equals(""))
				{
					Toast.makeText(getActivity(), "请选择车型" , Toast.LENGTH_SHORT).show();
				}else if(sendGoodsTotalCarType.getText().toString().trim().equals(""))
				{
					Toast.makeText(getActivity(), "请选择车种" , Toast.LENGTH_SHORT).show();
				}else if(sendGoodsPayType.getText().toString().trim().equals(""))
				{
					Toast.makeText(getActivity(), "请选择付款方式" , Toast.LENGTH_SHORT).show();
				}else{
					// The button stays disabled until the submit reply or a failure message
					// re-enables it.
					senGoodsTotalSubmit.setEnabled(false);
					mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在提交数据,请稍后...", true);
							 mLoadingDialog.setCanceledOnTouchOutside(false);
					Runnable runnable =new Runnable(){
						@Override
						public void run() {
							try{
								// The host must be a SendGoodsActivity. This page's fields are
								// added into the map it returns from getParaMapone.
								SendGoodsActivity sendGoodAcitivity=(SendGoodsActivity)getActivity();
								Map<String,String> paramMap=sendGoodAcitivity.getParaMapone();
								paramMap.put("entireGoodsInfo.goodstypedes",sendGoodsTotalGoodsName.getText().toString().trim());
								paramMap.put("weight",sendGoodsTotalGoodsWight.getText().toString().trim());
								// Car type and car model are sent from the fields' tags, not their
								// text. A null tag throws here, and the catch posts 500404.
								paramMap.put("entireGoodsInfo.cartypecode",sendGoodsTotalCarType.getTag().toString());
								paramMap.put("entireGoodsInfo.carmodelcode", sendGoodsTotalCarCatery.getTag().toString());
								paramMap.put("entireGoodsInfo.biddingpricecode", payTypeCode);
								// With no uploaded picture, both goodsPicid and
								// entireGoodsInfo.goodspicid go out empty. With one, only
								// goodsPicid is set.
								if(companyNoPicId!=null&&!companyNoPicId.trim().equals("")){
									paramMap.put("goodsPicid",companyNoPicId);
								}else{
									paramMap.put("goodsPicid", "");
									paramMap.put("entireGoodsInfo.goodspicid", "");
								}
								// The note is sent untrimmed when present and as an empty string
								// otherwise.
								if(!sendGoodsTotalAddContent.getText().toString().trim().equals(""))
								{
									paramMap.put("entireGoodsInfo.commentInfo", sendGoodsTotalAddContent.getText().toString());
								}else{
									paramMap.put("entireGoodsInfo.commentInfo", "");
								}
								for(Map.Entry<String, String> entry : paramMap.entrySet()){
									Log.e(entry.getKey(), "--->"+entry.getValue());
								}
								// The flag is cleared only once all parameters are built, so a
								// failure above leaves submitting possible.
								isSubmit=false;
								// The POST runs in the runnable handed to ExecutorServiceSubmit.
								// httpClienSubmit.doPost gets this handler and 200200, the code
								// whose case reads the reply.
								new ExecutorServiceSubmit(new Runnable(){
         	            		     public void run(){
         	            		  
         	            		       httpClienSubmit.doPost("app/DeliverEntireGoodsActionAPP!addDeliverEntireGoods.action",paramMap,handler,200200,loginMessage);
         	            		     }
         	            		});
								 
							}catch(Exception e){
								// A failure while building the parameters is reported as 500404,
								// which re-enables the button and shows the retry toast.
								e.printStackTrace();
								Message message=new Message();
					    		message.what=500404;
					            handler.sendMessage(message);
							}
						}
					};
					Thread  submitThreadyu = new Thread(runnable);
					submitThreadyu.start();
				}
			}
		}
	}
}
