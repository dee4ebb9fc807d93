/*
 * Shows a Baidu map centred on the user's stored location and draws a car marker for each row
 * returned by the online-car-sources endpoint. Requests go out three ways: once in onCreate for a
 * box of 4 degrees either side of the centre, after each finished pan or zoom for the box the
 * screen covers, and on a repeating Timer with only the screen centre. Each request runs a
 * MyPostRunnable on a new thread, given the shared handler and the code 500. On a non-empty reply
 * the handler redraws every marker and keeps the parsed rows in returnMap, so the click listener
 * can find a row by the index stored as the marker title. The Timer is cancelled in onPause,
 * finish, onDestroy and on a 404, and is rebuilt in onResume only after a pause.
 */
package com.fentazo.weihuobao.gis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.index.MainIndexActivity;
import com.fentazo.weihuobao.util.AnalyticalJSON;
import com.fentazo.weihuobao.util.CircularImage;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 地图显示司机方位界面
 */
public class GisViewActivity extends BaseAppActivity {
	/**
	 * The application object, cast to LoginMessageData; it supplies the location client, the
	 * current position, the static params and the loading-dialog handler.
	 */
	public LoginMessageData loginData;
	public MapView mMapView = null;
	public BaiduMap mBaiduMap;
	public WindowManager.LayoutParams lp;
	/**
	 * Rows from the last non-empty reply, in marker order: row i belongs to the marker titled "i".
	 * Each parsed reply replaces the list, and onDestroy sets it to null.
	 */
	private List<Map<String, Object>> returnMap;
	/**
	 * A cancelled Timer cannot be scheduled again, so onResume replaces it after onPause has
	 * cancelled it.
	 */
	private Timer mTimer = new Timer();
	/**
	 * Set by onPause so that onResume builds a new Timer only after a pause; the first onResume
	 * after onCreate keeps the Timer scheduled in onCreate.
	 */
	private boolean mTimerPaused = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView, which is called below.
			this.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
			//初始化地图
			SDKInitializer.initialize(this.getApplication());
			// The SDK is initialised above, before the MapView is built.
			Log.e("我已经进入onCreate.....", "我已经进入onCreate.....");
			loginData = (LoginMessageData) getApplicationContext();
			
			if (!loginData.mLocationClient.isStarted()) {
				loginData.mLocationClient.start();
			}
			
			//设置地图中心点
            LatLng p = new LatLng(loginData.getLocalIndexX(),
            		loginData.getLocalIndexY());
			
			// The stored X value is used as latitude and Y as longitude, so the map opens centred
			// on p.
			mMapView = new MapView(this, new BaiduMapOptions()
					.mapStatus(new MapStatus.Builder().target(p).build()));
			setContentView(mMapView);
			
			
			// Code 601 is sent only when a loading-dialog handler is registered.
			if (loginData.getLoadingDialogHandler() != null) {
				Message message = Message.obtain();
				message.what = 601;
				loginData.getLoadingDialogHandler().sendMessage(message);
			}
			
			
			
			mBaiduMap = mMapView.getMap();
			//设置地图范围，经纬度控制，第一次地图数据库执行的查询范围
			LatLng startLatlng = new LatLng(p.latitude - 4,p.longitude -4);
			LatLng endLatlng = new LatLng(p.latitude + 4,p.longitude + 4);
			Map<String, String> latLngMap = new HashMap<String, String>();
			latLngMap.put("latitudeStart", new StringBuilder().append(startLatlng.latitude).toString());
			latLngMap.put("longitudeStart", new StringBuilder().append(startLatlng.longitude).toString());
			latLngMap.put("latitudeEnd", new StringBuilder().append(endLatlng.latitude).toString());
			latLngMap.put("longitudeEnd", new StringBuilder().append(endLatlng.longitude).toString());
			//查询范围内司机数据
			MyPostRunnable listRunnable = new MyPostRunnable(handler, GisViewActivity.this, "app/OnlineCarSourceActionApp!onlineCarSources.action",
					latLngMap, 500);
		    new Thread(listRunnable).start();
		    //定时器，定时向服务器查询数据
		    mTimer.schedule(new timeerTask(), 20, Integer.parseInt((String)loginData.getStaicParams().get("GISMESSAGETIME")) * 1000);
		    
		    
		    
		    
		    

