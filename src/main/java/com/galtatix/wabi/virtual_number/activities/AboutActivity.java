/*
 * Shows the about screen: a version label and three buttons, each of which logs a scoped event
 * before handing off to IntentUtils. setupComponent supplies the service, and ButterKnife binds
 * the label and the click handlers after the layout is set.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.IntentUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.version_text)
    TextView version_text;

    /**
     * Package-private so AboutActivity_MembersInjector can assign it; the feedback action reads
     * its current user.
     */
    WabiService wabiService;

    @Override
    protected void setupComponent(ApplicationComponent applicationComponent) {
        // Through the component this activity receives its dependencies, wabiService among them.
        applicationComponent.injectAboutActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding looks views up in the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        showVersion();
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "about";
    }

    @SuppressLint("SetTextI18n")
    private void showVersion() {
        // Sets a fixed string; the SuppressLint covers the non-resource text.
        version_text.setText("v1.6.8");
    }

    @OnClick(R.id.visit_website)
    public void onVisitWebsiteClicked() {
        // The event is logged before the browser intent, so it is recorded even if leaving fails.
        trackScopedEvent("wabi_website");
        IntentUtils.openBrowser(getContext(), getString(R.string.wabi_website_url));
    }

    @OnClick(R.id.visit_fb_page)
    public void onVisitFBPageClicked() {
        trackScopedEvent("wabi_fb_page");
        IntentUtils.openFacebookPage(getContext());
    }

    @OnClick(R.id.send_feedback)
    public void onSendFeedbackClicked() {
        trackScopedEvent("send_feedback");
        // The current user from the service is passed along with the feedback request.
        IntentUtils.sendFeedbackEmail(getContext(), wabiService.getCurrentUser());
    }
}
