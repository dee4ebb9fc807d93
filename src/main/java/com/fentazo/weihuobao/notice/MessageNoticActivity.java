/*
 * Runs a list screen of notices and orders in which one Handler carries all control. Request
 * threads, row adapters and child activities post Message objects, and the what code picks a case
 * in handleMessage. Reply codes chain each flow: a bid goes 80010, 200334, 2003341, 2003342, then
 * a payment activity; a grab goes 80011, 8001121, 20033421; insurance goes 955511, 95515, 95516,
 * 500600. Values a later step needs are parked in fields such as tempStr1 to tempStr4,
 * isureMaparams and bigIMGEid, so one flow of a kind should finish before another starts. Cases
 * keyed by row position need exampleData loaded by case 200330 first.
 */
package com.fentazo.weihuobao.notice;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.bankActivity.UnipayBxActivity;
import com.fentazo.weihuobao.bankActivity.UnipayCJUtilActivity;
import com.fentazo.weihuobao.bankActivity.UnipayCRUtilActivity;
import com.fentazo.weihuobao.bankActivity.UnipayQdUtilActivity;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.editor.RefreshListView.IOnLoadMoreListener;
import com.fentazo.weihuobao.editor.RefreshListView.IOnRefreshListener;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.login.LoginActivity;
import com.fentazo.weihuobao.myorder.CommentInfoDialog;
import com.fentazo.weihuobao.myorder.DrivalReportPriceDialog;
import com.fentazo.weihuobao.myorder.DriverDifferentConfirDialog;
import com.fentazo.weihuobao.myorder.InsuranceDialog;
import com.fentazo.weihuobao.myorder.MyOderActivity;
import com.fentazo.weihuobao.myorder.MyOrderDetailContentDialog;
import com.fentazo.weihuobao.myorder.MyRebackCarActivity;
import com.fentazo.weihuobao.myorder.MySendPriceBackDialog;
import com.fentazo.weihuobao.myorder.MySendPriceDifferetDialog;
import com.fentazo.weihuobao.myorder.PayMessagePriceDialog;
import com.fentazo.weihuobao.myorder.ReportPriceDialog;
import com.fentazo.weihuobao.myorder.ReprotPriceDialogDapter;
import com.fentazo.weihuobao.myorder.ZoomImageViewDialog;
import com.fentazo.weihuobao.myorder.comand;
import com.fentazo.weihuobao.myorder.commentInfoAdapter;
import com.fentazo.weihuobao.usercenter.MyUserCenterActivity;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.DownImgeUtil;
import com.fentazo.weihuobao.util.ImageCopyUtil;
import com.fentazo.weihuobao.util.ImageUploadThread;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
import com.fentazo.weihuobao.util.ShowImage;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.SubmitData;
import com.fentazo.weihuobao.util.SubmitParamsCheck;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader.ImageCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息通告
 *
 * Acts as its own click, refresh and load-more listener. It hands itself to messagenoticlistview
 * only inside case 200330, so pull-to-refresh and load-more stay inert until the first list reply
 * arrives. The nested AsyncTask classes at the end run beside the handler, but every view change
 * in the cases below happens on the handler's thread. Its delete flow reads the public
 * contentParams map, which must already hold the current order's fields before deleteOrderById
 * runs: orderstatecode always, and isentiregoods, ispadfunded, biddingpricecode or orderFeature
 * depending on the branch taken.
 */
public class MessageNoticActivity extends BaseAppActivity implements OnClickListener,IOnRefreshListener,IOnLoadMoreListener {
	/**
	 * Rows of the list, each a map keyed by server field names such as id, orderstatecode or
	 * biddingmoney. Case 200330 replaces the whole list, case 60056 appends a page, and the upload
	 * cases write goodsBackImage and receiptorderpicid into rows in place. Cases 80021 and 80022
	 * index it by a position string from the adapter, so the list must not be replaced between a
	 * row being drawn and its message being handled.
	 */
	public  List<Map<String, Object>> exampleData =new ArrayList<Map<String,Object>>();
	/**
	 * Pull-to-refresh list view. Its adapter is swapped for a new MessageNoticeAdapter whenever
	 * rows are rebuilt or an upload result marks a row, and its footer is removed after a full
	 * load or on code 60058.
	 */
	private  RefreshListView messagenoticlistview;
	
	//定义查询对象并封装参数
	public Map<String, String> searchParams =new HashMap<String, String>();
	//创建listView适配器
	public  MessageNoticeAdapter example;
	/**
	 * Each callback replaces these with a new instance, because an AsyncTask can be executed only
	 * once.
	 */
	//创建下拉刷新对象
	private  RefreshDataAsynTask mRefreshAsynTask;
	//创建上拉刷新对象
	private LoadMoreDataAsynTask mLoadMoreAsynTask;
	//创建进度条
	/**
	 * Shared by the initial load and the upload step, so a new dialog is only created when none is
	 * showing.
	 */
	 private ProgressDialog mLoadingDialog=null;
	//创建线程执行对象
	 private Thread pageNextthread;
		/**
		 * Relative endpoint of the list now shown; every reload in this class starts a request to
		 * it with reply code 200330. A null or blank value is checked before each reload and
		 * suppresses the request, and case 60057 compares it with three order-list endpoints to
		 * choose how the page parameter is sent.
		 */
		public String statusThread="app/InfoNoticeActionAPP!findAllInfoNotice.action";
		
		public String messageStatusThread="app/MessageInformationActionAPP!getAllMessageInfomations.action";
	
		
		//图片上传后返回的图片id
		public String personNOpicId;
		
		/**
		 * Local path of the picture picked for a receipt, set by case 520316 and written into the
		 * goodsBackImage entry of the row whose id equals listViewOrderId; personNOpicId holds the
		 * server id the upload returns. Case 80016 clears both and sets listViewOrderId, and cases
		 * 80017 and 80018 refuse any other order id, so one receipt picture cannot be attached to
		 * a different order.
		 */
		public String imagePath;
		//临时放置oid值
		public String listViewOrderId;
		
		/**
		 * Path of the picture whose upload is pending. Case 520316 compares each newly picked path
		 * with it and turns away an identical one with a toast, and case 520326 resets it to empty
		 * once the upload reply arrives, as does case 520316 when there is no network. Because it
		 * starts empty, an empty path is also turned away by that same check before the format
		 * test runs.
		 */
		private String isUpload="";
		
		/**
		 * Shared image cache for the driver pictures in the detail dialog: loadDrawable returns a
		 * cached Drawable at once or null, and later calls the ImageCallback with the downloaded
		 * one, so each caller puts a placeholder up when it gets null.
		 */
		public final AsyncImageLoader asyncImageLoader=new AsyncImageLoader();
		
		public String subNextFla="true";
		
		/**
		 * Window attributes reused by every dialog resized here. Each case reads them fresh from
		 * its own dialog window before changing width, height or gravity, so no case depends on
		 * values left by another.
		 */
		public LayoutParams lp;
		/**
		 * Scratch values carried from one handler case to a later one. tempStr1 is the order id
		 * used by the bid, grab, freight and deposit payment steps; tempStr2 holds isentiregoods
		 * after a bid, biddingmoney after a grab or istotalOrScatter in case 800112; tempStr3 is
		 * the price difference and tempStr4 the whole-or-part flag read by case 8001121. Starting
		 * a second flow before the first reaches its payment step overwrites what the first will
		 * read.
		 */
		public String tempStr1;
		public String tempStr2;
		public String tempStr3;
		public String tempStr4;
		
		/**
		 * Countdown label, looked up in cases 30216 and 8001121; case 30216 writes the remaining
		 * time into it on each tick.
		 */
		public TextView globleTimerTextView;
		
		/**
		 * Comment dialog kept across messages. Case 80020 reuses it while it is showing and builds
		 * a new one otherwise, and case 20038002 later fills whichever instance this field holds,
		 * so the reply must arrive while the same dialog is current.
		 */
		public CommentInfoDialog commentInfoDialog;
		
		/**
		 * Order detail dialog; case 80022 dismisses any showing instance before building a new
		 * one, so at most one detail view exists at a time.
		 */
		public MyOrderDetailContentDialog detailContentDialog;
		
		/**
		 * Row map behind the detail dialog, assigned in case 80022. The call buttons, company
		 * link, picture taps and delete button read it when clicked rather than when the dialog
		 * was built, so they act on the row shown most recently.
		 */
		public Map<String, Object> contentParams;
		
		/**
		 * Insurance dialog, built on first use in case 955511 and reused afterwards. Its positive
		 * and negative listeners are set again each time so they capture the latest order id, and
		 * cases 500600 and 95516 dismiss it after payment or when the order already has insurance.
		 */
		public InsuranceDialog insuranceDialog;
		
		/**
		 * Popup offered on a long press of the zoomed image. The click and long-press listeners in
		 * case 45623 share it, and the save and cancel entries are kept in fields so their
		 * listeners can be set right after inflation.
		 */
		private PopupWindow pw=null;
		private TextView pwCancle=null;
		private TextView pwSave=null;
		/**
		 * Together with bigImgeD and imageType this names the enlarged picture on external storage
		 * as downImage/imageType/bigIMGEid+bigImgeD. Case 800190 sets the id and type and, when a
		 * local file exists, the extension; case 800191 sets the extension from the server name.
		 * Cases 45623 and 52362 and the save action all rebuild that same path, so these fields
		 * must stay unchanged until the picture is shown or copied.
		 */
		private String bigIMGEid="";
		private String bigImgeD="";
		private String imageType="";
	
		//定义评论表格
		public ListView commentInfoListView;
		//定义报价表格
		 public ListView reportInfoListView;
		//定义登陆实体保存信息
		/**
		 * The field has the same name as its type, so the bare name LoginMessageData inside
		 * deleteOrderById resolves to this field, not to the class. It must be non-null when a delete
		 * is requested, and getIdentitytypecode must return non-null because trim is called on its
		 * result.
		 */
		private LoginMessageData LoginMessageData;
		
		/**
		 * Preferences holding sysMessageCount, the last system message count for which the red dot
		 * was raised; case 500232 reads and writes it.
		 */
		private SharedPreferences sp;
		
		/**
		 * Set by the positive button of the first bid form: true when the bidder chose to ask for
		 * a difference payment. Case 2003341 reads it later to pick the note shown under the
		 * deposit amount.
		 */
		private boolean isDifferentMoney=false;
		
		private int pos=0;
		
		/**
		 * Insurance form values saved at submit so that case 95516, which runs two server replies
		 * later, can pass them to UnipayBxActivity as intent extras.
		 */
		public Map<String, String>  isureMaparams=new HashMap<String, String> ();
		
		/**
		 * Order id and premium copied at insurance submit, because case 95515 sends them in the
		 * follow-up payment request after the dialog listener has already returned.
		 */
		private String globleorderIdIsure;
		private String globleisureMoney;
		
