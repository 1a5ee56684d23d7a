package com.cymevio.zgbx.stub;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: the news server's match calls (matches by type, the leagues with
 * their match counts, a league's matches with year and month) and the association groups, served
 * from news-data.json through {@link NewsRoutes}, filtered and paged.
 */
class MatchRoutes {
    static void install(NewsRoutes news) {
        news.route("GET", "/club/match/bytype/{type}", r ->
                news.page(matches(news, NewsRoutes.withType("typeId", r.var("type"))), r));
        news.route("GET", "/club/match/categories", r -> news.list("leagues", item -> true, item -> {
            String id = item.get("id").getAsString();
            item.addProperty("logo", news.image("league-" + id));
            item.addProperty("matchTimes", String.valueOf(news.all("matches", NewsRoutes.withType("categoryId", id)).size()));
        }));
        news.route("GET", "/club/match/bycategory/{id}", r -> {
            // The league screen asks with an empty page-row and no load-more: all of the league's matches.
            List<JsonObject> league = matches(news, NewsRoutes.withType("categoryId", r.var("id")));
            return news.page(league, r, Math.max(1, league.size()));
        });
        news.route("GET", "/club/association/bytype/{id}", r -> news.list("associations",
                NewsRoutes.withType("typeId", r.var("id")), item -> {
                    String id = item.get("id").getAsString();
                    item.addProperty("logo", news.image("association-" + id));
                    item.addProperty("links", news.page("association", id));
                    item.addProperty("abstracts", item.get("title").getAsString());
                }));
    }

    /** The matches that pass the filter, by start time, with the fields the app reads. */
    private static List<JsonObject> matches(NewsRoutes news, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> matches = news.list("matches", filter, item -> {
            String id = item.get("id").getAsString();
            String start = item.get("matchStartAt").getAsString();
            if (!item.has("matchEndAt")) item.addProperty("matchEndAt", start);
            item.addProperty("year", start.substring(0, 4));
            item.addProperty("month", String.valueOf(Integer.parseInt(start.substring(5, 7))));
            item.addProperty("logo", news.image("match-" + id));
            item.addProperty("links", news.page("match", id));
            item.addProperty("abstracts", item.get("title").getAsString());
        });
        matches.sort(Comparator.comparing(item -> item.get("matchStartAt").getAsString()));
        return matches;
    }
}
