/*
 * Lists the archive folder page by page and lets the user open, save or delete each contact
 * request. onViewCreated builds the list, whose scroll listener drives loadRequests until a
 * response reports no more pages; each load fetches the current user first, then the requests, and
 * skips any still pending deletion. Swipes, the row popup and the delete-all menu item take rows
 * off after a short delay and offer undo in a Snackbar, while a tap marks a row read and opens a
 * chat with the sender through IntentUtils.openWhatsAppChat. updateEmptyState keeps the empty view
 * and menu in step with the list after it changes.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.util.Tag;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestDeleteChangeFailEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestDeleteChangeSuccessEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateChangeFailEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateChangeSuccessEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateEvent;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ContactRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.service.ContactRequestsManager;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.util.IntentUtils;
import com.galtatix.wabi.virtual_number.views.adapters.ContactRequestItem;
import com.galtatix.wabi.virtual_number.views.adapters.ContactRequestsAdapter;
import com.galtatix.wabi.virtual_number.views.adapters.TimeAgoHeadersAdapter;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeCallback;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import icepick.State;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.ZonedDateTime;

import timber.log.Timber;

/**
 * Shows the archive folder of contact requests. Deletes and read marks are applied to the list at
 * once and held in pendingDeletes and pendingUpdates. They are sent to contactRequestsManager on
 * onPause, and bus events then forget what was sent or roll the changes back.
 */
@FragmentWithArgs
public class ArchivedContactRequestsFragment extends ContactRequestsFragment implements SimpleSwipeCallback.ItemSwipeCallback {

    /**
     * loadRequests sets the list's animator to null for a full reload and puts this one back
     * afterwards.
     */
    private final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

    @BindView(R.id.contact_requests_list)
    RecyclerView contact_requests_list;
    @BindView(R.id.contact_requests_progress_bar)
    ProgressBar contact_requests_progress_bar;
    @BindView(R.id.empty_state_container)
    ViewGroup empty_state_container;
    @BindView(R.id.error_container)
    ViewGroup error_container;

    @Inject
    WabiService wabiService;
    @Inject
    ContactRequestsManager contactRequestsManager;
    @Inject
    PhoneNumberUtil phoneUtil;

    private ContactRequestsAdapter contactRequestsAdapter;
    private SimpleSwipeCallback swipeCallback;
    private ItemTouchHelper itemTouchHelper;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Holds only the progress row shown while a page loads; it is registered at index 1 of
     * contactRequestsAdapter and handed to the scroll listener, and each load clears it once its
     * page arrives or fails.
     */
    private ItemAdapter itemAdapter = ItemAdapter.items();
    /**
     * Created on the thread that builds the fragment; onLoadMore posts through it so the adapter
     * changes run after the scroll callback returns rather than inside it.
     */
    private Handler handler = new Handler();
    /**
     * Items taken off the list or marked read but not yet confirmed; add does not skip duplicates,
     * so tapping one row twice queues it twice.
     */
    ArrayList<ContactRequestItem> pendingDeletes = new ArrayList<>();
    ArrayList<ContactRequestItem> pendingUpdates = new ArrayList<>();
    /**
     * What the last flush sent of each list; its success event forgets these alone, so changes
     * made since stay pending.
     */
    private List<ContactRequestItem> sentDeletes = new ArrayList<>();
    private List<ContactRequestItem> sentUpdates = new ArrayList<>();

