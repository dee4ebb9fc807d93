/*
 * Shows the user's confirmed deals as a paged, pull-to-refresh list, with a detail dialog for each
 * order and a zoomable, cached view of its pictures. Each server call runs on a background thread
 * through PostRequestRunnable, which posts the reply to the UI-thread handler under a numeric
 * code. Code 200330 rebuilds the whole list, 60058 asks for the next page and 60056 appends it,
 * while error codes show a toast and close the loading dialog. The refreshFlag field and the page
 * counters kept on the LoginMessageData application object stop list requests from overlapping or
 * repeating. Pictures go through 800190 (local cache lookup), 800191 (name lookup and download)
 * and 45623 (display).
 */
package com.fentazo.weihuobao.onlinegoods;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.ExecutorService.ExecutorServiceSubmit;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.myorder.ZoomImageViewDialog;
import com.fentazo.weihuobao.util.DownImgeUtil;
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

public class OnlineDealGoodsActivity extends BaseAppActivity implements RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {

	/**
	 * Rows behind the adapter, one map per deal: replaced on 200330, extended on 60056, and read
	 * by index when 80022 opens a detail dialog.
	 */
	public List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	public OnlineDealGoodsListViewAdapter adapter;
	private LoadMoreDataAsynTask mLoadMoreAsynTask;
	private RefreshDataAsynTask mRefreshAsynTask;
	/**
	 * The Application object cast to its own class. Because the field has the same name as its
	 * type, calls such as LoginMessageData.setCurrentPage resolve to this instance and not to
	 * static members. It holds the shared page counters (countPages, currentPage, lastPage,
	 * pageSize, countCloums).
	 */
	private LoginMessageData LoginMessageData;
	/**
	 * One loading dialog shared by the first load, the picture loads and every error branch, which
	 * each dismiss it.
	 */
	private ProgressDialog mLoadingDialog = null;
	private RefreshListView listView;
	/**
	 * refreshFlag is 1 while a list request is in flight; results and errors set it back to 0.
	 */
	private int pos = 0, refreshFlag = 0;
	/**
	 * Save/cancel popup opened by a long press on the zoomed image; the image's click listener
	 * closes it.
	 */
	private PopupWindow pw = null;
	private TextView pwCancle = null, pwSave = null;
	/**
	 * Id, file extension and cache sub-folder of the picture being shown. 800190 and 800191 set
	 * them, and 45623 and the save popup join them into the cached file path.
	 */
	private String bigIMGEid = "",bigImgeD = "",imageType = "";
	/**
	 * Window attributes reused for both the zoom dialog and the detail dialog.
	 */
	public WindowManager.LayoutParams lp;
	/**
	 * At most one next-page thread runs at a time; 60058 starts a new one only when this one is
	 * null or finished.
	 */
	public Thread threadNextPage;
	/**
	 * Created on first use and reused, so each show must reset every view it changes.
	 */
	public OnlineOrderDetailContentDialog detailContentDialog ;
	/**
	 * Row currently shown in the detail dialog.
	 */
	public Map<String,Object> contentParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.onlinedealgoodscommon);
		// A new activity instance starts with the field null, so the dialog is shown on every
		// create. It stays up until 200330 or an error code dismisses it, and the user may cancel
		// it with back.
		if (mLoadingDialog == null) {
			mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...", true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setCancelable(true);
		}
		intall();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back dismisses the loading dialog, opens MainIndexActivity and finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(OnlineDealGoodsActivity.this,
					MainIndexActivity.class);
			startActivity(intent);
			OnlineDealGoodsActivity.this.finish();
		}
		return false;
	}

	/**
	 * Wires the header back button, which opens MainIndexActivity without calling finish. It then
	 * caches the application object, whose class must be LoginMessageData or the cast throws, and
	 * starts the first-page request. Null params make PostRequestRunnable send page=1, and the
	 * reply comes back as 200330.
	 */
	public void intall() {
		findViewById(R.id.onlineDealReback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(OnlineDealGoodsActivity.this,
								MainIndexActivity.class);
						startActivity(intent);
					}
				});
		LoginMessageData = (LoginMessageData) this
				.getApplication();
		listView = (RefreshListView) findViewById(R.id.onlineDealToalGoodsListview);
		// The network call runs on a plain thread; the UI is touched only later, inside the
		// handler.
		Thread dealsThread = new Thread(new PostRequestRunnable(
				"app/SeekGoodsActionAPP!bothConfirmOrder.action", null, 200330));
		dealsThread.start();
	}

	// 当用户点击下一页
	public void OnLoadMore() {
		mLoadMoreAsynTask = new LoadMoreDataAsynTask();
		mLoadMoreAsynTask.execute();
	}

	// 当用户下拉刷新后
	public void OnRefresh() {
		mRefreshAsynTask = new RefreshDataAsynTask();
		mRefreshAsynTask.execute();
	}

	// 当点击下一页时所加载数据的线程
	class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {

			return null;
		}

		protected void onPostExecute(Void result) {
		}
	}

	// 当刷新数据的线程
	class RefreshDataAsynTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// Skips a new request while another is in flight (refreshFlag 1). Otherwise it marks
			// the flag and starts the same page-1 request as intall, so the reply rebuilds the
			// list through 200330.
			if (refreshFlag != 1) {
				refreshFlag = 1;
				Thread refreshThread = new Thread(new PostRequestRunnable(
						"app/SeekGoodsActionAPP!bothConfirmOrder.action",
						null, 200330));
				refreshThread.start();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// doInBackground only starts a thread, so this runs right away and closes the refresh
			// header before the reply arrives; the list is rebuilt later by 200330.
			listView.onRefreshComplete();
		}
	}

	// 解析返回的JSON数据并记录分页信息
	public List<Map<String, Object>> geListMap(String str) {
		int totalPage = 0, currentPae = 0, pageSize = 0, countCloums = 0;
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		try {
			// Null or empty input clears the paging (0 pages, page 1, 0 columns), leaves pageSize
			// as it was, and returns an empty list.
			if (str != null && !str.equals("")) {
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					map.put("id", jsonObj.get("id"));
					map.put("getGoodsTime", jsonObj.get("shipmenttime"));
					map.put("orderNumber", jsonObj.get("ordernumber"));
					map.put("sendPrice", jsonObj.get("isbided"));
					map.put("biddingmoney", jsonObj.get("biddingmoney")
							.toString());
					map.put("roads", jsonObj.get("setoffaddresscity") + "--"
							+ jsonObj.get("destinationaddresscity"));
					map.put("sendPrivice", jsonObj.get("setoffaddressprovince"));
					map.put("sendCity", jsonObj.get("setoffaddresscity"));
					map.put("sendCountry", jsonObj.get("setoffaddresscounty"));
					map.put("sendstreet", jsonObj.get("setoffaddresstreet"));
					map.put("arrivalPrivice",
							jsonObj.get("destinationaddressprovince"));
					map.put("arrivalCity", jsonObj.get("destinationaddresscity"));
					map.put("arrivalCountry",
							jsonObj.get("destinationaddresscounty"));
					map.put("arrivalStreet",
							jsonObj.get("destinationaddresstreet"));
					map.put("commentinfo", jsonObj.get("commentinfo"));
					map.put("ispickupgoods", jsonObj.get("ispickupgoods"));
					map.put("carmodeldes", jsonObj.get("carmodeldes"));
					map.put("cartypedes", jsonObj.get("cartypedes"));
					map.put("biddingpricecode",
							jsonObj.get("biddingpricecode"));
					map.put("isdelivergoods", jsonObj.get("isdelivergoods"));
					map.put("goodspicid", jsonObj.get("goodspicid"));
					map.put("isentiregoods", jsonObj.get("isentiregoods"));
					map.put("totalmoney", jsonObj.get("totalmoney"));
					map.put("bothconfirmtime", jsonObj.get("bothconfirmtime"));
					map.put("goodsType", jsonObj.get("goodstypedes"));
					map.put("isreport", jsonObj.get("isreport"));
					map.put("goodsWeight", jsonObj.get("weight"));
					map.put("goodsVical", jsonObj.get("volume"));
					map.put("submit", jsonObj.get("isreport"));
					totalPage = Integer.parseInt(jsonObj.get("totalPage")
							.toString());
					currentPae = Integer.parseInt(jsonObj.get("currentPae")
							.toString());
					pageSize = Integer.parseInt(jsonObj.get("pageSize")
							.toString());
					countCloums = Integer.parseInt(jsonObj.get("countCloums")
							.toString());
					listMap.add(map);
				}
				LoginMessageData.setCountPages(totalPage);
				LoginMessageData.setCurrentPage(currentPae);
				LoginMessageData.setPageSize(pageSize);
				LoginMessageData.setCountCloums(countCloums);
				Log.e("页数信息....", "totalPage" + totalPage + "currentPae"
						+ currentPae + "pageSize" + pageSize + "countCloums"
						+ countCloums);
			} else {
				LoginMessageData.setCountPages(0);
				LoginMessageData.setCurrentPage(1);
				LoginMessageData.setCountCloums(0);
				return listMap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listMap;
	}

	// 处理消息更新UI
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 出现异常,加载错误
			case 456230:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(OnlineDealGoodsActivity.this, "加载错误", Toast.LENGTH_SHORT)
						.show();
				return;
			// Operation failed: shows a toast and closes the loading dialog if it is still up.
			case 500:
				Toast.makeText(OnlineDealGoodsActivity.this, "操作失败", Toast.LENGTH_SHORT)
				.show();
		         if (mLoadingDialog != null
		 		&& mLoadingDialog.isShowing()) {
		 			mLoadingDialog.dismiss();
		 		}
		         return;
			// Sent by PostRequestRunnable when the request throws. Clearing refreshFlag and
			// lastPage lets the next scroll request the same page again.
			case 404:
				refreshFlag = 0;
				LoginMessageData.setLastPage(0);
				Toast.makeText(OnlineDealGoodsActivity.this, "操作失败", Toast.LENGTH_SHORT)
						.show();
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				return;
			// Sent when no network is available; the flags are reset the same way as for 404.
			case 405:
				refreshFlag = 0;
				LoginMessageData.setLastPage(0);
				Toast.makeText(OnlineDealGoodsActivity.this, "检查网络连接情况", Toast.LENGTH_SHORT)
						.show();
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				return;
			// Full rebuild after the first load or a refresh: the list, listeners and adapter are
			// all replaced. The list view gets the handler and the application object along with
			// this listener.
			case 200330:
				listMap = geListMap(msg.obj.toString());
				listView.setOnRefreshListener(OnlineDealGoodsActivity.this,
						handler, LoginMessageData);
				listView.setOnLoadMoreListener(OnlineDealGoodsActivity.this);
				adapter = new OnlineDealGoodsListViewAdapter(listMap,
						OnlineDealGoodsActivity.this,listView);
				listView.setAdapter(adapter);
				// With fewer than 5 rows the load-more footer is removed.
				if(listMap.size() < 5){
					listView.removeFootView();
				}

				adapter.notifyDataSetChanged();
				refreshFlag = 0;
				// Setting lastPage to 0 keeps the currentPage == lastPage check in 60058 from
				// blocking the first next-page request.
				LoginMessageData.setLastPage(0);
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				return;
			// The reply to a next-page request leaves the switch and is appended by the code after
			// it.
			case 60056:
				// 下一页数据在switch之后追加
				break;
			case 60058: // 上拉刷新
				// Ignored while any list request is in flight.
				if (refreshFlag == 1) {
					Log.e("不能用。。。。。", "不能用。。。。。");
					return;
				}
				try {
					// lastPage holds the page number from which the last next-page request was
					// made. If currentPage still equals it, that request's reply has not moved the
					// page, so the request is not sent again.
					if (LoginMessageData.getCurrentPage() == LoginMessageData
							.getLastPage()) {
						Log.e("重复了。。。。。", "重复了。。。。。");
						return;
					}
					// 判断是否到底就移除掉
					if (LoginMessageData.getCountPages() < LoginMessageData
							.getCurrentPage() + 1) {
						// 当加载到数据底页时隐藏掉登加载的界面
						listView.removeFootView();
						Log.e("页数草果了。。。。。", "页数草果了。。。。。");
						// Both breaks in this case lead into the append step after the switch,
						// which acts on this message's obj.
						break;
					}
					refreshFlag = 1;
					Map<String, String> maParams = new HashMap<String, String>();
					maParams.put("page", (LoginMessageData.getCurrentPage() + 1)
							+ "");
					LoginMessageData.setLastPage(LoginMessageData
							.getCurrentPage());
					PostRequestRunnable postRequest = new PostRequestRunnable(
							"app/SeekGoodsActionAPP!bothConfirmOrder.action",
							maParams, 60056);
					// If an earlier next-page thread is still alive, no new thread starts, but
					// refreshFlag and lastPage have already been set above.
					if (threadNextPage == null || !threadNextPage.isAlive()) {
						threadNextPage = new Thread(postRequest);
						threadNextPage.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				// 查看大图
			case 45623:
				// Shows the cached picture full width and 50 px shorter than the screen. persontop
				// is set first as a placeholder, then ShowImage loads the file named by imageType,
				// bigIMGEid and bigImgeD at the dialog's size.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				ZoomImageViewDialog zoomImageviewdialog = new ZoomImageViewDialog(
						OnlineDealGoodsActivity.this, R.style.Transparent);
				ImageView zoomImage = zoomImageviewdialog
						.getZoomImageView();
				Window dialogWindowMaxImageView = zoomImageviewdialog
						.getWindow();
				lp = dialogWindowMaxImageView.getAttributes();
				dialogWindowMaxImageView.setGravity(Gravity.LEFT | Gravity.TOP);
				WindowManager wmMaxImageView = OnlineDealGoodsActivity.this
						.getWindowManager();
				int widthMaxImageView = wmMaxImageView.getDefaultDisplay()
						.getWidth();
				int heightMaxImageView = wmMaxImageView.getDefaultDisplay()
						.getHeight();
				lp.width = widthMaxImageView;
				lp.height = heightMaxImageView - 50;
				dialogWindowMaxImageView.setAttributes(lp);
				zoomImage.setImageResource(R.drawable.persontop);
				ShowImage.show(zoomImage, Environment
						.getExternalStorageDirectory()
						+ "/weihuobao/downImage/"
						+ imageType
						+ "/"
						+ bigIMGEid + bigImgeD, lp.width, lp.height);
				zoomImageviewdialog.show();
				zoomImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (pw != null) {
							pw.dismiss();
						}
					}
				});
				// 长点击保存
				zoomImage.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						View vPopupWindow = ((LayoutInflater) OnlineDealGoodsActivity.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
								.inflate(R.layout.imagepopubwindow, null,
										false);
						// Dims the activity window to half alpha while the popup is up; alpha
						// returns to 1.0 whenever the popup is dismissed.
						pw = new PopupWindow(vPopupWindow, 200, 250, true);
						pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								// This lp is a local for the activity window and hides the lp
								// field, which belongs to the zoom dialog.
								WindowManager.LayoutParams lp = getWindow()
										.getAttributes();
								lp.alpha = 1.0f;
								getWindow().setAttributes(lp);
							}
						});
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 0.5f;
						getWindow().setAttributes(lp);
						pwSave = (TextView) vPopupWindow
								.findViewById(R.id.imageLongCheckSave);
						pwCancle = (TextView) vPopupWindow
								.findViewById(R.id.imageLongCheckCancle);
						pwCancle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Restores full alpha before dismissing; the dismiss listener does
								// the same.
								WindowManager.LayoutParams lp = getWindow()
										.getAttributes();
								lp.alpha = 1.0f;
								getWindow().setAttributes(lp);
								pw.dismiss();
							}
						});
						pwSave.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								try {
									// The picture is already cached at this path, so saving only
									// reports the location and closes the popup.
									Toast.makeText(
											OnlineDealGoodsActivity.this,
											"文件保存至"
													+ Environment
															.getExternalStorageDirectory()
													+ "/weihuobao/downImage/"
													+ imageType + "/"
													+ bigIMGEid + bigImgeD,
											Toast.LENGTH_SHORT).show();
									pw.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						pw.setFocusable(true);
						pw.setOutsideTouchable(true);
						// Opens the popup centred over the zoomed image.
						pw.showAtLocation(zoomImage, Gravity.CENTER, 0, 0);
						return false;
					}
				});
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				return;
				// 显示订单详细内容
			case 80022:
				// Opens the detail dialog for the row at the index given by the "position" string
				// in the message bundle. A missing or non-numeric value, or any missing row field,
				// throws into the catch below, and the dialog is not shown.
				try {
					Bundle contentOrderMessage = msg.getData();
					String contentPosition = contentOrderMessage.getString("position");
					if(detailContentDialog == null){
						detailContentDialog = new OnlineOrderDetailContentDialog(OnlineDealGoodsActivity.this,R.style.Transparent);
					}
					Window dialogWindow = detailContentDialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
					WindowManager wm = OnlineDealGoodsActivity.this.getWindowManager();
					int width = wm.getDefaultDisplay().getWidth();
					int height = wm.getDefaultDisplay().getHeight();
					lp.width = width;
					lp.height = height - 50;
					dialogWindow.setAttributes(lp);
					contentParams = listMap.get(new Integer(contentPosition));
					// Whole-load orders hide the volume and pickup/delivery rows. Other orders
					// show them and fill in yes or no from the pickup and delivery flags.
					if(contentParams.get("isentiregoods").toString().equals("true")){
						detailContentDialog.getOnlineGoodsVivalLinearLayout().setVisibility(View.GONE);
						detailContentDialog.getOnlineGetGoodsAndSendGoodsLinearLayout().setVisibility(View.GONE);
						detailContentDialog.getOnlineSendGoodsLinearLayout().setVisibility(View.GONE);
						
					}else{
						detailContentDialog.getOnlineGoodsVivalLinearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getOnlineGetGoodsAndSendGoodsLinearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getOnlineSendGoodsLinearLayout().setVisibility(View.VISIBLE);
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
					// The dialog is reused, so the status, price and hidden button rows are set on
					// every show. The price is totalmoney with the yuan suffix.
					detailContentDialog.getOnlinePayStutas().setText("已成交");
					detailContentDialog.getOnlineDealSendPriceLinearyLayout().setVisibility(View.VISIBLE);
					detailContentDialog.getOnlineDealSendPriceTextView().setText(contentParams.get("totalmoney").toString()+"元");
					detailContentDialog.getOnlineDealSendOilLinearyLayout().setVisibility(View.GONE);
					detailContentDialog.getOnlineDealRebackLinearyLayout().setVisibility(View.GONE);
					detailContentDialog.getOnlineDealPutCarLinearLayout().setVisibility(View.GONE);
					detailContentDialog.getSendPriceTileText().setText("成  交  价:");
					detailContentDialog.getOnlineOrderGoodsTailOrderNumber().setText(contentParams.get("orderNumber").toString());
					// Keeps the first 10 characters of the shipment time, so a "yyyy-MM-dd
					// HH:mm:ss" value shows only its date. A shorter value throws and is caught.
					detailContentDialog.getOnlineGoodsTailTime().setText(contentParams.get("getGoodsTime").toString().substring(0, 10));
					detailContentDialog.getOnlineGoodsTailSendRoad().setText(contentParams.get("sendPrivice").toString()+" "+contentParams.get("sendCity").toString()+" "+contentParams.get("sendCountry").toString());
					detailContentDialog.getOnlineGoodsTailArrivalRoad().setText(contentParams.get("arrivalPrivice").toString()+
							" "+contentParams.get("arrivalCity").toString()+" "+contentParams.get("arrivalCountry").toString());
					detailContentDialog.getOnlineGoodsTailGoodsType().setText(contentParams.get("goodsType").toString());
					// Street and comment rows are shown only when their value is non-null and
					// non-empty.
					if(contentParams.get("sendstreet")!=null && !contentParams.get("sendstreet").toString().equals("")){
						detailContentDialog.getOnlineGoodsSendStrest().setVisibility(View.VISIBLE);
						detailContentDialog.getOnlineGoodsSendStrest().setText(contentParams.get("sendstreet").toString());
					}else{
						detailContentDialog.getOnlineGoodsSendStrest().setVisibility(View.GONE);
					}
					if(contentParams.get("arrivalStreet")!=null && !contentParams.get("arrivalStreet").toString().equals("")){
						detailContentDialog.getOnlineGoodsArrivalStrest().setVisibility(View.VISIBLE);
						detailContentDialog.getOnlineGoodsArrivalStrest().setText(contentParams.get("arrivalStreet").toString());
					}else{
						detailContentDialog.getOnlineGoodsArrivalStrest().setVisibility(View.GONE);
					}
					if(contentParams.get("commentinfo")!=null && !contentParams.get("commentinfo").toString().equals("")){
						detailContentDialog.getOnlineGoodsAddContentLiearLayout().setVisibility(View.VISIBLE);
						detailContentDialog.getOnlineGoodsAddcontent().setText(contentParams.get("commentinfo").toString());
					}else{
						detailContentDialog.getOnlineGoodsAddContentLiearLayout().setVisibility(View.GONE);
					}
					detailContentDialog.getOnlineGoodsCarTypeModel().setText(contentParams.get("carmodeldes").toString()+"  "+contentParams.get("cartypedes").toString());
					// Maps the payment codes PW001, PW002 and PW003 to labels. Any other code
					// leaves the text set by the previous show.
					if(contentParams.get("biddingpricecode").toString().equals("PW001")){
						detailContentDialog.getOnlinePayType().setText("货到付款");
					}
					if(contentParams.get("biddingpricecode").toString().equals("PW003")){
						detailContentDialog.getOnlinePayType().setText("(预付油卡)货到打卡押回单");
					}
					if(contentParams.get("biddingpricecode").toString().equals("PW002")){
						detailContentDialog.getOnlinePayType().setText("货到(传回单)打卡");
					}
					// Volume and weight show "--" when they are null, empty, "0" or "0.0";
					// otherwise they show the value with m³ or T.
					if(contentParams.get("goodsVical")!=null && !contentParams.get("goodsVical").toString().equals("") 
							&& !contentParams.get("goodsVical").toString().equals("0") && !contentParams.get("goodsVical").toString().equals("0.0")){
						detailContentDialog.getOnlineGoodsTailVaval().setText(contentParams.get("goodsVical").toString()+" m³");
					}else{
						detailContentDialog.getOnlineGoodsTailVaval().setText("--");
					}
					if(contentParams.get("goodsWeight")!=null && !contentParams.get("goodsWeight").toString().equals("") 
							&& !contentParams.get("goodsWeight").toString().equals("0") && !contentParams.get("goodsWeight").toString().equals("0.0")){
						detailContentDialog.getOnlineGoodsTailWeigh().setText(contentParams.get("goodsWeight").toString()+" T");
					}else{
						detailContentDialog.getOnlineGoodsTailWeigh().setText("--");
					}
					detailContentDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			// Creates the image cache folders: downImage with its parents (a fresh install has no
			// weihuobao folder), then the type folders one level at a time.
			case 800190:
				try {
					//保存图片的SD卡
					File fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/");
					// mkdirs creates the missing parents; each folder after it is created with a
					// single mkdir inside downImage.
					if(!fileCreate.exists()){
						fileCreate.mkdirs();
					}
					fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/GOODS");//货物图片
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
					fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/ISURE");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
					fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/REBACKBILL");//回单图片
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
					fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/PERSONCARNO");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
					fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/DERIVERLISTEN");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
					fileCreate = new File(Environment.getExternalStorageDirectory()
							+ "/weihuobao/downImage/DERIVERNO");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
					// A second tap within the Tools.isFastDoubleClick window only shows a toast
					// and loads nothing.
					if (Tools.isFastDoubleClick()) {
						 Toast.makeText(OnlineDealGoodsActivity.this, "正在加载图片", Toast.LENGTH_SHORT)
						 .show();
						 return;
					 } else {
						 if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						 mLoadingDialog = ProgressDialog.show(OnlineDealGoodsActivity.this,
									"","正在加载图片,请稍后...", true);
						 mLoadingDialog.setCancelable(true);
						 mLoadingDialog.setCanceledOnTouchOutside(false);
						 }
					 }
					Bundle imageId = msg.getData();
					String id = imageId.getString("imageId");
					imageType = imageId.getString("imageType");
					File fileBitMap = null;
					// Looks in the type folder for the picture as .jpg, then .png, then .jpeg. The
					// first match sets the id and extension and sends 45623 to display it.
					fileBitMap = new File(Environment
							.getExternalStorageDirectory()
							+ "/weihuobao/downImage/"+imageType+"/" + id + ".jpg");
					if (fileBitMap.exists()) {
						bigIMGEid = id;
						bigImgeD = ".jpg";
						Message message = Message.obtain();
						message.what = 45623;
						handler.sendMessage(message);
					} else {
						fileBitMap = new File(Environment
								.getExternalStorageDirectory()
								+ "/weihuobao/downImage/"+imageType+"/" + id + ".png");
						if (fileBitMap.exists()) {
							bigIMGEid = id;
							bigImgeD = ".png";
							Message message = Message.obtain();
							message.what = 45623;
							handler.sendMessage(message);
						} else {
							fileBitMap = new File(Environment
									.getExternalStorageDirectory()
									+ "/weihuobao/downImage/"+imageType+"/" + id + ".jpeg");
							if (fileBitMap.exists()) {
								bigIMGEid = id;
								bigImgeD = ".jpeg";
								Message message = Message.obtain();
								message.what = 45623;
								handler.sendMessage(message);
							} else {
								// Not cached: the id is kept and the picture's name is fetched on
								// a background executor; the reply returns as 800191.
								bigIMGEid = id;
								Map<String,String> imgeN = new HashMap<String, String>();
								imgeN.put("id", id);
								new ExecutorServiceSubmit(new Runnable() {
									public void run() {
										httpClienSubmit.doPost("app/picActionAPP!getPicName.action",imgeN,handler,800191,LoginMessageData);
									}
								});
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			// The name reply's picname is used as the file suffix after the id, so the download is
			// saved as id plus picname. An empty reply falls back to ".jpg". Inner exceptions are
			// rethrown so the outer catch shows a retry toast and closes the loading dialog.
			case 800191:
				try {
					if (msg.obj != null && !msg.obj.toString().equals("")) {
						try {
							JSONObject ob = new JSONObject(msg.obj.toString());
							bigImgeD = ob.getString("picname").trim();
							// The download is saved under downImage/ plus the type folder, the
							// same place the cache lookup in 800190 searches.
							DownImgeUtil.downImge(handler,bigIMGEid+ob.getString("picname").trim(),"app/picActionAPP!outMaxPic.action?id="+bigIMGEid,"downImage/"+imageType);
						} catch (Exception e) {
							 e.printStackTrace();
							 throw e;
						}
					} else {
						try {
							bigImgeD = ".jpg";
							DownImgeUtil.downImge(handler,bigIMGEid+".jpg","app/picActionAPP!outMaxPic.action?id="+bigIMGEid,"downImage/"+imageType);
						} catch (Exception e) {
							 e.printStackTrace();
							 throw e;
						}
					}
				} catch (Exception e) {
					Toast.makeText(
							OnlineDealGoodsActivity.this,
							"图片加载失败,请重试!", Toast.LENGTH_SHORT).show();
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
				}
				return;
			default:
				return;
			}
			// 追加下一页数据
			try {
				if (msg.obj != null && msg.obj.toString() != null
						&& !msg.obj.toString().equals("")) {
					listMap.addAll(geListMap(msg.obj.toString()));
					adapter.notifyDataSetChanged();
					refreshFlag = 0;
				} else {
					refreshFlag = 0;
					LoginMessageData.setLastPage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 提交请求Runnable接口的实现类
	class PostRequestRunnable implements Runnable {
		private String urlPath = "";
		private Map<String, String> params;
		private int rebackValueCode;

		PostRequestRunnable(String urlpath, Map<String, String> params,
				int rebackValueCode) {
			this.urlPath = urlpath;
			// Null params mean the first page: page=1.
			if (params == null) {
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			} else {
				this.params = params;
			}
			this.rebackValueCode = rebackValueCode;
		}

		public void run() {
			boolean netIsWork = UploadUtil
					.isNetworkAvailable(OnlineDealGoodsActivity.this);
			if (!netIsWork) {
				Message message1 = new Message();
				message1.what = 405;
				handler.sendMessage(message1);
			} else {
				try {
					Log.e("urlpath", urlPath);
					// The session id is read from the application object at send time, so the
					// request uses the session that is current when it is sent.
					String backStr = SubmitData
							.submitDataByDoPost(
									params,
									urlPath,
									((LoginMessageData) getApplicationContext())
											.getSessionId());
					Message message = new Message();
					message.what = rebackValueCode;
					message.obj = backStr;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message errorMessge = new Message();
					errorMessge.what = 404;
					handler.sendMessage(errorMessge);
				}
			}
		}
	}
}
