/*
 * Keeps the app's session, login and screen state in one obscured shared-preferences file. Callers
 * reach it through a single process-wide instance, which initializeInstance must create before
 * getInstance or getPref is used. Most members are typed getters and setters over string keys, and
 * the user, carousel, web view URL, module, offer and logged-number beans are stored in their
 * serialized form. A module cache spans several keys: the module list, one detail and one refresh
 * flag per module id, an offers entry and a last-refresh time. setModulesList, cleanAllModules and
 * checkTimeToRefreshModules keep these keys consistent with each other.
 */
package es.brararex.travelclub;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Strings;

import es.brararex.base.sharedpreferences.ObscuredSharedPreferences;
import es.brararex.base.utils.BrararexTimeUtils;
import es.brararex.home.model.main.ModuleData;
import es.brararex.home.model.main.ModulesBean;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.travelclub.beans.CarruselBean;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.beans.UserinfoBean;
import es.brararex.travelclub.beans.WebViewUrls;
import es.brararex.travelclub.beans.fb.TCNumbers;

import java.util.ArrayList;

public class AppPreferences
{
	private static final String LOGTAG = "AppPreferences";
	/**
	 * Set only by the first initializeInstance call; later calls with another Context keep this
	 * first instance.
	 */
	private static AppPreferences sInstance;
	protected static final String PREFS_KEY = "es.brararex.app";
	/**
	 * getPref reads this field from the singleton, while methods that use mPref directly read the
	 * field of the instance they are called on.
	 */
	protected final ObscuredSharedPreferences mPref;
	public static final String PROPERTY_REG_ID = "PROPERTY_REG_ID";
	public static final String PROPERTY_APP_VERSION = "PROPERTY_APP_VERSION";
	public static final String TARJETA_NUMERO_KEY = "TARJETA_NUMERO_KEY";
	public static final String TARJETA_CHECK_KEY = "TARJETA_CHECK_KEY";
	public static final String DOCUMENTO_KEY = "DOCUMENTO_KEY";
	public static final String AUTH_TOKEN_KEY = "AUTH_TOKEN_KEY";
	public static final String USER_BEAN_KEY = "USER_BEAN_KEY";
	public static final String PASSWORD_KEY = "PASSWORD_KEY";
	public static final String EMAIL_KEY = "EMAIL_KEY";
	public static final String FIRST_TIME_KEY = "FIRST_TIME_KEY";
	public static final String FIRST_TIME_HUELLA_KEY = "FIRST_TIME_HUELLA_KEY";
	/**
	 * The version code is appended to the key, so each new version code starts with a fresh key
	 * whose flag defaults to true again.
	 */
	public static final String FIRST_TIME_NEWS_KEY = "FIRST_TIME_NEWS_KEY_" + BuildConfig.VERSION_CODE;
	public static final String FIRST_TIME_MAPS_KEY = "FIRST_TIME_MAPS_KEY";
	public static final String FIRST_TIME_TRAVELS_KEY = "FIRST_TIME_TRAVELS_KEY";
	/**
	 * The version code is appended with no separator; as with the news key, a new version code
	 * resets the flag.
	 */
	public static final String FIRST_TIME_THIS_VERSION_KEY = "FIRST_TIME_THIS_VERSION_KEY" + BuildConfig.VERSION_CODE;
	public static final String CONDICIONES_USO_KEY = "CONDICIONES_USO_KEY";
	public static final String APPVERSION_CURRENT_KEY = "APPVERSION_CURRENT_KEY";
	private static final String TESTER_KEY = "TESTER_KEY";
	private static final String IS_LOGGED_FB = "IS_LOGGED_FB";
	private static final String LINK_FB_KEY = "LINK_FB_KEY";
	private static final String CARROUSEL_KEY = "CARROUSEL_KEY";
	private static final String WEBVIEWURLS_KEY = "WEBVIEWURLS_KEY";
	private static final String BUBBLE_INBOX_KEY = "BUBBLE_INBOX_KEY";
	private static final String BLUETOOTH_AVAILABLE_KEY = "BLUETOOTH_AVAILABLE_KEY";
	private static final String BETA_FIRST_TIME_KEY = "BETA_FIRST_TIME_KEY";
	private static final String CHAT_ACTIVO_KEY = "CHAT_ACTIVO_KEY";
	public static final String ACCESO_HUELLA_KEY = "ACCESO_HUELLA_KEY";
	private static final String CHAT_INTENTOS_KEY = "CHAT_INTENTOS_KEY";
	private static final String FLY_CLOSED_BY_USER = "FLY_CLOSED_BY_USER";
	/**
	 * Joined with a module id; id 7, for example, names the key holding that module's cached
	 * detail JSON.
	 */
	private static final String MODULE_KEY_ID_SPECIFIC = "MODULE_KEY_ID_";
	/**
	 * Joined with a module id to name that module's refresh flag, the partner of the detail key
	 * for the same id.
	 */
	private static final String REFRESH_MODULE_KEY_ID_SPECIFIC = "REFRESH_MODULE_KEY_ID_";
	private static final String MODULE_LIST_KEY = "MODULE_LIST_KEY";
	private static final String OFFER_LIST_KEY = "OFFER_LIST_KEY";
	private static final String REFRESH_MODULES_KEY = "REFRESH_MODULES_KEY";
	private static final String MODULE_LAST_TIME_REFRESHED_KEY = "MODULE_LAST_TIME_REFRESHED_KEY";
	private static final String LAST_DATE_BACKEND_UPDATE_KEY = "LAST_DATE_BACKEND_UPDATE_KEY";
	private static final String DONE_SECURITY_UPDATE = "DONE_SECURITY_UPDATE";
	private static final String TC_NUMBER_LIST_KEY = "TC_NUMBER_LIST_KEY";
	private static final String USER_BEAN_ANALITICS_KEY = "USER_BEAN_ANALITICS_KEY";
	private static final String DEVICE_ID_OBLAZO = "DEVICE_ID_OBLAZO";

