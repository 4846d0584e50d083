/*
 * Gson model of a video list answer. The count and the list come from separate keys, so totalvideo
 * can exceed the list length; the paged tests show 5 against 3 results. A missing list key keeps
 * the initial empty list rather than null.
 */
package com.obrolix.manaliclip.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopularVideos {

    @SerializedName("totalvideo")
    @Expose
    private int totalvideo;

    public int getTotalvideo() {
        return totalvideo;
    }

    public void setTotalvideo(int totalvideo) {
        this.totalvideo = totalvideo;
    }

    @SerializedName("ALL_IN_ONE_VIDEO")
    @Expose
    private List<Videoresult> results = new ArrayList<>();

    public List<Videoresult> getResults() {
        return results;
    }

    public void setResults(List<Videoresult> results) {
        this.results = results;
    }

}
