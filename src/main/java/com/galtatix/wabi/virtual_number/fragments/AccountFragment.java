/*
 * Shows the user's virtual phone numbers and rebuilds the host activity's navigation drawer from
 * the same account data. loadAccount fetches the user from WabiService and hands the Optional
 * result to onUserDataLoaded. That method toggles the empty-state or list views, fills
 * VirtualNumsAdapter, refreshes the recommend card and clears and repopulates the drawer.
 * loadAccount runs on view creation, on user-data or logout bus events, after a cancelled number,
 * and after successful sign-in, payment and account-edit results. currentUser holds the last
 * loaded response for the click handlers, while pendindMayShowWad and preUpdateUserResp are the
 * two fields the Icepick saver keeps in the Bundle.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.Henson;
import com.galtatix.wabi.virtual_number.activities.PaymentMethodActivity$$IntentBuilder;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasDrawer;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.activities.util.Tag;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsDataUtil;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.LogoutUserBusEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.UserDataRetrievedBusEvent;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.fragments.base.BaseDialogFragment;
import com.galtatix.wabi.virtual_number.fragments.base.BaseFragment;
import com.galtatix.wabi.virtual_number.fragments.dialog.ShareDialogFragment;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker;
import com.galtatix.wabi.virtual_number.model.clone.PackageUtil;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhoneNumber;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.util.DialogFactory;
import com.galtatix.wabi.virtual_number.util.IntentUtils;
import com.galtatix.wabi.virtual_number.util.Product;
import com.galtatix.wabi.virtual_number.util.parcel.ParcelerIcePickBundler;
import com.galtatix.wabi.virtual_number.util.time.TimeProvider;
import com.galtatix.wabi.virtual_number.views.adapters.VirtualNumItem;
import com.galtatix.wabi.virtual_number.views.adapters.VirtualNumsAdapter;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

import icepick.State;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jonathanfinerty.once.Once;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Implements VirtualNumItem.OnVirtualNumOptionsListener so each list row routes its settings,
 * payment and number taps back to this fragment.
 */
@FragmentWithArgs
public class AccountFragment extends BaseFragment implements VirtualNumItem.OnVirtualNumOptionsListener {

    /**
     * Filled when inject() hands this fragment to applicationComponent.injectAccountFragment; the
     * view and click code assumes all four are set.
     */
    @Inject TimeProvider timeProvider;
    @Inject WabiService wabiService;
    @Inject PhoneNumberUtil phoneNumberUtil;
    @Inject AppTracker appTracker;

    /**
     * Set in onAttach and cleared in onDetach; getDrawer and getAccountHeader dereference it, so
     * drawer code must run while the fragment is attached.
     */
    private HasDrawer drawerHost;
    /**
     * Last result passed to onUserDataLoaded; it is empty until the first load returns, and an
     * empty value means no signed-in user.
     */
    private Optional<UserResponse> currentUser = Optional.empty();

    @BindView(R.id.container) ViewGroup container;

    // Virtual Phone
    @BindView(R.id.get_phone_number_container) ViewGroup get_phone_number_container;
    @BindView(R.id.already_have_virtual_phone) TextView already_have_virtual_phone;
    @BindView(R.id.vp_progress_bar_container) FrameLayout vp_progress_bar_container;
    @BindView(R.id.rv_phone_nums) RecyclerView rv_phone_nums;
    @BindView(R.id.virtual_phone_add_number) View virtual_phone_add_number;

    // Card: Ps Recommend
    @BindView(R.id.card_ps_recommend) ViewGroup card_ps_recommend;

    // Card: Get Wad
    @BindView(R.id.get_wad_banner) CardView get_wad_banner;

    // Card: Run Clone
    @BindView(R.id.run_clone_container) LinearLayout run_clone_container;
    @BindView(R.id.service_explain_container) LinearLayout service_explain_container;
    @BindView(R.id.clone_overflow_menu) ImageView clone_overflow_menu;
    /**
     * Armed when the user leaves with a number, on any launch after the first, or when opening the
     * get-number screen; onResume reads it to decide on the Wad prompt and banner.
     */
    @State Boolean pendindMayShowWad = false;

