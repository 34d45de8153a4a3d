/*
 * Declares the app's HTTP API as a Retrofit service interface: each method maps one server
 * endpoint, and Retrofit builds the implementation at runtime from the annotations. Relative paths
 * resolve against a base URL chosen when the Retrofit instance is built, and the interface carries
 * roots for two environments to pick from. Most methods return an RxJava Observable of a
 * ResponseModel around a DTO, so no request goes out until something subscribes; three return a
 * Retrofit Call, which must be executed or enqueued explicitly. Methods share no state; ids
 * returned by one call, such as a watch record, order, live or room, feed the path or fields of
 * later calls.
 */
package com.lanmetro.fifi.network;

import com.lanmetro.fifi.adapter.SportDataDTO;
import com.lanmetro.fifi.entry.dto.AddCollectResDTO;
import com.lanmetro.fifi.entry.dto.AddIntoCartsDTO;
import com.lanmetro.fifi.entry.dto.BodyDataHistoryListDTO;
import com.lanmetro.fifi.entry.dto.CheckClassVideoDataDTO;
import com.lanmetro.fifi.entry.dto.CheckStatusDTO;
import com.lanmetro.fifi.entry.dto.CheckVideoDataDTO;
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.ClassListDTO;
import com.lanmetro.fifi.entry.dto.ClassVideoListDTO;
import com.lanmetro.fifi.entry.dto.CollectionListDTO;
import com.lanmetro.fifi.entry.dto.CollectionTeacherListDTO;
import com.lanmetro.fifi.entry.dto.ConfigDTO;
import com.lanmetro.fifi.entry.dto.ConfirmOrderResultDTO;
import com.lanmetro.fifi.entry.dto.DelFromCartsDTO;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.FanUserDTO;
import com.lanmetro.fifi.entry.dto.FiPowerRankDTO;
import com.lanmetro.fifi.entry.dto.FlowerDTO;
import com.lanmetro.fifi.entry.dto.FollowUserDTO;
import com.lanmetro.fifi.entry.dto.FriendBeanDTO;
import com.lanmetro.fifi.entry.dto.FriendListDTO;
import com.lanmetro.fifi.entry.dto.GiftListDTO;
import com.lanmetro.fifi.entry.dto.GoodsCarListDTO;
import com.lanmetro.fifi.entry.dto.GoodsListDTO;
import com.lanmetro.fifi.entry.dto.GymListDTO;
import com.lanmetro.fifi.entry.dto.HardwareDTO;
import com.lanmetro.fifi.entry.dto.HardwareListDTO;
import com.lanmetro.fifi.entry.dto.HistoryCadenceDTO;
import com.lanmetro.fifi.entry.dto.HistoryVideoListDTO;
import com.lanmetro.fifi.entry.dto.ImageDTO;
import com.lanmetro.fifi.entry.dto.JoinRoomResultDTO;
import com.lanmetro.fifi.entry.dto.LiveGoodsListDTO;
import com.lanmetro.fifi.entry.dto.LiveListDTO;
import com.lanmetro.fifi.entry.dto.LiveReplayListDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.LiveTypesListDTO;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.entry.dto.MusicCategorieDTO;
import com.lanmetro.fifi.entry.dto.NotReadMsgDTO;
import com.lanmetro.fifi.entry.dto.OrderFormDTO;
import com.lanmetro.fifi.entry.dto.OrderInfoDTO;
import com.lanmetro.fifi.entry.dto.OrderListItemDTO;
import com.lanmetro.fifi.entry.dto.PayInfoDTO;
import com.lanmetro.fifi.entry.dto.PointAndTaskDTO;
import com.lanmetro.fifi.entry.dto.RankingDTO;
import com.lanmetro.fifi.entry.dto.ReceiveTaskDTO;
import com.lanmetro.fifi.entry.dto.RoomDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.RoomEditInfoDTO;
import com.lanmetro.fifi.entry.dto.SMSCodeDTO;
import com.lanmetro.fifi.entry.dto.SendGiftResultDTO;
import com.lanmetro.fifi.entry.dto.SensorHelpTypeDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.entry.dto.ShopBannerDTO;
import com.lanmetro.fifi.entry.dto.ShopGoodsInfoDTO;
import com.lanmetro.fifi.entry.dto.ShopGoodsTypesDTO;
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;
import com.lanmetro.fifi.entry.dto.SportData;
import com.lanmetro.fifi.entry.dto.SportIndexBannerDTO;
import com.lanmetro.fifi.entry.dto.SportIndexHotClassDTO;
import com.lanmetro.fifi.entry.dto.SportIndexTeachersListDTO;
import com.lanmetro.fifi.entry.dto.SportRankDTO;
import com.lanmetro.fifi.entry.dto.StatueResultDTO;
import com.lanmetro.fifi.entry.dto.SystemMessagesDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoLiveDTO;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoShortVideoDTO;
import com.lanmetro.fifi.entry.dto.TeacherListDTO;
import com.lanmetro.fifi.entry.dto.UpdateResultDTO;
import com.lanmetro.fifi.entry.dto.UpdateUserInfoDTO;
import com.lanmetro.fifi.entry.dto.UploadSignDTO;
import com.lanmetro.fifi.entry.dto.UploadVideoDTO;
import com.lanmetro.fifi.entry.dto.UserAddressListDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.entry.dto.WatchIdDTO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface constants are implicitly public static final. HOST and EN_HOST end in a slash, which
 * Retrofit requires of a base URL, and every endpoint path below has no leading slash, so it is
 * appended after the base URL's last segment instead of replacing the whole path.
 */