	/**
	 * Created on the UI thread while the activity is constructed, so handleMessage runs on the
	 * main looper; worker threads, adapters and other screens post here, and every view change
	 * happens in this method. The fields declared inside belong to this handler, so values such as
	 * leval survive from one dialog opening to the next.
	 */
	Handler  handler=new Handler(){

		
		EditText adviceCotent;
		EditText reportEditText;
		TextView donicyContex;
		// Rating sent with a comment, a string from 1 to 5; case 80015 resets it to 5 whenever the
		// comment form opens and each star button overwrites it.
		String leval="0";
		RatingBar ratingBar;
		DrivalReportPriceDialog drivalReportPriceDialog;
		@Override
		public void handleMessage(Message msg) {
			
			
			// Each case either handles a server reply in msg.obj, usually a JSON string, or an
			// action request from a list row whose parameters arrive in msg.getData(). A reply
			// code is chosen by the case that starts the request, so renumbering one means
			// changing both the sender and the case.
			switch (msg.what) {
			
			// Marks the single row whose id equals listViewOrderId with the picked path and
			// returned picture id and blanks both entries on every other row, so at most one row
			// shows a receipt picture. Every row needs a non-null id entry for the loop to finish.
			case 200://图片上传成功
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				Toast.makeText(MessageNoticActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
				for (Map<String, Object> mapParams : exampleData) {
					if(mapParams.get("id").toString().equals(listViewOrderId)){
						mapParams.put("goodsBackImage", imagePath);
						mapParams.put("receiptorderpicid", personNOpicId);
					}else{
						mapParams.put("goodsBackImage", "");
						mapParams.put("receiptorderpicid","");
					}
				}
				// A new adapter is set instead of notifying the old one, so every row is redrawn
				// from exampleData.
				example=new MessageNoticeAdapter(exampleData, MessageNoticActivity.this, LoginMessageData, messagenoticlistview);
				messagenoticlistview.setAdapter(example);
				break;
			// Also posted by case 520316 itself when UploadUtil finds no network, so an upload
			// attempt can end here before any request is made.
			case 404:
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				
				Toast.makeText(MessageNoticActivity.this, "网络连接错误或超时", Toast.LENGTH_SHORT).show();
				break;
			// Codes 500 and 501 only close the progress dialog and report a failed upload; row
			// marks and personNOpicId stay as they were.
			case 500:
				
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				Toast.makeText(MessageNoticActivity.this, "上传错误,请重新上传！", Toast.LENGTH_SHORT).show();
				break;
			case 501:
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				Toast.makeText(MessageNoticActivity.this, "图片上传错误,请重新上传", Toast.LENGTH_SHORT).show();
				break;
			// Reached when the countdown ends: the countdown row is hidden and the list reloaded
			// through case 200330 so the order state shown matches the server.
			case 30215://时间完毕刷新页面
				findViewById(R.id.noticetoTimerLinearLayout).setVisibility(View.GONE);
				if(statusThread!=null&&!statusThread.trim().equals("")){
					runb pageNextthread=new runb(statusThread,null,200330,handler);
					new  Thread(pageNextthread).start();
					}
				break;
			// msg.obj holds the remaining time, shown with an s suffix, so 45 becomes 45s; the row
			// is made visible on every tick in case it was hidden.
			case 30216://倒计时显示
				findViewById(R.id.noticetoTimerLinearLayout).setVisibility(View.VISIBLE);
				globleTimerTextView=(TextView)findViewById(R.id.noticetotimerTextView2);
				if(globleTimerTextView!=null){
					globleTimerTextView.setText(msg.obj.toString()+"s");
				}
				
				break;
				
			// Shows the picture named by imageType, bigIMGEid and bigImgeD, which case 800190 or
			// the download step must already have set. The persontop drawable goes in first so
			// something shows if the file cannot be read.
			case 45623:{//操作成功，显示放大的图片
					if(mLoadingDialog!=null)mLoadingDialog.dismiss();
					//创建缩放imageview
					final ZoomImageViewDialog zoomImageviewdialog=new ZoomImageViewDialog(MessageNoticActivity.this,R.style.Transparent);
					
					final ImageView zoomImage=zoomImageviewdialog.getZoomImageView();
					Window dialogWindowMaxImageView = zoomImageviewdialog.getWindow();
					//获得个窗口得属性对象
					lp= dialogWindowMaxImageView.getAttributes();
					 // 设置窗口位置
					dialogWindowMaxImageView.setGravity(Gravity.TOP| Gravity.LEFT);
					 // 获取屏幕的宽、高
					WindowManager wmMaxImageView =MessageNoticActivity.this.getWindowManager();
					// The dialog is pinned top left and sized to the screen width and the screen
					// height minus 50 pixels, so a 1080 by 1920 display gives a 1080 by 1870
					// window.
					int widthMaxImageView = wmMaxImageView.getDefaultDisplay().getWidth();
					int heightMaxImageView = wmMaxImageView.getDefaultDisplay().getHeight();
					
					lp.width = widthMaxImageView; // 宽度为屏幕
					lp.height =heightMaxImageView-50;// 高度为屏幕减50
					//给对话框窗口设置属性
					dialogWindowMaxImageView.setAttributes(lp);
					zoomImage.setImageResource(R.drawable.persontop);
					
					// ShowImage receives the window's width and height so the file is scaled to
					// fit the dialog.
					ShowImage.show(zoomImage, android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+bigIMGEid+bigImgeD, lp.width, lp.height);
					zoomImageviewdialog.show();
					
					//放大的图片单击时间
					zoomImage.setOnClickListener(new OnClickListener() {
					
						@Override
						public void onClick(View v) {
							// A tap only closes the save popup when one was opened; the zoom
							// dialog itself stays up.
							if(pw!=null){
								pw.dismiss();
							}
							
							
						}
					});
					
					// A long press opens a 200 by 250 pixel save popup centred over the image and
					// dims the activity window to half alpha; the cancel and save entries put
					// alpha back to 1.
					zoomImage.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
						//从图片上弹出popupWindow
							
							final View vPopupWindow=((LayoutInflater)MessageNoticActivity.this.getSystemService("layout_inflater")).inflate(R.layout.imagepopubwindow, null, false);
				       	     // 创建PopupWindow实例,200,250分别是宽度和高度
				       	     pw= new PopupWindow(vPopupWindow,200, 250,true);
				       	     //使背景半透明
				       	      
				       	     WindowManager.LayoutParams lp = getWindow().getAttributes();
				       	     lp.alpha = 0.5f;
				       	     getWindow().setAttributes(lp);
				       	     pwSave=(TextView)vPopupWindow.findViewById(R.id.imageLongCheckSave);
				       	     pwCancle=(TextView)vPopupWindow.findViewById(R.id.imageLongCheckCancle);
				       	     pwCancle.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									WindowManager.LayoutParams lp = getWindow().getAttributes();
									lp.alpha = 1f;
				       	     		getWindow().setAttributes(lp);
										pw.dismiss();
								}
							});
				       	     // Save copies the already downloaded file into the DOWN folder on a
				       	     // new thread; ImageCopyUtil receives the handler, and cases 52361 and
				       	     // 52362 close the progress dialog opened here.
				       	     pwSave.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										//图片写入文件夹
										try {
											
											new Thread(new Runnable() {
												@Override
												public void run() {
													
													// Source and target differ only in the downImage and
													// DOWN folder names; both keep the type subfolder
													// and the id plus extension, so the three fields
													// must still describe the shown picture when this
													// thread runs.
													ImageCopyUtil.copyfile(new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+bigIMGEid+bigImgeD), new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/DOWN/"+imageType+"/"+bigIMGEid+bigImgeD), true,handler);
												}
											}).start();
											
											WindowManager.LayoutParams lp = getWindow().getAttributes();
											lp.alpha = 1f;
											getWindow().setAttributes(lp);
											pw.dismiss();
											 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在下载,请稍后...",true);
											 mLoadingDialog.setCancelable(true);
											 mLoadingDialog.setCanceledOnTouchOutside(false);
										} catch (Exception e) {
											
											e.printStackTrace();
										}
										
										
									}
								});
				       	     
				       	     						     	     
							 // Focusable plus outside-touchable lets a touch outside the popup
							 // dismiss it.
							 pw.setFocusable(true);  
				       	     pw.setOutsideTouchable(true);
				       	     pw.showAtLocation(zoomImage,Gravity.CENTER, 0, 0);
							
							return false;
						}
					});
					
					
					if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				break;
			}
			// Copy outcome: 52361 reports failure and 52362 reports the target path, rebuilt from
			// imageType, bigIMGEid and bigImgeD, so the toast names whatever those fields hold at
			// that moment.
			case 52361:
				if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				Toast.makeText(MessageNoticActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				break;
			case 52362:
				if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				Toast.makeText(MessageNoticActivity.this, "文件保存至"+Environment.getExternalStorageDirectory()+"/weihuobao/DOWN/"+imageType+"/"+bigIMGEid+bigImgeD, Toast.LENGTH_SHORT).show();
				break;
			case 456230://加载错误
				if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				
				
				Toast.makeText(MessageNoticActivity.this, "加载错误", Toast.LENGTH_SHORT).show();
				break;
			// Full list load. msg.obj is the list JSON, which geListMap turns into new rows. The
			// refresh and load-more listeners are attached here with the handler and
			// LoginMessageData, which is why paging only works after this case has run once. A
			// parse exception is printed and the adapter stays as it was.
			case 200330:
				if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				try {
					//加载请求查询集合
					exampleData=null;
					exampleData=geListMap(msg.obj.toString());
					messagenoticlistview.setOnRefreshListener(MessageNoticActivity.this,handler,LoginMessageData);
					messagenoticlistview.setOnLoadMoreListener(MessageNoticActivity.this);
					
					example=new MessageNoticeAdapter(exampleData,MessageNoticActivity.this,LoginMessageData,messagenoticlistview);
					messagenoticlistview.setAdapter(example);
					// The footer is removed after the adapter swap so no footer from earlier
					// paging remains on a freshly loaded list.
					messagenoticlistview.removeFootView();
					example.notifyDataSetChanged();
					
				} catch (Exception e) {
					e.printStackTrace();
				} 
				break;
				
			// msg.obj is a JSON array of system messages. The red dot is raised and the count
			// stored only when the array is non-empty and either no count is stored yet or the
			// array is longer than the stored number: a stored 3 with an array of 5 raises the dot
			// and stores 5, while an array of 2 changes nothing, so the stored count never goes
			// down here.
			case 500232://获得未读取消息数量
				try {
					JSONArray array=new JSONArray(msg.obj.toString());
					if(array.length()>0){
						if(sp.getString("sysMessageCount", "")==null||sp.getString("sysMessageCount", "").equals("")||array.length()>new Integer(sp.getString("sysMessageCount", "")).intValue()){
							LoginMessageData.setVisibleSystemMessage(true);
							findViewById(R.id.myCenterRedNew).setVisibility(View.VISIBLE);
							Editor editor=sp.edit();
							editor.putString("sysMessageCount", array.length()+"");
							editor.commit();
						}
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			
			// Shows the notice badge and writes msg.obj, the count text, into it.
			case 222:
				//更新通知消息数量
				findViewById(R.id.noticMessageIocFramelayout).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.noticMessageIocTextView)).setText(msg.obj.toString());
				break;
			case 223://通知消息更新
				findViewById(R.id.myCenterRedNew).setVisibility(View.VISIBLE);
				break;
				
			// Appends the next page to the current rows and notifies the existing adapter instead
			// of setting a new one, so the list keeps its scroll place; subNextFla goes back to
			// true once the page is in.
			case 60056://加载请求查询集合
				exampleData.addAll(geListMap(msg.obj.toString()));
				example.notifyDataSetChanged();
				subNextFla="true";
				break;
			// Requests another page with reply code 60056. The page sent is the current page minus
			// one, so a current page of 3 asks for page 2.
			case 60057://加载下一页
				
				try {
					//判断用哪个参数
					if(statusThread.equals("app/DriverOrderActionAPP!bothNoConfirmOrders.action")||
							statusThread.equals("app/FactoryOrderActionAPP!myOrdersByOderNumber.action")||
							statusThread.equals("app/LogisticsOrderActionAPP!myOrdersByOderNumber.action")
							){
						// For the three order-list endpoints the page goes into the shared
						// searchParams and is sent only when the current page is above 1.
						if(LoginMessageData.getCurrentPage()>1){
							searchParams.put("page", String.valueOf(LoginMessageData.getCurrentPage()-1));
							runb pageNextthread=new runb(statusThread,searchParams,60056,handler);
							new Thread(pageNextthread).start();
						}
					}else{
						// Any other endpoint gets a fresh map holding only the page, sent only
						// when more than one page exists in total.
						if(LoginMessageData.getCountPages()>1){
							Map<String, String> maParams=new HashMap<String, String>();
							maParams.put("page",String.valueOf(LoginMessageData.getCurrentPage()-1));
							runb pageNextthread=new runb(statusThread,maParams,60056,handler);
							new  Thread(pageNextthread).start();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				
				break;
				
				
			case 60058://移除底部加载视图
				messagenoticlistview.removeFootView();
				break;
			// Insurance payment outcome, posted to the handler that case 95516 registered with
			// LoginMessageData. A msg.obj of success closes the insurance form and reloads the
			// list, cancle only reports the cancellation, any other string does nothing more, and
			// null reports a failed purchase.
			case 500600:
				//保险支付结果
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				try {
					if(msg.obj!=null){
						if(msg.obj.equals("success")){
							insuranceDialog.dismiss();
							Toast.makeText(MessageNoticActivity.this, "恭喜您,购买保险成功！", Toast.LENGTH_SHORT).show();
							if(statusThread!=null&&!statusThread.trim().equals("")){
								runb pageNextthread=new runb(statusThread,null,200330,handler);
								new  Thread(pageNextthread).start();
								}
							insuranceDialog.dismiss();
						}else if(msg.obj.equals("cancle")){
							Toast.makeText(MessageNoticActivity.this, "取消支付！", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						Toast.makeText(MessageNoticActivity.this, "购买保险失败,请重新购买！", Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Opens the insurance form for the order id in msg.obj. Its submit starts a chain: the
			// purchase reply comes on 95515, that case asks for the payment value answered on
			// 95516, and 95516 opens UnipayBxActivity, whose result returns on 500600.
			case 955511:{
				//点击调出购买保险对话框
				if(insuranceDialog==null){
					insuranceDialog=new InsuranceDialog(MessageNoticActivity.this, R.style.Transparent);
				}
				final String orderIdIsure=msg.obj.toString();
				
				// 实例化对话框
				Window insuranceDialogWindow = insuranceDialog.getWindow();
				//获得个窗口得属性对象
				lp= insuranceDialogWindow.getAttributes();
				 // 设置窗口位置
				insuranceDialogWindow.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				getWindowManager();
				insuranceDialog.setOnPositiveListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						String bePerson=insuranceDialog.getBeIsurePerson().getText().toString();
						String isurePrice=insuranceDialog.getIsurePrice().getText().toString();
						String isureMoney=insuranceDialog.getIsureMoney().getText().toString();
						
						String isureTypeValue=insuranceDialog.getSpanerIsureTypeValue();
						String packageValue=insuranceDialog.getSpannerPackageValue();
						// Checks run in a fixed order and stop at the first failure: insurance
						// type, package type, insured person, sum insured, premium. The spinners
						// report 请选择.. when nothing was picked.
						if(isureTypeValue.equals("请选择..")){
							Toast.makeText(MessageNoticActivity.this, "请选择保险种类!", Toast.LENGTH_SHORT).show();
						}
						else if(packageValue.equals("请选择..")){
							Toast.makeText(MessageNoticActivity.this, "请选择包装类型!", Toast.LENGTH_SHORT).show();
						}
						else if(bePerson==null||bePerson.equals("")){
							Toast.makeText(MessageNoticActivity.this, "被保人不能为空！", Toast.LENGTH_SHORT).show();
							if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						}else if(isurePrice==null||isurePrice.equals("")){
							Toast.makeText(MessageNoticActivity.this, "保额不能为空！", Toast.LENGTH_SHORT).show();
							if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						}else if(isureMoney==null||isureMoney.equals("")){
							Toast.makeText(MessageNoticActivity.this, "保费不能为空！", Toast.LENGTH_SHORT).show();
							if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						}else{
							// The sum insured must pass IsIntNumber exactly as typed, while the
							// premium below is first cut at its decimal point.
							if(!SubmitParamsCheck.IsIntNumber(isurePrice)){
								Toast.makeText(MessageNoticActivity.this, "保额必须是非零正整数", Toast.LENGTH_SHORT).show();
								if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
							}else{
								// Drops any fraction of the premium before checking it, so 120.50
								// becomes 120; a value such as .5 has its point at index 0, so it
								// is left whole and then checked as typed.
								int i=isureMoney.indexOf(".");
								if(i>0){
									isureMoney=isureMoney.substring(0,i);
								}
								if(!SubmitParamsCheck.IsIntNumber(isureMoney)){
									Toast.makeText(MessageNoticActivity.this, "保费必须是非零正整数", Toast.LENGTH_SHORT).show();
									if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
								}else{
									// Saved for case 95516, which forwards them to
									// UnipayBxActivity; each submit overwrites them, so only the
									// latest form reaches the payment screen.
									isureMaparams.put("bePerson", bePerson);
									isureMaparams.put("isurePrice", isurePrice);
									isureMaparams.put("isureMoney", isureMoney);
									isureMaparams.put("isureTypeValue", isureTypeValue);
									isureMaparams.put("packageValue", packageValue);
									isureMaparams.put("orderIdIsure", orderIdIsure);
									
									Map<String, String> paramIsure=new HashMap<String, String>();
									//计算费率
									if(isureTypeValue.trim().equals("基本险")){
										// A rate is put in only for the two named insurance types;
										// any other type value leaves inSheet.rate out of the
										// request entirely.
										paramIsure.put("inSheet.rate", "2.5E-4");
									}
									if(isureTypeValue.trim().equals("综合险")){
										paramIsure.put("inSheet.rate", "3.5E-4");
									}
									paramIsure.put("inSheet.packname", packageValue);//包装
									paramIsure.put("inSheet.insuranceusername", bePerson);//被保人
									paramIsure.put("inSheet.insurancemoney", isurePrice);//保额
									paramIsure.put("inSheet.premium", isureMoney);//保费
									paramIsure.put("orderId", orderIdIsure);
									//设置全局变量获取参数
									globleisureMoney=isureMoney;
									// Kept in fields because case 95515 sends them in the next
									// request after this listener has returned.
									globleorderIdIsure=orderIdIsure;
									// Purchase request with reply code 95515; the progress dialog
									// opened after it stays up until that reply.
									runb checkPayForBxThreadci=new runb("app/MyOrderActionAPP!buyInsurance.action",paramIsure,95515,handler);
									new Thread(checkPayForBxThreadci).start();
									//提交数据
									mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
								}
								
							}
						}
					}
				});
				
				//点击取消事件 
				insuranceDialog.setOnNegativeListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						insuranceDialog.dismiss();
					}
				});
				//给对话框窗口设置属性
				insuranceDialogWindow.setAttributes(lp);
				//进行显示
				insuranceDialog.show();
				
				if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				break;
			}
			// Purchase reply. Anything but a message of SUCCESS, or JSON that fails to parse,
			// shows the retry toast, and the break inside the try leaves the whole switch, so the
			// payment request below is sent only after a parsed SUCCESS.
			case 95515:{
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				try {
					JSONObject josonb=new JSONObject(msg.obj.toString());
					if(!josonb.getString("message").trim().equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "数据保存失败,请重新提交！", Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (Exception e) {
					//解析失败时提示重新提交
					e.printStackTrace();
					Toast.makeText(MessageNoticActivity.this, "数据保存失败,请重新提交！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// Second insurance step: requests the payment value for payCode BX with the saved
				// order id and premium, answered on 95516; the progress dialog is reopened because
				// the first reply closed it.
				Map<String, String> paramQAC=new HashMap<String, String>();
				paramQAC.put("orderId", globleorderIdIsure);
				paramQAC.put("payCode", "BX");
				paramQAC.put("money", globleisureMoney);
				runb checkPayForBxThreadci=new runb("app/GateWayPayActionAPP!getCompanyBxTn.action",paramQAC,95516,handler);
				new Thread(checkPayForBxThreadci).start();
				
				if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
					mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
				}
				break;
			}
			// A tn of error reports a link failure, already reports that the order is insured and
			// closes the form, and any other value goes with the saved form fields to
			// UnipayBxActivity. The handler is registered with LoginMessageData before the
			// activity starts, and the progress dialog stays up for case 500600 to close.
			case 95516://跳转银联购买保险
				try {
					JSONObject job=new JSONObject(msg.obj.toString());
					if(job.getString("tn").equals("error")){
						Toast.makeText(MessageNoticActivity.this, "银联链接错误,请重试！", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						break;
					}
					if(job.getString("tn").equals("already")){
						Toast.makeText(MessageNoticActivity.this, "该订单已经购买保险", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						insuranceDialog.dismiss();
						break;
					}
					Intent intentBX=new Intent();
					intentBX.putExtra("tn", job.getString("tn"));
					intentBX.putExtra("id", isureMaparams.get("orderIdIsure"));
					intentBX.putExtra("bePerson", isureMaparams.get("bePerson"));
					intentBX.putExtra("isurePrice", isureMaparams.get("isurePrice"));
					intentBX.putExtra("isureMoney", isureMaparams.get("isureMoney"));
					intentBX.putExtra("isureTypeValue", isureMaparams.get("isureTypeValue"));
					intentBX.putExtra("packageValue", isureMaparams.get("packageValue"));
					LoginMessageData.setLoadingDialogHandler(handler);
					intentBX.setClass(MessageNoticActivity.this, UnipayBxActivity.class);
					startActivity(intentBX);
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Bid reply from either bid form. On SUCCESS it checks the bid payment state with
			// payCode CJ for tempStr1 and waits for case 2003341 with the progress dialog still
			// open; on failure or unparsable JSON it closes the dialog, reports failure and
			// reloads.
			case 200334://出价结果
				
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					if(jsonObject.getString("message").trim().equals("SUCCESS")){
						Map<String, String> tempMap=new HashMap<String, String>();
						tempMap.put("orderId", tempStr1);
						tempMap.put("payCode", "CJ");
						runb checkPayForCj=new runb("app/GateWayPayActionAPP!confirmPaySuccess.action",tempMap,2003341,handler);
						new Thread(checkPayForCj).start();
						
					}else{
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						Toast.makeText(MessageNoticActivity.this, "出价失败!", Toast.LENGTH_SHORT).show();
						
						
						//刷新列表
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
					Toast.makeText(MessageNoticActivity.this, "出价失败!", Toast.LENGTH_SHORT).show();
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						new Thread(pageNextthread).start();
					}
				}
				break;
			// Grab reply: success reloads with reply code 2003351 instead of the usual 200330,
			// while failure or bad JSON reloads with 200330.
			case 200335://抢单结果
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					if(jsonObject.getString("message").trim().equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "抢单成功!", Toast.LENGTH_SHORT).show();
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,2003351,handler);
							new Thread(pageNextthread).start();
						}
					}else{
						Toast.makeText(MessageNoticActivity.this, "抢单失败!", Toast.LENGTH_SHORT).show();
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MessageNoticActivity.this, "抢单失败!", Toast.LENGTH_SHORT).show();
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						new Thread(pageNextthread).start();
					}
				}
				break;
			// Shared reply for both-party confirmation, driver arrival confirmation and receipt
			// confirmation. The list reloads whether the server answered SUCCESS or not, so the
			// rows always reflect the server's current state.
			case 200336://确认结果
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					if(jsonObject.getString("message").trim().equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "确认成功!", Toast.LENGTH_SHORT).show();
						//刷新列表
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
					}else{
						Toast.makeText(MessageNoticActivity.this, "确认失败!", Toast.LENGTH_SHORT).show();
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MessageNoticActivity.this, "确认失败!", Toast.LENGTH_SHORT).show();
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						new Thread(pageNextthread).start();
					}
				}
				break;
			// Comment reply; like the confirmation reply it reloads the list on success and on
			// failure alike.
			case 200337://评价
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					if(jsonObject.getString("message").trim().equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "评价成功!", Toast.LENGTH_SHORT).show();
						
						//刷新列表
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
					}else{
						Toast.makeText(MessageNoticActivity.this, "评价失败!", Toast.LENGTH_SHORT).show();
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MessageNoticActivity.this, "评价失败!", Toast.LENGTH_SHORT).show();
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						new Thread(pageNextthread).start();
					}
				}
				break;
				
			// Generic action reply. A message of CANCELMORE only shows the daily cancel limit note
			// and, unlike every other outcome here, does not reload the list.
			case 200339:
				//删除订单等操作的结果
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					if(jsonObject.getString("message").trim().equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "操作成功!", Toast.LENGTH_SHORT).show();
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
					}else {
						if(jsonObject.getString("message").trim().equals("CANCELMORE")){
							Toast.makeText(MessageNoticActivity.this, "单日取消订单数量不能多于3次哦!", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(MessageNoticActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
							if(statusThread!=null&&!statusThread.trim().equals("")){
								runb pageNextthread=new runb(statusThread,null,200330,handler);
								new Thread(pageNextthread).start();
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MessageNoticActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						new Thread(pageNextthread).start();
					}
				}
				break;
		//司机提交报价
			case 40012:{
				//报价事件
				 drivalReportPriceDialog=new DrivalReportPriceDialog(MessageNoticActivity.this, R.style.Transparent);
				
				// Driver price report. The order id from the row's Bundle goes into a map that the
				// submit listener reuses, overwriting money on each tap.
				reportEditText=drivalReportPriceDialog.getReportPriceEidtText();
				
				 Bundle bundlex=msg.getData();
				 final Map<String, String> paramsMap =new HashMap<String, String>();
				 paramsMap.put("orderId", bundlex.get("orderId").toString());
				//为提交按钮绑定单击事件
				drivalReportPriceDialog.setOnPositiveListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							if(reportEditText.getText().toString().equals("")){
								reportEditText.requestFocus();
							}else{
								//提交数据
								paramsMap.put("money", reportEditText.getText().toString());
								if(reportEditText.getText().toString()==null||reportEditText.getText().toString().equals("")){
									Toast.makeText(MessageNoticActivity.this, "报价不能为空！", Toast.LENGTH_SHORT).show();
								}
								// The price must parse as an Integer above zero: 500 is accepted,
								// 0 or -3 is refused as not positive, and 12.5 or any text fails
								// to parse and asks for a correct price; both refusals return with
								// the form still open.
								try {
									Integer report =new Integer(reportEditText.getText().toString());
									if(report.intValue()<=0){
										Toast.makeText(MessageNoticActivity.this, "报价不能为负数和小数！", Toast.LENGTH_SHORT).show();
										return;
									}
								} catch (Exception e) {
									Toast.makeText(MessageNoticActivity.this, "请输入正确的报价！", Toast.LENGTH_SHORT).show();
									return;
								}
								
								
								if(reportEditText.getText().toString()==null||reportEditText.getText().toString().equals("")){
									Toast.makeText(MessageNoticActivity.this, "报价不能为空！", Toast.LENGTH_SHORT).show();
									
								}else{
									// Only a valid price reaches this point; the request runs with
									// reply code 200331 and the form then closes.
									Thread threadReportci=new Thread(new runb("app/MyOrderActionAPP!reportPrice.action",paramsMap,200331,handler));
									threadReportci.start();
									drivalReportPriceDialog.dismiss();
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
				//点击取消事件
				drivalReportPriceDialog.setOnNegativeListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						drivalReportPriceDialog.dismiss();
					}
				});
				drivalReportPriceDialog.show();
				break;
			}
			// Reports the price result and always reloads, but through the fixed notice-list
			// endpoint rather than statusThread, so this reload always shows the notice list.
			case 200331:{
				
				try {
					JSONObject jso=new JSONObject(msg.obj.toString());
					if(jso.getString("message").equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "报价成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(MessageNoticActivity.this, "报价失败,请重新报价", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				runb pageNextthread=new runb("app/InfoNoticeActionAPP!findAllInfoNotice.action",null,200330,handler);
				 new  Thread(pageNextthread).start();
				
				break;
			}
				
				//图片选择后获得
			case 520316://图片在本地的地址
				try {
					imagePath= msg.obj.toString();
					if(isUpload.trim().equals(imagePath)){
						Toast.makeText(MessageNoticActivity.this, "图片正在传输", Toast.LENGTH_SHORT).show();
						return;
					}
					isUpload=imagePath;
					if (!UploadUtil.isNetworkAvailable(MessageNoticActivity.this)) {
						isUpload="";
						//发消息
						Message messageo=Message.obtain();
						messageo.what=404;
						handler.sendMessage(messageo);
						return;
					}
					
					
					//进行图片上传
					if(	imagePath!=null
							&&!imagePath.toString().equals("")
							&&imagePath.trim().length()>=5){
						// The last four and last five characters decide the format, ignoring case:
						// a path ending .JPG or .png passes the four-character test, one ending
						// .jpeg passes the five-character test, and .gif is refused. Requiring at
						// least five characters keeps both substring calls inside the string.
						String strno=imagePath.trim().substring(imagePath.trim().length()-4, imagePath.trim().length());
						String strfiveno=imagePath.trim().substring(imagePath.trim().length()-5, imagePath.trim().length());
						if(!strno.trim().equalsIgnoreCase(".jpg")&&!strno.trim().equalsIgnoreCase(".png")&&!strfiveno.trim().equalsIgnoreCase(".jpeg")){
							Toast.makeText(MessageNoticActivity.this, "不支持的图片格式", Toast.LENGTH_SHORT).show();
						}else{
							if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
								 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在上传,请稍后...",true);
								 mLoadingDialog.setCancelable(true);
							}
							
							// The application context is cast to LoginMessageData to read the
							// session id, which the upload thread receives with the file path; its
							// reply code is 520326.
							ImageUploadThread imageUploadThread2= new ImageUploadThread(MessageNoticActivity.this.handler,520326,imagePath, "app/picActionAPP!upload.action?fileFileName=", ((LoginMessageData)getApplicationContext()).getSessionId());
							new Thread(imageUploadThread2).start();
						}
						
					}else{
						Toast.makeText(MessageNoticActivity.this, "请选择上传图片", Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				break;
			// msg.obj is the picture id returned by the upload, or ERROR when it failed. isUpload
			// is cleared first so the same picture may be picked again, then the row for
			// listViewOrderId gets the path and id exactly as in case 200.
			case 520326://显示图片
				 isUpload="";
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
					if(msg.obj==null||msg.obj.toString().trim().equals("ERROR")){
						Toast.makeText(MessageNoticActivity.this, "图片上传错误,请重新上传", Toast.LENGTH_SHORT).show();
						break;
					}
					Toast.makeText(MessageNoticActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
					personNOpicId=msg.obj.toString();
					for (Map<String, Object> map : exampleData) {
						if(map.get("id").toString().equals(listViewOrderId)){
							map.put("goodsBackImage", imagePath);
							map.put("receiptorderpicid", personNOpicId);
						}else{
							map.put("goodsBackImage", "");
							map.put("receiptorderpicid","");
						}
						
					}
					example=new MessageNoticeAdapter(exampleData, MessageNoticActivity.this, LoginMessageData, messagenoticlistview);
					messagenoticlistview.setAdapter(example);
				
				break;
			case 520500:{//成功显示图片
			 Bitmap obj = (Bitmap)msg.obj;
				break;
			}
			// Reload requested from elsewhere; any progress dialog is closed after the request is
			// started.
			case 622356://刷新列表
				if(statusThread!=null&&!statusThread.trim().equals("")){
					runb pageNextthread=new runb(statusThread,null,200330,handler);
					new  Thread(pageNextthread).start();
				}
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				break;
			//第一种方式出价
			case 80010:{
			// First bid form. For pay type PW002 the total, difference and yes or no controls are
			// hidden and the label changes, so only the bid amount is entered.
			Bundle bundle=msg.getData();
			final String orderId=bundle.getString("orderId");
			final String isentiregoods=bundle.getString("isentiregoods");
			//获得一个出价对话框，设置参数
			final MySendPriceDifferetDialog dialog=new MySendPriceDifferetDialog(MessageNoticActivity.this, R.style.Transparent);
			//设置参数
			final EditText sendPriceEidtText=dialog.getSendPriceEidtText();
			final EditText sendCountPriceEditText=dialog.getSendCountPriceEditText();
			final EditText sendPlusPriceEditText=dialog.getSendPlusPriceEditText();
			 final  CheckBox yesRadioButton=dialog.getYesRadioButton();
			final  CheckBox notRadioButton=dialog.getNotRadioButton();
			//获得出价对象
			TextView sendPriceDifferent=dialog.getSendPriceDifferent();
			//获得是否补差价对象
			TextView yesOrnotDifferent=dialog.getYesOrnotDifferent();
			if(bundle.getString("biddingpricecode").trim().equals("PW002")){
				yesRadioButton.setVisibility(View.GONE);
				notRadioButton.setVisibility(View.GONE);
				sendCountPriceEditText.setVisibility(View.GONE);
				sendPlusPriceEditText.setVisibility(View.GONE);
				yesOrnotDifferent.setVisibility(View.GONE);
				sendPriceDifferent.setText("出价(货到传回单打卡)");
				
			}
			
			//为出价设置监听
			sendPriceEidtText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					// Both watchers recompute the difference as total minus bid whenever either
					// field changes and both are filled, keeping only the part before the point:
					// total 5000 and bid 4200 give 800.0, written as 800; total 4000 and bid 4200
					// give -200.0, written as -200. Text that does not parse is logged and the
					// difference keeps its old value.
					if(!sendCountPriceEditText.getText().toString().equals("")&&sendCountPriceEditText.getText()!=null){
						if(!sendPriceEidtText.getText().toString().equals("")&&sendPriceEidtText.getText()!=null){
							try {
								Double duble=new Double(sendCountPriceEditText.getText().toString())-new Double(sendPriceEidtText.getText().toString());
								   if(duble.toString().indexOf(".")>0){
								    	sendPlusPriceEditText.setText(duble.toString().substring(0, duble.toString().indexOf(".")));
								    }else{
								   	 sendPlusPriceEditText.setText(duble.toString());
								   }	
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			});
			//为总价设置监听
			sendCountPriceEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					
					if(!sendCountPriceEditText.getText().toString().equals("")&&sendCountPriceEditText.getText()!=null){
						if(!sendPriceEidtText.getText().toString().equals("")&&sendPriceEidtText.getText()!=null){
							try {
								
								Double duble=new Double(sendCountPriceEditText.getText().toString())-new Double(sendPriceEidtText.getText().toString());
								  if(duble.toString().indexOf(".")>0){
								    	sendPlusPriceEditText.setText(duble.toString().substring(0, duble.toString().indexOf(".")));
								    }else{
								   	 sendPlusPriceEditText.setText(duble.toString());
								   }	
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			});
			//设置监听事件
			yesRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The two check boxes act as a pair: checking one calls yesVisible or
					// notVisible on the form and unchecks the other; unchecking does nothing.
					if(isChecked){
						dialog.yesVisible();
						notRadioButton.setChecked(false);
					}
				}
			});
			
			notRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						dialog.notVisible();
						yesRadioButton.setChecked(false);
					}
					
				}});
			dialog.setOnPositiveListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//出价
					Map<String, String> params=new HashMap<String, String>();
					
					params.put("myOrder.id", orderId);
					params.put("myOrder.biddingmoney", sendPriceEidtText.getText().toString());
					
					// With yes checked the total and difference fields are sent and
					// isDifferentMoney set; otherwise the total equals the bid and the difference
					// is 0. Bid 4200 with yes and total 5000 sends difference 800, while bid 4200
					// with no sends total 4200 and difference 0.
					if(yesRadioButton.isChecked()){
						params.put("myOrder.ispadfunded", "true");
						params.put("myOrder.totalmoney", sendCountPriceEditText.getText().toString());
						params.put("myOrder.differmoney", sendPlusPriceEditText.getText().toString());
						isDifferentMoney=true;
					}else{
						params.put("myOrder.ispadfunded", "false");
						params.put("myOrder.totalmoney", sendPriceEidtText.getText().toString());
						params.put("myOrder.differmoney", "0");
						isDifferentMoney=false;
					}
					// The bid must pass IsIntNumber, and with yes checked the difference must too;
					// a failed check keeps the form open for correction.
					if(!SubmitParamsCheck.IsIntNumber(params.get("myOrder.biddingmoney"))){
						Toast.makeText(MessageNoticActivity.this, "出价必须是非零正整数", Toast.LENGTH_SHORT).show();
					}else if(yesRadioButton.isChecked()&&!SubmitParamsCheck.IsIntNumber(params.get("myOrder.differmoney"))){
						Toast.makeText(MessageNoticActivity.this, "总价和差价必须是非零正整数", Toast.LENGTH_SHORT).show();
					}else{
						runb thread=new runb("app/MyOrderActionAPP!biddingPrice1.action",params,200334,handler);
						// Order id and whole-or-part flag are parked for case 2003341, which picks
						// the deposit from tempStr2 and pays against tempStr1.
						tempStr1=orderId;
						tempStr2=isentiregoods;
						 Thread threadBiddienNotice=new Thread(thread);
						 threadBiddienNotice.start();
						//提交数据,显示进度条
						mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
						dialog.dismiss();
					}
				}
			});
			//点击取消事件 
			dialog.setOnNegativeListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
			}
				//第一种方式抢单
			case 80011:{
				// Grab request from a row. Order id, bid, difference and whole-or-part flag go
				// into tempStr1 to tempStr4 for case 8001121, which builds its payment prompt from
				// them.
				final Map<String, String> grabParams=new HashMap<String, String>();
				Bundle grabBundle=msg.getData();
				grabParams.put("orderId",grabBundle.getString("orderId"));
				tempStr1=grabBundle.getString("orderId");
				tempStr2=grabBundle.getString("biddingmoney");
				tempStr3=grabBundle.getString("differenPice");
				tempStr4=grabBundle.getString("totalAndScatter");
				//判断费用是否产生了差价
				if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
					//抢单后确认差价
					try {
						final DriverDifferentConfirDialog driverConfirDialog =new DriverDifferentConfirDialog(MessageNoticActivity.this,R.style.Transparent);
						// A difference counts only when it is non-blank and not 0 or 0.0. The
						// confirm dialog shows bid plus difference, so 4200 and 800 display 5000.0
						// 元, and confirming sends the grab with payCode QAC and reply code
						// 8001121.
						Double db=new Double(tempStr2)+new Double(tempStr3);
						//设置内容
						driverConfirDialog.getDifferentConfirCount().setText(db+" 元");
						driverConfirDialog.getDifferentConfirSend().setText(tempStr2+" 元");
						driverConfirDialog.getDifferentConfirPlus().setText(tempStr3+" 元");
						
						//为确认按钮绑定单击事件
						driverConfirDialog.setOnPositiveListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
									mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交数据,请稍后...",true);
								}
								
								grabParams.put("payCode","QAC");
								runb grabRunb=new runb("app/MyOrderActionAPP!grabOrder.action",grabParams,8001121,handler);
								Thread grabThreadQACNotice=new Thread(grabRunb);
								grabThreadQACNotice.start();
								driverConfirDialog.dismiss();
							}
						});
						//点击取消事件
						driverConfirDialog.setOnNegativeListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								driverConfirDialog.dismiss();
							}
						});
						driverConfirDialog.show();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交数据,请稍后...",true);
					}
					// No difference: the grab goes out at once with payCode QD and the same reply
					// code 8001121.
					grabParams.put("payCode","QD");
					runb grabRunb=new runb("app/MyOrderActionAPP!grabOrder.action",grabParams,8001121,handler);
					Thread grabThreadQDNotice=new Thread(grabRunb);
					grabThreadQDNotice.start();
				}
			
				break;
			}
			// Both-party confirmation. For pay types PW002 and PW003 a freight payment prompt
			// comes first; any other type sends bothConfirm directly with reply code 200336.
			case 80012:{//成交确认
				Map<String, String> bothConfirParams=new HashMap<String, String>();
				Bundle bothConfirBundle=msg.getData();
				bothConfirParams.put("orderId", bothConfirBundle.getString("orderId"));
				tempStr1=bothConfirBundle.getString("orderId");
				
				
				
				if(bothConfirBundle.getString("payType").equals("PW002")||bothConfirBundle.getString("payType").equals("PW003")){
					final PayMessagePriceDialog secondPaybothConfirDialog=new PayMessagePriceDialog(MessageNoticActivity.this, R.style.Transparent);
					String isentiregoodsConfir=bothConfirBundle.getString("payType");
					// PW002 shows punchcardmoney alone; PW003 shows signreceiptmoney plus
					// punchcardmoney, so 1000 and 3500 display 4500.0.
					if(isentiregoodsConfir.equals("PW002")){
						secondPaybothConfirDialog.getPayMessageIco().setText("注：运费将在货到交易完成后转入找货方账户");
						secondPaybothConfirDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>请支付运费</font><font color='#f86c14'>"+bothConfirBundle.getString("punchcardmoney")+"</font><font color='#000000'>元至银联三方账户</font>"));
						
					}else{
						double dbmoney=new Double(bothConfirBundle.getString("signreceiptmoney"))+new Double(bothConfirBundle.getString("punchcardmoney"));
						secondPaybothConfirDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>请支付运费</font><font color='#f86c14'>"+dbmoney+"</font><font color='#000000'>元至银联三方账户</font>"));
						secondPaybothConfirDialog.getPayMessageIco().setText("注：运费将在货到交易完成、回单确认后转入找货方账户");
					}
						secondPaybothConfirDialog.setOnPositiveListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// 开始支付跳转
									Map<String, String> params=new HashMap<String, String>();
									params.put("payCode", "CR");
									params.put("orderId", tempStr1);
									// Requests the freight payment value with payCode CR for the
									// order in tempStr1; MyPostRunnable gets the handler and reply
									// code 2003361, and that case opens UnipayCRUtilActivity.
									MyPostRunnable runable=new MyPostRunnable(handler,MessageNoticActivity.this,"app/GateWayPayActionAPP!getDrivelQrTn.action",params,2003361);
									Thread threadSubmitSkipRefersh=new Thread(runable);
									threadSubmitSkipRefersh.start();
									secondPaybothConfirDialog.dismiss();
									if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
										 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在支付跳转,请稍后...",true);
									
									}
								}
							});
							//点击否事件
						secondPaybothConfirDialog.setOnNegativeListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									secondPaybothConfirDialog.dismiss();
								}
							});
						secondPaybothConfirDialog.show();
				}else{
					runb bothConfirRunb=new runb("app/MyOrderActionAPP!bothConfirm.action",bothConfirParams,200336,handler);
					new Thread(bothConfirRunb).start();
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
					}
				}
				break;
			}
				
			case 80013:{//司机到货确认
				Map<String, String> driverArrivalConfirParams=new HashMap<String, String>();
				Bundle driverConfirBundle=msg.getData();
				driverArrivalConfirParams.put("orderId", driverConfirBundle.getString("orderId"));
				
				
				// Driver arrival confirmation goes straight to the server with no prompt and
				// shares reply code 200336 with the other confirmations.
				runb driverConfirRunb=new runb("app/MyOrderActionAPP!driverArrivalGoodsConfirm.action",driverArrivalConfirParams,200336,handler);
				new Thread(driverConfirRunb).start();
				break;
			}
			case 80014://发货方到货确认
				try {
					
					
					final Bundle companyConfirBundle=msg.getData();
					
					// When notReback is true a prompt shows the deposit to be returned as 500 if
					// isentire is true and 300 otherwise, and confirming posts
					// corpArrivalGoodsConfirm with reply code 2003625.
					if(companyConfirBundle.getString("notReback")!=null&&companyConfirBundle.getString("notReback").equals("true")){
						int dbmoney=0;
						if(companyConfirBundle.getString("isentire").equals("true")){
							dbmoney=500;
						}else{
							dbmoney=300;
						}
						final PayMessagePriceDialog payPriceMessageDialog=new PayMessagePriceDialog(MessageNoticActivity.this, R.style.Transparent);
						payPriceMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否到货确认?</font>"));
						payPriceMessageDialog.getPayMessageIco().setText(Html.fromHtml("<font color='#999999'>注：货到打卡金额将转至找货方账户,您的担保金</font><font color='#f86c14'>"+dbmoney+"</font><font color='#999999'>元将于回单确认后退回</font>"));
						
						payPriceMessageDialog.getPayMessageIco().setVisibility(View.VISIBLE);
						//确认事件
						payPriceMessageDialog.setOnPositiveListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								payPriceMessageDialog.dismiss();
								// The request is started inside the same check that opens the
								// progress dialog, so a confirm tap while another progress dialog
								// is already showing closes the prompt without sending anything.
								if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
									 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
									 
									 mLoadingDialog.setCancelable(true);
									 mLoadingDialog.setCanceledOnTouchOutside(false);
									 final Map<String, String> companyNotRebackParams=new HashMap<String, String>();
									 companyNotRebackParams.put("orderId", companyConfirBundle.getString("orderId"));
									 try {
										new ExecutorServiceSubmit(new Runnable() {
											
											@Override
											public void run() {
												 httpClienSubmit.doPost("app/MyOrderActionAPP!corpArrivalGoodsConfirm.action", companyNotRebackParams, handler, 2003625, LoginMessageData);
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							
							}
						});
						//取消事件
						payPriceMessageDialog.setOnNegativeListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								payPriceMessageDialog.dismiss();
							}
						});
						payPriceMessageDialog.show();
					}else{
						//跳转到银行卡页面
						Intent intentCompanyBankCarNo=new Intent();
						// Without notReback the row's order id, exeMethod corpArrivalGoodsConfirm
						// and its rebackDialogIoc text go to MyRebackCarActivity with request code
						// 1.
						intentCompanyBankCarNo.setClass(MessageNoticActivity.this, MyRebackCarActivity.class);
						Bundle backCarNoBundleCompany=new Bundle();
						backCarNoBundleCompany.putString("orderId", companyConfirBundle.getString("orderId"));
						backCarNoBundleCompany.putString("exeMethod", "corpArrivalGoodsConfirm");
						backCarNoBundleCompany.putString("rebackDialogIoc",companyConfirBundle.getString("rebackDialogIoc")); 
						
						intentCompanyBankCarNo.putExtras(backCarNoBundleCompany);
						startActivityForResult(intentCompanyBankCarNo, 1);
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
				break;
			// Comment form for the order in the Bundle. The label starts at the top rating text
			// and leval at 5, and star button n fills stars 1 to n, sets its label and sets leval
			// to n.
			case 80015:{//评论
				final comand comand=new comand(MessageNoticActivity.this,R.style.Transparent);
				Bundle myAdviceBundle=msg.getData();
				final String adviceOrderId=myAdviceBundle.getString("orderId");
				 adviceCotent=comand.getAdviceCotent();
				 donicyContex=comand.getDinacyView();
				donicyContex.setText("特别满意");
				leval="5";
				comand.getStart1Insure().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comand.getStart1Insure().setBackgroundResource(R.drawable.start);
						comand.getStart2Insure().setBackgroundResource(R.drawable.gelloystart);
						comand.getStart3Insure().setBackgroundResource(R.drawable.gelloystart);
						comand.getStart4Insure().setBackgroundResource(R.drawable.gelloystart);
						comand.getStart5Insure().setBackgroundResource(R.drawable.gelloystart);
						donicyContex.setText("非常不满意");
						//设置评论级别
						leval="1";
						
						
					}
				});
				comand.getStart2Insure().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comand.getStart1Insure().setBackgroundResource(R.drawable.start);
						comand.getStart2Insure().setBackgroundResource(R.drawable.start);
						comand.getStart3Insure().setBackgroundResource(R.drawable.gelloystart);
						comand.getStart4Insure().setBackgroundResource(R.drawable.gelloystart);
						comand.getStart5Insure().setBackgroundResource(R.drawable.gelloystart);
						donicyContex.setText("不满意");
						//设置评论级别
						leval="2";
					}
				});
				comand.getStart3Insure().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comand.getStart1Insure().setBackgroundResource(R.drawable.start);
						comand.getStart2Insure().setBackgroundResource(R.drawable.start);
						comand.getStart3Insure().setBackgroundResource(R.drawable.start);
						comand.getStart4Insure().setBackgroundResource(R.drawable.gelloystart);
						comand.getStart5Insure().setBackgroundResource(R.drawable.gelloystart);
						donicyContex.setText("一般");
						//设置评论级别
						leval="3";
					}
				});
				comand.getStart4Insure().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comand.getStart1Insure().setBackgroundResource(R.drawable.start);
						comand.getStart2Insure().setBackgroundResource(R.drawable.start);
						comand.getStart3Insure().setBackgroundResource(R.drawable.start);
						comand.getStart4Insure().setBackgroundResource(R.drawable.start);
						comand.getStart5Insure().setBackgroundResource(R.drawable.gelloystart);
						donicyContex.setText("满意");
						//设置评论级别
						leval="4";
					}
				});
				comand.getStart5Insure().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comand.getStart1Insure().setBackgroundResource(R.drawable.start);
						comand.getStart2Insure().setBackgroundResource(R.drawable.start);
						comand.getStart3Insure().setBackgroundResource(R.drawable.start);
						comand.getStart4Insure().setBackgroundResource(R.drawable.start);
						comand.getStart5Insure().setBackgroundResource(R.drawable.start);
						donicyContex.setText("特别满意");
						//设置评论级别
						leval="5";
					}
				});
				comand.setOnPositiveListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> params=new HashMap<String, String>();
						params.put("orderId",adviceOrderId);
						if(leval.trim().equals("0")){
							leval="5";
							donicyContex.setText("特别满意");
						}
					// 判断是否输入评级
						if(leval.trim().equals("0")){
							Toast.makeText(MessageNoticActivity.this, "请选择评分", Toast.LENGTH_SHORT).show();
						}else{
							// Sends the rating and free text with reply code 200337 and closes the
							// form; the progress dialog opened next is closed by that reply.
							params.put("commentInfo.commentlevel",leval);
							params.put("commentInfo.content", adviceCotent.getText().toString());
							runb runb=new runb("app/CommentInfoActionAPP!addCommentInfo.action", params, 200337, handler);
							Thread threadCommentLevelNotic=new Thread(runb);
							threadCommentLevelNotic.start();
							comand.dismiss();
							 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交,请稍后...",true);
							
						}
					}
				});
				comand.setOnNegativeListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						comand.dismiss();
					}
				});
				comand.show();
				break;
			}
			// Begins choosing a receipt picture for the order in the Bundle. The previous upload
			// result is cleared, and if an order was already in progress the image marks of both
			// the old and the new row are blanked and the adapter rebuilt, so no stale picture
			// stays on screen.
			case 80016:{//找货方点击上传图片
				Bundle selectRebackImage=msg.getData();
				personNOpicId="";
				imagePath="";
				if(listViewOrderId!=null&&!listViewOrderId.equals("")){
					for (Map<String, Object> map : exampleData) {
						if(map.get("id").toString().equals(listViewOrderId)){
							map.put("goodsBackImage", "");
						}
						if(map.get("id").toString().equals(selectRebackImage.getString("orderId"))){
							map.put("goodsBackImage", "");
						}
					}
						example=new MessageNoticeAdapter(exampleData, MessageNoticActivity.this, LoginMessageData, messagenoticlistview);
						messagenoticlistview.setAdapter(example);
				}
				
				// listViewOrderId now names this order; cases 200, 520326, 80017 and 80018 all key
				// on it.
				listViewOrderId=selectRebackImage.getString("orderId");
				
				Intent intentRebackImage=new Intent();
				// The handler must be registered before ImageDoActivity starts so the chosen path
				// can come back as code 520316, the returnCode passed in the intent.
				LoginMessageData.setImageUpdateHandler(handler);
				
				intentRebackImage.setClass(MessageNoticActivity.this, ImageDoActivity.class);
				intentRebackImage.putExtra("returnCode", 520316);
				startActivity(intentRebackImage);
				break;
			}
				//找货方跳转到填写银行帐号页面
			case 80017:{
				Map<String, String> paramsFindMap=new HashMap<String, String>();
				Bundle findImageBundle=msg.getData();
				try {
					// A null listViewOrderId lets any order through; otherwise only the order
					// whose picture was chosen may continue. MyRebackCarActivity opens with
					// request code 1 and exeMethod driverArrivalGoodsConfirm, and
					// receiptorderpicid is added only when an upload has returned an id.
					if(listViewOrderId!=null&&!listViewOrderId.trim().equals(findImageBundle.getString("orderId"))){
						Toast.makeText(MessageNoticActivity.this, "不能多条同时处理,请刷新重新提交", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent=new Intent();
					intent.setClass(MessageNoticActivity.this, MyRebackCarActivity.class);
					Bundle backCarNoBundle=new Bundle();
					backCarNoBundle.putString("orderId", findImageBundle.getString("orderId"));
					backCarNoBundle.putString("exeMethod", "driverArrivalGoodsConfirm");
					backCarNoBundle.putString("repeatId", "");
					backCarNoBundle.putString("rebackDialogIoc", findImageBundle.getString("rebackDialogIoc"));
					
					if(personNOpicId!=null&&!personNOpicId.trim().equals("")){
						backCarNoBundle.putString("receiptorderpicid", personNOpicId);
						
						
						intent.putExtras(backCarNoBundle);
						startActivityForResult(intent, 1);
					}else{
						intent.putExtras(backCarNoBundle);
						startActivityForResult(intent, 1);
					}
				}catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
			case 80018:{//提交回单确认
				final Map<String, String> paramsFindMapImage=new HashMap<String, String>();
				Bundle findImageBundleImage=msg.getData();
				
				try {
					// Same order guard as case 80017. Receipt confirmation posts
					// driverReceiptOrderConfirm with the uploaded picture id, or an empty
					// receiptorderpicid when none was uploaded, and replies on 200336.
					if(listViewOrderId!=null&&!listViewOrderId.trim().equals(findImageBundleImage.getString("orderId"))){
						Toast.makeText(MessageNoticActivity.this, "不能多条同时处理,请刷新重新提交", Toast.LENGTH_SHORT).show();
						return;
					}
					if(personNOpicId!=null&&!personNOpicId.trim().equals("")){
						paramsFindMapImage.put("orderId", findImageBundleImage.getString("orderId"));
						
						paramsFindMapImage.put("receiptorderpicid", personNOpicId);
						runb findImageRunb=new runb("app/MyOrderActionAPP!driverReceiptOrderConfirm.action",paramsFindMapImage,200336,handler);
						new Thread(findImageRunb).start();
					}else{
						
						paramsFindMapImage.put("orderId", findImageBundleImage.getString("orderId"));
						paramsFindMapImage.put("receiptorderpicid", "");
						
						runb findImageRunb=new runb("app/MyOrderActionAPP!driverReceiptOrderConfirm.action",paramsFindMapImage,200336,handler);
						new Thread(findImageRunb).start();
					}
				}catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
			case 80019:{//企业回单确认
				Bundle companyReciptConfirBundle=msg.getData();
				int dbmoney=0;
				// The figure in the note is 500 when isentiregoods is true and 300 otherwise; the
				// HTML note goes to MyRebackCarActivity as rebackDialogIoc with exeMethod
				// corpReceiptOrderConfirm and request code 1.
				if(companyReciptConfirBundle.get("isentiregoods").toString().equals("true")){
					dbmoney=500;
				}else{
					dbmoney=300;
				}
				//跳转到银行卡页面
					Intent intent=new Intent();
					intent.setClass(MessageNoticActivity.this, MyRebackCarActivity.class);
					Bundle backCarNoBundle=new Bundle();
					backCarNoBundle.putString("orderId", companyReciptConfirBundle.getString("orderId"));
					backCarNoBundle.putString("exeMethod", "corpReceiptOrderConfirm");
					backCarNoBundle.putString("repeatId", "");
					backCarNoBundle.putString("rebackDialogIoc", "<font color='#000000'>注：请务必填写正确的退款账户信息担保金</font><font color='#f86c14'>"+dbmoney+"</font><font color='#000000'>元将于24小时之内退回</font>");
					
					intent.putExtras(backCarNoBundle);
					startActivityForResult(intent, 1);
				break;
			}
			case 80020://查看对方评论
				try {
					Bundle userMessage=msg.getData();
					String userId=userMessage.getString("userId");
					
					// The user id comes from the Bundle when a row adapter sends it and from
					// msg.obj when the detail dialog's company link sends it.
					if(userId==null||userId.trim().equals("")){
						userId=msg.obj.toString();
					}
					
					// A showing dialog is reused so a repeated request fills the same one;
					// otherwise a new one is built.
					if(commentInfoDialog==null||!commentInfoDialog.isShowing()){
						commentInfoDialog=new CommentInfoDialog(MessageNoticActivity.this, R.style.Transparent);
					}
					
					commentInfoListView=commentInfoDialog.getCommonInfoListview();
					
					//设置对话框
					Window dialogWindow = commentInfoDialog.getWindow();
					//获得个窗口得属性对象
					lp= dialogWindow.getAttributes();
					 // 设置窗口位置
					dialogWindow.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
					 // 获取屏幕的宽、高
					WindowManager wm = MessageNoticActivity.this.getWindowManager();
					int width = wm.getDefaultDisplay().getWidth();
					int height = wm.getDefaultDisplay().getHeight();
					
					// The window spans the full screen width and the screen height minus 100
					// pixels.
					lp.width = width; // 宽度
					lp.height = height-100; // 高度
					//给对话框窗口设置属性
					dialogWindow.setAttributes(lp);
					
					//设置等待适配
					List<Map<String,Object>> paramList=new ArrayList<Map<String,Object>>();
					// A single empty placeholder row sits in the hidden list; case 20038002
					// replaces it with the fetched comments and makes the list visible.
					Map<String,Object> paramMap=new HashMap<String, Object>();
					paramMap.put("comment", "");
					paramMap.put("RatingBar", "");
					paramMap.put("userName", "");
					paramMap.put("dataTime", "");
					paramMap.put("contentImage", "");
					paramList.add(paramMap);
					
					commentInfoAdapter waitParams=new commentInfoAdapter(paramList, MessageNoticActivity.this, commentInfoListView);
					commentInfoListView.setAdapter(waitParams);
					commentInfoDialog.setTitle("评论");
					commentInfoDialog.getCommonInfoListview().setVisibility(View.GONE);
					//访问数据查询当前用户评论
					Map<String, String> comnetinfoParam=new HashMap<String, String>();
					// Comments are queried for that user with reply code 20038002.
					comnetinfoParam.put("commenteduserid", userId);
					
					runb comnetRunnable=new runb("app/CommentInfoActionAPP!findCommentInfoByUserId.action", comnetinfoParam, 20038002, handler);
					new Thread(comnetRunnable).start();
					//进行显示
					commentInfoDialog.show();
					
					// The loading dialog is created here only while the field is still null; case
					// 20038002 dismisses it once comments arrive.
					if(mLoadingDialog==null){
						mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在加载,请稍后...",true);
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case 80021:{//查看报价列表
				ReportPriceDialog reportPriceDialog=new ReportPriceDialog(MessageNoticActivity.this,R.style.Transparent);
				
				reportInfoListView=reportPriceDialog.getReportPriceListview();
				
				reportPriceDialog.setTitle("报价");
				Bundle reportPriceMessage=msg.getData();
				// position is the row index as a string, so 2 selects the third row of
				// exampleData. Its reoportmoney entry maps a user name to a quoted price, and each
				// pair becomes one row of the quote list.
				String position=reportPriceMessage.getString("position");
				@SuppressWarnings("unchecked")
				final Map<String, Object> map=(Map<String, Object>)exampleData.get(new Integer(position)).get("reoportmoney");//报价信息
				
				List<Map<String, Object>> reportList=new ArrayList<Map<String, Object>>();
				for (String key : map.keySet()) {
					Log.e("key--------------value",key+"------------------"+map.get(key));
					Map<String, Object> reportMap=new HashMap<String, Object>();
					reportMap.put("userName", key);
					reportMap.put("reportPrice", map.get(key));
					reportList.add(reportMap);
				}
				
				ReprotPriceDialogDapter exampledia=new ReprotPriceDialogDapter(reportList,MessageNoticActivity.this);
				
				reportInfoListView.setAdapter(exampledia);
				//进行显示
				reportPriceDialog.show();
				
				break;
			}
			case 80022://查看订单详情
				try {
				final Bundle contentOrderMessage=msg.getData();
				String contentPosition=contentOrderMessage.getString("position");
				
				// Full order detail for the row at the given position. A key missing from the row
				// throws on toString, and the catch at the end then skips show, so the row needs
				// every field read below.
				if(detailContentDialog!=null&&detailContentDialog.isShowing()){
					detailContentDialog.dismiss();
				}
				detailContentDialog=new MyOrderDetailContentDialog(MessageNoticActivity.this, R.style.Transparent);
				
				//设置对话框
				Window dialogWindow = detailContentDialog.getWindow();
				//获得个窗口得属性对象
				lp= dialogWindow.getAttributes();
				 // 设置窗口位置
				dialogWindow.setGravity(Gravity.LEFT| Gravity.TOP);
				 // 获取屏幕的宽、高
				WindowManager wm = MessageNoticActivity.this.getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				
				lp.width = width; // 宽度
				// Pinned top left, full width and screen height minus 50 pixels.
				lp.height = height-50; // 高度
				//给对话框窗口设置属性
				dialogWindow.setAttributes(lp);
				
				// contentParams is the same map object held in exampleData, so the listeners below
				// read the live row.
				contentParams=exampleData.get(new Integer(contentPosition));
				
				detailContentDialog.getMyOrderGoodsTailOrderNumber().setText(contentParams.get("odernumber").toString());
				
				// Only the first ten characters of shipmenttime are shown; anything after the
				// tenth character is cut off.
				detailContentDialog.getMyOrderGoodsTailTime().setText(contentParams.get("shipmenttime").toString().substring(0, 10));
				
				// setoffprivace, setoffaddress and setoffcountry are joined with spaces; the
				// street line appears only when setoffaddressdetail is non-empty and is hidden
				// otherwise. The destination lines follow the same rule.
				detailContentDialog.getMyOrderGoodsTailSendRoad().setText(contentParams.get("setoffprivace").toString()+" "+contentParams.get("setoffaddress").toString()+" "+contentParams.get("setoffcountry").toString());
				
				if(contentParams.get("setoffaddressdetail")!=null&&!contentParams.get("setoffaddressdetail").toString().equals("")){
					detailContentDialog.getMyOrderGoodsTailSendRoadStrest().setText(contentParams.get("setoffaddressdetail").toString());
				}else{
					detailContentDialog.getMyOrderGoodsTailSendRoadStrest().setVisibility(View.GONE);
				}
				detailContentDialog.getMyOrderGoodsTailArrivalRoad().setText(contentParams.get("destinationprivace").toString()+" "+contentParams.get("destinationaddress").toString()+" "+contentParams.get("destinationcountry").toString());
				
				if(contentParams.get("destinationaddressdetail")!=null&&!contentParams.get("destinationaddressdetail").toString().equals("")){
					detailContentDialog.getMyOrderGoodsTailArrivalRoadStresst().setText(contentParams.get("destinationaddressdetail").toString());
				}else{
					detailContentDialog.getMyOrderGoodsTailArrivalRoadStresst().setVisibility(View.GONE);
				}
				
				detailContentDialog.getMyOrderGoodsTailGoodsType().setText(contentParams.get("goodstypedes").toString());
				
				detailContentDialog.getMyOrderGoodsTailWeight().setText(contentParams.get("weight").toString()+" T");
				
				// A weight that is empty, 0 or 0.0 shows as -- in place of the value set just
				// above.
				if(contentParams.get("weight")!=null&&!contentParams.get("weight").toString().equals("")&&!contentParams.get("weight").toString().equals("0")&&!contentParams.get("weight").toString().equals("0.0")){
					detailContentDialog.getMyOrderGoodsTailWeight().setText(contentParams.get("weight").toString()+" T");
				}else{
					detailContentDialog.getMyOrderGoodsTailWeight().setText("-- ");
				}
				// When isentiregoods is true the volume and pickup and delivery rows are hidden;
				// otherwise they show and volume follows the weight rule, with m³ after it.
				if(contentParams.get("isentiregoods").toString().equals("true")){
					detailContentDialog.getMyOrderVivalAndTextview().setVisibility(View.GONE);
					
					//隐藏控件
					detailContentDialog.getMyOrderGetGoodsAndSendGoodsTextview().setVisibility(View.GONE);
					//隐藏控件
					detailContentDialog.getMyOrderSendGoodsTextview().setVisibility(View.GONE);
					
				}else{
					//显示控件
					detailContentDialog.getMyOrderGetGoodsAndSendGoodsTextview().setVisibility(View.VISIBLE);
					//显示控件
					detailContentDialog.getMyOrderSendGoodsTextview().setVisibility(View.VISIBLE);
					
					if(contentParams.get("volume")!=null&&!contentParams.get("volume").toString().equals("")&&!contentParams.get("volume").toString().equals("0")&&!contentParams.get("volume").toString().equals("0.0")){
						detailContentDialog.getMyOrderGoodsTailVaval().setText(contentParams.get("volume").toString()+" m³");
					}else{
						detailContentDialog.getMyOrderGoodsTailVaval().setText("-- ");
					}
				}
				
				
				detailContentDialog.getMyOrderGoodsCarTypeModel().setText(contentParams.get("carmodeldes").toString()+" "+contentParams.get("cartypes").toString());
				
				
				if(contentParams.get("commentinfo")!=null&&!contentParams.get("commentinfo").toString().equals("")){
					detailContentDialog.getMyOrderGoodsAddcontent().setText(contentParams.get("commentinfo").toString());
				}else{
					detailContentDialog.getMyOrderAddContentAndTextView().setVisibility(View.GONE);
				}
				//显示订单进度
				if(contentParams.get("orderstatecode").toString().equals("OS010")||contentParams.get("orderstatecode").toString().equals("OS011")){
					// OS010 and OS011 are the two cancel states and end the status choice. For all
					// others the first matching branch below sets the status, so the order of the
					// tests decides which text wins when several flags are true at once.
					if(contentParams.get("orderstatecode").toString().equals("OS010")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("发货方取消订单");
						detailContentDialog.getDeleteButton().setVisibility(View.GONE);
					}else{
						detailContentDialog.getMyOrderGoodsTailStatus().setText("找货方取消订单");
						detailContentDialog.getDeleteButton().setVisibility(View.GONE);
					}
				}else{
					if(contentParams.get("reoportmoney")!=null&&!contentParams.get("reoportmoney").equals("")&&contentParams.get("isbided").toString().equals("false")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("等待发货方出价");
					}else if((contentParams.get("reoportmoney")==null||contentParams.get("reoportmoney").equals(""))&&contentParams.get("isbided").toString().equals("false")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("暂无报价");
					}else if(contentParams.get("biddingmoney")!=null&&!contentParams.get("biddingmoney").toString().equals("")&&contentParams.get("isgrabed").toString().equals("false")&&contentParams.get("isbided").toString().equals("true")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("已出价，等待找货方抢单");
					}
					else if(contentParams.get("isgrabed").toString().equals("true")&&contentParams.get("orderstatecode").toString().equals("OS003")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("待支付担保金（或差价）");
					}
					else if(contentParams.get("isgrabed").toString().equals("true")&&contentParams.get("bothconfirm").toString().equals("false")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("已抢单,等待发货方成交确认");
					}
					else if(contentParams.get("bothconfirm").toString().equals("true")&&contentParams.get("driverarrivalgoodsconfirm").toString().equals("false")&&contentParams.get("orderstatecode").toString().equals("OS005")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("等待找货方到货确认");
					}
					else if(contentParams.get("driverarrivalgoodsconfirm").toString().equals("true")&&contentParams.get("corparrivalgoodsconfirm").toString().equals("false")&&contentParams.get("tradefinishedconfirm").toString().equals("false")&&contentParams.get("orderstatecode").toString().equals("OS006")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("等待发货方到货确认");
					}
					else if(contentParams.get("orderstatecode").toString().equals("OS007")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("等待找货方回单确认");
					}
					else if(contentParams.get("orderstatecode").toString().equals("OS008")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("等待发货方回单确认");
					}
					else if(contentParams.get("isgrabed").toString().equals("true")&&contentParams.get("orderstatecode").toString().equals("OS003")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("待支付担保金（或差价）");
					}
					else if( LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						detailContentDialog.getMyOrderGoodsTailStatus().setText("交易完成");
					}else{
						detailContentDialog.getMyOrderGoodsTailStatus().setText("交易完成");
					}
				}
				//删除按钮一律隐藏
				String orderState=contentParams.get("orderstatecode").toString();
				if(orderState.equals("OS001")){
					//隐藏服务
					detailContentDialog.getDeleteButton().setVisibility(View.GONE);
				}else{
					//隐藏服务
					detailContentDialog.getDeleteButton().setVisibility(View.GONE);
					
				}
				//信息费出价只需要显示报价和付款方式即可
				if(contentParams.get("biddingpricecode").toString().equals("PW002")){
					// For PW002 only the bid is shown, and only when it is non-empty, not 0 or 0.0
					// and isbided is true; total, difference and the receipt and oil card groups
					// are hidden.
					detailContentDialog.getMyOrderDealDifferentPriceAndTextView().setVisibility(View.GONE);
					detailContentDialog.getMyOrderDealCountPriceAndTextView().setVisibility(View.GONE);
					//回单油卡控件组全部隐藏
					detailContentDialog.getMyOrderDealRebackOileLinearylayout().setVisibility(View.GONE);
					detailContentDialog.getMyOrderDealOrilManeyLinearlayout().setVisibility(View.GONE);
					detailContentDialog.getMyOrderDealOileBackCarLinearlayout().setVisibility(View.GONE);
					//显示出价状态
					if(contentParams.get("biddingmoney")!=null&&!contentParams.get("biddingmoney").toString().equals("")&&!contentParams.get("biddingmoney").toString().equals("0")&&!contentParams.get("biddingmoney").toString().equals("0.0")&&contentParams.get("isbided").toString().equals("true")){
						detailContentDialog.getMyOrderGoodsIdealMoney().setText(contentParams.get("biddingmoney").toString()+" 元");
					}else{
						detailContentDialog.getMyOrderDealMonyAndTextView().setVisibility(View.GONE);
					}
				}
				//是否显示出价的总价和差价
				else if(contentParams.get("biddingpricecode").toString().equals("PW001")){
					detailContentDialog.getMyOrderDealRebackOileLinearylayout().setVisibility(View.GONE);
					detailContentDialog.getMyOrderDealOrilManeyLinearlayout().setVisibility(View.GONE);
					detailContentDialog.getMyOrderDealOileBackCarLinearlayout().setVisibility(View.GONE);
					// For PW001 with a difference the total shows as difference plus bid, so 800
					// and 4200 display 5000.0 元; without one the total and difference rows are
					// hidden and the bid follows the PW002 rule.
					if(contentParams.get("differmoney")!=null&&!contentParams.get("differmoney").toString().equals("")&&!contentParams.get("differmoney").toString().equals("0.0")){
						detailContentDialog.getMyOrderGoodsIdealDifferentMoney().setText(contentParams.get("differmoney").toString()+" 元");
						detailContentDialog.getMyOrderGoodsIdealCountMoney().setText((new Double(contentParams.get("differmoney").toString()).doubleValue()+new Double(contentParams.get("biddingmoney").toString()).doubleValue())+" 元");
						detailContentDialog.getMyOrderGoodsIdealMoney().setText(contentParams.get("biddingmoney").toString()+" 元");
					}else{
						
						detailContentDialog.getMyOrderDealCountPriceAndTextView().setVisibility(View.GONE);
						detailContentDialog.getMyOrderDealDifferentPriceAndTextView().setVisibility(View.GONE);
						//显示出价状态
						if(contentParams.get("biddingmoney")!=null&&!contentParams.get("biddingmoney").toString().equals("")&&!contentParams.get("biddingmoney").toString().equals("0")&&!contentParams.get("biddingmoney").toString().equals("0.0")&&contentParams.get("isbided").toString().equals("true")){
							detailContentDialog.getMyOrderGoodsIdealMoney().setText(contentParams.get("biddingmoney").toString()+" 元");
						}else{
							detailContentDialog.getMyOrderDealMonyAndTextView().setVisibility(View.GONE);
						}
						
						
						
					}
				}else{
					detailContentDialog.getMyOrderDealDifferentPriceAndTextView().setVisibility(View.GONE);
					detailContentDialog.getMyOrderDealCountPriceAndTextView().setVisibility(View.GONE);
					//显示出价状态
					if(contentParams.get("biddingmoney")!=null&&!contentParams.get("biddingmoney").toString().equals("")&&!contentParams.get("biddingmoney").toString().equals("0")&&!contentParams.get("biddingmoney").toString().equals("0.0")&&!contentParams.get("isbided").toString().equals("false")){
						// Other pay types show bid, signreceiptmoney and punchcardmoney together,
						// and the oil card amount only when it is non-empty and not 0 or 0.0; with
						// no valid bid the whole amount section is hidden.
						detailContentDialog.getMyOrderGoodsIdealMoney().setText(contentParams.get("biddingmoney").toString()+" 元");
						detailContentDialog.getMyOrderGoodsMoneyReback().setText(contentParams.get("signreceiptmoney").toString()+" 元");
						detailContentDialog.getMyOrderGoodsMoneyPushCar().setText(contentParams.get("punchcardmoney").toString()+" 元");
						if(contentParams.get("oilcardmoney")!=null&&!contentParams.get("oilcardmoney").toString().equals("")&&!contentParams.get("oilcardmoney").toString().equals("0.0")&&!contentParams.get("oilcardmoney").toString().equals("0")){
							detailContentDialog.getMyOrderGoodsOileMoneyText().setText(contentParams.get("oilcardmoney").toString()+" 元");
						}else{
							detailContentDialog.getMyOrderDealOrilManeyLinearlayout().setVisibility(View.GONE);
						}
					}else{
						//回单油卡控件组全部隐藏
						detailContentDialog.getMyOrderDealRebackOileLinearylayout().setVisibility(View.GONE);
						detailContentDialog.getMyOrderDealOrilManeyLinearlayout().setVisibility(View.GONE);
						detailContentDialog.getMyOrderDealOileBackCarLinearlayout().setVisibility(View.GONE);
						detailContentDialog.getMyOrderDealMonyAndTextView().setVisibility(View.GONE);
					}
					
					
				}
				
				//判断是整车还是零担
				if(contentParams.get("isentiregoods").toString().equals("false")){
					// Pickup and delivery answers are shown as 是 or 否 only when isentiregoods is
					// false.
					if(contentParams.get("ispickupgoods").toString().equals("true")){
						detailContentDialog.getMyOrderGetGoodsAndSendGoodsType().setText("是");
					}else{
						detailContentDialog.getMyOrderGetGoodsAndSendGoodsType().setText("否");
					}
					if(contentParams.get("isdelivergoods").toString().equals("true")){
						detailContentDialog.getMyOrderSendGoodsType().setText("是");
					}else{
						detailContentDialog.getMyOrderSendGoodsType().setText("否");
					}
				}else{
					//隐藏控件
					detailContentDialog.getMyOrderGetGoodsAndSendGoodsTextview().setVisibility(View.GONE);
					
					//隐藏控件
					detailContentDialog.getMyOrderSendGoodsTextview().setVisibility(View.GONE);
				}
				// The pay-type label depends only on biddingpricecode; a code other than PW001,
				// PW002 or PW003 leaves the label as laid out.
				if(contentParams.get("biddingpricecode").toString().equals("PW001")){
					detailContentDialog.getMyOrderPayType().setText("货到付款");
				}
				if(contentParams.get("biddingpricecode").toString().equals("PW002")){
					detailContentDialog.getMyOrderPayType().setText("货到(传回单)打卡");
				}
				if(contentParams.get("biddingpricecode").toString().equals("PW003")){
					detailContentDialog.getMyOrderPayType().setText("(预付油卡)货到打卡押回单");
				}
				//显示找货人和发货人
				//申请人为司机
				if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
					// Driver view: the finder rows are hidden and the company info link appears
					// from state OS004 or once bothconfirm is true; tapping it posts code 80020
					// with companyUserid.
					detailContentDialog.getMyOrderFindMesageAndTextView().setVisibility(View.GONE);
					detailContentDialog.getMyOrderFindeTelphoAndView().setVisibility(View.GONE);
					
					if(contentParams.get("orderstatecode").toString().equals("OS004")||contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.VISIBLE);
					}else{
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.GONE);
					}
					detailContentDialog.getCompanyInfo().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message message=Message.obtain();
							
							message.what=80020;
							
							message.obj=contentParams.get("companyUserid").toString();
							handler.sendMessage(message);
						}
					});
					
					// The company phone shows in full with a call button only after bothconfirm;
					// in states OS003 and OS004 it is masked to its first four characters, so
					// 12345678901 becomes 1234*******, and otherwise the sender rows are hidden.
					if(contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.VISIBLE);
						
						detailContentDialog.getMyOrderSendGoods().setText(contentParams.get("companyName").toString());
						detailContentDialog.getMyOrderSendGoodsTelpho().setText(contentParams.get("companyTelpho").toString());
						
						detailContentDialog.getMyOrderSendGoodsTelphoCall().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendGoodsTelphoCall().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+contentParams.get("companyTelpho").toString())); 
								startActivity(intent); 
							} 
						});
						
					}else if(contentParams.get("orderstatecode").toString().equals("OS003")||contentParams.get("orderstatecode").toString().equals("OS004")){
						detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.VISIBLE);
						
						// A phone shorter than four characters makes substring throw, and the
						// outer catch then skips showing the dialog.
						detailContentDialog.getMyOrderSendGoods().setText(contentParams.get("companyName").toString());
						//将手机号改成*********
						detailContentDialog.getMyOrderSendGoodsTelpho().setText(contentParams.get("companyTelpho").toString().substring(0, 4)+"*******");
					}else{
						//隐藏控件组
						detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.GONE);
						detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.GONE);
					}
				}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){//发货方
					// Shipper view: sender rows hidden, and the info link posts 80020 with
					// grabuserid instead of companyUserid.
					detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.GONE);
					detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.GONE);
					
					if(contentParams.get("orderstatecode").toString().equals("OS004")||contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.VISIBLE);
					}else{
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.GONE);
					}
					detailContentDialog.getCompanyInfo().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message message=Message.obtain();
							
							message.what=80020;
							
							message.obj=contentParams.get("grabuserid").toString();
							handler.sendMessage(message);
							
						}
					});
					// The three driver pictures appear only past states OS001 to OS003 and only
					// when all three ids are present and non-empty.
					if(!contentParams.get("orderstatecode").toString().equals("OS001")&&!contentParams.get("orderstatecode").toString().equals("OS002")&&
							!contentParams.get("orderstatecode").toString().equals("OS003")
							&&contentParams.get("grabuserCarno")!=null
							&&contentParams.get("grabuserDriverListen")!=null
							&&contentParams.get("grabuserDriver")!=null
							&&!contentParams.get("grabuserCarno").equals("")
							&&!contentParams.get("grabuserDriver").equals("")
							&&!contentParams.get("grabuserDriverListen").equals("")
							){
						//显示司机基本信息
						detailContentDialog.getDriverPersonCarLinearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getDriverLianceLinearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getDriverDriverLinearLayout().setVisibility(View.VISIBLE);
						try {
							// Each picture URL is StaticParams.HTTPURL plus the picture endpoint
							// and the id. The URL is stored as the view's tag, a cached drawable
							// shows at once, and otherwise the persontop placeholder stays until
							// the loader's callback sets the downloaded one.
							String url=StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+contentParams.get("grabuserCarno");
							detailContentDialog.getDriverpersoncarImageview().setTag(url);
							Drawable cachedImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
								
								@Override
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
									ImageView imageViewByTag=detailContentDialog.getDriverpersoncarImageview();
									if (imageViewByTag != null) {
										
											imageViewByTag.setImageDrawable(imageDrawable);
									}
								}
							});
							if(cachedImage==null){
								detailContentDialog.getDriverpersoncarImageview().setImageResource(R.drawable.persontop);
								
							}else{
								detailContentDialog.getDriverpersoncarImageview().setImageDrawable(cachedImage);
								
							}
						
							} catch (Exception e) {
							e.printStackTrace();
						}
						// Tapping a picture posts 800190 with its id and a type name that doubles
						// as the storage subfolder, here PERSONCARNO; the other two use
						// DERIVERLISTEN and DERIVERNO, matching folders made in case 800190.
						detailContentDialog.getDriverpersoncarImageview().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//放大图片
								Message grabMessage=Message.obtain();
								grabMessage.what = 800190;
								Bundle imageZome=new Bundle();
								imageZome.putString("imageId",  contentParams.get("grabuserCarno").toString());
								imageZome.putString("imageType","PERSONCARNO");
								grabMessage.setData(imageZome);
								handler.sendMessage(grabMessage);
							}
						});
						try {
							String url=StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+contentParams.get("grabuserDriverListen");
							detailContentDialog.getDriverLiniseImageview().setTag(url);
							Drawable cachedImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
								
								@Override
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
									ImageView imageViewByTag=detailContentDialog.getDriverLiniseImageview();
									if (imageViewByTag != null) {
										
											imageViewByTag.setImageDrawable(imageDrawable);
									}
								}
							});
							if(cachedImage==null){
								detailContentDialog.getDriverLiniseImageview().setImageResource(R.drawable.persontop);
								
							}else{
								detailContentDialog.getDriverLiniseImageview().setImageDrawable(cachedImage);
								
							}
						
							} catch (Exception e) {
							e.printStackTrace();
						}
						detailContentDialog.getDriverLiniseImageview().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//放大图片
								Message grabMessage=Message.obtain();
								grabMessage.what = 800190;
								Bundle imageZome=new Bundle();
								imageZome.putString("imageId",  contentParams.get("grabuserDriverListen").toString());
								imageZome.putString("imageType","DERIVERLISTEN");
								grabMessage.setData(imageZome);
								handler.sendMessage(grabMessage);
							}
						});
						try {
							String url=StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+contentParams.get("grabuserDriver");
							detailContentDialog.getDriverDriverImageview().setTag(url);
							Drawable cachedImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
								
								@Override
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
									ImageView imageViewByTag=detailContentDialog.getDriverDriverImageview();
									if (imageViewByTag != null) {
										
											imageViewByTag.setImageDrawable(imageDrawable);
									}
								}
							});
							if(cachedImage==null){
								detailContentDialog.getDriverDriverImageview().setImageResource(R.drawable.persontop);
								
							}else{
								detailContentDialog.getDriverDriverImageview().setImageDrawable(cachedImage);
								
							}
						
							} catch (Exception e) {
							e.printStackTrace();
						}
						detailContentDialog.getDriverDriverImageview().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//放大图片
								Message grabMessage=Message.obtain();
								grabMessage.what = 800190;
								Bundle imageZome=new Bundle();
								imageZome.putString("imageId",  contentParams.get("grabuserDriver").toString());
								imageZome.putString("imageType","DERIVERNO");
								grabMessage.setData(imageZome);
								handler.sendMessage(grabMessage);
							}
						});
					}
					// The finder name shows only past OS001 and OS002; the phone is full with a
					// call button after bothconfirm, masked to four characters in OS004, and
					// hidden otherwise.
					if(contentParams.get("grabusername")!=null&&!contentParams.get("grabusername").toString().equals("")&&
							!contentParams.get("orderstatecode").toString().equals("OS001")
							&&!contentParams.get("orderstatecode").toString().equals("OS002")
						  ){
						detailContentDialog.getMyOrderFindGoods().setText(contentParams.get("grabusername").toString());
					}else{
						detailContentDialog.getMyOrderFindMesageAndTextView().setVisibility(View.GONE);
						
					}
					
					if(contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getMyOrderFindGoodsTelpho().setText(contentParams.get("grabusertel").toString());
						
						detailContentDialog.getMyOrderFindGoodsTelphoCall().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderFindGoodsTelphoCall().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+contentParams.get("grabusertel").toString())); 
								startActivity(intent); 
							} 
						});
						
					}else if(contentParams.get("orderstatecode").toString().equals("OS004")){
						//将手机号改成*********
						detailContentDialog.getMyOrderFindGoodsTelpho().setText(contentParams.get("grabusertel").toString().substring(0, 4)+"*******");
					}else{
						detailContentDialog.getMyOrderFindeTelphoAndView().setVisibility(View.GONE);
					}
				}
				else if(contentParams.get("orderFeature").toString().trim().equals("PUTORDER")){//报货单
					// Rows whose orderFeature is PUTORDER, for an identity other than driver or
					// factory, get the same layout as the shipper view.
					if(contentParams.get("orderstatecode").toString().equals("OS004")||contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.VISIBLE);
					}else{
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.GONE);
					}
					detailContentDialog.getCompanyInfo().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message message=Message.obtain();
							
							message.what=80020;
							
							message.obj=contentParams.get("grabuserid").toString();
							handler.sendMessage(message);
						}
					});
					detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.GONE);
					detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.GONE);
					if(!contentParams.get("orderstatecode").toString().equals("OS001")&&!contentParams.get("orderstatecode").toString().equals("OS002")&&
							!contentParams.get("orderstatecode").toString().equals("OS003")
							&&contentParams.get("grabuserCarno")!=null
							&&contentParams.get("grabuserDriverListen")!=null
							&&contentParams.get("grabuserDriver")!=null
							&&!contentParams.get("grabuserCarno").equals("")
							&&!contentParams.get("grabuserDriver").equals("")
							&&!contentParams.get("grabuserDriverListen").equals("")
							){
						//显示司机基本信息
						detailContentDialog.getDriverPersonCarLinearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getDriverLianceLinearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getDriverDriverLinearLayout().setVisibility(View.VISIBLE);
						try {
							String url=StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+contentParams.get("grabuserCarno");
							detailContentDialog.getDriverpersoncarImageview().setTag(url);
							Drawable cachedImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
								
								@Override
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
									ImageView imageViewByTag=detailContentDialog.getDriverpersoncarImageview();
									if (imageViewByTag != null) {
										
											imageViewByTag.setImageDrawable(imageDrawable);
									}
								}
							});
							if(cachedImage==null){
								detailContentDialog.getDriverpersoncarImageview().setImageResource(R.drawable.persontop);
								
							}else{
								detailContentDialog.getDriverpersoncarImageview().setImageDrawable(cachedImage);
								
							}
						
							} catch (Exception e) {
							e.printStackTrace();
						}
						detailContentDialog.getDriverpersoncarImageview().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//放大图片
								Message grabMessage=Message.obtain();
								grabMessage.what = 800190;
								Bundle imageZome=new Bundle();
								imageZome.putString("imageId",  contentParams.get("grabuserCarno").toString());
								imageZome.putString("imageType","PERSONCARNO");
								grabMessage.setData(imageZome);
								handler.sendMessage(grabMessage);
							}
						});
						try {
							String url=StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+contentParams.get("grabuserDriverListen");
							detailContentDialog.getDriverLiniseImageview().setTag(url);
							Drawable cachedImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
								
								@Override
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
									ImageView imageViewByTag=detailContentDialog.getDriverLiniseImageview();
									if (imageViewByTag != null) {
										
											imageViewByTag.setImageDrawable(imageDrawable);
									}
								}
							});
							if(cachedImage==null){
								detailContentDialog.getDriverLiniseImageview().setImageResource(R.drawable.persontop);
								
							}else{
								detailContentDialog.getDriverLiniseImageview().setImageDrawable(cachedImage);
								
							}
						
							} catch (Exception e) {
							e.printStackTrace();
						}
						detailContentDialog.getDriverLiniseImageview().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//放大图片
								Message grabMessage=Message.obtain();
								grabMessage.what = 800190;
								Bundle imageZome=new Bundle();
								imageZome.putString("imageId",  contentParams.get("grabuserDriverListen").toString());
								imageZome.putString("imageType","DERIVERLISTEN");
								grabMessage.setData(imageZome);
								handler.sendMessage(grabMessage);
							}
						});
						
						try {
							String url=StaticParams.HTTPURL+"app/picActionAPP!outPic.action"+"?id="+contentParams.get("grabuserDriver");
							detailContentDialog.getDriverDriverImageview().setTag(url);
							Drawable cachedImage = asyncImageLoader.loadDrawable(url, new ImageCallback() {
								
								@Override
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
									ImageView imageViewByTag=detailContentDialog.getDriverDriverImageview();
									if (imageViewByTag != null) {
										
										imageViewByTag.setImageDrawable(imageDrawable);
									}
								}
							});
							if(cachedImage==null){
								detailContentDialog.getDriverDriverImageview().setImageResource(R.drawable.persontop);
								
							}else{
								detailContentDialog.getDriverDriverImageview().setImageDrawable(cachedImage);
								
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						detailContentDialog.getDriverDriverImageview().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//放大图片
								Message grabMessage=Message.obtain();
								grabMessage.what = 800190;
								Bundle imageZome=new Bundle();
								imageZome.putString("imageId",  contentParams.get("grabuserDriver").toString());
								imageZome.putString("imageType","DERIVERNO");
								grabMessage.setData(imageZome);
								handler.sendMessage(grabMessage);
							}
						});
					}
					if(contentParams.get("grabusername")!=null&&!contentParams.get("grabusername").toString().equals("")&&
							!contentParams.get("orderstatecode").toString().equals("OS001")
							&&!contentParams.get("orderstatecode").toString().equals("OS002")
							){
						detailContentDialog.getMyOrderFindGoods().setText(contentParams.get("grabusername").toString());
					}else{
						detailContentDialog.getMyOrderFindMesageAndTextView().setVisibility(View.GONE);
						
					}
					
					if(contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getMyOrderFindGoodsTelpho().setText(contentParams.get("grabusertel").toString());
						
						detailContentDialog.getMyOrderFindGoodsTelphoCall().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderFindGoodsTelphoCall().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+contentParams.get("grabusertel").toString())); 
								startActivity(intent); 
							} 
						});
						
					}else if(contentParams.get("orderstatecode").toString().equals("OS004")){
						//将手机号改成*********
						detailContentDialog.getMyOrderFindGoodsTelpho().setText(contentParams.get("grabusertel").toString().substring(0, 4)+"*******");
					}else{
						detailContentDialog.getMyOrderFindeTelphoAndView().setVisibility(View.GONE);
					}
				}else{
					// Every remaining case sees the driver layout: company link with
					// companyUserid, and company name and phone shown, masked or hidden by the
					// same state rules.
					detailContentDialog.getMyOrderFindMesageAndTextView().setVisibility(View.GONE);
					detailContentDialog.getMyOrderFindeTelphoAndView().setVisibility(View.GONE);
					if(contentParams.get("orderstatecode").toString().equals("OS004")||contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.VISIBLE);
					}else{
						detailContentDialog.getCompanyInfoLinearLayout().setVisibility(View.GONE);
					}
					detailContentDialog.getCompanyInfo().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message message=Message.obtain();
							
							message.what=80020;
							
							message.obj=contentParams.get("companyUserid").toString();
							handler.sendMessage(message);
						}
					});
					if(contentParams.get("bothconfirm").toString().equals("true")){
						detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.VISIBLE);
						
						detailContentDialog.getMyOrderSendGoods().setText(contentParams.get("companyName").toString());
						detailContentDialog.getMyOrderSendGoodsTelpho().setText(contentParams.get("companyTelpho").toString());
						
						detailContentDialog.getMyOrderSendGoodsTelphoCall().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendGoodsTelphoCall().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+contentParams.get("companyTelpho").toString())); 
								startActivity(intent); 
							} 
						});
						
					}else if(contentParams.get("orderstatecode").toString().equals("OS003")||contentParams.get("orderstatecode").toString().equals("OS004")){
						detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.VISIBLE);
						
						detailContentDialog.getMyOrderSendGoods().setText(contentParams.get("companyName").toString());
						//将手机号改成*********
						detailContentDialog.getMyOrderSendGoodsTelpho().setText(contentParams.get("companyTelpho").toString().substring(0, 4)+"*******");
					}else{
						//隐藏控件组
						detailContentDialog.getMyOrderSendMesagAndTextView().setVisibility(View.GONE);
						detailContentDialog.getMyOrderSendTelphoAndView().setVisibility(View.GONE);
					}
				}
				// The delete listener passes the row id to deleteOrderById; the return button only
				// closes the dialog.
				detailContentDialog.getDeleteButton().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteOrderById(contentParams.get("id").toString());
						
						
					}
				});
				
				detailContentDialog.getReturnMyOrder().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						detailContentDialog.dismiss();
					}
				});
				//进行显示
				detailContentDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Codes 90010 and 90011 forward a row's orderId, exeMethod and rebackDialogIoc to
			// MyRebackCarActivity with request code 4.
			case 90010:{
				//跳转到银行卡页面
				Bundle rebackListViewDapter=msg.getData();
				Intent deleOrderReback=new Intent();
				deleOrderReback.setClass(MessageNoticActivity.this, MyRebackCarActivity.class);
				
				
				
				Bundle deleOrderRebackBundle=new Bundle();
				deleOrderRebackBundle.putString("orderId", rebackListViewDapter.getString("orderId"));
				deleOrderRebackBundle.putString("exeMethod", rebackListViewDapter.getString("exeMethod"));
				deleOrderRebackBundle.putString("rebackDialogIoc",rebackListViewDapter.getString("rebackDialogIoc")); 
				deleOrderReback.putExtras(deleOrderRebackBundle);
				
				//执行事件
				startActivityForResult(deleOrderReback, 4);
				break;
			}
			case 90011:{
				//跳转到银行卡页面
				Bundle reperRebackDapter=msg.getData();
				Intent reperRebackDapterIntent=new Intent();
				reperRebackDapterIntent.setClass(MessageNoticActivity.this, MyRebackCarActivity.class);
				
				
				
				Bundle repeartRebackBundle=new Bundle();
				repeartRebackBundle.putString("orderId", reperRebackDapter.getString("orderId"));
				repeartRebackBundle.putString("exeMethod", reperRebackDapter.getString("exeMethod"));
				repeartRebackBundle.putString("rebackDialogIoc",reperRebackDapter.getString("rebackDialogIoc")); 
				// Only 90011 passes repeatId as well.
				repeartRebackBundle.putString("repeatId", reperRebackDapter.getString("repeatId"));
				 reperRebackDapterIntent.putExtras(repeartRebackBundle);
				
				//执行事件
				startActivityForResult(reperRebackDapterIntent, 4);
				break;
			}
			//第二种方式出价
			case 8001001:{
				// Second bid form, with receipt, arrival payment and oil card fields. Order id and
				// isentiregoods go to tempStr1 and tempStr2 for case 2003341, as with the first
				// bid form.
				Bundle bundleBack=msg.getData();
				final String orderIdbundleBack=bundleBack.getString("orderId");
				tempStr1=orderIdbundleBack;
				tempStr2=bundleBack.getString("isentiregoods");
				//得到第二种出价对话框
				final MySendPriceBackDialog dialogbundleBack=new MySendPriceBackDialog(MessageNoticActivity.this, R.style.Transparent);
				//获得发货方出价
				final EditText sendPriceAllEidtText=dialogbundleBack.getSendPriceAllEidtText();
				//回单金额
				final EditText sendPriceBackReturnEditText=dialogbundleBack.getSendCountPriceBackReturnEditText();
				//货到打卡金额
				final EditText sendPriceGoodsArrivalEditText=dialogbundleBack.getSendPriceGoodsArrivalEditText();
				//油卡
				final EditText sendPriceGoodsOileEditText=dialogbundleBack.getSendPriceGoodsOileEditText();
				
				final RadioButton yesRadioButtonBack=dialogbundleBack.getYesRadioButton();
				final RadioButton notRadioButtonBack=dialogbundleBack.getNotRadioButton();
				
				//创建一个textWathcer,为空的金额按0计算
				TextWatcher textWatcher=new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// One watcher shared by the total, receipt and, when visible, oil fields
						// writes the arrival amount as total minus receipt minus oil, treating an
						// empty field as 0: total 5000, receipt 1000 and oil 500 give 3500.0; with
						// the oil field hidden the oil part is 0. Text that does not parse, such as a
						// lone point, is logged and the arrival amount keeps its old value.
						try {
						Double sendPrice=sendPriceAllEidtText.getText().toString().equals("")?0:new Double(sendPriceAllEidtText.getText().toString()).doubleValue();
						Double backPrice=sendPriceBackReturnEditText.getText().toString().equals("")?0:new Double(sendPriceBackReturnEditText.getText().toString()).doubleValue();
						Double oilPrice=(new Double(0));
						if(sendPriceGoodsOileEditText.getVisibility()==View.VISIBLE){
							oilPrice=(sendPriceGoodsOileEditText.getText().toString().equals(""))?0:new Double(sendPriceGoodsOileEditText.getText().toString()).doubleValue();
						}
						//货到打卡金额
						sendPriceGoodsArrivalEditText.setText((sendPrice-backPrice-oilPrice)+"");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						
					}
				};
				sendPriceBackReturnEditText.addTextChangedListener(textWatcher);
				sendPriceAllEidtText.addTextChangedListener(textWatcher);
				// The oil field gets the watcher only if it is visible when the form opens;
				// otherwise its edits reach the arrival amount only through the yes button's own
				// recalculation.
				if(sendPriceGoodsOileEditText.getVisibility()==View.VISIBLE){
					sendPriceGoodsOileEditText.addTextChangedListener(textWatcher);
				}
				
				
				//绑定事件
				yesRadioButtonBack.setOnCheckedChangeListener(new OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Choosing yes shows the oil field and recomputes including oil; choosing
						// no hides it, clears its text and recomputes as total minus receipt.
						if(isChecked){
							dialogbundleBack.yesVisible();
							dialogbundleBack.yesVisible();
							try {
							Double sendPrice=sendPriceAllEidtText.getText().toString().equals("")?0:new Double(sendPriceAllEidtText.getText().toString()).doubleValue();
							Double backPrice=sendPriceBackReturnEditText.getText().toString().equals("")?0:new Double(sendPriceBackReturnEditText.getText().toString()).doubleValue();
							Double oilPrice=(new Double(0));
							if(sendPriceGoodsOileEditText.getVisibility()==View.VISIBLE){
								oilPrice=(sendPriceGoodsOileEditText.getText().toString().equals(""))?0:new Double(sendPriceGoodsOileEditText.getText().toString()).doubleValue();
							}
							
							sendPriceGoodsArrivalEditText.setText((sendPrice-backPrice-oilPrice)+"");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					
				});
				
				notRadioButtonBack.setOnCheckedChangeListener(new OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							dialogbundleBack.notVisible();
							dialogbundleBack.notVisible();
							try {
							Double sendPrice=sendPriceAllEidtText.getText().toString().equals("")?0:new Double(sendPriceAllEidtText.getText().toString()).doubleValue();
							Double backPrice=sendPriceBackReturnEditText.getText().toString().equals("")?0:new Double(sendPriceBackReturnEditText.getText().toString()).doubleValue();

							sendPriceGoodsOileEditText.setText("");
							sendPriceGoodsArrivalEditText.setText((sendPrice-backPrice)+"");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					
				});
				
				
				//绑定事件
				dialogbundleBack.setOnPositiveListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Map<String, String> params=new HashMap<String, String>();
						params.put("myOrder.id", orderIdbundleBack);
						
						params.put("myOrder.totalmoney", sendPriceAllEidtText.getText().toString());
						
						
						// With oil card chosen both the oil amount and the receipt amount must be
						// neither empty nor 0; without it only the receipt amount is checked and
						// oilcardmoney is sent as 0. A failed check returns with the form still
						// open.
						if(yesRadioButtonBack.isChecked()){
							params.put("myOrder.isoilcard", "true");
							params.put("myOrder.oilcardmoney", sendPriceGoodsOileEditText.getText().toString());
							if(sendPriceGoodsOileEditText.getText().toString().equals("")||sendPriceGoodsOileEditText.getText().toString().equals("0")){
								Toast.makeText(MessageNoticActivity.this, "请输入油卡金额！", Toast.LENGTH_SHORT).show();
								return;
							}
							
							if(sendPriceBackReturnEditText.getText().toString().equals("")||sendPriceBackReturnEditText.getText().toString().equals("0")){
								Toast.makeText(MessageNoticActivity.this, "请输入回单金额！", Toast.LENGTH_SHORT).show();
								return;
							}
							
						}else{
							params.put("myOrder.isoilcard", "false");
							params.put("myOrder.oilcardmoney", "0");
							if(sendPriceBackReturnEditText.getText().toString().equals("")||sendPriceBackReturnEditText.getText().toString().equals("0")){
								Toast.makeText(MessageNoticActivity.this, "请输入回单金额！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						
						
						// biddingmoney repeats the total, and punchcardmoney is the computed
						// arrival text, which carries a decimal part such as 3500.0 that the
						// check below drops.
						params.put("myOrder.biddingmoney", sendPriceAllEidtText.getText().toString());
						
						params.put("myOrder.signreceiptmoney", sendPriceBackReturnEditText.getText().toString());
						
						params.put("myOrder.punchcardmoney", sendPriceGoodsArrivalEditText.getText().toString());
						
						
						//进行数据校验
						if(SubmitParamsCheck.IsIntNumber(params.get("myOrder.totalmoney"))
								&&SubmitParamsCheck.IsIntNumber(params.get("myOrder.biddingmoney"))
								&&SubmitParamsCheck.IsIntNumber(params.get("myOrder.signreceiptmoney"))
								&&SubmitParamsCheck.IsIntNumber(params.get("myOrder.punchcardmoney").replaceAll("\\.0$", ""))
								){
							if(yesRadioButtonBack.isChecked()&&!SubmitParamsCheck.IsIntNumber(params.get("myOrder.oilcardmoney"))){
								Toast.makeText(MessageNoticActivity.this, "价格必须是非零正整数", Toast.LENGTH_SHORT).show();
							}else{
								// Uses the same reply code 200334 as the first form, so both bid
								// forms continue through the same confirmation and deposit steps.
								runb thread=new runb("app/MyOrderActionAPP!biddingPrice2.action",params,200334,handler);
								Thread threadBiddingPriceNotci=new Thread(thread);
								threadBiddingPriceNotci.start();
								//提交数据,显示进度条
								dialogbundleBack.dismiss();
								mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在连接银联,请稍后...",true);
								mLoadingDialog.setCanceledOnTouchOutside(false);
							}
						}else{
							Toast.makeText(MessageNoticActivity.this, "价格必须是非零正整数", Toast.LENGTH_SHORT).show();
						}
					}
				});
				//点击取消事件
				dialogbundleBack.setOnNegativeListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialogbundleBack.dismiss();
					}
				});
				dialogbundleBack.show();
				break;
			}
			// Deposit payment prompt for a grabbed order, skipped entirely when Tools reports a
			// fast double click. tempStr2 equal to true selects the QDENTIREDBJ amount from
			// LoginMessageData's static parameters, otherwise QDPARTDBJ; with a difference the
			// prompt shows difference plus deposit, so 200 and a deposit of 500 display 700.0.
			case 800112:{//抢单后支付担保金
			Bundle grabPayBundle=msg.getData();
			tempStr1=grabPayBundle.getString("orderId");
			tempStr2=grabPayBundle.getString("istotalOrScatter");
			tempStr3=grabPayBundle.getString("differenPice");
			//显示对话框
			 if (!Tools.isFastDoubleClick()) {
				
			final PayMessagePriceDialog payMessageDialog=new PayMessagePriceDialog(MessageNoticActivity.this, R.style.Transparent);
			
			if(tempStr2.equals("true")){
				if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
					payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付差价</font><font color='#f86c14'>"+tempStr3+"</font><font color='#000000'>元和担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")+"</font><font color='#000000'>元共计"+(new Double(tempStr3).doubleValue()+new Double((String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")).doubleValue())+"元至银联第三方账户</font>"));
					payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
				}else{
					payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")+"</font><font color='#000000'>元至银联第三方账户</font>"));
					payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
				}
			}else{
				if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
					payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付差价</font><font color='#f86c14'>"+tempStr3+"</font><font color='#000000'>元和担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDPARTDBJ")+"</font><font color='#000000'>元共计"+(new Double(tempStr3).doubleValue()+new Double((String)LoginMessageData.getStaicParams().get("QDPARTDBJ")).doubleValue())+"元至银联第三方账户</font>"));
					payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
				}else{
					payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDPARTDBJ")+"</font><font color='#000000'>元至银联第三方账户</font>"));
					payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
				}
			}
			//获得提交事件
			payMessageDialog.setOnPositiveListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Registers the handler with LoginMessageData, then asks for the payment value
					// with payCode QAC when there is a difference and QD otherwise; the reply on
					// 20033421 opens UnipayQdUtilActivity.
					mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在支付跳转,请稍后...",true);
					payMessageDialog.dismiss();
					LoginMessageData.setLoadingDialogHandler(handler);
					Map<String, String> params=new HashMap<String, String>();
					//有差价时用QAC，否则用QD
					if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
						params.put("payCode", "QAC");
					}else{
						params.put("payCode", "QD");
					}
					params.put("orderId", tempStr1);
					
					//获取支付流水号
					MyPostRunnable runable=new MyPostRunnable(handler,MessageNoticActivity.this,"app/GateWayPayActionAPP!getDrivelQdTn.action",params,20033421);
					Thread threadSubmittemNotice=new Thread(runable);
					threadSubmittemNotice.start();
					
				}
			});
			//获得取消事件 
			payMessageDialog.setOnNegativeListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Declining only reports that the order returns to grabbing after five minutes
					// and reloads the list.
					payMessageDialog.dismiss();
					Toast.makeText(MessageNoticActivity.this, "您没有支付担保金,订单将在5分钟后重新抢单", Toast.LENGTH_SHORT).show();
					//刷新页面
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						Thread threadFiveNotPayNotice=new Thread(pageNextthread);
						threadFiveNotPayNotice.start();
						}
				}
			});
			payMessageDialog.show();
			}
				break;
			}
			
			case 8001121:{//抢单结果
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				// A reply that does not parse leaves message empty, so it falls to the plain
				// failure toast below.
				String message="";
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					message=jsonObject.getString("message").trim();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(message.equals("SUCCESS")){
					try {
						// On success the countdown row is shown and LoginMessageData starts its
						// timer; any exception there is ignored so the payment prompt still
						// appears.
						findViewById(R.id.noticetoTimerLinearLayout).setVisibility(View.VISIBLE);
						globleTimerTextView=(TextView)findViewById(R.id.noticetotimerTextView2);
						//开启倒计时
						LoginMessageData.startCountDownTimer();
					} catch (Exception e) {}
					
					//显示支付对话框
					final PayMessagePriceDialog payMessageDialog=new PayMessagePriceDialog(MessageNoticActivity.this, R.style.Transparent);
					// tempStr4, set from totalAndScatter in case 80011, picks the whole or part
					// deposit parameter, and tempStr3 decides whether the difference is added; the
					// text asks for payment within five minutes.
					if(tempStr4.equals("true")){
						if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
							payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付差价</font><font color='#f86c14'>"+tempStr3+"</font><font color='#000000'>元和担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")+"</font><font color='#000000'>元共计</font><font color='#f86c14'>"+(new Double((String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")).doubleValue()+new Double(tempStr3).doubleValue())+"</font><font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回差价将在货到交易完成后转入发货方账户");
						}else{
							payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDENTIREDBJ")+"</font><font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
						}
					}else{
						if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
							payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付差价</font><font color='#f86c14'>"+tempStr3+"</font><font color='#000000'>元和担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDPARTDBJ")+"</font><font color='#000000'>元共计</font><font color='#f86c14'>"+(new Double((String)LoginMessageData.getStaicParams().get("QDPARTDBJ")).doubleValue()+new Double(tempStr3).doubleValue())+"</font><font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
						}else{
							payMessageDialog.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>是否确认支付担保金</font><font color='#f86c14'>"+(String)LoginMessageData.getStaicParams().get("QDPARTDBJ")+"</font><font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
						}
					}
					//获得提交事件
					payMessageDialog.setOnPositiveListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//进行状态刷新
							payMessageDialog.dismiss();
							// Confirming reloads the list first, then requests the payment value
							// with QAC or QD exactly as case 800112 does, replying on 20033421.
							if(statusThread!=null&&!statusThread.trim().equals("")){
								runb pageNextthread=new runb(statusThread,null,200330,handler);
								Thread threadMoreFreshNotci=new Thread(pageNextthread);
								threadMoreFreshNotci.start();
								}
							if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
								 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在提交数据,请稍后...",true);
							}
							
							Map<String, String> params=new HashMap<String, String>();
							if(tempStr3!=null&&!tempStr3.trim().equals("")&&!tempStr3.trim().equals("0")&&!tempStr3.trim().equals("0.0")){
								params.put("payCode", "QAC");
							}else{
								params.put("payCode", "QD");
							}
							params.put("orderId", tempStr1);
							
							MyPostRunnable runable=new MyPostRunnable(handler,MessageNoticActivity.this,"app/GateWayPayActionAPP!getDrivelQdTn.action",params,20033421);
							Thread threadSubmitNotcie=new Thread(runable);
							threadSubmitNotcie.start();
							
						}
					});
					payMessageDialog.setOnNegativeListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Declining closes the prompt and any progress dialog, reports the
							// five-minute return to grabbing and reloads.
							payMessageDialog.dismiss();
							if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
							Toast.makeText(MessageNoticActivity.this, "您没有支付担保金,订单将在5分钟后重新抢单", Toast.LENGTH_SHORT).show();
							//刷新页面
							if(statusThread!=null&&!statusThread.trim().equals("")){
								runb pageNextthread=new runb(statusThread,null,200330,handler);
								Thread threadFriceNTOCIE=new Thread(pageNextthread);
								threadFriceNTOCIE.start();
								}
						}
					});
					payMessageDialog.show();
				}else{
					// Any non-success reloads the list; SHIPMENTTIMEOUT, GRABMOREERROR and
					// GRABFAILED get their own messages and everything else the generic one.
					if(statusThread!=null&&!statusThread.trim().equals("")){
						runb pageNextthread=new runb(statusThread,null,200330,handler);
						new Thread(pageNextthread).start();
					}
					
					if(message.equals("SHIPMENTTIMEOUT")){
						 Toast.makeText(MessageNoticActivity.this, "抢单失败,订单已装货时间已过", Toast.LENGTH_SHORT).show();
						 
					}else if( message.equals("GRABMOREERROR")){
						 Toast.makeText(MessageNoticActivity.this, "抢单失败,您有一条订单未处理", Toast.LENGTH_SHORT).show();
						
					}else if(message.equals("GRABFAILED")){
						Toast.makeText(MessageNoticActivity.this, "抢单失败,订单已被抢！", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(MessageNoticActivity.this, "抢单失败", Toast.LENGTH_SHORT).show();
					
					}
				}

				break;
			}
				//跳转银联抢单支付
			case 20033421:
				// Payment value reply for grab deposits. A tn of error shows a toast, closes the
				// progress dialog and returns; payalread is passed on unchanged, and any
				// other tn is passed as received together with the order id from tempStr1.
				try {
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						 mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在连接银联,请稍后...",true);
						 mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					
					Bundle bundler = new Bundle();
					JSONObject onject = new JSONObject(msg.obj.toString());
					if(onject.getString("tn").equals("error")){
						Toast.makeText(MessageNoticActivity.this, "银联链接错误,请重新操作", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						return;
					}
					if(onject.getString("tn").equals("payalread")){
						bundler.putString("tn", "payalread");
					}else{
						bundler.putString("tn", onject.getString("tn").toString());
					}
					bundler.putString("orderId", tempStr1);
					Intent intent =new Intent();
					intent.putExtras(bundler);
					// The handler is registered before UnipayQdUtilActivity starts, and the
					// countdown is stopped and started again so the payment screen begins with a
					// fresh period.
					LoginMessageData.setLoadingDialogHandler(handler);
					intent.setClass(MessageNoticActivity.this, UnipayQdUtilActivity.class);
					
					startActivity(intent);
					
					//重新启动倒计时
					LoginMessageData.stopCountDownTimer();
					LoginMessageData.startCountDownTimer();
				} catch (Exception e) {
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				}
				break;
			// Bid payment check reply. Only a lowercase success counts here, unlike the uppercase
			// SUCCESS of other replies; it reports the bid and reloads, and the break inside the
			// try leaves the switch. Any other message opens the deposit prompt.
			case 2003341://出价支付确认结果
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				try {
					JSONObject checkPayCjReturn=new JSONObject(msg.obj.toString());
					if(checkPayCjReturn.getString("message").trim().equals("success")){
						Toast.makeText(MessageNoticActivity.this, "出价成功", Toast.LENGTH_SHORT).show();
						if(statusThread!=null&&!statusThread.trim().equals("")){
							runb pageNextthread=new runb(statusThread,null,200330,handler);
							new Thread(pageNextthread).start();
						}
						break;
					}
					final PayMessagePriceDialog payPriceMessageDialog=new PayMessagePriceDialog(MessageNoticActivity.this, R.style.Transparent);
					LoginMessageData loginMessage=(LoginMessageData)getApplicationContext();
					Window dialogWindow = payPriceMessageDialog.getWindow();
					lp= dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					int width = getWindowManager().getDefaultDisplay().getWidth();
					// The prompt is centred and eight pixels narrower than the screen.
					lp.width = width-8;
					dialogWindow.setAttributes(lp);
					String totalOrscatterPrice;
					// tempStr2, the isentiregoods value parked by either bid form, picks
					// CJENTIREDBJ when true and CJPARTDBJ otherwise; isDifferentMoney then picks
					// the note under the amount.
					if(tempStr2.equals("true")){
						totalOrscatterPrice=(String)loginMessage.getStaicParams().get("CJENTIREDBJ");
					}else{
						totalOrscatterPrice=(String)loginMessage.getStaicParams().get("CJPARTDBJ");
					}
					TextView payMessageTextViewCenter=payPriceMessageDialog.getPayMessageTextViewCenter();
					payMessageTextViewCenter.setText(Html.fromHtml("<font color='#000000'>是否确认支付</font><font color='#f86c14'>"+totalOrscatterPrice+"</font><font color='#000000'>元担保金至银联三方账户?</font>"));
					if(isDifferentMoney){
						payPriceMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回,同时找货方支付的差价将转入您的账户");
					}else{
						payPriceMessageDialog.getPayMessageIco().setText("注：担保金将在货到交易完成后退回");
					}
					payPriceMessageDialog.setOnPositiveListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							payPriceMessageDialog.dismiss();
							mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在连接银联,请稍后...",true);
							mLoadingDialog.setCanceledOnTouchOutside(false);
							Map<String, String> params=new HashMap<String, String>();
							params.put("payCode", "CJ");
							params.put("orderId", tempStr1);
							// Confirming requests the payment value with payCode CJ for tempStr1,
							// answered on 2003342.
							MyPostRunnable runable=new MyPostRunnable(handler,MessageNoticActivity.this,"app/GateWayPayActionAPP!getCompanyCjTn.action",params,2003342);
							Thread threadSubmitNotics=new Thread(runable);
							threadSubmitNotics.start();
						}
					});
					payPriceMessageDialog.setOnNegativeListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							payPriceMessageDialog.dismiss();
						}
					});
					payPriceMessageDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MessageNoticActivity.this, "出价错误，请检查", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2003342://跳转银联出价支付
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				try {
					Bundle bundler=new Bundle();
					List<String> glarbflag=new ArrayList<String>();
					glarbflag.add("tn");
					// Reads tn through AnalyticalJSON in ARRAY mode with tn as the only wanted key
					// and treats the result as a map; exceptions in this case are dropped without
					// a message.
					@SuppressWarnings("unchecked")
					Map<String, String> reMap=(Map<String, String>)new AnalyticalJSON("ARRAY",msg.obj.toString(),glarbflag).getCollection();
					bundler.putString("tn", reMap.get("tn"));
					bundler.putString("orderId", tempStr1);
					// A non-empty tn other than error registers the handler and opens
					// UnipayCJUtilActivity with the order id; anything else shows the link error.
					if(reMap.get("tn")!=null&&!reMap.get("tn").toString().equals("")&&!reMap.get("tn").toString().equals("error")){
						LoginMessageData.setLoadingDialogHandler(handler);
						mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在连接银联,请稍后...",true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
						Intent intent=new Intent();
						intent.putExtras(bundler);
						intent.setClass(MessageNoticActivity.this, UnipayCJUtilActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(MessageNoticActivity.this, "银联链接错误,请重新操作", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				break;
			case 2003351:
				if(tempStr3!=null){
					Message payAction=Message.obtain();
					Bundle sendPrice=new Bundle();
					sendPrice.putString("orderId", tempStr1);
					sendPrice.putString("differenPice", tempStr3);
					sendPrice.putString("istotalOrScatter", tempStr4);
					payAction.setData(sendPrice);
					payAction.what=800112;
					handler.sendMessage(payAction);
				}
				break;
			// Freight payment value reply from case 80012: error closes the progress dialog with a
			// toast, payalread passes through, and any other tn opens UnipayCRUtilActivity with
			// tempStr1 as the order id.
			case 2003361://跳转银联支付运费
				try {
					Bundle bundler=new Bundle();
					JSONObject onject=new JSONObject(msg.obj.toString());
					if(onject.getString("tn").equals("error")){
						Toast.makeText(MessageNoticActivity.this, "银联链接错误,请重新操作", Toast.LENGTH_SHORT).show();
						if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
						break;
					}
					if(onject.getString("tn").equals("payalread")){
						bundler.putString("tn", "payalread");
					}else{
						bundler.putString("tn", onject.get("tn").toString());
					}
					bundler.putString("orderId", tempStr1);
					Intent intent=new Intent();
					intent.putExtras(bundler);
					intent.setClass(MessageNoticActivity.this, UnipayCRUtilActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				}
				break;
			// Comment list reply for case 80020. Empty content becomes a placeholder text,
			// createtime is cut to ten characters, and the title shows the count, so three
			// comments give 评论(3); the list is then made visible.
			case 20038002:{//评论列表
				List<Map<String, Object>> commaninfo=new ArrayList<Map<String, Object>>();
				try {
					JSONArray jsonArray=new JSONArray((String)msg.obj);
					for (int i = 0; i < jsonArray.length(); i++) {
						Map<String, Object> commentMap=new HashMap<String, Object>();
						JSONObject jsonObj=jsonArray.getJSONObject(i);
						if(jsonObj.get("content")!=null&&!jsonObj.get("content").toString().equals("")){
							commentMap.put("comment", jsonObj.get("content").toString());
						}else{
							commentMap.put("comment", "无评论内容");
						}
						commentMap.put("RatingBar", jsonObj.get("commentlevel").toString());
						commentMap.put("userName", jsonObj.get("commentusername").toString());
						commentMap.put("dataTime", jsonObj.get("createtime").toString().substring(0, 10));
						commentMap.put("contentImage", jsonObj.get("contentImage").toString());
						commaninfo.add(commentMap);
					}
					commentInfoDialog.getCommonInfoListview().setVisibility(View.VISIBLE);
					commentInfoDialog.setTitle("评论("+commaninfo.size()+")");
					commentInfoAdapter adapter=(commentInfoAdapter)commentInfoListView.getAdapter();
					// The adapter is cleared before the new one is set, so the placeholder row
					// from case 80020 is replaced by the real rows.
					commentInfoListView.setAdapter(null);
					commentInfoAdapter example2=new commentInfoAdapter(commaninfo, MessageNoticActivity.this, commentInfoListView);
					commentInfoListView.setAdapter(example2);
					if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			// Enlarged picture request. downImage is made with mkdirs (with the weihuobao folder),
			// then its type subfolders one level each.
			case 800190://大图显示图片
				try {
					File fileCreate=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/");
					if (!fileCreate.exists()) {
						fileCreate.mkdirs();
					}
					
					File fileCreate2=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/GOODS");
					if (!fileCreate2.exists()) {
						fileCreate2.mkdir();
					}
					
					File fileCreate8=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/ISURE");
					if (!fileCreate8.exists()) {
						fileCreate8.mkdir();
					}
					
					File fileCreate3=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/REBACKBILL");
					if (!fileCreate3.exists()) {
						fileCreate3.mkdir();
					}
					
					File fileCreate4=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/PERSONCARNO");
					if (!fileCreate4.exists()) {
						fileCreate4.mkdir();
					}
					
					File fileCreate5=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/DERIVERLISTEN");
					if (!fileCreate5.exists()) {
						fileCreate5.mkdir();
					}
					
					File fileCreate6=new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/DERIVERNO");
					if (!fileCreate6.exists()) {
						fileCreate6.mkdir();
					}
					
					// A fast repeat tap is refused before any progress dialog is opened.
					if (Tools.isFastDoubleClick()) {
						Toast.makeText(MessageNoticActivity.this, "正在加载图片", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
						mLoadingDialog=ProgressDialog.show(MessageNoticActivity.this, "", "正在加载图片,请稍后...",true);
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					
					// The Bundle gives the picture id and the type folder; imageType goes into a
					// field because the show, save and download steps rebuild the path from it.
					Bundle imageId=msg.getData();
					final String id=imageId.getString("imageId");
					imageType=imageId.getString("imageType");
					
					if(new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+id+".jpg").exists()){
						//放大图片
						bigIMGEid=id;
						// A local copy is looked for as .jpg, then .png, then .jpeg; the first
						// found fixes bigImgeD and posts 45623 to show it, with no network
						// request.
						bigImgeD=".jpg";
						//显示放大图片
						Message message1=Message.obtain();
						message1.what=45623;
						handler.sendMessage(message1);
					}else if(new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+id+".png").exists()){
						//放大图片
						bigIMGEid=id;
						bigImgeD=".png";
						//显示放大图片
						Message message2=Message.obtain();
						message2.what=45623;
						handler.sendMessage(message2);
					}
					else if(new File(android.os.Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+id+".jpeg").exists()){
						bigIMGEid=id;
						bigImgeD=".jpeg";
						//显示放大图片
						Message message3=Message.obtain();
						message3.what=45623;
						handler.sendMessage(message3);
					}else{
						// With no local copy the picture name is asked of the server through
						// ExecutorServiceSubmit and httpClienSubmit, replying on 800191; bigImgeD
						// keeps its old value until then.
						bigIMGEid=id;
						//本地没有，先查询图片名称
						final Map<String, String> imgeN =new HashMap<String, String>();
						imgeN.put("id", id);
						
						new ExecutorServiceSubmit(new Runnable() {
							
							@Override
							public void run() {
								httpClienSubmit.doPost("app/picActionAPP!getPicName.action", imgeN, handler, 800191, LoginMessageData);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 800191:
				//按图片名称下载大图
				try {
					// A non-empty reply gives picname, which becomes bigImgeD and is appended to
					// the id to name the file; an empty reply downloads under the id plus .jpg
					// without changing bigImgeD.
					if(msg.obj!=null&&!msg.obj.toString().equals("")){
						try {
							JSONObject ob=new JSONObject(msg.obj.toString());
							bigImgeD=ob.getString("picname").trim();
							// The download URL always uses bigIMGEid as set by case 800190, and
							// DownImgeUtil receives the handler and the downImage folder of the
							// current imageType.
							DownImgeUtil.downImge(handler, bigIMGEid+ob.getString("picname").trim(), "app/picActionAPP!outMaxPic.action?id="+bigIMGEid, "downImage/"+imageType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						
						try {
							DownImgeUtil.downImge(handler, bigIMGEid+".jpg", "app/picActionAPP!outMaxPic.action?id="+bigIMGEid, "downImage/"+imageType);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					Toast.makeText(MessageNoticActivity.this, "图片加载失败,请重试!", Toast.LENGTH_SHORT).show();
					if(mLoadingDialog!=null)mLoadingDialog.dismiss();
				}
				
				break;
			// Shipper arrival confirmation reply. The list reloads before the message is read.
			// SUCCESS and commitPayException show the arrival-confirmed toast, STATECHANGE asks for a
			// refresh, NOBANKCARDINFO reports a failed driver refund, and anything else a failure.
			case 2003625://企业业务员点击到货完成
				
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing())mLoadingDialog.dismiss();
				
				
				
				if(statusThread!=null&&!statusThread.trim().equals("")){
					runb pageNextthread=new runb(statusThread,null,200330,handler);
					new  Thread(pageNextthread).start();
					}
				// Parsing happens after the reload, so the list refreshes even when the reply is
				// not JSON.
				try {
					JSONObject returnObject=new JSONObject(msg.obj.toString());
					if(returnObject.getString("message").equals("SUCCESS")){
						Toast.makeText(MessageNoticActivity.this, "到货确认成功！", Toast.LENGTH_SHORT).show();
					}
					else if(returnObject.getString("message").equals("commitPayException")){
						Toast.makeText(MessageNoticActivity.this, "到货确认成功！", Toast.LENGTH_SHORT).show();
					}
					else if(returnObject.getString("message").equals("STATECHANGE")){
						Toast.makeText(MessageNoticActivity.this, "订单状态已改变,请刷新列表！", Toast.LENGTH_SHORT).show();
					}
					else if(returnObject.getString("message").equals("NOBANKCARDINFO")){
						Toast.makeText(MessageNoticActivity.this, "司机退款失败", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(MessageNoticActivity.this, "到货确认失败,请重新操作", Toast.LENGTH_SHORT).show();
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Shows the upload-receipt prompt and changes no other state.
			case 4005001:
				Toast.makeText(MessageNoticActivity.this,"请上传回单",Toast.LENGTH_SHORT).show();
				break;
			default:
				
				break;
			}
		}
		
		};
	
 /**
 * 下拉刷新异步类
 */
  class RefreshDataAsynTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Starts the reload thread and returns at once, so onPostExecute ends the refresh indicator as
	 * soon as the thread is started, without waiting for any reply; this runb is built without the
	 * handler argument used elsewhere.
	 */
	@Override
	protected Void doInBackground(Void... params) {//下拉刷新
		Thread threadtgy=new Thread(new runb(statusThread,null,200330));
		threadtgy.start();
		return null;
	}

	
	/**
	 * Runs on the UI thread after doInBackground and only ends the pull-to-refresh indicator.
	 */
	@Override
	protected void onPostExecute(Void result) {
		
		//关闭刷新显示
		messagenoticlistview.onRefreshComplete();
		
	}

}
  /**
	 * 上拉加载更多异步类
	 */
  class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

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

	public void setListViewOrderId(String listViewOrderId) {
		this.listViewOrderId = listViewOrderId;
	}

	/**
	 * super.onCreate runs first; the login fields are checked before setContentView, so a user
	 * without a session is sent to LoginActivity and this screen finishes without building any
	 * views. Any exception here is only printed.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	 * resultCode 1 and 4 carry a returnCode extra; each recognised code shows a toast and, when
	 * statusThread is set, reloads the list on a new thread. Under resultCode 1 the runb gets
	 * handler, under 4 implicitly. A null data or missing extra throws inside the try, is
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
			if (requestCode == 5) {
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


	/**
	 * tempStr1 supplies orderId to all three dialog listeners, and tempStr3 picks the pay code in
	 * listenerGrabPay; both are read at click time.
	 */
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
				if (tempStr3 == null || tempStr3.trim().equals("") || tempStr3.trim().equals("0")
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

	/*
	 * Shows a confirmation dialog for deleting or cancelling one order. Once the user confirms, it
	 * either posts the order id to a server action or opens MyRebackCarActivity to finish the
	 * cancellation. deleteOrderById reads the logged-in identity from the LoginMessageData field, and
	 * the order's state and flags from the shared contentParams map. From these it picks one dialog
	 * text and one confirm action. The order id travels only in a one-entry map that every listener
	 * captures. The dialog does not block, so the method returns at once and the real work happens
	 * later in the positive listener.
	 */

	//删除订单
	public boolean deleteOrderById(String orderId){
		// Chooses a branch first by identity type ("driver", then "factory"). For any other
		// identity it checks orderFeature "PUTORDER", and otherwise falls back to the same rules
		// as the driver branch. Each contentParams value is dereferenced with toString or equals,
		// so a missing key throws NullPointerException instead of skipping the branch. The map is
		// final so the anonymous listeners below can capture it.
		final Map<String,String> sumitParams=new HashMap<String,String>();
		
		// Only orderId is put in the map, and it is sent or bundled unchanged by whichever action
		// is chosen; HashMap accepts a null id here without complaint.
		sumitParams.put("orderId", orderId);
		//根据登录人的不同来区分提交的对象
		if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
			//判断订单状态1\2状态删除请求参数是否正确

			if(contentParams.get("orderstatecode").toString().equals("OS001")||contentParams.get("orderstatecode").toString().equals("OS002")){
				// Driver path: OS001 and OS002 share one plain "delete this order?" prompt with
				// the note view hidden, and confirming posts to delNoGrabedOrderByFind. The later
				// ifs test other status codes, so at most one dialog opens per call even though
				// they are not chained with else.
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					// submitDeleteMethod receives the one-entry params map, the action path and
					// 200339. The dialog is dismissed only after that call returns, so an
					// exception thrown there leaves it open.
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delNoGrabedOrderByFind.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					// Cancel only closes the dialog; nothing is sent and contentParams is left
					// untouched.
					deleteOrder0s1.dismiss();
					}});

				// show() does not wait for a choice, so deleteOrderById reaches its return before
				// either listener can run.
				deleteOrder0s1.show();
			}
			//判断订单状态4删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS004")){
				// OS004 is split on ispadfunded: the string "true" takes this block, "false" takes
				// the next one, and any other value shows no dialog at all.
				if(contentParams.get("ispadfunded").toString().equals("true")){//判断是否有万分险
					final PayMessagePriceDialog deleteOrder0s4=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
					// The amount shown is 300 by default and 500 when isentiregoods is the string
					// "true". For example, isentiregoods "false" gives 300.
					int dbmoney=300;
					if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
						dbmoney=500;
					}
					if(contentParams.get("ispadfunded").toString().equals("true")){
						// Html.fromHtml renders the font tags, so the amount appears in #f86c14
						// between black text reading "cancel this order; after cancelling, the
						// penalty of this many yuan will be deducted".
						deleteOrder0s4.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
						// Unlike the plain delete prompts, the note view stays visible and holds
						// the reminder to enter correct refund account details and that the money
						// returns within 24 hours.
						deleteOrder0s4.getPayMessageIco().setText(Html.fromHtml("<font color='#000000'>"+"注：请务必填写正确的退款账户信息！款项将于24小时之内退回"+"</font>"));
					}

					//8.确定取消事件监听器
					final int db=dbmoney;
					// Confirming here sends no request itself. It opens MyRebackCarActivity for a
					// result with request code 4, passing orderId, exeMethod delGrabedOrderByFind
					// and, on this driver path only, rebackDialogIoc. The listener reads db, a
					// final copy of dbmoney, because dbmoney is reassigned above and so cannot be
					// captured by the anonymous class.
					deleteOrder0s4.setOnPositiveListener(new OnClickListener(){
						public void onClick(View arg0) {
							Intent intent = new Intent();  
							intent.setClass(MessageNoticActivity.this,MyRebackCarActivity.class);  
							Bundle backCarNoBundle=new Bundle();
							backCarNoBundle.putString("orderId",sumitParams.get("orderId"));
							backCarNoBundle.putString("exeMethod","delGrabedOrderByFind");
							// The dialog's penalty text and the refund note joined into one HTML
							// string. For example, isentiregoods "true" puts 500 in the orange
							// span.
							backCarNoBundle.putString("rebackDialogIoc","<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font>"+"<font color='#f86c14'>"+db+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"+"<font color='#000000'>"+"注：请务必填写正确的退款账户信息！款项将于24小时之内退回"+"</font>");
							intent.putExtras(backCarNoBundle);
							// Starting for a result lets the launched screen report back under
							// request code 4. The dialog is dismissed only after
							// startActivityForResult returns.
							MessageNoticActivity.this.startActivityForResult(intent, 4);  
							deleteOrder0s4.dismiss();
						}

					});
					deleteOrder0s4.setOnNegativeListener(new OnClickListener(){ 
						public void onClick(View arg0) {//销毁dialog
							deleteOrder0s4.dismiss();
						}
					});
					deleteOrder0s4.show();
				}
			}
			//判断订单状态4删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS004")){
				// This is the ispadfunded "false" path for OS004. It uses the same 300/500 amount,
				// but confirming posts straight to delGrabedOrderByFind instead of opening
				// MyRebackCarActivity.
				if(contentParams.get("ispadfunded").toString().equals("false")){//判断是否有万分险
					final PayMessagePriceDialog deleteOrder0s5=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
					int dbmoney=300;
					if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
						dbmoney=500;
					}
					if(contentParams.get("ispadfunded").toString().equals("true")){
						deleteOrder0s5.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
						deleteOrder0s5.getPayMessageIco().setText("注：差价将通过人工核实后退回");
					}else{
						// The note view is hidden here and only the penalty text is shown, for
						// example 500 when isentiregoods is "true".
						deleteOrder0s5.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
						deleteOrder0s5.getPayMessageIco().setVisibility(View.GONE);
					}

					//8.确定取消事件监听器
					deleteOrder0s5.setOnPositiveListener(new OnClickListener(){
						public void onClick(View arg0) {
							// Only orderId reaches the server, so the amount displayed in the
							// dialog is never sent with the request.
							submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delGrabedOrderByFind.action",200339);
							deleteOrder0s5.dismiss();
						}

					});
					deleteOrder0s5.setOnNegativeListener(new OnClickListener(){ 
						public void onClick(View arg0) {//销毁dialog
							deleteOrder0s5.dismiss();

						}
					});
					deleteOrder0s5.show();
				}
			}
			//判断订单状态5删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS005")){
				// For OS005 the dialog opens whatever ispadfunded holds. The flag only chooses
				// between showing the manual-refund note and hiding the note view.
				final PayMessagePriceDialog deleteOrder0s6=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				if(contentParams.get("ispadfunded").toString().equals("true")){
					deleteOrder0s6.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
					// Plain text, not HTML: the note says the price difference will be refunded
					// after manual verification.
					deleteOrder0s6.getPayMessageIco().setText("注：差价将通过人工核实后退回");
				}else{
					deleteOrder0s6.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s6.getPayMessageIco().setVisibility(View.GONE);
				}
				//8.确定取消事件监听器
				deleteOrder0s6.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {
						// This uses the same action path as the OS004 unfunded case, so the server
						// receives identical parameters for both statuses.
						submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delGrabedOrderByFind.action",200339);
						deleteOrder0s6.dismiss();
					}

				});
				deleteOrder0s6.setOnNegativeListener(new OnClickListener(){ 
					public void onClick(View arg0) {//销毁dialog
						deleteOrder0s6.dismiss();

					}
				});
				deleteOrder0s6.show();

			}
			//判断订单状态9删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS009")){
				// OS009 gets the plain delete prompt again but posts to delFinishedOrderByFind.
				final PayMessagePriceDialog deleteOrderOs9=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				deleteOrderOs9.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrderOs9.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrderOs9.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delFinishedOrderByFind.action",200339);
					deleteOrderOs9.dismiss();
					}});
				deleteOrderOs9.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrderOs9.dismiss();
					}});

				deleteOrderOs9.show();
			}
		}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
			//判断订单状态1删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS001")){
				// The factory path uses an else-if chain on orderstatecode. Here OS001 alone gets
				// the plain delete prompt and posts to delNoBidedOrderByDeliver, whereas the
				// driver path handles OS001 and OS002 together.
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delNoBidedOrderByDeliver.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();

			}else if(contentParams.get("orderstatecode").toString().equals("OS002")){
				//判断订单状态2删除请求参数是否正确
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				// For OS002 the amount is presented as a guarantee deposit to be returned, not as
				// a penalty: 300, or 500 when isentiregoods is "true".
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将退回"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元担保金？"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器

				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					// Confirming hands off to MyRebackCarActivity with exeMethod
					// delNoGrabedOrderByDeliver, request code 4 and no rebackDialogIoc extra.
					public void onClick(View arg0) {
						Intent intent = new Intent();  
						intent.setClass(MessageNoticActivity.this,MyRebackCarActivity.class);  
						Bundle backCarNoBundle=new Bundle();
						backCarNoBundle.putString("orderId",sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod","delNoGrabedOrderByDeliver");
						intent.putExtras(backCarNoBundle);
						MessageNoticActivity.this.startActivityForResult(intent, 4);  
						deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}else if(contentParams.get("orderstatecode").toString().equals("OS004")){
				//判断订单状态4删除请求参数是否正确
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				// A fixed 100 is shown as the penalty taken from the deposit, and dbmoney-100 as
				// the remainder returned. So 300 gives 200 back and 500 gives 400 back.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单，取消后将从担保金中扣除"+"</font>"+"<font color='#f86c14'>"+100+"</font>"+"<font color='#000000'>"+"元违约金？"+"</font>"
						+"<font color='#000000'>"+"退回担保金"+"</font>"+(dbmoney-100)+"<font color='#000000'>"+"元"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {
						// If building or starting the intent throws, the exception is only
						// printed, and the dialog stays open because dismiss sits after
						// startActivityForResult inside the try.
						try{ 
							Intent intent = new Intent();  
							intent.setClass(MessageNoticActivity.this,MyRebackCarActivity.class);  
							Bundle backCarNoBundle=new Bundle();
							backCarNoBundle.putString("orderId",sumitParams.get("orderId"));
							// Only the exeMethod value differs from the OS002 hand-off; orderId
							// and request code 4 are the same.
							backCarNoBundle.putString("exeMethod","delGrabedOrderByDeliver1");
							intent.putExtras(backCarNoBundle);
							MessageNoticActivity.this.startActivityForResult(intent, 4); 
							deleteOrder0s1.dismiss();
						}catch(Exception e){    
							e.printStackTrace();   
						} 
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}else if(contentParams.get("orderstatecode").toString().equals("OS005")){
				//判断订单状态5删除请求参数是否正确
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);

				// biddingpricecode "PW001" hides the note view. Any other value shows the note
				// that the freight will be refunded after manual verification. Both cases post to
				// delGrabedOrderByDeliver2, and here the amount is not wrapped in a coloured font
				// tag.
				if(contentParams.get("biddingpricecode").toString().equals("PW001")){

					deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单，取消后将扣除"+"</font>"+dbmoney+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);

				}else{
					deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单，取消后将扣除"+"</font>"+dbmoney+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s1.getPayMessageIco().setText("注：运费将通过人工核实后退回");
				}
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delGrabedOrderByDeliver2.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}else if(contentParams.get("orderstatecode").toString().equals("OS009")){
				//判断订单状态9删除请求参数是否正确
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				// Factory OS009 shows the plain delete prompt and posts to
				// delFinishedOrderByDeliver.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delFinishedOrderByDeliver.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}

		}else if(contentParams.get("orderFeature").equals("PUTORDER")){
			//判断订单状态1删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS001")){
				// Reached only when the identity is neither "driver" nor "factory". orderFeature
				// is compared with Object.equals, so a missing key throws NullPointerException.
				// The branches below repeat the factory rules status by status, with the same
				// actions and exeMethod values.
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delNoBidedOrderByDeliver.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();

			}else if(contentParams.get("orderstatecode").toString().equals("OS002")){
				//判断订单状态2删除请求参数是否正确
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				// The deposit shown is 300, or 500 when isentiregoods is "true", exactly as in the
				// factory OS002 case.
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将退回"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元担保金？"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器

				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					// Same hand-off as the factory OS002 case: exeMethod delNoGrabedOrderByDeliver
					// under request code 4.
					public void onClick(View arg0) {
						Intent intent = new Intent();  
						intent.setClass(MessageNoticActivity.this,MyRebackCarActivity.class);  
						Bundle backCarNoBundle=new Bundle();
						backCarNoBundle.putString("orderId",sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod","delNoGrabedOrderByDeliver");
						intent.putExtras(backCarNoBundle);
						MessageNoticActivity.this.startActivityForResult(intent, 4);  
						deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}else if(contentParams.get("orderstatecode").toString().equals("OS004")){
				//判断订单状态4删除请求参数是否正确
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				// Same split as the factory OS004 case: 100 is deducted and dbmoney-100 is
				// returned, so isentiregoods "true" shows 400 returned.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单，取消后将从担保金中扣除"+"</font>"+"<font color='#f86c14'>"+100+"</font>"+"<font color='#000000'>"+"元违约金？"+"</font>"
						+"<font color='#000000'>"+"退回担保金"+"</font>"+(dbmoney-100)+"<font color='#000000'>"+"元"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {
						// An exception from starting the activity is printed, and the dialog is
						// left open since dismiss is skipped.
						try{ 
							Intent intent = new Intent();  
							intent.setClass(MessageNoticActivity.this,MyRebackCarActivity.class);  
							Bundle backCarNoBundle=new Bundle();
							backCarNoBundle.putString("orderId",sumitParams.get("orderId"));
							backCarNoBundle.putString("exeMethod","delGrabedOrderByDeliver1");
							intent.putExtras(backCarNoBundle);
							MessageNoticActivity.this.startActivityForResult(intent, 4);  
							deleteOrder0s1.dismiss();
						}catch(Exception e){    
							e.printStackTrace();   
						}
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}else if(contentParams.get("orderstatecode").toString().equals("OS005")){
				//判断订单状态5删除请求参数是否正确
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);

				// Same PW001 rule as the factory OS005 case: the note view is hidden for "PW001"
				// and shows the freight-refund note otherwise.
				if(contentParams.get("biddingpricecode").toString().equals("PW001")){

					deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单，取消后将扣除"+"</font>"+dbmoney+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);

				}else{
					deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单，取消后将扣除"+"</font>"+dbmoney+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s1.getPayMessageIco().setText("注：运费将通过人工核实后退回");
				}
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delGrabedOrderByDeliver2.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}else if(contentParams.get("orderstatecode").toString().equals("OS009")){
				//判断订单状态9删除请求参数是否正确
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				// OS009 here also posts to delFinishedOrderByDeliver after the plain delete
				// prompt.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delFinishedOrderByDeliver.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}

		}
		else{
			//判断订单状态1\2状态删除请求参数是否正确

			if(contentParams.get("orderstatecode").toString().equals("OS001")||contentParams.get("orderstatecode").toString().equals("OS002")){
				// Fallback for any other identity whose orderFeature is not "PUTORDER". It mirrors
				// the driver path status by status and calls the same actions.
				final PayMessagePriceDialog deleteOrder0s1=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				deleteOrder0s1.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrder0s1.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delNoGrabedOrderByFind.action",200339);
					deleteOrder0s1.dismiss();
					}});
				deleteOrder0s1.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrder0s1.dismiss();
					}});

				deleteOrder0s1.show();
			}
			//判断订单状态4删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS004")){
				// As on the driver path, ispadfunded "true" leads to the MyRebackCarActivity
				// hand-off, "false" to the direct post below, and any other value to no dialog.
				if(contentParams.get("ispadfunded").toString().equals("true")){//判断是否有万分险
					final PayMessagePriceDialog deleteOrder0s4=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
					int dbmoney=300;
					if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
						dbmoney=500;
					}
					if(contentParams.get("ispadfunded").toString().equals("true")){
						deleteOrder0s4.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
						// The note asks for correct refund details in slightly shorter wording
						// than the driver path, and the hand-off below omits the rebackDialogIoc
						// extra.
						deleteOrder0s4.getPayMessageIco().setText(Html.fromHtml("<font color='#000000'>"+"注：请务必填写正确的退款信息！款项将于24小时之内退回"+"</font>"));
					}

					//8.确定取消事件监听器
					deleteOrder0s4.setOnPositiveListener(new OnClickListener(){
						// Opens MyRebackCarActivity with request code 4, orderId and exeMethod
						// delGrabedOrderByFind; no server request is made from this listener.
						public void onClick(View arg0) {
							Intent intent = new Intent();  
							intent.setClass(MessageNoticActivity.this,MyRebackCarActivity.class);  
							Bundle backCarNoBundle=new Bundle();
							backCarNoBundle.putString("orderId", sumitParams.get("orderId"));
							backCarNoBundle.putString("exeMethod","delGrabedOrderByFind");
							intent.putExtras(backCarNoBundle);
							MessageNoticActivity.this.startActivityForResult(intent, 4);  
							deleteOrder0s4.dismiss();
						}

					});
					deleteOrder0s4.setOnNegativeListener(new OnClickListener(){ 
						public void onClick(View arg0) {//销毁dialog
							deleteOrder0s4.dismiss();
						}
					});
					deleteOrder0s4.show();
				}
			}
			//判断订单状态4删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS004")){
				if(contentParams.get("ispadfunded").toString().equals("false")){//判断是否有万分险
					// Unfunded OS004: the note view is hidden and confirming posts to
					// delGrabedOrderByFind with the one-entry map.
					final PayMessagePriceDialog deleteOrder0s5=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
					int dbmoney=300;
					if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
						dbmoney=500;
					}
					if(contentParams.get("ispadfunded").toString().equals("true")){
						deleteOrder0s5.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
						deleteOrder0s5.getPayMessageIco().setText("注：差价将通过人工核实后退回");
					}else{
						deleteOrder0s5.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
						deleteOrder0s5.getPayMessageIco().setVisibility(View.GONE);
					}
					//8.确定取消事件监听器
					deleteOrder0s5.setOnPositiveListener(new OnClickListener(){
						public void onClick(View arg0) {
							submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delGrabedOrderByFind.action",200339);
							deleteOrder0s5.dismiss();
						}

					});
					deleteOrder0s5.setOnNegativeListener(new OnClickListener(){ 
						public void onClick(View arg0) {//销毁dialog
							deleteOrder0s5.dismiss();

						}
					});
					deleteOrder0s5.show();
				}
			}
			//判断订单状态5删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS005")){
				// OS005 fallback: the amount is 300 or 500 as above, and ispadfunded only decides
				// whether the manual-refund note shows.
				final PayMessagePriceDialog deleteOrder0s6=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				int dbmoney=300;
				if(contentParams.get("isentiregoods").toString().equals("true")){//判断保费
					dbmoney=500;
				}
				if(contentParams.get("ispadfunded").toString().equals("true")){
					deleteOrder0s6.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s6.getPayMessageIco().setText("注：差价将通过人工核实后退回");
				}else{
					deleteOrder0s6.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否取消这条订单,取消后将扣除"+"</font>"+"<font color='#f86c14'>"+dbmoney+"</font>"+"<font color='#000000'>"+"元违约金"+"</font>"));
					deleteOrder0s6.getPayMessageIco().setVisibility(View.GONE);
				}
				//8.确定取消事件监听器
				deleteOrder0s6.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {
						submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delGrabedOrderByFind.action",200339);
						deleteOrder0s6.dismiss();
					}

				});
				deleteOrder0s6.setOnNegativeListener(new OnClickListener(){ 
					public void onClick(View arg0) {//销毁dialog
						deleteOrder0s6.dismiss();

					}
				});
				deleteOrder0s6.show();

			}
			//判断订单状态9删除请求参数是否正确
			if(contentParams.get("orderstatecode").toString().equals("OS009")){
				// OS009 fallback posts to delFinishedOrderByFind, the same finished-order action
				// the driver path uses.
				final PayMessagePriceDialog deleteOrderOs9=new PayMessagePriceDialog(MessageNoticActivity.this,R.style.Transparent);
				deleteOrderOs9.getPayMessageTextViewCenter().setText(Html.fromHtml("<font color='#000000'>"+"是否删除这条订单?"+"</font>"));
				deleteOrderOs9.getPayMessageIco().setVisibility(View.GONE);
				//8.确定取消事件监听器
				deleteOrderOs9.setOnPositiveListener(new OnClickListener(){
					public void onClick(View arg0) {submitDeleteMethod(sumitParams,"app/MyOrderActionAPP!delFinishedOrderByFind.action",200339);
					deleteOrderOs9.dismiss();
					}});
				deleteOrderOs9.setOnNegativeListener(new OnClickListener(){
					public void onClick(View arg0) {//销毁dialog
					deleteOrderOs9.dismiss();
					}});

				deleteOrderOs9.show();
			}
		}
		// Returns false on every path, whether or not a dialog was shown. The deletion is decided
		// later in the listeners, so this value cannot tell a caller whether anything was deleted.
		return false;
	}

	/*
	 * Shows the information-notice list screen. A pull-to-refresh on the RefreshListView runs
	 * RefreshDataAsynTask, which starts a runb thread that posts the notice endpoint for page 1 with
	 * the session id. runb hands the response string to a Handler as a Message whose what is the
	 * request code. geListMap turns such a response, a JSON array of order records, into one map per
	 * record, flattening the nested driver, withdrawal and price-difference data. messagenoticlistview
	 * is used without a null check, so it must be assigned before a refresh or a call to geListMap.
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: dismiss any loading dialog so it is not left attached to a finishing activity,
		// open MainIndexActivity, then finish this one. An exception on this path is only printed.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			try {
				if (mLoadingDialog != null) {
					//关闭加载数据对话框
					mLoadingDialog.dismiss();
				}
				
				//跳转页面展示
				Intent intent = new Intent();
				intent.setClass(MessageNoticActivity.this, MainIndexActivity.class);
				startActivity(intent);
				finish();
			}catch(Exception e) {
				e.printStackTrace();
			}
			// False is returned both here and for every other key, and super.onKeyDown is never
			// called.
			return false;
		}
		return false;
	}
	@Override
	public void OnLoadMore() {
		mLoadMoreAsynTask = new LoadMoreDataAsynTask ();
		mLoadMoreAsynTask.execute();
	}

	@Override
	public void OnRefresh() {
		// Starts a fresh refresh task; see RefreshDataAsynTask for when the list's refresh state
		// ends.
		mRefreshAsynTask = new RefreshDataAsynTask ();
		mRefreshAsynTask.execute();
	}

	/**
	 * 将接口返回的 JSON 数组解析为列表数据
	 */
	public List<Map<String, Object>> geListMap(String model){
		// The footer is removed before parsing starts, so it goes even when the response turns out
		// not to be a JSON array.
		messagenoticlistview.removeFootView();
		Map<String, Object> map = null;
		List<Map<String, Object>> listMap = new ArrayList<Map<String,Object>>();
		JSONObject jsonObj;
		try {
			// A model that is not a JSON array throws here, and the method then returns an empty
			// list.
			JSONArray jsonArray = new JSONArray(model);
			for(int i=0;i<jsonArray.length();i++){
				map = new HashMap<String, Object>();  
				jsonObj = (JSONObject) jsonArray.getJSONObject(i);  
				// get() throws JSONException for a missing key, which ends the whole loop: with
				// three records where the second lacks weight, only the first map is returned.
				// Every value is stored as its toString(), so a JSON null becomes the text null.
				map.put("id", jsonObj.get("id").toString());
				map.put("odernumber", jsonObj.get("odernumber").toString());
				map.put("setoffaddress", jsonObj.get("setoffaddress").toString());
				map.put("setoffprivace", jsonObj.get("setoffprivace").toString());
				map.put("setoffcountry", jsonObj.get("setoffcountry").toString());
				map.put("setoffaddressdetail", jsonObj.get("setoffaddressdetail").toString());
				map.put("destinationaddress", jsonObj.get("destinationaddress").toString());
				map.put("destinationprivace", jsonObj.get("destinationprivace").toString());
				map.put("destinationcountry", jsonObj.get("destinationcountry").toString());
				map.put("destinationaddressdetail", jsonObj.get("destinationaddressdetail").toString());
				map.put("goodstypedes", jsonObj.get("goodstypedes").toString());
				//车型/车长描述
				map.put("carmodeldes", jsonObj.get("carmodeldes").toString());
				//物流方式
				map.put("cartypes", jsonObj.get("cartypes").toString());
				map.put("shipmenttime", jsonObj.get("shipmenttime").toString());
				map.put("weight", jsonObj.get("weight").toString());
				map.put("volume", jsonObj.get("volume").toString());
				//是否为驾驶员报价竞标：0：否	1：是
				map.put("isbided", jsonObj.get("isbided").toString());
				//竞标价格
				map.put("biddingmoney", jsonObj.get("biddingmoney").toString());
				//是否抢单成功：0：否	1：是
				map.put("isgrabed", jsonObj.get("isgrabed").toString());
				//差价是否确认：0：否	1：是
				map.put("differmoneyconfirm", jsonObj.get("differmoneyconfirm").toString());		
				//差价金额
				map.put("differmoney", jsonObj.get("differmoney").toString());		
				//交易金额双方是否确认：0：否	1：是
				map.put("bothconfirm", jsonObj.get("bothconfirm").toString());
				//运输车辆到达装货地点确认：0：否	1：是
				map.put("driverarrivalgoodsconfirm", jsonObj.get("driverarrivalgoodsconfirm").toString());
				//交易金额合理性编码：one:合理	two:不合理	three:一般
				map.put("biddingpricecode", jsonObj.get("biddingpricecode").toString());	
				//上级公司确认到达装货点：0：否	1：是
				map.put("corparrivalgoodsconfirm", jsonObj.get("corparrivalgoodsconfirm").toString());	
				//收货凭证已确认：0：否	1：是
				map.put("receiptorderconfirm", jsonObj.get("receiptorderconfirm").toString());
				//交易完成确认：0：否	1：是
				map.put("tradefinishedconfirm", jsonObj.get("tradefinishedconfirm").toString());
				//是否完成司机评论	0：否	1：是
				map.put("isdrivercomment", jsonObj.get("isdrivercomment").toString());
				//是否允许垫款	0：否	1：是
				map.put("ispadfunded", jsonObj.get("ispadfunded").toString());	
				//司机收货凭证已上传信息确认	0：否	1：是
				map.put("driverreceiptorderconfirm", jsonObj.get("driverreceiptorderconfirm").toString());
				//公司	收货凭证已上传信息确认	0：否	1：是
				map.put("corpreceiptorderconfirm", jsonObj.get("corpreceiptorderconfirm").toString());
				//司机是否完成公司	评论0：否	1：是
				map.put("iscompanycomment", jsonObj.get("iscompanycomment").toString());				
				//收货凭证图片ID
				map.put("receiptorderpicid", jsonObj.get("receiptorderpicid").toString());
				//评论内容信息
				map.put("commentinfo", jsonObj.get("commentinfo").toString());	
				//货物图片ID
				map.put("goodspicid", jsonObj.get("goodspicid").toString());
				//是否提货 （0：否	1：是）
				map.put("ispickupgoods", jsonObj.get("ispickupgoods").toString());	
				//是否送货 （0：否	1：是）
				map.put("isdelivergoods", jsonObj.get("isdelivergoods").toString());	
				
				
				//联系公司信息
				map.put("companyName", jsonObj.get("companyname").toString());	
				map.put("companyTelpho", jsonObj.get("companytelpho").toString());	
				
				//货物是否整车: 1为整车	  0为零担
				map.put("isentiregoods", jsonObj.get("isentiregoods").toString());	
				//订单状态编码
				map.put("orderstatecode", jsonObj.get("orderstatecode").toString());
				//打卡金额
				map.put("punchcardmoney", jsonObj.get("punchcardmoney").toString());
				
				//签单类型金额
				map.put("signreceiptmoney", jsonObj.get("signreceiptmoney").toString());

				map.put("totalmoney", jsonObj.get("totalmoney").toString());
				
				map.put("transactionInfo", jsonObj.get("transactionInfo").toString());
				
				//油卡金额
				map.put("oilcardmoney", jsonObj.get("oilcardmoney").toString());
				map.put("punchcardmoney", jsonObj.get("punchcardmoney").toString());
				map.put("signreceiptmoney", jsonObj.get("signreceiptmoney").toString());
				map.put("insurepicid", jsonObj.get("insurepicid").toString());	
				map.put("isinsure", jsonObj.get("isinsure").toString());
				
				map.put("companyUserid", jsonObj.get("companyUserid").toString());
				
				//抢单司机信息
				if(jsonObj.get("grabuserid") != null && !jsonObj.get("grabuserid").toString().equals("") && jsonObj.get("grabusername") != null && !jsonObj.get("grabusername").toString().equals("")) {
					map.put("grabuserid", jsonObj.get("grabuserid").toString());
					map.put("grabusername", jsonObj.get("grabusername").toString());
					map.put("grabusertel", jsonObj.get("grabusertel").toString());
					// JSONObject.NULL prints as null, so a JSON null is stored as an empty string
					// rather than that text.
					if(jsonObj.get("grabuserCarno").toString().equals("null")) {
						map.put("grabuserCarno", "");
					}else {
						map.put("grabuserCarno", jsonObj.get("grabuserCarno").toString());
					}
					if(jsonObj.get("grabuserDriver").toString().equals("null")) {
						map.put("grabuserDriver", "");
					}else {
						map.put("grabuserDriver", jsonObj.get("grabuserDriver").toString());
					}
					if(jsonObj.get("grabuserDriverListen").toString().equals("null")) {
						map.put("grabuserDriverListen", "");
					}else {
						map.put("grabuserDriverListen", jsonObj.get("grabuserDriverListen").toString());
					}
				}else {
					map.put("grabuserid", "");
					map.put("grabusername", "");
					map.put("grabusertel", "");
				}
				//提现信息
				if(jsonObj.get("transactionInfos") != null && !jsonObj.get("transactionInfos").toString().equals("") && !jsonObj.get("transactionInfos").toString().equals("[]") && !jsonObj.get("transactionInfos").toString().equals("false")) {
					List<Map<String, Object>> transactionList = new ArrayList<Map<String,Object>>();  
					String transactionInfoStr = jsonObj.get("transactionInfos").toString();
					JSONArray transactionJsonArray = new JSONArray(transactionInfoStr);
					for(int j=0;j<transactionJsonArray.length();j++){
						Map<String, Object> transactionMap = new HashMap<String, Object>();  
						JSONObject transactionObj = transactionJsonArray.getJSONObject(j);  
						transactionMap.put("id", transactionObj.get("transactioninfoId").toString());
						transactionMap.put("cardno", transactionObj.get("transactioninfoCardno").toString());
						transactionMap.put("username", transactionObj.get("transactioninfoUsername").toString());
						transactionMap.put("prov", transactionObj.get("transactioninfoProv").toString());
						transactionMap.put("city", transactionObj.get("transactioninfoCity").toString());
						transactionMap.put("transamt", transactionObj.get("transactioninfoTransamt").toString());
						transactionMap.put("purpose", transactionObj.get("transactioninfoPurpose").toString());
						transactionMap.put("orderid", transactionObj.get("transactioninfoOrderid").toString());
						transactionMap.put("userid", transactionObj.get("transactioninfoUserid").toString());
						transactionMap.put("ordernumber", transactionObj.get("transactioninfoOrdernumber").toString());
						transactionMap.put("paystate", transactionObj.get("transactioninfoPaystate").toString());
						transactionMap.put("respcode", transactionObj.get("transactioninfoRespcode").toString());
						transactionMap.put("tradeDate", transactionObj.get("transactioninfoTradeDate").toString());
						//交易状态编码
						transactionMap.put("code", transactionObj.get("transactioninfoRespcode").toString());
						transactionList.add(transactionMap);
					}
					map.put("transactionInfos", transactionList);
				}else {
					map.put("transactionInfos", "false");
				}
				
				//展示标记
				map.put("orderFeature", jsonObj.get("orderFeature").toString());
				
				//货单归还图片
				map.put("goodsBackImage", "");
				
				//差价详情
				if(jsonObj.get("reoportmoney") != null && !jsonObj.get("reoportmoney").toString().equals("")) {
					String jsonStr = jsonObj.get("reoportmoney").toString();
					Map<String, Object> mapSendPrice = new HashMap<String, Object>();
					
					JSONObject object = new JSONObject(jsonStr);
					Iterator it = object.keys();
					while (it.hasNext()) {
					    String tempStr = it.next().toString();
					    mapSendPrice.put(tempStr, object.get(tempStr));
					}
					map.put("reoportmoney", mapSendPrice);
				}else {
					map.put("reoportmoney", "");
				}
				
				// A map is added only after every field of its record has been read, so the list
				// never holds a partly filled record.
				listMap.add(map);  
			}  
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return listMap;
	}

	/**
	 * 提交请求，并通过 handler 返回结果
	 */
	class runb implements Runnable {
		
		/**
		 * urlpath, params, objCode and handler are fixed at construction; the three-argument
		 * constructor uses the activity's handler.
		 */
		String urlpath = "";
		
		Handler handler;
		
		Map<String, String > params;
		
		int objCode;

		//传指令参数
		runb(String urlpath, Map<String, String > params, int objCode){
			this.urlpath = urlpath;
			this.handler = MessageNoticActivity.this.handler;
			// With no params a new map asking for page 1 is built; a caller's map is used as is,
			// and run() adds to it.
			if (params == null) {
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			}else {
				this.params = params;
			}
			this.objCode = objCode;
		}
		
		//传指令参数 和 传递handler返回信息处理
		runb(String urlpath, Map<String, String > params, int objCode, Handler handler){
			this.urlpath = urlpath;
			this.handler = handler;
			if (params == null) {
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			}else {
				this.params = params;
			}
			this.objCode = objCode;
		}
		
		@Override
		public void run() {		
			//以 objCode 作为消息类型返回接口结果
			try {
				// Every request carries sub=sub besides the page or caller parameters. It is
				// posted to urlpath with the session id read from the application context, cast to
				// LoginMessageData, and this thread waits until SubmitData returns.
				params.put("sub", "sub");
				//调用信息接口获取信息
				String backStr = SubmitData.submitDataByDoPost(params, urlpath, ((LoginMessageData) MessageNoticActivity.this.getApplicationContext()).getSessionId());
				
				Message message = new Message();
				
				Log.e("backStr" , backStr);
				
				
				// Receivers tell replies apart by objCode in what, and obj carries the raw
				// response string that geListMap parses.
				message.what = objCode;
				message.obj = backStr;

				handler.sendMessage(message);
			}catch(Exception e) {
				// A failure in the post or the send is printed, and no message is delivered for
				// that request.
				e.printStackTrace();
			}
		}

	}
}
