/*
 * Base for contact request screens that holds the current user, once a subclass loads it, and
 * saves a request's sender as a new contact. shareContact passes the sender's and user's numbers
 * to PhoneUtils.formatNationalIfSameCountry, then, when the sender has a photo URL, loads the
 * photo with Picasso before calling IntentUtils.addContact with it. Without a photo, or when
 * loading fails, the contact is added with no picture.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.fragments.base.BaseFragment;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.From;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.util.IntentUtils;
import com.galtatix.wabi.virtual_number.util.PhoneUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class ContactRequestsFragment extends BaseFragment {

    @Inject
    PhoneNumberUtil phoneNumberUtil;

    /**
     * Empty until a subclass sets it, in which case shareContact passes null as the user's number.
     */
    protected Optional<UserResponse> currentUser = Optional.empty();

    /**
     * Held here while the contact's photo loads, as Picasso keeps its targets only weakly.
     */
    private Target photoTarget;

    protected void shareContact(From from) {
        String userPhoneNumber = currentUser.isPresent()
                ? currentUser.get().getUserInfo().getPhoneNumber()
                : null;
        String formatted = PhoneUtils
                .formatNationalIfSameCountry(from.getPhoneNumber(), userPhoneNumber, phoneNumberUtil);
        Optional<String> photoUrl = from.getPhotoUrl();
        if (photoUrl.isPresent()) {
            // Each call replaces photoTarget, so only the latest load keeps a strong reference.
            Picasso.get()
                    .load(photoUrl.get())
                    .into(photoTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            IntentUtils.addContact(getContext(), null, formatted, bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Timber.e(e);
                            IntentUtils.addContact(getContext(), null, formatted, null);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        } else {
            IntentUtils.addContact(getContext(), null, formatted, null);
        }
    }

}
