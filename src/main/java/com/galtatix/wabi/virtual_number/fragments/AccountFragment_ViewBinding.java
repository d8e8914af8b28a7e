/*
 * Binds AccountFragment's layout views into its fields and wires click handlers to its methods
 * through ButterKnife, then undoes all of it in unbind. The constructor looks up each view by id
 * in the source view and stores it on the fragment. For clickable views it also keeps the view in
 * a private field of this binding, so that unbind can later detach the listener. The binding must
 * be created once the fragment's view exists, and unbind may run only once; it clears the
 * fragment's view fields and every listener set here.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null and uses that to detect a second call.
     */
    private AccountFragment target;

    /**
     * One field per view that got a click listener, kept only so unbind can remove that listener;
     * views without listeners are not kept here.
     */
    private View overflowMenuView;
    private View addNumberView;
    private View alreadyHaveVirtualPhoneView;
    private View getWadBannerView;
    private View installCloneView;
    private View getVirtualPhoneView;
    private View whatsappIconView;
    private View closePsRecommendView;
    private View getPsRecommendView;
    private View contentPsRecommendView;
    private View closeGetWadView;

    /**
     * findRequiredView throws IllegalStateException when the layout lacks the id, and castView and
     * findRequiredViewAsType throw when the view has another class. A layout change that drops or
     * retypes one of these views therefore fails here rather than later, when the view is used.
     */
    @UiThread
    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        View view;
        // The same View is looked up once and used three ways: it is cast into the typed fragment
        // field, remembered for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.clone_overflow_menu, "field 'clone_overflow_menu' and method 'onOverflowClicked'");
        target.clone_overflow_menu = Utils.castView(view, R.id.clone_overflow_menu, "field 'clone_overflow_menu'", ImageView.class);
        overflowMenuView = view;
        // The debouncing listener ignores further clicks on any debounced view until a runnable it
        // posts re-enables them on the main thread, so rapid repeated taps reach onOverflowClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOverflowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.virtual_phone_add_number, "field 'virtual_phone_add_number' and method 'onVirtualPhonesAddNumber'");
        // This field is typed View, so no cast is needed.
        target.virtual_phone_add_number = view;
        addNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVirtualPhonesAddNumber();
            }
        });
        // These four views have no handlers and are only assigned, so unbind just nulls them.
        target.run_clone_container = Utils.findRequiredViewAsType(source, R.id.run_clone_container, "field 'run_clone_container'", LinearLayout.class);
        target.service_explain_container = Utils.findRequiredViewAsType(source, R.id.service_explain_container, "field 'service_explain_container'", LinearLayout.class);
        target.get_phone_number_container = Utils.findRequiredViewAsType(source, R.id.get_phone_number_container, "field 'get_phone_number_container'", ViewGroup.class);
        target.rv_phone_nums = Utils.findRequiredViewAsType(source, R.id.rv_phone_nums, "field 'rv_phone_nums'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.already_have_virtual_phone, "field 'already_have_virtual_phone' and method 'onAlreadyHaveVirtualPhoneClicked'");
        target.already_have_virtual_phone = Utils.castView(view, R.id.already_have_virtual_phone, "field 'already_have_virtual_phone'", TextView.class);
        alreadyHaveVirtualPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAlreadyHaveVirtualPhoneClicked();
            }
        });
        // vp_progress_bar_container and card_ps_recommend are likewise assigned only.
        target.vp_progress_bar_container = Utils.findRequiredViewAsType(source, R.id.vp_progress_bar_container, "field 'vp_progress_bar_container'", FrameLayout.class);
        target.card_ps_recommend = Utils.findRequiredViewAsType(source, R.id.card_ps_recommend, "field 'card_ps_recommend'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.get_wad_banner, "field 'get_wad_banner' and method 'onGetWadBannerClicked'");
        target.get_wad_banner = Utils.castView(view, R.id.get_wad_banner, "field 'get_wad_banner'", CardView.class);
        getWadBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetWadBannerClicked();
            }
        });
        // Views bound only to a method have no fragment field; the binding's own field is the only
        // reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.install_clone_btn, "method 'onInstallWabClicked'");
        installCloneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstallWabClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.get_virtual_phone_btn, "method 'onGetVirtualPhoneClicked'");
        getVirtualPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetVirtualPhoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.whatsapp_icon, "method 'onWhatsappAppClicked'");
        whatsappIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWhatsappAppClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_ps_recommend, "method 'onClosePsRecommendClicked'");
        closePsRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClosePsRecommendClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.get_ps_recommend, "method 'onGetPsRecommendClicked'");
        getPsRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetPsRecommendClicked();
            }
        });
        // content_ps_recommend and get_ps_recommend share onGetPsRecommendClicked, so tapping
        // either runs the same handler.
        view = Utils.findRequiredView(source, R.id.content_ps_recommend, "method 'onGetPsRecommendClicked'");
        contentPsRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetPsRecommendClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_get_wad, "method 'onCloseGetWadClicked'");
        closeGetWadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseGetWadClicked();
            }
        });
    }

    /**
     * Calling unbind a second time throws IllegalStateException, because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        AccountFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as released before any view is touched.
            this.target = null;

            // Nulls every fragment field the constructor set, so the fragment stops holding these
            // views after unbind.
            target.container = null;
            target.clone_overflow_menu = null;
            target.virtual_phone_add_number = null;
            target.run_clone_container = null;
            target.service_explain_container = null;
            target.get_phone_number_container = null;
            target.rv_phone_nums = null;
            target.already_have_virtual_phone = null;
            target.vp_progress_bar_container = null;
            target.card_ps_recommend = null;
            target.get_wad_banner = null;

            // Removing the listeners drops the anonymous classes that hold the fragment, so the
            // views no longer reference it; each listener field is then nulled.
            overflowMenuView.setOnClickListener(null);
            overflowMenuView = null;
            addNumberView.setOnClickListener(null);
            addNumberView = null;
            alreadyHaveVirtualPhoneView.setOnClickListener(null);
            alreadyHaveVirtualPhoneView = null;
            getWadBannerView.setOnClickListener(null);
            getWadBannerView = null;
            installCloneView.setOnClickListener(null);
            installCloneView = null;
            getVirtualPhoneView.setOnClickListener(null);
            getVirtualPhoneView = null;
            whatsappIconView.setOnClickListener(null);
            whatsappIconView = null;
            closePsRecommendView.setOnClickListener(null);
            closePsRecommendView = null;
            getPsRecommendView.setOnClickListener(null);
            getPsRecommendView = null;
            contentPsRecommendView.setOnClickListener(null);
            contentPsRecommendView = null;
            closeGetWadView.setOnClickListener(null);
            closeGetWadView = null;
        }
    }
}
