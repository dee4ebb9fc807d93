/*
 * Quotes a cargo insurance premium in a dialog. The constructor inflates the insurancedialog
 * layout, fills the insurance-type and package-type spinners from fixed lists, and wires listeners
 * that recompute the premium. The premium is the insured amount times 0.00025 for 基本险 or 0.00035
 * for 综合险, raised to at least 20, and is written into isureMoney. A type selection recomputes from
 * the current amount, and an amount edit recomputes using the stored type value. The chosen
 * spinner texts are kept in string fields for callers, who also attach submit and cancel
 * behaviour.
 */
package com.fentazo.weihuobao.myorder;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.SubmitParamsCheck;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDialog extends Dialog {
	private int flag=0;
	private List<String>listIsureType=new ArrayList<String>();
	private List<String>listPackageType=new ArrayList<String>();
	private ArrayAdapter<String> adapterIsureType,adapterPackageType;
	/**
	 * Kept for building the spinner adapters and for showing the Toast from inside listeners.
	 */
	private Context content;
	private Spinner spanerIsureType,spannerPackageType;
	private TextView beIsurePerson,isurePrice,isureMoney;
	private Button isurceSubmitButton,isurceClsButton;
	/**
	 * Hold the text of the last selected spinner items; the amount listener reads
	 * spanerIsureTypeValue rather than asking the spinner.
	 */
	private String spanerIsureTypeValue,spannerPackageValue;
	
	public InsuranceDialog(Context context) {
		super(context);
		content=context;
		//初始化
		setCustomDialog();
	}
	
	public InsuranceDialog(Context context, int theme) {
		super(context, theme);
		content=context;
		setCustomDialog();
		
	}
	
	

	public Spinner getSpanerIsureType() {
		return spanerIsureType;
	}

	public void setSpanerIsureType(Spinner spanerIsureType) {
		this.spanerIsureType = spanerIsureType;
	}

	public Spinner getSpannerPackageType() {
		return spannerPackageType;
	}

	public void setSpannerPackageType(Spinner spannerPackageType) {
		this.spannerPackageType = spannerPackageType;
	}

	public TextView getBeIsurePerson() {
		return beIsurePerson;
	}

	public void setBeIsurePerson(TextView beIsurePerson) {
		this.beIsurePerson = beIsurePerson;
	}

	public TextView getIsurePrice() {
		return isurePrice;
	}

	public void setIsurePrice(TextView isurePrice) {
		this.isurePrice = isurePrice;
	}

	public TextView getIsureMoney() {
		return isureMoney;
	}

	public void setIsureMoney(TextView isureMoney) {
		this.isureMoney = isureMoney;
	}

	public Button getIsurceSubmitButton() {
		return isurceSubmitButton;
	}

	public void setIsurceSubmitButton(Button isurceSubmitButton) {
		this.isurceSubmitButton = isurceSubmitButton;
	}

	public Button getIsurceClsButton() {
		return isurceClsButton;
	}

	public void setIsurceClsButton(Button isurceClsButton) {
		this.isurceClsButton = isurceClsButton;
	}

	public String getSpanerIsureTypeValue() {
		return spanerIsureTypeValue;
	}

	public void setSpanerIsureTypeValue(String spanerIsureTypeValue) {
		this.spanerIsureTypeValue = spanerIsureTypeValue;
	}

	public String getSpannerPackageValue() {
		return spannerPackageValue;
	}

	public void setSpannerPackageValue(String spannerPackageValue) {
		this.spannerPackageValue = spannerPackageValue;
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.insurancedialog, null);
		this.spanerIsureType=(Spinner)mView.findViewById(R.id.insureType);
		this.spannerPackageType=(Spinner)mView.findViewById(R.id.pakageType);
		this.beIsurePerson=(TextView)mView.findViewById(R.id.beIsurePerson);
		this.isurePrice=(TextView)mView.findViewById(R.id.isurePrice);
		// Starts the amount empty, so the type listener's non-empty check skips calculation until
		// something is entered.
		this.isurePrice.setText("");
		this.isureMoney=(TextView)mView.findViewById(R.id.isureMoney);
		this.isurceSubmitButton=(Button)mView.findViewById(R.id.isurceSubmitButton);
		this.isurceClsButton=(Button)mView.findViewById(R.id.isurceClsButton);
		// Index 0 is a placeholder in both lists; it matches no premium type, so selecting it in
		// the type spinner computes nothing.
		listIsureType.add("请选择..");
		listIsureType.add("基本险");
		listIsureType.add("综合险");
        listPackageType.add("请选择..");
        listPackageType.add("木箱");
        listPackageType.add("纸箱");
        listPackageType.add("桶");
        listPackageType.add("标准包装");
        listPackageType.add("托盘");
        listPackageType.add("标准集装箱");  
		//默认定义为  请选择.. 
        adapterIsureType=new ArrayAdapter<String>(this.content,android.R.layout.simple_spinner_item, listIsureType);
        adapterPackageType=new ArrayAdapter<String>(this.content,android.R.layout.simple_spinner_item, listPackageType);
        //接下来设置下拉列表框的显示样式
        adapterIsureType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterPackageType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //最后将适配器设置到下拉列表框
        spanerIsureType.setAdapter(adapterIsureType);
        spannerPackageType.setAdapter(adapterPackageType);
        
        // These starting texts, with three dots, match neither premium type, so an amount typed
        // before any type selection is reported writes 0.0 to isureMoney.
        spanerIsureTypeValue="请选择...";
        spannerPackageValue="请选择...";
        
        spanerIsureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				setSpanerIsureTypeValue(spanerIsureType.getSelectedItem().toString());
				// Skips the calculation when the amount box is empty, leaving isureMoney as it
				// was.
				if(isurePrice!=null&&!isurePrice.getText().toString().equals(""))
				{
					try{
						 // The parse only tests validity; text that is not an integer or does not
						 // fit in int shows the Toast and returns, leaving isureMoney unchanged.
						 Integer pi=new Integer(isurePrice.getText().toString());
					 }catch(Exception e)
					 {
						 Toast.makeText(content, "请输入正确的保额！", Toast.LENGTH_SHORT).show();
						 return;
					 }
					
					if(spanerIsureType.getSelectedItem().toString().equals("基本险"))
					{
						   double payInsure=0;
						   // Example: amount 100000 gives 100000 * 0.00025 = 25.0; amount 50000
						   // gives 12.5, which the floor raises to 20.0.
						   payInsure=new Integer(isurePrice.getText().toString()).intValue()*0.00025;
						   if(payInsure<20){
							   payInsure=20;
						   }
			               isureMoney.setText(payInsure+"");
					}else if(spanerIsureType.getSelectedItem().toString().equals("综合险"))
					{
						   double payInsure=0;
						   // Example: amount 100000 gives 100000 * 0.00035 = 35.0; amounts up to
						   // 57142 give less than 20 and become 20.0.
						   payInsure=new Integer(isurePrice.getText().toString()).intValue()*0.00035;
						   if(payInsure<20){
							   payInsure=20;
						   }
						   isureMoney.setText(payInsure+"");
					}
				}
		    }
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        spannerPackageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Only records the chosen package text; package type has no effect on the premium.
				setSpannerPackageValue(spannerPackageType.getSelectedItem().toString());
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
        
       
        this.isurePrice.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {
			   // Recomputes only when SubmitParamsCheck.IsIntNumber accepts the text, so other
			   // input leaves isureMoney untouched.
			   if(SubmitParamsCheck.IsIntNumber(isurePrice.getText().toString()))
			   {
				   double payInsure=0;
				   if(spanerIsureTypeValue.trim().equals("基本险"))
				   {
					   // Same formula as the type listener; the result text comes from
					   // concatenating a double, so 100000 shows as 25.0.
					   payInsure=new Integer(isurePrice.getText().toString()).intValue()*0.00025;
					   if(payInsure<20){
						   payInsure=20;
					   }
				   }else if(spanerIsureTypeValue.trim().equals("综合险"))
				   {
					   payInsure=new Integer(isurePrice.getText().toString()).intValue()*0.00035;
					   if(payInsure<20){
						   payInsure=20;
					   }
				   }
				   // Runs even when no type matched, writing 0.0 for the placeholder or starting
				   // value.
				   isureMoney.setText(payInsure+"");
			   }
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
        	
        });
        
		super.setContentView(mView);
	}
	

	/**
	 * 确定键监听器
	 * @param listener
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		  // The dialog neither reads the spinner values nor dismisses itself here; the listener
		  // does whatever submit needs, using the getters.
		  isurceSubmitButton.setOnClickListener(listener);
	}
	/**
	 * 取消键监听器
	 * @param listener
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		isurceClsButton.setOnClickListener(listener);
	}
	
}
