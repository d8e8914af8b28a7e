package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.app.Application;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.activities.BackendRule;
import com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragment;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.model.wa_compat.WACompatManager;
import com.galtatix.wabi.virtual_number.model.wa_compat.WACompatResult;
import com.galtatix.wabi.virtual_number.network.wabi.model.error.WBApiError;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ContactRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethodStatusEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RequestedFeatures;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.ContactRequestsResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneGetResponse;
import com.galtatix.wabi.virtual_number.services.WorkerService;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galtatix.wabi.virtual_number.activities.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's WabiService, WACompatManager and ContactRequestsManager, as its Dagger component
 * builds them, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WabiServiceTest {

    private static final Address NEW_YORK = new Address("Ann", "New York", "Fifth Avenue", "350", "New York", "10118", "US");

    @Rule public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private WabiService wabiService;
    private WACompatManager waCompatManager;
    private ContactRequestsManager contactRequestsManager;

    @Before
    public void setUp() throws Exception {
        ApplicationComponent component = WabiApplication.from(app).getComponent();
        ChosenNumberActivity chosenNumber = new ChosenNumberActivity();
        component.injectChosenNumberActivity(chosenNumber);
        InboxContactRequestsFragment inbox = new InboxContactRequestsFragment();
        component.injectInboxContactRequestsFragment(inbox);
        wabiService = injected(chosenNumber, "wabiService");
        waCompatManager = injected(chosenNumber, "waCompatManager");
        contactRequestsManager = injected(inbox, "contactRequestsManager");
    }

    @Test
    public void newTokenSignsUpUserThatLaterFetchesFind() throws Exception {
        BackendRule.signIn(wabiService, "ann");
        UserResponse first = wabiService.getCurrentUser().get();
        UserResponse again = result(wabiService.loadUser(true)).get();
        assertTrue(first.isCreated());
        assertFalse(again.isCreated());
        assertEquals(first.getUserInfo().getUid(), again.getUserInfo().getUid());
        assertTrue(again.getPackages().isEmpty());
        wabiService.logout();
        BackendRule.signIn(wabiService, "bob");
        assertNotEquals(first.getUserInfo().getUid(), wabiService.getCurrentUser().get().getUserInfo().getUid());
    }

    @Test
    public void searchFiltersByCountryAndAreaCode() throws Exception {
        List<OffersItem> us = search("US", null);
        List<OffersItem> ny = search("US", "212");
        assertTrue(us.size() > ny.size());
        assertEquals(3, ny.size());
        for (OffersItem item : ny) {
            assertEquals("US", item.getPhoneNumber().getCountryCode());
            assertTrue(item.getPhoneNumber().getNumber().startsWith("+1212"));
        }
        assertTrue(search("GB", "999").isEmpty());
    }

    @Test
    public void trialNumberIsAddedToTheStoredUser() throws Exception {
        signIn("cid");
        PhonePackage pkg = take("+12125550101", "us_trial", null).getPackage();
        assertTrue(pkg.getSubscription().isTrial());
        assertEquals(7, pkg.getSubscription().getUsage().getTrial().get().daysLeft(new Date()));
        assertEquals(pkg, wabiService.getCurrentUser().get().getPackages().get(0));
        assertFalse(search("US", "212").toString().contains("+12125550101"));
    }

    @Test
    public void cancelledNumberLeavesTheUserAndGoesBackToTheInventory() throws Exception {
        signIn("dee");
        PhonePackage pkg = take("+12125550101", "us_trial", null).getPackage();
        assertEquals(pkg.getId(), result(wabiService.cancelVirtualPhone(pkg)));
        assertTrue(wabiService.getCurrentUser().get().getPackages().isEmpty());
        assertTrue(result(wabiService.loadUser(true)).get().getPackages().isEmpty());
        assertTrue(search("US", "212").toString().contains("+12125550101"));
    }

    @Test
    public void billingStoresAndRemovesTheCard() throws Exception {
        signIn("eve");
        PaymentMethod card = result(wabiService.updateBilling(new PaymentMethod("Visa", "4242", "tok_1"), false))
                .getBilling().getPaymentMethod().get();
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", card.getName());
        assertEquals(PaymentMethodStatusEnum.VERIFIED, card.getStatus());
        assertTrue(wabiService.getCurrentUser().get().getBilling().getPaymentMethod().isPresent());
        assertFalse(result(wabiService.updateBilling(null, false)).getBilling().getPaymentMethod().isPresent());
    }

    /** Changes go as the inbox and the archive send them: through WorkerService. */
    @Test
    public void contactRequestsArePagedMarkedArchivedAndDeleted() throws Exception {
        signIn("fay");
        take("+12125550101", "us_trial", null);
        for (int i = 0; i < 25; i++) {
            backend.server.addContactRequest("+12125550101", "+4915112345678", "Hi " + i);
        }
        ContactRequestsResponse first = inbox(null);
        assertEquals(20, first.getContactRequests().size());
        assertTrue(first.isHasMore());
        assertEquals(25, (int) first.getUnread());
        assertEquals("Hi 24", first.getContactRequests().get(0).getMessage());

        ContactRequestsResponse second = inbox(first.getContactRequests().get(19));
        assertEquals(5, second.getContactRequests().size());
        assertFalse(second.isHasMore());
        assertEquals("Hi 4", second.getContactRequests().get(0).getMessage());

        List<String> ids = Arrays.asList(second.getContactRequests().get(0).getId(), second.getContactRequests().get(1).getId());
        contactRequestsManager.enqueueUpdateRequests(app, ids.subList(0, 1), FolderEnum.ARCHIVE, ids, true);
        contactRequestsManager.enqueueRequests(app, ids.subList(1, 2));
        for (Intent work; (work = shadowOf(app).getNextStartedService()) != null; ) {
            WorkerService worker = Robolectric.buildService(WorkerService.class, work).create().startCommand(0, 1).get();
            waitFor(() -> shadowOf(worker).isStoppedBySelf());
        }
        assertEquals(23, (int) inbox(null).getUnread());
        List<ContactRequest> archive = result(contactRequestsManager.fetchContactRequests(FolderEnum.ARCHIVE, null, null)).getContactRequests();
        assertEquals(1, archive.size());
        assertEquals(ids.get(0), archive.get(0).getId());
        assertTrue(archive.get(0).isRead());
    }

    @Test
    public void compatibilityCheckAnswersByTheNumbersCompatibility() throws Exception {
        signIn("gus");
        assertEquals(WACompatResult.VALID, result(waCompatManager.checkCompatibility("US", "+12125550101", null)));
        assertEquals(WACompatResult.RETRY_LATER, result(waCompatManager.checkCompatibility("US", "+13055550105", null)));
        assertEquals(WACompatResult.INVALID, result(waCompatManager.checkCompatibility("US", "+13125550104", null)));
    }

    @Test
    public void requestsBreakingTheRulesReachTheCallerAsTheirErrorCodes() throws Exception {
        BackendRule.signIn(wabiService, "hal");
        assertEquals(WBApiError.USER_NO_PUSH_TOKEN, error(request("+12125550101", "us_trial", null)));
        signIn("hal");
        assertEquals(WBApiError.OFFER_UNAVAILABLE, error(request("+12125550101", "gb_trial", null)));
        assertEquals(WBApiError.INVALID_ADDRESS, error(request("+12135550103", "us_trial", null)));
        assertEquals(WBApiError.INVALID_ADDRESS, error(request("+4930555501", "de_trial",
                new Address("Ann", "Berlin", "Unter den Linden", "1", "Berlin", "10117", "DE"))));
        assertEquals(WBApiError.INVALID_ADDRESS_LOCAL_REQUIRED, error(request("+14155550106", "us_trial", NEW_YORK)));
        assertEquals(WBApiError.INVALID_ADDRESS_LOCAL_REQUIRED, error(request("+15145550108", "ca_month", NEW_YORK)));
        assertEquals(WBApiError.INVALID_CREDIT_CARD, error(request("+12125550101", "us_month", null)));
        assertEquals(WBApiError.PAYMENT_METHOD_REQUIRED_FOR_TRIAL, error(request("+12125550102", "us_trial_card", null)));
        take("+12125550101", "us_trial", null);
        assertEquals(WBApiError.NUMBER_UNAVAILABLE, error(request("+12125550101", "us_trial", null)));
        assertEquals(WBApiError.TRIAL_UNAVAILABLE, error(request("+13055550105", "us_trial", null)));
        assertEquals(WBApiError.INVALID_CREDIT_CARD, error(wabiService.updateBilling(new PaymentMethod("Visa", "42", "tok_1"), false)));
        assertEquals(WBApiError.COUNTRY_NOT_SUPPORTED, error(wabiService.searchVirtualPhones("FR", null)));

        result(wabiService.updateBilling(new PaymentMethod("Visa", "4242", "tok_1"), false));
        Address toronto = new Address("Ann", "Toronto", "Queen Street West", "100", "Ontario", "M5H 2N2", "CA");
        assertTrue(take("+15145550108", "ca_month", toronto).getPackage().getSubscription().isPurchased());
    }

    /** Signs in, then sends the push token as the app does before it asks for a number. */
    private void signIn(String token) throws Exception {
        BackendRule.signIn(wabiService, token);
        result(wabiService.registerFcmToken().toSingleDefault(true));
    }

    private Single<VirtualPhoneGetResponse> request(String number, String offerId, Address address) {
        return wabiService.requestVirtualPhone(number, offerId, new RequestedFeatures(null, null), address);
    }

    private VirtualPhoneGetResponse take(String number, String offerId, Address address) throws Exception {
        return result(request(number, offerId, address));
    }

    private List<OffersItem> search(String country, String areaCode) throws Exception {
        return result(wabiService.searchVirtualPhones(country, areaCode)).getOffers();
    }

    private ContactRequestsResponse inbox(ContactRequest after) throws Exception {
        return result(contactRequestsManager.fetchContactRequests(FolderEnum.INBOX,
                after == null ? null : after.getId(), after == null ? null : after.getReceivedAt()));
    }

    /** The call's answer once it reached the main thread. */
    private static <T> TestObserver<T> answer(Single<T> call) throws Exception {
        TestObserver<T> answer = call.test();
        waitFor(() -> answer.valueCount() + answer.errorCount() > 0);
        return answer;
    }

    private static <T> T result(Single<T> call) throws Exception {
        return answer(call).assertNoErrors().values().get(0);
    }

    /** The error code of a refused call, as the app's error handlers hand it to a screen's hook. */
    private String error(Single<?> call) throws Exception {
        String[] code = new String[1];
        new ErrorHandlers.NetworkCallErrorDialog(app) {
            @Override
            protected boolean isRetryableError(WBApiError apiError) {
                code[0] = apiError.getErrorCode();
                return true;
            }
        }.handleError(answer(call).assertNoValues().errors().get(0));
        return code[0];
    }

    /** A member that the app's component injected (the app's fields are package-private). */
    @SuppressWarnings("unchecked")
    private static <T> T injected(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }
}
