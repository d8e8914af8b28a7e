package com.galtatix.wabi.backend;

import com.galtatix.wabi.virtual_number.model.wa_compat.WARegResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.BillingUpdate;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ContactRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Header;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethodStatusEnum;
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
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneGetResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.WBBaseResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.WaRegCompatParamsResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;
import com.google.gson.Gson;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The backend replacement through the app's own WabiApi, with the version header the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private static final Gson GSON = new Gson();
    private static final Address NEW_YORK = new Address("Ann", "New York", "Fifth Avenue", "350", "New York", "10118", "US");

    private BackendServer server;
    private WabiApi api;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getPort() + "/")
                .client(client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(BackendServer.VERSION_HEADER, "16800").build())).build())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WabiApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTokenSignsUpUserThatLaterFetchesFind() {
        UserResponse first = api.userGet(auth("ann"), "gaid").blockingGet();
        UserResponse again = api.userGet(auth("ann"), null).blockingGet();
        assertTrue(first.isCreated());
        assertFalse(again.isCreated());
        assertEquals(first.getUserInfo().getUid(), again.getUserInfo().getUid());
        assertNotEquals(first.getUserInfo().getUid(), api.userGet(auth("bob"), null).blockingGet().getUserInfo().getUid());
        assertTrue(again.getPackages().isEmpty());
    }

    @Test
    public void searchFiltersByCountryAndAreaCode() {
        List<OffersItem> us = api.virtualphonesSearchGet(null, "US", null).blockingGet().getOffers();
        List<OffersItem> ny = api.virtualphonesSearchGet(null, "US", "212").blockingGet().getOffers();
        assertTrue(us.size() > ny.size());
        assertEquals(3, ny.size());
        for (OffersItem item : ny) {
            assertEquals("US", item.getPhoneNumber().getCountryCode());
            assertTrue(item.getPhoneNumber().getNumber().startsWith("+1212"));
        }
        assertTrue(api.virtualphonesSearchGet(null, "GB", "999").blockingGet().getOffers().isEmpty());
    }

    @Test
    public void trialNumberIsAddedToTheUser() {
        String auth = signIn("cid");
        PhonePackage pkg = take(auth, "+12125550101", "us_trial", null).blockingGet().getPackage();
        assertTrue(pkg.getSubscription().isTrial());
        assertEquals(7, pkg.getSubscription().getUsage().getTrial().get().daysLeft(new Date()));
        assertEquals(pkg, api.userGet(auth, null).blockingGet().getPackages().get(0));
        assertFalse(numbers("US", "212").contains("+12125550101"));
    }

    @Test
    public void cancelledNumberGoesBackToTheInventory() {
        String auth = signIn("dee");
        PhonePackage pkg = take(auth, "+12125550101", "us_trial", null).blockingGet().getPackage();
        assertEquals(pkg.getId(), api.virtualphonesPhoneNumberDelete(auth, "+12125550101").blockingGet().getId());
        assertTrue(api.userGet(auth, null).blockingGet().getPackages().isEmpty());
        assertTrue(numbers("US", "212").contains("+12125550101"));
    }

    @Test
    public void billingStoresAndRemovesTheCard() {
        String auth = signIn("eve");
        PaymentMethod card = billing(auth, new PaymentMethod("Visa", "4242", "tok_1")).blockingGet().getBilling().getPaymentMethod().get();
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", card.getName());
        assertEquals(PaymentMethodStatusEnum.VERIFIED, card.getStatus());
        assertFalse(billing(auth, null).blockingGet().getBilling().getPaymentMethod().isPresent());
    }

    @Test
    public void contactRequestsArePagedMarkedArchivedAndDeleted() {
        String auth = signIn("fay");
        take(auth, "+12125550101", "us_trial", null).blockingGet();
        for (int i = 0; i < 25; i++) {
            server.addContactRequest("+12125550101", "+4915112345678", "Hi " + i);
        }
        ContactRequestsResponse first = inbox(auth, null);
        assertEquals(20, first.getContactRequests().size());
        assertTrue(first.isHasMore());
        assertEquals(25, (int) first.getUnread());
        assertEquals("Hi 24", first.getContactRequests().get(0).getMessage());

        ContactRequestsResponse second = inbox(auth, first.getContactRequests().get(19));
        assertEquals(5, second.getContactRequests().size());
        assertFalse(second.isHasMore());
        assertEquals("Hi 4", second.getContactRequests().get(0).getMessage());

        List<String> ids = Arrays.asList(second.getContactRequests().get(0).getId(), second.getContactRequests().get(1).getId());
        api.contactRequestsPut(auth, new UpdateContactRequestRequest(ids, null, true)).blockingGet();
        api.contactRequestsPut(auth, new UpdateContactRequestRequest(ids.subList(0, 1), FolderEnum.ARCHIVE, null)).blockingGet();
        api.contactRequestsDelete(auth, new DeleteContactRequestRequest(ids.subList(1, 2), true)).blockingGet();
        assertEquals(23, (int) inbox(auth, null).getUnread());
        List<ContactRequest> archive = api.contactRequestsGet(auth, FolderEnum.ARCHIVE, null, null).blockingGet().getContactRequests();
        assertEquals(1, archive.size());
        assertEquals(ids.get(0), archive.get(0).getId());
        assertTrue(archive.get(0).isRead());
    }

    @Test
    public void compatibilityCheckAnswersByTheNumbersCompatibility() throws Exception {
        String auth = signIn("gus");
        WaRegCompatParamsResponse params = compatParams(auth, "2125550101");
        assertEquals("sent", check(params, true).getStatus());
        assertEquals("too_recent", check(compatParams(auth, "3055550105"), true).getReason());
        assertEquals("blocked", check(compatParams(auth, "3125550104"), true).getReason());
        check(params, false);
        assertTrue(api.whatsappCompatRegResult(auth, new WaRegCompatTestResultRequest(params.getTestId(), new RegResult("sent", null))).blockingGet().isSuccessful());
    }

    @Test
    public void numberRequestsBreakingTheRulesAnswerTheirErrorCodes() throws Exception {
        String auth = auth("hal");
        assertEquals("400 USER_NO_PUSH_TOKEN", error(take(auth, "+12125550101", "us_trial", null)));
        signIn("hal");
        assertEquals("409 NUMBER_UNAVAILABLE", error(take(auth, "+10000000000", "us_trial", null)));
        assertEquals("400 OFFER_UNAVAILABLE", error(take(auth, "+12125550101", "gb_trial", null)));
        assertEquals("400 INVALID_ADDRESS", error(take(auth, "+12135550103", "us_trial", null)));
        assertEquals("400 INVALID_ADDRESS", error(take(auth, "+4930555501", "de_trial",
                new Address("Ann", "Berlin", "Unter den Linden", "1", "Berlin", "10117", "DE"))));
        assertEquals("400 INVALID_ADDRESS_LOCAL_REQUIRED", error(take(auth, "+14155550106", "us_trial", NEW_YORK)));
        assertEquals("400 INVALID_ADDRESS_LOCAL_REQUIRED", error(take(auth, "+15145550108", "ca_month", NEW_YORK)));
        assertEquals("402 INVALID_CREDIT_CARD", error(take(auth, "+12125550101", "us_month", null)));
        assertEquals("402 PAYMENT_METHOD_REQUIRED_FOR_TRIAL", error(take(auth, "+12125550102", "us_trial_card", null)));
        take(auth, "+12125550101", "us_trial", null).blockingGet();
        assertEquals("409 TRIAL_UNAVAILABLE", error(take(auth, "+13055550105", "us_trial", null)));
        assertEquals("409 NUMBER_UNAVAILABLE", error(take(signIn("ida"), "+12125550101", "us_trial", null)));

        billing(auth, new PaymentMethod("Visa", "4242", "tok_1")).blockingGet();
        Address toronto = new Address("Ann", "Toronto", "Queen Street West", "100", "Ontario", "M5H 2N2", "CA");
        assertTrue(take(auth, "+15145550108", "ca_month", toronto).blockingGet().getPackage().getSubscription().isPurchased());
    }

    @Test
    public void otherRuleBreaksAnswerTheirErrorCodes() throws Exception {
        String auth = signIn("jo");
        assertEquals("402 INVALID_CREDIT_CARD", error(billing(auth, new PaymentMethod("Visa", "42", "tok_1"))));
        assertEquals("400 COUNTRY_NOT_SUPPORTED", error(api.virtualphonesSearchGet(null, "FR", null)));
        assertEquals("401 UNAUTHORIZED", error(api.userGet(null, null)));
        server.setMinVersion(16801);
        assertEquals("426 UNSUPPORTED_VERSION", error(api.userGet(auth, null)));
        server.setMinVersion(16800);
        assertTrue(api.userGet(auth, null).blockingGet().isSuccessful());
    }

    private static String auth(String token) {
        return WabiApi.Util.bearerToken(token);
    }

    /** A signed-in user has sent its push token, as the app does after sign-in. */
    private String signIn(String token) {
        api.userPost(auth(token), new UserUpdateRequest(PushToken.FCM("push-" + token))).blockingGet();
        return auth(token);
    }

    private Single<VirtualPhoneGetResponse> take(String auth, String number, String offerId, Address address) {
        return api.virtualphonesPhoneNumberPost(auth, number,
                new VirtualPhoneGetRequest(offerId, new RequestedFeatures(null, null), address, null, null));
    }

    private Single<UserResponse> billing(String auth, PaymentMethod card) {
        return api.userPost(auth, new UserUpdateRequest(new BillingUpdate(card, false)));
    }

    private String numbers(String country, String areaCode) {
        return api.virtualphonesSearchGet(null, country, areaCode).blockingGet().getOffers().toString();
    }

    private ContactRequestsResponse inbox(String auth, ContactRequest after) {
        return api.contactRequestsGet(auth, FolderEnum.INBOX, after == null ? null : after.getId(),
                after == null ? null : after.getReceivedAt()).blockingGet();
    }

    private WaRegCompatParamsResponse compatParams(String auth, String nationalNumber) {
        return api.whatsappCompatRegParams(auth, WAProductEnum.WHATSAPP, "1", nationalNumber,
                null, null, null, null, "en", "US", "Android", "9", "maker", "model", WACodeMethodEnum.SMS).blockingGet();
    }

    /** GETs the check URL as WACompatManager does, with or without the headers it was given. */
    private WARegResponse check(WaRegCompatParamsResponse params, boolean withHeaders) throws Exception {
        Request.Builder request = new Request.Builder().url(params.getUrl());
        for (Header header : withHeaders ? params.getHeaders() : Arrays.<Header>asList()) {
            request.header(header.getName(), header.getValue());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(withHeaders, response.isSuccessful());
            return GSON.fromJson(response.body().string(), WARegResponse.class);
        }
    }

    /** The HTTP status and error_code of a failed call. */
    private static String error(Single<?> call) throws Exception {
        try {
            call.blockingGet();
        } catch (HttpException e) {
            return e.code() + " " + GSON.fromJson(e.response().errorBody().string(), WBBaseResponse.class).getErrorCode();
        }
        fail("the call succeeded");
        return null;
    }
}
