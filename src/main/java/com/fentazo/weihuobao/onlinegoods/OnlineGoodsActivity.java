/*
 * Shows a scrolling list of freight orders from the server, split into whole-load ("TOTAL") and
 * part-load ("SCATTER") modes, and lets a driver or logistics user view details, quote a price,
 * grab an order and pay, or enlarge and save an order image. Every server call runs on a worker
 * thread (RequestRunnable, MyPostRunnable or an executor) and posts its reply to the single
 * handler as a Message whose what code names the step, so each flow is a chain of handler cases.
 * For example, 40013 leads to 8001121, then the pay dialog, 20033421 and the payment activity;
 * 800190 leads to 800191 and 45623. Activity fields carry state between the cases: the row list,
 * the mode, the active endpoint, a request-in-flight flag, the pending grab values and the current
 * image. Paging counters live on the application object, written by geListMap and read by the
 * 60058 load-more case. intall must run before any request, because it binds the application
 * object that the handler cases and geListMap use.
 */
package com.fentazo.weihuobao.onlinegoods;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.bankActivity.UnipayQdUtilActivity;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.myorder.DrivalReportPriceDialog;
import com.fentazo.weihuobao.myorder.DriverDifferentConfirDialog;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.myorder.PayMessagePriceDialog;
import com.fentazo.weihuobao.myorder.ZoomImageViewDialog;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.DownImgeUtil;
import com.fentazo.weihuobao.util.ImageCopyUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh and load-more callbacks of RefreshListView. OnRefresh reloads
 * page 1 through RefreshDataAsynTask, and the 200330 case re-registers this activity and the
 * handler as listeners whenever a list reply arrives.
 */
public class OnlineGoodsActivity extends BaseAppActivity implements RefreshListView.IOnRefreshListener,RefreshListView.IOnLoadMoreListener {
	//定义顶部选项按钮
	private TextView scotter;
	private TextView total;
	/**
	 * Either "TOTAL" or "SCATTER". It picks the whole-load or the part-load endpoint family in
	 * every reload. The handler compares it after trim(); the tab listeners and
	 * RefreshDataAsynTask compare it as is.
	 */
	public String totalOrScatter="TOTAL";
	//listview
	private RefreshListView listView;
	/**
	 * Rows built by geListMap. The 200330 case replaces the whole list, the 60056 case appends a
	 * page to it, and 80022 reads a row by its list position.
	 */
	public List<Map<String, Object>> listMap=new ArrayList<Map<String, Object>>();
	public OnlineGoodsListViewAdapter adapter;
	public Bundle bundle=null;
private LoginMessageData LoginMessageData;
private ProgressDialog mLoadingDialog=null;
/**
 * Search filters taken from the launching intent. The same map object is handed to RequestRunnable
 * without copying, so a later "page" put changes what any request built from it sends.
 */
private Map<String, String> findGoodsParams=null;

/**
 * Set to 1 by intall when the intent carries extras. While it is 1, reloads go to the seek
 * endpoints with findGoodsParams; while it is 0, they go to the all endpoints with a map holding
 * only page 1.
 */
private  int pos=0;
/**
 * Set to 1 while a list request started by load-more, refresh or a price quote is pending. It is
 * reset to 0 by the 200330 and 60056 replies, by the 404 and 405 failures, and by either tab
 * switch.
 */
private  int refreshFlag=0;
/**
 * Endpoint path of the list on screen. The 60058 case uses it to choose between paging with
 * findGoodsParams (seek endpoints) and paging with a fresh map (all endpoints).
 */
private String subThread="";
/**
 * Values from the last 40013 grab request, kept for later steps: order id, bid amount, price
 * difference and the whole-load flag, in that order. They are read by the 8001121 pay dialog, its
 * confirm button and the 20033421 case.
 */
public String tempStr1;
public String tempStr2;
public String tempStr3;
public String tempStr4;
/**
 * Save/cancel popup opened by a long press on the enlarged image. The image's plain click
 * dismisses it.
 */
private PopupWindow pw=null;
private TextView pwCancle=null;
private TextView pwSave=null;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.onlinegoodscommon);
findGoodsParams=new HashMap<String, String>();
if(mLoadingDialog==null){
	mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "", "正在加载,请稍后...", false);
	mLoadingDialog.setCancelable(true);
	mLoadingDialog.setCanceledOnTouchOutside(false);
}

intall();
	if(LoginMessageData!=null&&LoginMessageData.getLoadingDialogHandler()!=null){
		Message message1=Message.obtain();
		message1.what=53201;
		LoginMessageData.getLoadingDialogHandler().sendMessage(message1);
	}
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if(keyCode==KeyEvent.KEYCODE_BACK){
		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}
		Intent intent=new Intent();
		intent.setClass(OnlineGoodsActivity.this, MainIndexActivity.class);
		startActivity(intent);
		finish();
		
	}
	return false;
	
}

/**
 * Created in a field initializer, so it binds to the looper of the thread that constructs the
 * activity, and every case below runs on that thread. The three handler fields hold the 40012
 * quote dialog and its inputs so that the dialog's button listeners can reach them; each new 40012
 * message replaces them.
 */
