/*
 * Declares backend endpoints for Retrofit, which turns each method into an HTTP request against a
 * base URL supplied elsewhere. Every method returns an unexecuted Call<StringResult>; the request
 * goes out only on execute or enqueue, and each Call runs once. Methods with a query map turn its
 * entries into URL query parameters. POST methods with a RequestBody send that body as given, so
 * callers choose its content and media type.
 */
package cn.drasanix.yzy.net.api;

import cn.drasanix.yzy.net.result.StringResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path, and it rejects
 * a base URL that does not end in a slash.
 */
public interface ApiService {

    /**
     * Although this is a POST, the map goes into the query string and the request has no body; a
     * null key or value in the map makes Retrofit throw.
     */
    @POST("api/login/sendYzm")
    Call<StringResult> sendVerificationCode(@QueryMap Map<String, Object> map);

    /**
     * The caller builds the login body, including its media type, and Retrofit sends it unchanged.
     */
    @POST("api/login/smsLogin")
    Call<StringResult> smsLogin(@Body RequestBody body);

    /**
     * Map values are converted with toString, so a value 600 under key k is sent as k=600.
     */
    @GET("api/common/indexInfo")
    Call<StringResult> getIndexInfo(@QueryMap Map<String, Object> map);

    @GET("api/volunteer/list")
    Call<StringResult> listVolunteers();

    @GET("api/common/getDrasaNixSchedule")
    Call<StringResult> getDrasanixSchedule();

    @GET("api/common/startUp")
    Call<StringResult> startUp();

    @GET("api/common/getProvinceDrasaNixConfig")
    Call<StringResult> getProvinceDrasanixConfig();

    @GET("api/user/userDataUpdateCheck")
    Call<StringResult> checkUserDataUpdate();

    /**
     * Delete, use and create all post a body rather than query parameters, unlike the detail
     * lookup below.
     */
    @POST("api/volunteer/delete")
    Call<StringResult> deleteVolunteer(@Body RequestBody body);

    @POST("api/volunteer/use")
    Call<StringResult> useVolunteer(@Body RequestBody body);

    @POST("api/volunteer/create")
    Call<StringResult> createVolunteer(@Body RequestBody body);

    @GET("api/volunteer/detail")
    Call<StringResult> getVolunteerDetail(@QueryMap Map<String, Object> map);

    @POST("api/volunteer/addMajor")
    Call<StringResult> addMajor(@Body RequestBody body);

    @POST("api/volunteer/removeMajor")
    Call<StringResult> removeMajor(@Body RequestBody body);

    /**
     * Both sort changes post a body; school ordering and major ordering use separate endpoints.
     */
    @POST("api/volunteer/alterSchoolSort")
    Call<StringResult> alterSchoolSort(@Body RequestBody body);

    @POST("api/volunteer/alterMajorSort")
    Call<StringResult> alterMajorSort(@Body RequestBody body);

    @GET("api/school/details")
    Call<StringResult> getSchoolDetails(@QueryMap Map<String, Object> map);

    @GET("api/scoreLine/query")
    Call<StringResult> queryScoreLine(@QueryMap Map<String, Object> map);

    @GET("api/school/score/list")
    Call<StringResult> getSchoolScoreList(@QueryMap Map<String, Object> map);

    @GET("api/school/majorScore/list")
    Call<StringResult> getSchoolMajorScoreList(@QueryMap Map<String, Object> map);

    @GET("api/recommendSchool/recruitMajorDetail")
    Call<StringResult> getRecruitMajorDetail(@QueryMap Map<String, Object> map);

    @GET("api/school/recruitmentPlan/list")
    Call<StringResult> getRecruitmentPlanList(@QueryMap Map<String, Object> map);

    @GET("api/recommendSchool/getNumInfos")
    Call<StringResult> getRecommendSchoolNumInfos(@QueryMap Map<String, Object> map);

    @GET("api/recommendMajor/indexList")
    Call<StringResult> getRecommendMajorIndex(@QueryMap Map<String, Object> map);

    @GET("api/recommendSchool/indexList")
    Call<StringResult> getRecommendSchoolIndex(@QueryMap Map<String, Object> map);

    @GET("api/recommendMajor/getNumInfos")
    Call<StringResult> getRecommendMajorNumInfos(@QueryMap Map<String, Object> map);

    @GET("api/recommendMajor/selectMajors")
    Call<StringResult> selectRecommendMajors(@QueryMap Map<String, Object> map);

    @GET("api/majorBasic/info")
    Call<StringResult> getMajorBasicInfo(@QueryMap Map<String, Object> map);

    @GET("api/majorBasic/schools")
    Call<StringResult> getMajorBasicSchools(@QueryMap Map<String, Object> map);

    @GET("api/school/getAcceptanceRate")
    Call<StringResult> getSchoolAcceptanceRate(@QueryMap Map<String, Object> map);

    @GET("api/school/getAllName")
    Call<StringResult> getAllSchoolNames();

    @GET("api/school/ranks")
    Call<StringResult> getSchoolRanks(@QueryMap Map<String, Object> map);

    @GET("api/common/schoolDataSelectOption")
    Call<StringResult> getSchoolDataOptions(@QueryMap Map<String, Object> map);

