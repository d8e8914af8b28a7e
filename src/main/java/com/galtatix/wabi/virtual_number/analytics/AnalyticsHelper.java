/*
 * Sends each analytics call to Answers, Firebase Analytics, Facebook App Events and Flurry, and
 * sends crash data to Crashlytics. Callers share one process-wide instance from getInstance, which
 * injects AnalyticsPrefs before publishing it. Most event methods build a flat string map from
 * user and package data through AnalyticsDataUtil and pass it to logCustomEvent. That method
 * shapes the map for each SDK, and only the Firebase copy has its names and values normalized and
 * truncated by StringHelper. logPackagesState and reportImplicitTrialUpgrade share one Once flag,
 * so the implicit trial-upgrade event is skipped once either of them has marked it.
 */
package com.galtatix.wabi.virtual_number.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.AnalyticsPrefs;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

import timber.log.Timber;

public class AnalyticsHelper {
	private final AppEventsLogger facebookLogger;
	private final Answers answers;
	private final FirebaseAnalytics firebaseAnalytics;
	/**
	 * Package-private so the members injector can assign it; it stays null on any helper built
	 * with the public constructor instead of getInstance.
	 */
	AnalyticsPrefs prefs;
	private static volatile AnalyticsHelper instance;
	
	/**
	 * Every SDK client is built from the application context, whatever context the caller passes.
	 * Calling this directly skips injection and leaves prefs null.
	 */
	public AnalyticsHelper(Context context) {
		context = context.getApplicationContext();
		facebookLogger = AppEventsLogger.newLogger(context);
		answers = Answers.getInstance();
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}
	
