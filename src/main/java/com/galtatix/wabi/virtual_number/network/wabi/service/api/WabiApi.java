/*
 * Declares the Retrofit HTTP endpoints for the Wabi backend: the user profile, virtual phone
 * numbers, paged contact requests, and WhatsApp registration parameters and results. Each method
 * returns an RxJava Single that emits one parsed response or an error, and paths are resolved
 * relative to the Retrofit base URL. Callers pass the Authorization value built by
 * Util.bearerToken, so a blank token means no header is sent at all.
 */
package com.galtatix.wabi.virtual_number.network.wabi.service.api;

import android.support.annotation.Nullable;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.FolderEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.WACodeMethodEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.WAProductEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.DeleteContactRequestRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.UpdateContactRequestRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.UserUpdateRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.VirtualPhoneGetRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.WaRegCompatTestResultRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.request.WhatsappUpdateRequest;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.ContactRequestsResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneDeleteResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneGetResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.VirtualPhoneSearchResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.WBBaseResponse;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.WaRegCompatParamsResponse;
import com.galtatix.wabi.virtual_number.util.StringUtils;

import io.reactivex.Single;

import org.threeten.bp.ZonedDateTime;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WabiApi {
    class Util {
        @Nullable
        public static String bearerToken(String oauth2AccessToken) {
            // Returns null when StringUtils.isBlank reports the token blank, and Retrofit skips a
            // @Header whose value is null, so such a request goes out without Authorization;
            // otherwise "abc" becomes "Bearer abc".
            return StringUtils.isBlank(oauth2AccessToken)
                    ? null
                    : "Bearer " + oauth2AccessToken;
        }
    }

    /**
     * The Google advertising id goes in the gaid query parameter; this is the only method that
     * fixes Content-Type itself, even though a GET carries no body.
     */
    @GET("user")
    @Headers("Content-Type:application/json")
    Single<UserResponse> userGet(@Header("Authorization") String authHeader, @Query("gaid") String gaid);

    /**
     * The UserUpdateRequest is written as the request body by whichever converter the Retrofit
     * instance was built with.
     */
    @POST("user")
    Single<UserResponse> userPost(@Header("Authorization") String authHeader, @Body UserUpdateRequest request);


    /**
     * Retrofit URL-encodes the phoneNumber path value, because encoded is left at false, so
     * characters such as "+" cannot alter the path.
     */
    @DELETE("virtualphones/{phoneNumber}")
    Single<VirtualPhoneDeleteResponse> virtualphonesPhoneNumberDelete(@Header("Authorization") String authHeader, @Path("phoneNumber") String phoneNumber);

    @POST("virtualphones/{phoneNumber}")
    Single<VirtualPhoneGetResponse> virtualphonesPhoneNumberPost(@Header("Authorization") String authHeader, @Path("phoneNumber") String phoneNumber, @Body VirtualPhoneGetRequest request);

    /**
     * The header is nullable here, so a search can be made before the user has a token.
     */
    @GET("virtualphones/search")
    Single<VirtualPhoneSearchResponse> virtualphonesSearchGet(@Header("Authorization") @Nullable String authHeader,
                                                              @Query("countryCode") String countryCode,
                                                              @Query("areaCode") String areaCode);


    /**
     * Paging cursor: pass null for both lastItemId and lastItemDate to get the first page, since
     * Retrofit drops null query parameters. The enum and the date are turned into text by
     * Retrofit's string conversion.
     */
    @GET("contact_requests")
    Single<ContactRequestsResponse> contactRequestsGet(@Header("Authorization") @Nullable String authHeader,
                                                       @Query("folder") FolderEnum folder,
                                                       @Query("last_item_id") @Nullable String lastItemId,
                                                       @Query("last_item_date") @Nullable ZonedDateTime lastItemDate);

    /**
     * The delete goes out as a PUT to the same path as contactRequestsPut; only the request body
     * type differs between the two.
     */
    @PUT("contact_requests")
    Single<WBBaseResponse> contactRequestsDelete(@Header("Authorization") @Nullable String authHeader,
                                                 @Body DeleteContactRequestRequest request);


    /**
     * Carries folder or read-state changes for the ids in the UpdateContactRequestRequest body.
     */
    @PUT("contact_requests")
    Single<WBBaseResponse> contactRequestsPut(@Header("Authorization") @Nullable String authHeader,
                                              @Body UpdateContactRequestRequest request);


    @POST("services/whatsapp/update")
    Single<WBBaseResponse> whatsappUpdate(@Header("Authorization") String authHeader,
                                          @Body WhatsappUpdateRequest request);


    /**
     * Every argument becomes a query parameter, and any that is null is left out of the URL;
     * product and method are sent as the text form of their enums.
     */
    @GET("services/whatsapp/compat_reg_params")
    Single<WaRegCompatParamsResponse> whatsappCompatRegParams(@Header("Authorization") String authHeader,
                                                              @Query("product") WAProductEnum product,
                                                              @Query("countryCode") String countryCode,
                                                              @Query("phoneNumber") String phoneNumber,
                                                              @Query("mcc") String mcc, @Query("mnc") String mnc,
                                                              @Query("simMcc") String simMcc, @Query("simMnc") String simMnc,
                                                              @Query("lg") String lg, @Query("lc") String lc,
                                                              @Query("osn") String osn, @Query("osv") String osv,
                                                              @Query("dm") String dm, @Query("dn") String dn,
                                                              @Query("method") WACodeMethodEnum method);


    /**
     * Posts the outcome of a registration attempt made with the parameters from
     * whatsappCompatRegParams.
     */
    @POST("services/whatsapp/compat_reg_result")
    Single<WBBaseResponse> whatsappCompatRegResult(@Header("Authorization") String authHeader,
                                                   @Body WaRegCompatTestResultRequest request);


}
