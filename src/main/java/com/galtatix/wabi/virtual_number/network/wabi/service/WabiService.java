/*
 * Wraps the backend API for the signed-in user: it reads the AccountKit access token, turns it
 * into a bearer header, calls WabiApi and moves results onto the Android main thread. The last
 * user response is stored in WabiPrefs, and an in-memory loaded flag records whether this instance
 * has saved it. loadUser either serves that copy or starts a shared network fetch, and fetchUser,
 * updateBilling, requestVirtualPhone and cancelVirtualPhone write their results back into it. The
 * constructor sets up a bus subscription that forces reloads. The FCM push token is sent to the
 * server under a sent flag that logout and token changes reset.
 */
package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsDataUtil;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.analytics.DeveloperException;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.LogoutUserBusEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.UpdateUserBusEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.UserDataRetrievedBusEvent;
import com.galtatix.wabi.virtual_number.fcm.handler.IFCMTokenChangedListener;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.BillingUpdate;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PushToken;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RegResult;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RequestedFeatures;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.WACodeMethodEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.WAProductEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.DeleteContactRequestRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.UpdateContactRequestRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.UserUpdateRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.VirtualPhoneGetRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.WaRegCompatTestResultRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.ContactRequestsResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneDeleteResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneGetResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneSearchResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.WaRegCompatParamsResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;
import com.galtatix.wabi.virtual_number.util.StringUtils;
import com.galtatix.wabi.virtual_number.util.device.CellularInfo;
import com.galtatix.wabi.virtual_number.util.device.DeviceUtils;
import com.galtatix.wabi.virtual_number.util.rx.RxGlobalDisposables;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

import timber.log.Timber;

// shares a single user request between callers, and caches the user locally.
public class WabiService implements IFCMTokenChangedListener {

    private final Context context;
    private final WabiApi api;
    private final WabiPrefs prefs;

    public WabiService(Context context, WabiApi wabiApi, WabiPrefs wabiPrefs) {
        // Only the application context is kept, so this long-lived service holds no Activity or
        // other short-lived context.
        this.context = context.getApplicationContext();
        this.api = wabiApi;
        this.prefs = wabiPrefs;

        // The subscription is made once per instance and is not disposed here, so every later
        // UpdateUserBusEvent triggers a forced reload.
        subscribeToUserUpdates();
    }

