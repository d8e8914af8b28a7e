/*
 * Holds the status and error fields shared by the API responses; Gson fills them and Parceler can
 * copy them. isSuccessful reduces the status to a yes or no.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.annimon.stream.Objects;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ResponseStatusEnum;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * WBBaseResponse contains base fields for response from API.
 */
@Parcel
public class WBBaseResponse implements Serializable {

    @SerializedName("status")
    ResponseStatusEnum status = null;

    @SerializedName("error_code")
    String errorCode = null;

    @SerializedName("error_message")
    String errorMessage = null;

    /**
     * This field takes no part in equals, hashCode or toString; those use only status, errorCode
     * and errorMessage.
     */
    @SerializedName("error_data")
    HashMap<String, Object> errorData;

    public boolean isSuccessful() {
        // A null status, or any status other than SUCCESS, counts as failure.
        return this.status == ResponseStatusEnum.SUCCESS;
    }

    public ResponseStatusEnum getStatus() {
        return this.status;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Map<String, Object> getErrorData() {
        // This returns the stored map itself, so changes made through it reach this response; it
        // is null unless the field was set.
        return this.errorData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact-class check means a subclass such as UserResponse never equals a plain
        // WBBaseResponse, even when the fields match.
        if (obj == null || getClass() != obj.getClass()) return false;
        WBBaseResponse that = (WBBaseResponse) obj;
        return Objects.equals(status, that.status) &&
                Objects.equals(errorCode, that.errorCode) &&
                Objects.equals(errorMessage, that.errorMessage);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three fields as equals, so equal objects hash alike.
        return Objects.hash(status, errorCode, errorMessage);
    }

    @Override
    public String toString() {
        return "class BaseResponse {\n" +
                "    status: " + toIndentedString(status) + "\n" +
                "    errorCode: " + toIndentedString(errorCode) + "\n" +
                "    errorMessage: " + toIndentedString(errorMessage) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // For example, an errorMessage of "a\nb" prints as "a" followed by "    b" on the next
        // line.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