public interface Request {


    //正式服环境
    public static final String HOST = "https://app.sample-service.example/api/";
    /**
     * Download root paired with HOST; it has no trailing slash and no annotation refers to it, so
     * it is a plain string for callers rather than a Retrofit base URL.
     */
    public static final String DOWN = "http://app.sample-service.example/download";

    /*
    英文环境地址
             */
    public static final String EN_HOST = "http://test.en.sample-service.example/api/";
    /**
     * Download root paired with EN_HOST, kept separate so switching environment changes the API
     * root and the download root together.
     */
    public static final String EN_DOWN = "http://test.en.sample-service.example/download";

            /*
            根据验证码登陆
             */
    @FormUrlEncoded
    @POST("users")
    Observable<ResponseModel<LoginResultDTO>> login(@Field("phone")String phone, @Field("code")String code,@Field("verify_key")String verify_key,@Field("jiguang_token")String jiguang_token);

    /*
    检查邀请码可否使用
     */
    @GET("users/check/code")
    Observable<ResponseModel<CheckStatusDTO>> checkCode(@Query("invite_code")String invite_code);

    /*
    忽略填写邀请码
     */
    @POST("users/reg_update")
    Observable<ResponseModel<UserInfoDTO>> skipRegister(@Query("invite_code")String invite_code);

    /**
     * Posts to the same endpoint as skipRegister, but the profile values travel in the query
     * string rather than a form body. The float and int parameters are primitives, so each one is
     * always sent; there is no way to leave height or gender out.
     */
    @POST("users/reg_update")
    Observable<ResponseModel<UserInfoDTO>> registerUpdate(@Query("invite_code")String invite_code, @Query("username")String username, @Query("height")float height, @Query("weight")float weight, @Query("hope_weight")float hope_weight, @Query("type")int type, @Query("gender")int gender);

    /**
     * No parameters; the payload is a bare String inside ResponseModel, so the caller parses it
     * and no DTO describes its shape.
     */
    @GET("livingByDay")
    Observable<ResponseModel<String>> getLivingByDay();

    /*
    获取用户信息
     */
    @GET("users/me")
    Observable<ResponseModel<UserInfoDTO>> getUserInfo();


    /**
     * 发送短信接口
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("sms")
    Observable<ResponseModel<SMSCodeDTO>> getSmsCode(@Field("phone")String phone);

    /**
     * 获取配置
     * @param key 配置键
     */
    @GET("configs")
    Observable<ResponseModel<ConfigDTO>> getConfigs(@Query("key")String key);

    /*
    保存师傅
     */
    @FormUrlEncoded
    @POST("users/invite/code")
    Observable<ResponseModel<UpdateResultDTO>> saveInviteCode(@Field("invite_code")String invite_code);
    /**
     * 修改用户信息
     * @param userInfo 用户信息
     */
    @POST("users/me")
    Observable<ResponseModel<UserInfoDTO>> updataUserInfo(@Body UpdateUserInfoDTO userInfo);

