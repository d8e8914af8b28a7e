/*
 * Shows the inbox folder of contact requests as a paged list with sticky time headers. A tap marks
 * a request read and opens a chat, while a swipe, a popup entry or a menu action archives it.
 * These changes show on screen at once and are queued in archivedItems and openedItems;
 * syncPendingChanges sends them on pause or before a server refresh, and bus events later confirm
 * them or roll them back. A user change resets state and restarts paging: the first page reloads
 * the list cleanly, and later pages continue from the last shown item. The tab badge is the
 * server's unread count minus the unread share still pending.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.content.Context;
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
import com.galtatix.wabi.virtual_number.activities.Henson;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasBottomNavigation;
import com.galtatix.wabi.virtual_number.activities.util.Tag;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateChangeFailEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateChangeSuccessEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateFromServerEvent;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.ZonedDateTime;

import timber.log.Timber;

/**
 * A Fragment to show contact requests
 */
@FragmentWithArgs
public class InboxContactRequestsFragment extends ContactRequestsFragment implements SimpleSwipeCallback.ItemSwipeCallback {

    /**
     * loadRequests sets the list's animator to null during a full reload and puts this one back
     * afterwards.
     */
    private final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    @BindView(R.id.contact_requests_progress_bar)
    ProgressBar contact_requests_progress_bar;
    @Inject
    WabiService wabiService;
    @Inject
    ContactRequestsManager contactRequestsManager;
    private ContactRequestsAdapter adapter;
    /**
     * Footer adapter that holds only the progress row shown while a page loads; every load result
     * or error clears it.
     */
    private ItemAdapter itemAdapter = ItemAdapter.items();
    private SimpleSwipeCallback swipeCallback;
    private ItemTouchHelper itemTouchHelper;
    private HasBottomNavigation bottomNavigation;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Posts each page load to run later on the main thread, outside whatever call invoked
     * onLoadMore, such as a scroll callback.
     */
    private Handler handler = new Handler();
    /**
     * Requests archived on screen but not yet confirmed. Fetched pages drop any item equal to one
     * of these, so a pending archive stays hidden across reloads.
     */
    ArrayList<ContactRequestItem> archivedItems = new ArrayList<>();
    /**
     * Items opened (marked read) locally but not yet confirmed. Both lists are emptied only by the
     * success or fail update events, and neither survives saved state.
     */
    ArrayList<ContactRequestItem> openedItems = new ArrayList<>();
    /**
     * What the last sync sent of each list; its success event forgets these alone, so changes made
     * since stay pending.
     */
    private List<ContactRequestItem> sentArchivedItems = new ArrayList<>();
    private List<ContactRequestItem> sentOpenedItems = new ArrayList<>();
    /**
     * Taken from the last response; once false, onLoadMore stops fetching until reset sets it true
     * again.
     */
    @State
    Boolean hasMore = true;
    /**
     * The unread count reported by the last load, lowered when a sync succeeds; the badge shows
     * this minus countPendingUnread.
     */
    @State
    Integer unreadCount = 0;
    /**
     * Set when a server-update event arrives while changes are pending; the next success or fail
     * event clears it and reloads.
     */
    @State
    Boolean updateFromServer = false;
    @BindView(R.id.contact_requests_list)
    RecyclerView contact_requests_list;
    @BindView(R.id.error_container)
    ViewGroup error_container;
    @BindView(R.id.empty_state_container)
    ViewGroup empty_state_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_requests, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must be set up first, because observeUserState's subscriber calls
        // scrollListener and update events reach adapter.
        setupRecyclerView();
        observeUserState();
        observeUpdateEvents();
        setHasOptionsMenu(true);
    }

    /**
     * Starts over for a new user: the pending lists are replaced without being sent, and paging is
     * allowed again. The sent snapshots are left as they were.
     */
    private void reset() {
        archivedItems = new ArrayList<>();
        openedItems = new ArrayList<>();
        hasMore = true;
        unreadCount = 0;
        updateFromServer = false;
    }

    /**
     * Each user emission first hides the list, error and empty panels, shows the spinner and
     * resets state, then stores the user. Paging restarts at page 0, which is a clean reload, only
     * when a user is present and its widget is connected. A stream error swaps the spinner for the
     * error panel.
     */
    private void observeUserState() {
        wabiService.observeUser()
                .compose(bindToLifecycle())
                .doOnNext(userInfoResponse -> {
                    contact_requests_list.setVisibility(View.GONE);
                    contact_requests_progress_bar.setVisibility(View.VISIBLE);
                    error_container.setVisibility(View.GONE);
                    empty_state_container.setVisibility(View.GONE);
                    reset();
                })
                .subscribe(userInfoResponse -> {
                    currentUser = userInfoResponse;
                    if (userInfoResponse.isPresent() && userInfoResponse.get().isWidgetConnected()) {
                        scrollListener.resetPageCount(0);
                    }
                }, throwable -> {
                    contact_requests_progress_bar.setVisibility(View.GONE);
                    error_container.setVisibility(View.VISIBLE);
                    Timber.e(throwable);
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // updateBadgeCount dereferences bottomNavigation, so badge updates need a host that
        // implements HasBottomNavigation and a fragment that is attached.
        if (context instanceof HasBottomNavigation) {
            bottomNavigation = (HasBottomNavigation) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bottomNavigation = null;
    }

    /**
     * Handles sync results and server-update notices from the bus on the main thread for as long
     * as the fragment's lifecycle binding allows.
     */
    private void observeUpdateEvents() {
        RxBus.getBus()
                .ofType(ContactRequestUpdateEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The sent changes are now applied, so their unread share moves from the
                    // pending count into the base count; changes made since stay pending.
                    if (event instanceof ContactRequestUpdateChangeSuccessEvent) {
                        // Example: unreadCount 10, with archived {A unread, B read} and opened {C}
                        // sent, then D opened. Pending unread is 3 (A, C, D); after the sent items
                        // are removed it is 1 (D). unreadCount therefore drops by 2 to 8, and the
                        // badge stays at 8 - 1 = 7.
                        int pendingUnread = countPendingUnread();
                        archivedItems.removeAll(sentArchivedItems);
                        openedItems.removeAll(sentOpenedItems);
                        unreadCount -= pendingUnread - countPendingUnread();
                        // A refresh deferred by a server-update event runs now; a successful load
                        // also updates the badge.
                        if (updateFromServer) {
                            updateFromServer = false;
                            refreshInbox();
                        } else {
                            updateBadgeCount();
                        }
                    } else if (event instanceof ContactRequestUpdateChangeFailEvent) {
                        onUpdateFailed(((ContactRequestUpdateChangeFailEvent) event).getError());
                        // A deferred server refresh runs once the changes are rolled back.
                        if (updateFromServer) {
                            updateFromServer = false;
                            refreshInbox();
                        }
                    } else if (event instanceof ContactRequestUpdateFromServerEvent) {
                        // With changes pending, they are sent first and the reload waits for their
                        // result event, so the fetched page reflects them.
                        boolean hasPending = syncPendingChanges();
                        if (hasPending) {
                            updateFromServer = true;
                        } else {
                            refreshInbox();
                        }
                    }
                }, Timber::e);
    }

    /**
     * Counts unread archived items plus every opened item, with distinct() merging, by equals, any
     * item that appears in both streams. Opened items are already marked read, so an opened item
     * that was then archived is counted once, through the opened list. Example: archived {A
     * unread, B read} and opened {C} give 2.
     */
    @NonNull
    private Integer countPendingUnread() {
        return (int) Stream.concat(
                Stream.of(archivedItems)
                        .filter(item -> !item.getContactRequest().isRead())
                        .iterator(),
                openedItems.iterator())
                .distinct()
                .count();
    }


    /**
     * Rolls back every pending change, including any made after the sync was sent. Archived items
     * are appended back to the list, opened items are marked unread and their rows redrawn, and
     * the badge, empty state and menu are recomputed.
     */
    private void onUpdateFailed(Throwable throwable) {
        Timber.e(throwable, "Error occured while trying to apply pending changes");
        Toast.makeText(getContext(), R.string.error_archive, Toast.LENGTH_LONG).show();
        adapter.add(archivedItems);
        archivedItems.clear();
        if (!openedItems.isEmpty()) {
            Stream.of(openedItems).forEach(item -> {
                item.getContactRequest().setRead(false);
                int position = adapter.getAdapterPosition(item);
                adapter.notifyAdapterItemChanged(position);
            });
            openedItems.clear();
        }
        refreshViews();
    }

    private void setupRecyclerView() {
        contact_requests_list.setItemAnimator(itemAnimator);
        contact_requests_list.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        contact_requests_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        contact_requests_list.setLayoutManager(layoutManager);

        adapter = new ContactRequestsAdapter();
        // A tap marks the request read locally and, if it was unread, queues it as opened. The
        // badge is updated before the chat opens; the server learns of it at the next sync.
        adapter.withOnClickListener((view, adapter, item, position) -> {
            ContactRequest contactRequest = item.getContactRequest();

            // The read flag is checked before it is set, so only the first tap on an unread
            // request queues it; later taps find it already read.
            if (!contactRequest.isRead()) openedItems.add(item);
            contactRequest.setRead(true);
            // The lambda's adapter parameter shadows the field, hence this.adapter.
            this.adapter.notifyAdapterItemChanged(position);

            updateBadgeCount();
            IntentUtils.openWhatsAppChat(getContext(), contactRequest.getFrom().getPhoneNumber(), null);

            return true;
        });

        // The footer adapter is added at index 1, so its progress row follows the request rows.
        adapter.addAdapter(1, itemAdapter);
        contact_requests_list.setAdapter(adapter);

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager, 1, itemAdapter) {
            @Override
            public void onLoadMore(int page) {
                // Stops when the last page said there are no more; no progress row is added.
                if (!hasMore) return;

                handler.post(() -> {
                    itemAdapter.clear();
                    itemAdapter.add(new ProgressItem().withEnabled(false));
                    // Page 0 is a clean reload; any other page continues from the last shown item.
                    loadRequests(page == 0);
                });
            }
        };

        TimeAgoHeadersAdapter headersAdapter = new TimeAgoHeadersAdapter(getContext());
        // The sticky-headers adapter wraps the FastAdapter and replaces it as the list's adapter;
        // the decoration draws its headers from it.
        contact_requests_list.setAdapter(headersAdapter.setFastAdapter(adapter));

        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(headersAdapter);
        contact_requests_list.addItemDecoration(decoration);

        headersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The decoration caches headers, so a whole-data change invalidates them and they
                // are rebuilt.
                decoration.invalidateHeaders();
            }
        });


        //setup onLoadMoreListener
        contact_requests_list.addOnScrollListener(scrollListener);

        IconicsDrawable iconicsDrawable = new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_archive)
                .color(Color.WHITE)
                .sizeDp(24);

        // A swipe in either direction draws a red background with the archive icon and reaches
        // itemSwiped on this fragment.
        swipeCallback = new SimpleSwipeCallback(
                this,
                iconicsDrawable,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                getColor(R.color.md_red_900))
                .withBackgroundSwipeRight(getColor(R.color.md_red_900))
                .withLeaveBehindSwipeRight(iconicsDrawable);

        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(contact_requests_list);
    }

    private void refreshInbox() {
        loadRequests(true);
    }

    /**
     * A clean load drops the item animator and clears the list, so the replacement is not animated
     * row by row. Otherwise the received time and id of the last shown request form the cursor for
     * the next page; with an empty list both stay null and the first page is fetched. The spinner
     * and panels switch only for clean loads, and the spinner is hidden however the request ends.
     */
    private void loadRequests(final boolean clean) {
        ZonedDateTime cursorDate = null;
        String cursorId = null;

        if (clean) {
            contact_requests_list.setItemAnimator(null);
            adapter.clear();
        } else {
            if (adapter.getAdapterItemCount() > 0) {
                ContactRequestItem lastItem = adapter.getAdapterItem(adapter.getAdapterItemCount() - 1);
                ContactRequest lastRequest = lastItem.getContactRequest();
                cursorDate = lastRequest.getReceivedAt();
                cursorId = lastRequest.getId();
            }
            contact_requests_list.setItemAnimator(itemAnimator);
        }

        contactRequestsManager.fetchContactRequests(FolderEnum.INBOX, cursorId, cursorDate)
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    if (clean) {
                        contact_requests_list.setVisibility(View.GONE);
                        contact_requests_progress_bar.setVisibility(View.VISIBLE);
                        error_container.setVisibility(View.GONE);
                        empty_state_container.setVisibility(View.GONE);
                    }
                })
                .doFinally(() -> contact_requests_progress_bar.setVisibility(View.GONE))
                .subscribe(response -> {
                    this.hasMore = response.isHasMore();

                    // Each item's overflow button opens a popup whose entries share that item's
                    // contact or archive that item.
                    ContactRequestItem.OnOverflowMenuClickListener listener = (view, item) -> {
                        PopupMenu popup = new PopupMenu(getContext(), view);
                        popup.inflate(R.menu.menu_contact_request_popup);
                        popup.setOnMenuItemClickListener(menuItem -> {
                            switch (menuItem.getItemId()) {
                                case R.id.menu_action_add_contact:
                                    logAction("menu_add_contact");
                                    shareContact(item.getContactRequest().getFrom());
                                    break;
                                case R.id.menu_action_archive_item:
                                    logAction("menu_archive_item");
                                    archiveItem(item);
                                    break;
                            }
                            return true;
                        });
                        popup.show();
                    };

                    // Items get the current user's phone number, or null when no user is present.
                    String userPhoneNumber = wabiService.getCurrentUser().isPresent()
                            ? wabiService.getCurrentUser().get().getUserInfo().getPhoneNumber()
                            : null;

                    // Requests still queued for archiving are filtered out by equals, so a page
                    // fetched before the archive is confirmed does not show them again.
                    List<ContactRequestItem> contactRequests =
                            Stream.of(response.getContactRequests())
                                    .map(contactRequest -> new ContactRequestItem(getContext(), contactRequest, listener, phoneNumberUtil, userPhoneNumber))
                                    .filter(item -> !archivedItems.contains(item))
                                    .collect(Collectors.toList());

                    adapter.add(contactRequests);

                    itemAdapter.clear();
                    contact_requests_list.setItemAnimator(itemAnimator);
                    // The server's count replaces the old one; updateBadgeCount in refreshViews
                    // subtracts the pending share.
                    unreadCount = response.getUnread();

                    refreshViews();
                }, throwable -> {
                    // The error panel takes the place of the list, and a page's progress row goes.
                    itemAdapter.clear();
                    contact_requests_list.setVisibility(View.GONE);
                    error_container.setVisibility(View.VISIBLE);
                    Timber.e(throwable);
                });
    }

    /**
     * Example: unreadCount 120 with 5 pending unread gives 115, shown as "99+"; a result of 42 is
     * shown as "42"; 0 or less sets an empty notification, which clears the badge on the selected
     * tab.
     */
    private void updateBadgeCount() {
        int newUnreadCount = unreadCount - countPendingUnread();
        if (newUnreadCount > 0) {
            String countText;
            if (newUnreadCount <= 99) {
                countText = String.valueOf(newUnreadCount);
            } else {
                countText = "99+";
            }
            bottomNavigation.getBottomNavigation().setNotification(countText, bottomNavigation.getSelectedTab());
        } else {
            bottomNavigation.getBottomNavigation().setNotification("", bottomNavigation.getSelectedTab());
        }
    }

    private void refreshViews() {
        updateBadgeCount();

        if (adapter.getAdapterItemCount() == 0) {
            contact_requests_list.setVisibility(View.GONE);
            empty_state_container.setVisibility(View.VISIBLE);
        } else {
            contact_requests_list.setVisibility(View.VISIBLE);
            empty_state_container.setVisibility(View.GONE);
        }

        // Invalidating the menu reruns onCreateOptionsMenu, which shows archive-all only when the
        // list has items; it is skipped when there is no live activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Fills wabiService and contactRequestsManager through the application component.
     */
    @Override
    protected void inject(ApplicationComponent injector) {
        injector.injectInboxContactRequestsFragment(this);
    }

    public static String getFragmentTag() {
        return Tag.nameOf(InboxContactRequestsFragment.class);
    }

    @Override
    public void itemSwiped(int position, int direction) {
        ContactRequestItem item = adapter.getItem(position);
        // Swipes and the popup's archive entry take the same path.
        archiveItem(item);
    }

    /**
     * Marks the row swiped and queues it at once, then removes it after 150 ms so the swiped look
     * shows first. The delayed removal looks the item up again, since rows may have moved, and
     * does nothing if the item is gone, as after a clean reload. Undo puts the item back at its
     * original position and unqueues it.
     */
    private void archiveItem(ContactRequestItem item) {
        final int originalPosition = adapter.getAdapterPosition(item);
        item.setSwiped(true);
        archivedItems.add(item);

        final Runnable myRunnable = () -> {
            int position = adapter.getAdapterPosition(item);
            if (position != -1) {
                item.setSwiped(false);
                adapter.remove(position);
                refreshViews();
            }
        };
        contact_requests_list.postDelayed(myRunnable, 150);

        Snackbar.make(contact_requests_list, R.string.contact_request_archived, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, view -> {
                    item.setSwiped(false);
                    adapter.add(originalPosition, item);
                    archivedItems.remove(item);
                    refreshViews();
                })
                .show();

        // Redraws the row in its swiped state while the removal waits.
        adapter.notifyItemChanged(originalPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sends pending changes; whether anything was sent is ignored here.
        syncPendingChanges();
    }

    /**
     * Collects the ids of each pending list, passing null for an empty one, and enqueues one
     * update that moves the archived ids to the ARCHIVE folder and carries the opened ids. The
     * pending lists stay filled until the success or fail event. Copies are kept as the sent
     * snapshots so that event can tell sent items from later ones. Returns whether anything was
     * enqueued.
     */
    private boolean syncPendingChanges() {
        boolean hasArchived = !archivedItems.isEmpty();
        List<String> archivedItemIds = hasArchived
                ? Stream.of(archivedItems).map(contactRequestItem -> contactRequestItem.getContactRequest().getId()).collect(Collectors.toList())
                : null;
        boolean hasOpened = !openedItems.isEmpty();
        List<String> openedItemIds = hasOpened
                ? Stream.of(openedItems).map(contactRequestItem -> contactRequestItem.getContactRequest().getId()).collect(Collectors.toList())
                : null;

        if (hasArchived || hasOpened) {
            sentArchivedItems = new ArrayList<>(archivedItems);
            sentOpenedItems = new ArrayList<>(openedItems);
            contactRequestsManager.enqueueUpdateRequests(getContext(), archivedItemIds, FolderEnum.ARCHIVE, openedItemIds, true);
        }

        return hasArchived || hasOpened;
    }

    @OnClick(R.id.retry_btn)
    public void onRetryClicked() {
        refreshInbox();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contact_requests, menu);

        MenuItem archive_all = menu.findItem(R.id.action_archive_all);
        archive_all.setVisible(adapter.getAdapterItemCount() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_archive:
                startActivity(Henson.with(getContext())
                        .gotoArchivedContactRequestsActivity()
                        .build());
                return true;
            case R.id.action_archive_all:
                archiveAll();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Copies the items first so undo still holds them after the delayed clear. An empty list
     * archives nothing. All items are queued at once, the list is cleared after 150 ms, and undo
     * appends them back, unqueues them and scrolls to the top.
     */
    private void archiveAll() {
        List<ContactRequestItem> allItems = new ArrayList<>(adapter.getAdapterItems());

        if (CollectionUtils.isEmpty(allItems)) {
            return;
        }

        archivedItems.addAll(allItems);

        final Runnable myRunnable = () -> {
            adapter.clear();
            refreshViews();
        };
        contact_requests_list.postDelayed(myRunnable, 150);

        Snackbar.make(contact_requests_list, R.string.contact_requests_archived, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, view -> {
                    adapter.add(allItems);
                    archivedItems.removeAll(allItems);
                    contact_requests_list.scrollToPosition(0);
                    refreshViews();
                })
                .show();
    }

    @NonNull
    @Override
    public String getScreenName() {
        // Fixed name for the inbox screen, not derived from the class.
        return "main_conreq";
    }
}
