/*
 * Hosts the archived contact requests list by placing an ArchivedContactRequestsFragment into the
 * root container. The fragment is added only on a fresh start. After recreation,
 * savedInstanceState is non-null and the fragment manager restores the earlier fragment, so adding
 * it again would stack a second copy.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.fragments.ArchivedContactRequestsFragment;
import com.galtatix.wabi.virtual_number.fragments.ArchivedContactRequestsFragmentBuilder;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;

public class ArchivedContactRequestsActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archived_contact_requests);
        ButterKnife.bind(this);
        showFragment(savedInstanceState);
    }

    private void showFragment(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            ArchivedContactRequestsFragment fragment = new ArchivedContactRequestsFragmentBuilder().build();
            // replace clears anything in the root container first. The log tag lets the fragment
            // be found again by tag.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.root, fragment, ArchivedContactRequestsFragment.getLogTag())
                    .commit();
        }
    }

    @Override
    protected void setupComponent(final ApplicationComponent appComponent) {
        appComponent.injectArchivedContactRequestsActivity(this);
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        // The fixed name that identifies this screen for analytics.
        return "archive_conreq";
    }
}