    @FormUrlEncoded
    @POST("users/me")
    Observable<ResponseModel<UserInfoDTO>> updataUserInfoHeight(@Field("height")float height);
    /**
     * Same endpoint as the height variant; only the weight field is posted.
     */
    @FormUrlEncoded
    @POST("users/me")
    Observable<ResponseModel<UserInfoDTO>> updataUserInfoWeight(@Field("weight")float weight);
    /**
     * Same endpoint again; only hope_weight is posted, under that exact wire name.
     */
    @FormUrlEncoded
    @POST("users/me")
    Observable<ResponseModel<UserInfoDTO>> updataUserInfoHopeWeight(@Field("hope_weight")float hope_weight);

    /**
     *获取短视频上传签名
     */
    @GET("short_videos/signature")
    Observable<ResponseModel<UploadSignDTO>> getUploadSign();

    /**
     *获取上传视频id获取结果
     */
    @FormUrlEncoded
    @POST("short_videos")
    Observable<ResponseModel<UploadVideoDTO>> uploadVideo(@Field("file_id")String file_id,@Field("title")String title,@Field("category_id")int category_id,@Field("tag_ids")String tag_ids);

    /**
     *获取短视频列表
     * @param page 页码
     * @param pageSize 每页数量
     */
    @GET("short_videos")
    Observable<ResponseModel<ShortVideoListDTO>> getShortVideo(@Query("page")int page,@Query("pageSize")int pageSize);

    /**
     * 开始观看，返回ID
     * @param video_id
     * @param type
     */
    @FormUrlEncoded
    @POST("watchTimes")
    Observable<ResponseModel<WatchIdDTO>> getWatchTimesID(@Field("video_id")int video_id,@Field("type")int type);
    /**
     * 更新观看时长
     * @param watch_time_id
     * @param second  当前秒数
     * @param is_complete  是否播放完
     */
    @FormUrlEncoded
    @POST("watchTimes/{watch_time_id}")
    Observable<ResponseModel<UpdateResultDTO>> updateWatchTimes(@Path("watch_time_id")int watch_time_id,@Field("second")long second,@Field("is_complete")int is_complete);

    /*
    关注主播
     */
    @FormUrlEncoded
    @POST("subscribes")
    Observable<ResponseModel<DoFollowDTO>> subscribes(@Field("subscribe_id")int subscribe_id, @Field("type")int type, @Field("push_type")int  push_type);


    /*
    关注用户
     */
    @FormUrlEncoded
    @POST("follows")
    Observable<ResponseModel<DoFollowDTO>> follows(@Field("follow_id")int follow_id, @Field("follow_type")int type);


/*
   获取勋章
 */
    @GET("tasks/point")
    Observable<ResponseModel<PointAndTaskDTO>> getPointAndTask();

    /*
    点击领取勋章
     */
    @POST("tasks/{task_id}/receive")
    Observable<ResponseModel<ReceiveTaskDTO>> receiveTask(@Path("task_id") int task_id);


    /*
    发现精选
     */
    @GET("categories/tags")
    Observable<ResponseModel<LiveTypesListDTO>> getLiveTags();  //发现精选标签

    /**
     * Takes the same six parameters as getCourses but targets a different path. A null String
     * query value is left out of the URL by Retrofit, while the int filters and paging values are
     * always sent, zero included.
     */
    @GET("hot/courses")
    Observable<ResponseModel<ClassListDTO>> getHotCourses(@Query("course_category_id")int course_category_id,@Query("teacher_ids")String teacher_ids, @Query("level")String level, @Query("search_time")String search_time, @Query("page")int page, @Query("pageSize")int pageSize); //推荐课程

    /**
     * No paging: the list comes straight back inside ResponseModel rather than in a list DTO.
     */
    @GET("home/courses")
    Observable<ResponseModel<List<SportIndexHotClassDTO>>> getHotClass(@Query("course_category_id")int course_category_id); //推荐课程

    /**
     * Filters by category_id, unlike the course calls, which send course_category_id; the wire
     * names must match the server exactly.
     */
    @GET("home/teachers")
    Observable<ResponseModel<List<SportIndexTeachersListDTO>>> getSportTeacher(@Query("category_id")int category_id); //推荐老师

    /**
     * Returns the banner items as a bare List, filtered by the same category_id key as the teacher
     * call.
     */
    @GET("banners")
    Observable<ResponseModel<List<SportIndexBannerDTO>>> getSportBanners(@Query("category_id")int category_id); //轮播图

