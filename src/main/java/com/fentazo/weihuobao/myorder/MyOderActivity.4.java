/*
 * Builds the "my orders" screen, whose set of status tabs and request endpoints depend on whether
 * the logged-in identity code is "driver", "factory" or something else. install() finds the views,
 * inflates one tab view per order status, adds the tabs the role allows to a horizontal strip,
 * highlights the "all" tab and at once requests the all-orders list. Each tab click resets paging,
 * changes the highlight, starts a runb thread that posts to the role's endpoint, and shows a
 * loading dialog. The result comes back to the activity's handler as a Message whose what is
 * 200330 on success and 404 on failure. statusThread always holds the endpoint of the latest
 * request.
 */
package com.fentazo.weihuobao.myorder;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
import java.util.HashMap;
import java.util.Map;

/**
 * Also registered as the RefreshListView refresh and load-more listener; the list data arrives
 * asynchronously through the handler, not from install().
 */
public class MyOderActivity extends BaseAppActivity implements RefreshListView.IOnRefreshListener,com.fentazo.weihuobao.editor.RefreshListView.IOnLoadMoreListener {
	
	
	/**屏幕滚动**/
	private HorizontalScrollView searchType;
	/**
	 * Row that holds the inflated status tabs; which tabs it holds, and in what order, is decided
	 * once in install() by role.
	 */
	private LinearLayout Horizontalgallery;
	/**
	 * Tab views inflated from their own layouts; a tab that is inflated but never added to
	 * Horizontalgallery never shows, so its click listener never fires.
	 */
	private View allOrder;
	private View goodsArriveNotConfirOrder;
	private View notValueOrder;
	private View onRoadOrder;
	private View returnNotConfirOrder;
	private View findGodsOrder;
	private View sendGoodsOrder;
	private View waitSendPriceOrder;
	private View waiSuccessOrder;
	private View waiGrabOrder;
	
	
	
	/**
	 * The field has the same name as its type, so in expressions such as
	 * LoginMessageData.getIdentitytypecode() the name means this field; it is only set inside
	 * install(), so the listeners rely on install() having run first.
	 */
	private LoginMessageData LoginMessageData;
	
	/**控制点击搜索按钮是否显示信息集合**/
	private int VIEWORGONE = 0;
	/**
	 * Search panel shown or hidden by the search icon; VIEWORGONE mirrors its state, with 0
	 * meaning hidden and 1 meaning visible.
	 */
	private LinearLayout searchLinearLayout;
	
	/**
	 * One shared dialog for all tab clicks; a click only creates a new one when none exists or the
	 * current one is no longer showing.
	 */
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Every tab click sets this to 0, marking a first-page load as a refresh.
	 */
	private int refreshFlag = 0;
	
	
	
	/**
	 * Pull-to-refresh list found in install(); this activity is its refresh and load-more
	 * listener.
	 */
	public RefreshListView listView; 
	
	
	//后台提交请求，结果通过handler发回
	class runb implements Runnable{
		/**
		 * Endpoint path relative to the server base used by SubmitData, e.g.
		 * "app/DriverOrderActionAPP!listAllMyOrders.action".
		 */
		String urlpath = "";
		/**
		 * Form fields for the POST; run() adds "sub" to this same map, so a caller's map is
		 * changed too.
		 */
		Map<String,String> params ;
		/**
		 * Copied into Message.what on success so the handler can tell which request answered;
		 * every call in this file passes 200330.
		 */
		int objCode;
		Handler handler;
		/**
		 * All calls here pass null params, so each tab request asks for page "1" with a new map.
		 */
		runb(String urlpath,Map<String,String> params,int objCode,Handler handler){
			this.urlpath = urlpath;
			this.handler = handler;
			// With no params the request defaults to {page=1}; with params given, no page is added
			// and the caller's map is used as is.
			if(params == null){
				this.params = new HashMap<String,String>();
				this.params.put("page", "1");
			}else{
				this.params = params;
			}
			this.objCode = objCode;
		}
		/**
		 * Runs on a worker thread: it does the blocking POST and hands the raw response string
		 * back to the UI side only through the handler.
		 */
		public void run(){
			try {
				// Every request carries sub=sub as well as the page field; with null params the
				// body is page=1 and sub=sub.
				params.put("sub", "sub");
				// The session id is read from the application object on each request, so the
				// request uses the session held when the thread runs, not when it was built.
				String backStr = SubmitData.submitDataByDoPost(params, urlpath,((LoginMessageData)getApplicationContext()).getSessionId());
				// what = objCode and obj = the response string; the handler must read obj only for
				// the success code, because the failure message carries no obj.
				Message m = new Message();
				m.what = objCode;
				m.obj = backStr;
				handler.sendMessage(m);
				
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, whether a network failure or a bad cast, becomes a message with
				// what = 404 and no payload, so the handler sees it in place of a result.
				Message m =  Message.obtain();
				m.what = 404;
				handler.sendMessage(m);
			}	
		}
	}
	