	/**
	 * Leaves mPref null, so an instance built this way can't run methods that use mPref directly,
	 * such as clear, remove, isFirstTime and the card, document, email and password accessors.
	 */
	protected AppPreferences() {
		mPref = null;
	}

	protected AppPreferences(Context context)
	{
		mPref = new ObscuredSharedPreferences(context, context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE));
	}

	public static synchronized void initializeInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new AppPreferences(context);
		}
	}

	/**
	 * Throws IllegalStateException until initializeInstance has run, so every getPref-based method
	 * depends on that earlier call.
	 */
	public static synchronized AppPreferences getInstance()
	{
		if (sInstance == null)
		{
			throw new IllegalStateException(LOGTAG + " is not initialized, " + "call initializeInstance(<Context>) method first.");
		}

		return sInstance;
	}

	public static ObscuredSharedPreferences getPref()
	{
		return getInstance().mPref;
	}

	public int getBubbleInboxCount()
	{
		return getPref().getInt(BUBBLE_INBOX_KEY, 0);
	}

	public void setBubbleInboxCount(int value) {
		getPref().edit().putInt(BUBBLE_INBOX_KEY, value).commit();
	}

	/**
	 * Checks only that a non-empty string is stored, not that it deserializes; call it before
	 * getCarrouselBean.
	 */
	public boolean isCarrouselBean()
	{
		if (Strings.isNullOrEmpty(getPref().getString(CARROUSEL_KEY, null)))
			return false;
		else
			return true;
	}

	public CarruselBean getCarrouselBean() {
		return CarruselBean.deserialize(getPref().getString(CARROUSEL_KEY, null));
	}

	public void setCarrouselBean(CarruselBean carruselBean)
	{
		getPref().edit().putString(CARROUSEL_KEY, carruselBean.serialize()).commit();
	}

	public WebViewUrls getWebViewUrls() {
		return WebViewUrls.deserialize(getPref().getString(WEBVIEWURLS_KEY, null));
	}

	public void setWebViewUrls(WebViewUrls webViewUrls)
	{
		getPref().edit().putString(WEBVIEWURLS_KEY, webViewUrls.serialize()).commit();
	}


	public boolean isBeta()
	{
		// getUserBean deserializes on every call, up to three times here; returns false when there
		// is no user or no user info.
		if (getUserBean() != null && getUserBean().getUserinfoBean() != null)
			return getUserBean().getUserinfoBean().isBeta();
		return false;
	}

	public void setLinkFB(boolean value) {
		getPref().edit().putBoolean(LINK_FB_KEY, value).commit();
	}

	public boolean isLinkedFB() {
		return getPref().getBoolean(LINK_FB_KEY, false);
	}

	public void setLoggedFB(boolean value) {
		getPref().edit().putBoolean(IS_LOGGED_FB, value).commit();
	}

	public boolean isLoggedFB() {
		return getPref().getBoolean(IS_LOGGED_FB, false);
	}

	public void setIsTester(boolean value) {
		getPref().edit().putBoolean(TESTER_KEY, value).commit();
	}

	public boolean isTester()
	{
		return getPref().getBoolean(TESTER_KEY, false);
	}

	public void setBetaFirstTime(boolean value)
	{
		getPref().edit().putBoolean(BETA_FIRST_TIME_KEY, value).commit();
	}

	public boolean isBetaFirstTime()
	{
		// Defaults to true when never set, like isBluetoothAvailable and getAccesoHuella.
		return getPref().getBoolean(BETA_FIRST_TIME_KEY, true);
	}

	public void setBluetoothAvailable(boolean value) {
		getPref().edit().putBoolean(BLUETOOTH_AVAILABLE_KEY, value).commit();
	}

	public boolean isBluetoothAvailable()
	{
		return getPref().getBoolean(BLUETOOTH_AVAILABLE_KEY, true);
	}

	public boolean isFirstTimeNewsThisVersion()
	{
		// Read-and-clear: the first call after install, or after a new version code, returns true
		// and stores false, so later calls return false. Calling it only to peek uses up the flag.
		boolean val = getPref().getBoolean(FIRST_TIME_NEWS_KEY, true);
		if (val)
			getPref().edit().putBoolean(FIRST_TIME_NEWS_KEY, false).commit();

		return val;
	}

	public boolean isFirstTimeThisVersion()
	{
		boolean val = getPref().getBoolean(FIRST_TIME_THIS_VERSION_KEY, true);
		if (val)
			getPref().edit().putBoolean(FIRST_TIME_THIS_VERSION_KEY, false).commit();

		return val;
	}

	public boolean isCondicionesUsoAceptadas()
	{
		return getPref().getBoolean(CONDICIONES_USO_KEY, false);
	}

	public void setCondicionesUsoAceptadas()
	{
		getPref().edit().putBoolean(CONDICIONES_USO_KEY, true).commit();
	}

	public boolean getAccesoHuella()
	{
		return getPref().getBoolean(ACCESO_HUELLA_KEY, true);
	}

	public void setAccesoHuella(boolean value)
	{
		// Uses asynchronous apply, unlike most boolean setters here, which commit.
		getPref().edit().putBoolean(ACCESO_HUELLA_KEY, value).apply();
	}

	/**
	 * Loads the stored list, or starts an empty one. It appends the number without checking for
	 * duplicates and writes the whole list back with apply.
	 */
	public void addTcNumberFBLogged(String tcNumber) {
		String tcNumberJSON = getPref().getString(TC_NUMBER_LIST_KEY, null);
		TCNumbers tcNumbers = new TCNumbers();
		if (tcNumberJSON != null) {
			tcNumbers = TCNumbers.deserialize(tcNumberJSON);
		}
		else {
			tcNumbers.setTcNumbers(new ArrayList<String>());
		}
		tcNumbers.getTcNumbers().add(tcNumber);
		getPref()
				.edit()
				.putString(TC_NUMBER_LIST_KEY, tcNumbers.serialize())
				.apply();
	}

	public boolean existTcNumberFBLogged(String tcNumber) {
		String tcNumberJSON = getPref().getString(TC_NUMBER_LIST_KEY, null);
		TCNumbers tcNumbers = new TCNumbers();
		if (tcNumberJSON != null) {
			tcNumbers = TCNumbers.deserialize(tcNumberJSON);
		}
		else {
			tcNumbers.setTcNumbers(new ArrayList<String>());
		}

		// Matches by equals against the stored list; returns false when nothing is stored.
		return tcNumbers.getTcNumbers().contains(tcNumber);
	}


	public void setFlyClosedByUser(boolean value) {
		getPref().edit().putBoolean(FLY_CLOSED_BY_USER, value).commit();
	}

	public boolean isFlyClosedByUser()
	{
		return getPref().getBoolean(FLY_CLOSED_BY_USER, false);
	}

	public boolean isChatActivo()
	{
		return getPref().getBoolean(CHAT_ACTIVO_KEY, false);
	}

	public void setChatActivo(boolean value)
	{
		getPref().edit().putBoolean(CHAT_ACTIVO_KEY, value).commit();
	}

	public String getTcNumber() {
		// Stays the empty string when there is no stored user or no user info.
		String tcNumber = "";
		UserBean userBean = getUserBean();
		if (userBean != null) {
			UserinfoBean userinfoBean = userBean.getUserinfoBean();
			if (userinfoBean != null) {
				tcNumber = userinfoBean.getTcNumber();
			}
		}

		return tcNumber;
	}

	public String getAuthToken()
	{
		return getPref().getString(AUTH_TOKEN_KEY, "");
	}

	public void setAuthToken(String value)
	{
		// The prefix is a format pattern; with "%s" the stored token is the value as given.
		String token = AppRequests.HEADER_AUTH_TOKEN_PREFIX;
		token = String.format(token, value);
		getPref().edit().putString(AUTH_TOKEN_KEY, token).commit();
	}

	public boolean isLogged()
	{
		// Logged in means a non-empty token; getAuthToken returns "" when none is stored.
		if (Strings.isNullOrEmpty(getAuthToken()))
			return false;
		else
			return true;
	}

	public UserBean getUserBean()
	{
		return UserBean.deserialize(getPref().getString(USER_BEAN_KEY, null));
	}

	public void setUserBean(UserBean userBean)
	{
		// Writes the bean first, then the token taken from its device bean, then a separate
		// analytics copy. userBean and its device bean must be non-null.
		getPref().edit().putString(USER_BEAN_KEY, userBean.serialize()).commit();
		this.setAuthToken(userBean.getDeviceBean().getDeviceAuthToken());
		setUserBeanAnalitics(userBean);
	}

	public UserBean getUserBeanAnalytics()
	{
		return UserBean.deserialize(getPref().getString(USER_BEAN_ANALITICS_KEY, null));
	}

	public void setUserBeanAnalitics(UserBean userBean)
	{
		// This copy outlives clearLogin, which doesn't remove its key.
		getPref().edit().putString(USER_BEAN_ANALITICS_KEY, userBean.serialize()).commit();
	}

	public boolean clear() {
		// Wipes every key, including the first-time flags and the module cache, and returns
		// commit's success flag.
		return mPref.edit().clear().commit();
	}

	public void remove(String keyName) {
		mPref.edit().remove(keyName).commit();
	}

	/**
	 * Always drops the token, the terms acceptance and the whole module cache. The user bean and
	 * password go only when removeUserBean is true. Email, card number, document and the analytics
	 * bean stay.
	 */
	public void clearLogin(boolean removeUserBean) {
		remove(AUTH_TOKEN_KEY);
		if (removeUserBean)
		{
			remove(USER_BEAN_KEY);
			remove(PASSWORD_KEY);
		}

		remove(CONDICIONES_USO_KEY);

		cleanAllModules();
	}

	/**
	 * Order matters: the detail keys are found through the stored module list, so they must be
	 * removed before cleanModules deletes that list. The timer is reset to now.
	 */
	public void cleanAllModules() {
		resetTimeToRefreshModules();
		cleanModuleDetailListToRefresh();
		cleanModules();
	}

	public void setGcmAppVersion(int appVersion)
	{
		mPref.edit().putInt(PROPERTY_APP_VERSION, appVersion).commit();
	}

	public void setIsFirstTime(boolean value) {
		getPref().edit().putBoolean(FIRST_TIME_KEY, value).commit();
	}

	public boolean isFirstTime()
	{
		// Same read-and-clear rule as isFirstTimeNewsThisVersion: only the first call returns
		// true.
		boolean val = mPref.getBoolean(FIRST_TIME_KEY, true);
		if (val)
			mPref.edit().putBoolean(FIRST_TIME_KEY, false).commit();
		return val;
	}

	public boolean isFirstTimeNews()
	{
		// The stored code defaults to Integer.MIN_VALUE, so the first run returns true. For
		// example, with 10 stored and a build of 11, it stores 11 and returns true; the next call
		// finds 11 > 11 false. A downgrade also returns false.
		if (BuildConfig.VERSION_CODE > this.getAppVersionCurrent())
		{
			setAppVersionCurrent(BuildConfig.VERSION_CODE);
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean isFirstTimeMaps()
	{
		boolean val = mPref.getBoolean(FIRST_TIME_MAPS_KEY, true);
		if (val)
			mPref.edit().putBoolean(FIRST_TIME_MAPS_KEY, false).commit();
		return val;
	}

	public boolean isFirstTimeTravels()
	{
		boolean val = mPref.getBoolean(FIRST_TIME_TRAVELS_KEY, true);
		if (val)
			mPref.edit().putBoolean(FIRST_TIME_TRAVELS_KEY, false).commit();
		return val;
	}

	public boolean isFirstTimeHuella()
	{
		boolean val = mPref.getBoolean(FIRST_TIME_HUELLA_KEY, true);
		if (val)
			mPref.edit().putBoolean(FIRST_TIME_HUELLA_KEY, false).commit();
		return val;
	}

	public int getAppVersionCurrent()
	{
		return mPref.getInt(APPVERSION_CURRENT_KEY, Integer.MIN_VALUE);
	}

	public void setAppVersionCurrent(int value)
	{
		mPref.edit().putInt(APPVERSION_CURRENT_KEY, value).commit();
	}

	public String getTarjetaNumero()
	{
		return mPref.getString(TARJETA_NUMERO_KEY, "");
	}

	public void setTarjetaNumero(String value)
	{
		mPref.edit().putString(TARJETA_NUMERO_KEY, value).commit();
	}

	public String getTarjetaNumeroUltimo()
	{
		return mPref.getString(TARJETA_CHECK_KEY, "");
	}

	public void setTarjetaNumeroUltimo(String value)
	{
		mPref.edit().putString(TARJETA_CHECK_KEY, value).commit();
	}

	public String getDocumento()
	{
		return mPref.getString(DOCUMENTO_KEY, "");
	}


	public void setDocumento(String value)
	{
		mPref.edit().putString(DOCUMENTO_KEY, value).commit();
	}

	public String getEmail()
	{
		return mPref.getString(EMAIL_KEY, "");
	}

	public void setEmail(String value)
	{
		mPref.edit().putString(EMAIL_KEY, value).commit();
	}

	public String getPassword() {
		return mPref.getString(PASSWORD_KEY, "");
	}

	public void setPassword(String value) {
		mPref.edit().putString(PASSWORD_KEY, value).commit();
	}

	public boolean needToRefreshModules() {
		// Defaults to true, so once cleanModules removes the key, a refresh is requested again.
		boolean value = getPref().getBoolean(REFRESH_MODULES_KEY, true);
		Log.d(LOGTAG, "needToRefreshModules: " + value);
		return value;
	}

	public void setNeedToRefreshModules(boolean value) {
		Log.d(LOGTAG, "setNeedToRefreshModules: " + value);
		getPref().edit().putBoolean(REFRESH_MODULES_KEY, value).apply();
	}

	public boolean needToRefreshModuleID(int id) {
		// Each id defaults to true until setModuleById marks it fresh.
		boolean value = getPref().getBoolean(REFRESH_MODULE_KEY_ID_SPECIFIC + id, true);
		Log.d(LOGTAG, "needToRefreshModuleID: " + id + " :" + value);
		return value;
	}

	public void setNeedToRefreshModuleID(int id, boolean value) {
		Log.d(LOGTAG, "setNeedToRefreshModuleID: " + id + " :" + value);
		getPref().edit().putBoolean(REFRESH_MODULE_KEY_ID_SPECIFIC + id, value).apply();
	}

	public ModulesBean getModulesList() {
		String moduleListJSON = getPref().getString(MODULE_LIST_KEY, null);
		// Returns null when nothing or an empty string is stored.
		if (!Strings.isNullOrEmpty(moduleListJSON)) {
			return ModulesBean.deserialize(moduleListJSON);
		}
		return null;
	}

	public void setModulesList(ModulesBean modulesBean) {
		// These steps run before the new list is written. The per-id cleanup still reads the old
		// list, so details of modules dropped from the new list are removed too.
		resetTimeToRefreshModules();
		setNeedToRefreshModules(false);
		cleanModuleDetailListToRefresh();
		getPref()
				.edit()
				.putString(MODULE_LIST_KEY, modulesBean.serialize())
				.apply();
	}

	public String getModuleById(int id) {
		String moduleDetailJSON = getPref().getString(MODULE_KEY_ID_SPECIFIC + id, null);
		if (!Strings.isNullOrEmpty(moduleDetailJSON)) {
			return moduleDetailJSON;
		}
		return null;
	}

	public void setModuleById(String moduleBeanJSON, int id) {
		// Marks this id as fresh, then stores the JSON as given, without parsing it.
		setNeedToRefreshModuleID(id, false);
		getPref()
				.edit()
				.putString(MODULE_KEY_ID_SPECIFIC + id, moduleBeanJSON)
				.apply();
	}

	public void cleanModuleDetailListToRefresh() {
		Log.d(LOGTAG, "cleanModuleDetailListToRefresh");
		ModulesBean modulesBean = getModulesList();
		// Does nothing when no list is stored or the list is empty, so detail keys whose ids
		// aren't in a stored list stay.
		if (modulesBean != null && !modulesBean.isEmpty()) {
			for (ModuleData bean : modulesBean.getData()) {
				cleanModuleId(bean.getId());
			}
		}
	}

	private void cleanModuleId(int id) {
		Log.d(LOGTAG, "cleanModuleId: " + id);
		remove(MODULE_KEY_ID_SPECIFIC + id);
		remove(REFRESH_MODULE_KEY_ID_SPECIFIC + id);
	}

	private void cleanModules() {
		Log.d(LOGTAG, "-----------> cleanModules");
		remove(MODULE_LIST_KEY);
		// Removing this flag makes needToRefreshModules return true; offers are cleared together
		// with the modules.
		remove(REFRESH_MODULES_KEY);
		remove(OFFER_LIST_KEY);
	}

	/**
	 * Removes the per-id details, then the list, its refresh flag and the offers. The timer
	 * restarts only on the next setModulesList.
	 */
	public void checkTimeToRefreshModules() {
		if (hasPassTime()) {
			cleanModuleDetailListToRefresh();
			cleanModules();
		}
	}

	private boolean hasPassTime() {
		boolean isPassTime = false;
		// Defaults to 0 when never reset, so the difference equals the whole current epoch time
		// and the cache counts as expired.
		long lastTime = getLastTimeRefreshedModules();
		long nowTime = System.currentTimeMillis();
		// one day in milliseconds
		long limitMinutesTime = AppConstants.LIMIT_24_HRS_TIME_IN_MILLIS;
		Log.d(LOGTAG, "INI-----------> hasPassTime: ----------------------------------------------------");
		Log.d(LOGTAG, "hasPassTime-lastTime: " + BrararexTimeUtils.millisecondsToDate(lastTime));
		Log.d(LOGTAG, "hasPassTime-actualTime: " + BrararexTimeUtils.millisecondsToDate(nowTime));
		Log.d(LOGTAG, "hasPassTime-limitMinutes: " + BrararexTimeUtils.millisecondsToMinutes(limitMinutesTime));
		long diffTime = nowTime - lastTime;
		Log.d(LOGTAG, "hasPassTime-diffMinutes: " + BrararexTimeUtils.millisecondsToMinutes(diffTime));
		// For example, with a one-day limit, a refresh stored 10 hours ago gives 36,000,000 ms,
		// below the limit, so nothing is cleared. A wall-clock step backwards makes the difference
		// negative, which also returns false.
		if (diffTime >= limitMinutesTime) {
			isPassTime = true;
		}
		Log.d(LOGTAG, "hasPassTime-isPassTime: " + isPassTime);
		Log.d(LOGTAG, "FIN-----------> hasPassTime: ----------------------------------------------------");
		return isPassTime;
	}

	private void resetTimeToRefreshModules() {
		// Wall-clock time; called from setModulesList and cleanAllModules.
		long nowTime = System.currentTimeMillis();
		getPref()
				.edit()
				.putLong(MODULE_LAST_TIME_REFRESHED_KEY, nowTime)
				.apply();
	}

	private long getLastTimeRefreshedModules() {
		return getPref().getLong(MODULE_LAST_TIME_REFRESHED_KEY, 0);
	}

	public void setOfferList(OffersBean offersBean) {
		getPref()
				.edit()
				.putString(OFFER_LIST_KEY, offersBean.serialize())
				.apply();
	}

	public OffersBean getOfferList() {
		String offerListJSON = getPref().getString(OFFER_LIST_KEY, null);
		if (!Strings.isNullOrEmpty(offerListJSON)) {
			return OffersBean.deserialize(offerListJSON);
		}
		return null;
	}

	public long getLastDateBackendUpdate() {
		// Defaults to Long.MIN_VALUE when never set.
		return getPref().getLong(LAST_DATE_BACKEND_UPDATE_KEY, Long.MIN_VALUE);
	}

	public void setLastDateBackendUpdate(long time) {
		getPref().edit().putLong(LAST_DATE_BACKEND_UPDATE_KEY, time).apply();
	}

	public boolean isLastDateBackendUpdateExpired(long time) {
		long lastTime = getLastDateBackendUpdate();
		// Strictly greater: with 500 stored, a time of 500 returns false and 501 returns true.
		// With nothing stored, any time above Long.MIN_VALUE counts as expired.
		if (time > lastTime) {
			return true;
		}
		return false;
	}

	public boolean doneSecurityUpdate() {
		Log.d(LOGTAG, "doneSecurityUpdate");
		return getPref().getBoolean(DONE_SECURITY_UPDATE, false);
	}

	public void setDoneSecurityUpdate(boolean value) {
		Log.d(LOGTAG, "setDoneSecurityUpdate");
		// Writes with apply.
		getPref().edit().putBoolean(DONE_SECURITY_UPDATE, value).apply();
	}

	public void setDeviceID(String deviceId) {
		Log.d(LOGTAG, "setDeviceID: " + deviceId);
		getPref().edit().putString(DEVICE_ID_OBLAZO, deviceId).apply();
	}

	public String getDeviceID() {
		return getPref().getString(DEVICE_ID_OBLAZO, "");
	}

}
