/*
 * Gson model for a paged video response: the "totalvideo" count and the "ALL_IN_ONE_VIDEO" array
 * of NewsResult entries map onto annotated fields with getters and setters. The results list
 * starts empty, so a newly constructed instance returns a non-null list.
 */
package com.obrolix.manaliclip.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Videos {

    @SerializedName("totalvideo")
    @Expose
    private int totalvideo;

    public int getTotalvideo() {
        return totalvideo;
    }

    public void setTotalvideo(int totalvideo) {
        this.totalvideo = totalvideo;
    }

    private Integer totalPages;

    @SerializedName("ALL_IN_ONE_VIDEO")
    @Expose
    private List<NewsResult> results = new ArrayList<>();

    public List<NewsResult> getResults() {
        return results;
    }

    public void setResults(List<NewsResult> results) {
        this.results = results;
    }

}