    /**
     * Kept across recreation by the Icepick class; each response sets it, and onLoadMore stops
     * paging once it is false.
     */
    @State
    Boolean hasMore = true;
    @State
    Boolean updateFromServer = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_archived_contact_requests, container, false);
        // Fills the four @BindView fields and wires the retry button to onRetryClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before resetPageCount, because it creates scrollListener, which is null until
        // then.
        setupRecyclerView();
        // Triggers loading of the first page
        scrollListener.resetPageCount(0);
        observeContactRequestEvents();
        // Without this, the fragment's onCreateOptionsMenu is not called and the delete-all item
        // never appears.
        setHasOptionsMenu(true);
    }

    private void observeContactRequestEvents() {
        // Bound to the view lifetime, so events arriving after onDestroyView are dropped. Success
        // events only forget what was sent, and fail events undo the local change.
        RxBus.getBus().ofType(ContactRequestUpdateEvent.class)
                .compose(bindUntilDestroyView())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof ContactRequestUpdateChangeSuccessEvent) {
                        pendingUpdates.removeAll(sentUpdates);
                    } else if (event instanceof ContactRequestDeleteChangeSuccessEvent) {
                        pendingDeletes.removeAll(sentDeletes);
                    } else if (event instanceof ContactRequestUpdateChangeFailEvent) {
                        handleUpdateError(((ContactRequestUpdateChangeFailEvent) event).getError());
                    } else if (event instanceof ContactRequestDeleteChangeFailEvent) {
                        handleDeleteError(((ContactRequestDeleteChangeFailEvent) event).getError());
                    }
                }, Timber::e);
    }

    /**
     * Rolls back every item in pendingUpdates, including any tapped after the flush, by marking it
     * unread and redrawing its row, then empties the list.
     */
    private void handleUpdateError(Throwable error) {
        Timber.e(error, "Error occured while trying to apply pending changes");

        Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_LONG).show();
        Stream.of(pendingUpdates).forEach(item -> {
            item.getContactRequest().setRead(false);
            int position = contactRequestsAdapter.getAdapterPosition(item);
            contactRequestsAdapter.notifyAdapterItemChanged(position);
        });

        pendingUpdates.clear();
        updateEmptyState();
    }

    /**
     * Hands every item in pendingDeletes, including any deleted after the flush, back to the
     * adapter, then empties the list and refreshes the empty state.
     */
    private void handleDeleteError(Throwable error) {
        Timber.e(error, "Error occured while trying to apply pending changes");
        Toast.makeText(getContext(), R.string.error_delete, Toast.LENGTH_LONG).show();
        contactRequestsAdapter.add(pendingDeletes);

        pendingDeletes.clear();
        updateEmptyState();
    }

    private void setupRecyclerView() {
        contact_requests_list.setItemAnimator(itemAnimator);
        contact_requests_list.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        contact_requests_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        contact_requests_list.setLayoutManager(layoutManager);
        contactRequestsAdapter = new ContactRequestsAdapter();
        // A tap marks the request read on screen and queues it for the next flush before opening
        // the chat; returning true marks the click as handled.
        contactRequestsAdapter.withOnClickListener((view, adapter, item, position) -> {
            ContactRequest contactRequest = item.getContactRequest();
            contactRequest.setRead(true);
            pendingUpdates.add(item);
            contactRequestsAdapter.notifyAdapterItemChanged(position);
            IntentUtils.openWhatsAppChat(getContext(), contactRequest.getFrom().getPhoneNumber(), null);
            return true;
        });
        contactRequestsAdapter.addAdapter(1, itemAdapter);
        contact_requests_list.setAdapter(contactRequestsAdapter);

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager, 1, itemAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // Once a response reports no more pages, further calls do nothing.
                if (!hasMore) {
                    return;
                }
                handler.post(() -> {
                    itemAdapter.clear();
                    itemAdapter.add(new ProgressItem().withEnabled(false));
                    // Page 0 means a full reload; any later page continues after the last listed
                    // request.
                    loadRequests(currentPage == 0);
                });
            }
        };

        TimeAgoHeadersAdapter headersAdapter = new TimeAgoHeadersAdapter(getContext());
        // Replaces the adapter set above with the one headersAdapter.setFastAdapter returns for
        // contactRequestsAdapter, the same headersAdapter the sticky decoration reads its headers
        // from.
        contact_requests_list.setAdapter(headersAdapter.setFastAdapter(contactRequestsAdapter));

        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(headersAdapter);
        contact_requests_list.addItemDecoration(headersDecoration);
        // Only whole-data changes clear the cached headers; item range notifications do not reach
        // this override.
        headersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        contact_requests_list.addOnScrollListener(scrollListener);

        IconicsDrawable deleteIcon = new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_delete)
                .color(Color.WHITE)
                .sizeDp(24);

        // Both directions share the red background and delete icon, and either swipe reaches
        // itemSwiped on this fragment.
        swipeCallback = new SimpleSwipeCallback(
                this, deleteIcon, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, getColor(R.color.md_red_900))
                .withBackgroundSwipeRight(getColor(R.color.md_red_900))
                .withLeaveBehindSwipeRight(deleteIcon);

        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(contact_requests_list);
    }

    /**
     * Reached from the retry button; it always starts again from the first page.
     */
    private void refresh() {
        loadRequests(true);
    }

    /**
     * With reload, the list is cleared and the fetch starts with no cursor or date. Otherwise the
     * last listed request supplies both: if it has id X and was received at T, the archive fetch
     * gets cursor X and start date T. An empty list falls back to nulls.
     */
    private void loadRequests(boolean reload) {
        final ZonedDateTime startDate;
        final String cursor;
        if (reload) {
            startDate = null;
            cursor = null;
            contact_requests_list.setItemAnimator(null);
            contactRequestsAdapter.clear();
        } else {
            if (contactRequestsAdapter.getAdapterItemCount() > 0) {
                ContactRequest contactRequest = contactRequestsAdapter.getAdapterItem(
                        contactRequestsAdapter.getAdapterItemCount() - 1).getContactRequest();
                startDate = contactRequest.getReceivedAt();
                cursor = contactRequest.getId();
            } else {
                startDate = null;
                cursor = null;
            }

            contact_requests_list.setItemAnimator(itemAnimator);
        }

        // The user is fetched first so currentUser is set before items are built, since each item
        // takes the user's phone number.
        wabiService.getUser()
                .flatMap(user -> {
                    currentUser = user;
                    return contactRequestsManager.fetchContactRequests(FolderEnum.ARCHIVE, cursor, startDate);
                })
                .compose(bindUntilDestroyView())
                .doOnSubscribe(disposable -> {
                    // Only a full reload hides the list behind the spinner and hides the error and
                    // empty views; a next page keeps the list and shows the progress row instead.
                    if (reload) {
                        contact_requests_list.setVisibility(View.GONE);
                        contact_requests_progress_bar.setVisibility(View.VISIBLE);
                        error_container.setVisibility(View.GONE);
                        empty_state_container.setVisibility(View.GONE);
                    }
                })
                .doFinally(() -> contact_requests_progress_bar.setVisibility(View.GONE))
                .subscribe(response -> {
                    // Set before the items are added, so the next onLoadMore already sees whether
                    // more pages exist.
                    hasMore = response.isHasMore();

                    // One listener is shared by every item of this page; its popup either saves
                    // the sender as a contact or soft deletes the item, the same undoable path as
                    // a swipe.
                    ContactRequestItem.OnOverflowMenuClickListener listener =
                            (view, contactRequestItem) -> {
                                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                                popupMenu.inflate(R.menu.menu_archived_contact_request_popup);
                                popupMenu.setOnMenuItemClickListener(item -> {
                                    switch (item.getItemId()) {
                                        case R.id.menu_action_add_contact:
                                            logAction("menu_add_contact");
                                            shareContact(contactRequestItem.getContactRequest().getFrom());
                                            break;
                                        case R.id.menu_action_delete_item:
                                            logAction("menu_delete_item");
                                            softDeleteItem(contactRequestItem);
                                            break;
                                    }
                                    return true;
                                });
                                popupMenu.show();
                            };

                    // Null when no user is loaded; each item then gets null as the user's number.
                    String userPhoneNumber = currentUser.isPresent()
                            ? currentUser.get().getUserInfo().getPhoneNumber()
                            : null;

                    // Requests still waiting to be deleted are dropped, so a reload before the
                    // flush does not bring them back; since every item here is new, contains
                    // depends on ContactRequestItem.equals.
                    List<ContactRequestItem> items = Stream.of(response.getContactRequests())
                            .map(contactRequest -> new ContactRequestItem(getContext(), contactRequest, listener, phoneUtil, userPhoneNumber))
                            .filter(contactRequestItem -> !pendingDeletes.contains(contactRequestItem))
                            .collect(Collectors.toList());

                    contactRequestsAdapter.add(items);
                    // The progress row goes only once the page is added.
                    itemAdapter.clear();
                    contact_requests_list.setItemAnimator(itemAnimator);
                    updateEmptyState();
                }, error -> {
                    // The error container holds the retry button, which reloads from the first
                    // page. It takes the place of the list, and a page's progress row goes.
                    itemAdapter.clear();
                    contact_requests_list.setVisibility(View.GONE);
                    error_container.setVisibility(View.VISIBLE);
                    Timber.e(error);
                });
    }

    /**
     * Swaps the list for the empty state when no request remains, then has the activity rebuild
     * its menu so the delete-all item follows the count; the menu step is skipped while the
     * activity is missing or finishing.
     */
    private void updateEmptyState() {
        if (contactRequestsAdapter.getAdapterItems().isEmpty()) {
            contact_requests_list.setVisibility(View.GONE);
            empty_state_container.setVisibility(View.VISIBLE);
        } else {
            contact_requests_list.setVisibility(View.VISIBLE);
            empty_state_container.setVisibility(View.GONE);
        }

        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    @NonNull
    public String getAnalyticsName() {
        return "main_conreq";
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        // Hands this fragment to the application component, which fills its @Inject fields.
        applicationComponent.injectArchivedContactRequestsFragment(this);
    }

    public static String getLogTag() {
        return Tag.nameOf(ArchivedContactRequestsFragment.class);
    }

    @Override
    public void itemSwiped(int position, int direction) {
        ContactRequestItem item = contactRequestsAdapter.getItem(position);
        softDeleteItem(item);
    }

    /**
     * Flags the row as swiped and redraws it at once, queues it in pendingDeletes, and removes it
     * 150 ms later. The delayed removal looks the position up again and skips the item when it is
     * no longer listed and the lookup returns -1. Undo re-inserts at the position taken at the
     * start: an item swiped at 3 comes back at 3 and the list scrolls there.
     */
    private void softDeleteItem(ContactRequestItem item) {
        int position = contactRequestsAdapter.getAdapterPosition(item);

        item.setSwiped(true);
        pendingDeletes.add(item);
        contact_requests_list.postDelayed(() -> {
            int currentPosition = contactRequestsAdapter.getAdapterPosition(item);
            if (currentPosition != -1) {
                item.setSwiped(false);
                contactRequestsAdapter.remove(currentPosition);
                updateEmptyState();
            }
        }, 150L);

        Snackbar.make(contact_requests_list,
                R.string.contact_request_deleted,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, view -> {
                    item.setSwiped(false);
                    contactRequestsAdapter.add(position, item);
                    pendingDeletes.remove(item);
                    contact_requests_list.scrollToPosition(position);
                    updateEmptyState();
                })
                .show();

        // Redraws the row with its swiped flag before the delayed removal.
        contactRequestsAdapter.notifyItemChanged(position);
    }

    /**
     * Every pause sends what is pending, so leaving the screen is what commits deletes and read
     * marks.
     */
    @Override
    public void onPause() {
        super.onPause();
        flushPendingChanges();
    }


    /**
     * Each list is copied to ids and enqueued; the lists stay until the success event forgets what
     * was sent or the fail event rolls them back. Returns true if anything was enqueued.
     */
    private boolean flushPendingChanges() {

        // Neither list is cleared here, so a second pause before the success event enqueues the
        // same ids again.
        boolean hasDeletes = !pendingDeletes.isEmpty();
        if (hasDeletes) {
            sentDeletes = new ArrayList<>(pendingDeletes);
            List<String> ids = Stream.of(pendingDeletes)
                    .map(item -> item.getContactRequest().getId())
                    .collect(Collectors.toList());
            contactRequestsManager.enqueueRequests(getContext(), ids);
        }

        boolean hasUpdates = !pendingUpdates.isEmpty();
        if (hasUpdates) {
            sentUpdates = new ArrayList<>(pendingUpdates);
            // An item tapped twice since the last flush appears twice in ids.
            List<String> ids = Stream.of(pendingUpdates)
                    .map(item -> item.getContactRequest().getId())
                    .collect(Collectors.toList());
            contactRequestsManager.enqueueUpdateRequests(getContext(), null, null, ids, true);
        }

        return hasDeletes || hasUpdates;
    }

    @OnClick(R.id.retry_btn)
    public void onRetryClicked() {
        refresh();
    }

    /**
     * Called again after each updateEmptyState invalidates the menu, so delete-all is visible only
     * while requests are listed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_archived_contact_requests, menu);
        MenuItem mi = menu.findItem(R.id.action_delete_all);
        mi.setVisible(contactRequestsAdapter.getAdapterItemCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the parent handler.
        if (item.getItemId() != R.id.action_delete_all) {
            return super.onOptionsItemSelected(item);
        }
        deleteAll();
        return true;
    }

    /**
     * Works on a copy, so undo still has the items after the adapter is cleared. All of them enter
     * pendingDeletes at once, the list empties 150 ms later, and undo re-adds the copy and removes
     * exactly these from pendingDeletes.
     */
    private void deleteAll() {
        List<ContactRequestItem> items = new ArrayList<>(contactRequestsAdapter.getAdapterItems());

        // An empty list returns before any Snackbar is shown.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        pendingDeletes.addAll(items);
        contact_requests_list.postDelayed(() -> {
            contactRequestsAdapter.clear();
            updateEmptyState();
        }, 150L);

        Snackbar.make(contact_requests_list,
                R.string.contact_requests_deleted,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, view -> {
                    contactRequestsAdapter.add(items);
                    pendingDeletes.removeAll(items);
                    contact_requests_list.scrollToPosition(0);
                    updateEmptyState();
                })
                .show();
    }

}
