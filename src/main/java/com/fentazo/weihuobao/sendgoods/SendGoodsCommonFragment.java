/*
 * First step of the shipping form: lets the user pick a departure and a destination region through
 * two address dialogs, type street details, and pick a shipment date through a date picker. On the
 * next button it checks all three choices and rejects dates before today. It then builds a
 * parameter map from the province, city and county held by each dialog plus the street text and
 * time. The map goes to SendGoodsActivity, and the shared container is switched to the
 * whole-vehicle or the scattered-goods second step. Both dialogs must have been opened before
 * submitting, since the map reads its region parts from them.
 */
package com.fentazo.weihuobao.sendgoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.editor.MyAddressDialog;
import com.fentazo.weihuobao.util.DateTimePickDialogUtil;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ClassName:SendGoodsCommonFragment
 * Description:第一步：填写发货信息:
 */
public class SendGoodsCommonFragment extends Fragment implements View.OnClickListener{
	public WindowManager.LayoutParams lp; // 弹出框的大小
	public MyAddressDialog detailContentDialog = null; // 地址弹出框
	public MyAddressDialog detailContentDialog2 = null; // 地址弹出框
	public DateTimePickDialogUtil dateTimePicKDialog = null;//时间弹出框
	public LoginMessageData loginMessage; // 缓存

	public View add_addressdlgView; // 地址弹出框View

	/** 第一步的全部页面元素 */
	private EditText sendGoodsFirstSendAddress;
	private EditText sendGoodsFirstSendAddressContent;
	private EditText sendGoodsFirstArrival;
	private EditText sendGoodsFirstArrivalContent;
	private EditText sendGoodsFirstTime;
	private ImageView sendGoodsFirstSendArressImageview;
	private ImageView sendGoodsFirstArravalImageview;
	private ImageView sendGoodsFirstTimeImageview;
	private Button nextSubmit;
	// fragment渲染的view
	public View view ;


