/*
 * Declares the Retrofit HTTP endpoints for accounts, configuration, fonts, emojis, stickers and
 * skins. Retrofit turns each suspend function into a request on a path relative to the client's
 * base URL. Because the functions are suspend functions, they must be called from a coroutine.
 * Each response is wrapped in ApiResult. Functions with @Field parameters carry @FormUrlEncoded,
 * which Retrofit requires for form fields, while @Query values go into the URL.
 */
package app.api

import com.jalnodor.client.fast.api.domain.DoutuBannerData
import com.jalnodor.client.fast.api.domain.DoutuCollectionData
import com.jalnodor.client.fast.api.domain.DoutuExtraData
import com.jalnodor.client.fast.api.domain.DoutuListData
import com.jalnodor.client.fast.api.domain.ExpressionBannerData
import com.jalnodor.client.fast.api.domain.ExpressionDetailData
import com.jalnodor.client.fast.api.domain.ExpressionMoreListData
import com.jalnodor.client.fast.api.domain.ExpressionTypeListData
import com.jalnodor.client.fast.api.domain.FontTypeListData
import com.jalnodor.client.fast.api.domain.MyConfigData
import com.jalnodor.client.fast.api.domain.NewCodeData
import com.jalnodor.client.fast.api.domain.PhoneCodeData
import com.jalnodor.client.fast.api.domain.SkinBannerDiyData
import com.jalnodor.client.fast.api.domain.SkinCustomData
import com.jalnodor.client.fast.api.domain.SkinDetailsData
import com.jalnodor.client.fast.api.domain.SkinExtraListData
import com.jalnodor.client.fast.api.domain.SkinTypeListData
import com.jalnodor.client.fast.api.domain.UpLoadPicData

import app.storage.getPreference

import common.api.ApiResult
import common.support.model.ConfigData
import common.support.model.login.LoginData

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from the annotations, so each path and parameter
 * name must match what the server expects.
 */
interface FastApiService {

    //region 通用功能
    @GET("api/v1/getverifybysms")
    suspend fun getSmsVerifyCode(@Query("phone") phone: String): ApiResult<PhoneCodeData?>


    /**
     * The RequestBody is sent as-is, with its own content type, so the caller must build the whole
     * payload, such as a multipart body with the image part.
     */
    @POST("api/upload/index")
    suspend fun uploadPic(@Body upLoadBody: RequestBody): ApiResult<UpLoadPicData?>


    /**
     * Kotlin evaluates the default id on every call that omits it, reading "LOGIN_ID" from
     * preferences and falling back to 0. Retrofit leaves out null fields, so
     * modifyPersonData(nickName = "a") sends only id and nickname, and the other profile values
     * are not sent.
     */
    @FormUrlEncoded
    @POST("api/v1/editmydata")
    suspend fun modifyPersonData(
        @Field("id") id: Int = getPreference<Int>("LOGIN_ID", 0),
        @Field("nickname") nickName: String? = null,
        @Field("avatar") avatar: String? = null,
        @Field("birth") birth: String? = null,
        @Field("gender") gender: Int? = null
    ): ApiResult<Any?>

    /**
     * content is always sent. pic and contact_way are left out of the form when they are null.
     */
    @FormUrlEncoded
    @POST("api/v1/feedback/add")
    suspend fun upLoadFeedBack(
        @Field("content") content: String,
        @Field("pic") pic: String? = null,
        @Field("contact_way") contactWay: String? = null
    ): ApiResult<Any?>


    /**
     * The result type parameter is Any, not Any?, unlike the other update calls above.
     */
    @FormUrlEncoded
    @POST("api/v1/index/up")
    suspend fun updateIndex(@Field("type") type: Int, @Field("id") id: Int): ApiResult<Any>

    /**
     * A plain GET with no parameters.
     */
    @GET("api/v1/getlastestver")
    suspend fun getLatestVersion(): ApiResult<NewCodeData?>

    @GET("api/v1/config/get")
    suspend fun getConfig(): ApiResult<ConfigData?>

    /**
     * member_id is a String in the config endpoints, but it is an Int in the sticker and skin
     * endpoints, so callers must pass it in string form here.
     */
    @FormUrlEncoded
    @POST("api/v1/reconfig")
    suspend fun resetConfig(@Field("member_id") memberId: String, @Field("type") type: String): ApiResult<Any?>

    /**
     * This is a POST form even though it only reads data, so member_id travels in the body rather
     * than the URL.
     */
    @FormUrlEncoded
    @POST("api/v1/myconfig")
    suspend fun getMyConfig(@Field("member_id") memberId: String): ApiResult<MyConfigData?>

    /**
     * Sets a single key/value pair per call. Both values are sent as strings, whatever type the
     * setting has.
     */
    @FormUrlEncoded
    @POST("api/v1/setconfig")
    suspend fun setConfig(@Field("member_id") memberId: String, @Field("key") key: String, @Field("value") value: String): ApiResult<Any?>


    //endregion

    //region 登录

    @GET("api/v1/login")
    suspend fun login(@Query("phone") phone: String, @Query("verify") verify: String): ApiResult<LoginData?>
    //endregion


    //region ttf

    @POST("api/v1/ttf/get")
    suspend fun getFontTypes(): ApiResult<FontTypeListData>

    //endregion

    //region 表情

    @FormUrlEncoded
    @POST("api/v1/emoji/main")
    suspend fun getEmojiTypeList(@Field("page") page: Int, @Field("id") id: Int): ApiResult<ExpressionTypeListData>

