/*
 * Runs a part-load shipping form: the user enters goods name, weight or volume, car type, car
 * model, payment method, pickup and delivery choices, an optional photo and remarks, then the
 * order is posted to the server. Clicks in onClick start worker threads that call the server and
 * report back through Message objects whose what code selects a case in the handler created with
 * the fragment. The handler parses the JSON replies into the shared listCode/listValue pair, opens
 * the pickers, tracks the photo upload and reacts to the submit result. companyNoPicId carries the
 * uploaded picture id into the submit. isSubmit and the submit button's enabled state together
 * block a second submit until a reply arrives.
 */
package com.fentazo.weihuobao.sendgoods;

import android.app.Activity;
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
import android.widget.CheckBox;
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
 * 零单发货
 */
public class SendGoodsScattereFragment extends Fragment implements View.OnClickListener 
{
    /**
     * Root of the inflated layout; install, the 520316 handler case and onActivityResult all look
     * up child views through it, so it must be set before any of them run.
     */
    public View view;
	// 货物名称
	private EditText sendGoodsScatterGoodsName;
	// 货物重量
	private EditText sendGoodsScatterGoodsWight;
	// 货物体积
	private EditText sendGoodsScatterGoodsVital;
	// 车型
	private EditText sendGoodsScatterCarType;
	//车型查询dialog
	public MyCarTypeDialog detailContentDialog;
	//车种查询dialog
	public MyCarTypeDialog detailContentDialog2;
	
	/**
	 * Display names copied from listValue by each picker reply; of the three picker replies, only
	 * the payment-method case passes it to a dialog.
	 */
	public String[] items;
	// 车种
	private EditText sendGoodsScatterCarCatery;
	//付款方式
	private EditText sendGoodsScatterPayType;
	// 货物图片描述
	private EditText sendGoodsScatterImageDiscrip;
	// 其他信息
	private EditText sendGoodsScatterAddContent;
	//零单提交
	private Button senGoodsScatterSubmit;
	
	//车型图片
	private ImageView ScattercarTypeImage;
	//车种图片
	private ImageView ScattercarCatertyImage;
	//付款方式图片
	private ImageView ScatterpayTypeImage;
	//货物照片
	private ImageView ScattergoodsPhoImage;
	
	//是否提货
	private CheckBox ScatterCheckArrivalY;
	private CheckBox ScatterCheckArrivalN;
	//是否送货
	private CheckBox ScatterSendGoodsY;
	private CheckBox ScatterSendGoodsN;
	
	/**
	 * Attributes of whichever picker dialog window was sized last; its width is overwritten with
	 * the full display width before being applied back.
	 */
	public WindowManager.LayoutParams lp;
	
	/**
	 * Index-aligned pair shared by all three pickers: listCode.get(i) is the server code for the
	 * name at listValue.get(i). Each picker reply clears both and refills them, so they always
	 * hold the most recent list that was loaded.
	 */
	List<String> listCode =new ArrayList<String>();
	List<String> listValue =new ArrayList<String>();
	
	/**
	 * Set on the upload thread only, to take the picked file's name for the upload URL.
	 */
	private File file ;
	/**
	 * Server id of the uploaded goods photo; empty means no photo and makes submit send empty
	 * picture keys. It is set by handler cases 200 and 520326 and cleared after a successful
	 * submit.
	 */
	private String companyNoPicId;
	
	/**
	 * Request codes accepted by onActivityResult; both resolve the picked image path, but only
	 * code 5 uploads it.
	 */
	private Integer RESULT_COMPANYNO_IMAGE=5;
	private Integer RESULT_COMPANPERSONTOP_IMAGE=6;
	//车种名称
	private String carModelName;
	//付款代码
	private String payTypeCode;
	//付款名称
	private String payTypeName;
	
	/**
	 * These values must match the literal case labels in the handler: 404 network error, 0 upload
	 * started, 500 upload failed, 200 upload succeeded.
	 */
	private Integer MESSAGENOTNETWOREK = 404;
	private Integer MESSAGECODEUPLAOD = 0;
	private Integer MESSAGECODERROR = 500;
	private Integer MESSAGECODESUCCESS = 200;
	
	/**
	 * One progress dialog shared by the loaders and the submit; the loaders create a new one only
	 * when none is currently showing.
	 */
	private ProgressDialog mLoadingDialog=null;
	/**
	 * The Application object, which supplies the session id for every request and carries the
	 * handler to the image screen.
	 */
	public LoginMessageData loginMessage=null;
	
