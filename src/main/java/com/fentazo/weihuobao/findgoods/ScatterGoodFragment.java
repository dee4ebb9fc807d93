/*
 * Provides a goods-search form fragment. Tapping a field or its icon opens an address dialog or a
 * date picker; for car type and car model, it first fetches a list over the network and then opens
 * a chooser. The submit button packs the chosen values into a Bundle and starts
 * OnlineGoodsActivity. Car lists are fetched off the UI thread through ExecutorServiceSubmit and
 * httpClienSubmit.doPost, tagged with codes 200330 and 200331, and the handler's matching cases
 * parse the JSON text and open the chooser. One ProgressDialog field is reused for every wait and
 * is closed by the handler. The handler is also stored on the application-wide LoginMessageData
 * when a search starts, and onDestroy removes it.
 */
package com.fentazo.weihuobao.findgoods;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.fentazo.weihuobao.editor.MyAddressDialog;
import com.fentazo.weihuobao.onlinegoods.OnlineGoodsActivity;
import com.fentazo.weihuobao.sendgoods.MyCarTypeDialog;
import com.fentazo.weihuobao.util.DateTimePickDialogUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.Tools;
import com.fentazo.weihuobao.util.UploadUtil;
import com.fentazo.weihuobao.util.httpClienSubmit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every input, icon and the submit button, so onClick tells them
 * apart by view id. The address and chooser dialogs are created lazily on first use and then
 * reused, so a dialog keeps what was picked earlier.
 */