	/**
	 * Inflates the step layout into the shared `view` field before install runs, because install
	 * looks up every widget through that field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//渲染fragment
		view=inflater.inflate(R.layout.sendgoodstotalfirstfragment, container, false);
		install();
		return view;
	}
	
	 /**
     * 功能描述:加载页面元素
     */
	public void install(){
		sendGoodsFirstSendAddress=(EditText) view.findViewById(R.id.sendGoodsFirstSendAddress);
		sendGoodsFirstSendAddress.setOnClickListener(this);
		sendGoodsFirstSendAddressContent=(EditText) view.findViewById(R.id.sendGoodsFirstSendAddressContent);
		sendGoodsFirstArrival=(EditText) view.findViewById(R.id.sendGoodsFirstArrival);
		sendGoodsFirstArrival.setOnClickListener(this);
		sendGoodsFirstArrivalContent=(EditText) view.findViewById(R.id.sendGoodsFirstArrivalContent);
		sendGoodsFirstTime=(EditText) view.findViewById(R.id.sendGoodsFirstTime);
		sendGoodsFirstTime.setOnClickListener(this);
		sendGoodsFirstSendArressImageview=(ImageView) view.findViewById(R.id.sendGoodsFirstSendArressImageview);
		sendGoodsFirstArravalImageview=(ImageView) view.findViewById(R.id.sendGoodsFirstArravalImageview);
		sendGoodsFirstTimeImageview=(ImageView) view.findViewById(R.id.sendGoodsFirstTimeImageview);
		nextSubmit=(Button) view.findViewById(R.id.sendGoodsFirsttonextSubmit);
		// The application object must be a LoginMessageData, or this cast throws when the fragment
		// is first created.
		loginMessage=(LoginMessageData) getActivity().getApplicationContext();
		sendGoodsFirstSendArressImageview.setOnClickListener(this);
		sendGoodsFirstArravalImageview.setOnClickListener(this);
		sendGoodsFirstTimeImageview.setOnClickListener(this);
		// Every listener is this fragment, so all taps go to onClick, which branches on the tapped
		// view's id.
		nextSubmit.setOnClickListener(this);
	}
	  /**
     * 功能描述:按钮点击事件
     */
	@Override
	public void onClick(View view) {
		if (view.getId()==R.id.sendGoodsFirstSendArressImageview || view.getId()==R.id.sendGoodsFirstSendAddress) {
			// The dialog is built on the first tap and reused afterwards. It is bound to the
			// departure field, so the chosen region is written there, and submit later reads
			// province, city and county back from this same instance.
			if (detailContentDialog == null) {
				detailContentDialog=new MyAddressDialog(getActivity(), R.style.Transparent, sendGoodsFirstSendAddress,"false",false);
			}
			detailContentDialog.setPreviceEmpty(true);
			Window dialogWindow = detailContentDialog.getWindow();
			// lp is shared by all three dialog blocks and is overwritten each time one of them is
			// opened.
			lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			WindowManager wm = this.getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			lp.width = width;
			// The height is given in pixels; a display 1920 high, for example, gives a dialog 1620
			// high and as wide as the screen.
			lp.height = height - 300;
			dialogWindow.setAttributes(lp);
			// The check keeps show from being called on a dialog that is already on screen.
			if (!detailContentDialog.isShowing()) {
				detailContentDialog.show();
			} 
		}
		// A tap on the departure field matches this block as well as the one above, so the sizing
		// runs twice; by then the dialog is showing, and the isShowing check skips the second
		// show.
		if (view.getId()==R.id.sendGoodsFirstSendAddress) {
			if (detailContentDialog == null) {
				detailContentDialog=new MyAddressDialog(getActivity(), R.style.Transparent, sendGoodsFirstSendAddress,"false",false);
			}
			detailContentDialog.setPreviceEmpty(true);
			Window dialogWindow = detailContentDialog.getWindow();
			lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			WindowManager wm = this.getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			lp.width = width;
			lp.height = height - 300;
			dialogWindow.setAttributes(lp);
			if (!detailContentDialog.isShowing()) {
				detailContentDialog.show();
			} 
		}
		if (view.getId()==R.id.sendGoodsFirstArravalImageview || view.getId()==R.id.sendGoodsFirstArrival) {
			// 防止快速重复点击
			if (Tools.isFastDoubleClick())
				return;
			if (detailContentDialog2 == null) {
				// Its own dialog instance is bound to the arrival field, so the departure and
				// destination regions are kept apart and both can be read at submit.
				detailContentDialog2=new MyAddressDialog(getActivity(), R.style.Transparent, sendGoodsFirstArrival,"false",false);
			}
			detailContentDialog2.setPreviceEmpty(true);
			Window dialogWindow = detailContentDialog2.getWindow();
			lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			WindowManager wm = this.getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			lp.width = width;
			lp.height = height - 300;
			dialogWindow.setAttributes(lp);
			if (!detailContentDialog2.isShowing()) {
				detailContentDialog2.show();
			} 
		}
		 if(view.getId()==R.id.sendGoodsFirstTimeImageview|| view.getId()==R.id.sendGoodsFirstTime){
	            // 防止快速重复点击
	            if(Tools.isFastDoubleClick())
	                return;
	            if(dateTimePicKDialog==null){
	               //初始化 时间控件
	                Date date=new Date();
	                // The picker is built once, so its starting date is the day of the first tap,
	                // written in the year-month-day form with Chinese unit characters.
	                SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
	                String dateStr=sdf.format(date);
	                dateTimePicKDialog = new DateTimePickDialogUtil(
	                        getActivity(), dateStr);
	            }
	            //弹出 时间控件
	            dateTimePicKDialog.dateTimePicKDialog(sendGoodsFirstTime);
	    }
		 //下一步		 
		if (view.getId()==R.id.sendGoodsFirsttonextSubmit) {
				// A field that is blank after trimming counts as not chosen; the checks run in
				// order, so only the first missing item is reported.
				if (sendGoodsFirstSendAddress.getText().toString().trim().equals("") && sendGoodsFirstSendAddress.getText().toString().trim().length()<=0) {
					//提示选择出发地
					Toast.makeText(getActivity(), "请选择出发地",Toast.LENGTH_SHORT).show();
				}else if (sendGoodsFirstArrival.getText().toString().trim().equals("") && sendGoodsFirstArrival.getText().toString().trim().length()<=0) {
					//提示选择目的地
					Toast.makeText(getActivity(), "请选择目的地",Toast.LENGTH_SHORT).show();
				}else if (sendGoodsFirstTime.getText().toString().equals("")) {
					//提示选择发货时间
					Toast.makeText(getActivity(), "请选择发货时间",Toast.LENGTH_SHORT).show();
				}else {
					//判断发货时间是否早于今天
					try {
						// Formatting now and parsing it back drops the clock time and gives
						// midnight today. A shipment date of today equals that value and passes,
						// while yesterday's date is before it and is rejected.
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
						Date date=sdf.parse(sendGoodsFirstTime.getText().toString());
						Date newDate=new Date();
						Date formatNewDate=sdf.parse(sdf.format(newDate));
						if (date.before(formatNewDate)) {
							Toast.makeText(getActivity(), "装货时间不能早于今天！", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						// If the text does not parse as year-month-day with dashes, the error is
						// printed and the step goes on without the date check.
						e.printStackTrace();
					}
					// The keys name the server-side form fields for the shipment, prefixed with
					// entireGoodsInfo.
					Map<String, String> para1=new HashMap<String, String>();
					para1.put("entireGoodsInfo.setoffProvince", detailContentDialog.getPrivice());
					para1.put("entireGoodsInfo.setoffCity", detailContentDialog.getCity());
					para1.put("entireGoodsInfo.setoffCounty", detailContentDialog.getCountry());
					// An empty street is stored as an empty string, so the key is always present
					// in the map.
					if (!sendGoodsFirstSendAddressContent.getText().toString().trim().equals("")) {
						para1.put("entireGoodsInfo.setoffSTREET", sendGoodsFirstSendAddressContent.getText().toString().trim());
					}else {
						para1.put("entireGoodsInfo.setoffSTREET","");
					}
					
					para1.put("entireGoodsInfo.destinationProvince", detailContentDialog2.getPrivice());
					para1.put("entireGoodsInfo.destinationCity", detailContentDialog2.getCity());
					para1.put("entireGoodsInfo.destinationCounty", detailContentDialog2.getCountry());
					if (!sendGoodsFirstArrivalContent.getText().toString().trim().equals("")) {
						para1.put("entireGoodsInfo.destinationSTREET", sendGoodsFirstArrivalContent.getText().toString().trim());
					}else {
						para1.put("entireGoodsInfo.destinationSTREET","");
					}
	
					para1.put("entireGoodsInfo.shipmentTime", sendGoodsFirstTime.getText().toString().trim());
					// The host must be SendGoodsActivity; the map is stored there for the later
					// steps to use.
					SendGoodsActivity sendGoodsActivity=(SendGoodsActivity)getActivity();
					sendGoodsActivity.setParaMapone(para1);
					// A status of TOTAL selects the whole-vehicle second step, and any other
					// status selects the scattered-goods step.
					if (sendGoodsActivity.getStatus().trim().equals("TOTAL")) {//整车
						changeFragmen(R.id.scatterOrTatolFragment, new sendGoodsTotalSecondFragment(),SendGoodsActivity.getTotalAndScatterFragmentManger());
					}else { //散货
						changeFragmen(R.id.scatterOrTatolFragment,new SendGoodsScattereFragment(), SendGoodsActivity.getTotalAndScatterFragmentManger());
					}
				}   
		}
	}
	
	    /**
	     * 功能描述:切换fragment
	     */
	    public void changeFragmen(int id, Fragment fragment,FragmentManager fragmentManager) {
	        // The fragment is swapped with replace and no back stack entry, so the back button
	        // does not return to this step; commit schedules the swap rather than running it at
	        // once.
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        fragmentTransaction.replace(id, fragment);
	        fragmentTransaction.commit();
	    }
}
