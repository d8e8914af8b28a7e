/*
 * JSON request body that names a list of contact ids and a deleted flag, under the snake_case keys
 * given by @SerializedName.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteContactRequestRequest {

    @SerializedName("contact_ids")
    private List<String> contactIds;

    @SerializedName("deleted")
    private Boolean deleted;

    public DeleteContactRequestRequest(List<String> contactIds, Boolean deleted) {
        this.contactIds = contactIds;
        this.deleted = deleted;
    }

    /**
     * Only the ids are shown; the deleted flag is not printed.
     */
    @Override
    public String toString() {
        return "DeleteContactRequestRequest{" +
                "contactIds=" + contactIds +
                '}';
    }
}
