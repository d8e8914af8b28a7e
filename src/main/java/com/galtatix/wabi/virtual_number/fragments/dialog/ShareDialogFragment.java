/*
 * Dialog that offers five share channels. onCreateView inflates the share layout and binds the
 * click handlers. Each handler logs a share event naming its channel through the analytics helper,
 * then calls the matching ShareUtils method. onCreateDialog sets the dialog theme before the base
 * class builds the dialog and removes its title.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.fragments.base.BaseDialogFragment;
import com.galtatix.wabi.virtual_number.util.ShareUtils;

public class ShareDialogFragment extends BaseDialogFragment {

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        // Binding wires the five buttons in the layout to the @OnClick methods below.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, because DialogFragment reads the theme
        // when it constructs the Dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_DialogAppTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick(R.id.share_email_btn) void onShareEmailClicked() {
        // The channel string passed to logShare is the only thing that tells the five logged share
        // events apart.
        getAnalyticsHelper().logShare("Email");
        ShareUtils.shareByEmail(getContext());
    }

    @OnClick(R.id.share_twitter_btn) void onShareTwitterClicked() {
        getAnalyticsHelper().logShare("Twitter");
        ShareUtils.shareOnTwitter(getContext());
    }

    @OnClick(R.id.share_facebook_btn) void onShareFacebookClicked() {
        getAnalyticsHelper().logShare("Facebook");
        // Facebook sharing takes the fragment itself, unlike the other channels, which take only a
        // context.
        ShareUtils.shareOnFacebook(this);
    }

    @OnClick(R.id.share_whatsapp_btn) void onShareWhatsappClicked() {
        getAnalyticsHelper().logShare("WhatsApp");
        ShareUtils.shareOnWhatsApp(getContext());
    }

    @OnClick(R.id.share_general) void onShareGeneralClicked() {
        getAnalyticsHelper().logShare("General");
        ShareUtils.shareGeneric(getContext());
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        // Analytics name reported for this dialog.
        return "d_share";
    }
}