    @GET("api/school/listInfo")
    Call<StringResult> getSchoolListInfo(@QueryMap Map<String, Object> map);

    @GET("api/scoreRank/queryList")
    Call<StringResult> queryScoreRankList(@QueryMap Map<String, Object> map);

    @GET("api/user/queryScoreRank")
    Call<StringResult> queryUserScoreRank(@QueryMap Map<String, Object> map);

    @GET("api/scoreRank/selectOption")
    Call<StringResult> getScoreRankOptions();

    @GET("api/recommendSchool/recruitMajors")
    Call<StringResult> getRecruitMajors(@QueryMap Map<String, Object> map);

    @GET("api/school/hot")
    Call<StringResult> getHotSchools();

    /**
     * Posts a body, while the similarly named acceptance-rate lookups for schools and majors are
     * GETs with query maps.
     */
    @POST("api/recommendSchool/testAcceptanceRate")
    Call<StringResult> testAcceptanceRate(@Body RequestBody body);

    @GET("api/majorBasic/getAcceptanceRate")
    Call<StringResult> getMajorAcceptanceRate(@QueryMap Map<String, Object> map);

    @GET("api/recommendSchool/batches")
    Call<StringResult> getRecommendBatches();

    @GET("api/recommendSchool/queryVolunteerBase")
    Call<StringResult> queryVolunteerBase(@QueryMap Map<String, Object> map);

    @GET("api/recommendSchool/majorGroup/recruitMajors")
    Call<StringResult> getMajorGroupRecruitMajors(@QueryMap Map<String, Object> map);

    @GET("api/scoreLine/selectOption")
    Call<StringResult> getScoreLineOptions();

    @GET("api/school/compare")
    Call<StringResult> compareSchools(@QueryMap Map<String, Object> map);

    @GET("api/user/queryUserInfo")
    Call<StringResult> getUserInfo();

    @POST("api/user/feedBack")
    Call<StringResult> submitFeedback(@Body RequestBody body);

    @GET("api/common/listQuestions")
    Call<StringResult> listQuestions();

    @GET("api/majorBasic/job")
    Call<StringResult> queryMajorJobs(@QueryMap Map<String, Object> map);

    @GET("api/schoolMajor/queryAll")
    Call<StringResult> queryAllSchoolMajors(@QueryMap Map<String, Object> map);

    @GET("api/recommendSchool/querySchoolMajorRecruitInfo")
    Call<StringResult> querySchoolMajorRecruitInfo(@QueryMap Map<String, Object> map);

    //获取收藏的专业
    @GET("api/user/like/majors")
    Call<StringResult> getLikedMajors();

    @GET("api/user/like/schools")
    Call<StringResult> getLikedSchools();

    /**
     * Major likes use a plural path and school likes a singular one; these strings must match the
     * server exactly.
     */
    @POST("api/user/like/majors/save")
    Call<StringResult> saveLikedMajors(@Body RequestBody body);

    @POST("api/user/like/majors/delete")
    Call<StringResult> deleteLikedMajors(@Body RequestBody body);

    @POST("api/user/like/school/save")
    Call<StringResult> saveLikedSchool(@Body RequestBody body);

    @POST("api/user/like/school/delete")
    Call<StringResult> deleteLikedSchool(@Body RequestBody body);

    @GET("api/schoolMajor/detail")
    Call<StringResult> getSchoolMajorDetail(@QueryMap Map<String, Object> map);

    /**
     * Like sendVerificationCode, this is a POST whose map is sent as query parameters, with no
     * body.
     */
    @POST("api/login/logout")
    Call<StringResult> logout(@QueryMap Map<String, Object> map);

    @GET("api/common/getInfo")
    Call<StringResult> getCommonInfo();

    @GET("api/scoreRank/querySameRankScores")
    Call<StringResult> querySameRankScores(@QueryMap Map<String, Object> map);

    @Multipart
    @POST("api/common/uploadFile")
    Call<StringResult> uploadFile(@QueryMap Map<String, Object> map, @Part MultipartBody.Part part);

    /**
     * 支付相关接口
     **/
    @POST("api/user/pay/app/getPay")
    Call<StringResult> getPay();

    /**
     * The general pay calls and the wxapp ones differ only in path, and each takes a caller-built
     * body.
     */
    @POST("api/user/pay/app/toPay")
    Call<StringResult> toPay(@Body RequestBody body);

    @POST("api/user/pay/app/wxapp/toPay")
    Call<StringResult> toWxPay(@Body RequestBody body);

    /**
     * Status queries also post a body. To ask again, create a new Call, since a Call that has
     * already run cannot be reused.
     */
    @POST("api/user/pay/app/wxapp/query/payStatus")
    Call<StringResult> queryWxPayStatus(@Body RequestBody body);

    @POST("api/user/pay/app/query/payStatus")
    Call<StringResult> queryPayStatus(@Body RequestBody body);

    /**
     * Score confirmation and card binding also post caller-built bodies and return the same
     * StringResult wrapper.
     */
    @POST("api/user/confirmScore")
    Call<StringResult> confirmScore(@Body RequestBody body);

    @POST("api/user/card/bind")
    Call<StringResult> bindCard(@Body RequestBody body);

}
