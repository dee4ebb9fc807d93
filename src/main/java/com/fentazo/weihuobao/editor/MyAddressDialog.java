/*
 * Shows a dialog for picking a province, then a city, then optionally a district, from JSON arrays
 * kept in string resources, and writes the joined names into a target TextView. setCustomDialog
 * fills the province panel once. Every option is a TextView whose tag is a three-character level
 * prefix ("001" province, "002" city, "003" district) followed by its id. The shared onClick reads
 * that prefix to update the header labels, switch the visible panel and build the next level's
 * options.
 */
package com.fentazo.weihuobao.editor;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.util.LoginMessageData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义Dialog
 * 
 */
public class MyAddressDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView addConfirOk;
	private TextView priviceTextview;
	private TextView cityTextview;
	private TextView countryTextview;
	private View mView;
	private Context context;
	private WordWrapView scrollPrivice;
	private WordWrapView scrollCity;
	private WordWrapView scrollCountry;
	private TextView targetveiw;
	/**
	 * Compared only against the exact string "true"; any other value keeps the district step, and
	 * null would throw in setCustomDialog.
	 */
	private String hiddenCountry = "false";
	/**
	 * When true, the result is written as "province-city", drops the district and takes precedence
	 * over isPreviceEmpty.
	 */
	private boolean rebackFlag = false;
	/**
	 * When true, confirming or picking a district no longer requires a city to be chosen.
	 */
	private boolean isNotCheckCitySelect = false;
	private LoginMessageData loginMessageData;
	/**
	 * When true and rebackFlag is false, the parts are joined with spaces instead of being
	 * concatenated directly.
	 */
	private boolean isPreviceEmpty = false;
	/**
	 * Hold the header label texts as last read on confirm or on a final pick; they stay empty
	 * until then.
	 */
	String privice = "";
	String city = "";
	String country = "";

	public MyAddressDialog(Context context, int themeResId, TextView targetView, String hiddenCountry, boolean rebackFlag) {
		super(context, themeResId);
		this.context = context;
		this.targetveiw = targetView;
		this.rebackFlag = rebackFlag;
		this.hiddenCountry = hiddenCountry;
		setCustomDialog();
	}

	/**
	 * Keeps the field defaults, so the district step is shown and the result is plain
	 * concatenation.
	 */
	public MyAddressDialog(Context context, TextView targetView) {
		super(context);
		this.context = context;
		this.targetveiw = targetView;
		setCustomDialog();
	}

	public boolean isNotCheckCitySelect() {
		return isNotCheckCitySelect;
	}

	public void setNotCheckCitySelect(boolean flag) {
		this.isNotCheckCitySelect = flag;
	}

	public String getPrivice() {
		return privice;
	}

	public boolean isPreviceEmpty() {
		return isPreviceEmpty;
	}

	public void setPreviceEmpty(boolean flag) {
		this.isPreviceEmpty = flag;
	}

	public void setPrivice(String privice) {
		this.privice = privice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHiddenCountry() {
		return hiddenCountry;
	}

	public void setHiddenCountry(String hiddenCountry) {
		this.hiddenCountry = hiddenCountry;
	}

	/**
	 * The application context is cast to LoginMessageData, so the app's Application object must be
	 * of that type or a ClassCastException is thrown.
	 */
	private void setCustomDialog() {
		mView = LayoutInflater.from(getContext()).inflate(R.layout.myaddress, null);
		loginMessageData = (LoginMessageData) context.getApplicationContext();
		loginMessageData.setCityAddress("");
		loginMessageData.setPriviceAddress("");
		loginMessageData.setCountryAddress("");
		priviceTextview = (TextView) mView.findViewById(R.id.priviceTextview);
		// The three header labels act as tabs; each one shows only its own panel and hides the
		// other two.
		priviceTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mView.findViewById(R.id.addressCity).setVisibility(View.GONE);
				mView.findViewById(R.id.addressCountry).setVisibility(View.GONE);
				mView.findViewById(R.id.addressPrivice).setVisibility(View.VISIBLE);
			}
		});
		cityTextview = (TextView) mView.findViewById(R.id.cityTextview);
		cityTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mView.findViewById(R.id.addressCity).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.addressCountry).setVisibility(View.GONE);
				mView.findViewById(R.id.addressPrivice).setVisibility(View.GONE);
			}
		});
		countryTextview = (TextView) mView.findViewById(R.id.countryTextview);
		// Read once at construction, so calling setHiddenCountry later changes onClick's behaviour
		// but not this label's visibility.
		if (hiddenCountry.equals("true")) {
			countryTextview.setVisibility(View.GONE);
		}
		countryTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mView.findViewById(R.id.addressCity).setVisibility(View.GONE);
				mView.findViewById(R.id.addressCountry).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.addressPrivice).setVisibility(View.GONE);
			}
		});
		addConfirOk = (TextView) mView.findViewById(R.id.addConfirOk);
		addConfirOk.setOnClickListener(this);
		// A JSON error is only printed, leaving a partial province list, but the content view is
		// still set below.
		try {
			scrollPrivice = (WordWrapView) mView.findViewById(R.id.scrollPrivice);
			Map<String, Object> mapPrivice = new HashMap<String, Object>();
			JSONArray jsonArray = new JSONArray(context.getString(R.string.privice));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// Two entries per province share one map: key "i" holds the name and "i"+"proId"
				// holds the id.
				mapPrivice.put(i + "", jsonObj.get("ProName"));
				mapPrivice.put(i + "proId", jsonObj.getInt("ProID") + "");
			}
			mView.findViewById(R.id.addressCity).setVisibility(View.GONE);
			mView.findViewById(R.id.addressCountry).setVisibility(View.GONE);

			// size() is twice the province count, so the upper half of indices has no entries and
			// is skipped by the null check; with 3 provinces, i runs 0..5 and only 0..2 produce
			// views.
			for (int i = 0; i < mapPrivice.size(); i++) {
				if (mapPrivice.get(i + "proId") != null && mapPrivice.get(i + "") != null) {
					TextView textView = new TextView(context);
					textView.setTextSize(15);
					textView.setOnClickListener(this);
					// For example, ProID 12 gives the tag "00112".
					textView.setTag("001" + mapPrivice.get(i + "proId").toString());// 标签放省ID
					textView.setText(mapPrivice.get(i + "").toString());
					scrollPrivice.addView(textView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setContentView(mView);
	}

	/**
	 * Handles the confirm button and every option view, which all share this listener.
	 */
	public void onClick(View view) {
		// The shared address fields are reset on every click and are not filled anywhere in this
		// class.
		loginMessageData.setCityAddress("");// 没有选择的，传""
		loginMessageData.setPriviceAddress("");// 没有选择的，传""
		loginMessageData.setCountryAddress("");// 没有选择的，传""
		if (view.getId() == R.id.addConfirOk) {// d)获取省市区列表并输出--最后一步
			privice = priviceTextview.getText().toString();
			city = cityTextview.getText().toString();
			country = countryTextview.getText().toString();
			// The toast appears only when the city check is on, the city is empty and the province
			// is non-blank; with nothing picked, the confirm still writes text, such as "-" when
			// rebackFlag is set.
			if ((!isNotCheckCitySelect && (city == null || city.equals(""))) && (privice != null && !privice.trim().equals(""))) {
				Toast.makeText(context, "请选择市/区", Toast.LENGTH_SHORT).show();
			} else {
				if (rebackFlag) {
					targetveiw.setText(privice + "-" + city);
				} else if (isPreviceEmpty) {// 省市区之间用空格分隔
					targetveiw.setText(privice + " " + city + " " + country);
				} else {
					targetveiw.setText(privice + city + country);
				}
				dismiss();
			}
			return;
		}
		// Option tags always have at least three characters because of the prefix, so substring(0,
		// 3) cannot fail for them.
		if (view.getTag().toString().substring(0, 3).equals("001")) {
			// Picking a province clears the lower labels and the old district options, so choices
			// from another province cannot remain.
			priviceTextview.setText(((TextView) view).getText());
			cityTextview.setText("");
			countryTextview.setText("");
			loginMessageData.setCityAddress("");// 没有选择的，传""
			loginMessageData.setCountryAddress("");// 没有选择的，传""
			mView.findViewById(R.id.addressCity).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.addressCountry).setVisibility(View.GONE);
			mView.findViewById(R.id.addressPrivice).setVisibility(View.GONE);
			if (scrollCountry != null) {
				scrollCountry.removeAllViews();
			}
		} else if (view.getTag().toString().substring(0, 3).equals("002")) {
			cityTextview.setText(((TextView) view).getText());
			countryTextview.setText("");
			loginMessageData.setCountryAddress("");// 没有选择的，传""
			mView.findViewById(R.id.addressCity).setVisibility(View.GONE);
			if (hiddenCountry.equals("true")) {
				mView.findViewById(R.id.addressCountry).setVisibility(View.GONE);
			} else {
				mView.findViewById(R.id.addressCountry).setVisibility(View.VISIBLE);
			}
			mView.findViewById(R.id.addressCountry).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.addressPrivice).setVisibility(View.GONE);
			// With districts hidden, a city pick finishes the dialog and returns before any
			// district list is built.
			if (hiddenCountry.equals("true")) {
				privice = priviceTextview.getText().toString();
				city = cityTextview.getText().toString();
				if (rebackFlag) {
					targetveiw.setText(privice + "-" + city);
				} else if (isPreviceEmpty) {// 省市区之间用空格分隔
					targetveiw.setText(privice + " " + city);
				} else {
					targetveiw.setText(privice + city);
				}
				mView.findViewById(R.id.addressCountry).setVisibility(View.GONE);
				mView.findViewById(R.id.addressCity).setVisibility(View.VISIBLE);
				dismiss();
				return;
			}
		} else {
			// Tags starting with "003" (districts) land here; after dismissing, control still
			// falls through to the list-building block, where no prefix matches, so nothing is
			// added.
			countryTextview.setText(((TextView) view).getText());// 点击区时，直接获取省市区列表并输出
			privice = priviceTextview.getText().toString();// c)获取省市区列表并输出
			city = cityTextview.getText().toString();// c)获取省市区列表并输出
			country = countryTextview.getText().toString();// c)获取省市区列表并输出
			if (!isNotCheckCitySelect && (city == null || city.equals("")) && (privice != null && !privice.trim().equals(""))) {
				Toast.makeText(context, "请选择市/区", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (rebackFlag) {
					targetveiw.setText(privice + "-" + city);
				} else if (isPreviceEmpty) {// 省市区之间用空格分隔
					targetveiw.setText(privice + " " + city + " " + country);
				} else {
					targetveiw.setText(privice + city + country);
				}
				dismiss();
			}
		}
		// Rebuilds the next level's options for the clicked province or city.
		try {
			scrollCity = (WordWrapView) mView.findViewById(R.id.scrollCity);
			scrollCountry = (WordWrapView) mView.findViewById(R.id.scrollCountry);
			// Clears the panel that is about to be refilled so options do not pile up across
			// repeated picks.
			if (view.getTag().toString().substring(0, 3).equals("002")) {// 去除多余的
				scrollCountry.removeAllViews();
			} else if (view.getTag().toString().substring(0, 3).equals("001")) {
				scrollCity.removeAllViews();
			}
			Map<String, Object> map = new HashMap<String, Object>();
			if (view.getTag().toString().substring(0, 3).equals("002")) {
				// Selects districts whose CityID equals the numeric part of the tag; tag "00235"
				// yields 35 and keeps only districts of city 35.
				JSONArray jsonArray = new JSONArray(context.getString(R.string.address));
				// j counts matches only, so the keys stay dense from 0 even though matches are
				// scattered through the array.
				int j = 0;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					if (jsonObj.getInt("CityID") == new Integer(view.getTag().toString()
							.substring(3, view.getTag().toString().length())).intValue()) {
						map.put(j + "", jsonObj.getString("DisName"));
						map.put(j + "Id", jsonObj.getInt("Id") + "");
						j++;
					}
				}
			} else if (view.getTag().toString().substring(0, 3).equals("001")) {
				int k = 0;
				// Cities are filtered the same way, by ProID against the clicked province's id.
				JSONArray jsonArray = new JSONArray(context.getString(R.string.city));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					if (jsonObj.getInt("ProID") == new Integer(view.getTag().toString()
							.substring(3, view.getTag().toString().length())).intValue()) {
						map.put(k + "", jsonObj.getString("CityName"));
						map.put(k + "Id", jsonObj.getInt("CityID") + "");
						k++;
					}
				}
			}
			// The map again holds a name and an id per item, so the loop runs over twice the item
			// count and the null check skips the extra indices.
			for (int i = 0; i < map.size(); i++) {// 生成下一级的选项
				if (map.get(i + "Id") != null && map.get(i + "") != null) {
					TextView textView = new TextView(context);
					textView.setTextSize(15);
					textView.setOnClickListener(this);
					// Each child gets the next level's prefix: a city's children become "003"
					// districts and a province's children become "002" cities.
					if (view.getTag().toString().substring(0, 3).equals("002")) {// 区Id
						textView.setTag("003" + map.get(i + "Id"));
					} else if (view.getTag().toString().substring(0, 3).equals("001")) {
						textView.setTag("002" + map.get(i + "Id"));
					} else {
						textView.setTag("004" + map.get(i + "Id"));
					}
					textView.setText(map.get(i + "").toString());
					// Each new option goes into the panel of the level below the clicked one.
					if (view.getTag().toString().substring(0, 3).equals("002")) {
						scrollCountry.addView(textView);
					} else if (view.getTag().toString().substring(0, 3).equals("001")) {
						scrollCity.addView(textView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