    /*
    消息中心
     */
    @GET("messages/system")
    Observable<ResponseModel<SystemMessagesDTO>> getSystemMessage(@Query("page")int page,@Query("pageSize")int pageSize);
    /**
     * No parameters; the server works out the unread counts for the signed-in user.
     */
    @GET("users/statistics/msg")
    Observable<ResponseModel<NotReadMsgDTO>> getNotReadMsg(); //未读消息

    /**
     *开启关闭直播
     */
    @FormUrlEncoded
    @POST("lives/{live_id}/status")
    Observable<ResponseModel<String>> changeLiveStatus(@Path("live_id") int live_id, @Field("status")int status);

    /*
    创建直播
     */
    @Multipart
    @POST("lives")
    Observable<ResponseModel<LiveRoomDTO>> createLive(@PartMap Map<String, RequestBody> params);

    /**
     * The date is passed through as a String with no formatting here, so the caller must supply it
     * already in the form the server expects; a null date is dropped from the query.
     */
    @GET("lives")
    Observable<ResponseModel<LiveListDTO>> getLiveList(@Query("date")String date, @Query("page")int page,@Query("pageSize")int pageSize);

    /**
     * No id is given; the server decides which live is current and returns it in the same DTO as
     * getLiveRoomInfo.
     */
    @GET("living")
    Observable<ResponseModel<LiveRoomDTO>> getLiving();

    /**
     * live_id is placed into the path segment; Retrofit URL-encodes the value, which for an int is
     * just its decimal digits.
     */
    @GET("lives/{live_id}")
    Observable<ResponseModel<LiveRoomDTO>> getLiveRoomInfo(@Path("live_id") int live_id);

    /**
     * Paging follows the page and pageSize pair used across this interface.
     */
    @GET("lives/videos")
    Observable<ResponseModel<LiveReplayListDTO>> getReplayList(@Query("page")int page,@Query("pageSize")int pageSize); //直播回放

    /**
     * Same query shape as getHotCourses, so a caller can switch endpoints without building its
     * filters differently.
     */
    @GET("courses")
    Observable<ResponseModel<ClassListDTO>> getCourses(@Query("course_category_id")int course_category_id, @Query("teacher_ids")String teacher_ids, @Query("level")String level, @Query("search_time")String search_time, @Query("page")int page, @Query("pageSize")int pageSize);

    /**
     * Only the page number is sent; page size is left to the server.
     */
    @GET("rooms")
    Observable<ResponseModel<GymListDTO>> getRoomList(@Query("page")int page);

    /**
     * Fetches a single room by id; the id is usually one taken from a getRoomList entry.
     */
    @GET("rooms/{room_id}")
    Observable<ResponseModel<RoomDetailInfoDTO>> getRoomDetailInfoByID(@Path("room_id") int room_id);

    /**
     * Returns ClassListDTO, the same type as getCourses, so both can share one list handler.
     */
    @GET("recommendCourse")
    Observable<ResponseModel<ClassListDTO>> getRecommendCourse(@Query("page")int page,@Query("pageSize")int pageSize);

    /**
     * Also returns ClassListDTO even though the path names videos.
     */
    @GET("recommendVideo")
    Observable<ResponseModel<ClassListDTO>> getRecommendVideo(@Query("page")int page,@Query("pageSize")int pageSize);

    /**
     * Course detail by id in the path; the same id feeds getRanking, getHistoryKCal and
     * checkVideoPlay.
     */
    @GET("courses/{id}")
    Observable<ResponseModel<ClassDetailInfoDTO>> getClassDetail(@Path("id") int id);

    /**
     * The response is a bare List of FriendBeanDTO rather than a paged DTO, although page and
     * pageSize are both sent.
     */
    @GET("rooms/{room_id}/invitations")
    Observable<ResponseModel<List<FriendBeanDTO>>> getRoomUserListById(@Path("room_id") int room_id,@Query("page")int page, @Query("pageSize")int pageSize);


    /**
     * The Java parameter is named page_size, but the query key sent is pageSize; the annotation,
     * not the variable name, decides what goes on the wire.
     */
    @GET("history/heightOrWeight")
    Observable<ResponseModel<BodyDataHistoryListDTO>> getBodyDataHistory(@Query("type") int type, @Query("page")int page, @Query("pageSize")int page_size);


