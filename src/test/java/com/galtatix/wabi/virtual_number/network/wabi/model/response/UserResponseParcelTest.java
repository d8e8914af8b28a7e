package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserResponseParcelTest {

    /**
     * WabiService hands screens a clone: the payment screen clearing the card of its copy leaves
     * the stored user's card.
     */
    @Test
    public void cloneKeepsTheCardAndIsIndependent() {
        UserResponse user = new Gson().fromJson("{\"packages\":[],\"billing\":{\"payment_method\":"
                + "{\"brand\":\"Visa\",\"last4\":\"4242\",\"status\":\"verified\"}}}", UserResponse.class);

        UserResponse copy = user.clone();

        assertTrue(copy.getBilling().getPaymentMethod().isPresent());
        copy.getBilling().clearPaymentMethod();
        assertTrue(user.getBilling().getPaymentMethod().isPresent());
    }
}
