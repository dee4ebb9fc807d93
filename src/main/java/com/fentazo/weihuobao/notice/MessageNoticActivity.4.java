/*
 * Shows the information-notice list screen. A pull-to-refresh on the RefreshListView runs
 * RefreshDataAsynTask, which starts a runb thread that posts the notice endpoint for page 1 with
 * the session id. runb hands the response string to a Handler as a Message whose what is the
 * request code. geListMap turns such a response, a JSON array of order records, into one map per
 * record, flattening the nested driver, withdrawal and price-difference data. messagenoticlistview
 * is used without a null check, so it must be assigned before a refresh or a call to geListMap.
 */
package com.fentazo.weihuobao.notice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.SubmitData;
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
 */
public class MessageNoticActivity extends BaseAppActivity implements View.OnClickListener,RefreshListView.IOnRefreshListener,RefreshListView.IOnLoadMoreListener{

	private LoginMessageData LoginMessageData;
	
	private ProgressDialog mLoadingDialog = null;

	private RefreshListView messagenoticlistview;
	
	/**
	 * Relative path of the notice-list endpoint; a refresh passes it to runb, which posts to it
	 * through SubmitData.
	 */
	public String statusThread = "app/InfoNoticeActionAPP!findAllInfoNotice.action";
	
	/**
	 * Each callback replaces these with a new instance, because an AsyncTask can be executed only
	 * once.
	 */
	private RefreshDataAsynTask  mRefreshAsynTask;
	private LoadMoreDataAsynTask  mLoadMoreAsynTask;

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
				if(jsonObj.get("transactionInfos") != null && !jsonObj.get("transactionInfos").toString().equals("") && !jsonObj.get("transactionInfos").equals("[]") && !jsonObj.get("transactionInfos").equals("false")) {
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
	 * doInBackground only starts a separate thread and returns at once, so onPostExecute stops the
	 * refresh indicator before the request has answered; the response arrives later through runb's
	 * handler.
	 */
	class RefreshDataAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Null params make runb ask for page 1, and 200330 becomes the Message.what of the
			// reply.
			Thread thread = new Thread(new runb(statusThread, null ,200330));
			thread.start();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			messagenoticlistview.onRefreshComplete();
		}
	}
	
	
	class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	
	/**
	 * 提交请求，并通过 handler 返回结果
	 */
	class runb implements Runnable {
		
		/**
		 * urlpath, params and objCode are fixed at construction; handler is set only by the
		 * four-argument constructor.
		 */
		String urlpath = "";
		
		Handler handler;
		
		Map<String, String > params;
		
		int objCode;

		//传指令参数
		runb(String urlpath, Map<String, String > params, int objCode){
			this.urlpath = urlpath;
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
