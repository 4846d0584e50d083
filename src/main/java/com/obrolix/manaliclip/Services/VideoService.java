/*
 * Retrofit API with two GET endpoints resolved against the client's base URL. Each method adds its
 * arguments as query parameters (api_key, page and, for categories, cat_id) and returns a Call
 * that the caller executes or enqueues.
 */
package com.obrolix.manaliclip.Services;

import com.obrolix.manaliclip.Model.Videos;
import com.obrolix.manaliclip.Model.PopularVideos;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoService {

    @GET("get_cat_news?")
    Call<Videos> getCategoryVideos(@Query("api_key") String api_key,
                                  @Query("cat_id") int cat_id,
                                  @Query("page") int page);

    @GET("get_all_videos?")
    Call<PopularVideos> getPopularVideos(@Query("api_key") String api_key,
                                   @Query("page") int page);

}
