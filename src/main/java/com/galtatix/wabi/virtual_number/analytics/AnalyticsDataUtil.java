/*
 * Turns user, package, subscription and offer objects into flat string maps for analytics events.
 * buildUserParams adds buildUserDetailParams, which may add buildPackagesParams. That method adds
 * one buildPackageParams set per package, with an index suffix so that keys from different
 * packages do not collide in the one map.
 */
package com.galtatix.wabi.virtual_number.analytics;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Subscription;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameters of analytics events. Each method returns a new map that the caller may
 * add to.
 */
public class AnalyticsDataUtil {

	/**
	 * "" for the first item and "_2", "_3", ... for the next ones, so the first package keeps the
	 * plain names.
	 */
	public static String indexSuffix(int index) {
		return index == 0 ? "" : "_" + (index + 1);
	}

	public static Map<String, String> buildPackageParams(PhonePackage pp) {
		// Index 0, so the keys carry no suffix.
		return buildPackageParams(pp, 0);
	}

	public static Map<String, String> buildPackageParams(PhonePackage pp, int index) {
		String suffix = indexSuffix(index);
		Map<String, String> params = new HashMap<>();
		params.put("package_id" + suffix, pp.getId());
		params.put("vp_country" + suffix, pp.getPhoneNumber().getCountryCode());
		params.put("subscription_status" + suffix, getSubscriptionStatus(pp.getSubscription()));
		return params;
	}

	public static Map<String, String> buildPackagesParams(List<PhonePackage> packages) {
		Map<String, String> params = new HashMap<>();
		params.put("packages_count", String.valueOf(packages.size()));
		// Two packages give packages_count "2", then package_id, vp_country and
		// subscription_status, then package_id_2, vp_country_2 and subscription_status_2. An empty
		// list gives only packages_count "0".
		for (int i = 0; i < packages.size(); i++) {
			params.putAll(buildPackageParams(packages.get(i), i));
		}
		return params;
	}

	/**
	 * One of "trial", "trial_grace", "purchased", "purchased_grace", "released", else the
	 * server's status value.
	 */
	public static String getSubscriptionStatus(Subscription subscription) {
		// Computed before the branches, yet a released subscription returns plain "released"
		// without it, because isReleased is checked first.
		String grace = subscription.getGraceEnd().isPresent() ? "_grace" : "";
		if (subscription.isReleased()) {
			return "released";
		} else if (subscription.isTrial()) {
			return "trial" + grace;
		} else if (subscription.isPurchased()) {
			return "purchased" + grace;
		}
		// String.valueOf turns a null status value into "null".
		return String.valueOf(subscription.getStatus().getValue());
	}

	public static Map<String, String> buildUserParams(Optional<UserResponse> user) {
		return buildUserParams(user, false);
	}

	/**
	 * "logged_in", then the user's details when there is a user.
	 */
	public static Map<String, String> buildUserParams(Optional<UserResponse> user, boolean withPackages) {
		Map<String, String> params = new HashMap<>();
		// Either "true" or "false". An absent user gets no other keys.
		params.put("logged_in", String.valueOf(user.isPresent()));
		if (user.isPresent()) {
			params.putAll(buildUserDetailParams(user.get(), withPackages));
		}
		return params;
	}

	public static Map<String, String> buildUserDetailParams(UserResponse user, boolean withPackages) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", user.getUserInfo().getUid());
		params.put("user_phone_country", user.getUserInfo().getPhoneCountry());
		// False both when there is no billing object and when billing has no payment method.
		params.put("has_pay_method", String.valueOf(user.getBilling() != null && user.getBilling().getPaymentMethod().isPresent()));
		if (withPackages) {
			params.putAll(buildPackagesParams(user.getPackages()));
		}
		return params;
	}

	public static Map<String, String> buildOfferItemParams(OffersItem offersItem) {
		Map<String, String> params = new HashMap<>();
		params.put("offer_id", offersItem.getOfferId());
		// Uses the same key as the unsuffixed package parameter.
		params.put("vp_country", offersItem.getPhoneNumber().getCountryCode());
		return params;
	}
}