	/**
	 * Double-checked locking on the volatile field. The context matters only on the first call
	 * that creates the instance; later calls ignore it.
	 */
	public static AnalyticsHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (AnalyticsHelper.class) {
				if (instance == null) {
					// Published only once injected, so no caller sees it without its prefs.
					AnalyticsHelper helper = new AnalyticsHelper(context);
					WabiApplication.from(context).getComponent().injectAnalyticsHelper(helper);
					instance = helper;
				}
			}
		}
		return instance;
	}
	
	/**
	 * Properties are indexed per package through indexSuffix, so a user with two packages gets two
	 * pairs of country and status properties. With no packages only the country is set, to "none",
	 * and no status property is written.
	 */
	public void reportUserProfile(UserResponse user) {
		setUserId(user.getUserInfo().getUid());
		setUserProperty("LOGGED_IN", "true");
		setUserProperty("USER_PHONE_COUNTRY", user.getUserInfo().getPhoneCountry());
		setUserProperty("HAS_PAY_METHOD", user.getBilling().getPaymentMethod().isPresent() ? "true" : "false");
		if (!user.getPackages().isEmpty()) {
			for (int i = 0; i < user.getPackages().size(); i++) {
				PhonePackage pp = user.getPackages().get(i);
				String countryCode = pp.getPhoneNumber().getCountryCode();
				setUserProperty("VP_PHONE_COUNTRY" + AnalyticsDataUtil.indexSuffix(i), countryCode);
				setUserProperty("VP_SUBSCRIPTION_STATUS" + AnalyticsDataUtil.indexSuffix(i), pp.getSubscription().getStatus().getValue());
			}
		} else {
			setUserProperty("VP_PHONE_COUNTRY", "none");
		}
	}
	
	public void logEvent(String event) {
		logCustomEvent(event, null);
	}
	
	/**
	 * A null event name is dropped silently. A null or empty params map still logs the event:
	 * Answers gets no attributes, Facebook an empty bundle, and Flurry the null map.
	 */
	public void logCustomEvent(String event, @Nullable Map<String, String> params) {
		if (event == null) {
			return;
		}
		String message = "Reporting Analytics Event: " + event;
		if (params != null && !params.isEmpty()) {
			message += ", params: " + params;
		}
		Timber.d(message);
		
		//For Answers
		CustomEvent ce = new CustomEvent(event);
		putCustomAttributes(ce, params);
		answers.logCustom(ce);
		
		//For Firebase
		Bundle b = toFirebaseBundle(params);
		// Only Firebase gets a rewritten name. For example, "Number Get-Success" becomes
		// "number_get_success", which is then cut to 40 characters. Facebook and Flurry get the
		// raw name.
		firebaseAnalytics.logEvent(StringHelper.truncate(StringHelper.normalizeKey(event), 40), b);
		
		//For Facebook
		facebookLogger.logEvent(event, toBundle(params));
		
		//For Flurry
		FlurryAgent.logEvent(event, params);
	}
	
	@NonNull
	private Bundle toFirebaseBundle(@Nullable Map<String, String> params) {
		Bundle b = new Bundle();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				String k = e.getKey();
				String v = e.getValue();
				if (k != null && v != null) {
					b.putString(StringHelper.truncate(StringHelper.normalizeKey(k), 40),
							StringHelper.truncate(StringHelper.normalizeKey(v), 100));
				}
			}
		}
		return b;
	}
	
	/**
	 * Raw copy for Facebook, keeping names and values as given but dropping null keys and values.
	 */
	private Bundle toBundle(@Nullable Map<String, String> params) {
		Bundle b = new Bundle();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				String k = e.getKey();
				String v = e.getValue();
				if (k != null && v != null) {
					b.putString(k, v);
				}
			}
		}
		return b;
	}
	
	private void putCustomAttributes(AnswersEvent ae, @Nullable Map<String, String> params) {
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				String k = e.getKey();
				String v = e.getValue();
				if (k != null && v != null) {
					ae.putCustomAttribute(k, v);
				}
			}
		}
	}

	/**
	 * method must be non-null. Its value is written after the params, so it overrides any "method"
	 * entry the caller passes. Sign-ups use Facebook's standard registration event name, while
	 * logins reuse "login" for every backend.
	 */
	public void logLoginOrSignUp(AnalyticsConsts.LoginMethod method, boolean isSignUp, Map<String, String> params) {
		Timber.d("Reporting: Analytics Event," + (isSignUp ? "Signup" : "Login"));
		String methodStr = method.getValue();
		
		Bundle firebaseBundle = toFirebaseBundle(params);
		firebaseBundle.putString("method", methodStr);
		if (isSignUp) {
			SignUpEvent signUpEvent = new SignUpEvent();
			putCustomAttributes(signUpEvent, params);
			answers.logSignUp(signUpEvent.putMethod(methodStr));
			firebaseAnalytics.logEvent("sign_up", firebaseBundle);
			
			Bundle facebookBundle = toBundle(params);
			facebookBundle.putString("fb_registration_method", methodStr);
			facebookLogger.logEvent("fb_mobile_complete_registration", facebookBundle);
			
			//flurry
			FlurryAgent.logEvent("sign_up", params);
		} else {
			LoginEvent loginEvent = new LoginEvent();
			putCustomAttributes(loginEvent, params);
			answers.logLogin(loginEvent.putMethod(methodStr));
			firebaseAnalytics.logEvent("login", firebaseBundle);
			
			facebookLogger.logEvent("login", toBundle(params));
			//flurry
			FlurryAgent.logEvent("login", params);
			
		}
	}
	
	/**
	 * params accumulates across the loop, so the trial event for package i carries the params of
	 * packages 0..i. The "upgrade_method" entry stays in the map and rides along on the payment
	 * events below.
	 */
	public void logPackagesState(String context, List<PhonePackage> packages, Optional<UserResponse> currentUserResponse, Map<String, String> eventParams) {
		Map<String, String> params = new HashMap<>();
		if (!packages.isEmpty()) {
			for (int i = 0; i < packages.size(); i++) {
				PhonePackage pp = packages.get(i);
				params.putAll(AnalyticsDataUtil.buildPackageParams(pp, i));
				
				String subscriptionStatus = AnalyticsDataUtil.getSubscriptionStatus(pp.getSubscription());
				// Fires once per trial package found, not once per call, and marks the Once flag
				// that stops reportImplicitTrialUpgrade.
				if (subscriptionStatus.equals("trial") || subscriptionStatus.equals("trial_grace")) {
					params.put("upgrade_method", "explicit");
					logCustomEvent("number_trial_upgrade_success", params);
					
					setUserProperty("VP_SUBSCRIPTION_TRIAL_UPGRADED", "explicit");
					Once.markDone("ANALYTICS_TRIAL_UPGRADED");
				}
			}
		}
		params.putAll(AnalyticsDataUtil.buildUserParams(currentUserResponse, false));
		params.put("context", context);
		// Caller params go in last, so they override the built user params and "context".
		params.putAll(eventParams);
		// With no user nothing more is logged. Otherwise the presence of a payment method picks
		// the update or clear event.
		if (currentUserResponse.isPresent()) {
			boolean hasPayment = currentUserResponse.get().getBilling().getPaymentMethod().isPresent();
			if (hasPayment) {
				logPaymentMethodUpdated(params);
			} else {
				logCustomEvent("clear_pay_method_success", params);
			}
		}
	}
	
	/**
	 * Returns early once the shared flag is set, either here or by an explicit upgrade in
	 * logPackagesState.
	 */
	public void reportImplicitTrialUpgrade(PhonePackage pp, UserResponse user) {
		if (Once.beenDone("ANALYTICS_TRIAL_UPGRADED")) {
			return;
		}
		Map<String, String> params = AnalyticsDataUtil.buildPackageParams(pp);
		params.putAll(AnalyticsDataUtil.buildUserDetailParams(user, false));
		params.put("context", "background");
		params.put("upgrade_method", "implicit");
		
		logCustomEvent("number_trial_upgrade_success", params);
		setUserProperty("VP_SUBSCRIPTION_TRIAL_UPGRADED", "implicit");
		Once.markDone("ANALYTICS_TRIAL_UPGRADED");
	}
	
	/**
	 * Builds the same params as logGraceEnded; the two differ only in the event name.
	 */
	public void logGraceBegan(boolean isTrial, UserResponse user) {
		Map<String, String> params = AnalyticsDataUtil.buildPackagesParams(user.getPackages());
		params.putAll(AnalyticsDataUtil.buildUserDetailParams(user, false));
		params.put("context", "background");
		params.put("subscription", isTrial ? "trial" : "purchased");
		logCustomEvent("number_grace_began", params);
	}
	
	public void logGraceEnded(boolean isTrial, UserResponse user) {
		Map<String, String> params = AnalyticsDataUtil.buildPackagesParams(user.getPackages());
		params.putAll(AnalyticsDataUtil.buildUserDetailParams(user, false));
		params.put("context", "background");
		params.put("subscription", isTrial ? "trial" : "purchased");
		logCustomEvent("cancel_number_grace_end", params);
	}
	
	/**
	 * Besides the custom event sent to all four backends, Firebase gets two standard events built
	 * from the same params, and Facebook gets a standard event with no parameters.
	 */
	private void logPaymentMethodUpdated(Map<String, String> params) {
		logCustomEvent("update_pay_method_success", params);
		firebaseAnalytics.logEvent("add_payment_info", toFirebaseBundle(params));
		firebaseAnalytics.logEvent("begin_checkout", toFirebaseBundle(params));
		
		facebookLogger.logEvent("fb_mobile_add_payment_info");
		
	}
	
	/**
	 * Later putAll calls win: user detail params override customParams, and "type" overrides both.
	 * Every type other than "trial", including "trial_grace", is reported as a buy.
	 */
	public void logNumberGet(PhonePackage pp, UserResponse user, Map<String, String> customParams) {
		Map<String, String> params = AnalyticsDataUtil.buildPackageParams(pp);
		params.putAll(customParams);
		params.putAll(AnalyticsDataUtil.buildUserDetailParams(user, false));
		String type = AnalyticsDataUtil.getSubscriptionStatus(pp.getSubscription());
		params.put("type", type);
		logCustomEvent("number_get_success", params);
		if (type.equals("trial")) {
			logCustomEvent("number_trial_success", params);
		} else {
			logCustomEvent("number_buy_success", params);
		}
	}
	
	public void logPurchase(Optional<UserResponse> userResponse, String itemId, String itemName, BigDecimal itemPrice, String currency, Map<String, String> customParams) {
		String message = "Reporting Analytics Event: Purchase Event, params: itemId=" + itemId + ", itemName=" + itemName + ", itemPrice=" + itemPrice + ", itemCurrency=" + currency + ", customAttributes=" + customParams;
		Timber.d(message);
		Map<String, String> params = AnalyticsDataUtil.buildUserParams(userResponse);
		if (userResponse.isPresent()) {
			params.putAll(AnalyticsDataUtil.buildPackagesParams(userResponse.get().getPackages()));
		}
		
		// Throws for a null currency or one that is not an ISO 4217 code, before any backend is
		// called.
		Currency curr = Currency.getInstance(currency);
		PurchaseEvent purchaseEvent = new PurchaseEvent()
				.putItemId(itemId)
				.putItemName(itemName)
				.putItemPrice(itemPrice)
				.putCurrency(curr);
		Bundle facebookBundle = new Bundle();
		Bundle firebaseBundle = new Bundle();
		
		if (customParams != null && !customParams.isEmpty()) {
			// Custom params are copied raw into both bundles; unlike toFirebaseBundle, there is no
			// null check or normalization here.
			for (Map.Entry<String, String> next : customParams.entrySet()) {
				purchaseEvent.putCustomAttribute(next.getKey(), next.getValue());
				facebookBundle.putString(next.getKey(), next.getValue());
				firebaseBundle.putString(next.getKey(), next.getValue());
			}
		}
		
		// Standard keys are written after the custom params and overwrite any entries with the
		// same names. The normalized user params appended next can overwrite both.
		firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
		firebaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, itemPrice.doubleValue());
		firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
		firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
		
		putCustomAttributes(purchaseEvent, params);
		answers.logPurchase(purchaseEvent);

		facebookBundle.putAll(toBundle(params));
		facebookLogger.logPurchase(itemPrice, curr, facebookBundle);

		firebaseBundle.putAll(toFirebaseBundle(params));
		firebaseAnalytics.logEvent("ecommerce_purchase", firebaseBundle);
		
		// Flurry gets only the caller's customParams, with the current time in milliseconds as a
		// string for the transaction id.
		FlurryAgent.logPayment(itemName, itemId, 1, itemPrice.doubleValue(), currency, String.valueOf(System.currentTimeMillis()), customParams);

		// Firebase bundle values override same-named params. The price goes through double, so
		// 1.50 becomes "1.5". logCustomEvent then normalizes these values again for Firebase, so
		// currency "USD" is sent there as "usd".
		Map<String, String> allParams = new HashMap<>(params);
		for (String key : firebaseBundle.keySet()) {
			allParams.put(key, String.valueOf(firebaseBundle.get(key)));
		}
		logCustomEvent("invoice_paid", allParams);
	}
	
	/**
	 * Answers logs both a share and an invite. Firebase and Facebook receive the same one-entry
	 * bundle.
	 */
	public void logShare(String method) {
		Timber.d("Share - " + method + " Clicked");
		answers.logShare(new ShareEvent()
				.putContentName("App")
				.putMethod(method));
		answers.logInvite(new InviteEvent().putMethod(method));
		
		Bundle firebaseBundle = new Bundle();
		firebaseBundle.putString("method", method);
		firebaseAnalytics.logEvent("share", firebaseBundle);
		
		facebookLogger.logEvent("share", firebaseBundle);

		Map<String, String> flurryParams = new HashMap<>();
		flurryParams.put("method", method);
		FlurryAgent.logEvent("share", flurryParams);
	}
	
	public void setUserId(String id) {
		Crashlytics.setUserIdentifier(id);
		firebaseAnalytics.setUserId(id);
		AppEventsLogger.setUserID(id);
		FlurryAgent.setUserId(id);
	}
	/**
	 * Only Firebase and Facebook receive user properties; Flurry, Answers and Crashlytics do not.
	 */
	public void setUserProperty(String name, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(name, value);
		firebaseAnalytics.setUserProperty(name, value);
		AppEventsLogger.updateUserProperties(bundle, null);
	}
	public void setFacebookPushToken(String token) {
		AppEventsLogger.setPushNotificationsRegistrationId(token);
	}
	public void setCrashlyticsString(String key, String value) {
		Crashlytics.setString(key, value);
	}
	public void logCrashMessage(String message) {
		Crashlytics.log(message);
	}
	public void logException(Exception e) {
		Crashlytics.logException(e);
	}
	public AnalyticsPrefs getPrefs() {
		return prefs;
	}
}
