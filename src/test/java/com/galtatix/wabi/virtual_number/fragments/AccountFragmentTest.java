/*
 * Runs MainActivity under Robolectric against the test backend that TestDevice provides, and
 * checks the account tab and navigation drawer end to end. The flows covered are sign-in from the
 * signed-out tab, the numbers list and its status rows, payment and grace, the settings sheet,
 * load errors, sign-out, drawer targets and the business app section. Server state is arranged
 * through TestDevice calls such as takeNumber and admin, and pushUserUpdate or an
 * UpdateUserBusEvent then makes the app reload it. Loading happens after each trigger, so most
 * checks wait on a condition instead of asserting at once. Activity results are driven by hand:
 * paymentFor builds the payment screen from the intent the tab started, and paid returns that
 * screen's result to the tab.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.facebook.accountkit.AccountKit;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.AboutActivity;
import com.galtatix.wabi.virtual_number.activities.ClickToChatActivity;
import com.galtatix.wabi.virtual_number.activities.GetWadActivity;
import com.galtatix.wabi.virtual_number.activities.LoginHelperActivity;
import com.galtatix.wabi.virtual_number.activities.MainActivity;
import com.galtatix.wabi.virtual_number.activities.PaymentMethodActivity;
import com.galtatix.wabi.virtual_number.activities.SearchVirtualPhoneActivity;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.UpdateUserBusEvent;
import com.galtatix.wabi.virtual_number.fragments.dialog.ShareDialogFragment;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.stripe.android.Stripe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.galtatix.wabi.virtual_number.TestDevice.nextStarted;
import static com.galtatix.wabi.virtual_number.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tab and the drawer it fills, as MainActivity shows them, against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * Identifiers passed to the drawer's getDrawerItem, setSelection and setStickyFooterSelection.
     * They must equal the identifiers the drawer items are created with, so they have to change
     * whenever those do.
     */
    private static final long ABOUT = 2131296490L, ACCOUNT = 2131296491L, FEEDBACK = 2131296492L,
            MORE_WA = 2131296493L, CLICK_TO_CHAT = 2131296494L, WAD = 2131296495L, LIKE = 2131296496L,
            RATE = 2131296497L, SHARE = 2131296498L, SIGN_IN_OUT = 2131296499L;

    /**
     * A user body posted before any number is taken, so the account has a card ending in 4242 on
     * file for purchases to be charged to.
     */
    private static final String CARD = "{\"billing\":{\"payment_method\":{\"brand\":\"Visa\",\"last4\":\"4242\",\"token\":\"src\"}}}";

    /**
     * As a JUnit rule, the device setup runs around each test method.
     */
    @Rule public final TestDevice device = new TestDevice();

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The number rows, laid out. */
    private static RecyclerView numbers(Activity activity) {
        // The list is laid out through TestDevice.laidOut so that getChildAt returns row views;
        // without layout it would have no children.
        return TestDevice.laidOut(activity.findViewById(R.id.rv_phone_nums));
    }

    private static View row(Activity activity, int index, int id) {
        // The index is a child index among laid-out views, which equals the adapter position only
        // while the first row is on screen.
        return numbers(activity).getChildAt(index).findViewById(id);
    }

    /**
     * Clicks a button on the most recent dialog, cast to the framework AlertDialog; which is one
     * of the DialogInterface.BUTTON_ constants.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** Signed out, "already have a number" signs in; with no number yet it offers to get one. */
    @Test
    public void signedOutSignsInFromAlreadyHaveANumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The sign-in item appears once the drawer has been built for a signed-out user.
        waitFor(() -> activity.getDrawer().getDrawerItem(SIGN_IN_OUT) != null);
        assertTrue(shown(activity, R.id.get_phone_number_container));

        activity.findViewById(R.id.already_have_virtual_phone).performClick();
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(LoginHelperActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Masking keeps the low 16 bits, where the support library keeps a fragment's own request
        // code while it stores the fragment's index above them. Here 101 is the sign-in request.
        assertEquals(101, signIn.requestCode & 0xffff);
        // Cleared so that the next started activity read later is the one after sign-in, not the
        // sign-in screen.
        shadow.clearNextStartedActivities();
        // The sign-in screen signed the device in and hands back the user it fetched.
        TestDevice.signIn("new-user");
        // Returning the result by hand takes the place of the sign-in screen finishing. The user
        // is signed in on the backend first, so the reload after this result finds them.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_EXTRA_USER_DATA", Parcels.wrap(new UserResponse())));
        // The account item appears in the drawer once the result has been handled.
        waitFor(() -> activity.getDrawer().getDrawerItem(ACCOUNT) != null);
        assertFalse(shown(activity, R.id.already_have_virtual_phone));

        // A user with no numbers gets a dialog that offers one, and its positive button opens the
        // number search.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dont_have_virtual_number), shadowOf(dialog).getMessage().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SearchVirtualPhoneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static String text(Activity activity, int row, int id) {
        return ((TextView) row(activity, row, id)).getText().toString();
    }

    /** Opens the payment screen that the tapped row's action started, for the account tab's request 102. */
    private static ActivityController<PaymentMethodActivity> paymentFor(Activity activity) {
        // peek leaves the intent in place, so paid can take it with
        // getNextStartedActivityForResult after the payment screen finishes.
        ShadowActivity.IntentForResult payment = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(PaymentMethodActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(102, payment.requestCode & 0xffff);
        // The payment activity is built from the same intent the tab started, so it gets that
        // intent's extras, such as the chosen number.
        return Robolectric.buildActivity(PaymentMethodActivity.class, payment.intent).setup();
    }

    /** The payment screen's result reaches the account tab. */
    private static void paid(Activity activity, Activity payment) {
        // The result code and intent are read only after the payment screen has called finish.
        waitFor(payment::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Returns the payment screen's result under the original intent, so it is routed to the
        // account tab's request 102.
        shadowOf(activity).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /**
     * Trial rows come first. A trial that ended unpaid shows as expired; "Buy number" pays for it
     * with the card on file, and the reloaded row shows it purchased.
     */
    @Test
    public void numbersListTrialFirstAndAnExpiredTrialIsBought() throws Exception {
        TestDevice.signIn("u");
        TestDevice.call("POST", "user", "u", CARD);
        // The monthly number is taken first, yet the trial is listed first, so the list is ordered
        // by kind rather than by the order numbers were taken.
        TestDevice.takeNumber("u", "+441214960102", "gb_month");
        TestDevice.takeNumber("u", "+12125550101", "us_trial");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> numbers(activity).getChildCount() == 2);
        assertFalse(shown(activity, R.id.vp_progress_bar_container));
        // A trial row shows the number in dashed international form, the trial title and the days
        // left.
        assertEquals("+1-212-555-0101|Free trial|7 days left", text(activity, 0, R.id.phone_number) + "|"
                + text(activity, 0, R.id.status_text_title) + "|" + text(activity, 0, R.id.status_text_subtitle));

        // Ends the trial period on the server with no payment made. pushUserUpdate then makes the
        // app reload, and the row turns expired.
        TestDevice.admin("period_end", "{\"phone_number\":\"+12125550101\"}");
        TestDevice.pushUserUpdate();
        waitFor(() -> activity.getString(R.string.trial_expired).equals(text(activity, 0, R.id.status_text_title)));
        row(activity, 0, R.id.status_action).performClick();
        PaymentMethodActivity payment = paymentFor(activity).get();
        // The payment screen shows the chosen number in national form, which shows that the row's
        // number reached it through the intent.
        assertEquals("(212) 555-0101", ((TextView) payment.findViewById(R.id.chosen_number)).getText().toString());
        // No card is entered here; the purchase relies on the card posted at the start of the
        // test.
        payment.findViewById(R.id.update_payment_method_btn).performClick();
        paid(activity, payment);
        // Rows 0 and 1 cover the whole list, and both must end purchased with no action button
        // showing.
        waitFor(() -> Stream.of(0, 1).allMatch(i -> activity.getString(R.string.active_purchased).equals(text(activity, i, R.id.status_text_title))
                && !row(activity, i, R.id.status_action).isShown()));
    }

    /**
     * A charge the bank refuses puts the number in grace and removes the card; "Update card" takes
     * a new card that settles it. A month that ends with no card on file (the bank failed its
     * verification) puts it in grace again, and once that grace ends the number is released:
     * cancelling it from the stale row shows the server's answer, and the next update drops the row.
     */
    @Test
    public void graceIsSettledByANewCardAndAnEndedGraceReleasesTheNumber() throws Exception {
        String number = "+441214960102";
        TestDevice.signIn("u");
        TestDevice.call("POST", "user", "u", CARD);
        TestDevice.takeNumber("u", number, "gb_month");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> numbers(activity).getChildCount() == 1);

        // The refused charge is arranged on the server only; the app learns of it from the pushed
        // update.
        TestDevice.admin("period_end", "{\"phone_number\":\"" + number + "\",\"charge\":\"refused\"}");
        TestDevice.pushUserUpdate();
        waitFor(() -> activity.getString(R.string.active_grace).equals(text(activity, 0, R.id.status_text_title)));
        // The texts are joined so that one assertion checks the grace row's subtitle, error text
        // and action label together.
        assertEquals("7 days left|" + activity.getString(R.string.error_charge_fail) + "|Update card", text(activity, 0, R.id.status_text_subtitle)
                + "|" + text(activity, 0, R.id.status_error) + "|" + text(activity, 0, R.id.status_action));
        row(activity, 0, R.id.status_action).performClick();
        PaymentMethodActivity payment = paymentFor(activity).get();
        // The refusal removed the card on file, so the payment screen opens with its card form.
        assertTrue(shown(payment, R.id.card_form_container));
        // The Stripe class is switched to accept cards before one is entered, so the new card can
        // settle the grace.
        Stripe.setAcceptsCards(true);
        TestDevice.enterCard(payment);
        payment.findViewById(R.id.update_payment_method_btn).performClick();
        paid(activity, payment);
        waitFor(() -> activity.getString(R.string.active_purchased).equals(text(activity, 0, R.id.status_text_title)));

        // A verification that is requested and then fails leaves no valid card, so the period end
        // that follows puts the number back in grace.
        TestDevice.admin("card_verification", "{\"phone_number\":\"" + number + "\",\"outcome\":\"requested\"}");
        TestDevice.admin("card_verification", "{\"phone_number\":\"" + number + "\",\"outcome\":\"failed\"}");
        TestDevice.admin("period_end", "{\"phone_number\":\"" + number + "\"}");
        TestDevice.pushUserUpdate();
        waitFor(() -> "No valid payment method".equals(text(activity, 0, R.id.status_error)));
        // The grace ends on the server only. No update is pushed, so the row keeps its old state
        // and the cancel below acts on a number that has already been released.
        TestDevice.admin("grace_end", "{\"phone_number\":\"" + number + "\"}");
        row(activity, 0, R.id.num_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_action_cancel_number).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The server's refusal appears as a new AlertDialog with its message, so the wait checks
        // the latest dialog's text rather than the confirmation that was just clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ("The user holds no package of " + number).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        // Only the next pushed update drops the released number's row, which brings back the
        // get-a-number container.
        TestDevice.pushUserUpdate();
        waitFor(() -> shown(activity, R.id.get_phone_number_container));
    }

    /** The settings sheet copies the number in national format and cancels it on the server. */
    @Test
    public void settingsSheetCopiesAndCancelsTheNumber() throws Exception {
        TestDevice.signInWithNumber();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> numbers(activity).getChildCount() == 1);

        row(activity, 0, R.id.num_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_action_copy_number).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the national form, and the toast quotes the same text through the
        // number_copied string.
        assertEquals("(212) 555-0101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.number_copied, "(212) 555-0101"), ShadowToast.getTextOfLatestToast());

        row(activity, 0, R.id.num_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_action_cancel_number).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown(activity, R.id.get_phone_number_container));
        // The server side confirms the cancel: the user's packages array is empty.
        assertEquals(0, TestDevice.call("GET", "user", TestDevice.USER, null).getAsJsonArray("packages").size());
    }

    /** A failed load hides the progress and offers a retry in a snackbar; the retry loads the account. */
    @Test
    public void loadErrorOffersRetry() throws Exception {
        // Stopping the backend before launch makes the first account load fail.
        TestDevice.backend.stop();
        TestDevice.signIn("u");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The load error shows a snackbar, and its action view is found by the design library's
        // id.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        assertFalse(shown(activity, R.id.vp_progress_bar_container));

        // The backend restarts before the retry, so the second load succeeds; with no numbers, it
        // shows the get-a-number container.
        TestDevice.startBackend();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitFor(() -> shown(activity, R.id.get_phone_number_container));
    }

    /** Signing out from the drawer's footer clears the user and brings back the signed-out tab. */
    @Test
    public void signOutFromTheDrawer() throws Exception {
        TestDevice.signInWithNumber();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> numbers(activity).getChildCount() == 1);

        // Selecting the footer item with its listeners fired opens the sign-out confirmation.
        activity.getDrawer().setStickyFooterSelection(SIGN_IN_OUT, true);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown(activity, R.id.already_have_virtual_phone));
        // Sign-out clears the AccountKit access token, removes the account item and keeps the
        // sign-in item.
        assertNull(AccountKit.getCurrentAccessToken());
        assertNull(activity.getDrawer().getDrawerItem(ACCOUNT));
        assertNotNull(activity.getDrawer().getDrawerItem(SIGN_IN_OUT));
    }

    /** Each drawer item opens its screen, dialog or outside app; a later launch opens the dialer screen once, modally. */
    @Test
    public void drawerItemsOpenTheirTargets() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> first.getDrawer().getDrawerItem(ABOUT) != null);
        // The installed entries let the feedback and like items find an app to handle their
        // intents.
        TestDevice.installed("mail.app", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        TestDevice.installed("web.browser", new Intent(Intent.ACTION_VIEW, Uri.parse(first.getString(R.string.fb_page_url))));

        first.getDrawer().setSelection(ABOUT, true);
        assertEquals(AboutActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        first.getDrawer().setSelection(CLICK_TO_CHAT, true);
        assertEquals(ClickToChatActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        first.getDrawer().setSelection(WAD, true);
        Intent wad = nextStarted(first);
        assertEquals(GetWadActivity.class.getName(), wad.getComponent().getClassName());
        // Opened from the drawer, GetWadActivity gets modal false; the default of true would only
        // apply if the extra were missing.
        assertFalse(wad.getBooleanExtra("modal", true));
        first.getDrawer().setSelection(FEEDBACK, true);
        assertEquals(Intent.ACTION_SENDTO, nextStarted(first).getAction());
        first.getDrawer().setSelection(RATE, true);
        assertEquals("market://details?id=" + first.getPackageName(), nextStarted(first).getDataString());
        first.getDrawer().setSelection(LIKE, true);
        assertEquals(first.getString(R.string.fb_page_url), nextStarted(first).getDataString());
        first.getDrawer().setSelection(MORE_WA, true);
        // This item asks for confirmation first, and only the positive button starts the store
        // intent.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(nextStarted(first).getDataString().startsWith("market://details?id=com.lbe.parallel.intl"));
        first.getDrawer().setSelection(SHARE, true);
        // The share dialog fragment is added by a transaction that runs only when the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ShareDialogFragment);

        // A second MainActivity is a later launch. After a second of main-looper time it starts
        // GetWadActivity with modal true and shows the banner, which close_get_wad then hides.
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent modal = shadowOf(later.get()).getNextStartedActivity();
        assertEquals(GetWadActivity.class.getName(), modal.getComponent().getClassName());
        assertTrue(modal.getBooleanExtra("modal", false));
        assertTrue(shown(later.get(), R.id.get_wad_banner));
        later.get().findViewById(R.id.close_get_wad).performClick();
        assertFalse(shown(later.get(), R.id.get_wad_banner));
    }

    /**
     * WhatsApp Business: its store page while absent; with the first number, the activation steps
     * and the recommendation card; once installed, launch and uninstall.
     */
    @Test
    public void whatsAppBusinessSection() throws Exception {
        // Signed in with no number, the recommendation card stays hidden and the install button
        // opens the business app's store page.
        TestDevice.signIn("u");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.getDrawer().getDrawerItem(ACCOUNT) != null);
        assertFalse(shown(activity, R.id.card_ps_recommend));
        activity.findViewById(R.id.install_clone_btn).performClick();
        assertEquals("market://details?id=com.whatsapp.w4b", nextStarted(activity).getDataString());

        // The user's first number arrives with a user-update push.
        TestDevice.takeNumber("u", "+12125550101", "us_trial");
        // Posting UpdateUserBusEvent takes the place of the user-update push, so the tab reloads
        // and finds the first number.
        RxBus.getBus().accept(new UpdateUserBusEvent());
        waitFor(() -> shown(activity, R.id.card_ps_recommend));
        // The first number brings up the activation steps dialog, and its positive button closes
        // it before the card's buttons are used.
        assertEquals(activity.getString(R.string.activation_steps_title),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.get_ps_recommend).performClick();
        assertTrue(nextStarted(activity).getDataString().startsWith("market://details?id=com.lbe.parallel.intl"));
        // The card is hidden only after the tab handles the click, so the check waits for it.
        activity.findViewById(R.id.close_ps_recommend).performClick();
        waitFor(() -> !shown(activity, R.id.card_ps_recommend));

        PackageInfo wab = new PackageInfo();
        wab.packageName = "com.whatsapp.w4b";
        // The package is installed and given a launcher activity, so both the installed check and
        // the launch intent succeed.
        shadowOf(activity.getPackageManager()).installPackage(wab);
        TestDevice.installed(wab.packageName, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(wab.packageName));
        // Pausing and resuming makes the tab read the install state again, after which the run
        // container shows.
        controller.pause().resume();
        assertTrue(shown(activity, R.id.run_clone_container));
        activity.findViewById(R.id.whatsapp_icon).performClick();
        assertEquals(wab.packageName, nextStarted(activity).getComponent().getPackageName());

        activity.findViewById(R.id.clone_overflow_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the uninstall item, as a tap on that item
        // would call it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_action_uninstall));
        Intent uninstall = nextStarted(activity);
        // Uninstall goes through an ACTION_DELETE intent whose data is a package URI for the
        // installed app.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.whatsapp.w4b", uninstall.getDataString());
    }
}
