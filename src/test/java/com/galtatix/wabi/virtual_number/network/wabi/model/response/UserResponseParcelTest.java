package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.AddressRequirementEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.BillingErrorEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethodStatusEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ServiceCompatEnum;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserResponseParcelTest {

    private static final String USER = "{\"status\":\"success\",\"packages\":["
            + "{\"id\":\"p1\",\"phone_number\":{\"number\":\"+12125550100\",\"country_code\":\"US\",\"locality\":\"New York\","
            + "\"compatibility\":{\"services\":[\"wa\",\"wab\"]},\"provider_data\":{\"requirements\":{\"address\":\"local_prefix\"}},"
            + "\"capabilities\":{\"sms\":true,\"voice\":false}},"
            + "\"subscription\":{\"status\":\"trial\",\"usage\":{\"trial\":{\"end_date\":\"2019-03-08T12:00:00Z\"}}},"
            + "\"offer_data\":{\"price\":{\"number\":{\"sum\":4.99,\"unit\":\"usd\"}},\"trial_terms\":{\"days\":7,\"billing_required\":true}}},"
            + "{\"id\":\"p2\",\"phone_number\":{\"number\":\"+442079460000\",\"country_code\":\"GB\"},"
            + "\"subscription\":{\"status\":\"purchased\",\"grace_end\":\"2019-03-04T12:00:00Z\",\"billing_error\":\"charge_failed\"},"
            + "\"offer_data\":{\"price\":{\"number\":{\"sum\":5.0,\"unit\":\"gbp\"}}}}],"
            + "\"billing\":{\"payment_method\":{\"brand\":\"Visa\",\"last4\":\"4242\",\"status\":\"awaiting_verify\",\"verify_url\":\"http://v\"}},"
            + "\"created\":true}";

    /** The user with its packages survives the parcel round trip that clone() makes. */
    @Test
    public void cloneKeepsPackagesAndBilling() {
        UserResponse user = new Gson().fromJson(USER, UserResponse.class);

        UserResponse copy = user.clone();

        assertNotSame(user, copy);
        assertTrue(copy.isSuccessful());
        assertTrue(copy.isCreated());
        assertEquals(user.getPackages(), copy.getPackages());
        PhonePackage trial = copy.getPackageById("p1").get();
        assertEquals("New York", trial.getPhoneNumber().getLocality().get());
        assertEquals(Arrays.asList(ServiceCompatEnum.WHATSAPP, ServiceCompatEnum.WHATSAPP_BUSINESS),
                trial.getPhoneNumber().getCompatibility().getServices());
        assertEquals(AddressRequirementEnum.LOCAL_PREFIX,
                trial.getPhoneNumber().getProviderData().getRequirements().getAddressRequirements());
        assertTrue(trial.getSubscription().isTrial());
        assertTrue(trial.getSubscription().getUsage().getTrial().isPresent());
        assertTrue(trial.getOfferData().getTrialTerms().get().isBillingRequired());
        assertEquals(4.99f, trial.getOfferData().getPrice().getNumber().getSum(), 0f);
        PhonePackage purchased = copy.getPackageById("p2").get();
        assertTrue(purchased.getSubscription().isPurchased());
        assertEquals(BillingErrorEnum.CHARGE_FAILED, purchased.getSubscription().getBillingError().get());
        assertTrue(purchased.getSubscription().getGraceEnd().isPresent());
        assertFalse(purchased.getOfferData().getTrialTerms().isPresent());
        assertEquals(PaymentMethodStatusEnum.AWAITING_VERIFY, copy.getBilling().getPaymentMethod().get().getStatus());
        assertEquals("http://v", copy.getBilling().getPaymentMethod().get().getVerifyUrl());

        // The copy is independent: clearing its card leaves the original's.
        copy.getBilling().clearPaymentMethod();
        assertTrue(user.getBilling().getPaymentMethod().isPresent());
    }
}
