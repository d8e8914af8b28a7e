/*
 * Runs contact-request folder, read and delete changes off the main thread as queued intents, then
 * reports the outcome on RxBus. The static start methods pack their arguments into intent extras.
 * IntentService delivers each intent to onHandleIntent on one worker thread, one at a time, and
 * onHandleIntent unpacks the extras and calls WabiService, blocking until each call completes.
 * Each handled action posts exactly one event: a success event, or a fail event that carries the
 * exception.
 */
package com.galtatix.wabi.virtual_number.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestDeleteChangeFailEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestDeleteChangeSuccessEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateChangeFailEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateChangeSuccessEvent;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WorkerService extends IntentService {
    /**
     * The action strings route an intent in onHandleIntent, and each extra key must match between
     * a start method and the handler.
     */
    private static final String ACTION_CONTACT_REQUESTS_UPDATE = "com.galtatix.wabi.services.action.CONTACT_REQUESTS_UPDATE";
    private static final String ACTION_CONTACT_REQUESTS_DELETE = "com.galtatix.wabi.services.action.CONTACT_REQUESTS_DELETE";

    private static final String EXTRA_CONTACT_REQUESTS_IDS_FOLDER = "com.galtatix.wabi.services.extra.CONTACT_REQUESTS_IDS_FOLDER";
    private static final String EXTRA_CONTACT_REQUESTS_IDS_READ = "com.galtatix.wabi.services.extra.CONTACT_REQUESTS_IDS_READ";
    private static final String EXTRA_CONTACT_REQUESTS_IDS_DELETE = "com.galtatix.wabi.services.extra.CONTACT_REQUESTS_IDS_DELETE";
    private static final String EXTRA_FOLDER = "com.galtatix.wabi.services.extra.FOLDER";
    private static final String EXTRA_READ = "com.galtatix.wabi.services.extra.READ";

    /**
     * Left package-private so WorkerService_MembersInjector can assign it directly; it is null
     * until onCreate runs injection.
     */
    @Inject
    WabiService wabiService;

    public WorkerService() {
        super("WorkerService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent, so wabiService is set before the first request
        // uses it.
        WabiApplication.from(this).getComponent().injectWorkerService(this);
    }

    public static void startContactRequestsUpdate(Context context,
                                                  List<String> idsNewFolder,
                                                  FolderEnum newFolder,
                                                  List<String> idsNewRead,
                                                  Boolean newRead) {
        Intent intent = new Intent(context, WorkerService.class);
        intent.setAction(ACTION_CONTACT_REQUESTS_UPDATE);
        // Copying into an ArrayList lets any List be stored and read back with
        // getStringArrayListExtra, and a null list stays null.
        intent.putExtra(EXTRA_CONTACT_REQUESTS_IDS_FOLDER, idsNewFolder != null ? new ArrayList<>(idsNewFolder) : null);
        intent.putExtra(EXTRA_CONTACT_REQUESTS_IDS_READ, idsNewRead != null ? new ArrayList<>(idsNewRead) : null);
        // The enum and the Boolean go in as Serializable extras and may be null; the handler casts
        // them back from getSerializableExtra.
        intent.putExtra(EXTRA_FOLDER, newFolder);
        intent.putExtra(EXTRA_READ, newRead);
        context.startService(intent);
    }

    public static void startContactRequestsDelete(Context context, List<String> ids) {
        Intent intent = new Intent(context, WorkerService.class);
        intent.setAction(ACTION_CONTACT_REQUESTS_DELETE);
        intent.putExtra(EXTRA_CONTACT_REQUESTS_IDS_DELETE, ids != null ? new ArrayList<>(ids) : null);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, and so is any action other than the two constants.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CONTACT_REQUESTS_UPDATE.equals(action)) {
                final ArrayList<String> read = intent.getStringArrayListExtra(EXTRA_CONTACT_REQUESTS_IDS_READ);
                final ArrayList<String> folder = intent.getStringArrayListExtra(EXTRA_CONTACT_REQUESTS_IDS_FOLDER);
                final FolderEnum newFolder = (FolderEnum) intent.getSerializableExtra(EXTRA_FOLDER);
                final Boolean newRead = (Boolean) intent.getSerializableExtra(EXTRA_READ);
                updateContactRequests(folder, newFolder, read, newRead);
            } else if (ACTION_CONTACT_REQUESTS_DELETE.equals(action)) {
                final ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_CONTACT_REQUESTS_IDS_DELETE);
                deleteContactRequests(ids);
            }
        }
    }

    private void deleteContactRequests(List<String> ids) {
        try {
            // A null or empty id list makes no network call, but the success event is still
            // posted.
            if (CollectionUtils.isNotEmpty(ids))
                wabiService.deleteContactRequests(ids)
                        .blockingAwait();
            RxBus.getBus().accept(new ContactRequestDeleteChangeSuccessEvent());
        } catch (Exception ex) {
            RxBus.getBus().accept(new ContactRequestDeleteChangeFailEvent(ex));
        }
    }

    private void updateContactRequests(List<String> idsNewFolder, FolderEnum newFolder, List<String> idsNewRead, Boolean newRead) {
        try {
            // The changes go out as two separate requests: the folder change with read left null,
            // then the read change with folder left null. For example, folder ids [a, b] and read
            // ids [c] make two calls. If the first call throws, the second is never sent and only
            // the fail event is posted.
            if (CollectionUtils.isNotEmpty(idsNewFolder))
                wabiService.updateContactRequests(idsNewFolder, newFolder, null)
                        .blockingAwait();

            if (CollectionUtils.isNotEmpty(idsNewRead))
                wabiService.updateContactRequests(idsNewRead, null, newRead)
                        .blockingAwait();


            // Posted once, after both optional calls succeed or are skipped because their lists
            // are empty.
            RxBus.getBus().accept(new ContactRequestUpdateChangeSuccessEvent());
        } catch (Exception ex) {
            RxBus.getBus().accept(new ContactRequestUpdateChangeFailEvent(ex));
        }
    }
}
