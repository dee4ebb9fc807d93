/*
 * Shows a Baidu map centred on the coordinates held by the application object, runs a nearby place
 * search for the keyword passed in the "keyworld" extra, and draws each result as a marker.
 * onCreate builds the map and a single PoiSearch whose listener handles both list results and
 * detail results. Each time the map stops moving, a new nearby search is sent from the centre of
 * the map view, so the markers follow the visible area. Tapping a marker sends a detail search by
 * uid, and the answer appears as a toast. The pause, resume and destroy callbacks are forwarded to
 * the MapView and the search object.
 */
package com.fentazo.weihuobao.convenientservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.util.LoginMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行地点检索并展示在地图上
 */
public class BaiduMapPioActivity extends BaseAppActivity {
	//定义一个MapView
	public MapView mMapView = null;
	//定义一个BaiduMap
	public BaiduMap mBaiduMap;
	// 搜索服务
    public PoiSearch mPoiSearch;
    /**
     * Application object cast from the context; it supplies the location client, the stored
     * coordinates and the handler of the screen that opened this one.
     */
    public LoginMessageData loginData;
    /**
     * Search keyword read once in onCreate and reused for every nearby search, including those
     * sent after the map is moved.
     */
    public String keyType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The SDK has to be initialised before the MapView is constructed below.
			SDKInitializer.initialize(getApplication());
			loginData=(LoginMessageData) getApplicationContext();
			// Message 6532 is what ConvenientServiceActivity's handler treats as the signal to
			// dismiss its loading dialog; when no handler is registered, nothing is sent.
			if(loginData.getLoadingDialogHandler()!=null){
				Message message = Message.obtain();
				message.what = 6532;
				loginData.getLoadingDialogHandler().sendMessage(message);
			}
			// The first search below uses whatever coordinates are already stored, not a fresh fix
			// from this start.
			if(!loginData.mLocationClient.isStarted()){
				loginData.mLocationClient.start();
			}
			keyType=getIntent().getStringExtra("keyworld");
			
			// The first stored value is used as latitude and the second as longitude, matching the
			// LatLng constructor order.
			LatLng point = new LatLng(loginData.getLocalIndexX(), loginData.getLocalIndexY());		
		    // Centring the initial camera on the same point as the first search makes the first
		    // markers appear around the view's centre.
		    BaiduMapOptions baiduMapOptions = new BaiduMapOptions().mapStatus(new MapStatus.Builder().target(point).build());
		    mMapView=new MapView(this, baiduMapOptions);
			setContentView(mMapView);
			mBaiduMap=mMapView.getMap();

