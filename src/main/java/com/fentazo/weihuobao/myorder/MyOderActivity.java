/*
 * An activity that implements the pull-to-refresh and load-more listener interfaces of
 * RefreshListView, and holds the state for an order list: row data, search parameters, prices,
 * dialogs and the views it shows. Many fields are public, so other classes can read or replace
 * them.
 *
 * Runs the order list screen and every order action reachable from it: bidding, grabbing,
 * confirming, rating, receipt images, insurance, handing off to payment, the detail view, enlarged
 * pictures and paging. Rows live in exampleData and are shown by a RefreshListView through
 * MyorderListViewAdapter. Almost everything passes through the single handler: a row or dialog
 * sends it a message code, a branch builds a dialog or a parameter map, and a runb or
 * MyPostRunnable thread posts to a server path. The reply comes back under a new code, whose
 * branch usually re-posts statusThread under 200330 to redraw the list. Multi-step flows carry
 * their state in fields such as tempStr1–tempStr4, listViewOrderId and isureMaparams, so one flow
 * must finish before another reuses them.
 *
 * Screen for the user's order list. onCreate shows a loading dialog, hands the shared handler to
 * LoginMessageData, starts a background initInfo request and wires the search button, back icon
 * and two date fields. Every network call runs on its own Thread, either through the inner runb or
 * through MyPostRunnable. Each posts its reply to the handler as a Message whose what code tells
 * which request it answers. The three dialog listeners read tempStr1 and tempStr3, so those must
 * be set before one of those dialogs is shown.
 *
 * Builds the "my orders" screen, whose set of status tabs and request endpoints depend on whether
 * the logged-in identity code is "driver", "factory" or something else. install() finds the views,
 * inflates one tab view per order status, adds the tabs the role allows to a horizontal strip,
 * highlights the "all" tab and at once requests the all-orders list. Each tab click resets paging,
 * changes the highlight, starts a runb thread that posts to the role's endpoint, and shows a
 * loading dialog. The result comes back to the activity's handler as a Message whose what is
 * 200330 on success and 404 on failure. statusThread always holds the endpoint of the latest
 * request.
 *
 * Shows the user's orders in tabs and sends order actions and picture uploads to the server on
 * background threads. Each background job reports back only through Message objects posted to the
 * shared handler: its what field carries the caller's code or a status code, and its obj field
 * carries the response text. The statusThread and imagePath fields link the steps.
 * onActivityResult reads the result of a launched screen, may re-request statusThread with code
 * 200330, and starts an upload whenever imagePath is non-blank. hinImageButton and
 * cheangeTextViewColor reset the tab indicators and label colours, and their visibility rules
 * depend on the logged-in identity type.
 *
 * Builds and shows the confirmation dialog for deleting or cancelling one order on the "my orders"
 * screen. deleteOrderById reads the order's fields from contentParams and the user's role from
 * LoginMessageData. From the role and orderstatecode it picks a PayMessagePriceDialog whose
 * confirm button either posts a delete request through submitDeleteMethod to a role-specific
 * action path, or opens MyRebackCarActivity for a result, carrying the order id and an exeMethod
 * name, so refund details can be entered first. In the PUTORDER case it then also reveals the car,
 * licence and driver sections of detailContentDialog and loads their thumbnails with
 * asyncImageLoader; tapping a thumbnail opens a zoom dialog. contentParams, detailContentDialog
 * and asyncImageLoader must all be set before deleteOrderById is called.
 *
 * Shows the user's orders in a pull-to-refresh list whose pages come from a server. A pull-down
 * refresh resets the stored last page and starts a worker thread (runb) that POSTs the search
 * parameters to statusThread. The worker posts the reply text to the activity's handler under code
 * 200330, or under 404 on failure. geListMap turns such a reply, a JSON array of orders, into one
 * flat map per order and writes the paging totals into LoginMessageData. The refresh task, the
 * worker thread and the parser share searchParams, refreshFlag and the LoginMessageData paging
 * state.
 */
package com.fentazo.weihuobao.myorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.fentazo.weihuobao.gis.GoodGisMessageActivity;
import com.fentazo.weihuobao.imageDoActivity.ImageDoActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.DateTimePickDialogUtil;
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

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单界面 具有上拉刷新和下拉加载功能
 *
 * Screen for the user's own orders, registered as both the refresh and the load-more listener of a
 * RefreshListView. The delete logic below works on the order held in the public fields, not on a
 * parameter, so callers must load that order into contentParams first.
 * Implementing both listener interfaces lets this activity be passed wherever RefreshListView
 * expects a refresh or load-more listener.
 * The refresh and load-more listener roles are registered on listView by the 200330 branch, which
 * passes this activity to setOnRefreshListener and setOnLoadMoreListener each time the list is
 * rebuilt. The list data arrives asynchronously through the handler, not from install().
 */
