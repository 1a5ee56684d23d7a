package com.cymevio.zgbx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest extends AppTestSupport {

    @Test
    public void startUploadsThePushTokenToTheServer() {
        // The token upload happens on its own during app start-up, so the test only polls until
        // the app has a non-empty token and the server has recorded that same token.
        idleUntil("device token upload", () -> !AppState.deviceToken.isEmpty()
                && server.accounts.deviceTokens.contains(AppState.deviceToken));
    }

    @Test
    public void webPageShowsItsTitleAndBackGoesThroughItsHistoryThenCloses() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started the way the app does it, and the intent it produced is captured so
        // the activity is built with exactly those extras.
        BaseWebActivity.start(start, "关于我们", server.baseUrl() + "/about", false, null);
        Intent intent = shadowOf(start).getNextStartedActivity();
        ActivityController<BaseWebActivity> controller = Robolectric.buildActivity(BaseWebActivity.class, intent).setup();
        BaseWebActivity web = controller.get();
        assertEquals("关于我们", ((android.widget.TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // With the last start argument false, the share button stays hidden.
        assertEquals(View.GONE, web.findViewById(R.id.ivRightS).getVisibility());
        android.webkit.WebView page = web.findViewById(R.id.webview);
        // the page's own navigation, as the browser engine records it
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "/about");
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "/about/team");
        // a download no installed app can open
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getDownloadListener().onDownloadStart("blob:" + server.baseUrl() + "/f", "", "", "application/pdf", 1);
        assertEquals("没有可打开此下载的应用", ShadowToast.getTextOfLatestToast());
        web.onBackPressed();
        assertFalse(web.isFinishing());
        // The first back press only goes back in the WebView, so goBack has been called exactly
        // once and the screen stays open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void shareableNewsShowsShareAndSaysWhenWeChatIsMissing() {
        NewsEntity news = new NewsEntity();
        // isShare 1 together with is_news true is what makes the share button visible.
        news.isShare = 1;
        news.title = "新闻";
        Intent intent = new Intent().putExtra("web_title", "新闻").putExtra("web_url", server.baseUrl() + "/n")
                .putExtra("is_news", true).putExtra("news", news);
        // setClassName makes the hand-built intent explicit, so Robolectric can resolve the
        // activity.
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, intent.setClassName("com.cymevio.zgbx", BaseWebActivity.class.getName())).setup().get();
        View share = web.findViewById(R.id.ivRightS);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        android.widget.PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.share_wx_fri).performClick();
        // No WeChat is installed under Robolectric, so the share only shows this toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