			// 初始化搜索模块，注册事件监听
	        mPoiSearch = PoiSearch.newInstance();
	        OnGetPoiSearchResultListener poiListener=new OnGetPoiSearchResultListener() {
	    		@Override
	    		public void onGetPoiResult(PoiResult result) {
	    			// For an ambiguous keyword, the suggested cities are joined with a trailing
	    			// comma, e.g. cities A and B give "在A,B,找到结果".
	    			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
	    				String strInfo = "在";
	    				for (CityInfo cityInfo : result.getSuggestCityList()) {
	    					strInfo += cityInfo.city;
	    					strInfo += ",";
	    				}
	    				strInfo += "找到结果";
	    				Toast.makeText(BaiduMapPioActivity.this, strInfo, Toast.LENGTH_LONG)
	    						.show();
	    			}
	    			if (result != null
	    					&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
	    				// Only NO_ERROR redraws; any other error leaves the markers from the
	    				// previous search on the map.
	    				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	    					try {
	    						// Clearing first stops markers from earlier map positions from
	    						// piling up.
	    						mBaiduMap.clear();
								MyPoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap);
								// Each successful search installs a new overlay as the click
								// listener, so marker indexes always refer to the latest result
								// list.
								mBaiduMap.setOnMarkerClickListener(poiOverlay);
								poiOverlay.setData(result);
								System.out.println(result.getAllPoi().size());
								poiOverlay.addToMap();	
							} catch (Exception e) {
								e.printStackTrace();
							}
	    				}
	    				return;
	    			}
	    		}
	    		@Override
	    		public void onGetPoiDetailResult(PoiDetailResult result) {
	    			// Answers the detail searches sent from marker clicks: an error gives a fixed
	    			// apology toast, success shows name and address.
	    			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
	    				Toast.makeText(BaiduMapPioActivity.this, "抱歉，未找到结果",
	    						Toast.LENGTH_SHORT).show();
	    			} else {
	    				Toast.makeText(BaiduMapPioActivity.this,
	    						result.getName() + ": " + result.getAddress(),
	    						Toast.LENGTH_LONG).show();
	    			}
	    		}
	    	};
	        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	        
	        Log.e("我搜索的经纬度是------", point.latitude+"--"+point.longitude);
	        // First search: page 0 with up to 30 places within a radius of 10000 around the stored
	        // point.
	        mPoiSearch.searchNearby((new PoiNearbySearchOption()
			.location(point)
			.keyword(keyType)
			.pageCapacity(30).pageNum(0).radius(10000)));
			
	        // Only the finish callback does work, so a drag triggers one search instead of one per
	        // intermediate frame.
	        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				@Override
				public void onMapStatusChangeStart(MapStatus arg0) {
				}
				@Override
				public void onMapStatusChange(MapStatus arg0) {
				}
				@Override
				public void onMapStatusChangeFinish(MapStatus arg0) {
					try {
						DisplayMetrics dm = new DisplayMetrics();  
			            getWindowManager().getDefaultDisplay().getMetrics(dm);
			            int screenWidth = dm.widthPixels;
			            int screenHeight = dm.heightPixels;
			            float density=dm.density;
			            // Uses the map view's own pixel size before halving, so the point is the
			            // centre of the visible map.
			            screenWidth=mMapView.getWidth();
			            screenHeight=mMapView.getHeight();
			            // For example, a 1080×1600 map view gives the point (540, 800), which the
			            // projection turns into the LatLng at the middle of the map.
			            int w=screenWidth/2;
			            int h=screenHeight/2;
						Point point=new Point(w, h);
						LatLng llA=mBaiduMap.getProjection().fromScreenLocation(point);
						// Uses the same options as the first search, centred on the map's middle;
						// the shared listener redraws the markers.
						mPoiSearch.searchNearby((new PoiNearbySearchOption()
						.location(llA)
						.keyword(keyType)
						.pageCapacity(30).pageNum(0).radius(10000)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// MapView needs the activity lifecycle calls forwarded to pause and resume its rendering.
		mMapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the search releases it, so no further results reach the listener once the
		// activity is gone.
		mPoiSearch.destroy();
		mMapView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first press of back reopens ConvenientServiceActivity explicitly and finishes this
		// screen; repeated key events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent=new Intent();
			intent.setClass(BaiduMapPioActivity.this, ConvenientServiceActivity.class);
			BaiduMapPioActivity.this.startActivity(intent);
			BaiduMapPioActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	
	}
	
	/**
	 * Overlay that turns the current PoiResult into numbered-index markers and maps a tapped
	 * marker back to its PoiInfo.
	 */
	private class MyPoiOverlay extends OverlayManager {

		/**
		 * Must be set through setData before addToMap; while null, getOverlayOptions returns null.
		 */
		private PoiResult poiResult = null;

		/**
		 * 构造函数
		 * 
		 * @param baiduMap
		 *            该类所用的 BaiduMap 对象
		 */
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		public void setData(PoiResult result) {
			poiResult = result;
		}
		@Override
		public boolean onMarkerClick(Marker marker) {
			try {
				if (marker.getExtraInfo() != null) {
					// The index was stored at creation as the position in getAllPoi, so it picks
					// out the same place even though entries without a location were skipped.
					int index = marker.getExtraInfo().getInt("index");
					PoiInfo poi = poiResult.getAllPoi().get(index);
					mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
							.poiUid(poi.uid));
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returning false when a marker has no extra info, or when lookup fails, leaves the
			// click to the map's default handling.
			return false;
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			// Remains null when the result or its list is null.
			ArrayList<OverlayOptions> overlayOptions = null;
			try {
				if (poiResult != null && poiResult.getAllPoi() != null) {
					overlayOptions = new ArrayList<OverlayOptions>();
					// Entries without a location are skipped but keep their original index.
					for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
						if (poiResult.getAllPoi().get(i).location != null) {

							Bundle b = new Bundle();
							b.putInt("index", i);
							
							overlayOptions.add((new MarkerOptions())
									.icon(BitmapDescriptorFactory
											.fromBitmap(setNumToIcon(i)))
									.extraInfo(b)
									.position(
											poiResult.getAllPoi().get(i).location));
						}
					}
					return overlayOptions;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return overlayOptions;
		}

		/**
		 * Returns a mutable ARGB_8888 copy of the ic_cargo_area bitmap, or null if loading,
		 * casting or copying throws.
		 */
		private Bitmap setNumToIcon(int num) {
			Bitmap newbmp=null;
			try {

				BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
						R.drawable.ic_cargo_area);
				// 复制一份可修改的图标位图
				newbmp = bd.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return newbmp;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {
			// The overlay adds only markers, so polyline clicks are not consumed.
			return false;
		}
	}
	
}