    @POST("api/v1/emoji/banner")
    suspend fun getEmojiBanner(): ApiResult<ExpressionBannerData>

    /**
     * Looks up a single emoji entry by its id field.
     */
    @FormUrlEncoded
    @POST("api/v1/emoji/detail")
    suspend fun getEmojiDetail(@Field("id") id: Int): ApiResult<ExpressionDetailData>

    /**
     * Uses the same page/id form as getEmojiTypeList but returns the "more" list type.
     */
    @FormUrlEncoded
    @POST("api/v1/emoji/more")
    suspend fun getMoreEmojis(@Field("page") page: Int, @Field("id") id: Int): ApiResult<ExpressionMoreListData>

    /**
     * 获取个人表情
     */
    @FormUrlEncoded
    @POST("api/v1/member/emojis")
    suspend fun getMemberEmojis(@Field("page") page: Int, @Field("id") id: Int): ApiResult<ExpressionMoreListData>

    /**
     * 个人 删除表情收藏
     */
    @FormUrlEncoded
    @POST("api/v1/member/del_emoji")
    suspend fun deleteEmoji(@Field("id") id: Int): ApiResult<Any>


    /**
     * 同步收藏表情
     */
    @FormUrlEncoded
    @POST("api/v1/emoji/sync")
    suspend fun syncEmoji(@Field("id") id: Int, @Field("member_id") member_id: Int): ApiResult<Any>

    //endregion

    //region 斗图
    @POST("api/v1/sticker/banner")
    suspend fun getStickerBanner(): ApiResult<DoutuBannerData>

    /**
     * A POST with no body, like the banner calls.
     */
    @POST("api/v1/sticker/collection")
    suspend fun getStickerCollection(): ApiResult<DoutuCollectionData>

    /**
     * The parameter order is page, member_id, id, while the sticker calls below take id, page,
     * member_id. Because all three are Int, named arguments prevent silent swaps.
     */
    @FormUrlEncoded
    @POST("api/v1/sticker/main")
    suspend fun getStickerList(@Field("page") page: Int, @Field("member_id") member_id: Int, @Field("id") id: Int): ApiResult<DoutuListData>

    /**
     * option is sent as a raw integer, and its meaning is defined by the server.
     */
    @FormUrlEncoded
    @POST("api/v1/sticker/favorite")
    suspend fun favoriteSticker(@Field("id") id: Int, @Field("option") option: Int, @Field("member_id") member_id: Int): ApiResult<Any>

    /**
     * Pages through one item with the same id/page/member_id form as getMoreStickers, and both
     * share the DoutuExtraData result.
     */
    @FormUrlEncoded
    @POST("api/v1/sticker/collect_detail")
    suspend fun getCollectDetail(@Field("id") id: Int, @Field("page") page: Int, @Field("member_id") member_id: Int): ApiResult<DoutuExtraData>

    /**
     * Same parameters and result type as getCollectDetail, but a different path.
     */
    @FormUrlEncoded
    @POST("api/v1/sticker/more")
    suspend fun getMoreStickers(@Field("id") id: Int, @Field("page") page: Int, @Field("member_id") member_id: Int): ApiResult<DoutuExtraData>

    /**
     * 获取个人斗图
     */
    @FormUrlEncoded
    @POST("api/v1/member/stickers")
    suspend fun getMemberStickers(@Field("id") id: Int, @Field("page") page: Int): ApiResult<DoutuExtraData>

    /**
     * 个人 删除斗图收藏
     */
    @FormUrlEncoded
    @POST("api/v1/member/del_sticker")
    suspend fun deleteSticker(@Field("id") id: Int): ApiResult<Any>


    //endregion

    //region 皮肤

    @POST("api/v1/skin/banneranddiy")
    suspend fun getSkinBannerAndDiy(): ApiResult<SkinBannerDiyData?>

    /**
     * Pages by id and returns the same list type as getMySkinPackages.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/pkgmore")
    suspend fun getMoreSkinPackages(@Field("page") page: Int, @Field("id") id: Int): ApiResult<SkinExtraListData>

    /**
     * Filters by category_id instead of id, and the data may be null.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/pkglist")
    suspend fun getSkinPackageList(@Field("page") page: Int, @Field("category_id") category_id: Int): ApiResult<SkinTypeListData?>

    /**
     * pageSize is an Int but limit is a String. The result is untyped Any?, so callers must cast
     * or parse it themselves.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/get")
    suspend fun getSkins(@Field("pageSize") pageSize: Int, @Field("page") page: Int, @Field("limit") limit: String): ApiResult<Any?>

    /**
     * Fetches a single skin by id, and the data may be null.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/detail")
    suspend fun getSkinDetail(@Field("id") id: Int): ApiResult<SkinDetailsData?>

    /**
     * The field names are skin_id and member_id, not id.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/collect")
    suspend fun collectSkin(@Field("skin_id") skin_id: Int, @Field("member_id") member_id: Int): ApiResult<Any?>

    /**
     * No parameters, so it sends an empty POST body.
     */
    @POST("api/v1/skin/diylist")
    suspend fun getSkinDiyList(): ApiResult<SkinCustomData?>

    /**
     * Pages through one member's packages using member_id.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/mypkg")
    suspend fun getMySkinPackages(@Field("page") page: Int, @Field("member_id") member_id: Int): ApiResult<SkinExtraListData>

    /**
     * The id is sent as a form field, and the result carries no typed data.
     */
    @FormUrlEncoded
    @POST("api/v1/skin/del")
    suspend fun deleteSkin(@Field("id") id: Int): ApiResult<Any>


    //endregion
}
