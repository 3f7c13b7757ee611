/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, whose implementation Retrofit
 * builds at runtime from these annotations. Most methods are suspend functions that send form
 * fields and yield a typed ApiResult, so callers await them inside a coroutine. The three cloud
 * prediction calls instead take a prebuilt RequestBody and return a raw Call<ResponseBody>, so the
 * caller must execute or enqueue it and parse the bytes itself.
 */
package app.network.api

import com.jalnodor.client.pinyin.data.DoutuBottomTypeData
import com.jalnodor.client.fast.api.domain.DoutuExtraData
import com.jalnodor.client.fast.api.domain.ExpressionMoreListData
import com.jalnodor.client.pinyin.data.TransModel

import common.api.ApiResult
import common.support.model.ConfigData
import common.support.model.TipsData
import common.support.model.response.ImeConfig

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface InputApiService {

    //翻译
    @POST("api/v1/trans")
    @FormUrlEncoded
    suspend fun translate(
        @Field("text") text: String,
        @Field("from") from: String,
        @Field("to") to: String
    ):ApiResult<TransModel>

    //词云
    @POST("cloudwwpredict")
    fun cloudWwPredict(
        @Body body: RequestBody
    ): Call<ResponseBody>

    //词云补全
    @POST("cloudwwbuquan")
    fun cloudWwBuQuan(
        @Body body: RequestBody
    ): Call<ResponseBody>

    //表情预测
    @POST("cloudbqpredict")
    fun cloudBqPredict(
        @Body body: RequestBody
    ): Call<ResponseBody>

    //获取配置
    @GET("api/v1/config/get")
    suspend fun getConfig():ApiResult<ConfigData>

    //获取皮肤
    @POST("api/v1/skin/get")
    @FormUrlEncoded
    suspend fun getSkin(
        @Field("pageSize") pageSize:Int,
        @Field("page") page:Int,
        @Field("limit") limit:String
    ):ApiResult<Any>

    //同步表情
    @POST("api/v1/emoji/sync")
    @FormUrlEncoded
    suspend fun syncEmoji(
        @Field("id") id:Int,
        @Field("member_id") member_id:Int
    ):ApiResult<Any>

    /**
     * 获取会员表情
     * page 页数
     */
    @POST("api/v1/member/stickers")
    @FormUrlEncoded
    suspend fun getMemberStickers(
        @Field("id") id:Int,
        @Field("page") page:Int
    ):ApiResult<DoutuExtraData>

    /**
     * 获取表情类型
     */
    @POST("api/v1/sticker/category")
    suspend fun getStickerCategory():ApiResult<DoutuBottomTypeData>

    /**
     * 获取键盘表情
     * page 页数
     * is_hot 是否热门
     * category_id 分类id
     */
    @POST("api/v1/sticker/keyboard")
    @FormUrlEncoded
    suspend fun getStickerKeyboard(
        @Field("page") page:Int,
        @Field("is_hot") is_hot:Int,
        @Field("category_id") category_id:Int
    ):ApiResult<DoutuExtraData>

    /**
     * 获取emoji表情
     */
    @POST("api/v1/emoji/keyboard")
    @FormUrlEncoded
    suspend fun getEmojiKeyboard(
        @Field("page") page:Int
    ):ApiResult<ExpressionMoreListData>

    /**
     * 获取输入法配置
     */
    @POST("api/v2/ime/conf")
    @FormUrlEncoded
    suspend fun getImeConfig(
        @Field("ack") ack:String
    ):ApiResult<ImeConfig>

    /**
     * 设置配置
     */
    @POST("api/v1/setconfig")
    @FormUrlEncoded
    suspend fun setConfig(
        @Field("member_id") memberId:String,
        @Field("key") key:String,
        @Field("value") value:String
    ):ApiResult<Any>


    /**
     * 获取弹窗
     */
    @GET("api/v1/tip/get")
    suspend fun getTips(): ApiResult<TipsData>
}
