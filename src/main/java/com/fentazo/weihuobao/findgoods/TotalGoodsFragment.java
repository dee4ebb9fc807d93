/*
 * Builds a find-goods search form where the user picks a departure and destination address, a car
 * type, a car model and a shipment date, then submits them to open OnlineGoodsActivity. Address
 * and date pickers open directly from a tap. Car type and car model first fetch their options over
 * HTTP on a background executor, and the reply returns through the shared handler as message
 * 200330 or 200331. The handler parses the JSON into listCode and listValue and shows the matching
 * MyCarTypeDialog. One mLoadingDialog is reused for both fetching and searching, and on submit the
 * handler is registered with the application-wide LoginMessageData.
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
import android.widget.TextView;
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

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class TotalGoodsFragment extends Fragment implements View.OnClickListener{
	private TextView findGoodsTotalSendAddress = null;
	private TextView findGoodsArrival = null;
	private EditText findGoodsCarType =null;
	private EditText findGoodsCarCatery =null;
	private EditText findGoodGetTime =null;
	private ImageView findGoodsSendAddressImageview =null;
	private ImageView findGoodsArrivalImageview =null;
	private ImageView findGoodsCarTypeImageview =null;
	private ImageView findGoodsCarCateryImageview =null;
	private ImageView findGoodGetTimeImageview =null;
	private Button findGoodsSubmit =null;
	public View view =null;
	/**
	 * Filled with the display names only when a reply yields at least one entry; an empty or
	 * failed reply leaves the previous array in place.
	 */
	public String[] items= null ;
	/**
	 * Holds the attributes of whichever dialog was laid out last; it is reassigned before each
	 * use, so no value carries over between dialogs.
	 */
	public WindowManager.LayoutParams lp ;
	public View add_addressdlgView ;
	/**
	 * Parallel lists: index i of each holds the code and the display name of the same option.
	 * Every car type or car model reply clears and refills both, so they hold whichever list
	 * arrived last.
	 */
	List<String> listCode = new ArrayList<String>();
	List<String> listValue = new ArrayList<String>();
	/**
	 * Departure picker, built on first tap and then reused, so a later tap reopens the earlier
	 * selection; submit reads province, city and county from it.
	 */
	private MyAddressDialog detailContentDialog = null ;
	/**
	 * Destination picker, kept the same way as the departure picker but optional on submit.
	 */
	private MyAddressDialog detailContentDialog2 = null ;
	public DateTimePickDialogUtil dateTimePicKDialog = null ;
	public MyCarTypeDialog detailContentDialogType = null ;
	public MyCarTypeDialog detailContentDialogType2 = null ;
	/**
	 * Shared by both fetches and the search; the reuse checks below avoid stacking a second dialog
	 * over one already showing.
	 */
	private ProgressDialog mLoadingDialog = null;
	private LoginMessageData loginMessageData = null;
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.findtotalgoodsfragment, 
				container, 
				false) ;	
		install();
		// The application context must be a LoginMessageData instance, otherwise this cast throws
		// ClassCastException.
		loginMessageData= (LoginMessageData) this.getActivity().getApplicationContext();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the slot only while it still holds this fragment's handler, so a handler
		// registered later elsewhere is not wiped.
		if (loginMessageData != null && loginMessageData.getLoadingDialogHandler() == handler) {
			loginMessageData.setLoadingDialogHandler(null);
		}
	}
	/**
	 * Must run after view is inflated, since every lookup goes through it. Each text field and its
	 * icon share this listener, so tapping either one opens the same picker.
	 */
	public void install(){
		findGoodsTotalSendAddress = (TextView) view.findViewById(R.id.findGoodsTotalSendAddress);
		findGoodsTotalSendAddress.setOnClickListener(this);
		findGoodsArrival = (TextView) view.findViewById(R.id.findGoodsArrival);
		findGoodsArrival.setOnClickListener(this);
		findGoodsCarType = (EditText) view.findViewById(R.id.findGoodsCarType);
		findGoodsCarType.setOnClickListener(this);
		findGoodsCarCatery = (EditText) view.findViewById(R.id.findGoodsCarCatery);
		findGoodsCarCatery.setOnClickListener(this);
		findGoodGetTime = (EditText) view.findViewById(R.id.findGoodGetTime);
		findGoodGetTime.setOnClickListener(this);
		findGoodsSendAddressImageview = (ImageView) view.findViewById(R.id.findGoodsSendAddressImageview);
		findGoodsArrivalImageview = (ImageView) view.findViewById(R.id.findGoodsArrivalImageview);
		findGoodsCarTypeImageview = (ImageView) view.findViewById(R.id.findGoodsCarTypeImageview);
		findGoodsCarCateryImageview = (ImageView) view.findViewById(R.id.findGoodsCarCateryImageview);
		findGoodGetTimeImageview = (ImageView) view.findViewById(R.id.findGoodGetTimeImageview);
		findGoodsSubmit = (Button) view.findViewById(R.id.findGoodsTotalSubmit);
		findGoodsSendAddressImageview.setOnClickListener(this);
		findGoodsArrivalImageview.setOnClickListener(this);
		findGoodsCarTypeImageview.setOnClickListener(this);
		findGoodsCarCateryImageview.setOnClickListener(this);
		findGoodGetTimeImageview.setOnClickListener(this);
		findGoodsSubmit.setOnClickListener(this);
	}
	public void onClick(View v ){
		if(v.getId()==R.id.findGoodsSendAddressImageview||v.getId()==R.id.findGoodsTotalSendAddress){
			if(detailContentDialog == null ){
				detailContentDialog = new MyAddressDialog(getActivity(),
						R.style.Transparent,
						findGoodsTotalSendAddress,
						"false",false) ;
			}
			detailContentDialog.setNotCheckCitySelect(true);
			Window dialogWindow =  detailContentDialog.getWindow();
			// The window is sized to the full display width and the display height minus 100
			// pixels; for example, a 1080x1920 display gives 1080x1820.
			lp =dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER|Gravity.LEFT);
			WindowManager wm = getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			lp.width = (int) (width); 
			lp.height = (int) (height-100);	
			dialogWindow.setAttributes(lp);	
			detailContentDialog.show();
		}
		if(v.getId()==R.id.findGoodsArrivalImageview||v.getId()==R.id.findGoodsArrival){
			if(detailContentDialog2 == null ){
				detailContentDialog2 = new MyAddressDialog(getActivity(),
						R.style.Transparent,
						findGoodsArrival,
						"false",false) ;
			}
			detailContentDialog2.setNotCheckCitySelect(true);
			Window dialogWindow =  detailContentDialog2.getWindow();
			lp =dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER|Gravity.LEFT);
			WindowManager wm = getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			lp.width = (int) (width); 
			// The destination dialog is shorter by 300 pixels instead, so a 1920-pixel-high
			// display gives 1620.
			lp.height = (int) (height-300);	
			dialogWindow.setAttributes(lp);	
			detailContentDialog2.show();
		}
		if(v.getId()==R.id.findGoodsCarTypeImageview||v.getId()==R.id.findGoodsCarType){
			// The double-click check runs before the loading dialog appears, so a rapid second tap
			// neither shows a dialog nor sends a second request.
			if (Tools.isFastDoubleClick()) {
				return;
			}
			if (mLoadingDialog == null||(!mLoadingDialog.isShowing())) {
				mLoadingDialog = ProgressDialog.show(getActivity(), "","正在获取,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			try {
				// With no network, the loading dialog just shown is dismissed and no request is
				// sent.
				if(!UploadUtil.isNetworkAvailable(getActivity())){
					Toast.makeText(getActivity(), "请检查网络链接", Toast.LENGTH_SHORT).show();
					mLoadingDialog.dismiss();
					return;
				}
				// The POST runs off the UI thread; its result comes back to handler as message
				// 200330.
				new ExecutorServiceSubmit(new Runnable() {
					public void run() {
						httpClienSubmit.doPost("app/LoadDeliverGoodsPageActionAPP!getCarType.action", null, handler, 200330 , loginMessageData);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(v.getId()==R.id.findGoodsCarCateryImageview||v.getId()==R.id.findGoodsCarCatery){
			if (Tools.isFastDoubleClick()) {
				return;
			}
			if (mLoadingDialog == null||(!mLoadingDialog.isShowing())) {
				mLoadingDialog = ProgressDialog.show(getActivity(), "","正在获取,请稍后...", true);
				mLoadingDialog.setCancelable(true);
				mLoadingDialog.setCanceledOnTouchOutside(false);
			}
			try {
				if(!UploadUtil.isNetworkAvailable(getActivity())){
					Toast.makeText(getActivity(), "请检查网络链接", Toast.LENGTH_SHORT).show();
					mLoadingDialog.dismiss();
					return;
				}
				new ExecutorServiceSubmit(new Runnable() {
					public void run() {
						// Same flow as the car type fetch, but for car models, answered as message
						// 200331.
						httpClienSubmit.doPost("app/LoadDeliverGoodsPageActionAPP!getCarModel.action", null, handler, 200331 , loginMessageData);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(v.getId()==R.id.findGoodGetTimeImageview||v.getId()==R.id.findGoodGetTime){
			Date date = new Date();
			// The formatted date is used only when the picker is first created; later taps reuse
			// that picker with its first date.
			SimpleDateFormat f4 = new SimpleDateFormat("yyyy年MM月dd日");
			if (dateTimePicKDialog == null) {
				dateTimePicKDialog = new DateTimePickDialogUtil(
						getActivity(), f4.format(date));
			}
			// The chosen date is written into findGoodGetTime, which submit later reads as text.
			dateTimePicKDialog.dateTimePicKDialog(findGoodGetTime);
		}
		if(v.getId()==R.id.findGoodsTotalSubmit){
			try {
				Intent intent = new Intent();
				Bundle findCheckParams = new Bundle();
				findCheckParams.putString("type", "total") ;	
				// The departure province is required; without it the user gets a toast and no
				// activity starts.
				if(!(detailContentDialog!=null&&
						detailContentDialog.getPrivice()!=null&&
						!detailContentDialog.getPrivice().trim().equals(""))){
					Toast.makeText(getActivity(), "请选择出发地！", Toast.LENGTH_SHORT).show();
                    return ;
				}

				// Each part is added only when present and non-empty, so unselected parts are
				// absent keys rather than empty strings.
				if(detailContentDialog!=null&&detailContentDialog.getPrivice()!=null&&!detailContentDialog.getPrivice().equals("")){
					findCheckParams.putString("seekOrder.setoffaddress.province", detailContentDialog.getPrivice().trim()) ;
				}
				if(detailContentDialog!=null&&detailContentDialog.getCity()!=null&&!detailContentDialog.getCity().equals("")){
					findCheckParams.putString("seekOrder.setoffaddress.city", detailContentDialog.getCity().trim()) ;	
				}
				if(detailContentDialog!=null&&detailContentDialog.getCountry()!=null&&!detailContentDialog.getCountry().equals("")){
					findCheckParams.putString("seekOrder.setoffaddress.county",detailContentDialog.getCountry().trim()) ;	
				}
				if(detailContentDialog2!=null&&detailContentDialog2.getPrivice()!=null&&!detailContentDialog2.getPrivice().equals("")){
					findCheckParams.putString("seekOrder.destinationaddress.province", detailContentDialog2.getPrivice().trim()) ;
				}
				if(detailContentDialog2!=null&&detailContentDialog2.getCity()!=null&&!detailContentDialog2.getCity().equals("")){
					findCheckParams.putString("seekOrder.destinationaddress.city", detailContentDialog2.getCity().trim()) ;
				}
				if(detailContentDialog2!=null&&detailContentDialog2.getCountry()!=null&&!detailContentDialog2.getCountry().equals("")){
					findCheckParams.putString("seekOrder.destinationaddress.county",detailContentDialog2.getCountry().trim()) ;	
				}
				// The car model and car type codes are read from the fields' tags, not their
				// visible text; a field whose tag was never set is skipped.
				if(findGoodsCarCatery.getTag()!=null&&!findGoodsCarCatery.getTag().toString().equals("")){
					findCheckParams.putString("seekOrder.carmodelcode",findGoodsCarCatery.getTag().toString()) ;
				}
				if(findGoodsCarType.getTag()!=null&&!findGoodsCarType.getTag().toString().equals("")){
					findCheckParams.putString("seekOrder.cartypecode",findGoodsCarType.getTag().toString()) ;	
				}
				if(findGoodGetTime.getText()!=null&&!findGoodGetTime.getText().toString().equals("")){
					findCheckParams.putString("seekOrder.shipmenttimestring", findGoodGetTime.getText().toString()) ;	
				}
				intent.putExtras(findCheckParams);
				intent.setClass(getActivity(), OnlineGoodsActivity.class);
				startActivity(intent);
				// The search dialog opens after the activity starts, and the handler is registered
				// below. Message 53201 or 404 on this handler dismisses the dialog.
				if (mLoadingDialog == null||(!mLoadingDialog.isShowing())) {
					mLoadingDialog = ProgressDialog.show(getActivity(), "","正在搜索,请稍后...", true);
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.setCanceledOnTouchOutside(false);
				}
				this.loginMessageData.setLoadingDialogHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	}
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the fragment, which lets the cases touch views and dialogs.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {   
			switch (msg.what) {
			case 200330://获取车型

				// ProgressDialog.show was called with indeterminate true, so this dismisses the
				// dialog opened by the fetch.
				if(mLoadingDialog!=null&&mLoadingDialog.isIndeterminate()){
					mLoadingDialog.dismiss();
				}
				try {
					// Clearing first makes each reply replace the options instead of appending to
					// them.
					listValue.clear();
					listCode.clear();
					String sendCarTypeStr = (String) msg.obj;
					// An empty or "ERROR" reply leaves both lists empty, but the picker below is
					// still shown. A reply of two objects gives listCode [c1, c2], listValue [n1,
					// n2] and a two-element items array.
					if(!sendCarTypeStr.trim().equals("")&&!sendCarTypeStr.trim().equals("ERROR")){
					JSONArray arr = new JSONArray(sendCarTypeStr);
					for(int i=0;i<arr.length();i++){
							JSONObject temp = (JSONObject)arr.get(i);
							listCode.add(temp.getString("CARTYPECODE"));
							listValue.add(temp.getString("CARTYPENAME"));
					    }
					}
					if(listValue!=null&&listValue.size()>0){
						items  = new String[listValue.size()];
						for(int i=0;i<listValue.size();i++){
							items[i]=listValue.get(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Once the fragment is detached there is no window to size, so no picker is shown.
				if (getActivity() == null) {
					break;
				}
				// The dialog is built once with the shared lists; later replies refill those same
				// list objects rather than passing new ones.
				if(detailContentDialogType == null ){
					detailContentDialogType = new MyCarTypeDialog(getActivity(),
							R.style.Transparent,
							findGoodsCarType,
							listCode,
							listValue,
							5) ;
				}


				Window dialogWindow =  detailContentDialogType.getWindow();
				lp =dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER|Gravity.LEFT);
				WindowManager wm = getActivity().getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				wm.getDefaultDisplay().getHeight();
				// Only the width is forced to the full display; the height keeps the dialog's own
				// attribute value.
				lp.width = (int) (width); 

				dialogWindow.setAttributes(lp);	
				// The check avoids calling show on a picker that is already visible.
				if(!detailContentDialogType.isShowing()){
					detailContentDialogType.show();
				}

				break;	

			// Mirrors the car type case, using the CARMODELCODE and CARMODELNAME keys, and also
			// tolerates a null reply.
			case 200331://获取车级

				if(mLoadingDialog!=null&&mLoadingDialog.isIndeterminate()){
					mLoadingDialog.dismiss();
				}
				try {
					listValue.clear();
					listCode.clear();
					String sendCarTypeStr = (String) msg.obj;
					if(sendCarTypeStr!=null&&!sendCarTypeStr.trim().equals("")&&!sendCarTypeStr.trim().equals("ERROR")){
					JSONArray arr = new JSONArray(sendCarTypeStr);
					for(int i=0;i<arr.length();i++){
							JSONObject temp = (JSONObject)arr.get(i);
							listCode.add(temp.getString("CARMODELCODE"));
							listValue.add(temp.getString("CARMODELNAME"));
					     }
					}
					if(listValue!=null&&listValue.size()>0){
						items  = new String[listValue.size()];
						for(int i=0;i<listValue.size();i++){
							items[i]=listValue.get(i);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (getActivity() == null) {
					break;
				}
				// The car model picker is likewise built once and tied to findGoodsCarCatery.
				if(detailContentDialogType2 == null ){
					detailContentDialogType2 = new MyCarTypeDialog(getActivity(),
							R.style.Transparent,
							findGoodsCarCatery,
							listCode,
							listValue,
							6) ;
				}

				Window dialogWindow2 =  detailContentDialogType2.getWindow();
				lp =dialogWindow2.getAttributes();
				dialogWindow2.setGravity(Gravity.CENTER|Gravity.LEFT);
				WindowManager wm2 = getActivity().getWindowManager();
				int width2 = wm2.getDefaultDisplay().getWidth();
				wm2.getDefaultDisplay().getHeight();
				lp.width = (int) (width2); 

				dialogWindow2.setAttributes(lp);	
				if(!detailContentDialogType2.isShowing()){
					detailContentDialogType2.show();
				}
				break;	
			case 53201:
				// This code dismisses whenever the dialog is showing, while the 404 case below
				// dismisses only an indeterminate dialog.
				if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
				// falls through to the 404 handling
			case HttpStatus.SC_NOT_FOUND: //404
				if(mLoadingDialog!=null&&mLoadingDialog.isIndeterminate()){
					mLoadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}

	};

}