    @Multipart
    @POST("upload/avatar")
    Call<ResponseModel<ImageDTO>> uploadHeadImage(@Part MultipartBody.Part file);

    /**
     * Edits a room with the same three fields createRoom sends, plus the room id in the path.
     */
    @FormUrlEncoded
    @POST("rooms/{room_id}/update")
    Observable<ResponseModel<StatueResultDTO>> updateRoom(@Path("room_id") int room_id, @Field("user_ids")String user_ids, @Field("course_id")int course_id, @Field("start_time")String start_time);

    /**
     * Fetches the values that updateRoom later posts back for the same room_id.
     */
    @GET("rooms/{room_id}/edit")
    Observable<ResponseModel<RoomEditInfoDTO>> getRoomEditInfo(@Path("room_id") int room_id);



    /**
     * Seven filters in one GET. The five ints are always present, so "no filter" for gender, music
     * category or collected state has to be a number the server accepts; order, sort and long_time
     * are omitted when null.
     */
    @GET("courses/times")
    Observable<ResponseModel<ClassVideoListDTO>> getClassVideoList(@Query("order")String order, @Query("sort")String sort, @Query("gender")int gender, @Query("music_category_id")int music_category_id, @Query("long_time")String long_time,@Query("is_collected")int is_collected,@Query("page")int page);


    /**
     * Paged category list; the ids it returns fit the music_category_id filter of
     * getClassVideoList.
     */
    @GET("musicCategories")
    Observable<ResponseModel<MusicCategorieDTO>> getMusicCategories(@Query("page")int page,@Query("pageSize")int pageSize); //音乐分类

    /**
     * type picks which share payload comes back; only the int is sent.
     */
    @GET("shares")
    Observable<ResponseModel<ShareDTO>> getShare(@Query("type") int type);

