/*
 * Holds one page of contact requests that Gson parses from the JSON, together with an unread count
 * and a flag saying whether more pages remain. It has no status or error fields.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ContactRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactRequestsResponse {

    @SerializedName("contact_requests")
    private List<ContactRequest> contactRequests;
    /**
     * This is boxed, so it stays null when the key is missing.
     */
    @SerializedName("unread")
    private Integer unread;
    @SerializedName("has_more")
    private boolean hasMore;

    public List<ContactRequest> getContactRequests() {
        return contactRequests;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public Integer getUnread() {
        return unread;
    }

    @Override
    public String toString() {
        return "ContactRequestsResponse{" +
                "contact_requests = '" + contactRequests + '\'' +
                ",has_more = '" + hasMore + '\'' +
                "}";
    }
}
