package com.galtatix.wabi.virtual_number.network.wabi.service;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WabiPrefsTest {

    private final Gson gson = CommonModule_ProvidesGsonFactory.create(new CommonModule()).get();

    private WabiPrefs newPrefs() {
        return new WabiPrefs(RuntimeEnvironment.getApplication(), new JsonConverterFactory(gson));
    }

    /** The user is stored as JSON (absent and null Optional fields read back empty) until cleared. */
    @Test
    public void keepsUserWithOptionalFieldsAndClearsIt() {
        UserResponse user = gson.fromJson("{\"user_info\":{\"uid\":\"u1\",\"first_name\":\"Ann\",\"email\":null},"
                + "\"packages\":[{\"id\":\"p1\",\"subscription\":{\"status\":\"trial\"}}]}", UserResponse.class);
        newPrefs().getLastUserData().set(Optional.of(user));

        UserResponse stored = newPrefs().getLastUserData().get().get();
        assertEquals("u1", stored.getUserInfo().getUid());
        assertEquals(Optional.of("Ann"), stored.getUserInfo().getFirstName());
        assertFalse(stored.getUserInfo().getEmail().isPresent());
        assertFalse(stored.getUserInfo().getLastName().isPresent());
        assertEquals("p1", stored.getPackages().get(0).getId());

        newPrefs().getLastUserData().set(Optional.empty());
        assertFalse(newPrefs().getLastUserData().get().isPresent());
    }
}