Handler handler=new Handler(){
	
	EditText reportEditText;
	Map<String, String> paramsMap;
	
	DrivalReportPriceDialog drivalReportPriceDialog;
	 
	@Override
public void handleMessage(Message msg) {
		
	switch(msg.what)
	{
	
	// Shows the enlarged image once it is in the local cache. The dialog is sized to the full
	// screen width and to the screen height minus 50 px, so a 1080x1920 screen gives a 1080x1870
	// window.
	case 45623:
			
		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}
		 ZoomImageViewDialog zoomImageviewdialog=new ZoomImageViewDialog(OnlineGoodsActivity.this, R.style.Transparent);
		 
		 ImageView zoomImage=zoomImageviewdialog.getZoomImageView();
		 
		 Window dialogWindowMaxImageView=zoomImageviewdialog.getWindow();
		 // Reuses the shared lp field, which the 80022 case also overwrites with its own dialog's
		 // attributes.
		 lp = dialogWindowMaxImageView.getAttributes();
		 dialogWindowMaxImageView.setGravity(Gravity.LEFT|Gravity.TOP);
		 WindowManager wmMaxImageView = getWindowManager();
	     //获取屏幕的宽度和高度
		  int widthMaxImageView=wmMaxImageView.getDefaultDisplay().getWidth();
		  int heightMaxImageView=wmMaxImageView.getDefaultDisplay().getHeight();
		  lp.width=widthMaxImageView;
		  lp.height=heightMaxImageView-50;
		 dialogWindowMaxImageView.setAttributes(lp);
			// A placeholder drawable is set first, so the view shows something if ShowImage cannot
			// load the file.
			zoomImage.setImageResource(R.drawable.persontop);
	
		// The path is built from the three image fields set by 800190 and 800191. For example,
		// type "GOODS", id "12" and extension ".jpg" give <external
		// storage>/weihuobao/downImage/GOODS/12.jpg.
		ShowImage.show(zoomImage, Environment.getExternalStorageDirectory()+"/"+"weihuobao/downImage/"+imageType+"/"+bigIMGEid+bigImgeD,lp.width,lp.height);
		zoomImageviewdialog.show();
		zoomImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(pw!=null){
					pw.dismiss();
				}
				
			}
		});
		// A long press opens a save/cancel popup and dims the activity window to half alpha.
		// Cancel and save restore full alpha.
		zoomImage.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				LayoutInflater layoutInflater=(LayoutInflater)(getSystemService(LAYOUT_INFLATER_SERVICE));
			    View vPopupWindow=layoutInflater.inflate(R.layout.imagepopubwindow, null, false);
			    // A 200x250 px popup, focusable so it takes key and touch input while shown.
			    pw=new PopupWindow(vPopupWindow, 200,250,true);
			    WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.alpha = 0.5f;
		        getWindow().setAttributes(lp);
		        
		        pwSave=(TextView)vPopupWindow.findViewById(R.id.imageLongCheckSave);
		    	pwCancle=(TextView)vPopupWindow.findViewById(R.id.imageLongCheckCancle);
		    	pwCancle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						 WindowManager.LayoutParams lp = getWindow().getAttributes();
					        lp.alpha = 1f;
					        getWindow().setAttributes(lp);
						pw.dismiss();
					}
				});
		    	pwSave.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						try {
							// The copy from the downImage cache to the weihuobao/DOWN folder runs
							// on a new thread, with the handler passed to ImageCopyUtil; the 52361
							// and 52362 cases report the result. The popup closes and the window
							// alpha is restored right after the thread starts, without waiting for
							// the copy.
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									ImageCopyUtil.copyfile(new File(Environment.getExternalStorageDirectory()
											+ "/" + "weihuobao/downImage/"+imageType+"/"
											+ bigIMGEid + bigImgeD), new File(
											Environment
											.getExternalStorageDirectory()
											+ "/"
											+ "weihuobao/DOWN/"+imageType+"/"+bigIMGEid
											+ bigImgeD), true,handler);
								}
							}).start();
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
						pw.dismiss();
						 // This replaces the mLoadingDialog reference, so the earlier dialog
						 // object is no longer reachable through the field.
						 mLoadingDialog = ProgressDialog
								.show(OnlineGoodsActivity.this, "", "正在下载,请稍后...", true);
						 mLoadingDialog.setCancelable(true);
						 mLoadingDialog
								.setCanceledOnTouchOutside(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		    	pw.setFocusable(true);
		    	 pw.setOutsideTouchable(true);
			     pw.showAtLocation(zoomImage, Gravity.CENTER, 0, 0);
				return false;
			}
		});
		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}
		break;
	// Fills the detail dialog for the row whose list index arrives as a string in the "position"
	// bundle entry, and sizes it to the screen width and to the height minus 50 px. Any missing
	// key in the row throws and is caught below, and then the dialog is not shown.
	case 80022://显示详情
		try {
			Bundle contentOrderMessage=msg.getData();
			String contentPosition=contentOrderMessage.getString("position");
			
			detailContentDialog=new OnlineOrderDetailContentDialog(OnlineGoodsActivity.this,R.style.Transparent);
			 Window dialogWindow = detailContentDialog.getWindow();
			 lp = dialogWindow.getAttributes();
			 dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
		     WindowManager wm = getWindowManager();
		     //获取屏幕的宽度和高度
			  int width=wm.getDefaultDisplay().getWidth();
			  int height=wm.getDefaultDisplay().getHeight();
			  lp.width=width;
			  lp.height=height-50;
			  dialogWindow.setAttributes(lp);
			  contentParams=listMap.get(new Integer(contentPosition));
			// For a whole-load order ("isentiregoods" equal to "true"), the three part-load
			// sections are hidden; otherwise the pickup and delivery lines are set to yes or no
			// from their flags.
			if(contentParams.get("isentiregoods").toString().equals("true")){
				detailContentDialog.getOnlineGoodsVivalLinearLayout().setVisibility(View.GONE);
				detailContentDialog.getOnlineGetGoodsAndSendGoodsLinearLayout().setVisibility(View.GONE);
				detailContentDialog.getOnlineSendGoodsLinearLayout().setVisibility(View.GONE);
				}else{
					if(contentParams.get("ispickupgoods").toString().equals("true")){
						detailContentDialog.getOnlineGetGoodsAndSendGoodsType().setText("是");
					}else{
						detailContentDialog.getOnlineGetGoodsAndSendGoodsType().setText("否");
					}
					if(contentParams.get("isdelivergoods").toString().equals("true")){
						detailContentDialog.getOnlineSendGoodsType().setText("是");
					}else{
						detailContentDialog.getOnlineSendGoodsType().setText("否");
					}
					}
			// A missing "isbided" value, or one other than "true", hides the price row and shows
			// the waiting-for-bid status. Only "true" shows "biddingmoney" with the currency
			// suffix.
			if(contentParams.get("isbided")==null){
				detailContentDialog.getOnlineDealSendPriceLinearyLayout().setVisibility(View.GONE);
				detailContentDialog.getOnlinePayStutas().setText("等待发货方出价");
				}else{
					if(contentParams.get("isbided").toString().equals("true")){
						detailContentDialog.getOnlineDealSendPriceLinearyLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getOnlineDealSendPriceTextView().setText(contentParams.get("biddingmoney").toString()+"元");
						detailContentDialog.getOnlinePayStutas().setText("已出价");
					}else{
						detailContentDialog.getOnlineDealSendPriceLinearyLayout().setVisibility(View.GONE);
						detailContentDialog.getOnlinePayStutas().setText("等待发货方出价");
					}
				}
			// These three rows start hidden and reappear only for code PW003 with a bid placed. In
			// that case the oil-card row appears only when its amount is not null, "", "0" or
			// "0.0".
			detailContentDialog.getOnlineDealSendOilLinearyLayout().setVisibility(View.GONE);
			detailContentDialog.getOnlineDealRebackLinearyLayout().setVisibility(View.GONE);	
			detailContentDialog.getOnlineDealPutCarLinearLayout().setVisibility(View.GONE);	
			if(contentParams.get("biddingpricecode").toString().equals("PW003")&&contentParams.get("isbided")!=null&&contentParams.get("isbided").toString().equals("true")){
				detailContentDialog.getOnlineDealRebackLinearyLayout().setVisibility(View.VISIBLE);	
				detailContentDialog.getOnlineDealPutCarLinearLayout().setVisibility(View.VISIBLE);	
				detailContentDialog.getOnlineDealRebackTextView().setText(contentParams.get("signreceiptmoney").toString()+"元");	
				detailContentDialog.getOnlineDealPutCarTextView().setText(contentParams.get("punchcardmoney").toString()+"元");	
				if(contentParams.get("oilcardmoney") != null && !contentParams.get("oilcardmoney").toString().equals("")&&!contentParams.get("oilcardmoney").toString().equals("0.0")&&!contentParams.get("oilcardmoney").toString().equals("0")){
					detailContentDialog.getOnlineDealSendOilLinearyLayout().setVisibility(View.VISIBLE);		
					detailContentDialog.getOnlineDealSendOilTextView().setText(contentParams.get("oilcardmoney").toString()+"元");		
				}
			}
			detailContentDialog.getOnlineOrderGoodsTailOrderNumber().setText(contentParams.get("orderNumber").toString());
			
			// Shows the first ten characters of the shipment time. A shorter value throws
			// StringIndexOutOfBoundsException, which the catch below swallows, so no dialog opens.
			detailContentDialog.getOnlineGoodsTailTime().setText(contentParams.get("getGoodsTime").toString().substring(0, 10));
			
			detailContentDialog.getOnlineGoodsTailSendRoad().setText(contentParams.get("sendsprivce").toString()+" "+contentParams.get("sendcity").toString()+" "+contentParams.get("sendcountry").toString());
			
			if(contentParams.get("sendstreet").toString()==null||contentParams.get("sendstreet").toString().equals("")){
				detailContentDialog.getOnlineGoodsSendStrest().setVisibility(View.GONE);
			}else{
				detailContentDialog.getOnlineGoodsSendStrest().setText(contentParams.get("sendstreet").toString());
			}
			
			detailContentDialog.getOnlineGoodsTailArrivalRoad().setText(contentParams.get("arrivalprivce").toString()+" "+contentParams.get("arrivalcity").toString()+" "+contentParams.get("arrivalcountry").toString());
			
			if(contentParams.get("arrivalstreet").toString()==null||contentParams.get("arrivalstreet").toString().equals("")){
				detailContentDialog.getOnlineGoodsArrivalStrest().setVisibility(View.GONE);
			}else{
				detailContentDialog.getOnlineGoodsArrivalStrest().setText(contentParams.get("arrivalstreet").toString());
			}
			
			detailContentDialog.getOnlineGoodsTailGoodsType().setText(contentParams.get("goodsType").toString());
			
			if(contentParams.get("commentinfo")==null||contentParams.get("commentinfo").toString().equals("")){
		detailContentDialog.getOnlineGoodsAddContentLiearLayout().setVisibility(View.GONE);
			}else{
				detailContentDialog.getOnlineGoodsAddcontent().setText(contentParams.get("commentinfo").toString());
			}
			detailContentDialog.getOnlineGoodsCarTypeModel().setText(contentParams.get("carmodeldes").toString()+"  "+contentParams.get("cartypedes").toString());
			
			// Sets the pay-type label for codes PW001, PW002 and PW003; any other code leaves the
			// label as the layout defines it.
			if(contentParams.get("biddingpricecode").toString().equals("PW001")){
				detailContentDialog.getOnlinePayType().setText("货到付款");
			}
			if(contentParams.get("biddingpricecode").toString().equals("PW003")){
				detailContentDialog.getOnlinePayType().setText("(预付油卡)货到打卡押回单");
			}
			if(contentParams.get("biddingpricecode").toString().equals("PW002")){
				detailContentDialog.getOnlinePayType().setText("货到(传回单)打卡");
			}
			// Volume and weight show "--" when the value is null, empty, "0" or "0.0"; otherwise
			// the number is shown with its unit.
			if(contentParams.get("goodsVical")!=null&&!contentParams.get("goodsVical").toString().equals("")&&!contentParams.get("goodsVical").toString().equals("0")&&!contentParams.get("goodsVical").toString().equals("0.0")){
			detailContentDialog.getOnlineGoodsTailVaval().setText(contentParams.get("goodsVical").toString()+" m³");
			}else{
				detailContentDialog.getOnlineGoodsTailVaval().setText("--");
			}
			
			if(contentParams.get("goodsWeight")!=null&&!contentParams.get("goodsWeight").toString().equals("")&&!contentParams.get("goodsWeight").toString().equals("0")&&!contentParams.get("goodsWeight").toString().equals("0.0")){
			detailContentDialog.getOnlineGoodsTailWeigh().setText(contentParams.get("goodsWeight").toString()+" T");
			}else{
				detailContentDialog.getOnlineGoodsTailWeigh().setText("--");
			}
			
			detailContentDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		break;
	case 456230:
		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}
		Toast.makeText(OnlineGoodsActivity.this, "加载错误", 0).show();
		
		break;
	// Result of a grab request. First the list reloads page 1 in the current mode, whatever the
	// outcome; then the reply's "message" decides between the three failure toasts, the pay dialog
	// on SUCCESS, or a generic failure.
	case 8001121://抢单
		if(totalOrScatter.trim().equals("TOTAL")){
			if(pos==1){
				findGoodsParams.put("page", "1");
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", findGoodsParams, 200330));
				threadi.start();
			}else{
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
				threadi.start();
			}
			
		}else{
			if(pos==1){
				findGoodsParams.put("page", "1");
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", findGoodsParams, 200330));
				threadi.start();
			}else{
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
				threadi.start();
			}
		}
		String message="";
		try {
			// If the reply is not JSON or has no "message" key, message stays "". That falls to
			// the else branch below, which starts a second reload and shows the failure toast.
			JSONObject jsonObject=new JSONObject(msg.obj.toString());
			message=jsonObject.getString("message").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(message.trim().equals("SHIPMENTTIMEOUT")){
			Toast.makeText(OnlineGoodsActivity.this, "订单时间已过期！", 0).show();
			break;
		}
		
		if(message.trim().equals("GRABFAILED")){
			Toast.makeText(OnlineGoodsActivity.this, "订单已被抢！", 0).show();
			break;
		}
		
		if(message.trim().equals("GRABMOREERROR")){
			Toast.makeText(OnlineGoodsActivity.this, "您有一条未处理订单！", 0).show();
			break;
		}
		
		
		if(message.equals("SUCCESS")){
			// On SUCCESS the application's countdown timer is started with this handler set as its
			// target, before the pay dialog is built.
			LoginMessageData.setTotimerHandler(handler);
			LoginMessageData.startCountDownTimer();
		}
		if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
		}
		if(message.equals("SUCCESS")){
			
			final PayMessagePriceDialog payMessageDialog=new PayMessagePriceDialog(OnlineGoodsActivity.this, R.style.Transparent);		
			// Whole-load orders use the QDENTIREDBJ deposit from the static params; part-load
			// orders use QDPARTDBJ. The total shown is the difference plus the deposit as doubles,
			// so "150" and "200" display as 350.0. Either value failing to parse throws out of
			// handleMessage, because this case has no catch.
			if(tempStr4.equals("true")){
				if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
				payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付差价</font><font color='#f86c14'>"+tempStr3+"</font><font color='#000000'>元和担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")+"</font><font color='#000000'>元共计"+(new Double(tempStr3)+new Double((String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")))+"元至银联第三方账户(请于5分钟内完成支付,否则订单将自动取消)</font>"));
				payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
				}else{
					payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")+"</font><font color='#000000'>元至银联第三方账户(请于5分钟内完成支付,否则订单将自动取消)</font>"));
					payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
				}
			}else{
			// A difference counts as present unless it is null, empty, "0" or "0.0". Any other text,
			// such as "0.00", is treated as a real amount.
			if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){//包含差价
				payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付差价</font><font color='#f86c14'>"+tempStr3+"</font><font color='#000000'>元和担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDPARTDBJ")+"</font><font color='#000000'>元共计"+(new Double(tempStr3)+new Double((String)LoginMessageData.getStaicParams().get("QDPARTDBJ")))+"元至银联第三方账户(请于5分钟内完成支付,否则订单将自动取消)</font>"));
				payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
				
				}else{//不包含差价
				payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDPARTDBJ")+"</font><font color='#000000'>元至银联第三方账户(请于5分钟内完成支付,否则订单将自动取消)</font>"));
				payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
				
				}
			}
			payMessageDialog.setOnPositiveListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
					// Confirming shows a loading dialog and asks the server for a payment ticket.
					// The payCode uses the same difference test as the grab request did, QAC with
					// a difference and QD without, and the reply comes back as 20033421.
					mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "", "正在支付跳转,请稍后...", false);
					payMessageDialog.dismiss();
				Map<String, String> params=new HashMap<String, String>();
				if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
					params.put("payCode", "QAC");
				}else{
					params.put("payCode", "QD");
				}
				params.put("orderId", tempStr1);
				MyPostRunnable runable=new MyPostRunnable(handler, OnlineGoodsActivity.this, "app/GateWayPayActionAPP!getDrivelQdTn.action", params, 20033421);
				Thread threadSubmitlo=new Thread(runable);
				threadSubmitlo.start();
				}
			});
			payMessageDialog.setOnNegativeListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Declining opens MyOderActivity without finishing this activity, so back from
					// there returns here.
					payMessageDialog.dismiss();
					Toast.makeText(OnlineGoodsActivity.this, "您没有支付担保金,订单将在5分钟后重新抢单", 0).show();
					Intent myorderIntent=new Intent();
					myorderIntent.setClass(OnlineGoodsActivity.this, MyOderActivity.class);
					startActivity(myorderIntent);
					}
			});
			payMessageDialog.show();
		}else{
			if(totalOrScatter.trim().equals("TOTAL")){
				if(pos==1){
					findGoodsParams.put("page", "1");
					Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", findGoodsParams, 200330));
					threadi.start();
				}else{
					Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
					threadi.start();
				}
				
			}else{
				if(pos==1){
					findGoodsParams.put("page", "1");
					Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", findGoodsParams, 200330));
					threadi.start();
				}else{
					Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
					threadi.start();
				}
			}
			Toast.makeText(OnlineGoodsActivity.this, "抢单失败", 0).show();
		}
		break;	

	// Posted by RequestRunnable when the request throws. Clearing refreshFlag and the last page
	// lets the next load-more or refresh start a new request instead of being blocked.
	case 404:
		if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
		}
		Toast.makeText(OnlineGoodsActivity.this, "网络链接错误", 0).show();
		refreshFlag=0;
		LoginMessageData.setLastPage(0);
		break;	
	
		// Posted when no network is available. Unlike 404, it leaves any loading dialog showing.
		case 405:
			Toast.makeText(OnlineGoodsActivity.this, "检查网络连接情况", 0).show();
			refreshFlag=0;
			LoginMessageData.setLastPage(0);
			break;	
			// Full list reply. It replaces listMap, builds a new adapter and re-registers both
			// listeners. With fewer than 5 rows the footer is removed, because no further page is
			// expected. Resetting the last page to 0 lets the next 60058 pass its duplicate-page
			// check.
			case 200330:
				try {
					if(mLoadingDialog!=null){
						mLoadingDialog.dismiss();
					}
					listMap=geListMap(msg.obj.toString());
					
					adapter=new OnlineGoodsListViewAdapter(listMap,OnlineGoodsActivity.this,listView);
					OnlineGoodsActivity.this.listView.setOnRefreshListener(OnlineGoodsActivity.this,OnlineGoodsActivity.this.handler,OnlineGoodsActivity.this.LoginMessageData);
					OnlineGoodsActivity.this.listView.setOnLoadMoreListener(OnlineGoodsActivity.this);
					OnlineGoodsActivity.this.listView.setAdapter(adapter);
					//判断条数。
					if(listMap.size()<5){
						OnlineGoodsActivity.this.listView.removeFootView();
					}
					adapter.notifyDataSetChanged();
					refreshFlag=0;
					LoginMessageData.setLastPage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			// Payment ticket reply. The "tn" value is pulled through AnalyticalJSON and passed
			// with tempStr1 as the order id to UnipayQdUtilActivity. A parse failure leaves the
			// case with no message shown.
			case 20033421:
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
				try {
					Bundle bundler=new Bundle();
					List<String> glarbflag=new ArrayList<String>();
					glarbflag.add("tn");
					AnalyticalJSON anaJson=new AnalyticalJSON("ARRAY",msg.obj.toString(),glarbflag);
					Map<String,String>	 reMap=(Map<String,String>)anaJson.getCollection();
					bundler.putString("tn", reMap.get("tn"));
					bundler.putString("orderId",tempStr1);
					Intent intent=new Intent();
					intent.putExtras(bundler);
					intent.setClass(OnlineGoodsActivity.this, UnipayQdUtilActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					break;
				}
				 break;
		// Next page of the current list, appended to listMap. It needs the adapter created by an
		// earlier 200330 reply.
		case 60056:
			listMap.addAll(geListMap(msg.obj.toString()));
			adapter.notifyDataSetChanged();
			refreshFlag=0;
			break;
		// Load-more request. refreshFlag 1 means a list request is already in flight, and the flag
		// is cleared when a 60056 or 200330 result or a 404 or 405 failure arrives. This keeps
		// scroll events from stacking page requests.
		case 60058:
			if(refreshFlag==1){
				Log.e("不能用。。。。。","不能用。。。。。");
				break;
			}else{
				try {
					// On a search list, the next page number goes into the shared findGoodsParams.
					// On an all list, a new map holds only the page, and the endpoint follows
					// totalOrScatter.
					if(subThread.equals("app/SeekGoodsActionAPP!seekPartOrders.action")||subThread.equals("app/SeekGoodsActionAPP!seekEntireOrders.action")){
						// lastPage is set to currentPage when a page request is sent, and
						// geListMap moves currentPage forward when the reply arrives, so equal
						// values mean the last request has not come back. For example, current 2
						// and last 0 send page 3 and set last to 2; another 60058 before the reply
						// sees 2 == 2 and stops.
						if(LoginMessageData.getCurrentPage()==LoginMessageData.getLastPage()){
							Log.e("重复了。。。。。","重复了。。。。。");
							break;
						}
						// No next page exists when the total page count is below current + 1. For
						// example, 3 pages with current 3 gives 3 < 4 and stops. Only the search
						// branch also removes the footer.
						if(LoginMessageData.getCountPages()<LoginMessageData.getCurrentPage()+1){
							listView.removeFootView();
							Log.e("超过了页数。。。。。","超过了页数。。。。。");
							break;
							
						}
						refreshFlag=1;
						findGoodsParams.put("page", LoginMessageData.getCurrentPage()+1+"");
						LoginMessageData.setLastPage(LoginMessageData.getCurrentPage());
						RequestRunnable runnable=new RequestRunnable(subThread, findGoodsParams, 60056);
						Thread thread=new Thread(runnable);
						thread.start();
					}else{
						
					if(LoginMessageData.getCurrentPage()==LoginMessageData.getLastPage()){
						Log.e("重复了。。。。。","重复了。。。。。");
						break;
					}
					
						if(LoginMessageData.getCountPages()<LoginMessageData.getCurrentPage()+1){
							Log.e("超过了页数。。。。。","超过了页数。。。。。");
							break;
							
						}
					refreshFlag=1;
					Map<String, String> maParams=new HashMap<String, String>();
					maParams.put("page", LoginMessageData.getCurrentPage()+1+"");
					LoginMessageData.setLastPage(LoginMessageData.getCurrentPage());
					String str="";
					if(totalOrScatter.trim().equals("TOTAL")){
						str="app/SeekGoodsActionAPP!allEntireOrders.action";
					}else{
						str="app/SeekGoodsActionAPP!allPartOrders.action";
					}
					RequestRunnable runnable1=new RequestRunnable(str, maParams, 60056);
					Thread thread1=new Thread(runnable1);
					thread1.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			break;	
		// Image save failed. It closes the loading dialog shown by the save button.
		case 52361:
			if(mLoadingDialog!=null){
				mLoadingDialog.dismiss();
			}
			Toast.makeText(OnlineGoodsActivity.this, "保存失败", 0).show();
			break;
		// Image save succeeded. The toast shows the DOWN path, built from the same three image
		// fields as the copy in the save button.
		case 52362:
			if(mLoadingDialog!=null){
				mLoadingDialog.dismiss();
			}
			Toast.makeText(OnlineGoodsActivity.this, "文件保存至"+Environment.getExternalStorageDirectory()
					+ "/" + "weihuobao/DOWN/"+imageType+"/"+bigIMGEid
					+ bigImgeD, 0).show();
			break;
			// Price quote reply. The list reloads in the current mode before the result toast. On
			// the normal path refreshFlag, which was set to 1 by the quote button, is cleared
			// later by the 200330 reply; here it is cleared only when parsing throws.
			case 200331://报价结果
				try {
					JSONObject jso=new JSONObject(msg.obj.toString());
					if(mLoadingDialog==null){
						mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "","正在提交数据,请稍后...", false);
						mLoadingDialog.setCancelable(true);
						}
					
					if(totalOrScatter.trim().equals("TOTAL")){
						if(pos==1){
							findGoodsParams.put("page", "1");
							Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", findGoodsParams, 200330));
							threadi.start();
						}else{
							Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
							threadi.start();
						}
						
					}else{
						if(pos==1){
							findGoodsParams.put("page", "1");
							Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", findGoodsParams, 200330));
							threadi.start();
						}else{
							Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
							threadi.start();
						}
					}
					
					if(jso.getString("message").equals("SUCCESS")){
						Toast.makeText(OnlineGoodsActivity.this, "报价成功", 0).show();
					}else{
						Toast.makeText(OnlineGoodsActivity.this, "报价失败,请重新报价", 0).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					refreshFlag=0;
				}
				break;
			// Opens the quote dialog for the order id in the message bundle. Only identity codes
			// "logistics" and "driver" may quote; others get a toast.
			case 40012://报价
				try {
					
					if(LoginMessageData.getIdentitytypecode().trim().equals("logistics")||LoginMessageData.getIdentitytypecode().trim().equals("driver")){
				 drivalReportPriceDialog=new DrivalReportPriceDialog(OnlineGoodsActivity.this,R.style.Transparent);
				 reportEditText=drivalReportPriceDialog.getReportPriceEidtText();
					
					Bundle bundle=msg.getData();
					paramsMap=new HashMap<String, String>();
					paramsMap.put("orderId", bundle.get("orderId").toString());
					drivalReportPriceDialog.setOnPositiveListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								// An empty field only moves focus back to the input. Otherwise the
								// money value is stored in paramsMap before it is validated.
								if(reportEditText.getText().toString().equals("")){
									reportEditText.requestFocus();
								}else{
									paramsMap.put("money", reportEditText.getText().toString());
									if(reportEditText.getText().toString()==null||reportEditText.getText().toString().equals("")){
										Toast.makeText(OnlineGoodsActivity.this, "报价不能为空！", 0).show();
									}
									try {
										// Only whole numbers are accepted: "12.5" or "abc" fail to
										// parse and show one toast, and 0 or a negative number
										// shows another. In both cases the method returns before
										// any request starts.
										Integer report=new Integer(reportEditText.getText().toString());
										if(report.intValue()<=0){
											Toast.makeText(OnlineGoodsActivity.this, "报价不能为负数和小数！", 0).show();
											return;
										}
									} catch (Exception e) {
										Toast.makeText(OnlineGoodsActivity.this, "请输入正确的报价！", 0).show();
										return;
									}
									
							if(reportEditText.getText().toString()!=null&&!reportEditText.getText().toString().equals("")){
									// Setting refreshFlag blocks load-more until the reload that
									// follows the 200331 reply clears it.
									refreshFlag=1;
									Thread threadReportfy=new Thread(new RequestRunnable("app/MyOrderActionAPP!reportPrice.action", paramsMap, 200331));
									
									threadReportfy.start();	
										drivalReportPriceDialog.dismiss();
									}else{
										Toast.makeText(OnlineGoodsActivity.this, "报价不能为空！", 0).show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
					
						}
					});

					drivalReportPriceDialog.setOnNegativeListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							drivalReportPriceDialog.dismiss();
						}
					});
					drivalReportPriceDialog.show();
				}else{
					Toast.makeText(OnlineGoodsActivity.this, "厂家不能报价！", 0).show();
				}
					} catch (Exception e) {
				e.printStackTrace();
			}
				break;
			// Grab request from a list row, allowed only for the "logistics" and "driver" identity
			// codes. The bundle values are kept in tempStr1 to tempStr4 for the payment steps.
			// With no difference (null, "", "0" or "0.0"), the grab is sent at once with payCode
			// QD. Otherwise a confirm dialog shows the bid plus the difference, for example 1000 +
			// 200 = 1200.0, and sends payCode QAC on confirm.
			case 40013://抢单
				try {
					if(LoginMessageData.getIdentitytypecode().trim().equals("logistics")||LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Map<String, String>  grabParams=new HashMap<String, String>();
						Bundle re=msg.getData();
						grabParams.put("orderId", re.getString("orderId"));
						tempStr1=re.getString("orderId");
						tempStr2=re.getString("biddingmoney");
						tempStr3=re.getString("differenPice");
						tempStr4=re.getString("totalAndScatter");
						if(tempStr3==null||tempStr3.trim().equals("")||tempStr3.trim().equals("0")||tempStr3.trim().equals("0.0")){
							OnlineGoodsActivity.this.mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "","正在提交数据,请稍后...", false);
							grabParams.put("payCode", "QD");
							RequestRunnable grabRunnable=new RequestRunnable("app/MyOrderActionAPP!grabOrder.action", grabParams, 8001121);
							Thread grabThread=new Thread(grabRunnable);
							grabThread.start();
						}
						else{
							try {
								final DriverDifferentConfirDialog driverConfirDialog=new DriverDifferentConfirDialog(OnlineGoodsActivity.this, R.style.Transparent);
								// A null or non-numeric bid or difference throws here; the catch
								// then skips the confirm dialog and sends no request.
								Double db=new Double(tempStr2)+new Double(tempStr3);
								driverConfirDialog.getDifferentConfirCount().setText(db+" 元");
								
								Log.e(".......................temp123...................", tempStr1+"..............."+tempStr2+"................"+tempStr3+"..............."+tempStr4);
								driverConfirDialog.getDifferentConfirSend().setText(tempStr2+" 元");
								driverConfirDialog.getDifferentConfirPlus().setText(tempStr3+" 元");
								driverConfirDialog.setOnPositiveListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
											OnlineGoodsActivity.this.mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "","正在提交数据,请稍后...", false);
											grabParams.put("payCode", "QAC");
											RequestRunnable grabRunnable=new RequestRunnable("app/MyOrderActionAPP!grabOrder.action", grabParams, 8001121);
											Thread grabThreadcf=new Thread(grabRunnable);
											grabThreadcf.start();
											driverConfirDialog.dismiss();
									}
								});
								driverConfirDialog.setOnNegativeListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										driverConfirDialog.dismiss();
									}
								});
								driverConfirDialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							}
						
						
						
					}else{
						Toast.makeText(OnlineGoodsActivity.this, "厂家不能抢单！", 0).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				break;
			// Enlarge-image request. The parent folders are created (with the weihuobao folder, which
			// a fresh install lacks) before the type folders, which mkdir makes one level at a time.
			case 800190://图片放大
				try {
					/**
					 * 创建图片下载目录
					 */
					File localFile = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/");
					if (!localFile.exists()) {
						localFile.mkdirs();
					}
					File localFileGoods = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/"+"GOODS");
					if (!localFileGoods.exists()) {
						localFileGoods.mkdir();
					}
					File localFileIsure = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/"+"ISURE");
					if (!localFileIsure.exists()) {
						localFileIsure.mkdir();
					}
					File localFileRebackBill = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/"+"REBACKBILL");
					if (!localFileRebackBill.exists()) {
						localFileRebackBill.mkdir();
					}
					File personCar = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/"+"PERSONCARNO");
					if (!personCar.exists()) {
						personCar.mkdir();
					}
					File deriverImage = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/"+"DERIVERLISTEN");
					if (!deriverImage.exists()) {
						deriverImage.mkdir();
					}
					
					File deriverImageNo = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ "weihuobao/downImage/"+"DERIVERNO");
					if (!deriverImageNo.exists()) {
						deriverImageNo.mkdir();
					}
					 // A fast repeat tap, as judged by Tools.isFastDoubleClick, only shows a
					 // toast; otherwise a loading dialog is shown unless one is already visible.
					 if (Tools.isFastDoubleClick()) {
						 Toast.makeText(OnlineGoodsActivity.this, "正在加载图片", 0).show();
					 }else{
							if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
								 mLoadingDialog = ProgressDialog
										.show(OnlineGoodsActivity.this, "", "正在加载图片,请稍后...", true);
								 mLoadingDialog.setCancelable(true);
								 mLoadingDialog
										.setCanceledOnTouchOutside(false);
							 }
							Bundle imageId=msg.getData();
							String id=imageId.getString("imageId");
							imageType=imageId.getString("imageType");
							File localFileBig = new File(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ "weihuobao/downImage/"+imageType+"/" + id + ".jpg");
							// Looks in the cache for the image as .jpg, then .png, then .jpeg. The
							// first hit records the id and extension and posts 45623 to display
							// it.
							if (localFileBig.exists()) {//JPG
								bigIMGEid = id;
								bigImgeD = ".jpg";
								Message message1=Message.obtain();
								message1.what=45623;
								handler.sendMessage(message1);
								
							}else if(new File(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ "weihuobao/downImage/"+imageType+"/" + id + ".png").exists()){
								bigIMGEid = id;
								bigImgeD = ".png";
								Message message1=Message.obtain();
								message1.what=45623;
								handler.sendMessage(message1);
							}else if(new File(Environment
									.getExternalStorageDirectory()
									+ "/"
									+ "weihuobao/downImage/"+imageType+"/" + id + ".jpeg").exists()){
								bigIMGEid = id;
								bigImgeD = ".jpeg";
								Message message1=Message.obtain();
								message1.what=45623;
								handler.sendMessage(message1);
							}else{
								// On a cache miss, only the id is recorded. The file name comes
								// from the server in the 800191 reply, requested on the executor
								// with the session data in LoginMessageData.
								bigIMGEid = id;
								
								Map<String, String> imgeN=new HashMap<String, String>();
								imgeN.put("id", id);
								new ExecutorServiceSubmit(new Runnable(){
									@Override
									public void run() {
										httpClienSubmit.doPost("app/picActionAPP!getPicName.action", imgeN,handler,800191,LoginMessageData);
										}
									});
									}
							}
							
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The server reply's "picname" becomes both the file suffix and bigImgeD, which 45623
			// and the save path use later. An empty or null reply falls back to ".jpg". The image
			// is downloaded into the downImage folder for imageType.
			case 800191:
				try {
					if(msg.obj!=null&&!msg.obj.toString().equals("")){
						try {
							JSONObject ob=new JSONObject(msg.obj.toString());
							bigImgeD=ob.getString("picname").trim();
							DownImgeUtil.downImge(handler, bigIMGEid + ob.getString("picname").trim(),
									"app/picActionAPP!outMaxPic.action?id=" + bigIMGEid,"downImage/"+imageType);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(OnlineGoodsActivity.this, "图片加载失败,请重试!",0).show();
							if(mLoadingDialog!=null){
								mLoadingDialog.dismiss();
							}
						}
					}else{
						try {
							bigImgeD=".jpg";
							DownImgeUtil.downImge(handler, bigIMGEid + ".jpg",
									"app/picActionAPP!outMaxPic.action?id=" + bigIMGEid,"downImage/"+imageType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
			} catch (Exception e) {
				Toast.makeText(OnlineGoodsActivity.this, "图片加载失败,请重试!",0).show();
				if(mLoadingDialog!=null){
					mLoadingDialog.dismiss();
				}
			}
				break;
	// Generic success. It reloads page 1 of the all endpoint for the current mode, whatever pos
	// is.
	case 200:
		Toast.makeText(OnlineGoodsActivity.this, "操作成功", 0).show();
		if(totalOrScatter.trim().equals("TOTAL")){
			Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
			threadi.start();
		}else{
			Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
			threadi.start();
		}
		break;
	case 500:
		
		Toast.makeText(OnlineGoodsActivity.this, "操作失败", 0).show();
		break;
	// Grab success. It reloads page 1 in the current mode, using the search endpoint when pos is
	// 1.
	case 40122:
		Toast.makeText(OnlineGoodsActivity.this, "抢单成功", 0).show();
		if(totalOrScatter.trim().equals("TOTAL")){
			if(pos==1){
				findGoodsParams.put("page", "1");
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", findGoodsParams, 200330));
				threadi.start();
			}else{
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
				threadi.start();
			}
			
		}else{
			if(pos==1){
				findGoodsParams.put("page", "1");
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", findGoodsParams, 200330));
				threadi.start();
			}else{
				Thread threadi=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
				threadi.start();
			}
		}
		
		break;
	
	}
};
};

