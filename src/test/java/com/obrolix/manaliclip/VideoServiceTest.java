package com.obrolix.manaliclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrolix.manaliclip.Model.NewsResult;
import com.obrolix.manaliclip.Model.Videos;
import com.obrolix.manaliclip.Model.PopularVideos;
import com.obrolix.manaliclip.Services.VideoService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoServiceTest extends WithApiStandIn {
    /**
     * Built when the instance is created, before startApi runs, which is harmless because building
     * sends nothing; the proxy properties decide later which server answers.
     */
    private final VideoService service = new Retrofit.Builder().baseUrl(Constants.baseurl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(VideoService.class);

    @Test
    public void popularVideosComeInPages() throws Exception {
        // With three videos per page, page 1 holds the first three of five. Page 3 would start at
        // index 6, which is at or past 5, so its list is empty while totalvideo still counts all
        // five.
        PopularVideos first = service.getPopularVideos("key", 1).execute().body();
        assertEquals(5, first.getTotalvideo());
        assertEquals(List.of("Snow on the Pass", "Old Town Cafe Tour", "Valley Paragliding"), titles(first.getResults()));
        assertTrue(service.getPopularVideos("key", 3).execute().body().getResults().isEmpty());
    }

    @Test
    public void categoryVideosHoldOnlyThatCategory() throws Exception {
        Videos category = service.getCategoryVideos("key", 2, 1).execute().body();
        assertEquals(2, category.getTotalvideo());
        // A totalvideo of 2 with these two titles shows that the count covers only the category,
        // not all five videos.
        assertEquals(List.of("Old Town Cafe Tour", "Mall Road at Night"), titles(category.getResults()));
    }

    /**
     * The ? extends bound lets this one helper read lists of any NewsResult subtype.
     */
    private static List<String> titles(List<? extends NewsResult> results) {
        List<String> titles = new ArrayList<>();
        for (NewsResult result : results) titles.add(result.getVideoTitle());
        return titles;
    }
}
