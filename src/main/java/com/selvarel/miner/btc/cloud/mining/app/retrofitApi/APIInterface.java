/*
 * Declares the server endpoints as Retrofit methods, each turned into an HTTP POST whose relative
 * @POST path is resolved against the base URL set in RetrofitClientInstance. Most methods send
 * their arguments as a form-encoded body keyed by the @Field names. The two profile methods send a
 * multipart body, and three methods take no arguments and post an empty body. Each returns a Call
 * that does nothing until execute or enqueue runs it, after which Gson parses the reply into the
 * named response model. Every argument is a String or RequestBody, so page numbers, amounts and
 * counts travel as text.
 */
package com.selvarel.miner.btc.cloud.mining.app.retrofitApi;

import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi.EarningTeamResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.newsApi.NewsResponseModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {

    @FormUrlEncoded
    @POST("User/login")
    Call<LoginResponseModel> login(@Field("email") String email,
                                   @Field("password") String password,
                                   @Field("device_type") String device_type,
                                   @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("User/forgotPassword")
    Call<LoginResponseModel> forgotPassword(@Field("email") String email);

    /**
     * page is sent as text exactly as given, so the caller formats the number itself.
     */
    @FormUrlEncoded
    @POST("User/historyList")
    Call<HistoryResponseModel> history(@Field("user_id") String user_id,
                                       @Field("page") String page);

    @FormUrlEncoded
    @POST("User/withdrowHistory")
    Call<HistoryResponseModel> withdrowHistory(@Field("user_id") String user_id,
                                               @Field("page") String page);

    @FormUrlEncoded
    @POST("User/transectionHistory")
    Call<HistoryResponseModel> transectionHistory(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("User/changePassword")
    Call<LoginResponseModel> Changepassword(@Field("user_id") String user_id,
                                            @Field("old_password") String old_password,
                                            @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST("User/contactUs")
    Call<LoginResponseModel> ContectUs(@Field("name") String name,
                                       @Field("email") String email,
                                       @Field("subject") String subject,
                                       @Field("message") String message);
    @FormUrlEncoded
    @POST("User/resendConfirm")
    Call<CommonResponseModel> resendConfirm(@Field("email") String email);

    /**
     * user_id, total_amount and logout_type go out together in one form body.
     */
    @FormUrlEncoded
    @POST("User/logOut")
    Call<CommonResponseModel> logOutApi(@Field("user_id") String user_id,
                                        @Field("total_amount") String total_amount,@Field("logout_type") String logout_type
                                        );

    /**
     * The value passed second is sent under the start_date key; the Java parameter name plays no
     * part in the request.
     */
    @FormUrlEncoded
    @POST("User/turnOnMining")
    Call<EarningTeamResponseModel> turn_OnMining(@Field("user_id") String user_id,
                                                 @Field("start_date") String total_amount,
                                                 @Field("timezone") String timezone
                                                 );

    @FormUrlEncoded
    @POST("User/getHomeDetails")
    Call<EarningTeamResponseModel> getHomeDataDetails(@Field("user_id") String user_id);

    @POST("User/getNews")
    Call<NewsResponseModel> getNews();
    @FormUrlEncoded
    @POST("User/setUserForMining")
    Call<CommonResponseModel> setUserForMining(@Field("user_id") String id,
                                               @Field("total_amount") String total_amount);

    @FormUrlEncoded
    @POST("User/pingNoti")
    Call<CommonResponseModel> pingNotificationApi(@Field("main_user_id") String main_user_id,
                                                  @Field("user_id") String user_id);

    /**
     * The profile part name carries a filename into the Content-Disposition header, so the server
     * receives the image as a file upload named image.png whatever the bytes are. Every text value
     * must be wrapped in a RequestBody by the caller, and Retrofit skips any part passed as null.
     */
    @Multipart
    @POST("User/signUp")
    Call<LoginResponseModel> signUp(@Part(value = "profile\"; filename=\"image.png\" ") RequestBody file,
                                    @Part("fname") RequestBody fname,
                                    @Part("lname") RequestBody lname,
                                    @Part("username") RequestBody username,
                                    @Part("email") RequestBody email,
                                    @Part("ref_email") RequestBody ref_email,
                                    @Part("country") RequestBody country,
                                    @Part("password") RequestBody password
    );

    /**
     * This call posts an empty body in the same way as getNews, and its reply is read into
     * CommonResponseModel.
     */
    @POST("User/CountryList")
    Call<CommonResponseModel> userByRegion();

    @POST("User/Top50UserList")
    Call<CommonResponseModel> topUserList();


    @FormUrlEncoded
    @POST("User/withdrawCoin")
    Call<CommonResponseModel> withdrawCoin(@Field("user_id") String id,
                                               @Field("wallet_address") String wallet_address,
                                               @Field("coin") String coin);

    /**
     * Uses the same multipart layout as signUp, with user_id added. Passing null for profile
     * leaves the image part out, because Retrofit skips null parts.
     */
    @Multipart
    @POST("User/updateProfile")
    Call<LoginResponseModel> updateProfileApi(@Part("user_id") RequestBody user_id,
                                              @Part("fname") RequestBody fname,
                                              @Part("lname") RequestBody lname,
                                              @Part("username") RequestBody username,
                                              @Part("country") RequestBody country,
                                              @Part(value = "profile\"; filename=\"image.png\" ") RequestBody profile);

    @FormUrlEncoded
    @POST("User/contestList")
    Call<HistoryResponseModel> contestList(@Field("user_id") String id);

    @FormUrlEncoded
    @POST("User/winContestList")
    Call<HistoryResponseModel> winContestList(@Field("user_id") String id);

    /**
     * type and page are both sent as plain text next to user_id.
     */
    @FormUrlEncoded
    @POST("User/winnersHistory")
    Call<HistoryResponseModel> winnersHistoryList(@Field("user_id") String id,@Field("type") String type,
                                                  @Field("page") String page);

    /**
     * total_ticket is text, so the caller converts the ticket count to a String before the call.
     */
    @FormUrlEncoded
    @POST("User/joinContest")
    Call<CommonResponseModel> joinContest(@Field("user_id") String id,@Field("contest_id") String contest_id,
                                          @Field("total_ticket") String total_ticket);

    /**
     * Sends user_id and win_id as form fields; the reply is parsed into CommonResponseModel like
     * the other action endpoints.
     */
    @FormUrlEncoded
    @POST("User/claimPrice")
    Call<CommonResponseModel> claimPrice(@Field("user_id") String id,@Field("win_id") String win_id);


}