			//单击司机标记弹出司机方位信息框
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				// The marker title holds the row's index in returnMap as a decimal string.
				public boolean onMarkerClick(final Marker marker) {
					try {
						String position = marker.getTitle();
						//取出当前单击司机信息
						Map<String, Object> driverMessage = returnMap.get(new Integer(position));
						LayoutInflater inflater = (LayoutInflater) GisViewActivity.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						//定义弹出信息中内容控件
						View onlineSourcepopupWindow = inflater.inflate(
								R.layout.onlinecarsource, null);
						final CircularImage personTop = (CircularImage) onlineSourcepopupWindow
								.findViewById(R.id.onLineSourceuserTopImage);
						TextView carNo = (TextView) onlineSourcepopupWindow
								.findViewById(R.id.onLineSourceuserCarNo);
						
						TextView carTelpho = (TextView) onlineSourcepopupWindow
								.findViewById(R.id.onLineSourceuserTelpho);
						
						TextView localLength = (TextView) onlineSourcepopupWindow
								.findViewById(R.id.onLineSourceLength);
						// The verified badge appears only when isenable reads exactly "true".
						if(driverMessage.get("isenable").toString().equals("true")){
							onlineSourcepopupWindow.findViewById(R.id.isAbleImageView).setVisibility(View.VISIBLE);
						}else{
							onlineSourcepopupWindow.findViewById(R.id.isAbleImageView).setVisibility(View.GONE);
						}
						carNo.setText(driverMessage.get("licenseplatenumber").toString());
						// The phone field is hidden in this popup.
						carTelpho.setVisibility(View.GONE);
						//加载司机头像信息
						AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
						// A non-empty headpicid builds the picture URL; any other value shows the
						// default head image.
						if (driverMessage.get("headpicid").toString() != null
								&& !driverMessage.get("headpicid").toString()
										.equals("")) {
							try {
								String uri = new StringBuilder().append(
										StaticParams.HTTPURL).append(
										"app/picActionAPP!outPic.action")
										.append("?id=")
										.append(driverMessage.get("headpicid").toString())
										.toString();
								personTop.setTag(uri);
								Drawable cachedImage = asyncImageLoader
										.loadDrawable(uri,
												new AsyncImageLoader.ImageCallback() {
													public void imageLoaded(
															Drawable imageDrawable,
															String imageUrl) {
														
														personTop
																.setImageDrawable(imageDrawable);
													}
												});
								// A non-null cached drawable is shown at once; otherwise the
								// placeholder shows until the callback sets the drawable it
								// receives.
								if (cachedImage == null) {
									personTop
											.setImageResource(R.drawable.persontop);
								} else {
									personTop.setImageDrawable(cachedImage);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							personTop
									.setImageResource(R.drawable.persontop);
						}
						
						LatLng local = new LatLng(GisViewActivity.this.loginData.getLocalIndexX(), GisViewActivity.this.loginData.getLocalIndexY());
						//计算并显示距离本地长度信息
						String str = null;
						// Distance in metres from the stored position to this marker. The
						// fractional part is cut at the dot: 853.27 shows "853 m", and 2540.8
						// becomes "2.5408", which shows "2 公里".
						Double leg = DistanceUtil.getDistance(local, marker.getPosition());
						if(leg < 1000){
							str = new StringBuilder().append(leg.toString()
									.substring(0, leg.toString().indexOf('.'))).append(" m").toString();
						} else {
							String temp = new StringBuilder().append((leg/1000)).toString();
							str = new StringBuilder().append(temp.toString()
									.substring(0, temp.toString().indexOf('.'))).append(" 公里").toString();
						}
						
						localLength.setText(Html.fromHtml(new StringBuilder("距离本地:<font color='#f86c14'>").append(str).append("</font>").toString()));
						LatLng latLngToScreem = marker.getPosition();
						// The window is anchored at the marker with a y offset of -47, which lifts
						// it above the car icon.
						InfoWindow mInfoWindow = new InfoWindow(onlineSourcepopupWindow, latLngToScreem, -47);
						GisViewActivity.this.mBaiduMap.showInfoWindow(mInfoWindow);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Returning false lets the map carry on with its default marker-click
					// handling.
					return false;
				}
			});
		    
		    
			//地图状态变化结束后，把屏幕范围传给服务器
			mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

				@Override
				public void onMapStatusChangeStart(MapStatus mapStatus) {

				}

				// Converts the screen corners to coordinates and sends that box, so drivers are
				// loaded for the area now in view.
				@Override
				public void onMapStatusChangeFinish(MapStatus mapStatus) {
					//获取手机屏幕的高度和宽度
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth = dm.widthPixels;
					int screenHeight = dm.heightPixels;
					float density = dm.density;
					Point point = new Point(screenWidth / 2, screenHeight / 2);
					//计算出屏幕中心点经纬度
					LatLng centerLatlng = GisViewActivity.this.mBaiduMap.getProjection().fromScreenLocation(point);
					//计算出屏幕当前范围经纬度
					Point startPoint = new Point(0,0);
					Point endPoint = new Point(screenWidth, screenHeight);
					LatLng startLatlng = GisViewActivity.this.mBaiduMap.getProjection().fromScreenLocation(startPoint);
					LatLng endLatlng = GisViewActivity.this.mBaiduMap.getProjection().fromScreenLocation(endPoint);

					// Screen y grows downward, so on an unrotated map this latitude span is
					// negative. Example: top-left (31.0, 104.0), bottom-right (30.0, 105.0) and
					// centre (30.5, 104.5) give latitudeStart 30.0, latitudeEnd 31.0,
					// longitudeStart 104.0 and longitudeEnd 105.0, the same low-to-high order as
					// the onCreate box.
					double LatlngLength = (endLatlng.latitude - startLatlng.latitude);
					double longLength = (endLatlng.longitude - startLatlng.longitude);
					
					Map<String, String> latLngMap = new HashMap<String, String>();
					latLngMap.put("latitudeStart", new StringBuilder().append(centerLatlng.latitude + (LatlngLength / 2)).toString());
					latLngMap.put("longitudeStart", new StringBuilder().append(centerLatlng.longitude - (longLength / 2)).toString());
					latLngMap.put("latitudeEnd", new StringBuilder().append(centerLatlng.latitude - (LatlngLength / 2)).toString());
					latLngMap.put("longitudeEnd", new StringBuilder().append(centerLatlng.longitude + (longLength / 2)).toString());
					MyPostRunnable listRunnable = new MyPostRunnable(handler,
							GisViewActivity.this, "app/OnlineCarSourceActionApp!onlineCarSources.action", latLngMap,
							500);
					
					new Thread(listRunnable).start();
					
				}

				@Override
				public void onMapStatusChange(MapStatus mapStatus) {
					
				}

			});

	} catch (Exception e1) {
		e1.printStackTrace();
		if (mMapView == null) {
			finish();
		}
	}
}



	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here ends this timer; onResume starts a new one.
		mTimer.cancel();
		mTimerPaused = true;
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// Restarts polling with the same 20 ms delay and GISMESSAGETIME period used in onCreate.
		if (mTimerPaused) {
			mTimerPaused = false;
			mTimer = new Timer();
			try {
				mTimer.schedule(new timeerTask(), 20, Integer.parseInt((String)loginData.getStaicParams().get("GISMESSAGETIME")) * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timer.cancel has no effect on a Timer that is already cancelled, so calling it after
		// onPause or finish does no harm.
		mTimer.cancel();
		returnMap = null;
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
	}

	@Override
	public void finish() {
		try {
			mTimer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		 // Only the first press acts, because repeat events for a held key are ignored. It opens
		 // MainIndexActivity and then closes this screen.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 Intent intent = new Intent();
			 intent.setClass(GisViewActivity.this, MainIndexActivity.class);
			startActivity(intent);
			finish();
			System.gc();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	//解析查询结果返回
	Handler handler = new Handler() {

		// Created in a field initialiser on the main thread, so messages run on the UI thread,
		// where marker changes are made.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 404:
				Toast.makeText(GisViewActivity.this, "网络连接出错了!",
						Toast.LENGTH_SHORT).show();
				// After a network error polling stops until a pause and resume create a new Timer.
				mTimer.cancel();
				break;
			case 500:
				
				try {
					
					// A null, empty or "[]" reply leaves the current markers and returnMap as they
					// are.
					if (msg.obj != null && !msg.obj.toString().equals("") && !msg.obj.toString().trim().equals("[]")) {
						
						// Clearing removes every marker and any open info window before the
						// redraw.
						mBaiduMap.clear();
						//定义解析list对象
						List<String> guralary = new ArrayList<String>();
						guralary.add("id");
						guralary.add("carmodels");
						guralary.add("carid");
						guralary.add("latiued");
						guralary.add("licenseplatenumber");
						guralary.add("longitude");
						guralary.add("telephone");
						guralary.add("userid");
						guralary.add("username");
						guralary.add("isenable");
						guralary.add("headpicid");
						//取出返回类型
						AnalyticalJSON analyJson = null;
						analyJson = new AnalyticalJSON("COLLECTION", msg.obj.toString(), guralary);
						returnMap = (List<Map<String, Object>>)analyJson.getCollection();
						// One descriptor is shared by every marker in this redraw.
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_car);
							for (int i = 0; i < returnMap.size(); i++) {
								Map<String, Object> map = returnMap.get(i);
								//司机经纬度定位点
								LatLng latLng = new LatLng(new Double(map.get("latiued").toString()), new Double(map.get("longitude").toString()));
								//地图标志点
								MarkerOptions markerOptions = new MarkerOptions().icon(bitmap).position(latLng);
								//保存司机信息，用于单击遍历时候使用
								Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
								marker.setTitle(new StringBuilder().append(i).toString());
							}
						}
					
					

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}
		}
	};
	//定时器
	class timeerTask extends TimerTask {

		@Override
		public void run() {
			try {
                //获取手机屏幕的大小
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				float density = dm.density;
				Projection projection = mBaiduMap.getProjection();
				Point point = new Point(screenWidth / 2, screenHeight / 2);
				LatLng latLng = projection.fromScreenLocation(point);
				Map<String, String> latLngMap = new HashMap<String, String>();
				latLngMap.put("latitude", new StringBuilder().append(latLng.latitude).toString());
				latLngMap.put("longitude", new StringBuilder().append(latLng.longitude).toString());
				MyPostRunnable listRunnable = new MyPostRunnable(handler,
						GisViewActivity.this, "app/OnlineCarSourceActionApp!onlineCarSources.action", latLngMap,
						500);
				
				new Thread(listRunnable).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
