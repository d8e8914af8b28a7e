/*
 * JSON request body that applies a folder and a read flag to a list of contact ids. Gson writes
 * the keys contact_ids, folder and read.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.request;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateContactRequestRequest {

    @SerializedName("contact_ids")
    private List<String> contactIds;

    @SerializedName("folder")
    private FolderEnum folder;

    @SerializedName("read")
    private Boolean read;

    public UpdateContactRequestRequest(List<String> contactIds, FolderEnum folder, Boolean read) {
        this.read = read;
        this.folder = folder;
        this.contactIds = contactIds;
    }

    @Override
    public String toString() {
        // The text is labelled "Response" and leaves out the read flag, so a log line does not
        // show every field sent.
        return "Response{" +
                "folder = '" + folder + '\'' +
                ",contact_ids = '" + contactIds + '\'' +
                "}";
    }
}