	/**
	 * True when a submit click is allowed; cleared on the submit worker thread and set again by
	 * the 200200, 4045 and 500404 handler cases.
	 */
	public Boolean isSubmit=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.sendgoodsscaterfragment, container, false);
		// A recreated view starts with no uploaded photo, so a stale id is not sent.
		companyNoPicId="";
		// install calls findViewById on view, so it has to run after view is assigned.
		install();
		return view;
	}
	// 初始化页面
	public void install() {
		//初始化控件
		sendGoodsScatterGoodsName = (EditText) view.findViewById(R.id.sendGoodsScatterGoodsName);
		sendGoodsScatterGoodsWight = (EditText) view.findViewById(R.id.sendGoodsScatterGoodsWight);
		sendGoodsScatterGoodsVital = (EditText) view.findViewById(R.id.sendGoodsScatterGoodsVival);
		sendGoodsScatterCarType = (EditText) view.findViewById(R.id.sendGoodsScatterCarType);
		       //事件
		sendGoodsScatterCarType .setOnClickListener(this);
		
		
		sendGoodsScatterCarCatery = (EditText) view.findViewById(R.id.sendGoodsScatterCarCatery);
		//事件
		sendGoodsScatterCarCatery.setOnClickListener(this);
		
		sendGoodsScatterPayType = (EditText) view.findViewById(R.id.sendGoodsScatterPayType);
		     //事件
		sendGoodsScatterPayType.setOnClickListener(this);
		
		sendGoodsScatterImageDiscrip = (EditText) view.findViewById(R.id.sendGoodsScatterImageDiscrip);
		
		sendGoodsScatterAddContent = (EditText) view.findViewById(R.id.sendGoodsScatterAddContent);
		
		senGoodsScatterSubmit =(Button)view.findViewById(R.id.senGoodsScatterSubmit);
		
		ScatterCheckArrivalY=(CheckBox)view.findViewById(R.id.ScatterCheckArrivalY);
		ScatterCheckArrivalN=(CheckBox)view.findViewById(R.id.ScatterCheckArrivalN);
		
		// The cast requires the app's Application class to be LoginMessageData; any other class
		// throws ClassCastException here.
		loginMessage =((LoginMessageData) getActivity().getApplicationContext());
		
		
		//是否提货
		ScatterCheckArrivalY.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Makes the Y/N pair act like radio buttons: with N checked, tapping Y leaves Y
				// checked and N cleared. If N was not checked the tap only toggles Y, so tapping a
				// checked Y clears it and leaves neither checked, which submit validation then
				// rejects.
				if(ScatterCheckArrivalN.isChecked())
				{
					ScatterCheckArrivalY.setChecked(true);
					ScatterCheckArrivalN.setChecked(false);
				}
			}
		});
		
		ScatterCheckArrivalN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Mirror of the Y handler: with Y checked, tapping N forces N on and Y off.
				if(ScatterCheckArrivalY.isChecked())
				{
					ScatterCheckArrivalN.setChecked(true);
					ScatterCheckArrivalY.setChecked(false);
				}
			}
		});
		
		//是否送货
		ScatterSendGoodsY=(CheckBox)view.findViewById(R.id.ScatterSendGoodsY);
		ScatterSendGoodsN=(CheckBox)view.findViewById(R.id.ScatterSendGoodsN);
		// Same exclusive pairing for the delivery choice.
		ScatterSendGoodsY.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(ScatterSendGoodsN.isChecked())
				{
					ScatterSendGoodsY.setChecked(true);
					ScatterSendGoodsN.setChecked(false);
				}
			}
		});
		
		ScatterSendGoodsN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(ScatterSendGoodsY.isChecked())
				{
					ScatterSendGoodsN.setChecked(true);
					ScatterSendGoodsY.setChecked(false);
				}
			}
		});
		
		
		
		
		
		
		
		//图片事件
		ScattercarTypeImage=(ImageView)view.findViewById(R.id.ScattercarTypeImage);//车型
		ScattercarCatertyImage=(ImageView)view.findViewById(R.id.ScattercarCatertyImage);//车种
		ScatterpayTypeImage=(ImageView)view.findViewById(R.id.ScatterpayTypeImage);//付款方式
		ScattergoodsPhoImage=(ImageView)view.findViewById(R.id.ScattergoodsPhoImage);//货物图片
		// The icons and the matching text fields share one listener, so either one opens the same
		// picker in onClick.
		ScattercarTypeImage.setOnClickListener(this);
		ScattercarCatertyImage.setOnClickListener(this);
		ScatterpayTypeImage.setOnClickListener(this);
		ScattergoodsPhoImage.setOnClickListener(this);
		//提交
		senGoodsScatterSubmit.setOnClickListener(this);
		
		//默认为不限车种，不限车型
		sendGoodsScatterCarCatery.setText("不限");
		// The tag holds the code that submit sends and the text holds the label shown; both
		// pickers start preset to 不限, with tags CM001 for the model field and CT001 for the type
		// field, so the user may submit without opening them.
		sendGoodsScatterCarCatery.setTag("CM001");
		sendGoodsScatterCarType.setText("不限");
		sendGoodsScatterCarType.setTag("CT001");
	}
	
	
	/**
	 * Each branch is a separate if tested against the clicked id, so exactly one matches for a
	 * given view; picker branches only start a background load, and the result is handled later in
	 * the handler.
	 */
	@Override
	public void onClick(View view) {
		//点击车型
		if(view.getId()==R.id.ScattercarTypeImage||view.getId()==R.id.sendGoodsScatterCarType)
		{
			// Reuses a dialog that is already showing, so rapid taps do not stack several progress
			// dialogs.
			if(mLoadingDialog==null||(!mLoadingDialog.isShowing()))
			{
				// Indeterminate spinner; back can cancel it, but touches outside cannot.
				mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			
			// Loads car types off the main thread and hands the raw reply string to the handler
			// under code 200330.
			Runnable runb1 =new Runnable()
			{
				public void run()
				{
					try{
						 Map<String, String> hashmap = new HashMap<String, String>();
						 hashmap.put("sub", "sub");
						 String backStr= SubmitData.submitDataByDoPost(hashmap,
				     			 "app/LoadDeliverGoodsPageActionAPP!getCarType.action",
				     			 ((LoginMessageData) getActivity().getApplicationContext()).getSessionId());
						 
						 // Writes the whole reply to the log at error level for inspection.
						 Log.e("error", new String(backStr));
						 Message messagecarType=new Message();
						 messagecarType.what=200330;
//						 返回
						 messagecarType.obj=backStr;
						 handler.sendMessage(messagecarType);
					}catch(Exception e)
					{
						e.printStackTrace();
						// Any failure, including a network exception, becomes code 404, which
						// closes the spinner and shows the network toast.
						Message errorMessage=Message.obtain();
						errorMessage.what=MESSAGENOTNETWOREK;
						handler.sendMessage(errorMessage);
					}
				}
			};
			Thread carTypeThread=new Thread(runb1);
			carTypeThread.start();
		}
		// Car models are loaded through the runb helper and answered with code 200331.
		if(view.getId()==R.id.ScattercarCatertyImage||view.getId()==R.id.sendGoodsScatterCarCatery)
		{
			if(mLoadingDialog==null||(!mLoadingDialog.isShowing()))
			{
				mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			
			// This try covers only building and starting the thread; request errors are caught
			// inside runb.run.
			try
			{
				Map<String, String> hashmap=new HashMap<String, String>();
				// runb adds sub=sub as well, so this request carries both the subz and sub keys.
				hashmap.put("subz", "subz");
				runb carModelRunb=new runb("app/LoadDeliverGoodsPageActionAPP!getCarModel.action",hashmap,200331,handler);
				Thread carModelThread=new Thread(carModelRunb);
				carModelThread.start();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		//付款方式
		if(view.getId()==R.id.ScatterpayTypeImage||view.getId()==R.id.sendGoodsScatterPayType)
		{
		     // The double-click guard runs before the spinner is shown, so a rejected tap changes
		     // nothing on screen.
		     if(Tools.isFastDoubleClick())
		     {
		    	 return;
		     }
			if(mLoadingDialog==null||(!mLoadingDialog.isShowing()))
			{
				mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			
			// Loads payment methods and answers with code 200332, which builds a plain list
			// dialog.
			Runnable runPayType = new Runnable()
			{
				@Override
				public void run() {
					try{
						   Map<String, String> hashmap = new HashMap<String, String>();
						   hashmap.put("sub", "sub");
						   String backStr= SubmitData.submitDataByDoPost(hashmap,
						     "app/LoadDeliverGoodsPageActionAPP!getPriceWays.action",
						     ((LoginMessageData) getActivity().getApplicationContext()).getSessionId());
						   Log.e("error", new String(backStr));
						  Message message=new Message();
						  message.what=200332;
						  message.obj=backStr;
						  handler.sendMessage(message);
					     }catch(Exception e)
					     {
					    	 e.printStackTrace();
					    	 Message errorMessage=Message.obtain();
					    	 errorMessage.what=MESSAGENOTNETWOREK;
					    	 handler.sendMessage(errorMessage);
					     }
				}
			};
			Thread threadPayCI=new Thread(runPayType);
			threadPayCI.start();
		}
		//货物照片上传
		if(view.getId()==R.id.ScattergoodsPhoImage)
		{
			if(Tools.isFastDoubleClick())
     		{
     			return;
     		}
			// The handler is stored on the Application object before the image screen starts;
			// 520316 in the extra is the what code of the handler case that validates and uploads
			// a chosen path.
			loginMessage.setImageUpdateHandler(handler);
			   Intent intent = new Intent();
		       intent.setClass(getActivity(), ImageDoActivity.class);
		       intent.putExtra("returnCode", 520316);
		       // Started with startActivity, not startActivityForResult, so this path never
		       // reaches onActivityResult.
		       getActivity().startActivity(intent);
		}
		//提交
		if(view.getId()==R.id.senGoodsScatterSubmit&&isSubmit)
		{
			//验证
			if(sendGoodsScatterGoodsName.getText().toString().trim().equals(""))
			{
				// Checks run in a fixed order and stop at the first failure: name, weight or
				// volume present, length, numeric, positive, pickup, delivery, type, model,
				// payment.
				Toast.makeText(getActivity(), "请输入货物名称!", Toast.LENGTH_SHORT).show();
				sendGoodsScatterGoodsName.requestFocus();
			}else if(sendGoodsScatterGoodsWight.getText().toString().trim().equals("")&&sendGoodsScatterGoodsVital.getText().toString().trim().equals(""))
			{
				// Only one of weight and volume is required; this fires only when both are blank.
				Toast.makeText(getActivity(), "请输入重量或体积！", Toast.LENGTH_SHORT).show();
				sendGoodsScatterGoodsWight.requestFocus();
			}else if(sendGoodsScatterGoodsWight.getText().toString().trim().length()>5||sendGoodsScatterGoodsVital.getText().toString().trim().length()>5)
			{
				// Length is counted on the trimmed text including any decimal point, so 99999
				// passes while 12.345 (six characters) is rejected.
				Toast.makeText(getActivity(), "请输入小于5位的数字", Toast.LENGTH_SHORT).show();
			}
			else
			{
				//验证表单，重量与体积可只填其一
				if(!sendGoodsScatterGoodsWight.getText().toString().trim().equals(""))
				{
					try{
						// Parsed only to check it is numeric; a NumberFormatException is caught, a
						// toast is shown and submit stops.
						new java.lang.Double(sendGoodsScatterGoodsWight.getText().toString().trim());
					}catch(Exception e)
					{
						e.printStackTrace();
						Toast.makeText(getActivity(), "请输入正确的重量", Toast.LENGTH_SHORT).show();
						return ;
					}
				}
				if(sendGoodsScatterGoodsWight.getText().toString().trim().equals(""))
				{
					
				}else
				{
					// Reached only for non-blank text that already parsed, so zero or a negative
					// such as -1 is rejected here.
					if(new java.lang.Double(sendGoodsScatterGoodsWight.getText().toString().trim())<=0)
					{
						Toast.makeText(getActivity(), "重量必须大于0！", Toast.LENGTH_SHORT).show();
						sendGoodsScatterGoodsWight.requestFocus();
						return ;
					}
				}
												
				
				// Same numeric check for volume, skipped when volume is blank.
				if(!sendGoodsScatterGoodsVital.getText().toString().trim().equals(""))
				{
					try{
						new java.lang.Double(sendGoodsScatterGoodsVital.getText().toString().trim());
					}catch(Exception e)
					{
						e.printStackTrace();
						Toast.makeText(getActivity(), "请输入正确的体积", Toast.LENGTH_SHORT).show();
						return ;
					}
				}
			
				
				if(sendGoodsScatterGoodsVital.getText().toString().trim().equals(""))
				{
					
				}else
				{
				
					// Volume must also be above zero when given.
					if((new java.lang.Double(sendGoodsScatterGoodsVital.getText().toString().trim()))<=0)
					{
						Toast.makeText(getActivity(), "体积必须大于0！", Toast.LENGTH_SHORT).show();
						sendGoodsScatterGoodsVital.requestFocus();
						return ;
					}
				}
				
					
				
				// Because the Y/N handlers can leave both boxes unchecked, the form requires an
				// explicit choice here.
				if(!ScatterCheckArrivalY.isChecked()&&!ScatterCheckArrivalN.isChecked())
				{
					Toast.makeText(getActivity(), "请选择是否提货!", Toast.LENGTH_SHORT).show();
					
				}else
				{
					// The type and model checks test the text fields; since install presets both
					// texts, these fail only if the text has been cleared.
					if(!ScatterSendGoodsY.isChecked()&& !ScatterSendGoodsN.isChecked())
					{
						Toast.makeText(getActivity(), "请选择是否送货!", Toast.LENGTH_SHORT).show();
					}else if(sendGoodsScatterCarType.getText().toString().trim().equals(""))
					{
						Toast.makeText(getActivity(), "请选择车种", Toast.LENGTH_SHORT).show();
						
					}else if(sendGoodsScatterCarCatery.getText().toString().trim().equals(""))
					{
						Toast.makeText(getActivity(), "请选择车型", Toast.LENGTH_SHORT).show();
					}
					else if(sendGoodsScatterPayType.getText().toString().trim().equals(""))
					{
						// Payment has no default, so a first submit always stops here until a
						// method is picked.
						Toast.makeText(getActivity(), "请选择付款方式", Toast.LENGTH_SHORT).show();
					}else
					{
						// The button stays disabled until a failure code (200200 without SUCCESS
						// or unparsable, 4045 or 500404) enables it again. On success the activity finishes
						// instead.
						senGoodsScatterSubmit.setEnabled(false);
						
						// A new progress dialog is shown for the submit regardless of any earlier
						// one.
						mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在提交数据,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
						
						// Builds the request off the main thread, then hands the post itself to
						// ExecutorServiceSubmit.
						Runnable runnable=new Runnable(){

							@Override
							public void run() {
                                // The cast requires the host activity to be SendGoodsActivity; any
                                // exception in this block, including a ClassCastException here, is
                                // reported as 500404.
                                try{
						            // 在这里执行长耗时方法
                                	SendGoodsActivity sendGoodAcitivity = (SendGoodsActivity) getActivity();
        						    //获取门到门的表单数据
        						    Map<String, String> paramMap = sendGoodAcitivity.getParaMapone();
        						    // Declared final because the inner Runnable that posts it
        						    // reads this map.
        						    final Map<String, String> newparamMap=new HashMap<String, String>();
        						    //重新赋值
        						    for (Map.Entry<String, String> entry : paramMap.entrySet()) 
        						    {   if(entry.getKey().equals("entireGoodsInfo.setoffProvince"))
        						    	{
        						    		// Copies the nine route and time fields from the
        						    		// activity's entireGoodsInfo.* keys to partGoodsInfo.*
        						    		// keys, e.g. entireGoodsInfo.setoffCity becomes
        						    		// partGoodsInfo.setoffCity; any other key is dropped.
        						    		newparamMap.put("partGoodsInfo.setoffProvince", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.setoffCity"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.setoffCity", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.setoffCounty"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.setoffCounty", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.setoffSTREET"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.setoffSTREET", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.destinationProvince"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.destinationProvince", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.destinationCity"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.destinationCity", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.destinationCounty"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.destinationCounty", entry.getValue());
        						    	}
        						    	else if(entry.getKey().equals("entireGoodsInfo.destinationSTREET"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.destinationSTREET", entry.getValue());
        						    	}else if(entry.getKey().equals("entireGoodsInfo.shipmentTime"))
        						    	{
        						    		newparamMap.put("partGoodsInfo.shipmentTime", entry.getValue());
        						    	}
        						    }
        						    
//        						    货物种类 
        						    newparamMap.put("partGoodsInfo.goodstypedes", sendGoodsScatterGoodsName.getText().toString().trim());
        						    
//        						    重量
        						    if(sendGoodsScatterGoodsWight.getText()!=null&&!sendGoodsScatterGoodsWight.getText().toString().equals(""))
        						    {
        						    	// A filled weight goes under the plain key weight; a blank
        						    	// one sends both weight and partGoodsInfo.weight as empty.
        						    	// Whitespace-only text passes the untrimmed check and is
        						    	// sent as an empty trimmed weight.
        						    	newparamMap.put("weight",sendGoodsScatterGoodsWight.getText().toString().trim());
        						    }else
        						    {
        						    	newparamMap.put("partGoodsInfo.weight", "");
        						    	newparamMap.put("weight", "");
        						    }
        						    //体积
        						    if(sendGoodsScatterGoodsVital.getText()!=null&&!sendGoodsScatterGoodsVital.getText().toString().equals(""))
        						    {
        						    	// Volume follows the same pattern under vital and
        						    	// partGoodsInfo.volume.
        						    	newparamMap.put("vital", sendGoodsScatterGoodsVital.getText().toString().trim());
        						    }else
        						    {
        						    	newparamMap.put("partGoodsInfo.volume", "");
        						    	newparamMap.put("vital", "");
        						    }
        						    				    
//        						    车种代码
        						    newparamMap.put("partGoodsInfo.carmodelcode",sendGoodsScatterCarCatery.getTag().toString());
        						   
//        						   车型代码
        						    newparamMap.put("partGoodsInfo.cartypecode",sendGoodsScatterCarType.getTag().toString());
        						    
//       						  付款方式（业务上讲就是报价方式）
        						    newparamMap.put("partGoodsInfo.biddingpricecode",payTypeCode);
        						    
    						    // 照片
        							if(companyNoPicId==null||companyNoPicId.trim().equals(""))
        							{
        								// With no uploaded photo both picture keys are sent empty;
        								// otherwise only goodsPicid carries the id.
        								newparamMap.put("goodsPicid", "");
        								newparamMap.put("partGoodsInfo.goodspicid", "");
        							}else
        							{
        								newparamMap.put("goodsPicid", companyNoPicId);
        							}
//        							是否提货
        							if(ScatterCheckArrivalY.isChecked())
        							{
        								// Flags are sent as the strings true and false; validation
        								// guarantees one box of each pair is checked, so false
        								// means N.
        								newparamMap.put("partGoodsInfo.isPickUpGoods","true");
        							}else
        							{
        								newparamMap.put("partGoodsInfo.isPickUpGoods","false");
        							}
        							
//        							是否送货
        						  if(ScatterSendGoodsY.isChecked())
        						  {
        							  newparamMap.put("partGoodsInfo.isDeliverGoods","true");
        						  }else
        						  {
        							  newparamMap.put("partGoodsInfo.isDeliverGoods","false");
        						  }
        						  
        					    //  备注
        					  if(!sendGoodsScatterAddContent.getText().toString().trim().equals(""))
        					  {
        						  // A non-blank remark is sent as typed, without trimming.
        						  newparamMap.put("partGoodsInfo.commentInfo", sendGoodsScatterAddContent.getText().toString());
        					  }else
        					  {
        						  newparamMap.put("partGoodsInfo.commentInfo", "");
        					  }
        						  
        						  
        					  for (Map.Entry<String, String> entry : newparamMap.entrySet()) 
        					  {
        						  // Logs every outgoing key and value.
        						  Log.e(entry.getKey(), "--->" +entry.getValue());
        					  }
        					  
        					  // This is cleared on the worker thread just before the post is
        					  // queued. A 200200, 4045 or 500404 reply sets it back to true, so
        					  // further submit clicks are ignored until the request ends.
        					  isSubmit=false;
        					  
//        					  提交
        					     new ExecutorServiceSubmit(new Runnable(){

        					    	@Override
        					    	public void run() {
        					    		// The reply is delivered to the handler under code 200200,
        					    		// whose case decides between success and retry.
        					    		httpClienSubmit.doPost("app/DeliverPartGoodsActionAPP!addDeliverPartGoods.action", newparamMap, handler, 200200, loginMessage);
        							      }
        						        });
                           
                                }catch(Exception e)
                                {
                                	// Reports failures while building the request as 500404, which
                                	// re-enables the button and closes the dialog.
                                	e.printStackTrace();
                                	Message exceptionMessage=new Message();
                                	exceptionMessage.what=500404;
                                	handler.sendMessage(exceptionMessage);
                                }
							}
							
						};
						
						// Starts the request-building worker; this click handler returns at once.
						Thread submitThreadMI=new Thread(runnable);
						submitThreadMI.start();
					}
				}
			}
		}
	}
	/**
	 * Reusable loader: posts params to urlpath with the session id and sends the reply string to
	 * the given handler under objCode, or a bare 404 message on any exception.
	 */
	class runb implements Runnable
	{
		String urlpath="";
		Handler handler;
		int objCode;//跳转代码
		Map<String, String>params;
		/**
		 * A null params map is replaced by a new map holding page=1; a non-null map is kept as
		 * passed.
		 */
		runb(String urlpath,Map<String, String>params,int objCode,Handler handler)
		{
			//url地址
			this.urlpath=urlpath;
			this.handler=handler;
			if(params==null)
			{
				this.params=new HashMap<String, String>();
				this.params.put("page", "1");
			}else
			{
				this.params=params;
			}
			this.objCode=objCode;
				
		}
		@Override
		public void run() {
			try
			{
				    // Adds sub=sub to the stored map, so the caller's map gains this key too.
				    params.put("sub", "sub");    
				    String backStr= SubmitData.submitDataByDoPost(params,
				    			 urlpath,((LoginMessageData) getActivity().getApplicationContext()).getSessionId());
				    
				    Message message=new Message();
				    message.what=objCode;
				    message.obj=backStr;
				    //发送跳转代码
				    handler.sendMessage(message);
				
			}catch(Exception e)
			{
				e.printStackTrace();
				
				Message message=Message.obtain();
				// Literal 404 equals MESSAGENOTNETWOREK, so it lands in the network-error case.
				message.what=404;
				handler.sendMessage(message);
			}
		}
		
	}
	
	/**
	 * Created when the fragment is built; all results from worker threads arrive here as what
	 * codes: 200330/200331/200332 picker lists, 520316/520326/0/200/500 photo upload,
	 * 200200/4045/500404 submit, 404 network.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{	
				// Car type reply: expects a JSON array of objects with CARTYPECODE and
				// CARTYPENAME. An empty or ERROR reply leaves both lists empty, and a parse error
				// is caught after the spinner is already closed.
				case 200330:
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
						mLoadingDialog.dismiss();
					try
					{
						listValue.clear();
						listCode.clear();
						String sendCarTypeStr=(String)msg.obj;
						if(!sendCarTypeStr.trim().equals("")&&!sendCarTypeStr.trim().equals("ERROR"))
						{
							JSONArray arr=new JSONArray(sendCarTypeStr);
							
							// e.g. [{"CARTYPECODE":"CT001","CARTYPENAME":"不限"}] yields listCode
							// [CT001] and listValue [不限].
							for(int i=0;i<arr.length();i++){
								JSONObject temp=(JSONObject) arr.get(i);
								listCode.add(temp.getString("CARTYPECODE"));
								listValue.add(temp.getString("CARTYPENAME"));
							}
						}
						//逐个读取,添加数据项目
						if (listValue != null && listValue.size() > 0) {
							items = new String[listValue.size()];
							for (int i = 0; i < listValue.size(); i++) {
								items[i] = listValue.get(i);
							}
						}
						// Built only on the first reply and reused afterwards; it receives the
						// target text field, the two shared lists and the value 5.
						if (detailContentDialog == null) {
							detailContentDialog = new MyCarTypeDialog(
									getActivity(), R.style.Transparent, sendGoodsScatterCarType, listCode,listValue, //车型
									5);
						}
						
						Window dialogWindow = detailContentDialog.getWindow();

						lp = dialogWindow.getAttributes();
						
						// The picker is anchored to the left edge, vertically centered, and
						// stretched to the display width below.
						dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						
						WindowManager wm=getActivity().getWindowManager();
						int width=wm.getDefaultDisplay().getWidth();
						int height=wm.getDefaultDisplay().getHeight();
						 lp.width= width;
						dialogWindow.setAttributes(lp);
						// Guards against calling show on a picker that is already visible.
						if(!detailContentDialog.isShowing())
							detailContentDialog.show();
						
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					break;
					// Car model reply: same flow as 200330, reading CARMODELCODE and CARMODELNAME
					// and using the second dialog, the model text field and the value 6.
					case 200331:
						try
						{
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
							mLoadingDialog.dismiss();
						listValue.clear();
						listCode.clear();
						String sendCarTypeStr=(String)msg.obj;
						if(!sendCarTypeStr.trim().equals("")&&!sendCarTypeStr.trim().equals("ERROR"))
						{
							JSONArray arr=new JSONArray(sendCarTypeStr);
							for(int i=0;i<arr.length();i++){
								JSONObject temp=(JSONObject) arr.get(i);
								listCode.add(temp.getString("CARMODELCODE"));
								listValue.add(temp.getString("CARMODELNAME"));
							}
						}
						//逐个读取,添加数据项目
						if (listValue != null && listValue.size() > 0) {
							items = new String[listValue.size()];
							for (int i = 0; i < listValue.size(); i++) {
								items[i] = listValue.get(i);
							}
						}
						if (detailContentDialog2 == null) {
							detailContentDialog2 = new MyCarTypeDialog(
									getActivity(), R.style.Transparent, sendGoodsScatterCarCatery, listCode,
									listValue,
									6);
						}
						
						Window dialogWindow = detailContentDialog2.getWindow();

						lp = dialogWindow.getAttributes();
						
						dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						
						WindowManager wm=getActivity().getWindowManager();
						int width=wm.getDefaultDisplay().getWidth();
						int height=wm.getDefaultDisplay().getHeight();
						 lp.width= width;//调整对话框宽度
						dialogWindow.setAttributes(lp);
						if(!detailContentDialog2.isShowing())
							detailContentDialog2.show();
						
					}catch(Exception e)
					{
						e.printStackTrace();
					}

						break;
			// Receives the image path chosen on the image screen; with no network it re-posts code
			// 404 instead of uploading.
			case 520316:
				try {
					 String imagePath=msg.obj.toString();
			         
				        ImageView currentImageView=(ImageView)view.findViewById(R.id.sendGoodsScatterImageIoc);
				        companhyNoImageViewIoc=currentImageView;
				        companyNoImageViewPath=imagePath;
			   		    boolean  netIsWorkc =UploadUtil.isNetworkAvailable(getActivity());
			   		    if(!netIsWorkc)
			   		    {
			   		    	Message messageo=Message.obtain();
			   		    	messageo.what=MESSAGENOTNETWOREK;
							handler.sendMessage(messageo);
			   		    }else
			   		    {
							// Paths under five characters are rejected first, so the two
							// substrings below never get a negative start index.
							if (companyNoImageViewPath == null
							        || companyNoImageViewPath.toString().equals("")||companyNoImageViewPath.trim().length()<5) 
							{
								Toast.makeText(getActivity(), "请选择上传图片", Toast.LENGTH_SHORT).show();
							} else 
							{    String strno=companyNoImageViewPath.trim().substring(companyNoImageViewPath.trim().length()-4, companyNoImageViewPath.trim().length());
							     String strfiveno=companyNoImageViewPath.trim().substring(companyNoImageViewPath.trim().length()-5, companyNoImageViewPath.trim().length());
							     if(strno.trim().equalsIgnoreCase(".jpg")||strno.trim().equalsIgnoreCase(".png")||strfiveno.trim().equalsIgnoreCase(".jpeg"))
							     {
									// Code 0 shows the uploading text before the upload thread
									// starts.
									Message message2=new Message();
									message2.what=MESSAGECODEUPLAOD;
									handler.sendMessage(message2);
									// The upload thread is given the handler and 520326 as its
									// reply code.
									ImageUploadThread  imageUploadThread2=new ImageUploadThread(handler,
												 520326,
												 companyNoImageViewPath,
							              "app/picActionAPP!upload.action?fileFileName=",
							              ((LoginMessageData) getActivity().getApplicationContext()).getSessionId());
							         new Thread(imageUploadThread2).start();
							      }else
							      {
							    	  Toast.makeText(getActivity(), "不支持的图片格式", Toast.LENGTH_SHORT).show();
							      }
							        
							}
                   }  
				
			}catch(Exception e)
			{
				e.printStackTrace();
			}
				break;
			case 520326:
				// A non-null reply other than ERROR is taken as the picture id: the thumbnail is
				// drawn at 100x100 and the id is kept for submit. Otherwise the stored path is
				// cleared.
				if (msg.obj!= null&&!msg.obj.toString().trim().equals("ERROR")) {
		        sendGoodsScatterImageDiscrip.setText("图片上传成功");
			    ShowImage.show(companhyNoImageViewIoc, companyNoImageViewPath, 100, 100);
			    companyNoPicId=(String)msg.obj;
			} else {
				Toast.makeText(getActivity(), "图片上传错误", Toast.LENGTH_SHORT).show();
			    sendGoodsScatterImageDiscrip.setText("图片上传错误!");
				companyNoImageViewPath="";
			}
				break;
				case 200200:
					try
					{
						// The reply must be JSON with a "message" field. Anything that fails to
						// parse is caught, which closes the dialog and allows a new submit.
						JSONObject jsonObject=new JSONObject(msg.obj.toString());
						// isSubmit is restored before the message field is read, so it is true
						// again on both success and failure.
						isSubmit=true;
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
							mLoadingDialog.dismiss();	
						// Success needs the message field to equal SUCCESS exactly, case included;
						// a missing field throws and takes the catch path.
						if(jsonObject.getString("message").equals("SUCCESS"))
						{
							//提交成功
							Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
									//清空所有的图片
							companyNoPicId="";
							sendGoodsScatterAddContent.setText("");
							//转向我的订单
							Intent intent=new Intent();
							intent.setClass(getActivity(), MyOderActivity.class);
							startActivity(intent);
							//关闭发货页面
							getActivity().finish();
							
						}else
						{
							Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
							senGoodsScatterSubmit.setEnabled(true);
							// Returns early, skipping the break; the dialog has already been
							// dismissed.
							return;
						}
					}catch(Exception e)
					{
						e.printStackTrace();
						isSubmit=true;
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
							mLoadingDialog.dismiss();
						Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
						senGoodsScatterSubmit.setEnabled(true);
					}
					break;
				// Same recovery as 500404: toast, allow submit again, re-enable the button, close
				// the spinner.
				case 4045:
					Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
					isSubmit=true;
					senGoodsScatterSubmit.setEnabled(true);
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
						mLoadingDialog.dismiss();
						break;
				// Sent by the submit builder thread when building the request throws.
				case 500404:
					Toast.makeText(getActivity(), "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
					isSubmit=true;
					senGoodsScatterSubmit.setEnabled(true);
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
						mLoadingDialog.dismiss();
						break;
				// Payment reply: items is reset to an empty array first, so an empty, ERROR or
				// unparsable reply still opens a list dialog, just with no entries.
				case 200332:
					// Dismissed without the isShowing check the other cases use.
					if(mLoadingDialog!=null)
						mLoadingDialog.dismiss();
					try
					{
						listValue.clear();
						listCode.clear();
						items=new String[0];
						String sendCarTypeStr=(String)msg.obj;
						if(!sendCarTypeStr.trim().equals("")&&!sendCarTypeStr.trim().equals("ERROR"))
						{
							JSONArray arr=new JSONArray(sendCarTypeStr);
							for(int i=0;i<arr.length();i++){
								JSONObject temp=(JSONObject) arr.get(i);
								listCode.add(temp.getString("BIDDINGPRICECODE"));
								listValue.add(temp.getString("BIDDINGPRICENAME"));
							}
						}	
						//逐个读取,添加数据项目
						if (listValue != null && listValue.size() > 0) {
							items = new String[listValue.size()];
							for (int i = 0; i < listValue.size(); i++) {
								items[i] = listValue.get(i);
							}
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					// Built on every 200332 reply from the current items; the selection listener
					// reads the shared lists when tapped.
					new AlertDialog.Builder(getActivity())
					.setTitle("请点击选择").setItems(items,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) 
								{
									// payTypeCode is what submit sends as
									// partGoodsInfo.biddingpricecode; the field shows the matching
									// name.
									payTypeCode=listCode.get(which);
									sendGoodsScatterPayType.setText(listValue.get(which));
									payTypeName=listCode.get(which);
								}
							}).show();
							break;
				// Success from the onActivityResult upload; same effect as a good 520326 reply.
				case 200:
					sendGoodsScatterImageDiscrip.setText("图片上传成功");
					ShowImage.show(companhyNoImageViewIoc, companyNoImageViewPath, 100, 100);
					companyNoPicId=(String)msg.obj;
					break;
				// Failure from the onActivityResult upload; the path is cleared so the old preview
				// path is not reused.
				case 500:
					Toast.makeText(getActivity(), "图片上传错误", Toast.LENGTH_SHORT)
							.show();
					sendGoodsScatterImageDiscrip.setText("图片上传错误!");
					companyNoImageViewPath="";
					break;
				// Upload started, posted before either upload path begins its request.
				case 0:
					sendGoodsScatterImageDiscrip.setText("正在上传...");
					break;
				// Network error from any loader or upload check; closes the spinner if open and
				// tells the user to check the connection.
				case 404:
					  //	取消dialog
					  if(mLoadingDialog!=null&&mLoadingDialog.isShowing())
					  {
						  mLoadingDialog.dismiss();
					  }
					Toast.makeText(getActivity(), "请检查网络连接情况", Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}
	};
	
	
 	/**
 	* 显示半人头像
 	*
 	* @param photoImageView
 	*             头像所在的ImageView
 	* @param picturePath
 	*             头像路径
 	*/
 	public void showPhoto(ImageView photoImageView, String picturePath) {
		// Scales by width to about 40 pixels: the first decode fills options.outWidth, and e.g. a
		// 1000-pixel-wide image gives inSampleSize 25, which the decoder may round down to a power
		// of two. Widths under 40 give 0, reset to 1. An empty path draws nothing; a null path
		// throws.
		if (!picturePath.equals("")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			BitmapFactory.decodeFile(picturePath, options);
			int scale = (int) (options.outWidth / (float) 40);
			if (scale <= 0)
				scale = 1;
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
			photoImageView.setImageBitmap(bitmap);
			photoImageView.setMaxHeight(40);
		}
	}
	  
	/**
	 * Target image view and local file path of the photo being uploaded, set when a path is chosen
	 * and read when the upload reply arrives.
	 */
	private ImageView companhyNoImageViewIoc;
	private String companyNoImageViewPath;
	/**
	 * Handles only request codes 5 and 6 with RESULT_OK and non-null data; the picked content URI
	 * is resolved to a file path through the MediaStore DATA column.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_COMPANYNO_IMAGE
				|| requestCode == RESULT_COMPANPERSONTOP_IMAGE) {
			if (resultCode != Activity.RESULT_OK || data == null) {
				return;
			} else {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getActivity().getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// Reads the first row of the query result, which should be the picked image.
				cursor.moveToFirst();
				
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				// Code 6 stops after resolving the path; only code 5 shows a preview and uploads.
				if (requestCode == RESULT_COMPANYNO_IMAGE) {
					ImageView currentImageView=(ImageView)view.findViewById(R.id.sendGoodsScatterImageIoc);
					companhyNoImageViewIoc=currentImageView;
					companyNoImageViewPath=picturePath;
					// Upload worker: posts 404 with no network; otherwise posts 0, uploads with
					// the session id, then posts 200 with the reply as picture id, or 500 for a
					// null or ERROR reply.
					Runnable uploadImage=new Runnable()
					{
						@Override
						public void run() {
							Message message=new Message();
				   		    boolean  netIsWork =UploadUtil.isNetworkAvailable(getActivity());
				   		    if(!netIsWork)
				   		    {
				   		    	message.what=MESSAGENOTNETWOREK;
								handler.sendMessage(message);
				   		    }else
				   		    {
				   		    	Message message2=new Message();
				   		    	message2.what=MESSAGECODEUPLAOD;
				   		    	handler.sendMessage(message2);
            					// The file name is appended to the upload URL as the fileFileName
            					// parameter.
            					file = new File(companyNoImageViewPath);
            					UploadUtil uploadx = new UploadUtil();
            					String backStr = uploadx.uploadFile(
            							companyNoImageViewPath,
            					             "app/picActionAPP!upload.action?fileFileName="
            									+ file.getName(),
            							((LoginMessageData) getActivity().getApplicationContext()).getSessionId());
                         
            				if (backStr!= null&&!backStr.trim().equals("ERROR")) {
            				   Message message4=new Message();
            				   message4.what=MESSAGECODESUCCESS;
            				   message4.obj=backStr;
            				   handler.sendMessage(message4);
            				} else {
            					Message message3=new Message();
            					message3.what=MESSAGECODERROR;
            					handler.sendMessage(message3);
            				}
				   		    }
						}
					};
					
					Thread uploadImageThread=new Thread(uploadImage);
					uploadImageThread.start();
					// The preview is drawn right away on the main thread, before the upload
					// finishes; case 200 draws it again once the id is known.
					ShowImage.show(currentImageView, picturePath, 100, 100);
				}
			}
		}
	}  
	
}