	/**
	 * Taken from getLayoutInflater() in install() and used to build every tab view.
	 */
	private LayoutInflater mInflater; 
	//************************点击事件的图片按钮*****************************************************************************
	private ImageView allOrderButtom;
	/**
	 * Image indicators, one per status; hinImageButton is given the id of the one that belongs to
	 * the chosen tab.
	 */
	private ImageView notValueButtom;
	private ImageView goodsArrivalNOtConfirButtom;
	private ImageView OnroadButtom;
	private ImageView returnNotConfirButtom;
	private ImageView sendGoodsButtom;
	private ImageView findGoodsButtom;
	private ImageView waiSendPriceButton;
	private ImageView waitSuccessButton;
	private ImageView grabButton;
	/**
	 * Endpoint path of the most recently started list request, written by install() and by each
	 * tab click; which path it holds depends on the role and on the tab last chosen.
	 */
	public String statusThread;
	
	//****************************搜索---------------------------------------------------------------------------------------
	private ImageView searchIoc;
	
	
	
	
	
	/**
	 * Must run after the content view is set, since every findViewById here looks up the activity
	 * layout. Any exception is caught at the end and only printed, so a failure partway leaves the
	 * screen half built with no error shown.
	 */
	public void install(){
		try {
			
			
			
			//*****************************第一部分初始化设置********************************
			
			listView = (RefreshListView) this.findViewById(R.id.myOrderListViewRefesh);
			// Horizontal scroller that hosts the Horizontalgallery tab row.
			searchType = (HorizontalScrollView) this.findViewById(R.id.searchTypeOrder);
			Horizontalgallery = (LinearLayout) this.findViewById(R.id.Horizontalgallery);
			//*****************************第二部分搜索*****************************************
			searchLinearLayout = (LinearLayout) this.findViewById(R.id.searchLinearLayout);
			searchIoc = (ImageView) this.findViewById(R.id.searchIoc);
			
			
			//******************************第三部分 动态布局*******************************************
			
			mInflater = getLayoutInflater();
			// The application object is cast to LoginMessageData; it supplies the role code, the
			// page counter and the session id.
			LoginMessageData = (LoginMessageData) this.getApplicationContext();
			// Inflated with a null parent, so these views are attached only when added to
			// Horizontalgallery below, and only for the role that shows them.
			allOrder = mInflater.inflate(R.layout.viewpageallorder, null);
			
			findGodsOrder = mInflater.inflate(R.layout.viewpagefindgoodsorder, null);
			// Each tab's message icon starts hidden, whatever its layout sets.
			findGodsOrder.findViewById(R.id.findOrderMessageIoc).setVisibility(View.GONE);
			
			//放货到未上传凭证是公用的
			goodsArriveNotConfirOrder = mInflater.inflate(R.layout.viewpagegoodsarrivenotconfir, null);
			goodsArriveNotConfirOrder.findViewById(R.id.arrivalNotConfirOrderMessageIoc).setVisibility(View.GONE);
			
			//未评价是公用的
			notValueOrder = mInflater.inflate(R.layout.viewpagenotvalueorder, null);
			notValueOrder.findViewById(R.id.notViceOrderMessageIoc).setVisibility(View.GONE);
			//运输中
			onRoadOrder = mInflater.inflate(R.layout.viewpageonroadorder, null);
			onRoadOrder.findViewById(R.id.onRoadOrderMessageIoc).setVisibility(View.GONE);
			//放货发回单未确认
			returnNotConfirOrder = mInflater.inflate(R.layout.viewpagereturnnotconfir, null);
			returnNotConfirOrder.findViewById(R.id.rebackNotConfirOrderMessageIoc).setVisibility(View.GONE);
			//备发货
			sendGoodsOrder = mInflater.inflate(R.layout.viewpagesendgoodsorder, null);
			sendGoodsOrder.findViewById(R.id.sendOrderMessageIoc).setVisibility(View.GONE);
			//待报价
			waitSendPriceOrder = mInflater.inflate(R.layout.viewpagewaitsenprice, null);
			waitSendPriceOrder.findViewById(R.id.waitSendPriceOrderMessageIoc).setVisibility(View.GONE);
			//待确认
			waiSuccessOrder = mInflater.inflate(R.layout.viewpagewaisuccessorder, null);
			waiSuccessOrder.findViewById(R.id.waitSuccessOrderMessageIoc).setVisibility(View.GONE);
			//待抢单
			 waiGrabOrder = mInflater.inflate(R.layout.viewpagewaigraborder, null);
			waiGrabOrder.findViewById(R.id.waitOrderMessageIoc).setVisibility(View.GONE);
			
			// Tapping the search icon toggles the search panel between VISIBLE and GONE; two taps
			// return it to hidden.
			searchIoc.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						// VIEWORGONE starts at 0, so the first tap shows the panel and sets it to
						// 1; the next tap hides it and sets it back to 0.
						if(VIEWORGONE == 0){
							searchLinearLayout.setVisibility(View.VISIBLE);
							VIEWORGONE = 1;
						}else{
							searchLinearLayout.setVisibility(View.GONE);
							VIEWORGONE = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			
			// Role decides the tabs: driver gets all, wait-grab, wait-success, on-road, arrived,
			// return and not-valued; factory gets wait-send-price in place of wait-grab; any other
			// code gets send-goods and find-goods before wait-success. The code is trimmed first,
			// so padded values still match.
			if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
				Horizontalgallery.addView(allOrder);
				Horizontalgallery.addView(waiGrabOrder);
				Horizontalgallery.addView(waiSuccessOrder);
				Horizontalgallery.addView(onRoadOrder);
				Horizontalgallery.addView(goodsArriveNotConfirOrder);
				Horizontalgallery.addView(returnNotConfirOrder);
				Horizontalgallery.addView(notValueOrder);
			}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
				Horizontalgallery.addView(allOrder);
				Horizontalgallery.addView(waitSendPriceOrder);
				Horizontalgallery.addView(waiSuccessOrder);
				Horizontalgallery.addView(onRoadOrder);
				Horizontalgallery.addView(goodsArriveNotConfirOrder);
				Horizontalgallery.addView(returnNotConfirOrder);
				Horizontalgallery.addView(notValueOrder);
			}else{
				Horizontalgallery.addView(allOrder);
				Horizontalgallery.addView(sendGoodsOrder);
				Horizontalgallery.addView(findGodsOrder);
				Horizontalgallery.addView(waiSuccessOrder);
				Horizontalgallery.addView(onRoadOrder);
				Horizontalgallery.addView(goodsArriveNotConfirOrder);
				Horizontalgallery.addView(returnNotConfirOrder);
				Horizontalgallery.addView(notValueOrder);
			}
			
			
			
			// Found in the activity layout, not inside the inflated tabs, so they exist whatever
			// the role.
			allOrderButtom = (ImageView) this.findViewById(R.id.allOrderButtom);
			notValueButtom  = (ImageView) this.findViewById(R.id.notValueButtom);
			goodsArrivalNOtConfirButtom = (ImageView) this.findViewById(R.id.goodsArrivalNOtConfirButtom);
			OnroadButtom = (ImageView) this.findViewById(R.id.OnroadButtom);
			returnNotConfirButtom = (ImageView) this.findViewById(R.id.returnNotConfirButtom);
			sendGoodsButtom = (ImageView) this.findViewById(R.id.sendGoodsButtom);
			findGoodsButtom = (ImageView) this.findViewById(R.id.findGoodsButtom);
			waiSendPriceButton = (ImageView) this.findViewById(R.id.waitSendPriceButtom);
			waitSuccessButton = (ImageView) this.findViewById(R.id.waitSuccessButtom);
			grabButton = (ImageView) this.findViewById(R.id.waitGrabButtom);
			// Starts on the "all" tab, matching the all-orders request made just below.
			hinImageButton(R.id.allOrderButtom);
			TextView allOrderTextView = (TextView) allOrder.findViewById(R.id.viewPageAllOrder);
			// The selected-tab colour is RGB (69, 192, 26); every tab click applies the same value
			// to its own label.
			allOrderTextView.setTextColor(Color.rgb(69, 192, 26));
			
			
			
			
			/*****************************线程初始化一些数据***************************************************************************/
			
			if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
				// First load: the all-orders list for the role, page 1, reported to the handler as
				// 200330; no loading dialog is shown for this request.
				Thread threadLoginDriver = new Thread(new  runb("app/DriverOrderActionAPP!listAllMyOrders.action",null,200330, handler));
				threadLoginDriver.start();
				// Recorded after start(); the request itself does not read this field.
				statusThread ="app/DriverOrderActionAPP!listAllMyOrders.action" ;
			}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
				Thread threadFactoryApp = new Thread(new  runb("app/FactoryOrderActionAPP!listAllMyOrders.action",null,200330, handler));
				threadFactoryApp.start();
				statusThread ="app/FactoryOrderActionAPP!listAllMyOrders.action" ;
			}else {
				Thread threadLogisticsCunt = new Thread(new  runb("app/LogisticsOrderActionAPP!listAllMyOrders.action",null,200330, handler));
				threadLogisticsCunt.start();
				statusThread ="app/LogisticsOrderActionAPP!listAllMyOrders.action" ;
			}
			
			// Reloads the all-orders list for the current role from page 1.
			allOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// A tab switch always starts over: the refresh flag and the stored last page
					// both go to 0 before the new request starts.
					refreshFlag = 0;//加载第一页当做刷新来看
					// Reset on the shared application object, so any other screen that reads the
					// last page sees 0 too.
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.allOrderButtom);
					// Called before the chosen label is coloured, so whatever it does to the
					// labels happens first and the chosen tab's green is set last.
					cheangeTextViewColor();
					TextView allOrderTextView = (TextView) allOrder.findViewById(R.id.viewPageAllOrder);
					allOrderTextView.setTextColor(Color.rgb(69, 192, 26));
					// Role is read again on each click, not cached from install().
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Thread threadDriverAction = new Thread(new  runb("app/DriverOrderActionAPP!listAllMyOrders.action",null,200330, handler));
						threadDriverAction.start();
						statusThread ="app/DriverOrderActionAPP!listAllMyOrders.action" ;
					}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadFactoryList = new Thread(new  runb("app/FactoryOrderActionAPP!listAllMyOrders.action",null,200330, handler));
						threadFactoryList.start();
						statusThread ="app/FactoryOrderActionAPP!listAllMyOrders.action" ;
					}else{
						Thread threadLogisterAp = new Thread(new  runb("app/LogisticsOrderActionAPP!listAllMyOrders.action",null,200330, handler));
						threadLogisterAp.start();
						statusThread ="app/LogisticsOrderActionAPP!listAllMyOrders.action" ;
					}
					// Shown after the thread starts; it cannot be dismissed by touching outside,
					// so it stays until other code dismisses it.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			
			
			// Only the default (neither driver nor factory) layout adds this tab, so it always
			// calls the logistics find-goods endpoint.
			findGodsOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.findGoodsButtom);
					cheangeTextViewColor();
					TextView findOrderTextView = (TextView) findGodsOrder.findViewById(R.id.viewPageFindGoodsOrder);
					findOrderTextView.setTextColor(Color.rgb(69, 192, 26));
					Thread threadApLogister = new Thread(new  runb("app/LogisticsOrderActionAPP!findGoodsOrders.action",null,200330, handler));
					threadApLogister.start();
					statusThread ="app/LogisticsOrderActionAPP!findGoodsOrders.action" ;
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			

			
			// Arrived-not-confirmed tab; each role calls its own endpoint.
			goodsArriveNotConfirOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.goodsArrivalNOtConfirButtom);
					cheangeTextViewColor();
					TextView goodsArriveNotConfirTextView = (TextView) goodsArriveNotConfirOrder.findViewById(R.id.viewPageGoodsArrivaNOtConfirOrder);
					goodsArriveNotConfirTextView.setTextColor(Color.rgb(69, 192, 26));
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						// For a driver this tab requests the biddingOrders action, and
						// statusThread records that same path.
						Thread threadBiddingOrder = new Thread(new  runb("app/DriverOrderActionAPP!biddingOrders.action",null,200330, handler));
						threadBiddingOrder.start();
						statusThread ="app/DriverOrderActionAPP!biddingOrders.action" ;
					}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadArriveNo = new Thread(new  runb("app/FactoryOrderActionAPP!goodsArriveNoConfirmMyOrders.action",null,200330, handler));
						threadArriveNo.start();
						statusThread ="app/FactoryOrderActionAPP!goodsArriveNoConfirmMyOrders.action" ;
					}else{
						Thread threadLogisterNoconfir = new Thread(new  runb("app/LogisticsOrderActionAPP!goodsArriveNoConfirmMyOrders.action",null,200330, handler));
						threadLogisterNoconfir.start();
						statusThread ="app/LogisticsOrderActionAPP!goodsArriveNoConfirmMyOrders.action" ;
					}
					
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			// Not-yet-valued tab; it reloads from page 1 with the role's nocommentOrders endpoint.
			notValueOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.notValueButtom);
					cheangeTextViewColor();
					TextView notValueTextView = (TextView) notValueOrder.findViewById(R.id.viewPageNotValueOrder);
					notValueTextView.setTextColor(Color.rgb(69, 192, 26));
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Thread threadNOConments = new Thread(new  runb("app/DriverOrderActionAPP!nocommentOrders.action",null,200330, handler));
						threadNOConments.start();
						statusThread ="app/DriverOrderActionAPP!nocommentOrders.action" ;
					}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadFactoryNoConment = new Thread(new  runb("app/FactoryOrderActionAPP!nocommentOrders.action",null,200330, handler));
						threadFactoryNoConment.start();
						statusThread ="app/FactoryOrderActionAPP!nocommentOrders.action" ;
					}else{
						Thread threadLogisterNocomment = new Thread(new  runb("app/LogisticsOrderActionAPP!nocommentOrders.action",null,200330, handler));
						threadLogisterNocomment.start();
						statusThread ="app/LogisticsOrderActionAPP!nocommentOrders.action" ;
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			// On-road tab; it reloads from page 1 with the role's onWayMyOrders endpoint.
			onRoadOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.OnroadButtom);
					cheangeTextViewColor();
					TextView onRoadTextView = (TextView) onRoadOrder.findViewById(R.id.viewPageOnroadOrder);
					onRoadTextView.setTextColor(Color.rgb(69, 192, 26));
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Thread threadDriverOnway = new Thread(new  runb("app/DriverOrderActionAPP!onWayMyOrders.action",null,200330, handler));
						// From this listener on, statusThread is set before start(); this makes no
						// difference, because runb keeps its own copy of the path.
						statusThread ="app/DriverOrderActionAPP!onWayMyOrders.action" ;
						threadDriverOnway.start();
					}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadFactoryMyOrder = new Thread(new  runb("app/FactoryOrderActionAPP!onWayMyOrders.action",null,200330, handler));
						statusThread ="app/FactoryOrderActionAPP!onWayMyOrders.action" ;
						threadFactoryMyOrder.start();
					}else{
						Thread threadLogisterOnways = new Thread(new  runb("app/LogisticsOrderActionAPP!onWayMyOrders.action",null,200330, handler));
						statusThread ="app/LogisticsOrderActionAPP!onWayMyOrders.action" ;
						threadLogisterOnways.start();
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			
			
			// Return-receipt-not-confirmed tab; it reloads with the role's
			// receiptOrderNoConfirmMyOrders endpoint.
			returnNotConfirOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.returnNotConfirButtom);
					cheangeTextViewColor();
					TextView returnNotConfirTextView = (TextView) returnNotConfirOrder.findViewById(R.id.viewPageReturnNotConfirOrder);
					returnNotConfirTextView.setTextColor(Color.rgb(69, 192, 26));
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Thread threadDriverReceipOrder = new Thread(new  runb("app/DriverOrderActionAPP!receiptOrderNoConfirmMyOrders.action",null,200330, handler));
						statusThread ="app/DriverOrderActionAPP!receiptOrderNoConfirmMyOrders.action" ;
						threadDriverReceipOrder.start();
					}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadFactoryReceipt = new Thread(new  runb("app/FactoryOrderActionAPP!receiptOrderNoConfirmMyOrders.action",null,200330, handler));
						statusThread ="app/FactoryOrderActionAPP!receiptOrderNoConfirmMyOrders.action" ;
						threadFactoryReceipt.start();
					}else{
						Thread threadLogisterReceipOrder = new Thread(new  runb("app/LogisticsOrderActionAPP!receiptOrderNoConfirmMyOrders.action",null,200330, handler));
						statusThread ="app/LogisticsOrderActionAPP!receiptOrderNoConfirmMyOrders.action" ;
						threadLogisterReceipOrder.start();
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}

				}
			});
			
			
			// Only the default layout adds this tab, so it always calls the logistics
			// deliverGoodsOrders endpoint.
			sendGoodsOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.sendGoodsButtom);
					cheangeTextViewColor();
					TextView sendGoodsTextView = (TextView) sendGoodsOrder.findViewById(R.id.viewPageSendGoodsOrder);
					sendGoodsTextView.setTextColor(Color.rgb(69, 192, 26));
					Thread threadLogisterGoodsReresh = new Thread(new  runb("app/LogisticsOrderActionAPP!deliverGoodsOrders.action",null,200330, handler));
					statusThread ="app/LogisticsOrderActionAPP!deliverGoodsOrders.action" ;
					threadLogisterGoodsReresh.start();
					
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			
			// Only the factory layout adds this tab; the logistics branch below runs only if some
			// other code makes the click happen for a non-factory user.
			waitSendPriceOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.waitSendPriceButtom);
					cheangeTextViewColor();
					TextView sendGoodsTextView = (TextView) waitSendPriceOrder.findViewById(R.id.viewPageWaitSendPriceOrder);
					sendGoodsTextView.setTextColor(Color.rgb(69, 192, 26));
					// Factory users get the factory noBiddingOrders list; any other role code
					// falls to the logistics one.
					if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadFactoryBnoing = new Thread(new  runb("app/FactoryOrderActionAPP!noBiddingOrders.action",null,200330, handler));
						statusThread ="app/FactoryOrderActionAPP!noBiddingOrders.action" ;
						threadFactoryBnoing.start();
					}else{
						Thread threadLogisterNOBind = new Thread(new  runb("app/LogisticsOrderActionAPP!noBiddingOrders.action",null,200330, handler));
						statusThread ="app/LogisticsOrderActionAPP!noBiddingOrders.action" ;
						threadLogisterNOBind.start();
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			
			
			// Every role layout adds this tab; each role calls its own bothNoConfirmOrders
			// endpoint.
			waiSuccessOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.waitSuccessButtom);
					cheangeTextViewColor();
					TextView sendGoodsTextView = (TextView) waiSuccessOrder.findViewById(R.id.viewPageGoodsWaitSuccessOrder);
					sendGoodsTextView.setTextColor(Color.rgb(69, 192, 26));
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Thread threadDriverBothNOconfir = new Thread(new  runb("app/DriverOrderActionAPP!bothNoConfirmOrders.action",null,200330, handler));
						statusThread ="app/DriverOrderActionAPP!bothNoConfirmOrders.action" ;
						threadDriverBothNOconfir.start();
					}else if(LoginMessageData.getIdentitytypecode().trim().equals("factory")){
						Thread threadFactoryOrdersFirm = new Thread(new  runb("app/FactoryOrderActionAPP!bothNoConfirmOrders.action",null,200330, handler));
						statusThread ="app/FactoryOrderActionAPP!bothNoConfirmOrders.action" ;
						threadFactoryOrdersFirm.start();
					}else{
						Thread threadBothConfirLogister = new Thread(new  runb("app/LogisticsOrderActionAPP!bothNoConfirmOrders.action",null,200330, handler));
						statusThread ="app/LogisticsOrderActionAPP!bothNoConfirmOrders.action" ;
						threadBothConfirLogister.start();
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			
			
			// Only the driver layout adds this tab; the else branch sends any other role code to
			// the logistics noGrabedOrders endpoint.
			waiGrabOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshFlag = 0;//加载第一页当做刷新来看
					LoginMessageData.setLastPage(0);
					hinImageButton(R.id.waitGrabButtom);
					cheangeTextViewColor();
					TextView sendGoodsTextView = (TextView) waiGrabOrder.findViewById(R.id.waitGrabOrder);
					sendGoodsTextView.setTextColor(Color.rgb(69, 192, 26));
					
					// The label here is found by id waitGrabOrder inside the tab view, and the
					// same green is applied as for every other tab.
					if(LoginMessageData.getIdentitytypecode().trim().equals("driver")){
						Thread threadDriverNoGrab = new Thread(new  runb("app/DriverOrderActionAPP!noGrabedOrders.action",null,200330, handler));
						statusThread ="app/DriverOrderActionAPP!noGrabedOrders.action" ;
						threadDriverNoGrab.start();
					}else{
						Thread threadLogisterNoGrabApp = new Thread(new  runb("app/LogisticsOrderActionAPP!noGrabedOrders.action",null,200330, handler));
						statusThread ="app/LogisticsOrderActionAPP!noGrabedOrders.action" ;
						threadLogisterNoGrabApp.start();
					}
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog  = ProgressDialog.show(MyOderActivity.this, "", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
			

			
		} catch (Exception e) {
			// Only the stack trace is printed; the activity stays open with whatever was built
			// before the exception.
			e.printStackTrace();
		}
	}
}
