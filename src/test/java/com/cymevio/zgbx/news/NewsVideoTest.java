/*
 * Drives the news screen's video tab and the video list screen against the test server.
 * openVideoType hosts a fresh news fragment, switches to the video tab, taps one type and returns
 * whatever activity was launched. videoList builds the list activity directly with the intent that
 * tab sends. The tests check header grouping and paging, recovery after a failed refresh, and how
 * playing a video talks to the server, with chosen paths made to fail through server.news.failing
 * before the step that should fail.
 */
package com.cymevio.zgbx.news;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.cymevio.zgbx.ui.activity.news.NewsVideoListActivity;
import com.cymevio.zgbx.widget.TabLayout;
import com.kennyc.view.MultiStateView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The video tab's types and the video list of one type. */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoTest extends NewsScreens {

    /**
     * Tab 2 is the video tab. The list is awaited until it holds exactly three types, then settled
     * once more so the row at position has a laid-out view holder to click. Returns null when the
     * tap starts no activity.
     */
    private Intent openVideoType(int position) {
        NewsFragment news = NewsFragment.newInstance();
        FragmentActivity activity = host(news);
        ((TabLayout) news.getView().findViewById(R.id.tab)).getTabAt(2).select();
        settle();
        RecyclerView rv = news.getChildFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv);
        idleUntil("video types", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        settle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_type_iv).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openTypeOpensItsVideoListAndClosedTypeSaysComingSoon() {
        // Type 2 is closed: the tap launches nothing and only shows a toast, while type 0 opens
        // the list with type id 1.
        assertNull(openVideoType(2));
        assertEquals("更多精彩，敬请期待", ShadowToast.getTextOfLatestToast());
        Intent list = openVideoType(0);
        assertEquals(NewsVideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("video_type_id", 0));
        assertEquals("赛事集锦", list.getStringExtra("title"));
    }

    /**
     * The one-element array hands the activity back to the caller alongside the list, since the
     * title view and the pull layout live on the activity.
     */
    private RecyclerView videoList(NewsVideoListActivity[] out) {
        Intent intent = new Intent().setClassName("com.cymevio.zgbx", NewsVideoListActivity.class.getName())
                .putExtra("video_type_id", 1).putExtra("title", "赛事集锦");
        NewsVideoListActivity activity = Robolectric.buildActivity(NewsVideoListActivity.class, intent).setup().get();
        out[0] = activity;
        RecyclerView rv = activity.findViewById(R.id.rv);
        idleUntil("videos", () -> rv.getAdapter() != null);
        settle();
        return rv;
    }

    @Test
    public void videosGroupUnderClassificationHeadersAndPage() {
        NewsVideoListActivity[] activity = new NewsVideoListActivity[1];
        RecyclerView rv = videoList(activity);
        assertEquals("赛事集锦", ((TextView) activity[0].findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(5, rv.getAdapter().getItemCount());
        StickyRecyclerHeadersAdapter headers = (StickyRecyclerHeadersAdapter) rv.getAdapter();
        // Header ids group rows by classification: rows 1 and 2 fall under different headers, and
        // binding a header for row 2 shows that row's classification name.
        assertEquals(1, headers.getHeaderId(1));
        assertEquals(2, headers.getHeaderId(2));
        RecyclerView.ViewHolder header = headers.onCreateHeaderViewHolder(new FrameLayout(activity[0]));
        headers.onBindHeaderViewHolder(header, 2);
        assertEquals("花样滑冰", ((TextView) header.itemView).getText().toString());

        View ptr = activity[0].findViewById(R.id.ptr);
        // The first pull up loads a second page holding one more video, taking the count from 5 to
        // 6. The second pull finds nothing more and only shows a toast.
        pullUp(ptr, rv);
        idleUntil("second page", () -> rv.getAdapter().getItemCount() == 6);
        pullUp(ptr, rv);
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryAfterAFailedRefreshDrawsOneSetOfHeaders() {
        NewsVideoListActivity[] activity = new NewsVideoListActivity[1];
        RecyclerView rv = videoList(activity);
        MultiStateView state = activity[0].findViewById(R.id.multiStateView);
        server.news.failing.add("/club/video/byvideotype/1");
        pullDown(activity[0].findViewById(R.id.ptr));
        idleUntil("error view", () -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        server.news.failing.clear();
        activity[0].findViewById(R.id.btnRetry).performClick();
        idleUntil("list again", () -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        // A single item decoration after the refresh and the retry shows the header decoration is
        // not added again by each reload.
        assertEquals(1, rv.getItemDecorationCount());
    }

    @Test
    public void playingReportsThePlayOnceAndFetchesTheLink() {
        RecyclerView rv = videoList(new NewsVideoListActivity[1]);
        JCVideoPlayerStandard player = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jcVideo);
        // Before playing, the player holds the file link the list bound. The first click fetches
        // the stream link and swaps it in, the second click plays, and across both clicks the play
        // count is posted only once.
        assertEquals(server.baseUrl() + "/club/video/file/v1.mp4", player.url);
        player.startButton.performClick();
        idleUntil("link fetched", () -> (server.baseUrl() + "/club/video/stream/v1.mp4").equals(player.url));
        player.startButton.performClick();
        settle();
        assertEquals(1, server.calls("POST /club/video/times/v1"));
    }

    @Test
    public void failedLinkFetchStillStartsTheBoundLink() {
        server.news.failing.add("/club/video/linksbyid/v3");
        RecyclerView rv = videoList(new NewsVideoListActivity[1]);
        rv.scrollToPosition(2);
        settle();
        JCVideoPlayerStandard player = rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.jcVideo);
        player.startButton.performClick();
        // The bound link starts as a fetched one does: with no Wi-Fi here, the player asks first.
        idleUntil("start after the failed fetch", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Normal state means playback has not begun, since the player is waiting on the dialog.
        // Its link is still the bound file link because the fetch failed.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertEquals(server.baseUrl() + "/club/video/file/v3.mp4", player.url);
    }

    @Test
    public void failedPlayCountStillPlaysWithoutCrashing() {
        // On a phone an error handed to the main thread's uncaught-exception handler ends the app.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // The previous handler is saved and put back before the assertion, so later tests get it
        // again.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server.news.failing.add("/club/video/times/v2");
        RecyclerView rv = videoList(new NewsVideoListActivity[1]);
        JCVideoPlayerStandard player = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.jcVideo);
        player.startButton.performClick();
        idleUntil("link fetched", () -> (server.baseUrl() + "/club/video/stream/v2.mp4").equals(player.url));
        idleUntil("play count tried", () -> server.calls("POST /club/video/times/v2") == 1);
        // One more second of wall-clock time lets a failure that arrives after the request was
        // counted reach the handler before the handler's list is checked.
        long end = System.currentTimeMillis() + 1000;
        idleUntil("the failure's delivery", () -> System.currentTimeMillis() > end);
        Thread.currentThread().setUncaughtExceptionHandler(before);
        // Comparing the list's text puts any captured throwables into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
