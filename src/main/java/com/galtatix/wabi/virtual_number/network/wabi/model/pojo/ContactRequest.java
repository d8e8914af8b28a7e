package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.ZonedDateTime;

/**
 * A message someone sent to one of the user's numbers asking to be contacted. received_at travels
 * as an ISO-8601 date-time such as "2019-03-01T12:00:00Z".
 */
public class ContactRequest {

    @SerializedName("id")
    private String id;

    @SerializedName("from")
    private From from;

    @SerializedName("message")
    private String message;

    @SerializedName("read")
    private boolean read;

    @SerializedName("received_at")
    private String receivedAt;

    public String getId() {
        return id;
    }

    public From getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this local copy; the server learns of it through PUT contact_requests.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public ZonedDateTime getReceivedAt() {
        return ZonedDateTime.parse(receivedAt);
    }

    @Override
    public String toString() {
        return "ContactRequest{id='" + id + "', from=" + from + ", read=" + read + ", receivedAt='" + receivedAt + "'}";
    }
}
