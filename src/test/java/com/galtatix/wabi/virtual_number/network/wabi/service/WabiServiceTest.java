package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.app.Application;

import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.network.wabi.model.error.WBApiError;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RequestedFeatures;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneGetResponse;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galtatix.wabi.virtual_number.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's WabiService, as its Dagger component builds it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WabiServiceTest {

    private static final Address NEW_YORK = new Address("Ann", "New York", "Fifth Avenue", "350", "New York", "10118", "US");

    @Rule public final TestDevice device = new TestDevice();

    private final Application app = RuntimeEnvironment.getApplication();
    private final WabiService wabiService = TestDevice.wabiService();

    @Test
    public void requestsBreakingTheRulesReachTheCallerAsTheirErrorCodes() throws Exception {
        TestDevice.loadUser("hal");
        assertEquals(WBApiError.USER_NO_PUSH_TOKEN, error(request("+12125550101", "us_trial", null)));
        // The push token, as the app sends it before it asks for a number.
        result(wabiService.registerFcmToken().toSingleDefault(true));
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

    private Single<VirtualPhoneGetResponse> request(String number, String offerId, Address address) {
        return wabiService.requestVirtualPhone(number, offerId, new RequestedFeatures(null, null), address);
    }

    private VirtualPhoneGetResponse take(String number, String offerId, Address address) throws Exception {
        return result(request(number, offerId, address));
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
}