public class ScatterGoodFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root layout inflated in onCreateView; install looks up every child view from it, so it must
	 * be set first.
	 */
	private View view;
	private EditText findGoodsScatterSendAddress, findGoodsScatterArrival,
			findGoodsScatterCarType, findGoodsScatterCarCatery,
			findGoodScatterGetTime, findGoodsScatterVeval,findGoodsScatterWeight,
			findGoodsScatterSendAddressAdd;

	private ImageView findGoodsScatterSendAddressImageview,
			findGoodsScatterArrivalImageview, findGoodsScatterCarTypeImageview,
			findGoodsScatterCarCateryImageview, findGoodScatterGetTimeImageview;
	private Button findGoodsScatterSubmit;
	public View add_addressdlgView;
	/**
	 * Window attributes of whichever dialog was sized most recently; all four dialog sizing paths
	 * overwrite it.
	 */
	public WindowManager.LayoutParams lp;
	/**
	 * Display names copied from listValue after the last non-empty car list reply; an empty reply
	 * leaves the previous array in place.
	 */
	public String[] items;
	/**
	 * Codes and names parsed from the latest car reply, kept index-aligned (code i belongs to name
	 * i). Both car choosers are built with these same list instances, and each reply clears and
	 * refills them.
	 */
	List<String> listCode = new ArrayList<String>();
	List<String> listValue = new ArrayList<String>();
	/**
	 * Departure address dialog; submit reads province, city and county from it and refuses to
	 * search while it is null or has no province.
	 */
	private MyAddressDialog detailContentDialog = null;
	private MyAddressDialog detailContentDialog2 = null;
	public MyCarTypeDialog detailContentDialogType = null;
	public MyCarTypeDialog detailContentDialogType2 = null;
	public DateTimePickDialogUtil dateTimePicKDialog = null;
	/**
	 * Wait dialog shared by the car fetches and the search; it is replaced only when none is
	 * showing, so overlapping clicks never stack two.
	 */
	private ProgressDialog mLoadingDialog = null;
	private LoginMessageData loginMessageData = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.findscattergoodsfragment, container,
				false);
		// The application object is cast to LoginMessageData, so the app's Application class must
		// be that type or this line throws ClassCastException.
		loginMessageData = (LoginMessageData) getActivity().getApplicationContext();
		install();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared slot only when it still holds this fragment's handler, so another
		// screen's handler registered later is left in place.
		if (loginMessageData != null && loginMessageData.getLoadingDialogHandler() == handler) {
			loginMessageData.setLoadingDialogHandler(null);
		}
	}

	public void install() {
		findGoodsScatterSendAddress = (EditText) view
				.findViewById(R.id.findGoodsScatterSendAddress);
		findGoodsScatterSendAddress.setOnClickListener(this);
		findGoodsScatterArrival = (EditText) view
				.findViewById(R.id.findGoodsScatterArrival);
		findGoodsScatterArrival.setOnClickListener(this);
		findGoodsScatterCarType = (EditText) view
				.findViewById(R.id.findGoodsScatterCarType);
		findGoodsScatterCarType.setOnClickListener(this);
		findGoodsScatterCarCatery = (EditText) view
				.findViewById(R.id.findGoodsScatterCarCatery);
		findGoodsScatterCarCatery.setOnClickListener(this);
		findGoodScatterGetTime = (EditText) view
				.findViewById(R.id.findGoodScatterGetTime);
		findGoodScatterGetTime.setOnClickListener(this);
		findGoodsScatterVeval = (EditText) view
				.findViewById(R.id.findGoodsScatterVeval);
		// The weight field is looked up by the search box id, and submit reads its text as
		// seekOrder.weight.
		findGoodsScatterWeight = (EditText) view.findViewById(R.id.searchFindGoodsScatter);
		

		findGoodsScatterSendAddressImageview = (ImageView) view
				.findViewById(R.id.findGoodsScatterSendAddressImageview);
		findGoodsScatterArrivalImageview = (ImageView) view
				.findViewById(R.id.findGoodsScatterArrivalImageview);
		findGoodsScatterCarTypeImageview = (ImageView) view
				.findViewById(R.id.findGoodsScatterCarTypeImageview);
		findGoodsScatterCarCateryImageview = (ImageView) view
				.findViewById(R.id.findGoodsScatterCarCateryImageview);
		findGoodScatterGetTimeImageview = (ImageView) view
				.findViewById(R.id.findGoodScatterGetTimeImageview);
		findGoodsScatterSubmit = (Button) view
				.findViewById(R.id.findGoodsScatterSubmitSearch);
		// Both car fields start with the text "不限" and default tag codes. Submit sends the tags,
		// not the texts, so a search made without opening a chooser still sends CM001 and CT001.
		findGoodsScatterCarCatery.setText("不限");
		findGoodsScatterCarCatery.setTag("CM001");
		findGoodsScatterCarType.setText("不限");
		findGoodsScatterCarType.setTag("CT001");

		findGoodsScatterSendAddressImageview.setOnClickListener(this);
		findGoodsScatterArrivalImageview.setOnClickListener(this);
		findGoodsScatterCarTypeImageview.setOnClickListener(this);
		findGoodsScatterCarCateryImageview.setOnClickListener(this);
		findGoodScatterGetTimeImageview.setOnClickListener(this);
		findGoodsScatterSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// 出发地地址
		if (view.getId() == R.id.findGoodsScatterSendAddressImageview||view.getId() ==R.id.findGoodsScatterSendAddress) {
			if (detailContentDialog == null) {
				detailContentDialog = new MyAddressDialog(getActivity(),
						R.style.Transparent, findGoodsScatterSendAddress,
						"false", false);
			}
			// Set on every open, not only at creation, so the flag holds even on a reused dialog.
			detailContentDialog.setNotCheckCitySelect(true);
			Window dialogWindow = detailContentDialog.getWindow();
			lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			WindowManager wm = getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			lp.width = width;
			// Full screen width, with height reduced by 300 pixels. For example, a 1080x1920
			// display gives a 1080x1620 dialog.
			lp.height = height - 300;
			dialogWindow.setAttributes(lp);
			detailContentDialog.show();
		}
		// 到达地地址
		if (view.getId() == R.id.findGoodsScatterArrivalImageview||view.getId() ==R.id.findGoodsScatterArrival) {
			if (detailContentDialog2 == null) {
				detailContentDialog2 = new MyAddressDialog(getActivity(),
						R.style.Transparent, findGoodsScatterArrival, "false",
						false);
			}
			detailContentDialog2.setNotCheckCitySelect(true);
			Window dialogWindow2 = detailContentDialog2.getWindow();
			lp = dialogWindow2.getAttributes();
			dialogWindow2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			WindowManager wm2 = getActivity().getWindowManager();
			int width2 = wm2.getDefaultDisplay().getWidth();
			int height2 = wm2.getDefaultDisplay().getHeight();
			lp.width = width2;
			lp.height = height2 - 300;
			dialogWindow2.setAttributes(lp);
			detailContentDialog2.show();
		}
		// 车辆类型选择
		if (view.getId() == R.id.findGoodsScatterCarTypeImageview||view.getId() ==R.id.findGoodsScatterCarType) {
			// A rapid repeat tap is dropped before any network request starts, so one tap gives
			// one fetch.
			if(Tools.isFastDoubleClick()){
				return;
			}
			if (mLoadingDialog == null||!mLoadingDialog.isShowing()) {
				// 点击对话框外不取消
				mLoadingDialog = ProgressDialog.show(getActivity(),
						"", "正在加载,请稍后...", true);
				// Back may cancel this wait, but touches outside it cannot, so a stray tap does
				// not hide the loading state.
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			try {
				if (UploadUtil.isNetworkAvailable(getActivity())) {
					// The POST runs off the UI thread; the reply is handled in the handler's
					// 200330 case, which also dismisses this dialog.
					new ExecutorServiceSubmit(new Runnable(){
								public void run() {
									httpClienSubmit.doPost(
											"app/LoadDeliverGoodsPageActionAPP!getCarType.action",
											 null, handler, 200330,loginMessageData);
								}
							}
					);
				} else {
					Toast.makeText(getActivity(), "请检查网络链接", Toast.LENGTH_SHORT)
							.show();
					// Without network, no reply will ever come to close the dialog, so it is
					// dismissed here right after the toast.
					mLoadingDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 车型选择
		if (view.getId() == R.id.findGoodsScatterCarCatery||view.getId() ==R.id.findGoodsScatterCarCateryImageview) {
			if(Tools.isFastDoubleClick()){
				return;
			}
			if (mLoadingDialog == null||!mLoadingDialog.isShowing()) {
				// 点击对话框外不取消
				mLoadingDialog = ProgressDialog.show(getActivity(),
						"", "正在获取,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			try {
				if (UploadUtil.isNetworkAvailable(getActivity())) {
					new ExecutorServiceSubmit(new Runnable(){
								public void run() {
									httpClienSubmit.doPost(
											"app/LoadDeliverGoodsPageActionAPP!getCarModel.action",
											 null, handler, 200331,loginMessageData);
								}
					}	
					);
				} else {
					Toast.makeText(getActivity(), "请检查网络链接", Toast.LENGTH_SHORT)
							.show();
					mLoadingDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 交货时间
		if (view.getId() == R.id.findGoodScatterGetTimeImageview||view.getId() ==R.id.findGoodScatterGetTime) {
			//防止重复点击
			if(Tools.isFastDoubleClick()){
				return;
			}
			// Today's date is formatted only to seed the picker the first time it is built; later
			// opens reuse that first instance and its initial string.
			Date date = new Date();
			SimpleDateFormat f4 = new SimpleDateFormat("yyyy年MM月dd日");
			// 初始化日期控件与时间控件
			if (dateTimePicKDialog == null) {
				dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),
						f4.format(date));
			}
			// The picker writes its result into the pick-up time field, which submit then sends as
			// seekOrder.shipmenttimestring.
			dateTimePicKDialog.dateTimePicKDialog(findGoodScatterGetTime);
		}
		// 提交查询
		if (view.getId() == R.id.findGoodsScatterSubmitSearch) {
			Intent intent = new Intent();
			Bundle findCheckParams = new Bundle();
			// Marks the search as this form's kind, so the receiving activity can tell it apart
			// from other search forms.
			findCheckParams.putString("type", "scatter");
			// A departure province is required: with no dialog yet, or a blank province after
			// trimming, only a toast is shown and nothing is sent.
			if(detailContentDialog==null||detailContentDialog.getPrivice()==null||detailContentDialog.getPrivice().trim().equals("")){
				Toast.makeText(getActivity(), "请选择出发地！", Toast.LENGTH_SHORT).show();
				
			}else{
			if (detailContentDialog != null
					&& detailContentDialog.getPrivice() != null
					&& !detailContentDialog.getPrivice().equals("")) {
				// Each optional key is added only when its source is non-empty, so the Bundle
				// holds only what the user chose. Unset fields are left out rather than sent as
				// blanks.
				findCheckParams.putString("seekOrder.setoffaddress.province",
						detailContentDialog.getPrivice().trim());
			}
			if (detailContentDialog != null
					&& detailContentDialog.getCity() != null
					&& !detailContentDialog.getCity().equals("")) {
				findCheckParams.putString("seekOrder.setoffaddress.city",
						detailContentDialog.getCity().trim());
			}
			if (detailContentDialog != null
					&& detailContentDialog.getCountry() != null
					&& !detailContentDialog.getCountry().equals("")) {
				findCheckParams.putString("seekOrder.setoffaddress.county",
						detailContentDialog.getCountry().trim());
			}
			if (detailContentDialog2 != null
					&& detailContentDialog2.getPrivice() != null
					&& !detailContentDialog2.getPrivice().equals("")) {
				findCheckParams.putString(
						"seekOrder.destinationaddress.province",
						detailContentDialog2.getPrivice().trim());
			}
			if (detailContentDialog2 != null
					&& detailContentDialog2.getCity() != null
					&& !detailContentDialog2.getCity().equals("")) {
				findCheckParams.putString(
						"seekOrder.destinationaddress.city",
						detailContentDialog2.getCity().trim());
			}
			if (detailContentDialog2 != null
					&& detailContentDialog2.getCountry() != null
					&& !detailContentDialog2.getCountry().equals("")) {
				findCheckParams.putString(
						"seekOrder.destinationaddress.county",
						detailContentDialog2.getCountry().trim());
			}
			// Car codes come from view tags set by install or by the choosers, not from the
			// displayed text.
			if (findGoodsScatterCarCatery.getTag() != null
					&& !findGoodsScatterCarCatery.getTag().toString().equals(
							"")) {
				findCheckParams.putString("seekOrder.carmodelcode",
						findGoodsScatterCarCatery.getTag().toString().trim());
			}
			if (findGoodsScatterCarType.getTag() != null
					&& !findGoodsScatterCarType.getTag().toString().equals("")) {
				findCheckParams.putString("seekOrder.cartypecode",
						findGoodsScatterCarType.getTag().toString());
			}
			if (findGoodsScatterWeight.getText() != null
					&& !findGoodsScatterWeight.getText().toString().equals("")) {
				findCheckParams.putString("seekOrder.weight",
						findGoodsScatterWeight.getText().toString());
			}
			if (findGoodsScatterVeval.getText() != null
					&& !findGoodsScatterVeval.getText().toString().equals("")) {
				findCheckParams.putString("seekOrder.volume",
						findGoodsScatterVeval.getText().toString());
			}
			if (findGoodScatterGetTime.getText() != null
					&& !findGoodScatterGetTime.getText().toString().equals("")) {
				findCheckParams.putString("seekOrder.shipmenttimestring",
						findGoodScatterGetTime.getText().toString());
			}
			intent.putExtras(findCheckParams);
			intent.setClass(getActivity(), OnlineGoodsActivity.class);
			startActivity(intent);
			// This search wait uses the four-argument ProgressDialog.show, which is not cancelable
			// by Back. It stays until something dismisses it through the registered handler.
			if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
				mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在搜索,请稍后...",
							true);
				mLoadingDialog.setCanceledOnTouchOutside(false);}
			// The handler is stored application-wide so other code can message this fragment to
			// close the search wait. onDestroy clears it.
			loginMessageData.setLoadingDialogHandler(handler);
			}
		}
	}

	/**
	 * Runs on the thread that created the fragment (the main thread), so the dialog and view work
	 * in every case is done on the UI thread even though replies start in background work.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 53201 always closes a showing wait dialog, then shares the 404 cleanup.
			case 53201:
				if (null != mLoadingDialog) {
					if (mLoadingDialog.isShowing())
						mLoadingDialog.dismiss();
				}
				// 继续执行 404 的处理
			case 404:
				if (null != mLoadingDialog) {
					// Every wait dialog here is created with indeterminate set to true, so this
					// check is true for each of them and they are dismissed.
					if (mLoadingDialog.isIndeterminate())
						mLoadingDialog.dismiss();
				}
				break;
			case 200330:// 车辆类型列表回调
				if (null != mLoadingDialog) {
					if (mLoadingDialog.isIndeterminate())
						mLoadingDialog.dismiss();
				}
				try {
					listValue.clear();
					listCode.clear();
					// Expects the reply as a String. An empty or "ERROR" reply leaves both lists
					// empty, but the chooser is still shown. A null or malformed reply throws
					// inside the try; the exception is logged and the code still falls through to
					// show the chooser.
					String sendCarTypeStr = (String) msg.obj;
					if (!sendCarTypeStr.trim().equals("")) {
						if (!sendCarTypeStr.trim().equals("ERROR")) {
							JSONArray array = new JSONArray(sendCarTypeStr);
							JSONObject temp = null;
							for (int i = 0; i < array.length(); i++) {
								// Each array element must be an object with CARTYPECODE and
								// CARTYPENAME; a missing key throws and stops parsing, keeping the
								// pairs added so far.
								temp = (JSONObject) array.get(i);
								listCode.add(temp.getString("CARTYPECODE"));
								listValue.add(temp.getString("CARTYPENAME"));
							}
						}
					}
					if (listValue != null && listValue.size() > 0) {
						items = new String[listValue.size()];
						for (int j = 0; j < listValue.size(); j++) {
							items[j] = listValue.get(j);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply can arrive after the fragment has been detached, and getActivity would
				// then return null; stopping here avoids building a dialog without a context.
				if (getActivity() == null) {
					break;
				}
				// Built once with the shared lists and passed 5 as its last argument; later
				// replies refill the same lists and reuse this dialog.
				if (detailContentDialogType == null) {
					detailContentDialogType = new MyCarTypeDialog(
							getActivity(), R.style.Transparent,
							findGoodsScatterCarType, listCode, listValue,5);
				}
				Window dialogWindow = detailContentDialogType.getWindow();
				lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager wm = getActivity().getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				wm.getDefaultDisplay().getHeight();
				lp.width = width; // 宽度
				// Only the width is set to the full display width; the height is left as the
				// dialog's own.
				dialogWindow.setAttributes(lp);
				// Guards against calling show on an already visible chooser when replies overlap.
				if(!detailContentDialogType.isShowing()){
				detailContentDialogType.show();
				}
				break;
			case 200331:// 车型列表回调
				if (null != mLoadingDialog) {
					if (mLoadingDialog.isIndeterminate())
						mLoadingDialog.dismiss();
				}
				try {
					listValue.clear();
					listCode.clear();
					String sendCarTypeStr = (String) msg.obj;
					if (!sendCarTypeStr.trim().equals("")) {
						if (!sendCarTypeStr.trim().equals("ERROR")) {
							JSONArray array = new JSONArray(sendCarTypeStr);
							JSONObject temp = null;
							for (int i = 0; i < array.length(); i++) {
								temp = (JSONObject) array.get(i);
								// The model reply uses the CARMODELCODE and CARMODELNAME keys, but
								// otherwise parses exactly like the car type case.
								listCode.add(temp.getString("CARMODELCODE"));
								listValue.add(temp.getString("CARMODELNAME"));
							}
						}
					}
					if (listValue != null && listValue.size() > 0) {
						items = new String[listValue.size()];
						for (int j = 0; j < listValue.size(); j++) {
							items[j] = listValue.get(j);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (getActivity() == null) {
					break;
				}
				// The model chooser is bound to the car model field and passed 6, while the type
				// chooser gets 5, so each writes into its own field.
				if (detailContentDialogType2 == null) {
					detailContentDialogType2 = new MyCarTypeDialog(
							getActivity(), R.style.Transparent,
							findGoodsScatterCarCatery, listCode, listValue,6);
				}
				Window dialogWindow2 = detailContentDialogType2.getWindow();
				lp = dialogWindow2.getAttributes();
				dialogWindow2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager wm2 = getActivity().getWindowManager();
				int width2 = wm2.getDefaultDisplay().getWidth();
				wm2.getDefaultDisplay().getHeight();
				lp.width = width2; // 宽度
				dialogWindow2.setAttributes(lp);
				if(!detailContentDialogType2.isShowing()){
				detailContentDialogType2.show();
				}
				break;
			// Matches a message whose what equals this view id. Unless it is a fast repeat, it
			// opens the date picker on the pick-up time field, just as the time branch of onClick
			// does.
			case R.id.findGoodGetTimeImageview:
				if(!Tools.isFastDoubleClick()){
				Date date = new Date();
				SimpleDateFormat f4 = new SimpleDateFormat("yyyy年MM月dd日");
				if (dateTimePicKDialog == null) {
					dateTimePicKDialog = new DateTimePickDialogUtil(
							getActivity(), f4.format(date));
				}
				dateTimePicKDialog.dateTimePicKDialog(findGoodScatterGetTime);
				}
				break;
			default:
				break;
			}
		}
	};
}