public class MyOderActivity extends BaseAppActivity implements
		RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {

	/**
	 * Shared layout parameters used by every branch that sizes a dialog. Each branch reloads it
	 * from its own dialog window before changing gravity, width or height, so it only ever
	 * describes the dialog sized most recently.
	 */
	public WindowManager.LayoutParams lp;
	/**
	 * Application-wide login state: identity type, paging counters, static price parameters, the
	 * countdown timer, and setters that hand this handler to other screens. Because this field has
	 * the same name as its type, a bare LoginMessageData in an expression here means this field,
	 * while runb and the 2003341 branch cast getApplicationContext() to the type instead.
	 * It is only set inside install(), so the listeners rely on install() having run first.
	 * hinImageButton reads its identity type code, so this field must be set and that code must be
	 * non-null before any tab switch. It also holds the paging state: a refresh resets its last
	 * page to 0, and geListMap writes total pages, current page, page size and row count into it.
	 */
	private LoginMessageData LoginMessageData;//登录信息

	/**
	 * Rows of the order list, one map per order keyed by server field names such as id,
	 * orderstatecode, biddingmoney and isentiregoods. A refresh (200330) replaces the whole list,
	 * paging (60056) appends to it, and the upload branches edit rows in place before rebuilding
	 * the adapter.
	 * Like the other collections here, it starts empty rather than null, but it is public and not
	 * final, so other code can still set it to null.
	 */
	public List<Map<String, Object>> exampleData = new ArrayList<Map<String, Object>>();
	/**
	 * Values are boxed Doubles, so unboxing the result of get for a missing key throws
	 * NullPointerException.
	 */
	public Map<String, Double> priceListMap = new HashMap<>();
	/**
	 * The pull-to-refresh list, found in install(); this activity is its refresh and load-more
	 * listener. The refresh branch re-registers its listeners and drops its load-more footer when
	 * a page has fewer than five rows.
	 */
	public RefreshListView listView;
	/**
	 * Current list adapter. Branches that edit rows in place build a fresh adapter over
	 * exampleData and set it on listView rather than only calling notifyDataSetChanged.
	 */
	public MyorderListViewAdapter example;
	/**
	 * Parameters of a search-style list, kept across pages. The paging branches write the previous
	 * or next page number into this same map and resend it, so the search terms stay. Each runb
	 * send also adds a sub entry to whatever map it is given, including this one.
	 * After the first search this is the same map object the search listener keeps filling, so
	 * later edits by that listener show up here too.
	 * Search filters sent with a refresh. When it is non-empty, the refresh overwrites "page" with
	 * "1". runb adds "sub" to this same map, so both keys stay in it for later requests.
	 */
	public Map<String, String> searchParams = new HashMap<String, String>();

	/**
	 * Rebuilt every time branch 789565 opens the shipment time editor, and dismissed by 789561
	 * when the server answers the update.
	 */
	public DrivalReportPriceDialog drivalReportPriceDialog = null; // 车队报价对话框
	/**
	 * Created only once, the first time the time field is tapped, and seeded with that day's date.
	 * Later taps reuse the same picker and write into the field they are given.
	 */
	public DateTimePickDialogUtil dateTimePicKDialog = null; // 车队调用改变时间对话框

	/**
	 * The single progress dialog shared by every flow. Most branches create a new one only when it
	 * is null or not showing, and reply branches dismiss it. Since one instance serves all flows,
	 * any reply that dismisses it closes whatever spinner is current.
	 * One shared dialog for all tab clicks; a click only creates a new one when none exists or the
	 * current one is no longer showing.
	 * The back key dismisses this dialog and sets it to null, so it does not outlive the activity.
	 */
	private ProgressDialog mLoadingDialog = null;

	/**
	 * 加载下一页线程
	 */
	private Thread pageNextthread;

	/**
	 * 刷新标志位(防止多次加载),0为未加载，1为在加载中
	 * Guards against repeated refreshes: 0 lets a refresh start a request and 1 blocks it.
	 * Every tab click sets this to 0, marking a first-page load as a refresh.
	 */
	private int refreshFlag = 0;
	private LoadMoreDataAsynTask mLoadMoreAsynTask;
	private RefreshDataAsynTask mRefreshAsynTask;

	/**
	 * Status tab views whose badge icon and count text the 500 branch fills from the server's
	 * per-status order counts. Each badge is only switched on there, never off.
	 * Tab views inflated from their own layouts; a tab that is inflated but never added to
	 * Horizontalgallery never shows, so its click listener never fires.
	 * cheangeTextViewColor calls findViewById on each of the ten tab views. All ten must be
	 * assigned before that method runs, or it throws a NullPointerException.
	 */
	private View waitSendPriceOrder;// 待发货方出价view
	private View waiSuccessOrder; // 双方待确认
	private View onRoadOrder; // 运送途中
	private View goodsArriveNotConfirOrder; // 到货未确认
	private View returnNotConfirOrder; // 回单未确认
	private View notValueOrder;// 未评价
	private View waiGrabOrder;// 待抢单
	private View findGodsOrder;//找货订单
	private View sendGoodsOrder;//待提货订单
	private View allOrder;//所有订单

	/**屏幕滚动**/
	private HorizontalScrollView searchType;
	/**
	 * Row that holds the inflated status tabs; which tabs it holds, and in what order, is decided
	 * once in install() by role.
	 */
	private LinearLayout Horizontalgallery;
	/**
	 * Taken from getLayoutInflater() in install() and used to build every tab view.
	 */
	private LayoutInflater mInflater;
	//************************点击事件的图片按钮*****************************************************************************
	/**
	 * Image indicators, one per status; hinImageButton is given the id of the one that belongs to
	 * the chosen tab. These are the indicator images under the tabs. hinImageButton hides some of
	 * them depending on the user's role and then shows exactly one by its resource id.
	 */
	private ImageView grabButton;// 抢单
	private ImageView waiSendPriceButton;// 待发运价
	private ImageView waitSuccessButton;//等待成交
	private ImageView sendGoodsButtom; //待提货
	private ImageView returnNotConfirButtom;//待回单
	private ImageView OnroadButtom;//在途
	private ImageView notValueButtom;//待估价
	private ImageView goodsArrivalNOtConfirButtom;//到货待验收
	private ImageView findGoodsButtom;//找货
	private ImageView allOrderButtom;//全部订单

	//****************************搜索---------------------------------------------------------------------------------------
	private ImageView searchIoc;
	/**
	 * Search panel shown or hidden by the search icon; VIEWORGONE mirrors its state, with 0
	 * meaning hidden and 1 meaning visible.
	 */
	private LinearLayout searchLinearLayout;
	/**控制点击搜索按钮是否显示信息集合**/
	private int VIEWORGONE = 0;

	/**
	 * Server path of the list currently on screen. Almost every action reply posts this path again
	 * with page 1 under code 200330 to redraw the list, and the paging branches compare it with
	 * the search paths to choose where the page number goes. When it is null or blank, no refresh
	 * is sent.
	 * Endpoint path of the most recently started list request, written by install(), by each tab
	 * click and by each search; which path it holds depends on the role and on the tab last
	 * chosen. A pull-down refresh posts searchParams to it, and when it is non-blank,
	 * onActivityResult posts to it again with code 200330 after the handled return codes.
	 */
	public String statusThread;

	/**
	 * Set by the difference-bid dialog when its yes box is checked at submit, and read by the
	 * 2003341 branch to choose the deposit note that also mentions the difference going to this
	 * account.
	 */
	private boolean isDifferentMoney = false;

	/**
	 * Created the first time branch 955511 runs and reused after that. Its three text fields are
	 * cleared and its listeners are replaced on every opening.
	 */
	public InsuranceDialog insuranceDialog;

	/**
	 * Order id and premium saved at insurance submit, so the 95515 branch can ask for a payment
	 * number again once the insurance record has been saved.
	 */
	private String globleorderIdIsure;
	private String globleisureMoney;

	/**
	 * Insurance form values saved at submit (bePerson, isurePrice, isureMoney, isureTypeValue,
	 * packageValue, orderIdIsure, inSheet.rate). The 955152 and 95516 branches read them later to
	 * build the purchase request and the payment intent. Keys are overwritten on the next submit,
	 * never cleared.
	 */
	public Map<String, String> isureMaparams = new HashMap<String, String>();

	/**
	 * Page-request flag stored as text. The 60056 page-append branch sets it back to true after
	 * the new rows are added.
	 * The flag is a String, so it has to be compared with equals, not with ==.
	 */
	public String subNextFla = "true";// 是否可提交下一页

	/**
	 * 报价明细列表
	 */
	public ListView reportInfoListView;

	/**
	 * 评论信息列表
	 */
	public ListView commentInfoListView;

	/**
	 * 评论信息对话框
	 */
	public CommentInfoDialog commentInfoDialog;

	/**
	 * Countdown label inside toTimerLinearLayout. The 30216 branch writes the remaining value
	 * followed by s, so an obj of 42 shows as 42s.
	 */
	public TextView globleTimerTextView;// 倒计时字段

	/**
	 * 订单点击添加content
	 * Fields of the order being acted on, keyed by the server's field names. Most values are read
	 * with toString() and compared as strings, so every key a branch touches (orderstatecode,
	 * ispadfunded, isentiregoods, differmoney, biddingpricecode) must be present, or that branch
	 * throws NullPointerException.
	 */
	public Map<String, Object> contentParams;

	/**
	 * 点击订单查看详情对话框
	 * Detail dialog whose driver and car sections the PUTORDER branch reveals and fills. Its
	 * getters are called with no null check, so it must be created before an order in a later
	 * state with driver data reaches that code.
	 */
	public MyOrderDetailContentDialog detailContentDialog;

	/**
	 * Scratch values passed between the steps of one flow. For grabbing they hold the order id,
	 * bid money, price difference and whole-load flag. For bidding they hold the order id and
	 * whole-load flag, and for confirmation the order id. Reply branches such as 200334, 2003341,
	 * 8001121, 2003342 and 2003361 read them back when the reply arrives.
	 * tempStr1 holds the order id sent by all three payment listeners.
	 */
	public String tempStr1;
	/**
	 * Holds the bid money while grabbing, the whole-load flag while bidding, and the
	 * whole-load-or-part flag in the 800112 payment branch.
	 */
	public String tempStr2;
	/**
	 * Price difference of the order being grabbed or paid for. The values null, empty, 0 and 0.0
	 * all mean no difference, which selects payment code QD instead of QAC.
	 * Amount checked by the grab-order pay listener.
	 */
	public String tempStr3;
	/**
	 * Whole-load flag of the order being grabbed. When it equals true, the 8001121 dialog uses the
	 * QDENTIREDBJ deposit parameter; otherwise it uses QDPARTDBJ.
	 */
	public String tempStr4;

	/**
	 * Local path of the receipt picture picked for upload. The 520316 branch sets it, and after a
	 * successful upload it is copied into the matching row's goodsBackImage.
	 * onActivityResult fills it from the picked image's "_data" column when requestCode is 5. It
	 * never clears it, so while it stays non-blank, every later onActivityResult call starts
	 * another upload of the same file.
	 */
	public String imagePath;
	/**
	 * Id of the order whose receipt picture is being handled. Branch 80016 records it, the upload
	 * branches mark only that row, and 80017 and 80018 refuse any other order while it is set.
	 */
	public String listViewOrderId;
	/**
	 * Server id of the last uploaded receipt picture, taken from the 520326 reply. It is sent as
	 * receiptorderpicid by the driver confirmation branches, or as empty when no upload happened.
	 * The onActivityResult upload sets it on the worker thread to the server's reply after a
	 * successful upload, before the handler receives message code 200.
	 */
	public String personNOpicId;

	/**
	 * Save and cancel popup shown on a long press of the enlarged image. A tap on the image and
	 * either popup button dismisses it.
	 */
	private PopupWindow pw = null; // 保存和取消pw
	private TextView pwCancle = null;
	private TextView pwSave = null;

	/**
	 * Path currently being uploaded. The 520316 branch refuses the same path again until the
	 * 520326 completion branch, or its own failed network check, resets this to empty.
	 */
	private String isUpload = "";

	/**
	 * Picture id of the enlarged image. Together with bigImgeD it forms the local file name under
	 * downImage/<imageType>/.
	 */
	private String bigIMGEid = "";
	/**
	 * Tail of the local file name. It is .jpg, .png or .jpeg when a cached file is found,
	 * otherwise the base name the server returns, so id 88 with picname x.png gives the file
	 * 88x.png.
	 */
	private String bigImgeD = "";

	/**
	 * Subfolder used under downImage and DOWN for the image being viewed. Its value comes from the
	 * imageType the detail dialog clicks send, such as PERSONCARNO, DERIVERLISTEN, DERIVERNO or
	 * REBACKBILL.
	 */
	private String imageType = "";

	/**
	 * Only read by the 5689 branch, which shows it in the saved-picture toast.
	 */
	private String uuidImgeName;

	/**
	 * Set back to 0 each time the insurance dialog is opened.
	 */
	private int flg = 0;

	private View currentItemView;
	private int longClickPosition;
	private int pos = 0;

	// 异步加载图片用
	/**
	 * Shared loader for every thumbnail and zoomed picture. If it is null, the call inside each
	 * try block throws, the exception is only logged, and the image view keeps whatever it showed
	 * before.
	 */
	private AsyncImageLoader asyncImageLoader;

	/**
	 * Keeps only the last path segment of a file name the server supplies, splitting on either
	 * slash, so the local name built from bigIMGEid plus this value stays a single file inside its
	 * folder. For "img/2015/x.png" the last separator is at index 8 and the result is "x.png". A
	 * name without separators is returned unchanged, and a name ending in a separator gives an
	 * empty string.
	 */
	private static String baseName(String name) {
		// Math.max picks whichever separator comes later. lastIndexOf returns -1 when a separator
		// is missing, so a name with neither gives -1.
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return idx >= 0 ? name.substring(idx + 1) : name;
	}

	/**
	 * Background request used by most branches: it posts a parameter map to a server path with the
	 * session id and sends the reply text back to handler under objCode. Any failure is reported
	 * as message 404 instead, so each caller only needs one success branch plus the shared 404
	 * toast.
	 */
	class runb implements Runnable {

		String urlpath = "";
		Handler handler;
		Map<String, String> params;
		int objCode;

		/**
		 * A null params map is replaced by one that asks for page 1. That is how every refresh
		 * call such as new runb(statusThread, null, 200330, handler) reloads from the first page.
		 */
		runb(String urlpath, Map<String, String> params, int objCode,
				Handler handler) {
			this.urlpath = urlpath;
			this.handler = handler;
			if (params == null) {
				this.params = new HashMap<String, String>();
				this.params.put("page", "1");
			} else {
				this.params = params;
			}
			this.objCode = objCode;
		}

		/**
		 * Runs on a plain worker thread. It only builds a Message and hands it to the handler, so
		 * all view work in the result branches happens on the handler's thread.
		 */
		public void run() {
			try {
				// Mutates the caller's map, so a shared map such as searchParams keeps this entry
				// for later sends.
				params.put("sub", "sub");
				// The session id comes from the application object, cast to LoginMessageData,
				// rather than from the same-named field.
				String backStr = SubmitData.submitDataByDoPost(params, urlpath,
						((LoginMessageData) getApplicationContext())
								.getSessionId());
				Message message = new Message();
				message.what = objCode;
				message.obj = backStr;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				Message message = Message.obtain();
				message.what = 404;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Handler created in a field initializer. It uses the Looper of the thread that constructs the
	 * activity, which is the main thread, so every branch below may touch views. The codes it
	 * handles are listed in the overview's flow. Many branches re-send to this same handler to
	 * chain steps.
	 */
	Handler handler = new Handler() {

		// Views and the chosen rating of the comment dialog are held on the handler, not in
		// locals, because the star and submit listeners built in 80015 read and change them after
		// the branch returns.
		EditText adviceCotent;// 评价输入框内容
		TextView donicyContex;// 星型级别
		RatingBar ratingBar;
		// Rating sent as commentInfo.commentlevel. Branch 80015 resets it to 5 on every opening,
		// and the star listeners set it to 1–5.
		String leval = ("0");

		// Dispatches on msg.what. Request branches (80010 and up, 955511, 789565, 800190 and
		// others) open dialogs or start requests. Reply branches parse msg.obj, which holds the
		// raw response text from runb, and most end by re-posting statusThread under 200330. A
		// return inside a case leaves handleMessage at once, skipping the break.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Upload success. Only the row whose id equals listViewOrderId keeps the picked image
			// and picture id. Every other row has both cleared, so at most one row shows a pending
			// receipt image at a time.
			case 200:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(MyOderActivity.this, "图片上传成功",
						Toast.LENGTH_SHORT).show();

				for (Map<String, Object> mapParams : exampleData) {
					if (mapParams.get("id").toString().equals(listViewOrderId)) {
						mapParams.put("goodsBackImage", imagePath);
						mapParams.put("receiptorderpicid", personNOpicId);
					} else {
						mapParams.put("goodsBackImage", "");
						mapParams.put("receiptorderpicid", "");
					}
				}
				// A new adapter is built over the same edited list so the rows redraw with the
				// changed image fields.
				example = new MyorderListViewAdapter(exampleData,
						MyOderActivity.this, LoginMessageData, listView);
				listView.setAdapter(example);
				break;
			// Shared failure code from runb and from the upload network check. It carries no
			// message text, only the toast. The duration 0 used in many toasts here is the value
			// of Toast.LENGTH_SHORT.
			case 404:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(MyOderActivity.this, "网络连接错误或超时", 0).show();
				break;
			// Upload failure. Only the spinner and the toast change; isUpload keeps its value
			// here.
			case 501:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(MyOderActivity.this, "图片上传错误,请重新上传", 0).show();
				break;
			// Unlike 404 and 501, this dismisses without first checking isShowing.
			case 600:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				break;
			// Closes both the spinner and the save popup before naming the saved file under
			// weihuobao/.
			case 5689:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				if (pw != null) {
					pw.dismiss();
				}
				Toast.makeText(MyOderActivity.this,
						"图片保存weihuobao/" + uuidImgeName + ".jpg", 0).show();
				break;
			case 4005001:
				Toast.makeText(MyOderActivity.this, "请上传回单", 0).show();
				break;
			// Result of a generic order action. The reply's message field picks the toast: SUCCESS
			// and any unknown value refresh the list, while CANCELMORE (over the daily cancel
			// limit) and DELNOPAYFAILED (refund still running) only show a toast and leave the
			// list as it is.
			case 200339:// 操作结果
				// A reply that is not JSON, or has no message field, is treated like a failure: a
				// failure toast and a refresh.
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").trim()
							.equals("SUCCESS")) {
						Toast.makeText(MyOderActivity.this, "操作成功!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					} else if (jsonObject.getString("message").trim()
							.equals("CANCELMORE")) {
						Toast.makeText(MyOderActivity.this, "单日取消订单数量不能多余3次哦!",
								Toast.LENGTH_SHORT).show();
					} else if (jsonObject.getString("message").trim()
							.equals("DELNOPAYFAILED")) {
						Toast.makeText(MyOderActivity.this, "订单退款尚未结束,请稍后操作",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyOderActivity.this, "操作失败!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyOderActivity.this, "操作失败!",
							Toast.LENGTH_SHORT).show();
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runb = new runb(statusThread, null, 200330,
								handler);
						new Thread(runb).start();
					}
				}
				break;

			// Opens the difference-bid dialog for one order. The bundle carries orderId,
			// isentiregoods and biddingpricecode. The entered bid, optional total and computed
			// difference are posted to biddingPrice1, and the reply continues at 200334.
			case 80010: {// 出价

				Bundle bundle = msg.getData();
				final String orderId = bundle.getString("orderId");
				final String isentiregoods = bundle.getString("isentiregoods");
				final MySendPriceDifferetDialog dialog = new MySendPriceDifferetDialog(
						MyOderActivity.this, R.style.Transparent);
				final EditText sendPriceEidtText = dialog
						.getSendPriceEidtText();
				final EditText sendCountPriceEditText = dialog
						.getSendCountPriceEditText();
				final EditText sendPlusPriceEditText = dialog
						.getSendPlusPriceEditText();
				final CheckBox yesRadioButton = dialog.getYesRadioButton();
				final CheckBox notRadioButton = dialog.getNotRadioButton();
				TextView sendPriceDifferent = dialog.getSendPriceDifferent();
				TextView yesOrnotDifferent = dialog.getYesOrnotDifferent();

				// For the PW002 code the dialog is cut down to a single bid field: the yes/no
				// boxes, total, difference and their label are hidden, so submit always takes the
				// no-difference path.
				if (bundle.getString("biddingpricecode").trim()
						.equals("PW002")) {
					yesRadioButton.setVisibility(View.GONE);
					notRadioButton.setVisibility(View.GONE);
					sendCountPriceEditText.setVisibility(View.GONE);
					sendPlusPriceEditText.setVisibility(View.GONE);
					yesOrnotDifferent.setVisibility(View.GONE);
					sendPriceDifferent.setText("出价(货到传回单打卡)");
				}

				// Recomputes the difference as total minus bid whenever the bid changes. The
				// result is cut at the decimal point by text, so a total of 1200 and a bid of 1000
				// give 200.0, shown as 200. A total of 800 against a bid of 1000 gives -200.
				sendPriceEidtText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						// Works only when both fields hold text. A non-numeric entry throws
						// NumberFormatException, which is caught, so the difference field keeps
						// its previous value.
						if (!sendCountPriceEditText.getText().toString()
								.equals("")
								&& sendCountPriceEditText.getText() != null) {
							if (!sendPriceEidtText.getText().toString()
									.equals("") && sendPriceEidtText.getText() != null) {
								try {
									Double duble = new Double(
											sendCountPriceEditText.getText()
													.toString())
											- new Double(sendPriceEidtText
													.getText().toString());
									// Double.toString always includes a point for these values, so
									// this keeps the whole part and truncates toward zero: 12.5
									// becomes 12 and -12.5 becomes -12.
									if (duble.toString().indexOf(".") > 0) {
										sendPlusPriceEditText.setText(duble
												.toString().substring(
														0,
														duble.toString()
																.indexOf(".")));
									} else {
										sendPlusPriceEditText.setText(duble
												.toString());
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				// Same calculation attached to the total field, so editing either field keeps the
				// difference current.
				sendCountPriceEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						if (!sendCountPriceEditText.getText().toString()
								.equals("")
								&& sendCountPriceEditText.getText() != null) {
							if (!sendPriceEidtText.getText().toString()
									.equals("") && sendPriceEidtText.getText() != null) {
								try {
									Double duble = new Double(
											sendCountPriceEditText.getText()
													.toString())
											- new Double(sendPriceEidtText
													.getText().toString());
									if (duble.toString().indexOf(".") > 0) {
										sendPlusPriceEditText.setText(duble
												.toString().substring(
														0,
														duble.toString()
																.indexOf(".")));
									} else {
										sendPlusPriceEditText.setText(duble
												.toString());
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});

				// The two boxes behave as an exclusive pair. Checking one shows its section and
				// unchecks the other, while unchecking does nothing, so both can end up clear.
				// Submit then treats that like the no-difference choice.
				yesRadioButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								if (arg1) {
									dialog.yesVisible();
									notRadioButton.setChecked(false);
								}
							}
						});

				notRadioButton
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								if (arg1) {
									dialog.notVisible();
									yesRadioButton.setChecked(false);
								}
							}
						});

				// Builds the biddingPrice1 request. With yes checked it sends the total and the
				// computed difference and sets isDifferentMoney. Otherwise the total equals the
				// bid and the difference is 0. The checks below run after the map is built but
				// before any request is sent.
				dialog.setOnPositiveListener(new View.OnClickListener() {

					public void onClick(View v) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("myOrder.id", orderId);
						params.put("myOrder.biddingmoney", sendPriceEidtText
								.getText().toString());
						if (yesRadioButton.isChecked()) {
							params.put("myOrder.ispadfunded", "true");
							params.put("myOrder.totalmoney", sendCountPriceEditText
									.getText().toString());
							params.put("myOrder.differmoney", sendPlusPriceEditText
									.getText().toString());
							isDifferentMoney = true;
						} else {
							params.put("myOrder.ispadfunded", "false");
							params.put("myOrder.totalmoney", sendPriceEidtText
									.getText().toString());
							params.put("myOrder.differmoney", "0");
							isDifferentMoney = false;
						}

						// The bid must pass SubmitParamsCheck.IsIntNumber. The toast describes the
						// rule as a non-zero positive integer.
						if (!SubmitParamsCheck.IsIntNumber(params
								.get("myOrder.biddingmoney"))) {
							Toast.makeText(MyOderActivity.this, "出价必须是非零正整数",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The difference is checked only when it will be sent as non-zero, that
						// is, with yes checked.
						if (yesRadioButton.isChecked()) {
							if (!SubmitParamsCheck.IsIntNumber(params
									.get("myOrder.differmoney"))) {
								Toast.makeText(MyOderActivity.this,
										"总价和差价必须是非零正整数", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
						runb runb = new runb(
								"app/MyOrderActionAPP!biddingPrice1.action",
								params, 200334, handler);
						// Saved for the reply chain. 200334 sends tempStr1 to confirmPaySuccess,
						// and 2003341 uses tempStr2 to choose the whole-load or part-load deposit
						// parameter.
						tempStr1 = orderId;
						tempStr2 = isentiregoods;
						Thread threadBiddingPrice1 = new Thread(runb);
						threadBiddingPrice1.start();
						// The spinner is shown after the thread has started. It stays up until
						// 200334 fails or 2003341 dismisses it.
						mLoadingDialog = ProgressDialog.show(
								MyOderActivity.this, "", "正在提交,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
						dialog.dismiss();
					}
				});
				dialog.setOnNegativeListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss(); // 取消
					}
				});
				dialog.show();
			}
				break;
			// Driver grabs an order. The bundle's orderId, biddingmoney, differenPice and
			// totalAndScatter go into tempStr1–tempStr4 for the 8001121 reply. A real difference
			// first asks for confirmation; otherwise the grab is posted at once.
			case 80011: {// 货车抢单
				final Map<String, String> grabParams = new HashMap<String, String>();
				Bundle grabBundle = msg.getData();
				grabParams.put("orderId", grabBundle.getString("orderId"));
				tempStr1 = grabBundle.getString("orderId");
				tempStr2 = grabBundle.getString("biddingmoney");
				tempStr3 = grabBundle.getString("differenPice");
				tempStr4 = grabBundle.getString("totalAndScatter");
				// A difference of null, blank, 0 or 0.0 counts as none and skips the confirmation
				// dialog.
				if (tempStr3 != null && !tempStr3.trim().equals("")
						&& !tempStr3.trim().equals("0")
						&& !tempStr3.trim().equals("0.0")) {
					try {
						final DriverDifferentConfirDialog driverConfirDialog = new DriverDifferentConfirDialog(
								MyOderActivity.this, R.style.Transparent);
						// Total shown is bid plus difference as doubles: a bid of 1000 and a
						// difference of 200 display 1200.0 元. A non-numeric value throws, and the
						// catch below then means no dialog and no request.
						Double db = new Double(tempStr2)
								+ new Double(tempStr3);
						driverConfirDialog.getDifferentConfirCount().setText(
								db + " 元");
						driverConfirDialog.getDifferentConfirSend().setText(
								tempStr2 + " 元");
						driverConfirDialog.getDifferentConfirPlus().setText(
								tempStr3 + " 元");
						driverConfirDialog
								.setOnPositiveListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										// The grab request is posted from the dialog's confirm
										// button. The spinner is reused if one is already showing.
										if (mLoadingDialog == null
												|| !mLoadingDialog.isShowing()) {
											mLoadingDialog = ProgressDialog
													.show(MyOderActivity.this,
															"",
															"正在提交数据,请稍后...",
															true);
										}
										// QAC marks a grab that carries a price difference; the
										// no-difference path below sends QD. The same choice is
										// made again in 8001121 and its pay button.
										grabParams.put("payCode", "QAC");
										runb grabRunb = new runb(
												"app/MyOrderActionAPP!grabOrder.action",
												grabParams, 8001121, handler);
										Thread grabThreadxSecond = new Thread(
												grabRunb);
										grabThreadxSecond.start();
										driverConfirDialog.dismiss();
									}
								});
						driverConfirDialog
								.setOnNegativeListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										driverConfirDialog.dismiss();
									}
								});
						driverConfirDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在提交数据,请稍后...", true);
					}
					// No difference, so the grab is posted directly with payCode QD. Its reply is
					// also handled by 8001121.
					grabParams.put("payCode", "QD");
					runb grabRunb = new runb(
							"app/MyOrderActionAPP!grabOrder.action", grabParams,
							8001121, handler);

					new Thread(grabRunb).start();
				}

			}
				break;
			// Both parties confirm the deal. Orders whose payType is neither PW002 nor PW003 post
			// bothConfirm directly and continue at 200336. Those two types first show the payment
			// amount and, when confirmed, ask for a payment number with payCode CR, which
			// continues at 2003361.
			case 80012: {// 买卖双方确认成交
				Map<String, String> bothConfirParams = new HashMap<String, String>();
				final Bundle bothConfirBundle = msg.getData();
				bothConfirParams
						.put("orderId", bothConfirBundle.getString("orderId"));
				tempStr1 = bothConfirBundle.getString("orderId");// 暂时贮藏订单id
				// getString returns null for a missing payType, which would throw here. The bundle
				// is expected to always carry it.
				if (!bothConfirBundle.getString("payType").equals("PW002")
						&& !bothConfirBundle.getString("payType").equals(
								"PW003")) {
					runb bothConfirRunb = new runb(
							"app/MyOrderActionAPP!bothConfirm.action",
							bothConfirParams, 200336, handler);
					new Thread(bothConfirRunb).start();
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在提交,请稍后...", true);
					}
				} else {
					final PayMessagePriceDialog secondPaybothConfirDialog = new PayMessagePriceDialog(
							MyOderActivity.this, R.style.Transparent);
					String isentiregoodsConfir = bothConfirBundle
							.getString("payType");
					// PW002 asks for the punch-card money alone. The other type (PW003 here) asks
					// for receipt money plus punch-card money.
					if (isentiregoodsConfir.equals("PW002")) {
						secondPaybothConfirDialog.getPayMessageIco().setText(
								"注：运费将在货到交易完成后转入找货方账户");
						secondPaybothConfirDialog
								.getPayMessageTextViewCenter()
								.setText(
										Html.fromHtml("<font color='#000000'>请支付运费</font><font color='#f86c14'>"
												+ bothConfirBundle
														.getString("punchcardmoney")
												+ "</font><font color='#000000'>元至银联三方账户</font>"));
					} else {
						// The sum is computed as doubles: 300 receipt money plus 700 punch-card
						// money shows 1000.0.
						double dbmoney = new Double(bothConfirBundle
								.getString("signreceiptmoney"))
								+ new Double(bothConfirBundle
										.getString("punchcardmoney"));
						secondPaybothConfirDialog
								.getPayMessageTextViewCenter()
								.setText(
										Html.fromHtml("<font color='#000000'>请支付运费</font><font color='#f86c14'>"
												+ dbmoney
												+ "</font><font color='#000000'>元至银联三方账户</font>"));
						secondPaybothConfirDialog
								.getPayMessageIco()
								.setText(
										"注：运费将在货到交易完成、回单确认后转入找货方账户");
					}
					secondPaybothConfirDialog
							.setOnPositiveListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									// Reads tempStr1 when clicked, not when the dialog was built,
									// so it sends whichever order id was stored last.
									Map<String, String> params = new HashMap<String, String>();
									params.put("payCode", "CR");
									params.put("orderId", tempStr1);
									MyPostRunnable runable = new MyPostRunnable(
											handler, MyOderActivity.this,
											"app/GateWayPayActionAPP!getDrivelQrTn.action",
											params, 2003361);
									Thread threadSubmitCi = new Thread(runable);
									threadSubmitCi.start();
									secondPaybothConfirDialog.dismiss();
									if (mLoadingDialog == null
											|| !mLoadingDialog.isShowing()) {
										mLoadingDialog = ProgressDialog.show(
												MyOderActivity.this, "",
												"正在支付跳转,请稍后...", true);
									}
								}
							});
					secondPaybothConfirDialog
							.setOnNegativeListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									secondPaybothConfirDialog.dismiss();
								}
							});
					secondPaybothConfirDialog.show();
				}
			}
				break;
			// Driver confirms arrival. The request is posted with no dialog and no spinner, and
			// the shared 200336 branch reports the result and refreshes.
			case 80013: {// 司机到货确认
				Map<String, String> driverArrivalConfirParams = new HashMap<String, String>();
				Bundle driverConfirBundle = msg.getData();
				driverArrivalConfirParams.put("orderId",
						driverConfirBundle.getString("orderId"));
				runb driverConfirRunb = new runb(
						"app/MyOrderActionAPP!driverArrivalGoodsConfirm.action",
						driverArrivalConfirParams, 200336, handler);
				new Thread(driverConfirRunb).start();
			}
				break;
			// Shipper confirms arrival. When notReback is true, a confirmation dialog states the
			// deposit to be returned (500 for a whole load, 300 otherwise) and posts
			// corpArrivalGoodsConfirm under 2003625. Otherwise MyRebackCarActivity is opened with
			// request code 1 to collect return details first.
			case 80014:// 到货确认
				try {
					final Bundle companyConfirBundle = msg.getData();
					if (companyConfirBundle.getString("notReback") != null
							&& companyConfirBundle.getString("notReback")
									.equals("true")) {
						// These deposit figures are fixed here for the note text only. They are
						// not sent to the server.
						int dbmoney = 0;
						if (companyConfirBundle.getString("isentire")
								.equals("true")) {
							dbmoney = 500;
						} else {
							dbmoney = 300;
						}
						final PayMessagePriceDialog payPriceMessageDialog = new PayMessagePriceDialog(
								MyOderActivity.this, R.style.Transparent);
						payPriceMessageDialog
								.getPayMessageTextViewCenter()
								.setText(
										Html.fromHtml("<font color='#000000'>是否到货确认?</font>"));
						payPriceMessageDialog
								.getPayMessageIco()
								.setText(
										Html.fromHtml("<font color='#999999'>注：货到打卡金额将转至找货方账户,您的担保金</font><font color='#f86c14'>"
												+ dbmoney
												+ "</font><font color='#999999'>元将于回单确认后退回</font>"));
						payPriceMessageDialog.getPayMessageIco()
								.setVisibility(View.VISIBLE);

						payPriceMessageDialog
								.setOnPositiveListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										payPriceMessageDialog.dismiss();
										// The request is started inside this check, so pressing
										// confirm while another spinner is still showing closes
										// the dialog without sending anything.
										if (mLoadingDialog == null
												|| !mLoadingDialog
														.isShowing()) {
											mLoadingDialog = ProgressDialog
													.show(MyOderActivity.this,
															"",
															"正在提交,请稍后...",
															true);
											mLoadingDialog
													.setCancelable(true);
											mLoadingDialog
													.setCanceledOnTouchOutside(false);
											Map<String, String> companyNotRebackParams = new HashMap<String, String>();
											companyNotRebackParams
													.put("orderId",
															companyConfirBundle
																	.getString("orderId"));
											runb companyNotRebackRunb = new runb(
													"app/MyOrderActionAPP!corpArrivalGoodsConfirm.action",
													companyNotRebackParams,
													2003625, handler);
											Thread companyNotRebackThreadci = new Thread(
													companyNotRebackRunb);
											companyNotRebackThreadci
													.start();
										}
									}
								});
						payPriceMessageDialog
								.setOnNegativeListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										payPriceMessageDialog.dismiss();
									}
								});
						payPriceMessageDialog.show();
					} else {
						// MyRebackCarActivity receives the order id, the server method it should
						// call (corpArrivalGoodsConfirm) and the note HTML that the list row
						// passed in.
						Intent intentCompanyBankCarNo = new Intent();
						intentCompanyBankCarNo.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);

						Bundle backCarNoBundleCompany = new Bundle();
						backCarNoBundleCompany.putString("orderId",
								companyConfirBundle.getString("orderId"));
						backCarNoBundleCompany.putString("exeMethod",
								"corpArrivalGoodsConfirm");
						backCarNoBundleCompany
								.putString("rebackDialogIoc", companyConfirBundle
										.getString("rebackDialogIoc"));
						intentCompanyBankCarNo
								.putExtras(backCarNoBundleCompany);
						startActivityForResult(intentCompanyBankCarNo, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Opens the rating dialog for one order. It starts at five stars and the top label.
			// Each star sets the stars up to and including itself to the filled drawable and the
			// rest to the empty one. Submit posts addCommentInfo with the rating and text, and the
			// reply lands at 200337.
			case 80015: {// 订单评论方法
				final comand comand = new comand(MyOderActivity.this,
						R.style.Transparent);
				Bundle myAdviceBundle = msg.getData();
				// Captured for the submit listener, so the rating goes to the order this dialog
				// was opened for.
				final String adviceOrderId = myAdviceBundle.getString("orderId");
				adviceCotent = comand.getAdviceCotent();// 评论内容
				donicyContex = comand.getDinacyView();
				donicyContex.setText("特别满意");
				// Reset on each opening because leval lives on the handler and would otherwise
				// carry over the last dialog's rating.
				leval = "5";
				// Star 1 fills only itself and sets the lowest rating. Stars 2–5 below follow the
				// same pattern for ratings 2–5.
				comand.getStart1Insure().setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View arg0) {
								comand.getStart1Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart2Insure().setBackgroundResource(
										R.drawable.gelloystart);
								comand.getStart3Insure().setBackgroundResource(
										R.drawable.gelloystart);
								comand.getStart4Insure().setBackgroundResource(
										R.drawable.gelloystart);
								comand.getStart5Insure().setBackgroundResource(
										R.drawable.gelloystart);
								donicyContex.setText("非常不满意");
								leval = "1";
							}
						});
				comand.getStart2Insure().setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View arg0) {
								comand.getStart1Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart2Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart3Insure().setBackgroundResource(
										R.drawable.gelloystart);
								comand.getStart4Insure().setBackgroundResource(
										R.drawable.gelloystart);
								comand.getStart5Insure().setBackgroundResource(
										R.drawable.gelloystart);
								donicyContex.setText("不满意");
								leval = "2";
							}
						});
				comand.getStart3Insure().setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View arg0) {
								comand.getStart1Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart2Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart3Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart4Insure().setBackgroundResource(
										R.drawable.gelloystart);
								comand.getStart5Insure().setBackgroundResource(
										R.drawable.gelloystart);
								donicyContex.setText("一般");
								leval = "3";
							}
						});
				comand.getStart4Insure().setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View arg0) {
								comand.getStart1Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart2Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart3Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart4Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart5Insure().setBackgroundResource(
										R.drawable.gelloystart);
								donicyContex.setText("满意");
								leval = "4";
							}
						});
				comand.getStart5Insure().setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View arg0) {
								comand.getStart1Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart2Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart3Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart4Insure().setBackgroundResource(
										R.drawable.start);
								comand.getStart5Insure().setBackgroundResource(
										R.drawable.start);
								donicyContex.setText("特别满意");
								leval = "5";
							}
						});
				comand.setOnPositiveListener(new View.OnClickListener() {

					public void onClick(View v) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("orderId", adviceOrderId);
						// A rating of 0 would be turned into 5 before submitting.
						if (leval.trim().equals("0")) { // 未评分时默认特别满意
							leval = "5";
							donicyContex.setText("特别满意");
						}
						if (leval.trim().equals("0")) {
							Toast.makeText(MyOderActivity.this, "请选择评分", 0)
									.show();
						} else {
							params.put("commentInfo.commentlevel", leval);
							params.put("commentInfo.content", adviceCotent
									.getText().toString());
							// The dialog is dismissed and the spinner shown only after the request
							// thread has started. The 200337 branch dismisses the spinner.
							runb runb = new runb(
									"app/CommentInfoActionAPP!addCommentInfo.action",
									params, 200337, handler);
							Thread threadcomentINFO = new Thread(runb);
							threadcomentINFO.start();
							comand.dismiss();
							mLoadingDialog = ProgressDialog.show(
									MyOderActivity.this, "", "正在提交,请稍后...",
									true);
						}
					}
				});
				comand.setOnNegativeListener(new View.OnClickListener() {

					public void onClick(View v) {
						comand.dismiss();
					}
				});
				comand.show();
			}
				break;
			// Starts picking a receipt picture for one order. The previous upload id and path are
			// cleared, and the goodsBackImage of both the previously selected row and the new row
			// are cleared, then the list is redrawn. The new order id is recorded and
			// ImageDoActivity is opened.
			case 80016: {
				personNOpicId = "";
				imagePath = "";
				Bundle selectRebackImage = msg.getData();
				// The redraw happens only when an earlier order was selected. On the first pick
				// only the id is recorded.
				if (listViewOrderId != null && !listViewOrderId.equals("")) {
					for (Map<String, Object> mapParams : exampleData) {
						if (mapParams.get("id").toString()
								.equals(listViewOrderId)) {
							mapParams.put("goodsBackImage", "");
						}
						if (mapParams.get("id").toString()
								.equals(selectRebackImage.getString("orderId"))) {
							mapParams.put("goodsBackImage", "");
						}
					}
					example = new MyorderListViewAdapter(exampleData,
							MyOderActivity.this, LoginMessageData, listView);
					listView.setAdapter(example);
				}
				// 记录id
				listViewOrderId = selectRebackImage.getString("orderId");
				Intent intentRebackImage = new Intent();
				// Hands this handler to the application object so the picture screen can send the
				// chosen path back.
				LoginMessageData.setImageUpdateHandler(handler);
				intentRebackImage.setClass(MyOderActivity.this,
						ImageDoActivity.class);
				// The return code 520316 matches the branch below that validates and uploads a
				// picked path.
				intentRebackImage.putExtra("returnCode", 520316);
				startActivity(intentRebackImage);
			}
				break;
			// Driver confirms arrival with return details. The details screen gets the order id,
			// the method driverArrivalGoodsConfirm, an empty repeatId, the note HTML and the
			// uploaded picture id (or empty) as receiptorderpicid.
			case 80017: {
				new HashMap<String, String>();
				Bundle boundle = msg.getData();
				try {
					// When a receipt picture was picked for another order, this order is refused,
					// so the picture id sent below always belongs to the order it was picked for.
					if (listViewOrderId != null
							&& !listViewOrderId.trim().equals(
									boundle.getString("orderId"))) {
						Toast.makeText(MyOderActivity.this, "不能多条同时处理,请刷新重新提交",
								Toast.LENGTH_SHORT).show();
						return;
					}

					Intent intent = new Intent();
					intent.setClass(MyOderActivity.this,
							MyRebackCarActivity.class);
					Bundle backCarNoBundle = new Bundle();
					backCarNoBundle.putString("orderId",
							boundle.getString("orderId"));
					backCarNoBundle.putString("exeMethod",
							"driverArrivalGoodsConfirm");
					backCarNoBundle.putString("repeatId", "");
					backCarNoBundle.putString("rebackDialogIoc",
							boundle.getString("rebackDialogIoc"));
					// Both paths put the same bundle on the intent. They differ only in whether
					// the picture id or an empty string is sent.
					if (personNOpicId != null
							&& !personNOpicId.trim().equals("")) {
						backCarNoBundle.putString("receiptorderpicid",
								personNOpicId);
						intent.putExtras(backCarNoBundle);
					} else {
						backCarNoBundle.putString("receiptorderpicid", "");
						intent.putExtras(backCarNoBundle);
					}
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;

			// Driver confirms the receipt directly. It has the same one-order guard as 80017 and
			// posts driverReceiptOrderConfirm, with the uploaded picture id when there is one. The
			// shared 200336 branch reports the result and refreshes.
			case 80018:
				try {
					Map<String, String> driverBackRebackImageParams = new HashMap<String, String>();
					Bundle driverBackRebackImageBundle = msg.getData();
					if (listViewOrderId != null
							&& !listViewOrderId.trim().equals(
									driverBackRebackImageBundle
											.getString("orderId"))) {
						Toast.makeText(MyOderActivity.this, "不能多条同时处理,请刷新重新提交",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (personNOpicId != null && !personNOpicId.trim().equals("")) {
						driverBackRebackImageParams.put("orderId",
								driverBackRebackImageBundle
										.getString("orderId"));
						driverBackRebackImageParams.put("receiptorderpicid",
								personNOpicId);
					} else {
						driverBackRebackImageParams.put("orderId",
								driverBackRebackImageBundle
										.getString("orderId"));
						driverBackRebackImageParams.put("receiptorderpicid", "");
					}
					runb driverBackImageRunb = new runb(
							"app/MyOrderActionAPP!driverReceiptOrderConfirm.action",
							driverBackRebackImageParams, 200336, handler);
					new Thread(driverBackImageRunb).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Shipper confirms the receipt. MyRebackCarActivity is opened with
			// corpReceiptOrderConfirm and a note naming the deposit to be refunded: 500 for a
			// whole load, 300 otherwise. A missing isentiregoods throws and is caught, so nothing
			// opens.
			case 80019:
				try {
					Bundle companyReciptConfirBundle = msg.getData();
					int i1 = Integer.MIN_VALUE;
					if (companyReciptConfirBundle.get("isentiregoods")
							.toString().equals("true")) {
						i1 = 500;
					} else {
						i1 = 300;
					}
					Intent intent = new Intent();
					intent.setClass(MyOderActivity.this,
							MyRebackCarActivity.class);
					Bundle backCarNoBundle = new Bundle();
					backCarNoBundle.putString("orderId",
							companyReciptConfirBundle.getString("orderId"));
					backCarNoBundle.putString("exeMethod",
							"corpReceiptOrderConfirm");
					backCarNoBundle.putString("repeatId", "");
					// The note is HTML built here. The deposit number is inserted between two
					// coloured font runs.
					backCarNoBundle
							.putString(
									"rebackDialogIoc",
									"<font color='#000000'>注：请务必填写正确的退款账户信息担保金</font><font color='#f86c14'>"
											+ i1
											+ "</font><font color='#000000'>元将于24小时之内退回</font>");
					intent.putExtras(backCarNoBundle);
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Shows the comments about a user. Callers may send the id in the bundle, or, like the
			// detail dialog's company info button, as msg.obj. A placeholder list is shown hidden
			// while findCommentInfoByUserId runs, and 20038002 fills it in.
			case 80020: // 查看用户的评论信息
				try {
					Bundle userMessage = msg.getData();
					String userId = userMessage.getString("userId");
					// With no bundle at all getString returns null, so the id is taken from
					// msg.obj.
					if (userId == null || userId.trim().equals("")) {
						userId = msg.obj.toString();
					}
					// A new dialog is made unless one is already showing, in which case its
					// content is replaced in place.
					if (commentInfoDialog == null
							|| !commentInfoDialog.isShowing()) {
						commentInfoDialog = new CommentInfoDialog(
								MyOderActivity.this, R.style.Transparent);
					}
					commentInfoListView = commentInfoDialog
							.getCommonInfoListview();
					// The dialog spans the full screen width and the screen height minus 100
					// pixels, left-aligned and centred vertically.
					Window dialogWindow = commentInfoDialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					WindowManager wm = getWindowManager();
					int width = wm.getDefaultDisplay().getWidth();
					int height = wm.getDefaultDisplay().getHeight();
					lp.width = (int) width;
					lp.height = (int) height - 100;
					dialogWindow.setAttributes(lp);
					// One row with empty values gives the adapter something to bind until the real
					// comments arrive.
					List<Map<String, Object>> paramList = new ArrayList<Map<String, Object>>();
					Map<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("comment", "");
					paramMap.put("RatingBar", "");
					paramMap.put("userName", "");
					paramMap.put("dataTime", "");
					paramMap.put("contentImage", "");
					paramList.add(paramMap);
					commentInfoAdapter waitParams = new commentInfoAdapter(
							paramList, MyOderActivity.this,
							commentInfoListView);
					commentInfoListView.setAdapter(waitParams);
					commentInfoDialog.setTitle("评论");
					commentInfoDialog.getCommonInfoListview().setVisibility(
							View.GONE);
					Map<String, String> comnetinfoParam = new HashMap<String, String>();
					comnetinfoParam.put("commenteduserid", userId);
					runb comnetRunnable = new runb(
							"app/CommentInfoActionAPP!findCommentInfoByUserId.action",
							comnetinfoParam, 20038002, handler);
					new Thread(comnetRunnable).start();
					commentInfoDialog.show();
					// The spinner is created only while mLoadingDialog has never been set. After
					// any earlier spinner exists, this view opens without one.
					if (mLoadingDialog == null) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在加载,请稍后...", true);
						mLoadingDialog.setCancelable(true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Parses the comment array. Each element becomes a row with comment text, level,
			// author name, the first ten characters of createtime and the contentImage id. An
			// empty content becomes the no-comment placeholder. The title shows the count, so
			// three comments give 评论(3).
			case 20038002: {
				List<Map<String, Object>> commaninfo = new ArrayList<Map<String, Object>>();
				try {
					JSONArray jsonArray = new JSONArray((String) msg.obj);
					for (int i1 = 0; i1 < jsonArray.length(); i1++) {
						Map<String, Object> map = new HashMap<String, Object>();
						JSONObject jsonObj = jsonArray.getJSONObject(i1);
						// JSONObject.get throws when content is missing, so for existing keys only
						// the empty-text test applies.
						if (jsonObj.get("content") == null
								|| jsonObj.get("content").toString()
										.equals("")) {
							map.put("comment", "无评论内容");
						} else {
							map.put("comment", jsonObj.get("content")
									.toString());
						}
						map.put("RatingBar",
								jsonObj.get("commentlevel").toString());
						map.put("userName",
								jsonObj.get("commentusername").toString());
						map.put("dataTime", jsonObj.get("createtime")
								.toString().substring(0, 10));
						map.put("contentImage",
								jsonObj.get("contentImage").toString());
						commaninfo.add(map);
					}
					commentInfoDialog.getCommonInfoListview().setVisibility(
							View.VISIBLE);
					commentInfoDialog.setTitle("评论(" + commaninfo.size() + ")");
					commentInfoAdapter adapter = (commentInfoAdapter) commentInfoListView.getAdapter();
					commentInfoAdapter example = null;
					commentInfoListView.setAdapter(example);
					// Clearing the adapter and then setting a new one makes the list rebind from
					// the new rows, not from the placeholder.
					commentInfoAdapter example2 = new commentInfoAdapter(
							commaninfo, MyOderActivity.this, commentInfoListView);
					commentInfoListView.setAdapter(example2);// 换一下显示列表
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			case 80021: {
				// 初始化dialog
				ReportPriceDialog reportPriceDialog = new ReportPriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Lists the price reports of one row. The position string indexes exampleData, and
				// that row's reoportmoney map, from user name to reported price, becomes one list
				// row per entry, in the map's own iteration order.
				reportInfoListView = reportPriceDialog.getReportPriceListview();
				reportPriceDialog.setTitle("报价");
				Bundle reportPriceMessage = msg.getData();
				String position = reportPriceMessage.getString("position");
				// The row must hold a map under reoportmoney. A missing or non-map value throws
				// here, and this branch has no catch.
				Map<String, Object> map = (Map<String, Object>) exampleData.get(
						new Integer(position)).get("reoportmoney");
				List<Map<String, Object>> reportList = new ArrayList<Map<String, Object>>();
				for (String key : map.keySet()) {
					Log.e("key--------------value", key
							+ "------------------" + map.get(key));
					Map<String, Object> reportMap = new HashMap<String, Object>();
					reportMap.put("userName", key);
					reportMap.put("reportPrice", map.get(key));
					reportList.add(reportMap);
				}
				ReprotPriceDialogDapter exampledia = new ReprotPriceDialogDapter(
						reportList, MyOderActivity.this);
				reportInfoListView.setAdapter(exampledia);
				reportPriceDialog.show();
			}
				break;
			// Fills and shows the detail dialog for the row at the given position. It sets route,
			// goods, vehicle and remarks, a status text chosen by an ordered set of tests, the
			// delete or cancel button, a price section by biddingpricecode, and a contact and
			// picture section chosen by identity type. Any missing field throws, and the catch at
			// the end then leaves the dialog unshown.
			case 80022:
				try {
					// 详细内容
					Bundle contentOrderMessage = msg.getData();
					// Position arrives as text and is boxed through new Integer to index
					// exampleData.
					String contentPosition = contentOrderMessage
							.getString("position");

					// Only one detail dialog exists at a time; a visible one is closed before the
					// new one is built.
					if (detailContentDialog != null
							&& detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
					detailContentDialog = new MyOrderDetailContentDialog(
							MyOderActivity.this, R.style.Transparent);
					// Full screen width, screen height minus 50 pixels, anchored top-left.
					Window dialogWindow = detailContentDialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP); // 显示位置
					WindowManager wm = getWindowManager(); // 获取窗口管理器
					int width = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽
					int height = wm.getDefaultDisplay().getHeight(); // 获取屏幕的高
					lp.width = (int) width; // 设置窗口宽度
					lp.height = (int) height - 50; // 设置窗口高度
					dialogWindow.setAttributes(lp);

					// Kept in a field because the delete, company info, call and picture listeners
					// set below read it when clicked.
					contentParams = exampleData
							.get(new Integer(contentPosition));
					detailContentDialog.getMyOrderGoodsTailOrderNumber()
							.setText(contentParams.get("odernumber").toString());
					// Keeps the first ten characters of shipmenttime for display.
					detailContentDialog.getMyOrderGoodsTailTime().setText(
							contentParams.get("shipmenttime").toString()
									.substring(0, 10));
					// Province, city and county are joined with single spaces. The street line
					// below is hidden when empty.
					detailContentDialog.getMyOrderGoodsTailSendRoad().setText(
							contentParams.get("setoffprivace").toString() + " "
									+ contentParams.get("setoffaddress").toString() + " "
									+ contentParams.get("setoffcountry").toString());
					if (contentParams.get("setoffaddressdetail") != null
							&& !contentParams.get("setoffaddressdetail")
									.toString().equals("")) {
						detailContentDialog.getMyOrderGoodsTailSendRoadStrest()
								.setText(
										contentParams.get("setoffaddressdetail")
												.toString());
					} else {
						detailContentDialog.getMyOrderGoodsTailSendRoadStrest()
								.setVisibility(View.GONE);
					}

					detailContentDialog.getMyOrderGoodsTailArrivalRoad()
							.setText(
									contentParams.get("destinationprivace")
											.toString()
											+ " "
											+ contentParams
													.get("destinationaddress")
													.toString()
											+ " "
											+ contentParams
													.get("destinationcountry")
													.toString());
					if (contentParams.get("destinationaddressdetail") != null
							&& !contentParams.get("destinationaddressdetail")
									.toString().equals("")) {
						detailContentDialog
								.getMyOrderGoodsTailArrivalRoadStresst()
								.setText(
										contentParams.get(
												"destinationaddressdetail")
												.toString());
					} else {
						detailContentDialog
								.getMyOrderGoodsTailArrivalRoadStresst()
								.setVisibility(View.GONE);
					}
					detailContentDialog.getMyOrderGoodsTailGoodsType().setText(
							contentParams.get("goodstypedes").toString());
					detailContentDialog.getMyOrderGoodsTailWeight().setText(
							contentParams.get("weight").toString() + " T");
					// An empty, 0 or 0.0 weight shows as -- instead of a number.
					if (contentParams.get("weight") == null
							|| contentParams.get("weight").toString()
									.equals("")
							|| contentParams.get("weight").toString()
									.equals("0")
							|| contentParams.get("weight").toString()
									.equals("0.0")) {
						detailContentDialog.getMyOrderGoodsTailWeight()
								.setText("-- ");
					} else {
						detailContentDialog.getMyOrderGoodsTailWeight()
								.setText(
										contentParams.get("weight").toString()
												+ " T");
					}
					// Whole loads hide the pickup, delivery and volume rows. Part loads show
					// pickup and delivery and a volume, shown as -- when empty or zero.
					if (contentParams.get("isentiregoods").toString()
							.equals("true")) {
						// 隐藏体积信息，进出货地址
						detailContentDialog
								.getMyOrderGetGoodsAndSendGoodsTextview()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderSendGoodsTextview()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderVivalAndTextview()
								.setVisibility(View.GONE);
					} else {
						detailContentDialog
								.getMyOrderGetGoodsAndSendGoodsTextview()
								.setVisibility(View.VISIBLE);
						detailContentDialog.getMyOrderSendGoodsTextview()
								.setVisibility(View.VISIBLE);
						if (contentParams.get("volume") == null
								|| contentParams.get("volume").toString()
										.equals("")
								|| contentParams.get("volume").toString()
										.equals("0")
								|| contentParams.get("volume").toString()
										.equals("0.0")) {
							detailContentDialog.getMyOrderGoodsTailVaval()
									.setText("-- ");
						} else {
							detailContentDialog.getMyOrderGoodsTailVaval()
									.setText(
											contentParams.get("volume").toString()
													+ " m³");
						}
					}
					detailContentDialog.getMyOrderGoodsCarTypeModel().setText(
							contentParams.get("carmodeldes").toString() + " "
									+ contentParams.get("cartypes").toString());
					if (contentParams.get("commentinfo") != null
							&& !contentParams.get("commentinfo").toString()
									.equals("")) {
						detailContentDialog.getMyOrderGoodsAddcontent().setText(
								contentParams.get("commentinfo").toString());
					} else {
						detailContentDialog.getMyOrderAddContentAndTextView()
								.setVisibility(View.GONE);
					}

					// Cancelled orders: OS010 shows the shipper-cancelled label and OS011 the
					// finder-cancelled label, and neither offers the delete button.
					if (contentParams.get("orderstatecode").toString()
							.equals("OS010") == true
							|| contentParams.get("orderstatecode").toString()
									.equals("OS011")) {
						if (contentParams.get("orderstatecode").toString()
								.equals("OS010")) {
							detailContentDialog.getMyOrderGoodsTailStatus()
									.setText("发货方取消订单");
						} else {
							detailContentDialog.getMyOrderGoodsTailStatus()
									.setText("找货方取消订单");
						}
						detailContentDialog.getDeleteButton().setVisibility(View.GONE);
					} else {
						// Status text is chosen by the first matching test. Reports with no bid
						// yet mean waiting for the shipper's bid. Any report or a placed bid leads
						// to the nested checks, and anything else means no reports. The nested
						// checks go in order: bid placed but not grabbed, grabbed at OS003
						// (awaiting deposit), grabbed but not confirmed, then the arrival and
						// receipt stages by OS005–OS008 and their flags, and finally trade
						// complete.
						if (contentParams.get("reoportmoney") != null
								&& !contentParams.get("reoportmoney").equals("")
								&& contentParams.get("isbided")
										.toString().equals("false")) {
							detailContentDialog.getMyOrderGoodsTailStatus()
									.setText("等待发货方出价");
						} else if ((contentParams.get("reoportmoney") != null
								&& !contentParams.get("reoportmoney").equals(""))
								|| contentParams.get("isbided")
										.toString().equals("false") == false) {
							// A non-empty bid that is not yet grabbed, with isbided true, means
							// the bid waits for a finder to grab it.
							if ((contentParams.get("biddingmoney") != null
									&& !contentParams.get("biddingmoney")
											.toString().equals(""))
									&& contentParams.get("isgrabed")
											.toString().equals("false")
									&& contentParams.get("isbided")
											.toString().equals("true")) {
								detailContentDialog.getMyOrderGoodsTailStatus()
										.setText("已出价，等待找货方抢单");
							} else {
								// Grabbed at OS003 means the deposit (or difference) is unpaid.
								// This test is checked before the bothconfirm test, so an OS003
								// order never shows the awaiting-confirmation text.
								if (contentParams.get("isgrabed").toString()
										.equals("true")
										&& contentParams.get("orderstatecode").toString()
												.equals("OS003")) {
									// 待交易
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("待支付担保金（或差价）");
								} else if (contentParams.get("isgrabed").toString()
										.equals("true")
										&& contentParams.get("bothconfirm")
												.toString().equals("false")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("已抢单,等待发货方成交确认");
								} else if (contentParams.get("bothconfirm")
										.toString().equals("true")
										&& contentParams
												.get("driverarrivalgoodsconfirm")
												.toString().equals("false")
										&& contentParams.get("orderstatecode")
												.toString().equals("OS005")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("等待找货方到货确认");
								} else if (contentParams
										.get("driverarrivalgoodsconfirm")
										.toString().equals("true")
										&& contentParams
												.get("corparrivalgoodsconfirm")
												.toString().equals("false")
										&& contentParams
												.get("tradefinishedconfirm")
												.toString().equals("false")
										&& contentParams.get("orderstatecode")
												.toString().equals("OS006")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("等待发货方到货确认");
								} else if (contentParams.get("orderstatecode")
										.toString().equals("OS007")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("等待找货方回单确认");
								} else if (contentParams.get("orderstatecode")
										.toString().equals("OS008")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("等待发货方回单确认");
								} else if (contentParams.get("isgrabed").toString()
										.equals("true")
										&& contentParams.get("orderstatecode").toString()
												.equals("OS003")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("待支付担保金（或差价）");
								} else if (LoginMessageData.getIdentitytypecode()
										.trim().equals("driver")) {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("交易完成");
								} else {
									detailContentDialog.getMyOrderGoodsTailStatus()
											.setText("交易完成");
								}
							}
						} else {
							detailContentDialog.getMyOrderGoodsTailStatus()
									.setText("暂无报价");
						}
					}
					// Button text by state: OS001 and OS009 delete, OS004 and OS005 cancel, and
					// OS002 cancels for PUTORDER orders and deletes otherwise. The button is
					// hidden for every other state.
					String code = contentParams.get("orderstatecode").toString();
					if (code.toString().equals("OS001")) {
						detailContentDialog.getDeleteButton().setText("删除订单");
					}
					if (code.toString().equals("OS002")) {
						if(contentParams.get("orderFeature").toString().trim().equals("PUTORDER")){
							detailContentDialog.getDeleteButton().setText("取消订单");
						}else{
							detailContentDialog.getDeleteButton().setText("删除订单");
						}
					}
					if (code.toString().equals("OS004")) {
						detailContentDialog.getDeleteButton().setText("取消订单");
					}
					if (code.toString().equals("OS005")) {
						detailContentDialog.getDeleteButton().setText("取消订单");
					}
					if (code.toString().equals("OS009")) {
						detailContentDialog.getDeleteButton().setText("删除订单");
					}
					// Also hides the button in cancelled states, which the status block above
					// already hid.
					if (code.toString().equals("OS001") != true
							&& code.toString().equals("OS002") != true
							&& code.toString().equals("OS004") != true
							&& code.toString().equals("OS005") != true
							&& code.toString().equals("OS009") != true) {
						detailContentDialog.getDeleteButton().setVisibility(
								View.GONE);
					}

					// Price section by payment code. PW002 shows only the bid. PW001 shows the
					// bid, and when a difference exists also the difference and their sum. Any
					// other code shows the bid split into receipt money, punch-card money and
					// optional oil-card money.
					if (contentParams.get("biddingpricecode").toString()
							.equals("PW002")) { // 货到传回单
						detailContentDialog
								.getMyOrderDealDifferentPriceAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderDealCountPriceAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog
								.getMyOrderDealRebackOileLinearylayout()
								.setVisibility(View.GONE);
						detailContentDialog
								.getMyOrderDealOrilManeyLinearlayout()
								.setVisibility(View.GONE);
						detailContentDialog
								.getMyOrderDealOileBackCarLinearlayout()
								.setVisibility(View.GONE);

						// The bid amount is shown only when it is non-empty, non-zero and isbided
						// is true; otherwise the whole deal money row is hidden.
						if (contentParams.get("biddingmoney") != null
								&& !contentParams.get("biddingmoney").toString()
										.equals("")
								&& !contentParams.get("biddingmoney").toString()
										.equals("0")
								&& !contentParams.get("biddingmoney").toString()
										.equals("0.0")
								&& contentParams.get("isbided").toString()
										.equals("true")) {
							detailContentDialog.getMyOrderGoodsIdealMoney()
									.setText(
											contentParams.get("biddingmoney")
													.toString() + " 元");
						} else {
							detailContentDialog.getMyOrderDealMonyAndTextView()
									.setVisibility(View.GONE);
						}
					} else if (contentParams.get("biddingpricecode").toString()
							.equals("PW001")) {// 货到付款
						// PW001 has no receipt, oil or punch-card split, so those three layouts
						// are always hidden.
						detailContentDialog
								.getMyOrderDealRebackOileLinearylayout()
								.setVisibility(View.GONE);
						detailContentDialog
								.getMyOrderDealOrilManeyLinearlayout()
								.setVisibility(View.GONE);
						detailContentDialog
								.getMyOrderDealOileBackCarLinearlayout()
								.setVisibility(View.GONE);
						// An empty or 0.0 difference hides the total and difference rows and falls
						// back to showing the bid alone.
						if (contentParams.get("differmoney") == null
								|| contentParams.get("differmoney").toString()
										.equals("")
								|| contentParams.get("differmoney").toString()
										.equals("0.0")) {

							detailContentDialog.getMyOrderDealCountPriceAndTextView()
									.setVisibility(View.GONE);
							detailContentDialog
									.getMyOrderDealDifferentPriceAndTextView()
									.setVisibility(View.GONE);
							if (contentParams.get("biddingmoney") != null
									&& !contentParams.get("biddingmoney")
											.toString().equals("")
									&& !contentParams.get("biddingmoney")
											.toString().equals("0")
									&& !contentParams.get("biddingmoney")
											.toString().equals("0.0")
									&& contentParams.get("isbided").toString()
											.equals("true")) {
								detailContentDialog.getMyOrderGoodsIdealMoney()
										.setText(
												contentParams.get("biddingmoney")
														.toString() + " 元");
							} else {
								detailContentDialog
										.getMyOrderDealMonyAndTextView()
										.setVisibility(View.GONE);
							}
						} else {
							detailContentDialog
									.getMyOrderGoodsIdealDifferentMoney()
									.setText(
											contentParams.get("differmoney")
													.toString() + " 元");
							// Total is difference plus bid as doubles: a difference of 200 and a
							// bid of 1000 show 1200.0 元.
							detailContentDialog.getMyOrderGoodsIdealCountMoney()
									.setText(
											(new Double(contentParams.get(
													"differmoney").toString())
													.doubleValue() + new Double(
													contentParams.get("biddingmoney")
															.toString())
													.doubleValue())
													+ " 元");
							detailContentDialog.getMyOrderGoodsIdealMoney()
									.setText(
											contentParams.get("biddingmoney")
													.toString() + " 元");
						}
					} else {
						detailContentDialog
								.getMyOrderDealDifferentPriceAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderDealCountPriceAndTextView()
								.setVisibility(View.GONE);
						// With no usable bid, every money row of the split layout is hidden, as
						// well as the deal money row.
						if (contentParams.get("biddingmoney") == null
								|| contentParams.get("biddingmoney").toString()
										.equals("")
								|| contentParams.get("biddingmoney").toString()
										.equals("0")
								|| contentParams.get("biddingmoney").toString()
										.equals("0.0")
								|| contentParams.get("isbided").toString()
										.equals("false")) { // 无报价
							detailContentDialog
									.getMyOrderDealRebackOileLinearylayout()
									.setVisibility(View.GONE);
							detailContentDialog
									.getMyOrderDealOrilManeyLinearlayout()
									.setVisibility(View.GONE);
							detailContentDialog
									.getMyOrderDealOileBackCarLinearlayout()
									.setVisibility(View.GONE);
							detailContentDialog.getMyOrderDealMonyAndTextView()
									.setVisibility(View.GONE);
						} else {
							detailContentDialog.getMyOrderGoodsIdealMoney()
									.setText(
											contentParams.get("biddingmoney")
													.toString() + " 元");
							detailContentDialog.getMyOrderGoodsMoneyReback()
									.setText(
											contentParams.get("signreceiptmoney")
													.toString() + " 元");
							detailContentDialog.getMyOrderGoodsMoneyPushCar()
									.setText(
											contentParams.get("punchcardmoney")
													.toString() + " 元");
							// Oil-card money is shown only when non-empty and non-zero; otherwise
							// its layout is hidden.
							if (contentParams.get("oilcardmoney") != null
									&& !contentParams.get("oilcardmoney")
											.toString().equals("")
									&& !contentParams.get("oilcardmoney")
											.toString().equals("0.0")
									&& !contentParams.get("oilcardmoney")
											.toString().equals("0")) {
								detailContentDialog.getMyOrderGoodsOileMoneyText()
										.setText(
												contentParams.get("oilcardmoney")
														.toString() + " 元");
							} else {
								detailContentDialog
										.getMyOrderDealOrilManeyLinearlayout()
										.setVisibility(View.GONE);
							}
						}
					}
					// 此处打钩选项判断

					if (contentParams.get("isentiregoods").toString()
							.equals("false")) {
						// Pickup and delivery flags print as 是 or 否. Only part loads reach this
						// block, since whole loads hide those rows above.
						if (contentParams.get("ispickupgoods").toString()
								.equals("true")) {
							detailContentDialog.getMyOrderGetGoodsAndSendGoodsType()
									.setText("是");
						} else {
							detailContentDialog.getMyOrderGetGoodsAndSendGoodsType()
									.setText("否");
						}
						if (contentParams.get("isdelivergoods").toString()
								.equals("true")) {
							detailContentDialog.getMyOrderSendGoodsType().setText(
									"是");
						} else {
							detailContentDialog.getMyOrderSendGoodsType().setText(
									"否");
						}
					}

					// Labels for the three payment codes. Any other code leaves the label text as
					// the dialog built it.
					if (contentParams.get("biddingpricecode").toString()
							.equals("PW001")) {
						detailContentDialog.getMyOrderPayType().setText(
								"货到付款");
					}
					if (contentParams.get("biddingpricecode").toString()
							.equals("PW002")) {
						detailContentDialog.getMyOrderPayType().setText(
								"货到(传回单)打卡");
					}
					if (contentParams.get("biddingpricecode").toString()
							.equals("PW003")) {
						detailContentDialog.getMyOrderPayType().setText(
								"(预付油卡)货到打卡押回单");
					}
					// Contact section by identity. A driver sees the shipper's company: the full
					// phone and a call button after both confirm, and a masked phone at OS003 and
					// OS004. A factory sees the grabbing user, drivers' pictures and the receipt
					// picture. PUTORDER orders get a similar view, and any other identity sees the
					// shipper.
					if (LoginMessageData.getIdentitytypecode().trim()
							.equals("driver")) {// 司机
						detailContentDialog.getMyOrderFindMesageAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderFindeTelphoAndView()
								.setVisibility(View.GONE);
						contentParams.get("orderstatecode").toString();
						// The company info link appears at OS004 or once both sides have
						// confirmed.
						if (contentParams.get("orderstatecode").toString()
								.equals("OS004") == true
								|| contentParams.get("bothconfirm").toString()
										.equals("true")) {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.VISIBLE);
						} else {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.GONE);
						}
						// Sends 80020 with the user id in msg.obj, which the comment branch falls
						// back to when the bundle has no userId.
						detailContentDialog.getCompanyInfo().setOnClickListener(
								new View.OnClickListener() {// 获取公司信息反馈
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 80020;
										message.obj = contentParams.get(
												"companyUserid").toString();
										handler.sendMessage(message);

									}
								});

						// After both confirm, the full number is shown and the call button dials
						// it with ACTION_CALL, which places the call directly rather than opening
						// the dialer.
						if (contentParams.get("bothconfirm").toString()
								.equals("true")) {
							detailContentDialog.getMyOrderSendMesagAndTextView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendTelphoAndView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendGoods().setText(
									contentParams.get("companyName").toString());
							detailContentDialog.getMyOrderSendGoodsTelpho()
									.setText(
											contentParams.get("companyTelpho")
													.toString());
							detailContentDialog.getMyOrderSendGoodsTelphoCall()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendGoodsTelphoCall()
									.setOnClickListener(
											new View.OnClickListener() {
												public void onClick(View arg0) {
													Intent intent = new Intent(
															Intent.ACTION_CALL,
															Uri.parse("tel:"
																	+ contentParams
																			.get("companyTelpho")
																			.toString()));
													startActivity(intent);
												}
											});

						} else if (contentParams.get("orderstatecode")
								.toString().equals("OS003") == true
								|| contentParams.get("orderstatecode")
										.toString().equals("OS004") == true) {
							// Before confirmation (OS003 and OS004) only the first four characters
							// are shown, followed by seven asterisks, so 12345678901 shows as
							// 1234*******.
							detailContentDialog.getMyOrderSendMesagAndTextView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendTelphoAndView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendGoods().setText(
									contentParams.get("companyName").toString());
							detailContentDialog
									.getMyOrderSendGoodsTelpho()
									.setText(
											contentParams
													.get("companyTelpho")
													.toString().substring(
															0,
															4)
													+ "*******");
						} else {
							detailContentDialog.getMyOrderSendMesagAndTextView()
									.setVisibility(View.GONE);
							detailContentDialog.getMyOrderSendTelphoAndView()
									.setVisibility(View.GONE);
						}
					} else if (LoginMessageData.getIdentitytypecode()
							.trim().equals("factory")) {
						// Factory view. The shipper section is hidden, and the grabbing driver's
						// name, phone, pictures and receipt picture are shown according to state.
						detailContentDialog.getMyOrderSendMesagAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderSendTelphoAndView()
								.setVisibility(View.GONE);
						// Same company info rule as the driver view, but the link opens the
						// grabbing user's comments through grabuserid.
						if (contentParams.get("orderstatecode").toString()
								.equals("OS004") == true
								|| contentParams.get("bothconfirm").toString()
										.equals("true")) {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.VISIBLE);
						} else {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.GONE);
						}
						detailContentDialog.getCompanyInfo().setOnClickListener(
								new View.OnClickListener() {// 获取公司信息反馈
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 80020;
										message.obj = contentParams
												.get("grabuserid").toString();
										handler.sendMessage(message);
									}
								});
						// The finder's name row is hidden before a grab (OS001, OS002) or when no
						// name is known.
						if (contentParams.get("grabusername") == null
								|| contentParams.get("grabusername")
										.toString().equals("")
								|| contentParams.get("orderstatecode")
										.toString().equals("OS001") == true
								|| contentParams.get("orderstatecode")
										.toString().equals("OS002") == true) {
							detailContentDialog.getMyOrderFindMesageAndTextView()
									.setVisibility(View.GONE);
						} else {
							detailContentDialog.getMyOrderFindGoods().setText(
									contentParams.get("grabusername").toString());
						}
						// Driver pictures appear only after OS003 and only when all three picture
						// ids (car number, licence, driver) are present and non-empty.
						if (contentParams.get("orderstatecode").toString()
								.equals("OS001") != true
								&& contentParams.get("orderstatecode")
										.toString().equals("OS002") != true
								&& contentParams.get("orderstatecode")
										.toString().equals("OS003") != true
								&& contentParams.get("grabuserCarno") != null
								&& contentParams.get("grabuserDriverListen") != null
								&& contentParams.get("grabuserDriver") != null
								&& !contentParams.get("grabuserCarno").equals("")
								&& !contentParams.get("grabuserDriver").equals("")
								&& !contentParams.get("grabuserDriverListen")
										.equals("")) {
							detailContentDialog.getDriverPersonCarLinearLayout()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getDriverLianceLinearLayout()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getDriverDriverLinearLayout()
									.setVisibility(View.VISIBLE);
							// 个人车牌
							try {
								// Each picture URL is outPic with the picture id. The tag marks
								// which URL the view is waiting for, the loader's immediate return
								// is shown when non-null, and otherwise the persontop placeholder
								// stays until the callback sets the drawable.
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams.get("grabuserCarno");
								detailContentDialog.getDriverpersoncarImageview()
										.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getDriverpersoncarImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog
											.getDriverpersoncarImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog
											.getDriverpersoncarImageview()
											.setImageDrawable(cachedImage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Tapping a picture sends 800190 with its id and a type name. That
							// type picks the cache subfolder and file name used for the enlarged
							// view.
							detailContentDialog.getDriverpersoncarImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	contentParams
																			.get("grabuserCarno")
																			.toString());
													imageZome.putString(
															"imageType",
															"PERSONCARNO");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});

							// Licence picture, loaded and made clickable the same way, with type
							// DERIVERLISTEN.
							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams
												.get("grabuserDriverListen");
								detailContentDialog.getDriverLiniseImageview()
										.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getDriverLiniseImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog
											.getDriverLiniseImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog
											.getDriverLiniseImageview()
											.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getDriverLiniseImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	contentParams
																			.get("grabuserDriverListen")
																			.toString());
													imageZome.putString(
															"imageType",
															"DERIVERLISTEN");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});

							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams.get("grabuserDriver");
								detailContentDialog.getDriverDriverImageview()
										.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getDriverDriverImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog
											.getDriverDriverImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog
											.getDriverDriverImageview()
											.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getDriverDriverImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	contentParams
																			.get("grabuserDriver")
																			.toString());
													imageZome.putString(
															"imageType",
															"DERIVERNO");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});
						}

						// Phone of the grabbing user: shown in full with a call button after both
						// confirm, masked to four characters plus asterisks at OS004, and hidden
						// otherwise.
						if (contentParams.get("bothconfirm").toString()
								.equals("true")) {
							detailContentDialog.getMyOrderFindGoodsTelpho()
									.setText(
											contentParams.get("grabusertel")
													.toString());
							detailContentDialog.getMyOrderFindGoodsTelphoCall()
									.setVisibility(View.VISIBLE);
							detailContentDialog
									.getMyOrderFindGoodsTelphoCall()
									.setOnClickListener(
											new View.OnClickListener() {
												public void onClick(View arg0) {
													Intent intent = new Intent(
															Intent.ACTION_CALL,
															Uri.parse("tel:"
																	+ contentParams
																			.get("grabusertel")
																			.toString()));
													startActivity(intent);
												}
											});
						} else if (contentParams.get("orderstatecode")
								.toString().equals("OS004") == true) {
							detailContentDialog
									.getMyOrderFindGoodsTelpho()
									.setText(
											contentParams
													.get("grabusertel")
													.toString().substring(
															0,
															4)
													+ "*******");
						} else {
							detailContentDialog.getMyOrderFindeTelphoAndView()
									.setVisibility(View.GONE);
						}

						// The receipt picture is shown for codes other than PW001 once the driver
						// has confirmed the receipt and a picture id exists. Tapping it opens the
						// enlarged view with type REBACKBILL.
						if (contentParams.get("biddingpricecode").toString()
								.equals("PW001") == false
								&& contentParams.get("driverreceiptorderconfirm")
										.toString().equals("true")
								&& contentParams.get("receiptorderpicid") != null
								&& !contentParams.get("receiptorderpicid")
										.toString().equals("")) { // 显示回单图片

							detailContentDialog.getRebackLinearLayout()
									.setVisibility(View.VISIBLE);
							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams
												.get("receiptorderpicid");
								detailContentDialog.getRebackImageview().setTag(
										url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getRebackImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog.getRebackImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog.getRebackImageview()
											.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getRebackImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome.putString(
															"imageId",
															contentParams
																	.get("receiptorderpicid")
																	.toString());
													imageZome.putString(
															"imageType",
															"REBACKBILL");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});

						}
					} else if(contentParams.get("orderFeature").toString().trim().equals("PUTORDER")){
						// PUTORDER orders follow the factory layout, except that the company info
						// link is shown by the same OS004 or bothconfirm rule and opens the
						// grabbing user's comments.
						if (contentParams.get("orderstatecode").toString()
								.equals("OS004") == true
								|| contentParams.get("bothconfirm").toString()
										.equals("true")) {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.VISIBLE);
						} else {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.GONE);
						}
						detailContentDialog.getCompanyInfo().setOnClickListener(
								new View.OnClickListener() {// 获取公司信息反馈
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 80020;
										message.obj = contentParams.get(
												"grabuserid").toString();
										handler.sendMessage(message);

									}
								});
						detailContentDialog.getMyOrderSendMesagAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderSendTelphoAndView()
								.setVisibility(View.GONE);
						if (contentParams.get("grabusername") == null
								|| contentParams.get("grabusername")
										.toString().equals("")
								|| contentParams.get("orderstatecode")
										.toString().equals("OS001") == true
								|| contentParams.get("orderstatecode")
										.toString().equals("OS002") == true) {
							detailContentDialog.getMyOrderFindMesageAndTextView()
									.setVisibility(View.GONE);
						} else {
							detailContentDialog.getMyOrderFindGoods().setText(
									contentParams.get("grabusername").toString());
						}

						if (contentParams.get("bothconfirm").toString()
								.equals("true")) {
							detailContentDialog.getMyOrderFindGoodsTelpho()
									.setText(
											contentParams.get("grabusertel")
													.toString());
							detailContentDialog.getMyOrderFindGoodsTelphoCall()
									.setVisibility(View.VISIBLE);
							detailContentDialog
									.getMyOrderFindGoodsTelphoCall()
									.setOnClickListener(
											new View.OnClickListener() {
												public void onClick(View arg0) {
													Intent intent = new Intent(
															Intent.ACTION_CALL,
															Uri.parse("tel:"
																	+ contentParams
																			.get("grabusertel")
																			.toString()));
													startActivity(intent);
												}
											});
						} else if (contentParams.get("orderstatecode")
								.toString().equals("OS004") == true) {
							detailContentDialog
									.getMyOrderFindGoodsTelpho()
									.setText(
											contentParams
													.get("grabusertel")
													.toString().substring(
															0,
															4)
													+ "*******");
						} else {
							detailContentDialog.getMyOrderFindeTelphoAndView()
									.setVisibility(View.GONE);
						}

						if (contentParams.get("biddingpricecode").toString()
								.equals("PW001") == false
								&& contentParams.get("driverreceiptorderconfirm")
										.toString().equals("true")
								&& contentParams.get("receiptorderpicid") != null
								&& !contentParams.get("receiptorderpicid")
										.toString().equals("")) { // 显示回单图片

							detailContentDialog.getRebackLinearLayout()
									.setVisibility(View.VISIBLE);
							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams
												.get("receiptorderpicid");
								detailContentDialog.getRebackImageview().setTag(
										url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getRebackImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog.getRebackImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog.getRebackImageview()
											.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getRebackImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome.putString(
															"imageId",
															contentParams
																	.get("receiptorderpicid")
																	.toString());
													imageZome.putString(
															"imageType",
															"REBACKBILL");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});

						}

						// 显示司机

						if (contentParams.get("orderstatecode").toString()
								.equals("OS001") != true
								&& contentParams.get("orderstatecode")
										.toString().equals("OS002") != true
								&& contentParams.get("orderstatecode")
										.toString().equals("OS003") != true
								&& contentParams.get("grabuserCarno") != null
								&& contentParams.get("grabuserDriverListen") != null
								&& contentParams.get("grabuserDriver") != null
								&& !contentParams.get("grabuserCarno").equals("")
								&& !contentParams.get("grabuserDriver").equals("")
								&& !contentParams.get("grabuserDriverListen")
										.equals("")) {
							// Same picture rule as the factory view: only past OS003 and with all
							// three ids present.
							detailContentDialog.getDriverPersonCarLinearLayout()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getDriverLianceLinearLayout()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getDriverDriverLinearLayout()
									.setVisibility(View.VISIBLE);
							// 个人车牌
							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams.get("grabuserCarno");
								detailContentDialog.getDriverpersoncarImageview()
										.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getDriverpersoncarImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog
											.getDriverpersoncarImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog
											.getDriverpersoncarImageview()
											.setImageDrawable(cachedImage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getDriverpersoncarImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	contentParams
																			.get("grabuserCarno")
																			.toString());
													imageZome.putString(
															"imageType",
															"PERSONCARNO");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});

							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams
												.get("grabuserDriverListen");
								detailContentDialog.getDriverLiniseImageview()
										.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getDriverLiniseImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog
											.getDriverLiniseImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog
											.getDriverLiniseImageview()
											.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getDriverLiniseImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	contentParams
																			.get("grabuserDriverListen")
																			.toString());
													imageZome.putString(
															"imageType",
															"DERIVERLISTEN");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});

							try {
								String url = StaticParams.HTTPURL
										+ "app/picActionAPP!outPic.action"
										+ "?id="
										+ contentParams.get("grabuserDriver");
								detailContentDialog.getDriverDriverImageview()
										.setTag(url);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(
												url,
												new AsyncImageLoader.ImageCallback() {
													@Override
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														ImageView imageViewByTag = detailContentDialog
																.getDriverDriverImageview();
														if (imageViewByTag != null) {
															imageViewByTag
																	.setImageDrawable(imageDrawable);
														}
													}
												});

								if (cachedImage == null) {
									detailContentDialog
											.getDriverDriverImageview()
											.setImageResource(
													R.drawable.persontop);
								} else {
									detailContentDialog
											.getDriverDriverImageview()
											.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							detailContentDialog.getDriverDriverImageview()
									.setOnClickListener(
											new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Message grabMessage = Message
															.obtain();
													grabMessage.what = 800190;
													Bundle imageZome = new Bundle();
													imageZome
															.putString(
																	"imageId",
																	contentParams
																			.get("grabuserDriver")
																			.toString());
													imageZome.putString(
															"imageType",
															"DERIVERNO");
													grabMessage
															.setData(imageZome);
													handler.sendMessage(grabMessage);
												}
											});
						}

					} else {
						// Default view for any other identity: the finder rows are hidden and the
						// shipper's company details follow the driver view's rules.
						detailContentDialog.getMyOrderFindMesageAndTextView()
								.setVisibility(View.GONE);
						detailContentDialog.getMyOrderFindeTelphoAndView()
								.setVisibility(View.GONE);
						if (contentParams.get("orderstatecode").toString()
								.equals("OS004") == true
								|| contentParams.get("bothconfirm").toString()
										.equals("true")) {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.VISIBLE);
						} else {
							detailContentDialog.getCompanyInfoLinearLayout()
									.setVisibility(View.GONE);
						}
						detailContentDialog.getCompanyInfo().setOnClickListener(
								new View.OnClickListener() {// 获取公司信息反馈
									public void onClick(View arg0) {
										Message message = Message.obtain();
										message.what = 80020;
										message.obj = contentParams.get(
												"companyUserid").toString();
										handler.sendMessage(message);
									}
								});
						if (contentParams.get("bothconfirm").toString()
								.equals("true")) {
							detailContentDialog.getMyOrderSendMesagAndTextView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendTelphoAndView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendGoods().setText(
									contentParams.get("companyName").toString());
							detailContentDialog.getMyOrderSendGoodsTelpho()
									.setText(
											contentParams.get("companyTelpho")
													.toString());
							detailContentDialog.getMyOrderSendGoodsTelphoCall()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendGoodsTelphoCall()
									.setOnClickListener(
											new View.OnClickListener() {
												public void onClick(View arg0) {
													Intent intent = new Intent(
															Intent.ACTION_CALL,
															Uri.parse("tel:"
																	+ contentParams
																			.get("companyTelpho")
																			.toString()));
													startActivity(intent);
												}
											});

						} else if (contentParams.get("orderstatecode")
								.toString().equals("OS003") == true
								|| contentParams.get("orderstatecode")
										.toString().equals("OS004") == true) {
							detailContentDialog.getMyOrderSendMesagAndTextView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendTelphoAndView()
									.setVisibility(View.VISIBLE);
							detailContentDialog.getMyOrderSendGoods().setText(
									contentParams.get("companyName").toString());
							detailContentDialog
									.getMyOrderSendGoodsTelpho()
									.setText(
											contentParams
													.get("companyTelpho")
													.toString().substring(
															0,
															4)
													+ "*******");
						} else {
							detailContentDialog.getMyOrderSendMesagAndTextView()
									.setVisibility(View.GONE);
							detailContentDialog.getMyOrderSendTelphoAndView()
									.setVisibility(View.GONE);
						}
					}

					// The delete button's label and visibility were set above. The click passes
					// the row id to deleteOrderById whatever the label says.
					Button deleteButton = detailContentDialog.getDeleteButton();
					deleteButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							deleteOrderById(contentParams.get("id").toString());
						}
					});
					Button returnButton = detailContentDialog
							.getReturnMyOrder();
					returnButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							detailContentDialog.dismiss();
						}
					});
					// Shown only if every step above succeeded; any exception jumps to the catch
					// and the dialog stays hidden.
					detailContentDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Outcome of an insurance payment in msg.obj. success dismisses the insurance dialog
			// and refreshes, cancle reports a cancelled payment, and null reports failure. Any
			// other value only dismisses the spinner.
			case 500600:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				try {
					if (msg.obj != null) {
						if (msg.obj.equals("success")) {
							insuranceDialog.dismiss();
							Toast.makeText(MyOderActivity.this, "恭喜您,购买保险成功！",
									0).show();
							if (statusThread != null
									&& !statusThread.trim().equals("")) {
								runb runbRefresh = new runb(statusThread, null,
										200330, handler);
								new Thread(runbRefresh).start();
							}
							insuranceDialog.dismiss();
						} else if (msg.obj.equals("cancle")) {
							Toast.makeText(MyOderActivity.this, "取消支付！", 0)
									.show();
						}
					} else {
						Toast.makeText(MyOderActivity.this, "购买保险失败,请重新购买！", 0)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Validates and uploads a picked receipt path from msg.obj. It refuses a path already
			// uploading, reports 404 without network, and rejects paths shorter than five
			// characters or without a .jpg, .png or .jpeg ending. It then uploads with
			// ImageUploadThread, whose completion arrives at 520326.
			case 520316:

				try {
					imagePath = msg.obj.toString();
					if (isUpload.trim().equals(imagePath)) {
						Toast.makeText(MyOderActivity.this, "图片正在传输", 0).show();
						return;
					}
					// Recorded before the checks below, so the same path stays marked until 520326
					// clears it or the network check below fails.
					isUpload = imagePath;
					if (!UploadUtil.isNetworkAvailable(MyOderActivity.this)) {
						isUpload = "";
						Message messageo = Message.obtain();
						messageo.what = 404;
						handler.sendMessage(messageo);
						return;
					}
					// The minimum of five characters guarantees that both suffix substrings below
					// stay in range.
					if (imagePath == null || imagePath.toString().equals(("")) || imagePath.trim().length() < 5) {
						Toast.makeText(MyOderActivity.this, "请选择上传图片", 0).show();
						return;
					}

					// Compares the last four characters with .jpg or .png and the last five with
					// .jpeg, ignoring case, so /a/b.JPEG passes through its five-character tail
					// .JPEG.
					String strno = imagePath.trim().substring(
							imagePath.trim().length() - 4,
							(imagePath.trim()).length());
					String strfiveno = imagePath.trim().substring(
							imagePath.trim().length() - 5,
							imagePath.trim().length());
					if (!(strno.trim().equalsIgnoreCase(".jpg"))
							&& !(strno.trim().equalsIgnoreCase(".png"))
							&& !(strfiveno.trim().equalsIgnoreCase(".jpeg"))) {
						Toast.makeText(MyOderActivity.this, "不支持的图片格式", 0)
								.show();
						return;
					}
					// The spinner is cancelable, so the user can close it while the upload thread
					// carries on.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(
								MyOderActivity.this, "", "正在上传,请稍后...", true);
						mLoadingDialog.setCancelable(true);
					}

					ImageUploadThread imageUploadThread2 = new ImageUploadThread(
							handler,
							520326,
							imagePath,
							"app/picActionAPP!upload.action?fileFileName=",
							((LoginMessageData) getApplicationContext())
									.getSessionId());
					new Thread(imageUploadThread2).start();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				break;

			// Upload finished. The path guard is cleared. A null reply or ImageUploadThread's "ERROR"
			// only shows the upload error toast; otherwise the returned picture id is stored in
			// personNOpicId, and only the selected order's row keeps the image and id while every
			// other row is cleared, then the adapter is rebuilt.
			case 520326:// 完成
				isUpload = "";
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				if (msg.obj == null || msg.obj.toString().trim().equals("ERROR")) {
					Toast.makeText(MyOderActivity.this, "图片上传错误,请重新上传", 0).show();
					break;
				}
				Toast.makeText(MyOderActivity.this, "图片上传成功",
						Toast.LENGTH_SHORT).show();
				personNOpicId = msg.obj.toString();

				for (Map<String, Object> mapParams : exampleData) {
					if (mapParams.get("id").toString().equals(listViewOrderId)) {
						mapParams.put("goodsBackImage", imagePath);
						mapParams.put("receiptorderpicid", personNOpicId);
					} else {
						mapParams.put("goodsBackImage", "");
						mapParams.put("receiptorderpicid", "");
					}
				}
				example = new MyorderListViewAdapter(exampleData,
						MyOderActivity.this, LoginMessageData, listView);
				listView.setAdapter(example);
				break;
			// Asks the driver to pay the deposit, plus any difference, for a grabbed order. The
			// amount depends on whether the order is a whole load (QDENTIREDBJ) or a part load
			// (QDPARTDBJ). Confirming posts getDrivelQdTn under 20033421, and declining warns that
			// the order returns to grabbing and refreshes.
			case 800112: {// 支付差价
				Bundle grabPayBundle = msg.getData();
				tempStr1 = grabPayBundle.getString("orderId");
				tempStr2 = grabPayBundle.getString("istotalOrScatter");
				tempStr3 = grabPayBundle.getString("differenPice");
				// The temporaries are set before this double-click check, so a rejected second tap
				// still overwrites them with the same bundle's values.
				if (Tools.isFastDoubleClick()) {
					return;
				}
				final PayMessagePriceDialog payMessageDialog = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				if (tempStr2.equals("true")) {
					if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
							&& !tempStr3.trim().equals("0.0")) {
						// Total is difference plus the deposit parameter as doubles: a difference
						// of 200 with a deposit parameter of 500 shows 700.0.
						payMessageDialog.getPayMessageTextViewCenter().setText(
								Html.fromHtml("<font color='#000000'>是否确认支付差价</font>"
										+ "<font color='#f86c14'>"
										+ tempStr3
										+ "</font>"
										+ "<font color='#000000'>元和担保金</font><font color='#f86c14'>"
										+ (String) LoginMessageData.getStaicParams().get(
												"QDENTIREDBJ")
										+ "</font><font color='#000000'>元共计</font><font color='#f86c14'>"
										+ (new Double(tempStr3).doubleValue() + (new Double(
												(String) LoginMessageData.getStaicParams().get(
														"QDENTIREDBJ"))
												.doubleValue()))
										+ "</font><font color='#000000'>元至银联第三方账户</font>"));
						payMessageDialog.getPayMessageIco().setText(
								"注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
					} else {
						payMessageDialog.getPayMessageTextViewCenter()
								.setText(
										Html.fromHtml("<font color='#000000'>是否确认支付担保金</font>"
												+ "<font color='#f86c14'>"
												+ (String) LoginMessageData.getStaicParams().get(
														"QDENTIREDBJ")
												+ "</font>"
												+ "<font color='#000000'>元至银联第三方账户</font>"));
						payMessageDialog.getPayMessageIco()
								.setText("注：担保金将在货到交易完成后退回");
					}
				} else {
					if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
							&& !tempStr3.trim().equals("0.0")) {
						payMessageDialog.getPayMessageTextViewCenter().setText(
								Html.fromHtml("<font color='#000000'>是否确认支付差价</font>"
										+ "<font color='#f86c14'>"
										+ tempStr3
										+ "</font>"
										+ "<font color='#000000'>元和担保金</font><font color='#f86c14'>"
										+ (String) LoginMessageData.getStaicParams().get(
												"QDPARTDBJ")
										+ "</font><font color='#000000'>元共计</font><font color='#f86c14'>"
										+ (new Double(tempStr3).doubleValue() + (new Double(
												(String) LoginMessageData.getStaicParams().get(
														"QDPARTDBJ"))
												.doubleValue())) + "</font>"
										+ "<font color='#000000'>元至银联第三方账户</font>"));
						payMessageDialog.getPayMessageIco().setText(
								"注：担保金将在货到交易完成后退回,差价将在货到交易完成后转入发货方账户");
					} else {
						payMessageDialog.getPayMessageTextViewCenter()
								.setText(
										Html.fromHtml("<font color='#000000'>是否确认支付担保金</font>"
												+ "<font color='#f86c14'>"
												+ (String) LoginMessageData.getStaicParams().get(
														"QDPARTDBJ")
												+ "</font>"
												+ "<font color='#000000'>元至银联第三方账户</font>"));
						payMessageDialog.getPayMessageIco()
								.setText("注：担保金将在货到交易完成后退回");
					}
				}
				payMessageDialog.setOnPositiveListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在支付跳转,请稍后...", true);
						payMessageDialog.dismiss();
						// Hands this handler to the application object before the payment request
						// starts.
						LoginMessageData.setLoadingDialogHandler(handler);
						Map<String, String> params = new HashMap<String, String>();
						// The same no-difference test as the grab branches picks QAC or QD, so the
						// payment code matches how the order was grabbed.
						if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
								&& !tempStr3.trim().equals("0.0")) {
							params.put("payCode", "QAC");
						} else {
							params.put("payCode", "QD");
						}
						params.put("orderId", tempStr1);
						MyPostRunnable runable = new MyPostRunnable(handler,
								MyOderActivity.this,
								"app/GateWayPayActionAPP!getDrivelQdTn.action",
								params, 20033421);
						Thread thread = new Thread(runable);
						thread.start();
					}
				});
				payMessageDialog
						.setOnNegativeListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								payMessageDialog.dismiss();
								Toast.makeText(MyOderActivity.this,
										"您没有支付担保金,订单将在5分钟后重新抢单",
										Toast.LENGTH_SHORT).show();
								if (statusThread != null
										&& !statusThread.trim().equals("")) {
									runb runb = new runb(statusThread, null,
											200330, handler);
									Thread threadFiveDeals = new Thread(runb);
									threadFiveDeals.start();
								}
							}
						});
				payMessageDialog.show();
			}
				break;
			// Payment number for a grab deposit. error closes the spinner with a toast. payalread
			// is passed on unchanged, and any other tn is passed to UnipayQdUtilActivity with the
			// order id from tempStr1. The countdown is then stopped and restarted.
			case 20033421:
				try {
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在连接银联,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
					Bundle bundler = new Bundle();
					JSONObject onject = new JSONObject(msg.obj.toString());
					if (onject.getString("tn").equals("error")) {
						Toast.makeText(MyOderActivity.this, "银联链接错误,请重新操作", 0)
								.show();
						mLoadingDialog.dismiss();
						return;
					} else if (onject.getString("tn").equals("payalread")) {
						bundler.putString("tn", "payalread");
					} else {
						bundler.putString("tn", onject.getString("tn"));
					}
					bundler.putString("orderId", tempStr1);
					Intent intent = new Intent();
					intent.putExtras(bundler);
					LoginMessageData.setLoadingDialogHandler(handler);
					intent.setClass(MyOderActivity.this, UnipayQdUtilActivity.class); // 跳转
					startActivity(intent);
					// Stop then start, so the countdown restarts from the beginning instead of
					// carrying on.
					LoginMessageData.stopCountDownTimer();
					LoginMessageData.startCountDownTimer(); // 重启倒计时
				} catch (Exception e) {
					if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
				}
				break;

			// Replaces the list with a page parsed from the reply by geListMap. It re-registers
			// the refresh and load-more listeners and builds a new adapter. It drops the load-more
			// footer when fewer than five rows came back, so three rows show no footer. It clears
			// refreshFlag so paging can run again.
			case 200330:// 刷新订单列表
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				try {
					// A parse failure leaves exampleData null until the next good reply, because
					// the catch does not restore it.
					exampleData = null;
					exampleData = geListMap(msg.obj.toString());
					listView.setOnRefreshListener(MyOderActivity.this, handler,
							LoginMessageData);
					listView.setOnLoadMoreListener(MyOderActivity.this);
					example = new MyorderListViewAdapter(exampleData,
							MyOderActivity.this, LoginMessageData, listView);
					listView.setAdapter(example);
					if (exampleData.size() < 5) {
						listView.removeFootView();
					}
					example.notifyDataSetChanged();
					refreshFlag = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Opens the insurance form for one order. A short spinner covers building the dialog.
			// On submit the fields are validated, saved into isureMaparams and the two globle
			// fields, and a payment number is requested from getCompanyBxTn, whose reply continues
			// at 955152.
			case 955511:// 购买保险
				if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
					mLoadingDialog = ProgressDialog.show(MyOderActivity.this, "",
							"正在处理,请稍后...", true);
				}
				try {
					Bundle isuraData = msg.getData();
					final Map<String, String> paramIsure = new HashMap<String, String>();
					final String orderIdIsure = isuraData.getString("orderId");
					if (insuranceDialog == null) {
						insuranceDialog = new InsuranceDialog(MyOderActivity.this,
								R.style.Transparent);
					}
					flg = 0;
					insuranceDialog.getBeIsurePerson().setText("");
					insuranceDialog.getIsurePrice().setText("");
					insuranceDialog.getIsureMoney().setText("");

					Window dialogWindow = insuranceDialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					getWindowManager();
					insuranceDialog
							.setOnPositiveListener(new View.OnClickListener() {

								public void onClick(View arg0) {
									String bePerson = insuranceDialog
											.getBeIsurePerson().getText()
											.toString();
									String isurePrice = insuranceDialog
											.getIsurePrice().getText().toString();
									String isureMoney = insuranceDialog
											.getIsureMoney().getText().toString();
									String isureTypeValue = insuranceDialog
											.getSpanerIsureTypeValue();
									String packageValue = insuranceDialog
											.getSpannerPackageValue();

									// Checks run in a fixed order: insurance type, package type,
									// insured person, insured amount, premium. The first failure
									// returns, and the later failures also dismiss any spinner.
									if (isureTypeValue
											.equals("请选择..")) {
										Toast.makeText(MyOderActivity.this,
												"请选择保险种类!", Toast.LENGTH_SHORT)
												.show();
										return;
									}
									if (packageValue.equals("请选择..")) {
										Toast.makeText(MyOderActivity.this,
												"请选择包装类型!", Toast.LENGTH_SHORT)
												.show();
										return;
									}
									if (bePerson == null || bePerson.equals("")) {
										Toast.makeText(MyOderActivity.this,
												"被保人不能为空！", Toast.LENGTH_SHORT)
												.show();
										if (mLoadingDialog != null
												&& mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										return;
									}
									if (isurePrice == null
											|| isurePrice.equals("")) {
										Toast.makeText(MyOderActivity.this,
												"保额不能为空！", Toast.LENGTH_SHORT)
												.show();
										if (mLoadingDialog != null
												&& mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										return;
									}
									if (isureMoney == null
											|| isureMoney.equals("")) {
										Toast.makeText(MyOderActivity.this,
												"保费不能为空！", Toast.LENGTH_SHORT)
												.show();
										if (mLoadingDialog != null
												&& mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										return;
									}
									// The insured amount must pass IsIntNumber. A failure returns
									// without a toast.
									if (!SubmitParamsCheck
											.IsIntNumber(isurePrice) == true) {
										if (mLoadingDialog != null
												&& mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										return;
									}
									// The premium is cut at its first point before the integer
									// check: 12.80 becomes 12. A leading point such as .5 has
									// index 0, is kept as it is, and then fails the check.
									int i = isureMoney.indexOf(".");
									if (i > 0) {
										isureMoney = isureMoney.substring(0, i);
									}
									if (!SubmitParamsCheck
											.IsIntNumber(isureMoney) == true) {
										Toast.makeText(MyOderActivity.this,
												"保费必须是非零正整数", Toast.LENGTH_SHORT)
												.show();
										if (mLoadingDialog != null
												&& mLoadingDialog.isShowing()) {
											mLoadingDialog.dismiss();
										}
										return;
									}
									isureMaparams.put("bePerson", bePerson);
									isureMaparams.put("isurePrice", isurePrice);
									isureMaparams.put("isureMoney", isureMoney);
									isureMaparams.put("isureTypeValue",
											isureTypeValue);
									isureMaparams.put("packageValue", packageValue);
									isureMaparams.put("orderIdIsure", orderIdIsure);
									// The rate follows the chosen type: 0.00025 for 基本险 and
									// 0.00035 for 综合险. It is stored in isureMaparams for the
									// purchase request built in 955152.
									if (isureTypeValue.trim().equals("基本险")) {
										paramIsure.put("inSheet.rate", "0.00025");
										isureMaparams.put("inSheet.rate", "0.00025");
									}
									if (isureTypeValue.trim().equals("综合险")) {
										paramIsure.put("inSheet.rate", "0.00035");
										isureMaparams.put("inSheet.rate", "0.00035");
									}
									paramIsure.put("orderId", orderIdIsure);
									paramIsure.put("payCode", "BX");
									globleisureMoney = isureMoney;
									globleorderIdIsure = orderIdIsure;
									// This request carries the order id, payCode BX and the cut
									// premium. Its reply decides whether the purchase record is
									// saved or only its state changed.
									Map<String, String> map = new HashMap<String, String>();
									map.put("orderId", orderIdIsure);
									map.put("payCode", "BX");
									map.put("money", isureMaparams.get("isureMoney"));
									runb insuranceTnRunb = new runb(
											"app/GateWayPayActionAPP!getCompanyBxTn.action",
											map, 955152, handler);
									Thread checkPayForBxThread = new Thread(insuranceTnRunb);
									checkPayForBxThread.start();
									if (mLoadingDialog == null
											|| !mLoadingDialog.isShowing()) {
										mLoadingDialog = ProgressDialog.show(
												MyOderActivity.this, "",
												"正在提交,请稍后...", true);
									}
								}
							});
					insuranceDialog
							.setOnNegativeListener(new View.OnClickListener() {

								public void onClick(View arg0) {
									insuranceDialog.dismiss();
								}
							});
					// Attributes are applied after the listeners are set, and the spinner from the
					// top of this branch is dismissed once the dialog is on screen.
					dialogWindow.setAttributes(lp);
					insuranceDialog.show();
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Result of saving the insurance record. SUCCESS requests the payment number again
			// under 95516 using the saved order id and premium. XZFAILED means the region is not
			// supported and closes the dialog, and anything else reports a save failure. Parse
			// errors are swallowed without a message.
			case 95515:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				try {
					JSONObject josonb = new JSONObject(msg.obj.toString());
					if (josonb.getString("message").trim()
							.equals("SUCCESS")) {
						Map<String, String> updateParams = new HashMap<String, String>();
						updateParams.put("orderId", globleorderIdIsure);
						updateParams.put("payCode", "BX");
						updateParams.put("money", globleisureMoney);
						runb insuranceTnRequest = new runb(
								"app/GateWayPayActionAPP!getCompanyBxTn.action",
								updateParams, 95516, handler);
						new Thread(insuranceTnRequest).start();
						if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
							mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
									"", "正在提交,请稍后...", true);
						}
					} else if (josonb.getString("message").trim()
							.equals("XZFAILED")) {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						Toast.makeText(MyOderActivity.this, "目前保险系统暂不支持西藏地区！",
								0).show();
						insuranceDialog.dismiss();
					} else {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						Toast.makeText(MyOderActivity.this, "数据保存失败,请重新提交！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				break;

			// Payment number for insurance. error and already only toast (already also closes the
			// dialog). Any other value opens UnipayBxActivity with the tn and the saved order id,
			// after handing this handler to the application object.
			case 95516:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				try {
					JSONObject job = new JSONObject(msg.obj.toString());
					if (job.getString("tn").equals("error")) {
						Toast.makeText(MyOderActivity.this, "银联链接错误,请重试！",
								Toast.LENGTH_SHORT).show();
					} else if (job.getString("tn").equals("already")) {
						Toast.makeText(MyOderActivity.this, "该订单已经购买保险",
								Toast.LENGTH_SHORT).show();
						insuranceDialog.dismiss();
					} else {
						Intent intentBX = new Intent();
						intentBX.putExtra("tn", job.getString("tn"));
						intentBX.putExtra("id", isureMaparams.get("orderIdIsure"));
						LoginMessageData.setLoadingDialogHandler(handler);
						if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
							mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
									"", "正在链接银联,请稍后...", true);
						}
						intentBX.setClass(MyOderActivity.this,
								UnipayBxActivity.class); // 跳转
						startActivity(intentBX);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Forwards a row's return-details request to MyRebackCarActivity with request code 4,
			// copying orderId, exeMethod and the note HTML from the bundle.
			case 90010: {// 回单接口
				Bundle rebackListViewDapter = msg.getData();
				Intent deleOrderReback = new Intent();
				deleOrderReback.setClass(MyOderActivity.this,
						MyRebackCarActivity.class);
				Bundle deleOrderRebackBundle = new Bundle();
				deleOrderRebackBundle.putString("orderId",
						rebackListViewDapter.getString("orderId"));
				deleOrderRebackBundle.putString("exeMethod",
						rebackListViewDapter.getString("exeMethod"));
				deleOrderRebackBundle.putString("rebackDialogIoc",
						rebackListViewDapter.getString("rebackDialogIoc"));
				deleOrderReback.putExtras(deleOrderRebackBundle);
				startActivityForResult(deleOrderReback, 4);
			}
				break;

			// Same as 90010, and also passes repeatId.
			case 90011: {
				// 重新回单接口
				Bundle reperRebackDapter = msg.getData();
				Intent reperRebackDapterIntent = new Intent();
				reperRebackDapterIntent.setClass(MyOderActivity.this,
						MyRebackCarActivity.class);
				Bundle repeartRebackBundle = new Bundle();
				repeartRebackBundle.putString("orderId",
						reperRebackDapter.getString("orderId"));
				repeartRebackBundle.putString("exeMethod",
						reperRebackDapter.getString("exeMethod"));
				repeartRebackBundle.putString("rebackDialogIoc",
						reperRebackDapter.getString("rebackDialogIoc"));
				repeartRebackBundle.putString("repeatId",
						reperRebackDapter.getString("repeatId"));
				reperRebackDapterIntent.putExtras(repeartRebackBundle);
				startActivityForResult(reperRebackDapterIntent, 4);
			}
				break;
			// Refresh with no reply parsing: re-post the current list and close the spinner.
			case 622356:

				if (statusThread != null && !statusThread.trim().equals("")) {
					runb runbRefresh = new runb(statusThread, null, 200330,
							handler);
					new Thread(runbRefresh).start();
				}
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				break;
			// Requests the previous page. For the listed paths the page number goes into
			// searchParams when the current page is above 1. Other lists use a fresh map when
			// there is more than one page. The reply is appended by 60056.
			case 60057:// 加载上一页
				try {

					// The three listed paths keep their search terms in searchParams. The paging
					// branch 60058 uses a different set of search paths.
					if (statusThread
							.equals("app/DriverOrderActionAPP!bothNoConfirmOrders.action") == true
							|| statusThread
									.equals("app/FactoryOrderActionAPP!myOrdersByOderNumber.action") == true
							|| statusThread
									.equals("app/LogisticsOrderActionAPP!myOrdersByOderNumber.action") == true) {
						if (LoginMessageData.getCurrentPage() > 1) {
							searchParams
									.put("page", new StringBuilder().append(
											LoginMessageData.getCurrentPage() - 1)
											.toString());
							runb pageNextRunb = new runb(statusThread,
									searchParams, 60056, handler);
							new Thread(pageNextRunb).start();
						}
					} else {
						if (LoginMessageData.getCountPages() > 1) {
							Map<String, String> params = new HashMap<String, String>();
							// Current page minus one: from page 3 this asks for page 2.
							params.put(
									"page",
									new StringBuilder().append(
											LoginMessageData.getCurrentPage() - 1)
											.toString());
							runb pageNextRunb = new runb(statusThread, params,
									60056, handler);
							new Thread(pageNextRunb).start();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Appends a parsed page to exampleData, notifies the adapter, and clears both paging
			// flags. It has no catch, so a reply that fails to parse throws out of handleMessage.
			case 60056:
				exampleData.addAll(geListMap(msg.obj.toString()));
				example.notifyDataSetChanged();
				refreshFlag = 0;
				subNextFla = "true";
				break;

			// Result of a rating. SUCCESS reports success. Anything else, including a reply that
			// is not JSON, reports failure. Both outcomes refresh the list.
			case 200337: // 评价提交结果
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").trim()
							.equals("SUCCESS")) {
						Toast.makeText(MyOderActivity.this, "评价成功!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					} else {
						Toast.makeText(MyOderActivity.this, "评价失败!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyOderActivity.this, "评价失败!", Toast.LENGTH_SHORT)
							.show();
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runb = new runb(statusThread, null, 200330,
								handler);
						new Thread(runb).start();
					}
				}
				break;

			// Shared result of the arrival and receipt confirmations. It uses the same pattern:
			// success toast or failure toast, then always a refresh.
			case 200336: // 司机到货、货主到货、双方回单确认结果
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").trim()
							.equals("SUCCESS")) {
						Toast.makeText(MyOderActivity.this, "确认成功!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					} else {
						Toast.makeText(MyOderActivity.this, "确认失败!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyOderActivity.this, "确认失败!", Toast.LENGTH_SHORT)
							.show();
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runb = new runb(statusThread, null, 200330,
								handler);
						new Thread(runb).start();
					}
				}
				break;

			// Result of a grab. Success re-posts the list path under 2003351 instead of 200330,
			// while failure and parse errors refresh normally.
			case 200335: // 货车抢单结果
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").trim()
							.equals("SUCCESS")) {
						Toast.makeText(MyOderActivity.this, "抢单成功!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 2003351,
									handler);
							new Thread(runb).start();
						}
					} else {
						Toast.makeText(MyOderActivity.this, "抢单失败!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyOderActivity.this, "抢单失败!", Toast.LENGTH_SHORT)
							.show();
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runb = new runb(statusThread, null, 200330,
								handler);
						new Thread(runb).start();
					}
				}
				break;

			// Result of placing a bid (biddingPrice1 or biddingPrice2). SUCCESS checks with
			// confirmPaySuccess, using payCode CJ and the order id in tempStr1, whether the bid
			// deposit is still owed, and 2003341 handles the answer. Failure closes the spinner,
			// reports it and refreshes.
			case 200334:// 出价提交
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (jsonObject.getString("message").trim()
							.equals("SUCCESS")) {
						Map<String, String> checkPayForCj = new HashMap<String, String>();
						checkPayForCj.put("orderId", tempStr1);
						checkPayForCj.put("payCode", "CJ");
						runb runb = new runb(
								"app/GateWayPayActionAPP!confirmPaySuccess.action",
								checkPayForCj, 2003341, handler);
						new Thread(runb).start();
					} else {
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						Toast.makeText(MyOderActivity.this, "出价失败!",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
					Toast.makeText(MyOderActivity.this, "出价失败!",
							Toast.LENGTH_SHORT).show();
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runb = new runb(statusThread, null, 200330,
								handler);
						new Thread(runb).start();
					}
				}
				break;
			case 2003351: // 抢单完成
				if (tempStr3 != null) {
					Message payAction = Message.obtain();
					Bundle sendPrice = new Bundle();
					sendPrice.putString("orderId", tempStr1);
					sendPrice.putString("differenPice", tempStr3);
					sendPrice.putString("istotalOrScatter", tempStr4);
					payAction.setData(sendPrice);
					payAction.what = 800112;
					handler.sendMessage(payAction);
				}
				break;
			// Answer to the bid deposit check. The lowercase message success means nothing is
			// owed: report the bid and refresh. Any other message asks the shipper to pay the
			// whole-load or part-load bid deposit and, when confirmed, requests a payment number
			// from getCompanyCjTn under 2003342.
			case 2003341: // 出价成功跳转到支付
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				try {
					final JSONObject checkPayCjReturn = new JSONObject(
							msg.obj.toString());
					// This compares against lowercase success, while the bid reply in 200334 uses
					// uppercase SUCCESS.
					if (checkPayCjReturn.getString("message").trim()
							.equals("success")) {
						Toast.makeText(MyOderActivity.this, "出价成功",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runb = new runb(statusThread, null, 200330,
									handler);
							new Thread(runb).start();
						}
					} else {
						final PayMessagePriceDialog payPriceMessageDialog = new PayMessagePriceDialog(
								MyOderActivity.this, R.style.Transparent);
						LoginMessageData loginMessage = (LoginMessageData) getApplicationContext();
						Window dialogWindow = payPriceMessageDialog.getWindow();
						lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						WindowManager wm = getWindowManager();
						int width = wm.getDefaultDisplay().getWidth();
						// The dialog is centred and made eight pixels narrower than the screen.
						lp.width = (int) width - 8;// 设置宽度
						dialogWindow.setAttributes(lp);
						String totalOrscatterPrice = null;
						// tempStr2 holds the isentiregoods flag saved when the bid was placed.
						// true selects CJENTIREDBJ, and any other value selects CJPARTDBJ.
						if (tempStr2.equals("true")) {// 整车支付
							totalOrscatterPrice = (String) loginMessage
									.getStaicParams().get("CJENTIREDBJ");
						} else {
							totalOrscatterPrice = (String) loginMessage
									.getStaicParams().get("CJPARTDBJ");
						}
						final TextView payMessageTextViewCenter = payPriceMessageDialog
								.getPayMessageTextViewCenter();
						payMessageTextViewCenter
								.setText(Html
										.fromHtml("<font color='#000000'>是否确认支付</font>"
												+ "<font color='#f86c14'>"
												+ totalOrscatterPrice
												+ "</font>"
												+ "<font color='#000000'>元担保金至银联三方账户?</font>"));

						// isDifferentMoney was set by the difference-bid dialog's last submit, so
						// the extra note about the finder's difference appears only for bids sent
						// with a difference.
						if (isDifferentMoney) {
							payPriceMessageDialog.getPayMessageIco().setText(
									"注：担保金将在货到交易完成后退回,"
											+ "同时找货方支付的差价将转入您的账户");
						} else {
							payPriceMessageDialog.getPayMessageIco().setText(
									"注：担保金将在货到交易完成后退回");
						}
						payPriceMessageDialog
								.setOnPositiveListener(new View.OnClickListener() {

									public void onClick(View arg0) {
										payPriceMessageDialog.dismiss();
										mLoadingDialog = ProgressDialog.show(
												MyOderActivity.this, "",
												"正在连接银联,请稍后...", true);
										mLoadingDialog
												.setCanceledOnTouchOutside(false);
										Map<String, String> params = new HashMap<String, String>();
										params.put("payCode", "CJ");
										params.put("orderId", tempStr1);
										MyPostRunnable runable = new MyPostRunnable(
												handler,
												MyOderActivity.this,
												"app/GateWayPayActionAPP!getCompanyCjTn.action",
												params, 2003342);
										Thread thread = new Thread(runable);
										thread.start();
									}
								});
						payPriceMessageDialog
								.setOnNegativeListener(new View.OnClickListener() {

									public void onClick(View arg0) {
										payPriceMessageDialog.dismiss();
									}
								});
						payPriceMessageDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MyOderActivity.this, "出价错误，请检查",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Payment number for the bid deposit. AnalyticalJSON, in ARRAY mode, pulls tn from the
			// reply into a map. A null, empty or error tn stops with a toast. Otherwise a spinner
			// is shown and UnipayCJUtilActivity opens with the tn and the order id from tempStr1.
			// Exceptions are swallowed.
			case 2003342: // 提交出价支付
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				try {
					final Bundle bundler = new Bundle();
					// The key list tells AnalyticalJSON which field to extract.
					final List<String> glarbflag = new ArrayList<String>();
					glarbflag.add("tn");
					AnalyticalJSON analyticalJSONtn = new AnalyticalJSON("ARRAY",
							msg.obj.toString(), glarbflag);
					Map<String, String> reMap = (Map<String, String>) analyticalJSONtn
							.getCollection();
					bundler.putString("tn", reMap.get("tn"));
					bundler.putString("orderId", tempStr1);
					if (reMap.get("tn") == null
							|| reMap.get("tn").toString().equals("")
							|| reMap.get("tn").toString()
									.equals("error")) {
						Toast.makeText(MyOderActivity.this,
								"银联链接错误,请重新操作", Toast.LENGTH_SHORT).show();
						return;
					} else {
						LoginMessageData.setLoadingDialogHandler(handler);
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在连接银联,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
						Intent intent = new Intent();
						intent.putExtras(bundler);
						intent.setClass(MyOderActivity.this,
								UnipayCJUtilActivity.class); // 跳转
						startActivity(intent);
					}
				} catch (Exception e) {

				}
				break;

			// Result of changeInState for an already paid insurance. Lowercase success reports the
			// purchase, refreshes and closes the insurance dialog; any other message reports
			// failure.
			case 955150:
				try {
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					JSONObject josonbc = new JSONObject(msg.obj.toString());
					if (josonbc.getString("message").trim()
							.equals("success")) {
						Toast.makeText(MyOderActivity.this, "购买成功！",
								Toast.LENGTH_SHORT).show();
						if (statusThread != null
								&& !statusThread.trim().equals("")) {
							runb runbRefresh = new runb(statusThread, null,
									200330, handler);
							new Thread(runbRefresh).start();
						}
						insuranceDialog.dismiss();
					} else {
						Toast.makeText(MyOderActivity.this, "购买失败，请重新购买!",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Opens the shipment time editor for the order id in msg.obj. The editor shows only
			// the date field, and the date can only be set through the picker. Confirming rejects
			// dates before today and posts updateShipmentTime, whose reply arrives at 789561.
			case 789565:
				// 更改装货时间
				try {
					final String orderid = msg.obj.toString();

					// Both paths build a new dialog, so each opening starts with clean fields and
					// fresh listeners.
					if (drivalReportPriceDialog != null) {
						drivalReportPriceDialog = null;
						drivalReportPriceDialog = new DrivalReportPriceDialog(
								MyOderActivity.this, R.style.Transparent);
					} else {
						drivalReportPriceDialog = new DrivalReportPriceDialog(
								MyOderActivity.this, R.style.Transparent);
					}
					drivalReportPriceDialog.getReportTile().setText("更改时间");
					drivalReportPriceDialog.getReportTable().setText("时间");

					drivalReportPriceDialog.getIndexwei().setVisibility(
							View.GONE);
					final EditText timeUpdateEditText = drivalReportPriceDialog
							.getReportPriceEidtTextTime();// 时间
					// Not focusable, so the keyboard never opens and the date can only be entered
					// through the picker.
					timeUpdateEditText.setFocusable(false);
					drivalReportPriceDialog.getReportPriceEidtText()
							.setVisibility(View.GONE);
					drivalReportPriceDialog.getReportPriceEidtTextTime()
							.setVisibility(View.VISIBLE);
					drivalReportPriceDialog.getReportPriceEidtTextTime()
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View arg0) {
									if (!Tools.isFastDoubleClick()) {
										// The picker is built once with the day's date in
										// yyyy年MM月dd日 form and reused. The double-click check
										// stops two pickers opening from rapid taps.
										if (dateTimePicKDialog == null) {
											Date date = new Date();
											SimpleDateFormat f4 = new SimpleDateFormat(
													"yyyy年MM月dd日");
											dateTimePicKDialog = new DateTimePickDialogUtil(
													MyOderActivity.this,
													f4.format(date));
										}
										dateTimePicKDialog
												.dateTimePicKDialog(timeUpdateEditText);
									}
								}
							});
					drivalReportPriceDialog
							.setOnPositiveListener(new View.OnClickListener() {
								public void onClick(View v) {
									// An empty field shows the empty-time toast and sends nothing.
									if (timeUpdateEditText.getText() != null
											&& !timeUpdateEditText.getText()
													.toString().equals("")) {
										try {
											SimpleDateFormat sdf = new SimpleDateFormat(
													"yyyy-MM-dd");
											Date date = sdf
													.parse(timeUpdateEditText
															.getText().toString());
											Date newDate = new Date();
											// Formatting now as yyyy-MM-dd and parsing it back
											// drops the time of day, so a chosen date equal to
											// today passes and only earlier dates are rejected.
											Date formatNewDate = sdf.parse(sdf
													.format(newDate));
											if (date.before(formatNewDate)) {
												Toast.makeText(MyOderActivity.this,
														"装货时间不能早于今天！",
														Toast.LENGTH_SHORT).show();
												return;
											}

										} catch (ParseException e) {
											e.printStackTrace();
										}

										// When the field text does not parse as yyyy-MM-dd, the
										// ParseException is only logged and the request is still
										// sent with that text.
										Map<String, String> updateTimeParams = new HashMap<String, String>();
										updateTimeParams.put("shipmenttime",
												timeUpdateEditText.getText()
														.toString());
										updateTimeParams.put("orderId", orderid);
										// 防止统一进行刷新
										refreshFlag = 1;
										MyPostRunnable updateOrderTime = new MyPostRunnable(
												handler,
												MyOderActivity.this,
												"app/MyOrderActionAPP!updateShipmentTime.action",
												updateTimeParams, 789561);
										Thread updateTimeThreadsc = new Thread(
												updateOrderTime);
										updateTimeThreadsc.start();
										// The spinner is created only while mLoadingDialog has
										// never been set; otherwise the request runs without a new
										// one.
										if (mLoadingDialog == null) {
											mLoadingDialog = ProgressDialog.show(
													MyOderActivity.this, "",
													"正在提交,请稍后...", true);
											mLoadingDialog
													.setCanceledOnTouchOutside(false);
										}
									} else {
										Toast.makeText(MyOderActivity.this,
												"时间不能为空!", 0).show();
									}
								}
							});
					drivalReportPriceDialog
							.setOnNegativeListener(new View.OnClickListener() {
								public void onClick(View v) {
									drivalReportPriceDialog.dismiss();
								}
							});
					drivalReportPriceDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Reply to the time change. Both dialogs close, lowercase success reports success and
			// anything else an error, and the list refreshes in both cases.
			case 789561:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				if (drivalReportPriceDialog != null) {
					drivalReportPriceDialog.dismiss();
				}
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					if (jsonobject.get("message").toString()
							.equals("success")) {
						Toast.makeText(MyOderActivity.this, "修改成功!",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyOderActivity.this, "修改错误!",
								Toast.LENGTH_SHORT).show();
					}
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runbUpdateTime = new runb(statusThread, null,
								200330, handler);
						new Thread(runbUpdateTime).start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Reply to the first insurance payment number request. already or payalready means the
			// order was paid before, so only its state is changed (changeInState, then 955150).
			// Any other tn saves the insurance record with the form values from isureMaparams
			// through buyInsurance, then 95515.
			case 955152:
				try {
					Map<String, String> paramsx = new HashMap<String, String>();
					JSONObject joson = new JSONObject(msg.obj.toString());
					if (joson.getString("tn").trim().equals("already")
							|| joson.getString("tn").trim()
									.equals("payalready")) {
						paramsx.put("orderId", isureMaparams.get("orderIdIsure"));
						runb changeStateRunb = new runb(
								"app/MyOrderActionAPP!changeInState.action",
								paramsx, 955150, handler);
						new Thread(changeStateRunb).start();
						if (mLoadingDialog == null) {
							mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
									"", "正在提交,请稍后...", true);
						}
					} else {
						// Form fields are mapped to inSheet names: package, insured person,
						// insured amount, premium, type and the rate chosen at submit.
						paramsx.put("inSheet.rate", isureMaparams.get("inSheet.rate"));
						paramsx.put("inSheet.packname",
								isureMaparams.get("packageValue"));
						paramsx.put("inSheet.insuranceusername",
								isureMaparams.get("bePerson"));
						paramsx.put("inSheet.insurancemoney",
								isureMaparams.get("isurePrice"));
						paramsx.put("inSheet.premium",
								isureMaparams.get("isureMoney"));
						paramsx.put("orderId", isureMaparams.get("orderIdIsure"));
						paramsx.put("inSheet.insurancetype",
								isureMaparams.get("isureTypeValue"));
						runb runb = new runb(
								"app/MyOrderActionAPP!buyInsurance.action",
								paramsx, 95515, handler);
						new Thread(runb).start();
						if (mLoadingDialog == null) {
							mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
									"", "正在提交,请稍后...", true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Countdown finished: hide the timer strip and refresh so the order's new state shows.
			case 30215:
				findViewById(R.id.toTimerLinearLayout).setVisibility(
						View.GONE);
				if (statusThread != null && !statusThread.trim().equals("")) {
					runb reloadRunb = new runb(statusThread, null, 200330,
							handler);
					new Thread(reloadRunb).start();
				}
				break;
			// Countdown tick: show the strip and write the remaining value from msg.obj. The label
			// is looked up again on every tick.
			case 30216:
				findViewById(R.id.toTimerLinearLayout).setVisibility(
						View.VISIBLE);
				globleTimerTextView = (TextView) findViewById(R.id.totimerTextView2);
				if (globleTimerTextView != null) {
					globleTimerTextView.setText(msg.obj.toString() + "s");
				}
				break;
			// Payment number for the confirm-deal payment (payCode CR). error closes the spinner
			// and stops. payalread is passed on unchanged. Any other tn opens UnipayCRUtilActivity
			// with the order id from tempStr1.
			case 2003361:
				try {
					Bundle bundler = new Bundle();
					JSONObject onject = new JSONObject(msg.obj.toString());
					if (onject.getString("tn").equals("error")) {
						Toast.makeText(MyOderActivity.this, "银联链接错误,请重新操作",
								Toast.LENGTH_SHORT).show();
						if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
							mLoadingDialog.dismiss();
						}
						return;
					}
					if (onject.getString("tn").equals("payalread")) {
						bundler.putString("tn", "payalread");
					} else {
						bundler.putString("tn", onject.get("tn").toString());
					}
					bundler.putString("orderId", tempStr1);
					Intent intent = new Intent();
					intent.putExtras(bundler);
					intent.setClass(MyOderActivity.this,
							UnipayCRUtilActivity.class); // 跳转
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
					if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
				}
				break;
			// Generic load error: close the spinner and show the load error toast.
			case 456230:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(MyOderActivity.this, "加载错误",
						Toast.LENGTH_SHORT).show();
				break;

			// Result of the shipper's arrival confirmation. The list is refreshed before the reply
			// is read. SUCCESS and commitPayException both report success. STATECHANGE asks for a
			// refresh, NOBANKCARDINFO reports a failed driver refund, and anything else a failure.
			case 2003625:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				if (statusThread != null && !statusThread.trim().equals("")) {
					runb runbRefresh = new runb(statusThread, null, 200330,
							handler);
					new Thread(runbRefresh).start();
				}
				try {
					JSONObject returnObject = new JSONObject(msg.obj.toString());
					if (returnObject.getString("message").equals("SUCCESS")) {
						Toast.makeText(MyOderActivity.this, "到货确认成功！", 0).show();
					} else if (returnObject.getString("message").equals(
							"commitPayException")) {
						Toast.makeText(MyOderActivity.this, "到货确认成功！", 0).show();
					} else if (returnObject.getString("message").equals(
							"STATECHANGE")) {
						Toast.makeText(MyOderActivity.this, "订单状态已改变,请刷新列表！",
								Toast.LENGTH_SHORT).show();
					} else if (returnObject.getString("message").equals(
							"NOBANKCARDINFO")) {
						Toast.makeText(MyOderActivity.this, "司机退款失败",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyOderActivity.this, "到货确认失败,请重新操作",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Shows the cached picture downImage/<imageType>/<bigIMGEid><bigImgeD> in a zoom
			// dialog sized to the full width and the height minus 50 pixels. A long press offers
			// to copy it into the matching DOWN folder.
			case 45623: {// 显示大图
				if(mLoadingDialog!=null){
					mLoadingDialog.dismiss();
				}
				final ZoomImageViewDialog zoomImageviewdialog=new ZoomImageViewDialog(MyOderActivity.this, R.style.Transparent);
				final ImageView zoomImage=zoomImageviewdialog.getZoomImageView();
				Window dialogWindowMaxImageView = zoomImageviewdialog.getWindow();
				lp = dialogWindowMaxImageView.getAttributes();
				dialogWindowMaxImageView.setGravity(Gravity.TOP|Gravity.LEFT); //显示位置
				WindowManager wmMaxImageView = getWindowManager(); //获取窗口管理器
				int widthMaxImageView = wmMaxImageView.getDefaultDisplay().getWidth(); //获取屏幕的宽
				int heightMaxImageView = wmMaxImageView.getDefaultDisplay().getHeight(); //获取屏幕的高
				lp.width = (int)widthMaxImageView; //设置窗口宽度
				lp.height = (int)heightMaxImageView-50; //设置窗口高度
				dialogWindowMaxImageView.setAttributes(lp);

				// The placeholder stays if ShowImage cannot load the file.
				zoomImage.setImageResource(R.drawable.persontop);
				// The picture is decoded to the dialog size just set in lp.
				ShowImage.show(zoomImage,Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+bigIMGEid+bigImgeD , lp.width, lp.height);
				zoomImageviewdialog.show();
				zoomImage.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if(pw!=null){
							pw.dismiss();
						}

					}
				});
				// The save and cancel popup is 200 by 250 pixels and dims the activity window to
				// half alpha. Both buttons restore full alpha.
				zoomImage.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View arg0) {
						View vPopupWindow = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.imagepopubwindow, null, false);
						pw = new PopupWindow(vPopupWindow, 200, 250, true);
						// This local lp shadows the field and holds the activity window's own
						// parameters, not the zoom dialog's.
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.5f;
						getWindow().setAttributes(lp);

						pwSave = (TextView) vPopupWindow.findViewById(R.id.imageLongCheckSave);
						pwCancle = (TextView) vPopupWindow.findViewById(R.id.imageLongCheckCancle);
						pwCancle.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
									WindowManager.LayoutParams lp = getWindow().getAttributes();
									lp.alpha = 1f;
									getWindow().setAttributes(lp);
									pw.dismiss();
							}
						});

						// The copy runs on its own thread with the handler. The 52362 and 52361
						// branches below report the DOWN path or a failed save.
						pwSave.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								try {
										// Same source and target layout: downImage/<type>/<name>
										// is copied to DOWN/<type>/<name>.
										new Thread(new Runnable(){
											public void run() {
												ImageCopyUtil.copyfile(new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+bigIMGEid+bigImgeD),
														new File(Environment.getExternalStorageDirectory()+"/weihuobao/DOWN/"+imageType+"/"+bigIMGEid+bigImgeD),true,handler);
											}
											}).start();
										WindowManager.LayoutParams lp = getWindow().getAttributes();
										lp.alpha = 1f;
										getWindow().setAttributes(lp);
										pw.dismiss();
										mLoadingDialog = ProgressDialog.show(MyOderActivity.this, "", "正在下载,请稍后...", true);
										mLoadingDialog.setCancelable(true);
										mLoadingDialog.setCanceledOnTouchOutside(false);
									} catch (Exception e) {
										e.printStackTrace();
									}
							}
						});
						pw.setFocusable(true);
						pw.setOutsideTouchable(true);
						pw.showAtLocation(zoomImage,Gravity.CENTER, 0, 0);
						return false;
					}
				});
				if(mLoadingDialog!=null){
					mLoadingDialog.dismiss();
				}
			}
				break;
			// Download failure: close the spinner and ask for a retry.
			case 56890:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(MyOderActivity.this, "下载失败,请重新下载", 0)
						.show();
				break;
			// Save finished. The toast repeats the DOWN path built from imageType, bigIMGEid and
			// bigImgeD.
			case 52362:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(
						MyOderActivity.this,
						("文件保存至")
								+ Environment.getExternalStorageDirectory()+ ("/weihuobao/DOWN/")+imageType+"/"+ bigIMGEid+bigImgeD , 0).show();
				break;
			// Save failure: close the spinner and show the failure toast.
			case 52361:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Toast.makeText(MyOderActivity.this, ("保存失败"), 0)
						.show();
				break;
			// Opens an enlarged picture by id and type. The cache folders are created first, one
			// level at a time. A cached file with a .jpg, .png or .jpeg ending, checked in that
			// order, is shown at once through 45623. Otherwise the picture's name is requested
			// from getPicName on an ExecutorServiceSubmit task, and 800191 downloads it.
			case 800190:// 查看大图
				try{
					// mkdirs also makes the weihuobao folder, which a fresh phone lacks; the type
					// subfolders below are single levels under downImage.
					File fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/");//定义默认路径
					if(!fileCreate.exists()){//不存在就创建
						fileCreate.mkdirs();
					}
					fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/GOODS");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}

					fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/ISURE");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}

					fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/REBACKBILL");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}

					fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/PERSONCARNO");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}

					fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/DERIVERLISTEN");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}

					fileCreate=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/DERIVERNO");
					if(!fileCreate.exists()){
						fileCreate.mkdir();
					}
				// Rapid repeat taps are refused with a loading toast before any spinner or lookup
				// starts.
				if(Tools.isFastDoubleClick()){
					Toast.makeText(MyOderActivity.this, "正在加载图片", 0).show();
					return ;
				}
				if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
					mLoadingDialog = ProgressDialog.show(MyOderActivity.this, "",
							"正在加载图片,请稍后...", true);
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
				final Bundle imageId=msg.getData();
				final String id=imageId.getString("imageId");
				imageType=imageId.getString("imageType");
				// The cached name is the id plus a fixed extension, so only files saved under that
				// pattern are found here.
				File file=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+id+".jpg");
				if(file.exists()==true){
					bigIMGEid=id;
					bigImgeD=".jpg";
					Message message=Message.obtain(); message.what=45623; handler.sendMessage(message);
					return ;
				}

				File fileup=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+id+".png");
				if(fileup.exists()==true){
					bigIMGEid=id;
					bigImgeD=".png";
					Message message=Message.obtain(); message.what=45623; handler.sendMessage(message);
					return ;
				}

				File jpegFile=new File(Environment.getExternalStorageDirectory()+"/weihuobao/downImage/"+imageType+"/"+id+".jpeg");
				if(jpegFile.exists()==true){
					bigIMGEid=id;
					bigImgeD=".jpeg";
					Message message=Message.obtain(); message.what=45623; handler.sendMessage(message);
					return ;
				}

				// Stored before the name request so 800191 can build the download name and URL
				// from it.
				bigIMGEid=id;
				final Map<String, String> imgeN=new HashMap<String, String>();
				imgeN.put("id", id);
				new ExecutorServiceSubmit(new Runnable() {
					public void run() {
					httpClienSubmit.doPost("app/picActionAPP!getPicName.action", imgeN, handler, 800191,LoginMessageData);
				}
			 });
				}catch(Exception e){
					e.printStackTrace();
				}
				break;

			// Downloads the full-size picture from outMaxPic into downImage/<imageType>. With a
			// name in the reply, the local file is the id followed by the base name, so id 88 and
			// picname dir/x.png save as 88x.png. With an empty reply, it is saved as the id plus
			// .jpg.
			case 800191:
				try{
					if(msg.obj!=null&&!msg.obj.toString().equals("")){//有名字获取正常下载
						try{
							JSONObject ob=new JSONObject(msg.obj.toString());
							// baseName keeps only the last path segment, so a server name with
							// folders cannot add subfolders to the local path.
							bigImgeD=baseName(ob.getString("picname").trim());
							DownImgeUtil.downImge(handler, bigIMGEid+bigImgeD, "app/picActionAPP!outMaxPic.action?id="+bigIMGEid,"downImage/"+imageType);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else{
						try {
							DownImgeUtil.downImge(handler, bigIMGEid+".jpg", "app/picActionAPP!outMaxPic.action?id="+bigIMGEid,"downImage/"+imageType);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}catch(Exception e){
					Toast.makeText(MyOderActivity.this,"图片加载失败,请重试!", 0).show();
					if(mLoadingDialog!=null){
						mLoadingDialog.dismiss();
					}
				}
				break;
			// Opens the receipt-mode bid dialog. The total is split into receipt money, optional
			// oil-card money, and arrival money computed as the remainder. Submitting posts
			// biddingPrice2, and its reply continues at 200334 like the other bid.
			case 8001001: {// 出价（回单方式）
				Bundle bundleBack = msg.getData();
				final String orderIdbundleBack = bundleBack
						.getString("orderId");
				tempStr1 = orderIdbundleBack;
				tempStr2 = bundleBack.getString("isentiregoods");
				final MySendPriceBackDialog dialogbundleBack = new MySendPriceBackDialog(
						MyOderActivity.this, R.style.Transparent);
				final EditText sendPriceAllEidtText = dialogbundleBack
						.getSendPriceAllEidtText();// 出价金额
				final EditText sendPriceBackReturnEditText = dialogbundleBack
						.getSendCountPriceBackReturnEditText();// 回单金额
				final EditText sendPriceGoodsArrivalEditText = dialogbundleBack
						.getSendPriceGoodsArrivalEditText();// 到货金额
				final EditText sendPriceGoodsOileEditText = dialogbundleBack
						.getSendPriceGoodsOileEditText();// 油卡金额
				final RadioButton yesRadioButtonBack = dialogbundleBack
						.getYesRadioButton();
				final RadioButton notRadioButtonBack = dialogbundleBack
						.getNotRadioButton();
				// One watcher shared by the total, receipt and (when visible) oil fields
				// recomputes arrival money. Empty fields count as 0, so a total of 1000 with a
				// receipt of 300 and oil of 200 gives 500.0. Text that does not parse, such as a
				// lone point, is logged and arrival money keeps its old value.
				TextWatcher textWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
						Double sendPrice = sendPriceAllEidtText.getText()
								.toString().equals("") ? new Double(
								0d) : new Double(sendPriceAllEidtText.getText()
								.toString());
						Double backPrice = sendPriceBackReturnEditText
								.getText().toString().equals("") ? new Double(
								0d) : new Double(sendPriceBackReturnEditText
								.getText().toString());
						Double oilPrice = new Double(0);
						if (sendPriceGoodsOileEditText.getVisibility() == View.VISIBLE) {
							oilPrice = sendPriceGoodsOileEditText.getText()
									.toString().equals("") ? new Double(
									0d) : new Double(sendPriceGoodsOileEditText
									.getText().toString());
						}
						sendPriceGoodsArrivalEditText.setText(""
								+ (sendPrice.doubleValue()
										- backPrice.doubleValue() - oilPrice
											.doubleValue()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				};
				sendPriceBackReturnEditText.addTextChangedListener(textWatcher);
				sendPriceAllEidtText.addTextChangedListener(textWatcher);
				// The oil field gets the watcher only if it is visible when the dialog is built.
				if (sendPriceGoodsOileEditText.getVisibility() == View.VISIBLE) {
					sendPriceGoodsOileEditText.addTextChangedListener(textWatcher);
				}

				// Choosing oil shows the oil section and recomputes arrival money including the
				// oil value.
				yesRadioButtonBack
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								if (arg1) {
									dialogbundleBack.yesVisible();
									try {
									Double sendPrice = sendPriceAllEidtText
											.getText().toString().equals("") ? new Double(
											0d) : new Double(
											sendPriceAllEidtText.getText()
													.toString());
									Double backPrice = sendPriceBackReturnEditText
											.getText().toString().equals("") ? new Double(
											0d)
											: new Double(
													sendPriceBackReturnEditText
															.getText()
															.toString());
									Double oilPrice = new Double(0);
									if (sendPriceGoodsOileEditText.getVisibility() == View.VISIBLE) {
										oilPrice = sendPriceGoodsOileEditText
												.getText().toString()
												.equals("") ? new Double(
												0d) : new Double(
												sendPriceGoodsOileEditText
														.getText().toString());
									}
									sendPriceGoodsArrivalEditText
											.setText(""
													+ (sendPrice.doubleValue()
															- backPrice
																	.doubleValue() - oilPrice
																.doubleValue()));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
							}
						});
				// Choosing no oil hides the section, clears the oil text and recomputes arrival
				// money as total minus receipt only.
				notRadioButtonBack
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								if (arg1) {
									dialogbundleBack.notVisible();
									try {
									Double sendPrice = sendPriceAllEidtText
											.getText().toString().equals("") ? new Double(
											0d) : new Double(
											sendPriceAllEidtText.getText()
													.toString());
									Double backPrice = sendPriceBackReturnEditText
											.getText().toString().equals("") ? new Double(
											0d)
											: new Double(
													sendPriceBackReturnEditText
															.getText()
															.toString());
									sendPriceGoodsOileEditText.setText("");
									sendPriceGoodsArrivalEditText
											.setText(""
													+ (sendPrice.doubleValue() - backPrice
															.doubleValue()));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
							}
						});
				// Builds the biddingPrice2 request. Total and bid both come from the total field,
				// and the receipt and computed arrival money are added. With oil chosen, the oil
				// amount is sent and isoilcard is true; otherwise the oil amount is 0. Empty or 0
				// amounts are refused first.
				dialogbundleBack
						.setOnPositiveListener(new View.OnClickListener() {

							public void onClick(View v) {
								Map<String, String> params = new HashMap<String, String>();
								params.put("myOrder.id", orderIdbundleBack);
								params.put("myOrder.totalmoney",
										sendPriceAllEidtText.getText().toString());
								if (yesRadioButtonBack.isChecked()) {
									params.put("myOrder.isoilcard", "true");
									params.put("myOrder.oilcardmoney",
											sendPriceGoodsOileEditText.getText()
													.toString());
									if (sendPriceBackReturnEditText.getText().toString().equals("")||sendPriceBackReturnEditText.getText().toString().equals("0")){
										Toast.makeText(MyOderActivity.this, "请输入回单金额！", 0).show();
										return ;
									}
									if (sendPriceGoodsOileEditText.getText().toString().equals("")||sendPriceGoodsOileEditText.getText().toString().equals("0")){
										Toast.makeText(MyOderActivity.this, "请输入油卡金额！", 0).show();
										return ;
									}
									if (sendPriceBackReturnEditText.getText().toString().equals("")||sendPriceBackReturnEditText.getText().toString().equals("0")){
										Toast.makeText(MyOderActivity.this, "请输入回单金额！", 0).show();
										return ;
									}
								} else {
									params.put("myOrder.isoilcard", "false");
									params.put("myOrder.oilcardmoney", "0");
									if (sendPriceBackReturnEditText.getText().toString().equals("")||sendPriceBackReturnEditText.getText().toString().equals("0")){
										Toast.makeText(MyOderActivity.this, "请输入回单金额！", 0).show();
										return ;
									}
								}
								params.put("myOrder.biddingmoney",
										sendPriceAllEidtText.getText().toString());
								params.put("myOrder.signreceiptmoney",
										sendPriceBackReturnEditText.getText()
												.toString());
								// The arrival amount is sent exactly as the watcher wrote it,
								// including its decimal part, for example 500.0, which the check
								// below drops.
								params.put("myOrder.punchcardmoney",
										sendPriceGoodsArrivalEditText.getText()
												.toString());

								if (!SubmitParamsCheck.IsIntNumber(params
										.get("myOrder.totalmoney"))
										|| !SubmitParamsCheck
												.IsIntNumber(params
														.get("myOrder.biddingmoney"))
										|| !SubmitParamsCheck
												.IsIntNumber(params
														.get("myOrder.signreceiptmoney"))
										|| !SubmitParamsCheck
												.IsIntNumber(params
														.get("myOrder.punchcardmoney")
														.replaceAll("\\.0$", ""))) {
									Toast.makeText(MyOderActivity.this,
											"价格必须是非零正整数", Toast.LENGTH_SHORT)
											.show();
									return;
								}
								if (yesRadioButtonBack.isChecked()) {
									if (!SubmitParamsCheck.IsIntNumber(params
											.get("myOrder.oilcardmoney"))) {
										Toast.makeText(MyOderActivity.this,
												"价格必须是非零正整数",
												Toast.LENGTH_SHORT).show();
										return;
									}
								}
								// Shares reply code 200334 with the difference bid. tempStr1 and
								// tempStr2 were set when this dialog opened.
								runb runb = new runb(
										"app/MyOrderActionAPP!biddingPrice2.action",
										params, 200334, handler);
								Thread threadBiddingPrice2 = new Thread(runb);
								threadBiddingPrice2.start();
								dialogbundleBack.dismiss();
								mLoadingDialog = ProgressDialog.show(
										MyOderActivity.this, "",
										"正在连接银联,请稍后...", true);
								mLoadingDialog.setCanceledOnTouchOutside(false);
							}
						});
				dialogbundleBack.setOnNegativeListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialogbundleBack.dismiss();
					}
				});
				dialogbundleBack.show();
			}
				break;

			// Result of a grab request. SUCCESS starts the payment countdown and shows the deposit
			// dialog, including the difference when there is one, using the whole-load or
			// part-load parameter chosen by tempStr4. Any other message refreshes the list and
			// explains the failure.
			case 8001121: {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				Map<String, String> params = new HashMap<String, String>();
				if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
						&& !tempStr3.trim().equals("0.0")) {
					params.put("payCode", "QAC");
				} else {
					params.put("payCode", "QD");
				}
				params.put("orderId", tempStr1);
				// An unreadable reply leaves this empty, which falls through to the generic
				// failure toast.
				String message = "";
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					message = jsonObject.getString("message").trim();
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				if (message.equals("SUCCESS")) {
					try {
						findViewById(R.id.toTimerLinearLayout).setVisibility(
								View.VISIBLE);
						globleTimerTextView = (TextView) findViewById(R.id.totimerTextView2);
						// The countdown is started here. Its ticks and its end are handled by
						// 30216 and 30215.
						LoginMessageData.startCountDownTimer();
					} catch (Exception e1) {
					}
					final PayMessagePriceDialog payMessageDialog = new PayMessagePriceDialog(
							MyOderActivity.this, R.style.Transparent);
					// tempStr4 holds totalAndScatter from the grab bundle. true selects the
					// whole-load deposit parameter QDENTIREDBJ, and anything else QDPARTDBJ.
					if (tempStr4.equals("true")) {// 整车支付
						if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
								&& !tempStr3.trim().equals("0.0")) {
							payMessageDialog
									.getPayMessageTextViewCenter()
									.setText(
											Html.fromHtml("<font color='#000000'>是否确认支付差价</font>"
													+ "<font color='#f86c14'>"
													+ tempStr3
													+ "</font>"
													+ "<font color='#000000'>元和担保金</font>"
													+ "<font color='#f86c14'>"
													+ (String) LoginMessageData
															.getStaicParams()
															.get("QDENTIREDBJ")
													+ "</font>"
													+ "元共计"
													+ "<font color='#f86c14'>"
													+ (new Double(
															(String) LoginMessageData
																	.getStaicParams()
																	.get("QDENTIREDBJ"))
															.doubleValue() + new Double(
															tempStr3)
															.doubleValue())
													+ "</font>"
													+ "<font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco().setText(
									"注：担保金将在货到交易完成后退回差价将在货到交易完成后转入发货方账户");
						} else {
							payMessageDialog
									.getPayMessageTextViewCenter()
									.setText(
											Html.fromHtml("<font color='#000000'>是否确认支付担保金</font>"
													+ "<font color='#f86c14'>"
													+ (String) LoginMessageData
															.getStaicParams()
															.get("QDENTIREDBJ")
													+ "</font>"
													+ "<font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco()
									.setText("注：担保金将在货到交易完成后退回");
						}

					} else {// 零担支付
						if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
								&& !tempStr3.trim().equals("0.0")) {
							payMessageDialog
									.getPayMessageTextViewCenter()
									.setText(
											Html.fromHtml("<font color='#000000'>是否确认支付差价</font>"
													+ "<font color='#f86c14'>"
													+ tempStr3
													+ "</font>"
													+ "<font color='#000000'>元和担保金</font>"
													+ "<font color='#f86c14'>"
													+ (String) LoginMessageData
															.getStaicParams()
															.get("QDPARTDBJ")
													+ "</font>元共计"
													+ "<font color='#f86c14'>"
													+ (new Double(
															(String) LoginMessageData
																	.getStaicParams()
																	.get("QDPARTDBJ"))
															.doubleValue() + new Double(
															tempStr3)
															.doubleValue())
													+ "</font>"
													+ "<font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco().setText(
									"注：担保金将在货到交易完成后退回差价将在货到交易完成后转入发货方账户");
						} else {
							payMessageDialog
									.getPayMessageTextViewCenter()
									.setText(
											Html.fromHtml("<font color='#000000'>是否确认支付担保金</font>"
													+ "<font color='#f86c14'>"
													+ (String) LoginMessageData
															.getStaicParams()
															.get("QDPARTDBJ")
													+ "</font>"
													+ "<font color='#000000'>元至银联三方账户？(请于5分钟内完成支付,否则订单将自动取消)</font>"));
							payMessageDialog.getPayMessageIco()
									.setText("注：担保金将在货到交易完成后退回");
						}
					}
					// Paying refreshes the list, shows a spinner and requests the deposit payment
					// number with QAC or QD. The reply is handled by 20033421 like the 800112
					// flow.
					payMessageDialog.setOnPositiveListener(new View.OnClickListener() {
						public void onClick(View arg0) { // 去支付
							payMessageDialog.dismiss();
							if (statusThread != null
									&& !statusThread.trim().equals("")) {
								runb runb = new runb(statusThread, null, 200330,
										handler);
								Thread threadRefershS = new Thread(runb);
								threadRefershS.start();
							}
							if (mLoadingDialog == null
									|| !mLoadingDialog.isShowing()) {
								mLoadingDialog = ProgressDialog.show(
										MyOderActivity.this, "", "正在提交数据,请稍后...",
										true);
							}
							Map<String, String> params = new HashMap<String, String>();
							if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
									&& !tempStr3.trim().equals("0.0")) {
								params.put("payCode", "QAC");
							} else {
								params.put("payCode", "QD");
							}
							params.put("orderId", tempStr1);
							MyPostRunnable runable = new MyPostRunnable(handler,
									MyOderActivity.this,
									"app/GateWayPayActionAPP!getDrivelQdTn.action",
									params, 20033421);
							Thread threadSubmits = new Thread(runable);
							threadSubmits.start();
						}
					});
					// Declining closes the spinner, warns that the order returns to grabbing, and
					// refreshes.
					payMessageDialog
							.setOnNegativeListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									payMessageDialog.dismiss();
									if (mLoadingDialog != null
											&& mLoadingDialog.isShowing()) {
										mLoadingDialog.dismiss();
									}
									Toast.makeText(MyOderActivity.this,
											"您没有支付担保金,订单将在5分钟后重新抢单",
											Toast.LENGTH_SHORT).show();
									if (statusThread != null
											&& !statusThread.trim()
													.equals("")) {
										runb runb = new runb(statusThread, null,
												200330, handler);
										Thread threadFiveReresh = new Thread(
												runb);
										threadFiveReresh.start();
									}
								}
							});
					payMessageDialog.show();
				} else {
					if (statusThread != null
							&& !statusThread.trim().equals("")) {
						runb runb = new runb(statusThread, null, 200330,
								handler);
						new Thread(runb).start();
					}
					// Known failure reasons: the shipment time has passed, the driver already has
					// an unhandled order, or the order was taken by someone else.
					if (message.equals("SHIPMENTTIMEOUT")) { // 已过装货时间
						Toast.makeText(MyOderActivity.this, "抢单失败,订单已装货时间已过",
								Toast.LENGTH_SHORT).show();
					} else if (message.equals("GRABMOREERROR")) {
						Toast.makeText(MyOderActivity.this, "抢单失败,您有一条订单未处理",
								Toast.LENGTH_SHORT).show();
					} else if (message.equals("GRABFAILED")) {
						Toast.makeText(MyOderActivity.this, "订单已被抢！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyOderActivity.this, "抢单失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
				break;
			// Loads the next page when the list scrolls to its end. refreshFlag, the last-page
			// marker and a live-thread check stop duplicate requests. Non-search lists page
			// through the identity's getMyOrdersByPageModel with a fresh map, and the three search
			// paths reuse searchParams so the search terms carry over.
			case 60058:// 滑动加载下一页
				// Set while a refresh or page load is pending and cleared by 200330 and 60056. The
				// time edit also sets it before its request.
				if (refreshFlag == 1) {
					Log.e("不能用。。。。。", "不能用。。。。。");
					return;
				}
				try {
					if (statusThread
							.equals("app/DriverOrderActionAPP!myOrdersByOderNumber.action") == false
							&& statusThread
									.equals("app/FactoryOrderActionAPP!myOrdersByOderNumber.action") == false
							&& statusThread
									.equals("app/LogisticsOrderActionAPP!myOrdersByOderNumber.action") == false) {
						Log.e("当前页是.................", LoginMessageData
								.getCurrentPage() + "总的页数......."
								+ LoginMessageData.getCountPages());
						// Pages only when the current page is not the page last requested from and
						// a next page exists. On page 2 of 5 with last 1 this asks for page 3 and
						// records 2 as last, so a second trigger before the page counters change
						// fails the first test.
						if (LoginMessageData.getCurrentPage() != LoginMessageData
								.getLastPage()
								&& LoginMessageData.getCountPages() >= LoginMessageData
										.getCurrentPage() + 1) {
							refreshFlag = 1;
							Map<String, String> pageParams = new HashMap<String, String>();
							pageParams.put("page", new StringBuilder()
									.append(LoginMessageData.getCurrentPage() + 1)
									.toString());
							LoginMessageData.setLastPage(LoginMessageData
									.getCurrentPage());
							String method;
							// 按身份选择接口
							if (LoginMessageData.getIdentitytypecode()
									.trim()
									.equals("driver")) {
								method = "app/DriverOrderActionAPP!";
							} else if (LoginMessageData.getIdentitytypecode()
									.trim().equals("factory")) {
								method = "app/FactoryOrderActionAPP!";
							} else {
								method = "app/LogisticsOrderActionAPP!";
							}
							runb runb = new runb(method
									+ "getMyOrdersByPageModel.action", pageParams,
									60056, handler);
							// The existing thread is left to finish and nothing new starts while
							// it runs. refreshFlag has already been set to 1 at this point.
							if (pageNextthread != null && pageNextthread.isAlive() == true) {
								return;
							}
							pageNextthread = new Thread(runb);
							pageNextthread.start();
						}
					} else {
						Log.e("当前页是.................", LoginMessageData
								.getCurrentPage() + "总的页数......."
								+ LoginMessageData.getCountPages());
						// In the search case each stop condition returns separately. Past the
						// final page the load-more footer is removed so it stops triggering.
						if (LoginMessageData.getCurrentPage() == LoginMessageData
								.getLastPage()) {
							Log.e("重复了。。。。。", "重复了。。。。。");
							return;
						}
						if (LoginMessageData.getCountPages() < LoginMessageData
								.getCurrentPage() + 1) {
							listView.removeFootView();
							Log.e("超过了。。。。。", "超过了。。。。。");
							return;
						}
						refreshFlag = 1;
						searchParams.put("page", new StringBuilder()
								.append(LoginMessageData.getCurrentPage() + 1)
								.toString());
						LoginMessageData.setLastPage(LoginMessageData
								.getCurrentPage());
						// The page endpoint follows the search path's prefix, so driver, factory
						// and logistics searches keep paging their own order type.
						String method;
						// 按搜索接口选择分页接口
						if (statusThread
								.equals("app/DriverOrderActionAPP!myOrdersByOderNumber.action")) {
							method = "app/DriverOrderActionAPP!";
						} else if (statusThread
								.equals("app/FactoryOrderActionAPP!myOrdersByOderNumber.action")) {
							method = "app/FactoryOrderActionAPP!";
						} else {
							method = "app/LogisticsOrderActionAPP!";
						}
						runb nextPagerunb = new runb(method
								+ "getMyOrdersByPageModel.action", searchParams,
								60056, handler);
						if (pageNextthread != null && pageNextthread.isAlive() == true) {
							return;
						}
						pageNextthread = new Thread(nextPagerunb);
						pageNextthread.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Per-status order counts shown as tab badges. The keys read depend on the identity:
			// driver, factory, or otherwise logistics. A badge is shown with its number only when
			// the count is not 0, and none are hidden here. A missing key makes getString throw,
			// and the catch then skips the remaining badges.
			case 500:
				try {
					JSONObject jsonObjectCounts = new JSONObject(msg.obj
							.toString());
					// Driver keys cover orders not yet grabbed, awaiting both confirmations, on
					// the road, arrived unconfirmed, driver receipt unconfirmed and driver not yet
					// commented.
					if (LoginMessageData.getIdentitytypecode().trim()
							.equals("driver")) {
						// 各状态订单数量提醒
						if (jsonObjectCounts.getString("nograbedorder") != null
								&& !jsonObjectCounts.getString("nograbedorder")
										.equals("0")
								&& waiGrabOrder != null) {
							waiGrabOrder.findViewById(R.id.waitOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) waiGrabOrder
									.findViewById(R.id.waitOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("nograbedorder"));
						}
						if (jsonObjectCounts.getString("bothnoconfirmorder") != null
								&& !jsonObjectCounts
										.getString("bothnoconfirmorder").equals(
												"0")
								&& waiSuccessOrder != null) {
							waiSuccessOrder.findViewById(
									R.id.waitSuccessOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) waiSuccessOrder
									.findViewById(R.id.waitSuccessMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("bothnoconfirmorder"));
						}

						if (jsonObjectCounts.getString("onwayorder") != null
								&& !jsonObjectCounts.getString("onwayorder")
										.equals("0")
								&& onRoadOrder != null) {
							onRoadOrder.findViewById(R.id.onRoadOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) onRoadOrder
									.findViewById(R.id.onRoadOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("onwayorder"));
						}
						if (jsonObjectCounts
								.getString("goodsarrivenoconfirmorder") != null
								&& !jsonObjectCounts.getString(
										"goodsarrivenoconfirmorder").equals(
										"0")) {
							goodsArriveNotConfirOrder.findViewById(
									R.id.arrivalNotConfirOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) goodsArriveNotConfirOrder
									.findViewById(R.id.arrivalNotConfirOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("goodsarrivenoconfirmorder"));

						}
						if (jsonObjectCounts
								.getString("driverreceiptordernoconfirmorder") != null
								&& !jsonObjectCounts.getString(
										"driverreceiptordernoconfirmorder")
										.equals("0")
								&& returnNotConfirOrder != null) {
							returnNotConfirOrder.findViewById(
									R.id.rebackNotConfirOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) returnNotConfirOrder
									.findViewById(R.id.rebackNotConfirOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("driverreceiptordernoconfirmorder"));

						}
						if (jsonObjectCounts
								.getString("drivernocommentmyorder") != null
								&& !jsonObjectCounts.getString(
										"drivernocommentmyorder").equals(
										"0")
								&& notValueOrder != null) {
							notValueOrder.findViewById(
									R.id.notViceOrderMessageIoc).setVisibility(
									View.VISIBLE);
							((TextView) notValueOrder
									.findViewById(R.id.notViceOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("drivernocommentmyorder"));

						}
					} else if (LoginMessageData.getIdentitytypecode().trim()
							.equals("factory")) {
						// Factory keys swap in orders awaiting a bid and the corp receipt and
						// comment counts.
						if (jsonObjectCounts.getString("nobiddingorder") != null
								&& !jsonObjectCounts.getString("nobiddingorder")
										.equals("0")
								&& waitSendPriceOrder != null) {
							waitSendPriceOrder.findViewById(
									R.id.waitSendPriceOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) waitSendPriceOrder
									.findViewById(R.id.waitSendPriceOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("nobiddingorder"));
						}
						if (jsonObjectCounts.getString("bothnoconfirmorder") != null
								&& !jsonObjectCounts
										.getString("bothnoconfirmorder").equals(
												"0")
								&& waiSuccessOrder != null) {
							waiSuccessOrder.findViewById(
									R.id.waitSuccessOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) waiSuccessOrder
									.findViewById(R.id.waitSuccessMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("bothnoconfirmorder"));
						}

						if (jsonObjectCounts.getString("onwayorder") != null
								&& !jsonObjectCounts.getString("onwayorder")
										.equals("0")
								&& onRoadOrder != null) {
							onRoadOrder.findViewById(R.id.onRoadOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) onRoadOrder
									.findViewById(R.id.onRoadOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("onwayorder"));
						}
						if (jsonObjectCounts
								.getString("goodsarrivenoconfirmorder") != null
								&& !jsonObjectCounts.getString(
										"goodsarrivenoconfirmorder").equals(
										"0")
								&& goodsArriveNotConfirOrder != null) {
							goodsArriveNotConfirOrder.findViewById(
									R.id.arrivalNotConfirOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) goodsArriveNotConfirOrder
									.findViewById(R.id.arrivalNotConfirOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("goodsarrivenoconfirmorder"));

						}
						if (jsonObjectCounts
								.getString("corpreceiptordernoconfirmorder") != null
								&& !jsonObjectCounts.getString(
										"corpreceiptordernoconfirmorder")
										.equals("0")
								&& returnNotConfirOrder != null) {
							returnNotConfirOrder
									.findViewById(
											R.id.rebackNotConfirOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) returnNotConfirOrder
									.findViewById(R.id.rebackNotConfirOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("corpreceiptordernoconfirmorder"));

						}
						if (jsonObjectCounts
								.getString("corpnocommentmyorder") != null
								&& !jsonObjectCounts.getString(
										"corpnocommentmyorder").equals(
										"0") && notValueOrder != null) {
							notValueOrder.findViewById(
									R.id.notViceOrderMessageIoc).setVisibility(
									View.VISIBLE);
							((TextView) notValueOrder
									.findViewById(R.id.notViceOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("corpnocommentmyorder"));
						}
					} else {
						// Logistics keys add the find-goods and send-goods tabs and use the logis
						// receipt and comment counts.
						if (jsonObjectCounts.getString("findgoodsorder") != null
								&& !jsonObjectCounts.getString("findgoodsorder")
										.equals("0")
								&& findGodsOrder != null) {
							findGodsOrder.findViewById(R.id.findOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) findGodsOrder
									.findViewById(R.id.findOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("findgoodsorder"));
						}
						if (jsonObjectCounts.getString("delivergoodsorder") != null
								&& !jsonObjectCounts.getString(
										"delivergoodsorder")
										.equals("0")
								&& sendGoodsOrder != null) {
							sendGoodsOrder.findViewById(R.id.sendOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) sendGoodsOrder
									.findViewById(R.id.sendOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("delivergoodsorder"));
						}

						if (jsonObjectCounts.getString("bothnoconfirmorder") != null
								&& !jsonObjectCounts
										.getString("bothnoconfirmorder").equals(
												"0")
								&& waiSuccessOrder != null) {
							waiSuccessOrder.findViewById(
									R.id.waitSuccessOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) waiSuccessOrder
									.findViewById(R.id.waitSuccessMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("bothnoconfirmorder"));
						}

						if (jsonObjectCounts.getString("onwayorder") != null
								&& !jsonObjectCounts.getString("onwayorder")
										.equals("0")
								&& onRoadOrder != null) {
							onRoadOrder.findViewById(R.id.onRoadOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) onRoadOrder
									.findViewById(R.id.onRoadOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("onwayorder"));
						}
						if (jsonObjectCounts
								.getString("goodsarrivenoconfirmorder") != null
								&& !jsonObjectCounts.getString(
										"goodsarrivenoconfirmorder").equals(
										"0")
								&& goodsArriveNotConfirOrder != null) {
							goodsArriveNotConfirOrder.findViewById(
									R.id.arrivalNotConfirOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) goodsArriveNotConfirOrder
									.findViewById(R.id.arrivalNotConfirOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("goodsarrivenoconfirmorder"));

						}
						if (jsonObjectCounts
								.getString("logisreceiptordernoconfirmorder") != null
								&& !jsonObjectCounts.getString(
										"logisreceiptordernoconfirmorder")
										.equals("0")
								&& returnNotConfirOrder != null) {
							returnNotConfirOrder
									.findViewById(
											R.id.rebackNotConfirOrderMessageIoc)
									.setVisibility(View.VISIBLE);
							((TextView) returnNotConfirOrder
									.findViewById(R.id.rebackNotConfirOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("logisreceiptordernoconfirmorder"));

						}
						if (jsonObjectCounts
								.getString("logisnocommentmyorder") != null
								&& !jsonObjectCounts.getString(
										"logisnocommentmyorder").equals(
										"0") && notValueOrder != null) {
							notValueOrder.findViewById(
									R.id.notViceOrderMessageIoc).setVisibility(
									View.VISIBLE);
							((TextView) notValueOrder
									.findViewById(R.id.notViceOrderMessageIocTextView))
									.setText(jsonObjectCounts
											.getString("logisnocommentmyorder"));
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Vehicle location reply. SUCCESS passes the coordinates, user id, telephone, plate
			// number, enable flag and head picture id to GoodGisMessageActivity, with a spinner
			// while the map loads. Any other message reports that there is no vehicle information.
			case 55551:
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					if (object.getString("message").trim().equals("SUCCESS")) {
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								GoodGisMessageActivity.class);
						Bundle gisBundle = new Bundle();
						gisBundle.putString("Xparam",
								object.getString("Xparam"));
						gisBundle.putString("userId",
								object.getString("userId"));
						gisBundle.putString("Yparam",
								object.getString("Yparam"));
						gisBundle.putString("telephone",
								object.getString("telephone"));
						gisBundle.putString("licenseplatenumber",
								object.getString("licenseplatenumber"));
						gisBundle.putString("isenable",
								object.getString("isenable"));
						gisBundle.putString("headpicid",
								object.getString("headpicid"));
						LoginMessageData.setLoadingDialogHandler(handler);
						if (mLoadingDialog == null
								|| !mLoadingDialog.isShowing()) {
							mLoadingDialog = ProgressDialog.show(
									MyOderActivity.this, "", "正在加载地图,请稍后...",
									true);
							mLoadingDialog.setCanceledOnTouchOutside(false);
						}
						intent.putExtras(gisBundle);
						startActivity(intent);
					} else {
						Toast.makeText(MyOderActivity.this, "占无车辆信息!", 0)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Requests the online vehicle location for the user id in msg.obj, and the reply
			// arrives at 55551. The spinner is shown before the double-click check, so a rejected
			// tap still leaves it up.
			case 55555:
				if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
					mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
							"", "正在加载地图,请稍后...", true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
					mLoadingDialog.setCancelable(true);
				}
				LoginMessageData.setLoadingDialogHandler(handler);
				// The handler is handed to the application object before this check, so the screen
				// that clears the spinner can reach it even when the request is skipped.
				if (!Tools.isFastDoubleClick()) {
					try {
						Map<String, String> gisParams = new HashMap<String, String>();
						gisParams.put("userId", msg.obj.toString());
						MyPostRunnable gisOrder = new MyPostRunnable(handler,
								MyOderActivity.this,
								"app/OnlineCarSourceActionApp!showOnlineCarSource.action",
								gisParams, 55551);
						new Thread(gisOrder).start();
						LoginMessageData.setLoadingDialogHandler(handler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public void setListViewOrderId(String listViewOrderId) {
		this.listViewOrderId = listViewOrderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myordercommont);
		// Cancelable with the back key but not by touching outside, so a stray tap cannot hide it
		// while initInfo is in flight.
		if (mLoadingDialog == null) {
			mLoadingDialog = ProgressDialog.show(this, "", "正在加载,请稍后...",
					true);
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		// The three handler registrations run only if install() returns normally; an exception
		// skips them and is just printed.
		try {
			this.install();
			LoginMessageData.setTotimerHandler(handler);
			LoginMessageData.setLoadingDialogHandler(handler);
			LoginMessageData.setNoticMessageHadler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncImageLoader = new AsyncImageLoader();
		// 初始化订单信息
		runb runb = new runb("app/MyOrderActionAPP!initInfo.action", null, 500,
				handler);
		// Passing null params makes runb build its own map with page=1; the reply reaches the
		// handler with what=500.
		Thread threadOrderNunber = new Thread(runb);
		threadOrderNunber.start();

		// ------------------------------------------搜索功能------------------------------------------------------------
		// 搜索按钮
		Button searchOrderSubmit = (Button) this
				.findViewById(R.id.searchOrderSubmit);
		searchOrderSubmit.setOnClickListener(new View.OnClickListener() {
			// One map per listener, reused on every click, so each search overwrites the same
			// three keys and page.
			Map<String, String> params = new HashMap<String, String>();

			@Override
			public void onClick(View view) {

				final EditText editTextOrderNumber = (EditText) findViewById(R.id.searchOrderNumber);
				final EditText editTextStartTime = (EditText) findViewById(R.id.searchOrderStartTime);
				final EditText editTextEndTime = (EditText) findViewById(R.id.searchOrderEndTime);
				// Uses untrimmed text, so a field holding only spaces passes this check; it is
				// then trimmed below and sent as "". For example, order number "  " with both
				// dates empty sends all three keys as empty strings.
				if (editTextOrderNumber.getText().toString().equals("")
						&& editTextStartTime.getText().toString().equals("")
						&& editTextEndTime.getText().toString().equals("")) {
					Toast.makeText(MyOderActivity.this, "请输入搜索条件",
							Toast.LENGTH_SHORT).show();
				} else {
					if (editTextOrderNumber.getText() != null
							&& !editTextOrderNumber.getText().toString()
									.trim().equals("")) {
						params.put("myOrder.odernumber", editTextOrderNumber
								.getText().toString().trim());
					} else {
						params.put("myOrder.odernumber", "");
					}
					if (editTextStartTime.getText() != null
							&& !editTextStartTime.getText().toString().trim()
									.equals("")) {
						params.put("myOrder.starttime",
								editTextStartTime.getText().toString().trim());
					} else {
						params.put("myOrder.starttime", "");
					}
					if (editTextEndTime.getText() != null
							&& !editTextEndTime.getText().toString().trim()
									.equals("")) {
						params.put("myOrder.endtime", editTextEndTime.getText()
								.toString().trim());

					} else {
						params.put("myOrder.endtime", "");

					}
					// Stored before "page" is added, but since it is the same map, searchParams
					// also ends up holding page=1.
					searchParams = params;
					// "driver" and "factory" pick the driver and factory endpoints; any other
					// type falls through to the logistics endpoint. All three report back with
					// what=200330.
					if (LoginMessageData.getIdentitytypecode().trim()
							.equals("driver")) {
						// 司机行为
						params.put("page", "1");
						runb runb = new runb(
								"app/DriverOrderActionAPP!myOrdersByOderNumber.action",
								params, 200330, handler);
						Thread threadSearchParams = new Thread(runb);
						threadSearchParams.start();
						statusThread = "app/DriverOrderActionAPP!myOrdersByOderNumber.action";
					} else if (LoginMessageData.getIdentitytypecode().trim()
							.equals("factory")) {
						// 工厂行为操作
						params.put("page", "1");
						runb runb = new runb(
								"app/FactoryOrderActionAPP!myOrdersByOderNumber.action",
								params, 200330, handler);
						Thread threadFactoryOrder = new Thread(runb);
						threadFactoryOrder.start();
						statusThread = "app/FactoryOrderActionAPP!myOrdersByOderNumber.action";
					} else {
						// 物流公司行为
						params.put("page", "1");
						runb runb = new runb(
								"app/LogisticsOrderActionAPP!myOrdersByOderNumber.action",
								params, 200330, handler);
						Thread threadLogisticsOrder = new Thread(runb);
						threadLogisticsOrder.start();
						statusThread = "app/LogisticsOrderActionAPP!myOrdersByOderNumber.action";
					}
					// Opens a new dialog only when none is showing, so repeated searches do not
					// stack dialogs.
					if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
						mLoadingDialog = ProgressDialog.show(MyOderActivity.this,
								"", "正在加载,请稍后...", true);
						mLoadingDialog.setCanceledOnTouchOutside(false);
					}
				}
			}
		});
		// 页面跳转
		findViewById(R.id.myOrderRebackIoc).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissed before leaving so the dialog does not outlive this screen's visible
				// state.
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.setClass(MyOderActivity.this, MainIndexActivity.class);
				startActivity(intent);
			}
		});

		// 搜索订单的开始时间控件
		EditText dataPickSearchOrderStartTime = (EditText) findViewById(R.id.searchOrderStartTime);
		dataPickSearchOrderStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tools.isFastDoubleClick guards against opening two pickers from one quick double
				// tap.
				if (Tools.isFastDoubleClick()) {
					return;
				} else {
					// The picker starts from today's date in this year-month-day pattern and is
					// given the start-time field as its target.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							MyOderActivity.this, sdf.format(new Date()));
					dateTimePicKDialog
							.dateTimePicKDialog((EditText) findViewById(R.id.searchOrderStartTime));
				}
			}
		});
		// 搜索订单的结束时间控件
		EditText dataPickSearchOrderEndTime = (EditText) findViewById(R.id.searchOrderEndTime);
		dataPickSearchOrderEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.isFastDoubleClick()) {
					return;
				} else {
					// Same as the start picker, but it targets the end-time field.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							MyOderActivity.this, sdf.format(new Date()));
					dateTimePicKDialog
							.dateTimePicKDialog((EditText) findViewById(R.id.searchOrderEndTime));
				}
			}
		});

		super.setNoticMessageHadler(handler);
	}
	/**
	 * 支付确定响应事件
	 * Only the positive button sends a request; other buttons do nothing here.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 确定
				Map<String, String> params = new HashMap<String, String>();
				// Asks for a payment with code CJ for order tempStr1; the reply comes back with
				// what=2003342.
				params.put("payCode", "CJ");
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MyOderActivity.this,
						"app/GateWayPayActionAPP!getCompanyCjTn.action",
						params, 2003342);
				Thread threadSubmitft = new Thread(runable);
				threadSubmitft.start();
				break;
			}
		}
	};

	/**
	 * 抢单支付确定响应事件
	 */
	DialogInterface.OnClickListener listenerGrabPay = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 确定
				Map<String, String> params = new HashMap<String, String>();
				// Any value other than null, "", "0" or "0.0" after trimming selects QAC, for example
				// "12.5". Null, " 0 " or "0.0" select QD.
				if (tempStr3 != null && !tempStr3.trim().equals("") && !tempStr3.trim().equals("0")
						&& !tempStr3.trim().equals("0.0")) {
					params.put("payCode", "QAC");
				} else {
					params.put("payCode", "QD");
				}
				params.put("orderId", tempStr1);
				// Whichever code is chosen, the reply comes back with what=20033421.
				MyPostRunnable runable = new MyPostRunnable(handler,
						MyOderActivity.this,
						"app/GateWayPayActionAPP!getDrivelQdTn.action", params,
						20033421);
				Thread threadSubmitcy = new Thread(runable);
				threadSubmitcy.start();
				break;
			}
		}
	};

	/**
	 * 确认收单
	 */
	DialogInterface.OnClickListener listenerConfir = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 确定
				Map<String, String> params = new HashMap<String, String>();
				// Confirm-receipt request with code CR; the reply comes back with what=2003361.
				params.put("payCode", "CR");
				params.put("orderId", tempStr1);
				MyPostRunnable runable = new MyPostRunnable(handler,
						MyOderActivity.this,
						"app/GateWayPayActionAPP!getDrivelQrTn.action", params,
						2003361);
				Thread threadSubmittu = new Thread(runable);
				threadSubmittu.start();
				break;
			}
		}
	};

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

	/**
	 * 隐藏所有按钮，只显示指定id的按钮
	 */
	public void hinImageButton(int id) {
		// The first six images are hidden for every role. The role check below hides the remaining
		// ones, and images outside these sets keep whatever visibility they already had.
		allOrderButtom.setVisibility(View.GONE);
		waitSuccessButton.setVisibility(View.GONE);
		OnroadButtom.setVisibility(View.GONE);
		goodsArrivalNOtConfirButtom.setVisibility(View.GONE);
		returnNotConfirButtom.setVisibility(View.GONE);
		notValueButtom.setVisibility(View.GONE);
		//将按钮设置为不显示
		if (LoginMessageData.getIdentitytypecode().trim().equals("driver")) {
			grabButton.setVisibility(View.GONE);
		} else if (LoginMessageData.getIdentitytypecode().trim().equals("factory")) {
			waiSendPriceButton.setVisibility(View.GONE);
		} else {
			sendGoodsButtom.setVisibility(View.GONE);
			findGoodsButtom.setVisibility(View.GONE);
		}
		((ImageView) findViewById(id)).setVisibility(View.VISIBLE);
	}

	/**
	 * 改变di顶部被选中状态显示的颜色的方法
	 */
	public void cheangeTextViewColor() {
		((TextView) sendGoodsOrder.findViewById(R.id.viewPageSendGoodsOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) returnNotConfirOrder.findViewById(R.id.viewPageReturnNotConfirOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) onRoadOrder.findViewById(R.id.viewPageOnroadOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) notValueOrder.findViewById(R.id.viewPageNotValueOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) goodsArriveNotConfirOrder.findViewById(R.id.viewPageGoodsArrivaNOtConfirOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) findGodsOrder.findViewById(R.id.viewPageFindGoodsOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) allOrder.findViewById(R.id.viewPageAllOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) waitSendPriceOrder.findViewById(R.id.viewPageWaitSendPriceOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) waiSuccessOrder.findViewById(R.id.viewPageGoodsWaitSuccessOrder))
				.setTextColor(Color.rgb(51, 51, 51));
		((TextView) waiGrabOrder.findViewById(R.id.waitGrabOrder))
				.setTextColor(Color.rgb(51, 51, 51));
	}
	/**
	 * 当不同的动态生成的界面有结果返回时  触发事件的方法
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnPagrams) {
		// The insurance dialog is closed first, whatever the result, even when the steps below
		// fail.
		if (insuranceDialog != null) {
			insuranceDialog.dismiss();
		}
		try {
			// Result codes 1 and 4 both carry a "returnCode" extra. Each recognised code shows a
			// short toast (duration 0) and triggers a refresh of statusThread under code 200330.
			// For code 1, the codes 500, 5032 and 5033 also close the detail dialog.
			if (resultCode == 1) {
				if (returnPagrams.getExtras().getString("returnCode").trim().equals("200")) {
					Toast.makeText(this, "操作错误，请重新操作", 0).show();
					if (statusThread != null && !statusThread.trim().equals("")) {
						runb requestRunnable = new runb(statusThread, null,
								200330, handler);
						Thread threadReferesh = new Thread(requestRunnable);
						threadReferesh.start();
					}
				}
				if (returnPagrams.getExtras().getString("returnCode").trim().equals("500")) {
					Toast.makeText(this, "操作成功,请稍后..", 0).show();
					if (statusThread != null && !statusThread.trim().equals("")) {
						runb requestRunnable = new runb(statusThread, null,
								200330, handler);
						Thread threadRefershSuccess = new Thread(requestRunnable);
						threadRefershSuccess.start();
					}
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
				if (returnPagrams.getExtras().getString("returnCode").trim().equals("5032")) {
					Toast.makeText(this, "银行卡信息有误,重新输入！", 0).show();
					if (statusThread != null && !statusThread.trim().equals("")) {
						runb requestRunnable = new runb(statusThread, null,
								200330, handler);
						Thread threadStatusThread = new Thread(requestRunnable);
						threadStatusThread.start();
					}
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
				if (returnPagrams.getExtras().getString("returnCode").trim().equals("5033")) {
					Toast.makeText(this, "当日取消订单数量不能多余3次！", 0).show();
					if (statusThread != null && !statusThread.trim().equals("")) {
						runb requestRunnable = new runb(statusThread, null,
								200330, handler);
						Thread threadCountMore = new Thread(requestRunnable);
						threadCountMore.start();
					}
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
			}
			// Result code 4 handles only "200" and "500". Any other returnCode value is ignored
			// here.
			if (resultCode == 4) {
				if (returnPagrams.getExtras().getString("returnCode").trim().equals("200")) {
					Toast.makeText(this, "操作错误，请重新操作", 0).show();
					if (statusThread != null && !statusThread.trim().equals("")) {
						runb requestRunnable = new runb(statusThread, null,
								200330, handler);
						Thread threadRefershCode = new Thread(requestRunnable);
						threadRefershCode.start();
					}
				}
				if (returnPagrams.getExtras().getString("returnCode").trim().equals("500")) {
					Toast.makeText(this, "操作成功,请稍后..", 0).show();
					if (statusThread != null && !statusThread.trim().equals("")) {
						runb requestRunnable = new runb(statusThread, null,
								200330, handler);
						Thread threadRefershSucceeshmen = new Thread(requestRunnable);
						threadRefershSucceeshmen.start();
					}
					if (detailContentDialog.isShowing()) {
						detailContentDialog.dismiss();
					}
				}
			}
			// Request code 5 is handled separately from the result code. The selected content Uri
			// is resolved to a file path by querying its "_data" column and reading the first row.
			if (requestCode == 5) {
				Uri selectedImage = returnPagrams.getData();
				String[] filePathColumn = {"_data"};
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
		if (imagePath != null && !imagePath.trim().equals("")) {
			Runnable uploadImage = new Runnable() {
				@Override
				public void run() {
					Message message1 = new Message();
					//检查网络是否可用
					boolean netIsWork = UploadUtil
							.isNetworkAvailable(MyOderActivity.this);
					// When there is no network, code 404 is posted and no upload is attempted, the
					// same code the request worker uses for failures.
					if (!netIsWork) {
						message1.what = 404;
						handler.sendMessage(message1);
					} else {
						File file = new File(imagePath);
						UploadUtil uploadHelper = new UploadUtil();
						// The upload URL ends with the file's plain name as a query value, and the
						// same application session id as in runb is sent with it.
						String backStr = uploadHelper.uploadFile(imagePath,
								"app/picActionAPP!upload.action?fileFileName=" + file.getName(),
								((LoginMessageData) MyOderActivity.this.getApplicationContext()).getSessionId());
						// 如果返回图片id
						if (backStr != null && !backStr.trim().equals("ERROR")) {
							Message message4 = new Message();
							message4.what = 200;
							message4.obj = backStr;
							personNOpicId = backStr;
							handler.sendMessage(message4);
						} else {// 如果没有返回图片id则通知上传失败
							Message message3 = new Message();
							message3.what = 501;
							handler.sendMessage(message3);
						}
					}
				}
			};
			new Thread(uploadImage).start();
			// The dialog is created on the UI thread right after the worker starts, and only when
			// none is already showing, so repeated results do not stack dialogs. Touching outside
			// it does not close it.
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = ProgressDialog.show(this, "", "正在上传,请稍后...",
						true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
		}
	}

	/**
	 * @param sumitParams 表示提交的参数
	 * @param urlPath     表示提交的路径
	 * @param flagCode    标记码
	 * @return void 返回类型
	 * @Description 通用提交方法
	 */
	public void submitDeleteMethod(Map<String, String> sumitParams, String urlPath, int flagCode) {
		// A null map makes runb send page=1. Either way "sub" is added, and the reply comes back
		// to the handler under flagCode.
		runb comnetRunnable = new runb(urlPath, sumitParams, flagCode, handler);
		Thread commentThreadvc = new Thread(comnetRunnable);
		commentThreadvc.start();
		// The detail dialog closes as soon as the request starts, without waiting for the server's
		// reply.
		if (detailContentDialog != null) {
			detailContentDialog.dismiss();
		}
	}

	// 删除订单
	public boolean deleteOrderById(final String orderId) {
		// Declared final so that every listener created below can capture it. It carries only
		// orderId, which is either posted as the request body or copied into the Intent extras for
		// MyRebackCarActivity.
		final Map<String, String> sumitParams = new HashMap<String, String>();
		sumitParams.put("orderId", orderId);

		// The role string is trimmed before comparing, so surrounding spaces still match "driver".
		// The driver checks below are separate ifs, not an else-if chain, but their state
		// conditions exclude each other. OS004 is split by ispadfunded "true" or "false", so no
		// more than one dialog opens.
		if (LoginMessageData.getIdentitytypecode().trim().equals("driver")) {
			// 司机身份

			if (contentParams.get("orderstatecode").toString().equals("OS001")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Html.fromHtml turns the font tags into coloured spans, so the question ("delete
				// this order?") is drawn in #000000 text.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// Plain deletion of an order no one has taken yet involves no money, so the
				// secondary note line is hidden.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm starts the delete request with the find-side action for untaken orders,
				// then closes the dialog. Any result is handled by submitDeleteMethod, not here.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// Cancel only closes the dialog, and no request is sent.
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// show() does not block, so the method carries on to the remaining checks while
				// the dialog is on screen.
				deleteOrder0s1.show();

			}

			// OS004 where ispadfunded is "true": money was paid, so confirming goes to the
			// refund-entry screen instead of deleting directly.
			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("true")) {
				// A new dialog is built on each call. The listeners capture it as a final local,
				// so each button dismisses its own instance.
				final PayMessagePriceDialog deleteOrder0s4 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Penalty amount: 500 when isentiregoods is the string "true", otherwise 300. Any
				// other spelling, such as "TRUE", gives 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					// Main line, for example with isentiregoods "true": "cancel this order? 500
					// yuan penalty will be deducted", with the amount in colour #f86c14.
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font" + "><font color='#f86c14'>"
							+ dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s4.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// The note shows differmoney through toString(), saying that the difference is
					// refunded within 24 hours of cancelling. A missing differmoney key throws
					// here, before any button is wired.
					deleteOrder0s4.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价"
									+ "</font><font color='#f86c14'>"
									+ contentParams.get("differmoney")
											.toString()
									+ "</font><font color='#999999'>"
									+ "元将在取消订单后24小时之内退回"
									+ "</font>"));
				}
				// Confirm opens MyRebackCarActivity for a result instead of sending the request.
				// The refund screen gets the order id, the exeMethod name delGrabedOrderByFind,
				// and an HTML note asking for correct refund details.
				deleteOrder0s4.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 去输入
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						// Extras are bundled under fixed keys ("orderId", "exeMethod",
						// "rebackDialogIoc"), which the refund screen reads back by the same
						// names.
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delGrabedOrderByFind");
						backCarNoBundle
								.putString(
										"rebackDialogIoc",
										"<font color='#999999'>"
												+ "注：请务必填写正确的退款信息！款项将于24小时之内退回"
												+ "</font>");
						intent.putExtras(backCarNoBundle);
						// Every refund path in this method uses request code 4. The dialog is
						// dismissed only after the activity has been started.
						startActivityForResult(intent, 4);
						deleteOrder0s4.dismiss();
					}
				});
				// Cancel closes the dialog and nothing else happens.
				deleteOrder0s4.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteOrder0s4.dismiss();
					}
				});
				deleteOrder0s4.show();
			}

			// OS004 where ispadfunded is "false": nothing was paid, so confirming posts the delete
			// directly and skips the refund screen.
			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("false")) {
				final PayMessagePriceDialog deleteOrder0s5 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Same rule as above: 500 for whole-load goods ("true"), otherwise 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					deleteOrder0s5.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回"));
				} else {
					// Main line with the penalty amount. For isentiregoods "false" it reads "...
					// 300 yuan penalty".
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// No refund applies when nothing was paid, so the note line is hidden.
					deleteOrder0s5.getPayMessageIco().setVisibility(View.GONE);
				}
				// Confirm posts the delete with the find-side action for taken orders, then closes
				// the dialog.
				deleteOrder0s5.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				// Cancel closes the dialog, and no request is sent.
				deleteOrder0s5.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				deleteOrder0s5.show();
			}

			// OS005: for either value of ispadfunded, confirming posts the request directly with
			// no refund screen. Only the note wording differs.
			if (contentParams.get("orderstatecode").toString().equals("OS005")) {
				final PayMessagePriceDialog deleteOrder0s6 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Penalty is again 500 or 300, chosen by isentiregoods.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font>"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// For a paid order, the note says the price difference is returned after a
					// manual check, not automatically.
					deleteOrder0s6.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回" + "</font>"));
				} else {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// When unpaid, the note is hidden and only the penalty line is shown.
					deleteOrder0s6.getPayMessageIco().setVisibility(View.GONE);
				}
				// Confirm posts the same find-side action used for taken orders in OS004 unpaid.
				deleteOrder0s6.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				deleteOrder0s6.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				// Shown once all its text and both listeners are set.
				deleteOrder0s6.show();
			}

			// OS009: a finished order is simply deleted, with no money involved, using the
			// find-side action for finished orders.
			if (contentParams.get("orderstatecode").toString().equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrderOs9 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				deleteOrderOs9.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// No note line is needed for a plain delete.
				deleteOrderOs9.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delFinishedOrderByFind, then closes the dialog.
				deleteOrderOs9.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByFind.action",
								200339);
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				deleteOrderOs9.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				// Last dialog of the driver role. Execution then falls through to the final
				// return.
				deleteOrderOs9.show();
			}
		} else if (LoginMessageData.getIdentitytypecode().trim()
				.equals("factory")) {
			// 货主身份

			if (contentParams.get("orderstatecode").toString().equals("OS001")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Role "factory" uses an else-if chain on orderstatecode. An OS001 order that
				// nobody has bid on is deleted directly with the deliver-side action.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// Hidden because there is no deposit or penalty to explain.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delNoBidedOrderByDeliver and closes.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoBidedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();

			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// OS002: the deposit is returned in full, 500 for whole-load goods and 300
				// otherwise. For example, isentiregoods "false" shows "... 300 yuan deposit will
				// be returned".
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单？取消后将退回" + "</font>"
								+ "<font color='#f86c14'>" + dbmoney + "</font>"
								+ "<font color='#000000'>元担保金</font>"));
				// The amount is already in the main line, so the note is hidden.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// A refund is due, so confirm opens the refund screen with exeMethod
				// delNoGrabedOrderByDeliver instead of posting the delete here. This dialog passes
				// no rebackDialogIoc note.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delNoGrabedOrderByDeliver");
						intent.putExtras(backCarNoBundle);
						startActivityForResult(intent, 4);
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// Shown with the refund amount in colour #f86c14.
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS004")) {

				// Deposit size for the factory OS004 case: 500 or 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Remainder after the fixed 100 penalty is taken from the deposit. For example,
				// 500 − 100 = 400, or 300 − 100 = 200 for goods that are not a whole load.
				int moneyx = dbmoney - 100;
				// The main line always shows the fixed 100 penalty. The computed remainder goes in
				// the note below.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单？取消后将从担保金中扣除" + "</font>"
								+ "<font color='#f86c14'>100</font>"
								+ "<font color='#000000'>元违约金</font>"));
				// The note reads "remaining N yuan returns to your account", with N = moneyx in
				// colour #f86c14.
				deleteOrder0s1.getPayMessageIco().setText(
						Html.fromHtml("<font color='#999999'>"
								+ "注:剩余" + "</font"
								+ "><font color='#f86c14'>" + moneyx
								+ "</font><font color='#999999'>元将退回您的账户</font>"));
				// Made visible explicitly, since this dialog needs the note line.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.VISIBLE);
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Any exception while building or starting the Intent is only printed.
						// dismiss() is inside the try, so on failure the dialog stays open.
						try {
							Intent intent = new Intent();
							intent.setClass(MyOderActivity.this,
									MyRebackCarActivity.class);
							Bundle backCarNoBundle = new Bundle();
							backCarNoBundle.putString("orderId",
									sumitParams.get("orderId"));
							// The refund screen receives exeMethod delGrabedOrderByDeliver1 for
							// this taken, deposit-backed cancellation.
							backCarNoBundle.putString("exeMethod",
									"delGrabedOrderByDeliver1");
							intent.putExtras(backCarNoBundle);
							startActivityForResult(intent, 4);
							deleteOrder0s1.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				// Non-blocking show, like every other dialog here.
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS005")) {

				// Penalty for OS005 is again 500 or 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// biddingpricecode "PW001" shows only the penalty line. Any other code also adds a
				// note that the freight is returned after a manual check. The penalty number is
				// inserted without a colour tag in both cases.
				if (contentParams.get("biddingpricecode").toString()
						.equals("PW001")) {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				} else {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：运费将通过人工核实后退回" + "</font>"));
				}

				// Both OS005 variants post delGrabedOrderByDeliver2 directly, with no refund
				// screen.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByDeliver2.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// OS009 factory order: plain delete of a finished order with the deliver-side
				// action.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// No note is needed here.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delFinishedOrderByDeliver and closes.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			}

		} else if (contentParams.get("orderFeature").equals("PUTORDER")) {
			// 发单方
			if (contentParams.get("orderstatecode").toString().equals("OS001")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// This branch is reached when the role is neither driver nor factory and
				// orderFeature equals "PUTORDER". A missing orderFeature throws at the equals
				// call. Its dialogs match the factory role's state for state.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				// The plain delete of an unbid order hides the note.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delNoBidedOrderByDeliver.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoBidedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();

			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Deposit shown for OS002: 500 or 300.
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				// The message promises the full deposit back, with the amount in colour #f86c14.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单？取消后将退回" + "</font>"
								+ "<font color='#f86c14'>" + dbmoney + "</font>"
								+ "<font color='#000000'>元担保金</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm goes to the refund screen with exeMethod delNoGrabedOrderByDeliver.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delNoGrabedOrderByDeliver");
						intent.putExtras(backCarNoBundle);
						startActivityForResult(intent, 4);
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS004")) {

				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Same remainder rule as the factory case: the deposit minus a fixed 100. For
				// example, 300 gives 200.
				int moneyx = dbmoney - 100;
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "取消这条订单?取消后将从担保金中扣除" + "</font>"
								+ "<font color='#f86c14'>100</font>"
								+ "<font color='#000000'>元违约金</font>"));
				deleteOrder0s1.getPayMessageIco().setText(
						Html.fromHtml("<font color='#999999'>"
								+ "注:剩余" + "</font"
								+ "><font color='#f86c14'>" + moneyx
								+ "</font><font color='#999999'>元将退回您的账户</font>"));
				// The note is shown because it carries the remainder.
				deleteOrder0s1.getPayMessageIco().setVisibility(View.VISIBLE);
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Failures are only logged, so the dialog stays open if starting the
						// activity throws.
						try {
							Intent intent = new Intent();
							intent.setClass(MyOderActivity.this,
									MyRebackCarActivity.class);
							Bundle backCarNoBundle = new Bundle();
							backCarNoBundle.putString("orderId",
									sumitParams.get("orderId"));
							backCarNoBundle.putString("exeMethod",
									"delGrabedOrderByDeliver1");
							intent.putExtras(backCarNoBundle);
							startActivityForResult(intent, 4);
							deleteOrder0s1.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS005")) {

				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}

				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Same split as the factory OS005 case: the "PW001" code hides the freight note,
				// and any other code shows it.
				if (contentParams.get("biddingpricecode").toString()
						.equals("PW001")) {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				} else {
					deleteOrder0s1.getPayMessageTextViewCenter().setText(
							Html.fromHtml("<font color='#000000'>是否"
									+ "取消这条订单，取消后将扣除" + "</font>"
									+ dbmoney + "<font color='#000000'>元违约金</font>"));
					deleteOrder0s1.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：运费将通过人工核实后退回" + "</font>"));
				}

				// Posts delGrabedOrderByDeliver2 directly.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByDeliver2.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			} else if (contentParams.get("orderstatecode").toString()
					.equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				// Plain delete of a finished order.
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delFinishedOrderByDeliver.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByDeliver.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();
			}

			// Runs after any dialog has been shown, because show() does not block. For OS001 to
			// OS003, or when any of the three grab ids is missing, the method returns false and
			// leaves the detail dialog untouched. Only later states with all three ids go on.
			if (contentParams.get("orderstatecode").toString().equals("OS001")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS002")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS003")
					|| contentParams.get("grabuserCarno") == null
					|| contentParams.get("grabuserDriverListen") == null
					|| contentParams.get("grabuserDriver") == null) {
				return false;
			}

			// The null checks above make these equals calls safe. If any id is an empty string,
			// nothing is shown, so the three sections appear together or not at all.
			if (contentParams.get("grabuserCarno").equals("")
					|| contentParams.get("grabuserDriver").equals("")
					|| contentParams.get("grabuserDriverListen").equals("")) {

			} else {
				// 显示司机，车辆信息
				detailContentDialog.getDriverPersonCarLinearLayout()
						.setVisibility(View.VISIBLE);
				// The licence section is revealed along with the car and driver sections.
				detailContentDialog.getDriverLianceLinearLayout()
						.setVisibility(View.VISIBLE);
				detailContentDialog.getDriverDriverLinearLayout()
						.setVisibility(View.VISIBLE);

				// 司机车辆缩略图 实例化车辆图片
				try {
					// Thumbnail URL = StaticParams.HTTPURL + the outPic action + "?id=" + the car
					// picture id. The zoom handler uses the outMaxPic action with the same id.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ contentParams.get("grabuserCarno");

					// The URL is stored as the view's tag. The callback below does not compare it;
					// it fetches the view from the dialog again and sets the drawable.
					detailContentDialog.getDriverpersoncarImageview().setTag(
							url);
					// loadDrawable either returns a drawable right away or returns null and
					// delivers the image later through the callback.
					Drawable drawable = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = detailContentDialog
											.getDriverpersoncarImageview();
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// A null result shows the persontop placeholder until the callback replaces
					// it.
					if (drawable == null) {
						detailContentDialog.getDriverpersoncarImageview()
								.setImageResource(R.drawable.persontop);
					} else {
						detailContentDialog.getDriverpersoncarImageview()
								.setImageDrawable(drawable);
					}
				} catch (Exception ce) {
					// Errors while building the URL or loading are only logged. The thumbnail
					// keeps its earlier content, and the listener below is still attached.
					ce.printStackTrace();
				}

				// 车辆点击监听
				detailContentDialog.getDriverpersoncarImageview()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// A new zoom dialog is created on each tap, so repeated taps
								// create separate dialogs.
								final ZoomImageViewDialog zoomImageviewdialogBack = new ZoomImageViewDialog(
										MyOderActivity.this);
								final ImageView zoomImageBack = zoomImageviewdialogBack
										.getZoomImageView();

								try {
									// The full-size picture comes from the outMaxPic action, keyed
									// by the same grabuserCarno id as the thumbnail.
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outMaxPic.action"
											+ "?id="
											+ contentParams.get("grabuserCarno");

									zoomImageBack.setTag(url);
									Drawable drawable = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															// The callback writes into the zoom view captured
															// when it was created, not into the thumbnail.
															ImageView imageViewByTag = zoomImageBack;
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});
									// The placeholder is shown until the large image arrives.
									if (drawable == null) {
										zoomImageBack
												.setImageResource(R.drawable.persontop);
									} else {
										zoomImageBack
												.setImageDrawable(drawable);
									}
								} catch (Exception ce) {
									ce.printStackTrace();
								}
								// The dialog opens even if loading threw, showing the placeholder
								// or an empty view.
								zoomImageviewdialogBack.show();
							}
						});

				// 驾驶证缩略图
				try {
					// Same pattern for the licence picture, keyed by grabuserDriverListen.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ contentParams.get("grabuserDriverListen");

					// The tag records the requested URL, as for the car thumbnail.
					detailContentDialog.getDriverLiniseImageview().setTag(url);
					Drawable drawable = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = detailContentDialog
											.getDriverLiniseImageview();
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// Fallback to persontop when nothing is returned right away.
					if (drawable == null) {
						detailContentDialog.getDriverLiniseImageview()
								.setImageResource(R.drawable.persontop);
					} else {
						detailContentDialog.getDriverLiniseImageview()
								.setImageDrawable(drawable);
					}
				} catch (Exception ce) {
					// Only logged. The licence thumbnail keeps its earlier content.
					ce.printStackTrace();
				}

				// 驾照点击监听
				detailContentDialog.getDriverLiniseImageview()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Each tap opens a new zoom dialog for the full-size licence
								// image.
								final ZoomImageViewDialog zoomImageviewdialogBack = new ZoomImageViewDialog(
										MyOderActivity.this);
								final ImageView zoomImageBack = zoomImageviewdialogBack
										.getZoomImageView();

								try {
									// The large licence URL uses outMaxPic with
									// grabuserDriverListen.
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outMaxPic.action"
											+ "?id="
											+ contentParams
													.get("grabuserDriverListen");

									zoomImageBack.setTag(url);
									Drawable drawable = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = zoomImageBack;
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});
									// The placeholder stays until the callback supplies the image.
									if (drawable == null) {
										zoomImageBack
												.setImageResource(R.drawable.persontop);
									} else {
										zoomImageBack
												.setImageDrawable(drawable);
									}
								} catch (Exception ce) {
									ce.printStackTrace();
								}
								// Shown even after a loading error.
								zoomImageviewdialogBack.show();
							}
						});

				// 驾驶司机缩略图
				try {
					// Same pattern for the driver's photo, keyed by grabuserDriver.
					String url = StaticParams.HTTPURL
							+ "app/picActionAPP!outPic.action" + "?id="
							+ contentParams.get("grabuserDriver");

					detailContentDialog.getDriverDriverImageview().setTag(url);
					// The callback sets the drawable on the dialog's driver view when the load
					// finishes.
					Drawable drawable = asyncImageLoader.loadDrawable(url,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {
									ImageView imageViewByTag = detailContentDialog
											.getDriverDriverImageview();
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							});
					// A null immediate result shows the persontop placeholder.
					if (drawable == null) {
						detailContentDialog.getDriverDriverImageview()
								.setImageResource(R.drawable.persontop);
					} else {
						detailContentDialog.getDriverDriverImageview()
								.setImageDrawable(drawable);
					}
				} catch (Exception ce) {
					// Only logged, so the driver thumbnail may stay on its old image.
					ce.printStackTrace();
				}

				// 司机点击监听
				detailContentDialog.getDriverDriverImageview()
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// New zoom dialog per tap for the full-size driver photo.
								final ZoomImageViewDialog zoomImageviewdialogBack = new ZoomImageViewDialog(
										MyOderActivity.this);
								final ImageView zoomImageBack = zoomImageviewdialogBack
										.getZoomImageView();

								try {
									// The large driver URL uses outMaxPic with grabuserDriver.
									String url = StaticParams.HTTPURL
											+ "app/picActionAPP!outMaxPic.action"
											+ "?id="
											+ contentParams.get("grabuserDriver");

									zoomImageBack.setTag(url);
									Drawable drawable = asyncImageLoader
											.loadDrawable(
													url,
													new AsyncImageLoader.ImageCallback() {
														@Override
														public void imageLoaded(
																Drawable imageDrawable,
																String imageUrl) {
															ImageView imageViewByTag = zoomImageBack;
															if (imageViewByTag != null) {
																imageViewByTag
																		.setImageDrawable(imageDrawable);
															}
														}
													});
									// The placeholder is shown while the large image is pending.
									if (drawable == null) {
										zoomImageBack
												.setImageResource(R.drawable.persontop);
									} else {
										zoomImageBack
												.setImageDrawable(drawable);
									}
								} catch (Exception ce) {
									ce.printStackTrace();
								}
								// Shown whatever the outcome of the load.
								zoomImageviewdialogBack.show();
							}
						});
			}
		} else {
			// Any other role, or a missing role, where orderFeature is not "PUTORDER": the same
			// state handling as the driver role, with find-side actions. OS001 and OS002 get a
			// plain delete.
			if (contentParams.get("orderstatecode").toString().equals("OS001")
					|| contentParams.get("orderstatecode").toString()
							.equals("OS002")) {

				// 删除订单
				final PayMessagePriceDialog deleteOrder0s1 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				deleteOrder0s1.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				deleteOrder0s1.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts delNoGrabedOrderByFind and closes.
				deleteOrder0s1.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delNoGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s1.dismiss();
					}
				});
				deleteOrder0s1.show();

			}

			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("true")) {
				// OS004 paid: as in the driver branch, confirming leads to the refund screen.
				final PayMessagePriceDialog deleteOrder0s4 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s4.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// The note shows differmoney, which must be present.
					deleteOrder0s4.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价"
									+ "</font><font color='#f86c14'>"
									+ contentParams.get("differmoney")
											.toString()
									+ "</font><font color='#999999'>"
									+ "元将在取消订单后24小时之内退回"
									+ "</font>"));
				}
				deleteOrder0s4.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 去输入
						Intent intent = new Intent();
						intent.setClass(MyOderActivity.this,
								MyRebackCarActivity.class);
						Bundle backCarNoBundle = new Bundle();
						backCarNoBundle.putString("orderId",
								sumitParams.get("orderId"));
						backCarNoBundle.putString("exeMethod",
								"delGrabedOrderByFind");
						intent.putExtras(backCarNoBundle);
						// Starts the refund screen with exeMethod delGrabedOrderByFind. Unlike the
						// driver branch, no rebackDialogIoc extra is added.
						startActivityForResult(intent, 4);
						deleteOrder0s4.dismiss();
					}
				});
				deleteOrder0s4.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteOrder0s4.dismiss();
					}
				});
				deleteOrder0s4.show();
			}

			if (contentParams.get("orderstatecode").toString().equals("OS004")
					&& contentParams.get("ispadfunded").toString()
							.equals("false")) {
				// OS004 unpaid: direct request with no refund screen.
				final PayMessagePriceDialog deleteOrder0s5 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					deleteOrder0s5.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回" + "</font>"));
				} else {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s5.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// Note hidden when there is nothing to refund.
					deleteOrder0s5.getPayMessageIco().setVisibility(View.GONE);
				}
				// Posts delGrabedOrderByFind and closes.
				deleteOrder0s5.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				deleteOrder0s5.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s5.dismiss();
					}
				});
				deleteOrder0s5.show();
			}

			if (contentParams.get("orderstatecode").toString().equals("OS005")) {
				// OS005: the request is posted directly for either payment state.
				final PayMessagePriceDialog deleteOrder0s6 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				int dbmoney;
				if (contentParams.get("isentiregoods").toString().equals("true")) {
					dbmoney = 500;
				} else {
					dbmoney = 300;
				}
				if (contentParams.get("ispadfunded").toString().equals("true")) {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font>"
							+ "<font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					// For a paid order, the note says the price difference is returned after a
					// manual check.
					deleteOrder0s6.getPayMessageIco().setText(
							Html.fromHtml("<font color='#999999'>"
									+ "注：差价将通过人工核实后退回" + "</font>"));
				} else {
					String tip = "<font color='#000000'>是否"
							+ "取消这条订单,取消后将扣除" + "</font"
							+ "><font color='#f86c14'>" + dbmoney + "</font>"
							+ "<font color='#000000'>元违约金</font>";
					deleteOrder0s6.getPayMessageTextViewCenter().setText(
							Html.fromHtml(tip));
					deleteOrder0s6.getPayMessageIco().setVisibility(View.GONE);
				}
				// Confirm posts delGrabedOrderByFind.
				deleteOrder0s6.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delGrabedOrderByFind.action",
								200339);
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				deleteOrder0s6.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrder0s6.dismiss();
					}
				});
				deleteOrder0s6.show();
			}

			// OS009 finished order: plain delete with delFinishedOrderByFind.
			if (contentParams.get("orderstatecode").toString().equals("OS009")) {
				// 删除订单
				final PayMessagePriceDialog deleteOrderOs9 = new PayMessagePriceDialog(
						MyOderActivity.this, R.style.Transparent);
				deleteOrderOs9.getPayMessageTextViewCenter().setText(
						Html.fromHtml("<font color='#000000'>是否"
								+ "删除这条订单?" + "</font>"));
				deleteOrderOs9.getPayMessageIco().setVisibility(View.GONE);
				// Confirm posts the delete, then closes.
				deleteOrderOs9.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 发送请求
						submitDeleteMethod(
								sumitParams,
								"app/MyOrderActionAPP!delFinishedOrderByFind.action",
								200339);
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				deleteOrderOs9.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭
						deleteOrderOs9.dismiss();
					}
				});
				deleteOrderOs9.show();
			}

		}
		// Every path ends here or at the earlier return, and both return false. Whether anything
		// was deleted is never reported through the return value; it only follows from the dialogs
		// and the requests they send.
		return false;
	}

	/**
	 * Back leaves this screen by opening MainIndexActivity and finishing. The method returns false
	 * for every key, so it never reports a key event as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog is dismissed before finish so its window is not left attached to a
			// finished activity.
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
				mLoadingDialog = null;
			}
			Intent intent = new Intent();
			intent.setClass(MyOderActivity.this, MainIndexActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	/**
	 * Called by RefreshListView on load-more. A new task is built each time because an AsyncTask
	 * instance can be executed only once.
	 */
	@Override
	public void OnLoadMore() {
		mLoadMoreAsynTask = new LoadMoreDataAsynTask();
		mLoadMoreAsynTask.execute();
	}

	/**
	 * Called by RefreshListView on pull-down. A new task is created per refresh for the same
	 * one-execution rule.
	 */
	@Override
	public void OnRefresh() {
		mRefreshAsynTask = new RefreshDataAsynTask();
		mRefreshAsynTask.execute();
	}

	/**
	 * Starts the page-1 request off the UI thread. The server reply reaches the activity later
	 * through handler, not through this task's result.
	 */
	class RefreshDataAsynTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Only a refresh that finds refreshFlag not equal to 1 sends a request. Setting the
			// last page to 0 makes paging start over.
			if (refreshFlag != 1) {
				LoginMessageData.setLastPage(0);
				refreshFlag = 1;
				Thread threadqw;
				// With filters present, page is forced to "1" in the shared map. With no filters,
				// runb builds its own map holding page=1, so page 1 is requested either way.
				if (searchParams != null && searchParams.size() > 0) {
					searchParams.put("page", "1");
					threadqw = new Thread(new runb(statusThread, searchParams, 200330, handler));
				} else {
					threadqw = new Thread(new runb(statusThread, null, 200330, handler));
				}
				// The thread is started but not joined, so doInBackground returns at once.
				threadqw.start();
			}
			return null;
		}


		/**
		 * This runs as soon as the thread has been launched, so the list's refresh indicator stops
		 * before the server reply arrives.
		 */
		@Override
		protected void onPostExecute(Void result) {
			listView.onRefreshComplete();
		}

	}

	/**
	 * Because this is an inner class rather than a static one, each task holds a reference to its
	 * enclosing activity for as long as it runs.
	 */
	class LoadMoreDataAsynTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// A Void result can only ever be null.
			return null;
		}


		/**
		 * AsyncTask calls this on the UI thread after doInBackground returns, passing the null
		 * result.
		 */
		@Override
		protected void onPostExecute(Void result) {

		}

	}


	/**
	 * Parses a JSON array of orders into a new list with one map per order and never returns null.
	 * org.json's get throws JSONException for a missing key, which ends the loop; the orders added
	 * up to that point are kept. For a null or "" input, the list is empty, pages and rows are set
	 * to 0, current page is set to 1, and page size keeps its previous value.
	 */
	public List<Map<String, Object>> geListMap(String str) {
		// Writes the raw reply to standard output.
		System.out.println(str);
		int countPages = 0;
		int currentPage = 0;
		int pageSize = 0;
		int countCloums = 0;
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		if (str != null && !str.equals("")) {
			try {
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					// Every value is stored in string form. A JSON null becomes the text "null",
					// because that is what JSONObject.NULL.toString() returns.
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
					map.put("carmodeldes", jsonObj.get("carmodeldes").toString());
					map.put("cartypes", jsonObj.get("cartypes").toString());
					map.put("shipmenttime", jsonObj.get("shipmenttime").toString());
					map.put("weight", jsonObj.get("weight").toString());
					map.put("volume", jsonObj.get("volume").toString());
					map.put("isbided", jsonObj.get("isbided").toString());
					map.put("biddingmoney", jsonObj.get("biddingmoney").toString());
					map.put("isgrabed", jsonObj.get("isgrabed").toString());
					map.put("differmoneyconfirm", jsonObj.get("differmoneyconfirm").toString());
					map.put("differmoney", jsonObj.get("differmoney").toString());
					map.put("bothconfirm", jsonObj.get("bothconfirm").toString());
					map.put("driverarrivalgoodsconfirm", jsonObj.get("driverarrivalgoodsconfirm").toString());
					map.put("biddingpricecode", jsonObj.get("biddingpricecode").toString());
					map.put("corparrivalgoodsconfirm", jsonObj.get("corparrivalgoodsconfirm").toString());
					map.put("receiptorderconfirm", jsonObj.get("receiptorderconfirm").toString());
					map.put("tradefinishedconfirm", jsonObj.get("tradefinishedconfirm").toString());
					map.put("isdrivercomment", jsonObj.get("isdrivercomment").toString());
					map.put("ispadfunded", jsonObj.get("ispadfunded").toString());
					map.put("driverreceiptorderconfirm", jsonObj.get("driverreceiptorderconfirm").toString());
					map.put("corpreceiptorderconfirm", jsonObj.get("corpreceiptorderconfirm").toString());
					map.put("iscompanycomment", jsonObj.get("iscompanycomment").toString());
					map.put("receiptorderpicid", jsonObj.get("receiptorderpicid").toString());
					map.put("commentinfo", jsonObj.get("commentinfo").toString());
					map.put("goodspicid", jsonObj.get("goodspicid").toString());
					map.put("ispickupgoods", jsonObj.get("ispickupgoods").toString());
					map.put("isdelivergoods", jsonObj.get("isdelivergoods").toString());
					// The server keys companyname and companytelpho are stored under the
					// camel-case keys companyName and companyTelpho.
					map.put("companyName", jsonObj.get("companyname").toString());
					map.put("companyTelpho", jsonObj.get("companytelpho").toString());
					map.put("isentiregoods", jsonObj.get("isentiregoods").toString());
					map.put("orderstatecode", jsonObj.get("orderstatecode").toString());
					map.put("punchcardmoney", jsonObj.get("punchcardmoney").toString());
					map.put("signreceiptmoney", jsonObj.get("signreceiptmoney").toString());
					map.put("totalmoney", jsonObj.get("totalmoney").toString());
					map.put("transactionInfo", jsonObj.get("transactionInfo").toString());
					map.put("oilcardmoney",jsonObj.get("oilcardmoney").toString());
					map.put("punchcardmoney",  jsonObj.get("punchcardmoney").toString());
					map.put("signreceiptmoney", jsonObj.get("signreceiptmoney").toString());
					map.put("insurepicid", jsonObj.get("insurepicid").toString());
					map.put("isinsure", jsonObj.get("isinsure").toString());
					map.put("companyUserid", jsonObj.get("companyUserid").toString());
					// Grab-user fields are filled only when both id and name are non-empty.
					// Otherwise only the three basic fields are set to "", and the car-number and
					// driver keys are absent from the map, so readers must allow for missing keys.
					if(jsonObj.get("grabuserid")!=null && !jsonObj.get("grabuserid").toString().equals("") && jsonObj.get("grabusername")!=null && !jsonObj.get("grabusername").toString().equals("") ){
						map.put("grabuserid", jsonObj.get("grabuserid").toString());
						map.put("grabusername", jsonObj.get("grabusername").toString());
						map.put("grabusertel", jsonObj.get("grabusertel").toString());
						// A JSON null arrives as the string "null" and is stored as "", so the
						// view shows nothing for it.
						if(jsonObj.get("grabuserCarno").toString().equals("null")){
							map.put("grabuserCarno","");
						}else{
							map.put("grabuserCarno", jsonObj.get("grabuserCarno").toString());
						}
						if(jsonObj.get("grabuserDriver").toString().equals("null")){
							map.put("grabuserDriver","");
						}else{
							map.put("grabuserDriver", jsonObj.get("grabuserDriver").toString());
						}
						if(jsonObj.get("grabuserDriverListen").toString().equals("null")){
							map.put("grabuserDriverListen","");
						}else{
							map.put("grabuserDriverListen", jsonObj.get("grabuserDriverListen").toString());
						}
					}else {
						map.put("grabuserid", "");
						map.put("grabusername","");
						map.put("grabusertel", "");
					}
					// Every order object repeats the paging totals, and each iteration overwrites
					// them. For example, three orders that all carry totalPage 5 leave countPages
					// at 5. A non-numeric value throws NumberFormatException, which the
					// JSONException catch does not handle.
					countPages = Integer.parseInt(jsonObj
							.get("totalPage").toString());
					currentPage = Integer.parseInt(jsonObj.get("currentPae")
							.toString());
					pageSize = Integer.parseInt(jsonObj
							.get("pageSize").toString());
					countCloums = Integer.parseInt(jsonObj.get("countCloums")
							.toString());
					// transactionInfos ends up as either a list of maps or the string "false". A
					// value of "", "[]" or "false" all give "false"; for example,
					// "transactionInfos":[] yields "false". Readers must check the type before
					// casting.
					if (jsonObj.get("transactionInfos") != null && !jsonObj.get("transactionInfos").toString().equals("") && !jsonObj.get("transactionInfos").toString().equals("[]") && !jsonObj.get("transactionInfos").toString().equals("false")) {
						List<Map<String, Object>> listMapTran = new ArrayList<Map<String, Object>>();
						String str01 = jsonObj.get("transactionInfos").toString();
						JSONArray jsonArray0 = null;
						jsonArray0 = new JSONArray(str01);
						for (int j = 0; j < jsonArray0.length(); j++) {
							Map<String, Object> mapTran = new HashMap<String, Object>();
							JSONObject jsonObjTran = jsonArray0.getJSONObject(j);
							// The server's transactioninfo prefix is dropped from each key. "code"
							// repeats the respcode value that is also stored under "respcode".
							mapTran.put("id", jsonObjTran.get("transactioninfoId").toString());
							mapTran.put("cardno", jsonObjTran.get("transactioninfoCardno").toString());
							mapTran.put("username", jsonObjTran.get("transactioninfoUsername").toString());
							mapTran.put("prov", jsonObjTran.get("transactioninfoProv").toString());
							mapTran.put("city", jsonObjTran.get("transactioninfoCity").toString());
							mapTran.put("transamt", jsonObjTran.get("transactioninfoTransamt").toString());
							mapTran.put("purpose", jsonObjTran.get("transactioninfoPurpose").toString());
							mapTran.put("orderid", jsonObjTran.get("transactioninfoOrderid").toString());
							mapTran.put("userid", jsonObjTran.get("transactioninfoUserid").toString());
							mapTran.put("ordernumber", jsonObjTran.get("transactioninfoOrdernumber").toString());
							mapTran.put("paystate", jsonObjTran.get("transactioninfoPaystate").toString());
							mapTran.put("respcode", jsonObjTran.get("transactioninfoRespcode").toString());
							mapTran.put("tradeDate", jsonObjTran.get("transactioninfoTradeDate").toString());
							mapTran.put("code", jsonObjTran.get("transactioninfoRespcode").toString());
							listMapTran.add(mapTran);
						}
						map.put("transactionInfos", listMapTran);
					} else {
						map.put("transactionInfos", "false");
					}
					map.put("orderFeature", jsonObj.get("orderFeature").toString());
					// goodsBackImage always starts as an empty string.
					map.put("goodsBackImage","");
					// reoportmoney arrives as text holding a JSON object. Its keys are copied into
					// a map with their values as org.json parsed them, so numbers, strings and
					// nested objects stay as objects. An empty value gives "".
					if(jsonObj.get("reoportmoney")!=null && !jsonObj.get("reoportmoney").toString().equals("")){
						String reoStr = jsonObj.get("reoportmoney").toString();
						 Map<String,Object> mapS = new HashMap<String, Object>();;
						JSONObject oo = new JSONObject(reoStr);
						Iterator it = oo.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							mapS.put(key,oo.get(key));
						}
						map.put("reoportmoney",mapS);
					}else{
						map.put("reoportmoney","");
					}
					listMap.add(map);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The stored values come from the last order whose paging fields were parsed. An empty
			// array leaves all four values at 0.
			LoginMessageData.setCountPages(countPages);
			LoginMessageData.setCurrentPage(currentPage);
			LoginMessageData.setPageSize(pageSize);
			LoginMessageData.setCountCloums(countCloums);
		} else {
			// An empty reply is recorded as zero pages and zero rows on page 1. pageSize is left
			// unchanged.
			LoginMessageData.setCountPages(0);
			LoginMessageData.setCurrentPage(1);
			LoginMessageData.setCountCloums(0);
		}
		return listMap;
	}

}
