/*
 * Shows a confirmation dialog for deleting or cancelling one order. Once the user confirms, it
 * either posts the order id to a server action or opens MyRebackCarActivity to finish the
 * cancellation. deleteOrderById reads the logged-in identity from the LoginMessageData field, and
 * the order's state and flags from the shared contentParams map. From these it picks one dialog
 * text and one confirm action. The order id travels only in a one-entry map that every listener
 * captures. The dialog does not block, so the method returns at once and the real work happens
 * later in the positive listener.
 */
package com.fentazo.weihuobao.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.editor.RefreshListView.IOnLoadMoreListener;
import com.fentazo.weihuobao.editor.RefreshListView.IOnRefreshListener;
import com.fentazo.weihuobao.myorder.MyRebackCarActivity;
import com.fentazo.weihuobao.myorder.PayMessagePriceDialog;
import com.fentazo.weihuobao.util.LoginMessageData;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity registered as a click, refresh and load-more listener. Its delete flow reads the public
 * contentParams map, which must already hold the current order's fields before deleteOrderById
 * runs: orderstatecode always, and isentiregoods, ispadfunded, biddingpricecode or orderFeature
 * depending on the branch taken.
 */
public class MessageNoticActivity extends BaseAppActivity  implements OnClickListener, IOnRefreshListener, IOnLoadMoreListener{
	/**
	 * The field has the same name as its type, so the bare name LoginMessageData inside
	 * deleteOrderById resolves to this field, not to the class. It must be non-null when a delete
	 * is requested, and getIdentitytypecode must return non-null because trim is called on its
	 * result.
	 */
	private LoginMessageData LoginMessageData;
	//定义查询参数

	public Map<String,Object> contentParams;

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

}