/**
 * The current enlarged image: id, file extension with its leading dot, and type folder. 800190 and
 * 800191 set them; 45623, the save button and 52362 read them.
 */
private String bigIMGEid="";
private String bigImgeD="";
private String imageType="";

/**
 * Binds the application object and the views, then starts the first list request. With intent
 * extras it sets search mode (pos 1) and copies each filter into findGoodsParams. Without extras
 * it loads page 1 of the all endpoint for the default "TOTAL" mode. The tab listeners are attached
 * after the try block, so they are set even if loading the filters throws.
 */
public void intall(){
	LoginMessageData=(LoginMessageData)getApplicationContext();
	scotter=(TextView)this.findViewById(R.id.scatterOnline);
	total=(TextView)this.findViewById(R.id.totalOnline);
	listView=(RefreshListView)this.findViewById(R.id.onlineToalGoodsListview);
	
	// The on-screen back icon opens MainIndexActivity but, unlike the hardware back key, does not
	// finish this activity.
	this.findViewById(R.id.onlineRebackIoc).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent=new Intent();
			intent.setClass(OnlineGoodsActivity.this, MainIndexActivity.class);
			OnlineGoodsActivity.this.startActivity(intent);
		}
	});
	try {
		
		
		bundle=this.getIntent().getExtras();
		if(bundle!=null){
			pos=1;
			findGoodsParams.put("page", "1");
			// A missing or empty filter is sent as "" so that the server receives every filter
			// key.
			if(bundle.getString("seekOrder.setoffaddress.province")==null||bundle.getString("seekOrder.setoffaddress.province").toString().equals("")){
				findGoodsParams.put("seekOrder.setoffaddress.province", "");
			}else{
				findGoodsParams.put("seekOrder.setoffaddress.province", bundle.getString("seekOrder.setoffaddress.province"));
			}
			
			if(bundle.getString("seekOrder.setoffaddress.city")==null||bundle.getString("seekOrder.setoffaddress.city").toString().equals("")){
				findGoodsParams.put("seekOrder.setoffaddress.city", "");
			}else{
				findGoodsParams.put("seekOrder.setoffaddress.city", bundle.getString("seekOrder.setoffaddress.city"));
			}
			if(bundle.getString("seekOrder.setoffaddress.county")==null||bundle.getString("seekOrder.setoffaddress.county").toString().equals("")){
				findGoodsParams.put("seekOrder.setoffaddress.county", "");
			}else{
				findGoodsParams.put("seekOrder.setoffaddress.county", bundle.getString("seekOrder.setoffaddress.county"));
			}
			if(bundle.getString("seekOrder.destinationaddress.province")==null||bundle.getString("seekOrder.destinationaddress.province").toString().equals("")){
				findGoodsParams.put("seekOrder.destinationaddress.province", "");
			}else{
				findGoodsParams.put("seekOrder.destinationaddress.province", bundle.getString("seekOrder.destinationaddress.province"));
			}
			if(bundle.getString("seekOrder.destinationaddress.city")==null||bundle.getString("seekOrder.destinationaddress.city").toString().equals("")){
				findGoodsParams.put("seekOrder.destinationaddress.city", "");
			}else{
				findGoodsParams.put("seekOrder.destinationaddress.city", bundle.getString("seekOrder.destinationaddress.city"));
			}
			if(bundle.getString("seekOrder.destinationaddress.county")==null||bundle.getString("seekOrder.destinationaddress.county").toString().equals("")){
				findGoodsParams.put("seekOrder.destinationaddress.county", "");
			}else{
				findGoodsParams.put("seekOrder.destinationaddress.county", bundle.getString("seekOrder.destinationaddress.county"));
			}
			
			// Car model and car type default to CM001 and CT001 instead of "". Their presence also
			// marks search mode for RefreshDataAsynTask.
			if(bundle.getString("seekOrder.carmodelcode")==null||bundle.getString("seekOrder.carmodelcode").toString().equals("")){
				findGoodsParams.put("seekOrder.carmodelcode", "CM001");
			}else{
				findGoodsParams.put("seekOrder.carmodelcode", bundle.getString("seekOrder.carmodelcode"));
			}
			
			if(bundle.getString("seekOrder.cartypecode")==null||bundle.getString("seekOrder.cartypecode").toString().equals("")){
				findGoodsParams.put("seekOrder.cartypecode", "CT001");
			}else{
				findGoodsParams.put("seekOrder.cartypecode", bundle.getString("seekOrder.cartypecode"));
			}
			if(bundle.getString("seekOrder.weight")==null||bundle.getString("seekOrder.weight").toString().equals("")){
				findGoodsParams.put("seekOrder.weight", "");
			}else{
				findGoodsParams.put("seekOrder.weight", bundle.getString("seekOrder.weight"));
			}
			if(bundle.getString("seekOrder.volume")==null||bundle.getString("seekOrder.volume").toString().equals("")){
				findGoodsParams.put("seekOrder.volume", "");
			}else{
				findGoodsParams.put("seekOrder.volume", bundle.getString("seekOrder.volume"));
			}
			
			if(bundle.getString("seekOrder.shipmenttimestring")==null||bundle.getString("seekOrder.shipmenttimestring").toString().equals("")){
				findGoodsParams.put("seekOrder.shipmenttimestring", "");
			}else{
				findGoodsParams.put("seekOrder.shipmenttimestring", bundle.getString("seekOrder.shipmenttimestring"));
			}
			

			// A missing "type" extra throws a NullPointerException that the catch below takes,
			// leaving no request started. Any value other than "total" selects part-load.
			if(bundle.getString("type").toString().equals("total")){
				scotter.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				total.setBackgroundResource(R.drawable.sendtopbuttonbg);
				scotter.setTextColor(Color.rgb(0, 0, 0));
				total.setTextColor(Color.rgb(69, 192, 26));
				subThread="app/SeekGoodsActionAPP!seekEntireOrders.action";
				// Logs every filter key and value before the whole-load search is sent.
				for(String key:findGoodsParams.keySet()){
					Log.e("提交变量:"+key,"提交值："+findGoodsParams.get(key));
				}
				Thread threadTotal=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", findGoodsParams, 200330));
				threadTotal.start();
				totalOrScatter="TOTAL";
			}else{
				scotter.setBackgroundResource(R.drawable.sendtopbuttonbg);
				total.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				total.setTextColor(Color.rgb(0, 0, 0));
				scotter.setTextColor(Color.rgb(69, 192, 26));
				subThread="app/SeekGoodsActionAPP!seekPartOrders.action";
				Thread threadScatter=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", findGoodsParams, 200330));
				threadScatter.start();
				totalOrScatter="SCATTER";
			}
		}else{
			if(totalOrScatter.trim().equals("TOTAL")){
				scotter.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				total.setBackgroundResource(R.drawable.sendtopbuttonbg);
				scotter.setTextColor(Color.rgb(0, 0, 0));
				total.setTextColor(Color.rgb(69, 192, 26));
				subThread="app/SeekGoodsActionAPP!allEntireOrders.action";
				Thread threads=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
				threads.start();
			}else{
				scotter.setBackgroundResource(R.drawable.sendtopbuttonbg);
				total.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				total.setTextColor(Color.rgb(0, 0, 0));
				scotter.setTextColor(Color.rgb(69, 192, 26));
				subThread="app/SeekGoodsActionAPP!allPartOrders.action";
				Thread thread=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
				thread.start();
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	
	
	// Part-load tab. It resets the paging guards and shows a loading dialog only when switching
	// from the other mode. It then searches with the filters when in search mode, or loads the all
	// list otherwise.
	scotter.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			try {
				refreshFlag=0;
				LoginMessageData.setLastPage(0);
				if(!totalOrScatter.equals("SCATTER")){
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "", "正在加载,请稍后...", false);
						mLoadingDialog.setCancelable(true);
					}
					
				}
				scotter.setBackgroundResource(R.drawable.sendtopbuttonbg);
				total.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				total.setTextColor(Color.rgb(0, 0, 0));
				scotter.setTextColor(Color.rgb(69, 192, 26));
				totalOrScatter="SCATTER";
				if(findGoodsParams!=null&&findGoodsParams.size()>0&&pos==1){
					findGoodsParams.put("page", "1");
					subThread="app/SeekGoodsActionAPP!seekPartOrders.action";
					Thread threadOnlineSeekGod=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", findGoodsParams, 200330));
					threadOnlineSeekGod.start();
				}else{
					subThread="app/SeekGoodsActionAPP!allPartOrders.action";
					Thread threadDeekonlinse=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
					threadDeekonlinse.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	
	// Whole-load tab, the mirror of the part-load tab. On the all branch the page put goes into
	// findGoodsParams, which is not the map sent; the request gets null and so builds its own map
	// with page 1.
	total.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			try {
				refreshFlag=0;
				LoginMessageData.setLastPage(0);
				scotter.setBackgroundResource(R.drawable.sendtopbuttonnotbg);
				total.setBackgroundResource(R.drawable.sendtopbuttonbg);
				scotter.setTextColor(Color.rgb(0, 0, 0));
				total.setTextColor(Color.rgb(69, 192, 26));
				if(!totalOrScatter.equals("TOTAL")){
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						mLoadingDialog=ProgressDialog.show(OnlineGoodsActivity.this, "", "正在加载,请稍后...", false);
						mLoadingDialog.setCancelable(true);
					}
				}
				totalOrScatter="TOTAL";
				
				if(findGoodsParams!=null&&findGoodsParams.size()>0&&pos==1){
					findGoodsParams.put("page", "1");
					subThread="app/SeekGoodsActionAPP!seekEntireOrders.action";
					Thread threadSeekline=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", findGoodsParams, 200330));
					threadSeekline.start();
				}else{
					findGoodsParams.put("page", "1");
					subThread="app/SeekGoodsActionAPP!allEntireOrders.action";
					Thread threadSeekGoods=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
					threadSeekGoods.start();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	}

 /**
  * Posts one server call. The reply string goes back to the handler under the code given to the
  * constructor. If no network is available, 405 is posted instead; if the call throws, 404 is
  * posted. The handler then runs the matching case on its looper thread.
  */
 class RequestRunnable implements Runnable{
	private String urlPath = "";
	private Map<String, String> params ;
	private int rebackValueCode;
	RequestRunnable(String urlPath,Map<String, String> params,int rebackValueCode){
		this.urlPath = urlPath;
		// A null params map is replaced by a new map holding only page 1, so every request sends a
		// page.
		if (params == null) {
			this.params = new HashMap<String, String>();
			this.params.put("page", "1");
		}else{
			this.params = params;
		}
		this.rebackValueCode = rebackValueCode;
	}
	@Override
	public void run() {
		boolean netIsWork=UploadUtil.isNetworkAvailable(OnlineGoodsActivity.this);
		if(netIsWork==false){
			Message message=new Message();
			message.what=405;
			handler.sendMessage(message);
		}else{
			try {
				Log.e("urlpath", urlPath);
				// Sends the params with the session id held by the application object.
				String backStr=SubmitData.submitDataByDoPost(this.params, urlPath, ((LoginMessageData)OnlineGoodsActivity.this.getApplicationContext()).getSessionId());
				Message message=new Message();
				message.what=this.rebackValueCode;
				message.obj=backStr;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				Message errorMessge=new Message();
				errorMessge.what=404;
				handler.sendMessage(errorMessge);
			}
		}
	}
}

public OnlineOrderDetailContentDialog detailContentDialog;
public WindowManager.LayoutParams lp;
public Map<String, Object> contentParams;

private RefreshDataAsynTask mRefreshAsynTask;
private LoadMoreDataAsynTask mLoadMoreAsynTask;
class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {
	
	@Override
	protected Void doInBackground(Void... arg0) {
	return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}

}

/**
 * Pull-to-refresh reload. Unless a list request is already pending, it clears the last page, marks
 * a request in flight and starts a thread for page 1. The presence of "seekOrder.cartypecode" in
 * the params, which intall adds only when the intent has extras, selects the search endpoint over
 * the all endpoint.
 */
class RefreshDataAsynTask extends AsyncTask<Void, Void, Void>{
	 
	Map<String, String> params=null;
	RefreshDataAsynTask(Map<String, String> params){
	this.params=params;
	}
	@Override
	protected Void doInBackground(Void... arg0) {
			if(refreshFlag!=1){
				LoginMessageData.setLastPage(0);
				refreshFlag=1;
				if(totalOrScatter.equals("SCATTER")){
					if(params.get("seekOrder.cartypecode")==null){
						Thread threadCartyCode =new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allPartOrders.action", null, 200330));
						threadCartyCode.start();
					}else{
						
						params.put("page", "1");
						Thread threadpage1 =new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekPartOrders.action", params, 200330));
						threadpage1.start();
					}
					
				}else{
					if(totalOrScatter.equals("TOTAL")){
						if(params.get("seekOrder.cartypecode")==null){
							Thread threadTotalSeek=new Thread(new RequestRunnable("app/SeekGoodsActionAPP!allEntireOrders.action", null, 200330));
							threadTotalSeek.start();
						}else{
							params.put("page", "1");
							Thread threadPageStart =new Thread(new RequestRunnable("app/SeekGoodsActionAPP!seekEntireOrders.action", params, 200330));
							threadPageStart.start();
						}
					}
				}
			}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {

		// Runs as soon as the request thread has started, so the refresh header closes before the
		// list reply arrives.
		OnlineGoodsActivity.this.listView.onRefreshComplete();// 关闭正在更新
	}

}

@Override
public void OnLoadMore() {
	// 加载更多
	mLoadMoreAsynTask = new LoadMoreDataAsynTask();
	mLoadMoreAsynTask.execute();
}

@Override
public void OnRefresh() {
	// 刷新
	mRefreshAsynTask = new RefreshDataAsynTask(findGoodsParams);
	mRefreshAsynTask.execute();
	
}
/**
 * Turns a JSON array of orders into row maps under the key names the dialog and adapter use. It
 * stores the paging counters from the last element on the application object. A null or empty
 * reply stores 0 pages, current page 1 and 0 rows. An empty array "[]" stores 0 for every counter,
 * because the loop never runs. A parse error or a missing key stops the loop, keeps the rows
 * already built and leaves the counters unchanged.
 */
public List<Map<String, Object>> geListMap(String str){
	int totalPage=0;
	int currentPae=0;
	int pageSize=0;
	int countCloums=0;
	List<Map<String, Object>> listMapTemp=new ArrayList<Map<String, Object>>();
	if(str!=null&&!str.equals("")){
	try {
		JSONArray jsonArray=new JSONArray(str);
		for(int i=0;i<jsonArray.length();i++){
			Map<String, Object> map=new HashMap<String, Object>();
			JSONObject jsonObj=jsonArray.getJSONObject(i);
			map.put("id", jsonObj.get("id"));
			map.put("orderNumber", jsonObj.get("ordernumber"));
			map.put("getGoodsTime", jsonObj.get("shipmenttime"));
			// "isbided" is stored under both "sendPrice" and "isbided", and "isreport" under both
			// "isreport" and "submit".
			map.put("sendPrice", jsonObj.get("isbided"));
			map.put("biddingmoney", jsonObj.get("biddingmoney").toString());
			// Route label built from the two city names, for example "A--B".
			map.put("roads", jsonObj.get("setoffaddresscity")+"--"+jsonObj.get("destinationaddresscity"));
			map.put("sendsprivce", jsonObj.get("setoffaddressprovince"));
			map.put("sendcity", jsonObj.get("setoffaddresscity"));
			map.put("sendcountry", jsonObj.get("setoffaddresscounty"));
			map.put("sendstreet", jsonObj.get("setoffaddresstreet"));
			map.put("arrivalprivce", jsonObj.get("destinationaddressprovince"));
			map.put("arrivalcity", jsonObj.get("destinationaddresscity"));
			map.put("arrivalcountry", jsonObj.get("destinationaddresscounty"));
			map.put("arrivalstreet", jsonObj.get("destinationaddresstreet"));
			map.put("signreceiptmoney", jsonObj.get("signreceiptmoney"));
			map.put("punchcardmoney", jsonObj.get("punchcardmoney"));
			map.put("oilcardmoney", jsonObj.get("oilcardmoney"));
			map.put("commentinfo", jsonObj.get("commentinfo"));
			map.put("carmodeldes", jsonObj.get("carmodeldes"));
			map.put("cartypedes", jsonObj.get("cartypedes"));
			map.put("isbided", jsonObj.get("isbided"));
			map.put("biddingpricecode", jsonObj.get("biddingpricecode"));
			
			map.put("goodsType", jsonObj.get("goodstypedes"));
			
			map.put("goodspicid", jsonObj.get("goodspicid"));
			map.put("isreport", jsonObj.get("isreport"));
			map.put("goodsWeight", jsonObj.get("weight"));
			
			
			map.put("goodsVical", jsonObj.get("volume"));
			map.put("submit", jsonObj.get("isreport"));
			
			
			
			map.put("isentiregoods", jsonObj.get("isentiregoods"));
			map.put("ispickupgoods", jsonObj.get("ispickupgoods"));
			map.put("ispadfunded", jsonObj.get("ispadfunded"));
			//差价
			map.put("differmoney", jsonObj.get("differmoney"));
			map.put("isdelivergoods", jsonObj.get("isdelivergoods"));
			// Each row carries the same paging values, so the ones left after the loop are those
			// of the last row.
			totalPage=Integer.parseInt(jsonObj.get("totalPage").toString());
			currentPae=Integer.parseInt(jsonObj.get("currentPae").toString());
			pageSize=Integer.parseInt(jsonObj.get("pageSize").toString());
			countCloums=Integer.parseInt(jsonObj.get("countCloums").toString());
			
			listMapTemp.add(map);
		}
		LoginMessageData.setCountPages(totalPage);
		LoginMessageData.setCurrentPage(currentPae);
		LoginMessageData.setPageSize(pageSize);
		LoginMessageData.setCountCloums(countCloums);
		Log.e("总页数。。。。。。",countCloums+"-------"+totalPage);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}else{
		LoginMessageData.setCountPages(0);
		LoginMessageData.setCurrentPage(1);
		LoginMessageData.setCountCloums(0);
	}
	return listMapTemp;
}
}