    /**
     * A null search drops the key from the query, leaving a plain paged list request.
     */
    @GET("lives/goods")
    Observable<ResponseModel<LiveGoodsListDTO>> getLivesGoodsList(@Query("search") String search, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * POST without any body parameters; Retrofit sends an empty body and the deletion depends only
     * on the path id.
     */
    @POST("lives/{live_id}/del")
    Observable<ResponseModel<LiveRoomDTO>> delLive(@Path("live_id") int live_id);

    /**
     * No parameters; returns a single FlowerDTO rather than a list.
     */
    @GET("gifts/flower")
    Observable<ResponseModel<FlowerDTO>> getGifsFlower();

    /**
     * Paged list of gifts; a gift id from it is the gift_id posted by sendGifts.
     */
    @GET("gifts")
    Observable<ResponseModel<GiftListDTO>> getGifts(@Query("page") int page,@Query("pageSize") int pageSize);

    /*
    添加收藏
     */
    @FormUrlEncoded
    @POST("collects")
    Observable<ResponseModel<AddCollectResDTO>> addCollect(@Field("collect_id") int collect_id, @Field("type") int type);

    /**
     * Shares the collects endpoint with getCollectsTeacher; type decides what the server returns,
     * and the caller must pair it with the method whose DTO fits that payload.
     */
    @GET("collects")
    Observable<ResponseModel<CollectionListDTO>> getCollects(@Query("type") int type, @Query("page") int page);

    /**
     * Same request as getCollects, parsed into the teacher list DTO instead.
     */
    @GET("collects")
    Observable<ResponseModel<CollectionTeacherListDTO>> getCollectsTeacher(@Query("type") int type, @Query("page") int page);

    /**
     * POST with only the room id in the path; the result tells whether the room's video may play.
     */
    @POST("rooms/{room_id}/checkPlay")
    Observable<ResponseModel<CheckVideoDataDTO>> checkGymVideoPlay(@Path("room_id") int room_id);

    /*
    手环数据
     */
    @GET("hardwares/statis")
    Observable<ResponseModel<SportDataDTO>> getSportData();

    /**
     * Category, page and pageSize are all ints and always sent.
     */
    @GET("shop/goods")
    Observable<ResponseModel<GoodsListDTO>> getGoods(@Query("shop_category_id") int shop_category_id, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Paged address list; its entries use the nested ListBean type that getDefaultAddress and
     * editUserAddress return.
     */
    @GET("users/address")
    Observable<ResponseModel<UserAddressListDTO>> getAddressList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * status is always sent, so the filter value for all orders has to be agreed with the server.
     */
    @GET("shop/orders")
    Observable<ResponseModel<OrderListItemDTO>> getOrderList(@Query("status") int status, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Hardware data for a course, with the course id placed in the path.
     */
    @GET("courses/{id}/hardware")
    Observable<ResponseModel<HardwareDTO>> getHistoryKCal(@Path("id") int id);

    /**
     * Same DTO as getHistoryKCal, but the target is chosen by relation_id and type in the query
     * instead of a path id.
     */
    @GET("device_hardwares/history")
    Observable<ResponseModel<HardwareDTO>> getLiveHistoryKCal(@Query("relation_id") int relation_id, @Query("type") int type);

    /**
     * Returns one ListBean, not the list DTO, because only the default entry comes back.
     */
    @GET("users/address/default")
    Observable<ResponseModel<UserAddressListDTO.ListBean>> getDefaultAddress();

    /**
     * The detail string is posted under address_detail even though the Java name is adress_detail.
     * is_default is an int flag, and the result is a plain status DTO rather than the stored
     * address.
     */
    @FormUrlEncoded
    @POST("users/address")
    Observable<ResponseModel<StatueResultDTO>> addUserAddress(@Field("username") String username, @Field("phone") String phone, @Field("city") String city, @Field("area") String area, @Field("province") String province, @Field("address_detail") String adress_detail, @Field("is_default") int is_default);

    /**
     * Posts the same fields as addUserAddress to the address path, but returns the updated
     * ListBean, so the caller can refresh one entry without reloading the list.
     */
    @FormUrlEncoded
    @POST("users/address/{address_id}")
    Observable<ResponseModel<UserAddressListDTO.ListBean>> editUserAddress(@Path("address_id") int address_id, @Field("username") String username, @Field("phone") String phone, @Field("city") String city, @Field("area") String area, @Field("province") String province, @Field("address_detail") String adress_detail, @Field("is_default") int is_default);

    /**
     * Returns FollowUserDTO, the same type as getRecommendFollows, so one adapter can show both
     * lists.
     */
    @GET("users/follows")
    Observable<ResponseModel<FollowUserDTO>> getFollows(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same paging and DTO as getFollows, but a different path.
     */
    @GET("users/recommends")
    Observable<ResponseModel<FollowUserDTO>> getRecommendFollows(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Paged fans list, using its own DTO type.
     */
    @GET("users/funs")
    Observable<ResponseModel<FanUserDTO>> getFans(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Single product detail by the id in the path.
     */
    @GET("shop/goods/{good_id}")
    Observable<ResponseModel<ShopGoodsInfoDTO>> getGoodsInfo(@Path("good_id") int good_id);

    /**
     * sku_id is a String while number and live_id are ints; live_id is always sent, so a cart add
     * made outside a live still carries some value.
     */
    @FormUrlEncoded
    @POST("shop/carts")
    Observable<ResponseModel<AddIntoCartsDTO>> addIntoCarts(@Field("sku_id") String sku_id, @Field("number") int number, @Field("live_id") int live_id);

    /**
     * Paged cart listing whose entries provide the ids for editCarts and delFromCarts.
     */
    @GET("shop/carts")
    Observable<ResponseModel<GoodsCarListDTO>> getCartsList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Several carts are removed in one call by packing their ids into one String field; the
     * joining format is set by the caller.
     */
    @FormUrlEncoded
    @POST("shop/carts/delete")
    Observable<ResponseModel<DelFromCartsDTO>> delFromCarts(@Field("cart_ids") String cart_ids);

    /**
     * Sets the quantity of one cart line to number; it does not add to the current count.
     */
    @FormUrlEncoded
    @POST("shop/carts/{cart_id}")
    Observable<ResponseModel<StatueResultDTO>> editCarts(@Path("cart_id") int cart_id, @Field("number") int number);

    /**
     * Returns a bare List with no paging.
     */
    @GET("shop/banners")
    Observable<ResponseModel<List<ShopBannerDTO>>> getShopBanners();

    /**
     * The Java parameter goodName is sent under the key search; when null it is dropped, turning
     * the call into an unfiltered paged query.
     */
    @GET("shop/goods/search")
    Observable<ResponseModel<GoodsListDTO>> searchGoods(@Query("search") String goodName, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * The goods are posted as one pre-encoded String under items, taken from the goods_data
     * argument; the address id is an int and always sent.
     */
    @FormUrlEncoded
    @POST("shop/orders/confirm")
    Observable<ResponseModel<ConfirmOrderResultDTO>> confirmOrder(@Field("items") String goods_data, @Field("address_id") int address_id);

    /**
     * Pays an existing order: the order_id comes from an earlier confirmOrder or getOrderList
     * result.
     */
    @FormUrlEncoded
    @POST("shop/orders/pay")
    Observable<ResponseModel<OrderFormDTO>> payOrder(@Field("order_id") int order_id, @Field("type") int type);

    /**
     * money is formatted with Float.toString, so 12.5f is sent as "12.5" and 10f as "10.0".
     */
    @FormUrlEncoded
    @POST("recharges")
    Observable<ResponseModel<OrderFormDTO>> recharges(@Field("money") float money, @Field("type") int type);

    /**
     * The liveGoodsId argument is posted under the key data, and the response is PayInfoDTO rather
     * than the OrderFormDTO that payOrder returns.
     */
    @FormUrlEncoded
    @POST("orders")
    Observable<ResponseModel<PayInfoDTO>> createOrder(@Field("data") String liveGoodsId, @Field("pay_type") int pay_type);//创建订单

    /**
     * Reads one order by the id in the path.
     */
    @GET("shop/orders/{order_id}")
    Observable<ResponseModel<OrderInfoDTO>> getOrder(@Path("order_id") int order_id);//获取订单信息

    /**
     * No parameters; the category ids it returns fit the shop_category_id filter of getGoods.
     */
    @GET("shop/categories")
    Observable<ResponseModel<ShopGoodsTypesDTO>> getCategories();

    /**
     * The SportData object is serialised as the raw request body by whichever converter the
     * Retrofit instance was built with, not as form fields.
     */
    @POST("hardwares")
    Observable<ResponseModel<HardwareListDTO>> getTopAndUpDataHardware(@Body SportData info);

    /**
     * POST with no body; the order id in the path is the only input.
     */
    @POST("shop/orders/{order_id}/cancel")
    Observable<ResponseModel<UpdateResultDTO>> cancelOrder(@Path("order_id") int order_id);

    /**
     * The agreement text comes back as a bare String inside ResponseModel.
     */
    @GET("agreement")
    Observable<ResponseModel<String>> getAgree(@Query("agreement_id") int agreement_id); //协议

    /*
    直播下方各种花哨
    */
    @FormUrlEncoded
    @POST("gifts/pay")
    Observable<ResponseModel<SendGiftResultDTO>> sendGifts(@Field("gift_id") int gift_id, @Field("number") int number, @Field("live_id") int room_id);

    /**
     * Ranking for one live, paged; the live id goes in the path and paging in the query.
     */
    @GET("lives/{live_id}/ranking")
    Observable<ResponseModel<FiPowerRankDTO>> getFiPowerRank(@Path("live_id") int live_id, @Query("page") int page, @Query("pageSize") int pageSize);

    /*
    聊天
     */
    @GET("users/friends")
    Observable<ResponseModel<FriendListDTO>> getFriendList(@Query("search") String search, @Query("page") int page);

    /**
     * The payload is parsed straight into a String-to-Integer map, so each key and value must
     * convert to those types.
     */
    @GET("lives/lastSevenStatus")
    Observable<ResponseModel<Map<String, Integer>>> getLastSevenLiveStatus();

    /**
     * Returns the raw ResponseBody, not a ResponseModel, so the caller reads or closes that body
     * itself, as OkHttp requires to release the connection.
     */
    @Multipart
    @POST("errors/log")
    Call<ResponseBody> uploadLog(@Part MultipartBody.Part file);

    /**
     * The payload type is Object, so the converter gives back a generic structure that the caller
     * must inspect.
     */
    @FormUrlEncoded
    @POST("versions/check")
    Observable<ResponseModel<Object>> checkUpdata(@Field("type") int type, @Field("number") int number);

    /**
     * Invitations come back as GymListDTO, the same type as getRoomList, so both screens can reuse
     * one parser.
     */
    @GET("invitations")
    Observable<ResponseModel<GymListDTO>> getInviteList(@Query("page") int page);

    /**
     * Answers an invitation: status carries the reply, and the invitation id comes from
     * getInviteList.
     */
    @FormUrlEncoded
    @POST("invitations/{invitation_id}")
    Observable<ResponseModel<JoinRoomResultDTO>> joinRoom(@Path("invitation_id") int invitation_id, @Field("status") int status);


    /**
     * Sends the same fields as updateRoom but with no room id, since the server creates a new
     * room.
     */
    @FormUrlEncoded
    @POST("rooms")
    Observable<ResponseModel<StatueResultDTO>> createRoom(@Field("user_ids") String user_ids, @Field("course_id") int course_id, @Field("start_time") String start_time);


    /**
     * The String order_number fills the pay_id path segment and is URL-encoded there. The raw body
     * is returned unparsed.
     */
    @POST("pays/{pay_id}/status")
    Call<ResponseBody> userOrderPay(@Path("pay_id") String order_number);

    /**
     * Same query pair as getLiveHistoryKCal, returning ranking data instead.
     */
    @GET("device_hardwares/ranking")
    Observable<ResponseModel<SportRankDTO>> getSportRank(@Query("relation_id") int relation_id, @Query("type") int type);


    /**
     * 获取智能设备帮助
     */
    @GET("smart/devices")
    Observable<ResponseModel<List<SensorHelpTypeDTO>>> getSensorHelp();

    /**
     * 提交数据到服务器
     * @param type
     * @param number
     * @param content
     */
    @FormUrlEncoded
    @POST("appErrorLog")
    Observable<ResponseModel<StatueResultDTO>> uploadError(@Field("type") String type,@Field("number") int number,@Field("content") String content);

    /**
     * 提交数据到服务器
     * @param type
     * @param total_calorie
     * @param total_distance
     */
    @FormUrlEncoded
    @POST("hardwares/statis/update")
    Observable<ResponseModel<UpdateResultDTO>> updateHardwares(@Field("type") int type, @Field("calorie") double total_calorie, @Field("distance") double total_distance);
    /**
     * 获取历史踏频数据
     */
    @GET("hardwares/statis/cadence")
    Observable<ResponseModel<HistoryCadenceDTO>> getHistoryCadence();

    /**
     * Paged watch history, using a DTO separate from the main short video list.
     */
    @GET("short_videos/history")
    Observable<ResponseModel<HistoryVideoListDTO>> getHistoryShortVideo(@Query("page") int page,@Query("pageSize") int pageSize);

    /*
    老师接口
     */
    @GET("courses/teachers")
    Observable<ResponseModel<TeacherListDTO>> getTeacherList(@Query("course_category_id") int category_id,@Query("page") int page);
    /**
     * Teacher detail by id; the same id drives the three teacher calls below.
     */
    @GET("teachers/{teacher_id}")
    Observable<ResponseModel<TeacherDetailInfoDTO>> getTeacherInfo(@Path("teacher_id") int teacher_id);
    /**
     * A teacher's courses, paged, returned as the shared ClassListDTO.
     */
    @GET("teachers/{teacher_id}/courses")
    Observable<ResponseModel<ClassListDTO>> getTeacherClass(@Path("teacher_id") int teacher_id,@Query("page") int page,@Query("pageSize") int pageSize);

    /**
     * Returns a bare List with no paging.
     */
    @GET("teachers/{teacher_id}/lives")
    Observable<ResponseModel<List<TeacherDetailInfoLiveDTO>>> getTeacherLive(@Path("teacher_id") int teacher_id);

    /**
     * A teacher's short videos, paged through the query while the teacher id stays in the path.
     */
    @GET("teachers/{teacher_id}/shortVideos")
    Observable<ResponseModel<TeacherDetailInfoShortVideoDTO>> getTeacherShortVideos(@Path("teacher_id") int teacher_id,@Query("page") int page,@Query("pageSize") int pageSize);



    /**
     * 检查课程视频能否播放
     * @param course_id
     * @param room_id
     */
    @FormUrlEncoded
    @POST("courses/{course_id}/play")
    Observable<ResponseModel<CheckClassVideoDataDTO>> checkVideoPlay(@Path("course_id")int course_id,@Field("room_id")int room_id);

    /**
     * Ranking for one course by id; the result type differs from the live ranking used by
     * getFiPowerRank.
     */
    @GET("courses/{id}/ranking")
    Observable<ResponseModel<RankingDTO>> getRanking(@Path("id") int id);

}
