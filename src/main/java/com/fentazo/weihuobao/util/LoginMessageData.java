package com.fentazo.weihuobao.util;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 全局登录信息：会话、用户资料、静态参数、各界面的消息Handler、分页参数、定位与倒计时
 */
public class LoginMessageData extends Application {
	private static LoginMessageData instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private String sessionId;
	private String userName;
	private String userPassWord;
	private String identitytypecode;// driver / factory / logistics
	private String isenble;// false 未审核
	private String userId;
	private String mobileTelpho;
	private String integral;
	private String personImagePic;
	private String priviceAddress;
	private String cityAddress;
	private String countryAddress;
	private Map<String, String> staicParams;
	private String isCheckVersion = "false";
	private String orderNoticeIsView = "0";
	private int messageCount = 0;
	public boolean isView = false;// 系统消息红点
	public boolean isVisibleSystemMessage = false;

	// 分页
	private int currentPage = 1;
	private int countPages = 1;
	private int lastPage = 0;
	private int countCloums;
	private int pageSize;

	// 各界面的消息Handler
	private Handler buttomMessageHandlerIndexMain;
	private Handler buttomMessageHandlerUserCenter;
	private Handler imageUpdateHandler;
	private Handler loadingDialogHandler;
	private Handler orderNoticeHandler;
	private Handler sysMessageHandler;
	private Handler sysNoticeHandler;
	private Handler totimerHandler;
	private Handler noticMessageHadler;

	// 欢迎界面的计时器
	private Timer donicytimer;
	// 支付倒计时(秒)
	private CountDownTimer countDownTimer;
	public static final int PAYSECONDS = 300;

	// 定位
	public LocationClient mLocationClient;
	private double localIndexX;// 纬度
	private double localIndexY;// 经度

	public static LoginMessageData getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}
				localIndexX = location.getLatitude();
				localIndexY = location.getLongitude();
			}
		});
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void finishActivity(Activity activity) {
		activityList.remove(activity);
	}

	// 退出应用：关闭所有界面
	public void AppExit() {
		stopCountDownTimer();
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	public void startCountDownTimer() {
		if (countDownTimer != null) {
			return;
		}
		countDownTimer = new CountDownTimer(PAYSECONDS * 1000L, 1000) {
			public void onTick(long millisUntilFinished) {
				send(30216, millisUntilFinished / 1000);
			}

			public void onFinish() {
				countDownTimer = null;
				send(30215, 0);
			}
		};
		countDownTimer.start();
	}

	public void stopCountDownTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private void send(int what, long seconds) {
		if (totimerHandler != null) {
			Message message = Message.obtain();
			message.what = what;
			message.obj = seconds;
			totimerHandler.sendMessage(message);
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassWord() {
		return userPassWord;
	}

	public void setUserPassWord(String userPassWord) {
		this.userPassWord = userPassWord;
	}

	public String getIdentitytypecode() {
		return identitytypecode;
	}

	public void setIdentitytypecode(String identitytypecode) {
		this.identitytypecode = identitytypecode;
	}

	public String getIsenble() {
		return isenble;
	}

	public void setIsenble(String isenble) {
		this.isenble = isenble;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId_2() {
		return userId;
	}

	public String getMobileTelpho() {
		return mobileTelpho;
	}

	public void setMobileTelpho(String mobileTelpho) {
		this.mobileTelpho = mobileTelpho;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPersonImagePic() {
		return personImagePic;
	}

	public void setPersonImagePic(String personImagePic) {
		this.personImagePic = personImagePic;
	}

	public void setPriviceAddress(String priviceAddress) {
		this.priviceAddress = priviceAddress;
	}

	public void setCityAddress(String cityAddress) {
		this.cityAddress = cityAddress;
	}

	public void setCountryAddress(String countryAddress) {
		this.countryAddress = countryAddress;
	}

	public Map<String, String> getStaicParams() {
		return staicParams;
	}

	public void setStaicParams(Map<String, String> staicParams) {
		this.staicParams = staicParams;
	}

	public String getIsCheckVersion() {
		return isCheckVersion;
	}

	public void setIsCheckVersion(String isCheckVersion) {
		this.isCheckVersion = isCheckVersion;
	}

	public String getOrderNoticeIsView() {
		return orderNoticeIsView;
	}

	public void setOrderNoticeIsView(String orderNoticeIsView) {
		this.orderNoticeIsView = orderNoticeIsView;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public void setVisibleSystemMessage(boolean isVisibleSystemMessage) {
		this.isVisibleSystemMessage = isVisibleSystemMessage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCountPages() {
		return countPages;
	}

	public void setCountPages(int countPages) {
		this.countPages = countPages;
	}

	public int getLastPage() {
		return lastPage;
	}

	public void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}

	public void setCountCloums(int countCloums) {
		this.countCloums = countCloums;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public Handler getButtomMessageHandlerIndexMain() {
		return buttomMessageHandlerIndexMain;
	}

	public void setButtomMessageHandlerIndexMain(Handler handler) {
		this.buttomMessageHandlerIndexMain = handler;
	}

	public Handler getButtomMessageHandlerUserCenter() {
		return buttomMessageHandlerUserCenter;
	}

	public void setButtomMessageHandlerUserCenter(Handler handler) {
		this.buttomMessageHandlerUserCenter = handler;
	}

	public Handler getImageUpdateHandler() {
		return imageUpdateHandler;
	}

	public void setImageUpdateHandler(Handler imageUpdateHandler) {
		this.imageUpdateHandler = imageUpdateHandler;
	}

	public Handler getLoadingDialogHandler() {
		return loadingDialogHandler;
	}

	public void setLoadingDialogHandler(Handler loadingDialogHandler) {
		this.loadingDialogHandler = loadingDialogHandler;
	}

	public Handler getOrderNoticeHandler() {
		return orderNoticeHandler;
	}

	public void setOrderNoticeHandler(Handler orderNoticeHandler) {
		this.orderNoticeHandler = orderNoticeHandler;
	}

	public Handler getSysMessageHandler() {
		return sysMessageHandler;
	}

	public void setSysMessageHandler(Handler sysMessageHandler) {
		this.sysMessageHandler = sysMessageHandler;
	}

	public Handler getSysNoticeHandler() {
		return sysNoticeHandler;
	}

	public void setSysNoticeHandler(Handler sysNoticeHandler) {
		this.sysNoticeHandler = sysNoticeHandler;
	}

	public void setTotimerHandler(Handler totimerHandler) {
		this.totimerHandler = totimerHandler;
	}

	public void setNoticMessageHadler(Handler noticMessageHadler) {
		this.noticMessageHadler = noticMessageHadler;
	}

	public Timer getDonicytimer() {
		return donicytimer;
	}

	public void setDonicytimer(Timer donicytimer) {
		this.donicytimer = donicytimer;
	}

	public double getLocalIndexX() {
		return localIndexX;
	}

	public double getLocalIndexY() {
		return localIndexY;
	}
}
