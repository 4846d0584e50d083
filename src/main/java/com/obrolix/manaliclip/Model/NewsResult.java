/*
 * Gson model for one video entry. The id, video_title and video_url JSON keys fill read-only
 * fields, and a key missing from the JSON leaves its field null.
 */
package com.obrolix.manaliclip.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsResult {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("video_title")
    @Expose
    private String videoTitle;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