    /**
     * Snapshot of the response taken just before the payment screen opens, so the request 102
     * result can log the packages as they were before payment.
     */
    @State(ParcelerIcePickBundler.class) UserResponse preUpdateUserResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.injectAccountFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is what the fragment manager attaches.
        View view = inflater.inflate(R.layout.fragment_main_account, container, false);
        // Binds the @BindView fields and @OnClick handlers to this layout; the view fields are
        // unset until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the adapter must exist before onUserDataLoaded casts and fills it, and
        // the bus subscription is tied to this view's lifetime.
        setupRecyclerView();
        loadAccount();
        subscribeToBusEvents();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while the user owns at least one number arms the Wad prompt for the
        // next onResume.
        if (currentUser.isPresent() && !currentUser.get().getPackages().isEmpty()) {
            pendindMayShowWad = true;
        }
    }

    private void setupRecyclerView() {
        // Without an item animator, adapter.set replaces the rows with no animation.
        rv_phone_nums.setItemAnimator(null);
        rv_phone_nums.setHasFixedSize(false);
        rv_phone_nums.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rv_phone_nums.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so the list scrolls with its parent; setHasFixedSize(false)
        // lets its height follow the number of rows.
        ViewCompat.setNestedScrollingEnabled(rv_phone_nums, false);
        VirtualNumsAdapter adapter = new VirtualNumsAdapter();
        rv_phone_nums.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must supply the drawer and account header, so any other context fails here
        // instead of later in getDrawer.
        if (context instanceof HasDrawer) {
            this.drawerHost = (HasDrawer) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement HasDrawer");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to the activity.
        this.drawerHost = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on each resume, because the installed state checked by PackageUtil can change
        // while the user is away.
        updateCloneVisibility();

        // Example: when getLaunchNum() returns 2, the flag is set even if the user owns no number.
        if (appTracker.getLaunchNum() > 1) {
            pendindMayShowWad = true;
        }

        // Once keeps its tags across sessions. The full-screen prompt opens one second later, as
        // modal, on each resume until HAS_GET_WAD_SHOWN is done. The banner shows until
        // onCloseGetWadClicked marks its tag. If the flag is false, the banner keeps whatever
        // visibility it already had.
        if (pendindMayShowWad) {
            if (!Once.beenDone("HAS_GET_WAD_SHOWN")) {
                showGetWadDelayed(true, true);
            }
            if (!Once.beenDone("HAS_GET_WAD_BANNER_SHOWN")) {
                get_wad_banner.setVisibility(View.VISIBLE);
            } else {
                get_wad_banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the account whenever user data is retrieved or the user logs out.
     * bindUntilDestroyView ends the subscription with the view, and events are handled on the main
     * thread because loadAccount touches views. An error is logged and, as with any Rx error, ends
     * this subscription.
     */
    public void subscribeToBusEvents() {
        RxBus.getBus()
            .filter(event -> UserDataRetrievedBusEvent.class.isInstance(event)
                    || LogoutUserBusEvent.class.isInstance(event)
            )
            .compose(bindUntilDestroyView())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> {
                loadAccount();
            }, Timber::e);
    }

    private void updateCloneVisibility() {
        // Three cases. In the first product flavour, the explanation shows and the overflow menu
        // hides, while run_clone_container keeps its visibility. Otherwise, an installed package
        // shows the run card and its menu, and a missing one shows the explanation instead.
        if (Product.isMercadoLibre()) {
            service_explain_container.setVisibility(View.VISIBLE);
            clone_overflow_menu.setVisibility(View.GONE);
        } else if (PackageUtil.isWhatsAppBusinessInstalled(getContext())) {
            service_explain_container.setVisibility(View.GONE);
            run_clone_container.setVisibility(View.VISIBLE);
            clone_overflow_menu.setVisibility(View.VISIBLE);
        } else {
            service_explain_container.setVisibility(View.VISIBLE);
            run_clone_container.setVisibility(View.GONE);
            clone_overflow_menu.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.install_clone_btn)
    public void onInstallWabClicked() {
        logAction("btn_install_wab");
        IntentUtils.openPlayStore(getContext(), "com.whatsapp.w4b");
    }

    @OnClick(R.id.get_virtual_phone_btn)
    public void onGetVirtualPhoneClicked() {
        logAction("btn_get_virtual_phone");
        startActivity(Henson.with(getContext()).gotoGetVirtualNumber().build());
        // Arms the Wad prompt for when this screen resumes after the get-number flow.
        pendindMayShowWad = true;
    }

    @OnClick(R.id.already_have_virtual_phone)
    public void onAlreadyHaveVirtualPhoneClicked() {
        logAction("btn_already_have_account");
        // The result arrives in onActivityResult under 101, which also offers the get-number flow
        // when the signed-in account has no packages.
        startActivityForResult(Henson.with(getContext())
                .gotoSignInActivity()
                .build(),
            101
        );
    }

    /**
     * Asks for confirmation first; only the positive button calls the service. Progress hides on
     * both success and error. Success reloads the account so the cancelled number leaves the list.
     * Errors go to a dialog that logs the event with the user params built when the button is
     * pressed.
     */
    private void cancelNumber(PhonePackage pp) {
        DialogFactory.createTwoButtonDialog(getContext(),
                R.string.dialog_cancel_number_title,
                R.string.dialog_cancel_number_message,
                (dialog1, which) -> {
                    wabiService.cancelVirtualPhone(pp)
                            .doOnSubscribe(disposable -> showProgress())
                            .doOnError(e -> {
                                hideProgress();
                            })
                            .compose(bindUntilDestroyView())
                            .subscribe(result -> {
                                hideProgress();
                                loadAccount();
                            }, new ErrorHandlers.NetworkCallErrorDialog(getContext())
                                    .setEventName(
                                            "cancel_number_request",
                                            AnalyticsDataUtil.buildUserParams(currentUser)
                                    )
                            );
                },
                null)
                .show();
    }

    /**
     * On subscribe, every number-related view is hidden and the spinner shown; doOnEvent hides the
     * spinner on success or error alike. After an error the number views stay hidden until a retry
     * succeeds. The snack bar's retry action calls loadAccount again, and it holds the view only
     * through a WeakReference.
     */
    private void loadAccount() {
        wabiService.getUser()
                .doOnSubscribe(disposable -> {
                    vp_progress_bar_container.setVisibility(View.VISIBLE);
                    get_phone_number_container.setVisibility(View.GONE);
                    virtual_phone_add_number.setVisibility(View.GONE);
                    rv_phone_nums.setVisibility(View.GONE);
                })
                .doOnEvent((result, e) -> {
                    vp_progress_bar_container.setVisibility(View.GONE);
                })
                .compose(bindUntilDestroyView())
                .subscribe(
                        result -> onUserDataLoaded(result),
                        new ErrorHandlers.NetworkCallErrorSnackBar(
                                getContext(),
                                view -> loadAccount(),
                                new WeakReference<>(getView())
                        ).setEventName(
                                "refresh_account",
                                AnalyticsDataUtil.buildUserParams(currentUser)
                        )
                );
    }

    private void onUserDataLoaded(Optional<UserResponse> user) {
        // Going from zero packages to at least one, for example right after the first number is
        // bought, shows the activation steps. Pressing OK marks WHATSAPP_VOICE_AUTH_ALERT, so
        // onWhatsappAppClicked skips them later. The first load never triggers this, since
        // currentUser starts empty.
        if (currentUser.isPresent() && user.isPresent() && currentUser.get().getPackages().isEmpty() && !user.get().getPackages().isEmpty()) {
            buildActivationDialog(null)
                    .setPositiveButton(R.string.dialog_action_ok, (dialog, i) -> {
                        Once.markDone("WHATSAPP_VOICE_AUTH_ALERT");
                    })
                    .show();
        }

        // Stored before the rest runs, because updatePsRecommendVisibility and the drawer handlers
        // read currentUser.
        currentUser = user;

        final boolean hasUser = user.isPresent();
        final boolean hasNumbers = hasUser && !user.get().getPackages().isEmpty();

        if (hasNumbers) {
            final UserResponse response = user.get();
            virtual_phone_add_number.setVisibility(View.VISIBLE);
            get_phone_number_container.setVisibility(View.GONE);
            rv_phone_nums.setVisibility(View.VISIBLE);

            // If getCurrentDate fails, the error is logged and new Date() from the device clock is
            // used instead. Because of onErrorReturnItem, a failure of the date source alone never
            // reaches the clearing error branch below.
            timeProvider.getCurrentDate()
                    .compose(bindUntilDestroyView())
                    .doOnError(e -> Timber.e(e))
                    .onErrorReturnItem(new Date())
                    .subscribe(
                            now -> {
                                // Each package becomes one row that keeps this fragment as its
                                // options listener. The comparator puts trial packages ahead of
                                // the others and treats other pairs as equal. Example: [paid,
                                // trial] gives compare(paid, trial) = 1, so the list becomes
                                // [trial, paid].
                                List<VirtualNumItem> items = Stream.of(response.getPackages())
                                        .map(pp -> new VirtualNumItem(getContext(), pp, now, this, phoneNumberUtil))
                                        .sorted((o1, o2) -> {
                                            if (o1.getPhonePackage().getSubscription().isTrial()) {
                                                return -1;
                                            } else if (o2.getPhonePackage().getSubscription().isTrial()) {
                                                return 1;
                                            } else {
                                                return 0;
                                            }
                                        })
                                        .collect(Collectors.toList());

                                VirtualNumsAdapter adapter = ((VirtualNumsAdapter) rv_phone_nums.getAdapter());
                                adapter.set(items);
                            },
                            e -> {
                                VirtualNumsAdapter adapter = ((VirtualNumsAdapter) rv_phone_nums.getAdapter());
                                adapter.clear();
                                Timber.e(e);
                            }
                    );
        } else {
            // With no packages, the list is emptied and the get-number prompt shown. The
            // already-have link shows only to signed-out users, since a signed-in user without
            // packages already has an account.
            VirtualNumsAdapter adapter = ((VirtualNumsAdapter) rv_phone_nums.getAdapter());
            adapter.clear();

            virtual_phone_add_number.setVisibility(View.GONE);
            get_phone_number_container.setVisibility(View.VISIBLE);
            rv_phone_nums.setVisibility(View.GONE);

            if (hasUser) {
                already_have_virtual_phone.setVisibility(View.GONE);
            } else {
                already_have_virtual_phone.setVisibility(View.VISIBLE);
            }
        }

        // Runs after currentUser is updated, because it reads that field.
        updatePsRecommendVisibility();

        // The drawer is rebuilt from scratch on every load, so items from an earlier user or
        // sign-in state never remain; items appear in the order they are added below.
        getDrawer().removeAllItems();
        getDrawer().removeAllStickyFooterItems();

        if (hasUser) {
            // ACCOUNT
            PrimaryDrawerItem accountDrawerButton = new PrimaryDrawerItem()
                    .withSelectable(false)
                    .withIdentifier(2131296491L)
                    .withName(R.string.account)
                    .withTextColorRes(R.color.grey_dark)
                    .withIcon(GoogleMaterial.Icon.gmd_account_box)
                    .withIconColorRes(R.color.grey_dark)
                    .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                // The account screen is opened under request 103, whose RESULT_OK reloads the
                // account to pick up edits.
                logAction("drawer_account");
                startActivityForResult(Henson.with(getContext())
                    .gotoAccount()
                    .build(), 103);
                // Returns true to mark the drawer click as handled; every drawer handler below
                // does the same.
                return true;
            });

            // The profile header shows the full name and puts the phone number in its email line.
            UserInfo userInfo = user.get().getUserInfo();
            IconicsDrawable defaultAvatarDrawable = new IconicsDrawable(getContext())
                    .icon(GoogleMaterial.Icon.gmd_account_circle).sizeDp(24).colorRes(R.color.white);

            ProfileDrawerItem profile = new ProfileDrawerItem()
                    .withName(userInfo.getFullName())
                    .withEmail(userInfo.getPhoneNumber())
                    .withTextColorRes(R.color.white)
                    .withIcon(defaultAvatarDrawable);

            // Clears the not-signed-in text that the signed-out branch sets on the first line.
            getAccountHeader().setSelectionFirstLine(null);
            getAccountHeader().setProfiles(Collections.singletonList(profile));

            getDrawer().addItem(accountDrawerButton);
        } else {
            // LOGIN
            PrimaryDrawerItem signInDrawerButton = new PrimaryDrawerItem()
                    .withSelectable(false)
                    .withIdentifier(2131296499L)
                    .withName(R.string.sign_in)
                    .withTextColorRes(R.color.grey_dark)
                    .withIcon(FontAwesome.Icon.faw_sign_in_alt)
                    .withIconColorRes(R.color.grey_dark)
                    .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                // Unlike the account item, this handler closes the drawer itself before opening
                // sign-in under request 100, which onActivityResult treats like 101 except for the
                // no-number prompt.
                logAction("drawer_sign_in");
                getDrawer().closeDrawer();
                startActivityForResult(Henson.with(getContext())
                    .gotoSignInActivity()
                    .build(), 100);
                return true;
            });

            // Signed out: the header holds no profile and its first line reads the not-signed-in
            // text.
            getAccountHeader().clear();
            getAccountHeader().setSelectionFirstLine(getString(R.string.not_signed_in));

            getDrawer().addItem(signInDrawerButton);
        }

        // NON-ACCOUNT BUTTONS
        PrimaryDrawerItem wadDrawerButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296495L)
                .withName(R.string.whatsapp_dialer)
                .withTextColorRes(R.color.grey_dark)
                .withIcon(GoogleMaterial.Icon.gmd_dialpad)
                .withIconColorRes(R.color.grey_dark)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            // Opens the prompt at once and not as modal, unlike the one-second modal launch from
            // onResume.
            showGetWadDelayed(false, false);
            return true;
        });

        PrimaryDrawerItem c2cButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296494L)
                .withName(R.string.click_to_chat_widget)
                .withTextColorRes(R.color.grey_dark)
                .withIcon(GoogleMaterial.Icon.gmd_chat)
                .withIconColorRes(R.color.grey_dark)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            openClickToChat();
            return true;
        });

        PrimaryDrawerItem cloneButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296493L)
                .withName(R.string.more_wa_accounts)
                .withTextColorRes(R.color.grey_dark)
                .withIcon(R.drawable.ic_clone_wa)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            showMoreWaAccountsDialog();
            return true;
        });

        PrimaryDrawerItem shareDrawerButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296498L)
                .withName(R.string.share)
                .withTextColorRes(R.color.grey_dark)
                .withIcon(GoogleMaterial.Icon.gmd_share)
                .withIconColorRes(R.color.grey_dark)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            shareApp();
            return true;
        });

        PrimaryDrawerItem feedbackDrawerButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296492L)
                .withName(R.string.send_feedback)
                .withTextColorRes(R.color.grey_dark)
                .withIcon(GoogleMaterial.Icon.gmd_feedback)
                .withIconColorRes(R.color.grey_dark)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            sendFeedback();
            return true;
        });

        PrimaryDrawerItem rateDrawerButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296497L)
                .withName(R.string.rate_app)
                .withTextColorRes(R.color.red_light)
                .withIcon(FontAwesome.Icon.faw_thumbs_up)
                .withIconColorRes(R.color.red_light)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            rateApp();
            return true;
        });

        PrimaryDrawerItem likeDrawerButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296496L)
                .withName(R.string.like_us)
                .withTextColorRes(R.color.blue_fb)
                .withIcon(FontAwesome.Icon.faw_thumbs_up)
                .withIconColorRes(R.color.blue_fb)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            likeUs();
            return true;
        });

        PrimaryDrawerItem aboutDrawerButton = new PrimaryDrawerItem()
                .withSelectable(false)
                .withIdentifier(2131296490L)
                .withIcon(GoogleMaterial.Icon.gmd_info_outline)
                .withName(R.string.about)
                .withTextColorRes(R.color.grey_dark)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
            openAbout();
            return true;
        });

        // The dialer, click-to-chat and more-accounts items appear, under their own divider, only
        // when Product.isWhatsApp() holds.
        if (Product.isWhatsApp()) {
            getDrawer().addItem(new DividerDrawerItem());
            getDrawer().addItem(wadDrawerButton);
            getDrawer().addItem(c2cButton);
            getDrawer().addItem(cloneButton);
        }

        // This divider and the five items after it appear for every user and product.
        getDrawer().addItem(new DividerDrawerItem());
        getDrawer().addItem(shareDrawerButton);
        getDrawer().addItem(feedbackDrawerButton);
        getDrawer().addItem(rateDrawerButton);
        getDrawer().addItem(likeDrawerButton);
        getDrawer().addItem(aboutDrawerButton);

        // Sign-out goes in the sticky footer, which was cleared at the start, so it is present
        // only while a user is loaded.
        if (hasUser) {
            PrimaryDrawerItem signOutButton = new PrimaryDrawerItem()
                    .withSelectable(false)
                    .withIdentifier(2131296499L)
                    .withName(R.string.sign_out)
                    .withTextColorRes(R.color.grey_dark)
                    .withIcon(FontAwesome.Icon.faw_sign_out_alt)
                    .withIconColorRes(R.color.grey_dark)
                    .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                confirmSignOut();
                return true;
            });
            getDrawer().addStickyFooterItem(signOutButton);
        }
    }

    /**
     * The positive button reuses the recommend card's store link.
     */
    private void showMoreWaAccountsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.need_more_wa_accounts_title)
                .setMessage(R.string.need_more_wa_accounts_body)
                .setPositiveButton(R.string.get_app, (dialog, id) -> onGetPsRecommendClicked())
                .setNegativeButton(R.string.close, null);
        builder.show();
    }

    private void openClickToChat() {
        startActivity(Henson.with(getContext())
            .gotoClickToChat()
            .build());
    }

    private void confirmSignOut() {
        // Both buttons call getDrawer().deselect(); only the confirm button signs out and calls
        // getDrawer().closeDrawer().
        DialogFactory.createTwoButtonDialog(getContext(),
                R.string.sign_out,
                R.string.signout_confirm_message,
                (dialog, button) -> {
                    logAction("drawer_sign_out");
                    wabiService.logout();
                    getDrawer().deselect();
                    getDrawer().closeDrawer();
                },
                (dialog, button) -> getDrawer().deselect()
        ).show();
    }

    private void likeUs() {
        logAction("drawer_like_us");
        IntentUtils.openFacebookPage(getContext());
    }

    private void rateApp() {
        logAction("drawer_rate_app");
        IntentUtils.openAppInStore(getContext());
    }

    private void shareApp() {
        logAction("drawer_share_app");
        FragmentManager fragmentManager = getFragmentManager();
        BaseDialogFragment.dismissDialog(fragmentManager);
        ShareDialogFragment.newInstance().show(fragmentManager);
    }

    private void sendFeedback() {
        logAction("drawer_send_feedback");
        IntentUtils.sendFeedbackEmail(getContext(), wabiService.getCurrentUser());
    }

    private void openAbout() {
        logAction("drawer_about");
        startActivity(Henson.with(getContext())
            .gotoAbout()
            .build());
    }

    private void copyNumber(PhoneNumber number) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; then nothing is copied and only an error toast shows.
        if (clipboardManager != null) {
            String numberText = number.getNumber();
            // Formats the number in national style using the ISO code found for its country code.
            // If the lookup, parse or format throws, the error is logged and the raw number is
            // copied instead.
            try {
                CountryCode cc = CountryUtils.findCountryCode(getContext(), number.getCountryCode());
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(numberText, cc.getIsoCode());
                numberText = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            } catch (Exception e) {
                Timber.e(e, "Error!");
            }

            clipboardManager.setPrimaryClip(
                    ClipData.newPlainText("Wabi Virtual Number", numberText)
            );
            // The toast repeats the exact text placed on the clipboard, formatted or raw.
            Toast.makeText(getContext(), getString(R.string.number_copied, numberText), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.whatsapp_icon)
    public void onWhatsappAppClicked() {
        // Both flags are logged as strings before any launch, so the analytics event is recorded
        // even when the dialog is dismissed.
        boolean userLoggedIn = currentUser.isPresent();
        boolean hasPackage = userLoggedIn && !currentUser.get().getPackages().isEmpty();
        logActionWithParams("btn_run_wab", CollectionUtils.toHashMap(
                "user_logged_in", String.valueOf(userLoggedIn),
                "has_package", String.valueOf(hasPackage)
        ));

        // A signed-in user who owns a number sees the activation steps before the first launch. OK
        // marks the tag and launches; cancelling the dialog launches nothing, since it has no
        // other button.
        if (userLoggedIn && hasPackage && !Once.beenDone("WHATSAPP_VOICE_AUTH_ALERT")) {
            buildActivationDialog(null)
                    .setPositiveButton(R.string.dialog_action_ok, (dialog, i) -> {
                        Once.markDone("WHATSAPP_VOICE_AUTH_ALERT");
                        launchWhatsapp();
                    })
                    .show();
        } else {
            launchWhatsapp();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private AlertDialog.Builder buildActivationDialog(@Nullable PhonePackage pp) {
        String message = "";
        if (Product.isWhatsApp()) {
            message = getString(R.string.activation_steps_message);
        } else if (Product.isMercadoLibre()) {
            String defaultSteps = getString(R.string.ml_voice_verify_step);
            String firstSteps = pp != null && pp.getPhoneNumber().getCapabilities().isSms()
                    && !pp.getPhoneNumber().getCapabilities().isVoice()
                    ? getString(R.string.ml_sms_verify_step)
                    : defaultSteps;
            message = getString(R.string.activation_steps_message, firstSteps);
        }

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.activation_steps_title)
                .setMessage(message)
                .setCancelable(true);
    }

    private void launchWhatsapp() {
        IntentUtils.launchPackage(getContext(), "com.whatsapp.w4b");
    }

    public void openPaymentForTrialPackages() {
        // currentUser must be present, since get() is called on it. The same response is stored in
        // preUpdateUserResp for the request 102 log.
        UserResponse currentUser = preUpdateUserResp = this.currentUser.get();

        PaymentMethodActivity$$IntentBuilder builder = Henson.with(getContext())
                .gotoPaymentMethodActivity()
                .includeExtraFields(false);
        // Only the first trial package is passed; with no trial package the builder gets no
        // package at all.
        Stream.of(currentUser.getPackages())
                .filter(p -> p.getSubscription().isTrial())
                .findFirst()
                .ifPresent(p -> builder.phonePackage(p));

        startActivityForResult(builder.build(), 102);
    }

    @OnClick(R.id.clone_overflow_menu)
    public void onOverflowClicked() {
        PopupMenu popup = new PopupMenu(getContext(), clone_overflow_menu);
        popup.inflate(R.menu.menu_clone_app_overflow_popup);

        // Only the uninstall item has an action, yet every menu click returns true as consumed.
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_action_uninstall) {
                logAction("menu_uninstall_wab");
                uninstallWab();
            }
            return true;
        });
        popup.show();
    }

    private void uninstallWab() {
        // ACTION_DELETE with a package: URI asks the system to uninstall that package, and the
        // system handles any confirmation.
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + "com.whatsapp.w4b"));
        startActivity(intent);
    }

    /**
     * Valid only between onAttach and onDetach, while drawerHost is set.
     */
    private Drawer getDrawer() {
        return drawerHost.getDrawer();
    }

    private AccountHeader getAccountHeader() {
        return drawerHost.getAccountHeader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 and 101 come from sign-in, 102 from payment and 103 from the account screen; other
        // codes and results other than RESULT_OK are ignored.
        switch (requestCode) {
            case 100:
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    logEvent("sign_in_success", CollectionUtils.toHashMap(
                            "context", "main"
                    ));

                    loadAccount();

                    // The sign-in result carries the user as a Parceler-wrapped extra. Only
                    // request 101, from the already-have link, checks for an empty package list
                    // and offers the get-number flow.
                    UserResponse user = Parcels.unwrap(data.getParcelableExtra("INTENT_EXTRA_USER_DATA"));

                    if (requestCode == 101 && user != null && user.getPackages().isEmpty()) {
                        DialogFactory.createOneButtonDialog(getContext(), null,
                                getString(R.string.dont_have_virtual_number),
                                (dialog, which) -> onGetVirtualPhoneClicked()
                        ).show();
                    }
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // The payment screen returns logging parameters; the packages saved before
                    // payment are logged with the service's current user, and then the account
                    // reloads.
                    Map<String, String> params = (Map<String, String>) data.getSerializableExtra("LOGGING_PARAMS");
                    getAnalyticsHelper().logPackagesState("main", preUpdateUserResp.getPackages(), wabiService.getCurrentUser(), params);
                    loadAccount();
                }
                break;
            case 103: // on account updated
                if (resultCode == Activity.RESULT_OK) {
                    loadAccount();
                }
                break;
        }
    }

    public static String getFragmentTag() {
        return Tag.nameOf(AccountFragment.class);
    }

    @Override
    public void onSettingsClick(VirtualNumItem virtualNumItem) {
        // Builds a bottom sheet with three actions for the tapped row; each action logs, runs and
        // then dismisses the sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.Theme_Design_BottomSheetDialog_Dim);
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_virtual_num_menu, null);
        dialog.setContentView(sheetView);
        dialog.show();

        LinearLayout activationInfo = sheetView.findViewById(R.id.bottom_sheet_action_activation_info);
        LinearLayout copyNumber = sheetView.findViewById(R.id.bottom_sheet_action_copy_number);
        LinearLayout cancelNumber = sheetView.findViewById(R.id.bottom_sheet_action_cancel_number);

        activationInfo.setOnClickListener(v -> {
            logAction("menu_activate_info");
            buildActivationDialog(virtualNumItem.getPhonePackage())
                    .setPositiveButton(R.string.dialog_action_ok, null)
                    .show();
            dialog.dismiss();
        });
        copyNumber.setOnClickListener(v -> {
            logAction("menu_copy_number");
            copyNumber(virtualNumItem.getPhonePackage().getPhoneNumber());
            dialog.dismiss();
        });
        cancelNumber.setOnClickListener(v -> {
            logAction("menu_cancel_number");
            cancelNumber(virtualNumItem.getPhonePackage());
            dialog.dismiss();
        });
    }

    public void updatePsRecommendVisibility() {
        // User sees PS recommend if:
        //      1. User has never closed the banner AND
        //      2. User has at least one registered virtual num
        if (Product.isWhatsApp()
                && !Once.beenDone("PS_RECOMMEND_CLOSED")
                && currentUser.isPresent()
                && !currentUser.get().getPackages().isEmpty()
                ) {
            card_ps_recommend.setVisibility(View.VISIBLE);
        } else {
            card_ps_recommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateCreditCardClick(VirtualNumItem virtualNumItem) {
        logAction("btn_update_credit_card");
        // Both payment buttons run the same flow, which picks the first trial package whichever
        // row was tapped.
        openPaymentForTrialPackages();
    }

    @Override
    public void onBuyNumberClick(VirtualNumItem virtualNumItem) {
        logAction("btn_buy_number");
        openPaymentForTrialPackages();
    }

    @Override
    public void onPhoneNumberClick(VirtualNumItem virtualNumItem) {
        // Copies the number the same way as the sheet's copy action, under a separate analytics
        // name.
        logAction("number_copy_number");
        copyNumber(virtualNumItem.getPhonePackage().getPhoneNumber());
    }

    @OnClick(R.id.virtual_phone_add_number)
    public void onVirtualPhonesAddNumber() {
        // Same flow as onGetVirtualPhoneClicked, logged under its own name, and it also arms the
        // Wad prompt.
        logAction("btn_vps_add_number");
        startActivity(Henson.with(getContext()).gotoGetVirtualNumber().build());
        pendindMayShowWad = true;
    }

    @OnClick(R.id.close_ps_recommend)
    public void onClosePsRecommendClicked() {
        // The Once tag persists, so updatePsRecommendVisibility keeps the card hidden on later
        // loads.
        Once.markDone("PS_RECOMMEND_CLOSED");
        card_ps_recommend.setVisibility(View.GONE);
    }

    @OnClick({R.id.get_ps_recommend, R.id.content_ps_recommend })
    public void onGetPsRecommendClicked() {
        // The referrer parameter is appended to the package id, so the store link carries it.
        IntentUtils.openPlayStore(getContext(), "com.lbe.parallel.intl" + "&referrer=utm_source=wabi");
    }

    public void showGetWadDelayed(boolean modal, boolean delayed) {
        // Posts to a Handler on the calling thread's looper, waiting 1000 ms when delayed and 0
        // otherwise. The check inside skips the launch if the fragment lost its activity or the
        // activity is finishing by then.
        new Handler().postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            startActivity(Henson.with(getContext())
                    .gotoGetWad()
                    .modal(modal)
                    .build()
            );
        }, delayed ? 1000 : 0);
    }

    @OnClick(R.id.get_wad_banner)
    public void onGetWadBannerClicked() {
        // Always opens the prompt as modal and leaves the banner visible; only the close button
        // hides it.
        startActivity(Henson.with(getContext())
                .gotoGetWad()
                .modal(true)
                .build()
        );
    }

    @OnClick(R.id.close_get_wad)
    public void onCloseGetWadClicked() {
        // Animates the layout change in container as the banner goes; the Once tag keeps it hidden
        // on later resumes.
        TransitionManager.beginDelayedTransition(container);
        get_wad_banner.setVisibility(View.GONE);
        Once.markDone("HAS_GET_WAD_BANNER_SHOWN");
    }

    @Override
    @NonNull
    public String getAnalyticsName() {
        return "main_acc";
    }
}