    private void subscribeToUserUpdates() {
        RxBus.getBus().ofType(UpdateUserBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s) -> {
                    Timber.d("Received Update User Event, retrieving user!");
                    refreshUser();
                }, Timber::e);
    }

    private void refreshUser() {
        // Any forced reload still held under the USER key is disposed first, so at most one is
        // tracked at a time.
        RxGlobalDisposables.dispose(RxGlobalDisposables.USER);

        // The result is ignored here because fetchUser already saves the user and posts
        // UserDataRetrievedBusEvent; errors are only logged.
        Disposable disposable = loadUser(true).subscribe(
                optionalUserResponse -> {
                },
                e -> Timber.e(e));

        RxGlobalDisposables.add(RxGlobalDisposables.USER, disposable);
    }

    // clears the cached user entry
    private void clearUser() {
        saveUser(null);
    }

    public boolean isLoggedIn() {
        // Both conditions are needed: an AccountKit token with no stored user, or a stored user
        // after AccountKit logout, both count as logged out.
        return AccountKit.getCurrentAccessToken() != null && getCurrentUser().isPresent();
    }



    public Single<UserResponse> fetchUser(String accessToken) {
        // The advertising id is resolved before the request, and an absent id is sent as null.
        return DeviceUtils.getAdvertisingId(context)
                .flatMap(optAdvertisingId -> api.userGet(WabiApi.Util.bearerToken(accessToken), optAdvertisingId.orElse(null)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(user -> {
                    AnalyticsHelper.getInstance(context).reportUserProfile(user);
                    // This must run before saveUser, because prefs still hold the previous user
                    // here and that is what the new response is compared against.
                    trackSubscriptionChanges(user, prefs.getLastUserData().get());
                    saveUser(user);
                    // The FCM token is synced after the user is saved, since syncFcmToken checks
                    // isLoggedIn, which needs a stored user.
                    syncFcmToken();
                    RxBus.getBus().accept(new UserDataRetrievedBusEvent());
                });
    }

    /**
     * Compares only the first package of the previous and next user, with three independent checks
     * that can each log. Nothing is logged when there is no previous user or either package list
     * is empty. For example, a previous first package that is a trial and a next one that is
     * purchased logs an implicit trial upgrade.
     */
    private void trackSubscriptionChanges(UserResponse nextUser, Optional<UserResponse> optCurrentUser) {
        if (!nextUser.getPackages().isEmpty() && nextUser.getPackages().get(0).getSubscription().isPurchased() &&
                optCurrentUser.isPresent() && !optCurrentUser.get().getPackages().isEmpty() && optCurrentUser.get().getPackages().get(0).getSubscription().isTrial()) {

            // User has upgraded from trial to full subscription
            AnalyticsHelper.getInstance(context).reportImplicitTrialUpgrade(optCurrentUser.get().getPackages().get(0), nextUser);
        }

        // Fires when the next first package has a grace end but the previous one had none. For
        // example, going from no grace end to one logs logGraceBegan(true) for a trial package.
        if (!nextUser.getPackages().isEmpty() && nextUser.getPackages().get(0).getSubscription().getGraceEnd().isPresent() &&
                optCurrentUser.isPresent() && !optCurrentUser.get().getPackages().isEmpty() && !optCurrentUser.get().getPackages().get(0).getSubscription().getGraceEnd().isPresent()) {

            // User has entered the grace period
            final boolean isTrial = nextUser.getPackages().get(0).getSubscription().isTrial();
            final boolean isPurchased = nextUser.getPackages().get(0).getSubscription().isPurchased();
            // A package that is neither trial nor purchased logs nothing, even though it entered
            // grace.
            if (isTrial) {
                AnalyticsHelper.getInstance(context).logGraceBegan(true, nextUser);
            } else if (isPurchased) {
                AnalyticsHelper.getInstance(context).logGraceBegan(false, nextUser);
            }
        }

        // Fires when the previous package was in grace and not released, and the next one is
        // released.
        if (!nextUser.getPackages().isEmpty() && nextUser.getPackages().get(0).getSubscription().isReleased() &&
                optCurrentUser.isPresent() && !optCurrentUser.get().getPackages().isEmpty() && optCurrentUser.get().getPackages().get(0).getSubscription().getGraceEnd().isPresent() &&
                !optCurrentUser.get().getPackages().get(0).getSubscription().isReleased()) {

            // User has exited the grace period (subscription expired)
            final boolean isTrial = optCurrentUser.get().getPackages().get(0).getSubscription().isTrial();
            final boolean isPurchased = optCurrentUser.get().getPackages().get(0).getSubscription().isPurchased();
            if (isTrial) {
                AnalyticsHelper.getInstance(context).logGraceEnded(true, nextUser);
            } else if (isPurchased) {
                AnalyticsHelper.getInstance(context).logGraceEnded(false, nextUser);
            }
        }
    }

    // Used so we don't have to fetch user every time we need to use data from it.
    // kept in local storage,
    // populated after any network requests that return it.
    private Single<Optional<UserResponse>> userSingle;
    /**
     * This flag lives only in memory and starts false for each instance. A user persisted in prefs
     * from an earlier run is therefore not served by loadUser until this instance saves one.
     */
    private boolean userLoaded = false;

    private void saveUser(@Nullable UserResponse user) {
        // A null user is stored as an empty Optional, and the loaded flag is cleared with it.
        prefs.getLastUserData().set(Optional.ofNullable(user));
        userLoaded = user != null;
    }

    public Observable<Optional<UserResponse>> observeUser() {
        // The stream is backed by the stored user, so it reflects whatever saveUser writes,
        // including the empty value written on logout.
        return prefs.getLastUserData().asObservable();
    }

    public Optional<UserResponse> getCurrentUser() {
        // This reads storage only and may return a user persisted earlier even while the loaded
        // flag is false.
        return prefs.getLastUserData().get();
    }

    public Single<Optional<UserResponse>> getUser() {
        return loadUser(false);
    }

    public Single<Optional<UserResponse>> loadUser(boolean forceLoad) {
        // Returns a clone of the stored user only when the load is not forced, a user is stored
        // and this instance has loaded it. Callers that mutate the result therefore do not change
        // the stored copy.
        if (!forceLoad && getCurrentUser().isPresent() && userLoaded) {
            return Single.just(Optional.of(getCurrentUser().get().clone()));
        }

        // Without an AccessKit token no request is made, and an empty Optional is returned.
        if (AccountKit.getCurrentAccessToken() == null) {
            // not logged in
            return Single.just(Optional.empty());
        }

        // The shared Single is built once and reused. The defer call makes the token be read at
        // subscription time, not when the Single is built. share with firstOrError lets
        // subscribers that arrive while a fetch is running join that one request.
        if(userSingle == null) {
            userSingle = Single.defer(() -> fetchUserWithToken())
                    .toObservable()
                    .share()
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return userSingle;
    }

    public Single<Optional<UserResponse>> fetchUserWithToken() {
        // getAccessToken fails the Single when no token is present, so this never emits an empty
        // Optional.
        return getAccessToken()
                .flatMap(this::fetchUser)
                .map(Optional::of)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<UserResponse> updateBilling(PaymentMethod paymentMethod, Boolean defaultPaymentEnabled) {
        return getAuthHeader()
                .flatMap(authHeader -> api.userPost(authHeader, new UserUpdateRequest(new BillingUpdate(paymentMethod, defaultPaymentEnabled))))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::saveUser);
    }

    public Single<VirtualPhoneGetResponse> requestVirtualPhone(String phoneId, String provider, RequestedFeatures requestedFeatures, @Nullable Address address) {
        return getAuthHeader()
                .flatMap(auth -> api.virtualphonesPhoneNumberPost(auth, phoneId, new VirtualPhoneGetRequest(provider, requestedFeatures, address, null, null)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> {
                    // The stored user is updated in place with the package from the response and
                    // written back. If no user is stored, the response is still delivered but
                    // nothing is saved.
                    Optional<UserResponse> optCurrentUser = getCurrentUser();

                    if (optCurrentUser.isPresent()) {
                        UserResponse currentUser = optCurrentUser.get();
                        PhonePackage phonePackage = response.getPackage();

                        currentUser.addPackage(phonePackage);

                        saveUser(currentUser);
                    }
                });
    }

    public Single<String> cancelVirtualPhone(PhonePackage phonePackage) {
        return getAuthHeader()
                .flatMap(authHeader -> api.virtualphonesPhoneNumberDelete(authHeader, phonePackage.getPhoneNumber().getNumber()))
                .observeOn(AndroidSchedulers.mainThread())
                .map(VirtualPhoneDeleteResponse::getId)
                .doOnSuccess(packageId -> {
                    Optional<UserResponse> optCurrentUser = getCurrentUser();
                    // The success event is logged before the local update and is logged even when
                    // no user is stored.
                    AnalyticsHelper.getInstance(context).logCustomEvent("cancel_number_success", AnalyticsDataUtil.buildPackageParams(phonePackage));

                    // Removal uses the id returned by the server, not an id read from
                    // phonePackage. If nothing is stored, the number is only reported cancelled.
                    if (optCurrentUser.isPresent()) {
                        optCurrentUser.get().removePackage(packageId);

                        saveUser(optCurrentUser.get());
                    }
                });

    }

    public Single<VirtualPhoneSearchResponse> searchVirtualPhones(String countryCode, String areaCode) {
        return getOptionalAuthHeader().flatMap(
                optAuthToken -> {
                    String authToken;
                    if (optAuthToken.isPresent()) {
                        authToken = optAuthToken.get();
                    } else {
                        authToken = null;
                    }

                    return api.virtualphonesSearchGet(authToken, countryCode, areaCode);
                }
        ).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<WaRegCompatParamsResponse> getWaRegCompatParams(WAProductEnum product, String countryCode, String phoneNumber, CellularInfo cellularInfo, String language, String country, String osName, String osVersion, String deviceManufacturer, String deviceModel, WACodeMethodEnum codeMethod) {
        return getAuthHeader()
                .flatMap(auth -> {
                    // When cellularInfo is null, all four network and SIM codes are sent as null.
                    String mcc = null;
                    String mnc = null;
                    String simMcc = null;
                    String simMnc = null;

                    if (cellularInfo != null) {
                        mcc = cellularInfo.getNetworkMcc();
                        mnc = cellularInfo.getNetworkMnc();
                        simMcc = cellularInfo.getSimMcc();
                        simMnc = cellularInfo.getSimMnc();
                    }

                    return api.whatsappCompatRegParams(auth, product, countryCode, phoneNumber, mcc, mnc, simMcc, simMnc, language, country, osName, osVersion, deviceManufacturer, deviceModel, codeMethod);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable sendWaRegCompatResult(String testId, RegResult regResult) {
        return getAuthHeader()
                .flatMap(auth -> api.whatsappCompatRegResult(auth, new WaRegCompatTestResultRequest(testId, regResult)))
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ContactRequestsResponse> getContactRequests(FolderEnum folder, @Nullable String lastItemId, @Nullable ZonedDateTime lastItemDate) {
        return getAuthHeader()
                .flatMap(auth -> api.contactRequestsGet(auth, folder, lastItemId, lastItemDate))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable updateContactRequests(List<String> requestIds, FolderEnum folder, Boolean readStatus) {
        return getAuthHeader()
                .flatMap(auth -> api.contactRequestsPut(auth, new UpdateContactRequestRequest(requestIds, folder, readStatus)))
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable deleteContactRequests(List<String> requestIds) {
        return getAuthHeader()
                .flatMap(auth -> api.contactRequestsDelete(auth, new DeleteContactRequestRequest(requestIds, true)))
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread());
    }








    /**
     * Fails with the error from getAccessToken when no AccountKit token is present.
     */
    private Single<String> getAuthHeader() {
        return getAccessToken()
                .map(WabiApi.Util::bearerToken);
    }

    private Single<Optional<String>> getOptionalAuthHeader() {
        return getOptionalAccessToken()
                .map(optAccessToken -> optAccessToken.orElse(null))
                .map(accessToken -> Optional.ofNullable(WabiApi.Util.bearerToken(accessToken)))
                .onErrorReturnItem(Optional.empty());
    }

    private Single<String> getAccessToken() {
        return getOptionalAccessToken()
                .map(optAccessToken -> optAccessToken.orElseThrow());
    }

    private Single<Optional<String>> getOptionalAccessToken() {
        // The token is read when this method is called, not when the returned Single is subscribed
        // to.
        AccessToken token = AccountKit.getCurrentAccessToken();
        return Single.just(token != null ? Optional.of(token.getToken()) : Optional.empty());
    }

    public void logout() {
        // The user is cleared and the sent flag reset before AccountKit logout, so the next login
        // sends the push token again. The bus event is posted last, after local state is already
        // cleared.
        clearUser();
        prefs.getSentFcmTokenToServer().set(false);
        AccountKit.logOut();
        RxBus.getBus().accept(new LogoutUserBusEvent());
    }

    // FCM PUSH

    @Override // IFCMTokenChangedListener
    public void onTokenChanged(String token) {
        // The sent flag is reset before the new token is stored, so any token emission caused by
        // the store sees the flag as false and posts the token.
        prefs.getSentFcmTokenToServer().set(false);
        prefs.getFcmToken().set(Optional.of(token));

        syncFcmToken();

        AnalyticsHelper.getInstance(context).setFacebookPushToken(token);
    }

    public Completable registerFcmToken() {
        // Fails at once without a network call when isLoggedIn is false.
        if (!isLoggedIn()) {
            return Completable.error(new Exception("User not logged in."));
        }

        Optional<String> optFcmToken = prefs.getFcmToken().get();

        String token;
        if (optFcmToken.isPresent()) {
            token = optFcmToken.get();
        } else {
            // When prefs hold no token, the current Firebase token is used.
            token = FirebaseInstanceId.getInstance().getToken();
        }

        // A blank token is replaced with the literal "BLANK", so the request always carries a
        // non-blank value.
        if(StringUtils.isBlank(token)) {
            token = "BLANK";
        }

        String finalToken = token;
        return getAuthHeader()
                .flatMap(authHeader -> api.userPost(authHeader, new UserUpdateRequest(PushToken.FCM(finalToken))))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(ignore -> {
                    // The flag is set only after the server accepts the token, so syncFcmToken
                    // will not send it again.
                    prefs.getSentFcmTokenToServer().set(true);
                })
                .doOnError(e -> {
                    Timber.e(e);
                    AnalyticsHelper.getInstance(context).logException(new DeveloperException("Didnt send fcm token!", e));
                })
                .ignoreElement();
    }

    public void syncFcmToken() {
        // Any previous token subscription is disposed first, so only one stays active under the
        // FCM key.
        RxGlobalDisposables.dispose(RxGlobalDisposables.FCM);

        // The subscription stays open on the stored token, so each later token value also passes
        // through the checks below.
        Disposable disposable = prefs.getFcmToken().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(optionalToken -> {
                    Timber.d("Fcm token present: " + optionalToken.isPresent());

                    // A missing token is reported with the user's uid when known, or the text
                    // "null" otherwise, and nothing is sent.
                    if (!optionalToken.isPresent()) {
                        String uid = "null";
                        if (getCurrentUser().isPresent()) {
                            UserResponse userResponse = getCurrentUser().get();
                            uid = userResponse.getUserInfo().getUid();
                        }
                        AnalyticsHelper.getInstance(context).logException(new DeveloperException("Fcm Token Is Null! (" + uid + ")"));
                        return Observable.empty();
                    }

                    String token = optionalToken.get();

                    if (!isLoggedIn()) {
                        return Observable.empty();
                    }

                    // The token is posted only while the sent flag is false; once the server
                    // accepts it, later emissions send nothing until onTokenChanged or logout
                    // resets the flag.
                    if (!prefs.getSentFcmTokenToServer().get()) {
                        return getAuthHeader().flatMap(
                                authHeader -> api.userPost(authHeader, new UserUpdateRequest(PushToken.FCM(token)))
                        ).doOnSuccess(ignore -> {
                            prefs.getSentFcmTokenToServer().set(true);
                        }).doOnError(e -> {
                            AnalyticsHelper.getInstance(context).logException(new DeveloperException("couldnt send fcm token!", e));
                        }).toObservable();
                    }

                    return Observable.empty();
                }).subscribe(response -> {
                        },
                        e -> {
                            // A failed post ends this subscription, and it is not restarted until
                            // syncFcmToken is called again.
                            HashMap<String, String> tokenErrorMap = new HashMap<>();
                            tokenErrorMap.put("error", e.toString());
                            AnalyticsHelper.getInstance(context).logCustomEvent("send_fcm_push_fail", tokenErrorMap);
                            Timber.e(e);
                        });

        RxGlobalDisposables.add(RxGlobalDisposables.FCM, disposable);
    }



}
