/*
 * onCreate builds the screen in a fixed order. It logs the launch, builds the account header and
 * drawer from any saved state and fills the bottom bar. It then adds the account fragment on a
 * fresh start or, after recreation, works out the open tab from the fragments the manager
 * restored. Tab taps go through selectTab, which hides or shows the account fragment and adds or
 * removes the inbox one. onSaveInstanceState stores the header and drawer state that onCreate
 * reads back, and the interface getters expose the drawer, header, bar and selected tab.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasBottomNavigation;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasDrawer;
import com.galtatix.wabi.virtual_number.activities.util.Tag;
import com.galtatix.wabi.virtual_number.fragments.AccountFragment;
import com.galtatix.wabi.virtual_number.fragments.AccountFragmentBuilder;
import com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragment;
import com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragmentBuilder;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker;
import com.galtatix.wabi.virtual_number.model.migration.MigrationService;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import javax.inject.Inject;

/**
 * The home screen and launcher: an account tab and an inbox tab, and the navigation drawer that
 * the account tab fills. The account tab's fragment stays while the inbox is shown, so the drawer
 * it built keeps working; the inbox fragment lives only while its tab is selected, as it puts its
 * unread badge on the selected tab.
 */
public class MainActivity extends BaseActivity implements HasDrawer, HasBottomNavigation {

    /**
     * Tab indices follow the addItem order in onCreate: account first, then inbox.
     */
    public static final int TAB_ACCOUNT = 0;
    public static final int TAB_INBOX = 1;

    @Inject WabiService wabiService;
    @Inject AppTracker appTracker;
    /**
     * Injected for its bus subscription: it must listen before trackLaunch posts an upgrade.
     */
    @Inject MigrationService migrationService;

    private AHBottomNavigation bottomNavigation;
    private AccountHeader accountHeader;
    private Drawer drawer;
    /**
     * Not saved in the bundle. After recreation, onCreate derives it from whether the inbox
     * fragment was restored.
     */
    private int selectedTab = TAB_ACCOUNT;

    @Override
    protected void setupComponent(ApplicationComponent applicationComponent) {
        applicationComponent.injectMainActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation, recreations included, right after super.onCreate.
        appTracker.trackLaunch();

        // savedInstanceState is null on a fresh start. After recreation it carries what
        // onSaveInstanceState stored for the header and drawer.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.color.grey_dark)
                .withSelectionListEnabledForSingleProfile(false)
                .withSavedInstance(savedInstanceState)
                .build();
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(accountHeader)
                .withSavedInstance(savedInstanceState)
                .build();
        // The up button shows a menu icon instead of an arrow, and onOptionsItemSelected opens the
        // drawer when it is tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_menu)
                .sizeDp(24).colorRes(R.color.white));

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.account),
                new IconicsDrawable(this, GoogleMaterial.Icon.gmd_account_circle)));
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.inbox),
                new IconicsDrawable(this, GoogleMaterial.Icon.gmd_inbox)));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only a fresh start adds the account fragment. After recreation the manager has already
        // restored it, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, new AccountFragmentBuilder().build(), Tag.nameOf(AccountFragment.class))
                    .commit();
        } else if (fragmentManager.findFragmentByTag(Tag.nameOf(InboxContactRequestsFragment.class)) != null) {
            // The inbox fragment exists only while its tab is selected, so finding it means the
            // inbox tab was open.
            selectedTab = TAB_INBOX;
        }
        // Runs before the listener is attached, so restoring the tab does not call selectTab.
        // Passing false turns off the animation.
        bottomNavigation.setCurrentItem(selectedTab, false);
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            // wasSelected is true when the open tab is tapped again. Skipping that case avoids
            // adding a second inbox fragment.
            if (!wasSelected) {
                selectTab(position);
            }
            return true;
        });
    }

    /**
     * Expects the account fragment to exist. Example: from account, tapping inbox hides account
     * and adds a new inbox fragment. Tapping account then removes that fragment and shows account,
     * so the inbox is rebuilt on each visit.
     */
    private void selectTab(int position) {
        selectedTab = position;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment account = fragmentManager.findFragmentByTag(Tag.nameOf(AccountFragment.class));
        Fragment inbox = fragmentManager.findFragmentByTag(Tag.nameOf(InboxContactRequestsFragment.class));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (position == TAB_INBOX) {
            transaction.hide(account)
                    .add(R.id.fragment_container, new InboxContactRequestsFragmentBuilder().build(),
                            Tag.nameOf(InboxContactRequestsFragment.class));
        } else {
            if (inbox != null) {
                transaction.remove(inbox);
            }
            transaction.show(account);
        }
        // commit is asynchronous, so the fragments change after this method returns.
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The header writes into outState first, then the drawer writes into the bundle that
        // returns, and the base class saves the result.
        super.onSaveInstanceState(drawer.saveInstanceState(accountHeader.saveInstanceState(outState)));
    }

    /**
     * The action bar's home button opens the drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Only when the drawer is closed does back reach the
        // default handling.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Drawer getDrawer() {
        return drawer;
    }

    @Override
    public AccountHeader getAccountHeader() {
        return accountHeader;
    }

    @Override
    public AHBottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    @Override
    public int getSelectedTab() {
        return selectedTab;
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "main";
    }
}
