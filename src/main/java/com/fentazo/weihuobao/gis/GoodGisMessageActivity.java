/*
 * Shows one driver's car on a Baidu map, using coordinates and details taken from the intent
 * extras. When both coordinates and a userId are present, it places a marker and starts a Timer
 * that posts the userId to the show-online-car-source endpoint. handler22 replaces the marker with
 * the returned coordinates when the reply's message is SUCCESS. Clicking the marker opens a window
 * filled from the same intent extras. The Timer is cancelled in onPause, finish and onDestroy, and
 * onResume creates a new one only after a pause and only when userId was set.
 */
package com.fentazo.weihuobao.gis;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.baidu.mapapi.model.LatLng;
import com.fentazo.weihuobao.R;
import com.fentazo.weihuobao.baseActivity.BaseAppActivity;
import com.fentazo.weihuobao.util.CircularImage;
import com.fentazo.weihuobao.util.LoginMessageData;
import com.fentazo.weihuobao.util.MyPostRunnable;
import com.fentazo.weihuobao.util.StaticParams;
import com.fentazo.weihuobao.util.imageUtil.AsyncImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 司机位置显示Activity
 * 
 */
public class GoodGisMessageActivity extends BaseAppActivity {
	public LoginMessageData loginData;
	public MapView mMapView = null;
	public BaiduMap mBaiduMap;
	/**
	 * The intent that started this screen; the click popup reads plate, phone, isenable and
	 * headpicid from it.
	 */
	public Intent intent = null;
	private Timer mTimer = new Timer();
	/**
	 * Set by onPause so that onResume restarts polling only after a pause.
	 */
	private boolean mPaused = false;
	/**
	 * Set only when the marker-and-polling branch of onCreate runs; while it stays null, onResume
	 * starts no Timer.
	 */
	public String userId;
	/**
	 * Shared by the first marker and by each marker handler22 redraws.
	 */
	private BitmapDescriptor bitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		//初始化地图
			SDKInitializer.initialize(this.getApplication());
			loginData = (LoginMessageData) getApplicationContext();
			intent = getIntent();
		
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_car);
			
			LatLng p = null;
			// Xparam is read as latitude and Yparam as longitude; both must be non-blank.
			if(intent.getStringExtra("Xparam") != null && intent.getStringExtra("Yparam") != null && 
						!intent.getStringExtra("Xparam").trim().equals("") && !intent.getStringExtra("Yparam").trim().equals("")){
				 p = new LatLng(new Double(intent.getStringExtra("Xparam")),
						new Double(intent.getStringExtra("Yparam")));
			} else {
				Toast.makeText(this, "占无司机车辆位置信息",Toast.LENGTH_SHORT).show();
				 // With no usable coordinates, a toast is shown and the map centres on this fixed
				 // point.
				 p = new LatLng(30.572460, 104.066277);
			}
			mMapView = new MapView(this, new BaiduMapOptions()
					.mapStatus(new MapStatus.Builder().target(p).build()));
			setContentView(mMapView);

			if (loginData.getLoadingDialogHandler() != null) {
				Message message = Message.obtain();
				// Code 600 is sent only when a loading-dialog handler is registered.
				message.what = 600;
				loginData.getLoadingDialogHandler().sendMessage(message);
			}
			
			mBaiduMap = mMapView.getMap();
			mBaiduMap.clear();
			// Besides the coordinates, a non-empty userId is needed; without it the screen shows
			// no marker and does no polling.
			if(intent.getStringExtra("Xparam") != null && intent.getStringExtra("Yparam") != null && intent.getStringExtra("userId") != null
					&& !intent.getStringExtra("userId").toString().equals("") && !intent.getStringExtra("Xparam").trim().equals("") && !intent.getStringExtra("Yparam").trim().equals("")){
				LatLng latLng = new LatLng(new Double(intent.getStringExtra("Xparam")), new Double(intent.getStringExtra("Yparam")));
				MarkerOptions markerOptions = new MarkerOptions().icon(bitmap)
						.position(latLng);
				Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
				marker.setTitle(new StringBuilder().append("司机的车牌号").toString());
				userId = intent.getStringExtra("userId").toString();
				// The first poll runs at once, then one every LOCATIONUPLOADTIME seconds; "10"
				// gives 10000 ms.
				mTimer.schedule(new timeerTask(intent.getStringExtra("userId").toString()), 0, Integer.parseInt((String)loginData.getStaicParams().get("LOCATIONUPLOADTIME")) * 1000);
			}
			
		
	
	} catch (Exception e) {
		e.printStackTrace();
		}
		
		
		//地图点机事件，司机信息弹出窗
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// Registered after the try block, so the listener is set even when marker or Timer
			// setup fails.
			public boolean onMarkerClick(final Marker marker) {
				try {
					LayoutInflater inflater = (LayoutInflater) GoodGisMessageActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View popupWindow = inflater.inflate(
							R.layout.mypopupdialog, null);

					final CircularImage topImageView = (CircularImage) popupWindow
							.findViewById(R.id.userTopImage);
					TextView carNo = (TextView) popupWindow
							.findViewById(R.id.userCarNo);
					
					TextView carTelpho = (TextView) popupWindow
							.findViewById(R.id.userTelpho);
					// Details come from the intent, not from the poll reply, so a redrawn marker
					// shows the same plate, phone and picture.
					carNo.setText(intent.getStringExtra("licenseplatenumber"));
					carTelpho.setText(intent.getStringExtra("telephone"));
					// The isenable extra must be present; the badge appears only for "true".
					if(intent.getStringExtra("isenable").toString().equals("true")){
						popupWindow.findViewById(R.id.GoodsisAbleImageView).setVisibility(View.VISIBLE);
					}else{
						popupWindow.findViewById(R.id.GoodsisAbleImageView).setVisibility(View.GONE);
					}
					AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
					if(intent.getStringExtra("headpicid") != null && !intent.getStringExtra("headpicid").toString().equals("")){
						try {
							String uri = new StringBuilder().append(
									StaticParams.HTTPURL).append(
									"app/picActionAPP!outPic.action").append(
									"?id=").append(intent.getStringExtra("headpicid").toString()).toString();
							final String headpha = uri;
							topImageView.setTag(headpha);
							Drawable cachedImage = asyncImageLoader.loadDrawable(
									headpha, new AsyncImageLoader.ImageCallback() {
										public void imageLoaded(
												Drawable imageDrawable,
												String imageUrl) {
											// A null result keeps the placeholder or the cached
											// image.
											if (imageDrawable != null) {
												topImageView
														.setImageDrawable(imageDrawable);
											}
										}
									});
							
							if(cachedImage == null){
								topImageView.setImageResource(R.drawable.persontop);
							}else{
								topImageView.setImageDrawable(cachedImage);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						topImageView.setImageResource(R.drawable.persontop);
					}
					
					LatLng latLngToScreem = marker.getPosition();
					InfoWindow mInfoWindow = new InfoWindow(popupWindow,
							latLngToScreem, -47);
					mBaiduMap.showInfoWindow(mInfoWindow);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
					// Returning false lets the map carry on with its default marker-click
					// handling.
					return false;
				}
			});

	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling the Timer stops polling while paused; onResume starts a new Timer.
		mTimer.cancel();
		mPaused = true;
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		if (mPaused) {
			mPaused = false;
			// Polling resumes only when onCreate reached the branch that sets userId.
			if (userId != null) {
				try {
					mTimer = new Timer();
					mTimer.schedule(new timeerTask(userId), 0, Integer.parseInt((String)loginData.getStaicParams().get("LOCATIONUPLOADTIME")) * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
		mMapView.onDestroy();
		
	}

	@Override
	public void finish() {
		try {
			mTimer.cancel();
			// Clears the shared marker icon when the screen closes.
			bitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
		
	}

	/**
	 * Receives the poll replies on the UI thread; the reply is parsed as one JSON object.
	 */
	Handler handler22 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 500:
				
				try {
					JSONObject messageJson = new JSONObject(msg.obj.toString());
					// Only a message of "SUCCESS" moves the marker; any other reply, or a missing
					// key, leaves the current marker in place.
					if (messageJson != null
							&& messageJson.getString("message") != null
							&& messageJson
									.getString("message")
									.toString()
									.equals("SUCCESS")) {
						 // Clearing first keeps a single driver marker on the map and also closes
						 // any open popup.
						 mBaiduMap.clear();
						 LatLng latLng = new LatLng(new Double(messageJson.getString("Xparam")), new Double(messageJson.getString("Yparam")));
						 MarkerOptions markerOptions = new MarkerOptions().icon(bitmap)
										.position(latLng);
						 Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
						 marker.setTitle("driver");
					 }
			
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	
	
	/**
	 * Holds the userId given at construction, so every run queries the same driver.
	 */
	class timeerTask extends TimerTask {
			private String userId;

			timeerTask(String userId) {
				this.userId = userId;
			}

			@Override
			public void run() {
				try {
					Map<String, String> subParams = new HashMap<String, String>();
					subParams.put("userId", userId);

					// Replies go to handler22 with the code 500, which is the case it handles.
					MyPostRunnable listRunnable = new MyPostRunnable(handler22,
							GoodGisMessageActivity.this, "app/OnlineCarSourceActionApp!showOnlineCarSource.action", subParams,
							500);
					Thread threadSubParams = new Thread(listRunnable);
					threadSubParams.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
}
