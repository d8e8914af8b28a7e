package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;
import android.support.annotation.Nullable;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.ContactRequestsResponse;
import com.galtatix.wabi.virtual_number.services.WorkerService;

import io.reactivex.Single;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

/**
 * Reads contact requests page by page and hands changes to WorkerService, which sends them in the
 * background and reports the outcome on the bus.
 */
public class ContactRequestsManager {

    private final WabiService wabiService;

    public ContactRequestsManager(WabiService wabiService) {
        this.wabiService = wabiService;
    }

    /**
     * One page of a folder; the id and date of the last item shown ask for the page after it, null
     * for the first page.
     */
    public Single<ContactRequestsResponse> fetchContactRequests(FolderEnum folder, @Nullable String lastItemId, @Nullable ZonedDateTime lastItemDate) {
        return wabiService.getContactRequests(folder, lastItemId, lastItemDate);
    }

    /**
     * Deletes the given requests.
     */
    public void enqueueRequests(Context context, List<String> ids) {
        WorkerService.startContactRequestsDelete(context, ids);
    }

    /**
     * Moves idsNewFolder to newFolder and sets the read flag of idsNewRead; either list may be null.
     */
    public void enqueueUpdateRequests(Context context, @Nullable List<String> idsNewFolder, @Nullable FolderEnum newFolder, @Nullable List<String> idsNewRead, @Nullable Boolean newRead) {
        WorkerService.startContactRequestsUpdate(context, idsNewFolder, newFolder, idsNewRead, newRead);
    }
}
