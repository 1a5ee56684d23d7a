/*
 * Hosts five bottom tabs in one frame and switches between fragments that are created once in
 * initViews and afterwards only hidden and shown. Tab clicks go through onClick to selectTab,
 * which resets all tab icons, shows the chosen fragment through showFragment and then highlights
 * that tab and sets the toolbar title or badge icons. On start it also checks a stored login
 * token, loads the advertisement list and caches the first image to storage on a background
 * thread. On its first resume it asks the server whether a newer version exists. EventBus events
 * from elsewhere are routed to the circle fragment, so registration happens only after that
 * fragment exists and is undone in onDestroy.
 */
package com.cymevio.zgbx.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.holder.empty.LoginStateChangedEvent;
import com.cymevio.zgbx.holder.circle.DynamicPublishedEvent;
import com.cymevio.zgbx.holder.circle.FollowStateChangedEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.MessageCountEntity;
import com.cymevio.zgbx.rest.entity.user.AdvertisementEntity;
import com.cymevio.zgbx.rest.entity.user.LoginEntity;
import com.cymevio.zgbx.ui.activity.circle.DynamicFragment;
import com.cymevio.zgbx.ui.activity.circle.IssueActivity;
import com.cymevio.zgbx.ui.activity.circle.MyMessageActivity;
import com.cymevio.zgbx.ui.activity.competition.CompetitionFragment;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.cymevio.zgbx.ui.activity.sports.SportsFragment;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.UserFragment;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DeviceUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.StorageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getLayoutId, hasToolbar and initViews are overrides of BaseActivity. setTitleText,
 * setRightIcons, hideRightLayout, showMessage and bindToLifecycle are used here without being
 * declared in this class.
 */
public class MainActivity extends BaseActivity {
    /**
     * Holds the five tab fragments in tab order. hideFragments hides only fragments in this list,
     * so a fragment must be added here to be hidden when another tab is shown.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Assigned in initViews just before the first selectTab call. showFragment depends on it, so
     * selectTab must not run earlier.
     */
    private FragmentManager fragmentManager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.main_bottom_news)
    LinearLayout mainBottomNews;
    @Bind(R.id.main_bottom_competition)
    LinearLayout mainBottomCompetition;
    @Bind(R.id.main_bottom_sports)
    LinearLayout mainBottomSports;
    @Bind(R.id.main_bottom_circle)
    LinearLayout mainBottomCircle;
    @Bind(R.id.main_bottom_user)
    LinearLayout mainBottomUser;
    @Bind(R.id.news_iv)
    ImageView newsIv;
    @Bind(R.id.news_tv)
    TextView newsTv;
    @Bind(R.id.competition_iv)
    ImageView competitionIv;
    @Bind(R.id.competition_tv)
    TextView competitionTv;
    @Bind(R.id.sports_iv)
    ImageView sportsIv;
    @Bind(R.id.sports_tv)
    TextView sportsTv;
    @Bind(R.id.circle_iv)
    ImageView circleIv;
    @Bind(R.id.circle_tv)
    TextView circleTv;
    @Bind(R.id.user_iv)
    ImageView userIv;
    @Bind(R.id.user_tv)
    TextView userTv;
    @Bind(R.id.first_iv)
    ImageView firstIv;

    /**
     * Time in milliseconds of the last back press that only showed the toast. It starts at 0, so
     * the first press after launch never counts as the second of a pair.
     */
    private long lastBackPressTime;
    private Fragment newsFragment;
    private Fragment competitionFragment;
    private Fragment sportsFragment;
    private DynamicFragment circleFragment;
    private Fragment userFragment;
    /**
     * Set at the start of checkVersion, so the version request runs once per activity instance, on
     * the first onResume, even if that request fails.
     */
    private boolean versionChecked = false;
    /**
     * True once the sports-tab overlay was seen in an earlier launch or dismissed in this one.
     * initViews sets it from the "is_first" cache entry.
     */
    private boolean firstIvHidden;
    /**
     * Set by VersionUpdateHandler when the update screen is launched. Being static, it outlives
     * this instance.
     */
    public static boolean updateDialogShown = false;
    /**
     * Points at the latest instance whose initViews has run. Nothing in this class clears it.
     */
    public static MainActivity instance;
    /**
     * Starts MainActivity with the tab to show. The index follows selectTab's 1-to-5 numbering,
     * and initViews falls back to 1 when the extra is absent.
     */
    public static void launch(Activity activity, int fragmentIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("select_fragment", fragmentIndex);
        activity.startActivity(intent);
    }

    /**
     * Switches the frame to one fragment inside a single transaction. Every added fragment in the
     * list is hidden, then the target is shown if it is already attached, or added into
     * frameLayout the first time. Fragments therefore keep their state between tab changes.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frameLayout, fragment);
        }
        try {
            // commitAllowingStateLoss lets a tab switch go ahead even after the activity state was
            // saved. An IllegalStateException is only logged and the transaction is dropped.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e("main_fragment", "Tabbar change fragment err", e);
        }
    }

    /**
     * Only fragments already attached are hidden. Fragments never shown yet are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Maps each tab container id to its selectTab index, then adjusts the toolbar and the circle
     * tab. For example, a tap on the sports tab calls selectTab(3) and then makes the toolbar
     * visible, because selectTab sets no visibility for tabs 3 and 4.
     */
    @OnClick({R.id.main_bottom_news, R.id.main_bottom_competition, R.id.main_bottom_circle,
            R.id.main_bottom_sports, R.id.main_bottom_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_bottom_news:
                selectTab(1);
                toolbar.setVisibility(View.GONE);
                mainBottomCircle.setEnabled(true);
                break;
            case R.id.main_bottom_competition:
                selectTab(2);
                toolbar.setVisibility(View.GONE);
                mainBottomCircle.setEnabled(true);
                break;
            case R.id.main_bottom_sports:
                selectTab(3);
                toolbar.setVisibility(View.VISIBLE);
                mainBottomCircle.setEnabled(true);
                break;
            case R.id.main_bottom_circle:
                selectTab(4);
                toolbar.setVisibility(View.VISIBLE);
                // The circle tab is disabled while it is the current tab, so tapping it again does
                // nothing. Every other branch re-enables it.
                mainBottomCircle.setEnabled(false);
                break;
            case R.id.main_bottom_user:
                selectTab(5);
                toolbar.setVisibility(View.GONE);
                mainBottomCircle.setEnabled(true);
                break;
        }
    }


    /**
     * Two presses within 1000 ms take the exit branch; otherwise the press is recorded and a hint
     * toast shown. For example, presses at 5000 and 5600 ms exit, while presses at 5000 and 6200
     * ms only toast twice.
     */
    @Override
    public void onBackPressed() {
        // 一秒内连按两次返回键才退出
        if ((System.currentTimeMillis() - lastBackPressTime) < 1000) {
            // The second press calls postLogoutEvent and then requests garbage collection, instead
            // of calling super.onBackPressed.
            postLogoutEvent();
            Runtime.getRuntime().gc();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // "is_first" is read with a default of false, so on the very first launch firstIvHidden
        // ends up false and the sports overlay will show. The entry is then written as true, so
        // every later launch reads true and hides the overlay.
        Boolean openedBefore = SessionManager.getInstance().getOpenCache().get("is_first", Boolean.class, false);
        if(!EmptyUtils.isEmpty(openedBefore)) {
            firstIvHidden = SessionManager.getInstance().getOpenCache().get("is_first", Boolean.class, false).booleanValue();
        }else{
            firstIvHidden = false;
        }
        // Written before any tab is selected, so the overlay can appear only during the first
        // launch, whether or not the user reaches the sports tab then.
        SessionManager.getInstance().getOpenCache().put("is_first", true);
        // Runs asynchronously, and only the first advertisement's image is kept (see
        // cacheAdImage).
        loadAd(1);
        instance = this;
        // Sends a request only when a session exists. A rejected token logs the user out and opens
        // the login screen.
        checkLoginToken();
        newsFragment = NewsFragment.newInstance();
        competitionFragment = CompetitionFragment.newInstance();
        sportsFragment = new SportsFragment();
        circleFragment = new DynamicFragment();
        userFragment= new UserFragment();

        // Added in the same order as tabs 1 to 5, though selectTab refers to the fields directly
        // and not to list positions.
        fragments.add(newsFragment);
        fragments.add(competitionFragment);
        fragments.add(sportsFragment);
        fragments.add(circleFragment);
        fragments.add(userFragment);
        fragmentManager = getSupportFragmentManager();

        // Shows the tab requested through launch, or the news tab when the extra is missing. An
        // index outside 1 to 5 leaves every tab grey and no fragment shown.
        selectTab(getIntent().getIntExtra("select_fragment", 1));
        // Registered after the fragments exist because the event handlers call circleFragment
        // directly.
        EventBus.getDefault().register(this);

    }


    /**
     * Resets all tab icons and calls hideRightLayout first, then shows the chosen fragment and
     * highlights only that tab. Index 3 also updates the first-visit overlay, and index 4
     * refreshes the unread-message badge.
     */
    public void selectTab(int index) {
        resetTabIcons();
        hideRightLayout();
        switch (index) {
            case 1:
                // These null checks create a fragment only when its field was cleared; initViews
                // fills every field before the first call.
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                }
                showFragment(newsFragment);
                toolbar.setVisibility(View.GONE);
                newsIv.setImageResource(R.drawable.news_select);
                // The same highlight colour is used for every selected tab label, while
                // resetTabIcons turns all labels grey.
                newsTv.setTextColor(Color.parseColor("#2F7FE2"));
                break;
            case 2:
                showFragment(competitionFragment);
                toolbar.setVisibility(View.GONE);
                competitionIv.setImageResource(R.drawable.competition_select);
                competitionTv.setTextColor(Color.parseColor("#2F7FE2"));
                break;
            case 3:
                if (sportsFragment == null) {
                    sportsFragment = new SportsFragment();
                    showFragment(sportsFragment);
                } else {
                    showFragment(sportsFragment);
                }
                sportsIv.setImageResource(R.drawable.association_select);
                sportsTv.setTextColor(Color.parseColor("#2F7FE2"));
                setTitleText("协会");
                // Shows or hides the overlay according to firstIvHidden each time this tab is
                // picked.
                updateFirstIv();
                // Records under its own cache key that the sports tab has been opened. This class
                // does not read that key back.
                SessionManager.getInstance().getOpenCache().put("sports_open_first", true);
                break;
            case 4:
                if (circleFragment == null) {
                    circleFragment = new DynamicFragment();
                    showFragment(circleFragment);
                } else {
                    showFragment(circleFragment);
                }
                circleIv.setImageResource(R.drawable.circle_select);
                circleTv.setTextColor(Color.parseColor("#2F7FE2"));
                setTitleText("圈子");
                // Unread counts are fetched only for a logged-in session. Otherwise the badge is
                // drawn with count 0, which still installs the publish and message icons; their
                // clicks lead to the login screen.
                if (SessionManager.getInstance().isLoggedIn()) {
                    loadMessageCount();
                } else {
                    MainActivity.this.updateMessageBadge(0);
                }
                break;
            case 5:
                toolbar.setVisibility(View.GONE);
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    showFragment(userFragment);
                } else {
                    showFragment(userFragment);
                }
                userIv.setImageResource(R.drawable.user_select);
                userTv.setTextColor(Color.parseColor("#2F7FE2"));
                setTitleText("个人");
                break;

        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Returns all five tabs to their normal icon and grey label, so selectTab only has to
     * highlight the chosen one.
     */
    public void resetTabIcons() {

        newsIv.setImageResource(R.drawable.news_normal);
        newsTv.setTextColor(Color.GRAY);
        competitionIv.setImageResource(R.drawable.competion_normal);
        competitionTv.setTextColor(Color.GRAY);
        sportsIv.setImageResource(R.drawable.association_normal);
        sportsTv.setTextColor(Color.GRAY);
        circleIv.setImageResource(R.drawable.circle_normal);
        circleTv.setTextColor(Color.GRAY);
        userIv.setImageResource(R.drawable.user_normal);
        userTv.setTextColor(Color.GRAY);
    }

    /**
     * 加载广告，并缓存第一张广告图
     */
    public void loadAd(int appId) {

        // The request runs on an IO thread and its result is handled on the main thread.
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        RestClient.getInstance()
                .getUserService()
                .getDataAd(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<ArrayList<AdvertisementEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ArrayList<AdvertisementEntity> advertisementEntities) {
                        // A list that EmptyUtils treats as empty is ignored, so cacheAdImage can
                        // read entry 0.
                        if (!EmptyUtils.isEmpty(advertisementEntities)) {
                            cacheAdImage(advertisementEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request only shows the error message, and any image cached in
                        // an earlier run stays as it is.
                        showMessage(throwable.getMessage());
                    }
                });

    }

    /**
     * Starts a download thread only when the first advertisement has a non-empty image URL that
     * differs from the URL stored under "ad". If "ad" already holds the same URL, nothing is
     * fetched, so each new image is downloaded once.
     */
    private void cacheAdImage(final ArrayList<AdvertisementEntity> ads) {
        if(!EmptyUtils.isEmpty(ads.get(0).getImage())&&!(ads.get(0).getImage().equals(SessionManager.getInstance().getOpenCache().get("ad",String.class,"")))){
            new Thread() {
                @Override
                public void run() {
                    // Runs off the main thread because downloadBytes performs blocking network
                    // I/O.
                    saveAdImage(ads.get(0).getImage());
                }
            }.start();
        }
    }

    /**
     * Writes the downloaded bytes to one fixed file name in app storage, overwriting any earlier
     * image. It stores the URL under "ad" only after the write succeeds. Any failure is printed
     * and leaves the old URL in place, so the next launch tries again.
     */
    public void saveAdImage(String adImageUrl) {

        try {
            byte[] data = downloadBytes(adImageUrl);
            // The file name never changes, so the stored "ad" URL is the only record of which
            // image the file holds.
            FileOutputStream outStream = new FileOutputStream(getAdFilePath("iceWorlds_ad.png"));
            try {
                outStream.write(data);
            } finally {
                outStream.close();
            }
            SessionManager.getInstance().getOpenCache().put("ad",adImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从服务器端下载指定的资源
     */
    public byte[] downloadBytes(String fileUrl) throws Exception {
        // 1.确定服务器下载路径
        URL url = new URL(fileUrl);
        // 2.打开url链接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 3.设置请求方法和连接超时
        conn.setRequestMethod("GET");
        // Only the connect timeout, 5000 ms, is set here; no read timeout is set on this
        // connection.
        conn.setConnectTimeout(5000);
        // 4.读取网络上一个文件 输入流
        InputStream is = conn.getInputStream();
        // readStream closes the stream it is given only after a complete read.
        try {
            return readStream(is);
        } finally {
            // also releases the stream when reading fails
            conn.disconnect();
        }

    }

    /**
     * Copies the whole stream into memory in chunks of up to 1024 bytes until read returns -1, so
     * memory use grows with the download size. It closes the stream it was given, so callers must
     * not use that stream afterwards.
     */
    public byte[] readStream(InputStream inStream) throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 创建一个缓冲区
        byte[] buffer = new byte[1024];
        // 每次读取的长度，如果为-1，代表全部读取完毕
        int len = 0;
        // 从输入流读取数据到buffer
        while ((len = inStream.read(buffer)) != -1) {
            // 把buffer中的数据写入输出流，中间参数代表起始位置，len代表写入的长度
            outStream.write(buffer, 0, len);
        }
        // 关闭输出流
        outStream.close();
        // 关闭输入流
        inStream.close();
        // An empty stream gives an empty array, which saveAdImage would still write out as a
        // zero-length file.
        return outStream.toByteArray();
    }

    /**
     * Plain concatenation, so the path from StorageUtils.getStoragePath must already end with a
     * separator for the file to land inside that directory.
     */
    public String getAdFilePath(String fileName) {
        return StorageUtils.getStoragePath(this) + fileName;
    }

    /**
     * Sends the installed version name as a JSON object with a single "version" property. The
     * reply goes to VersionUpdateHandler, which may show the update dialog over this activity.
     */
    private void checkVersion(String versionName) {
        versionChecked = true;
        JsonObject map = new JsonObject();
        map.addProperty("version", versionName);
        RestClient.getInstance()
                .getClubService()
                .getVersion(map, new VersionUpdateHandler(this));
    }

    /**
     * Logs the full stack trace and shows a generic check-network toast. It is the error path of
     * the token login.
     */
    void showNetworkError(Throwable throwable) {
        Logger.e(Log.getStackTraceString(throwable), new Object[0]);
        Toast.makeText(this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events posted from then on no longer reach the
        // circle fragment through this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * As a plain onEvent handler it runs on the posting thread. It reloads the circle fragment's
     * attention list for the current union user id and does nothing when no id is stored.
     */
    public void onEvent(FollowStateChangedEvent event) {
        if(!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())){
            circleFragment.loadAttentionList(SessionManager.getInstance().getUnionUserId());
        }
    }

    /**
     * Delivered on the main thread, so the fragment can update its list directly. An event whose
     * data is empty is dropped.
     */
    public void onEventMainThread(DynamicPublishedEvent event) {
        if(!EmptyUtils.isEmpty(event.getData())){
            circleFragment.prependDynamic(event.data);
        }

    }


    /**
     * Reloads the circle home with fixed arguments on every login state change, whatever the new
     * state is.
     */
    public void onEvent(LoginStateChangedEvent event) {
        circleFragment.loadCircleHome("init",1,5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkVersion sets versionChecked itself, so only the first resume of this instance
        // triggers the request.
        if (!versionChecked) {
            checkVersion(DeviceUtils.getVersionName(this));
        }

    }

    /**
     * When firstIvHidden is false, shows the overlay with a click handler that dismisses it;
     * otherwise hides it.
     */
    private void updateFirstIv() {
        if(!firstIvHidden) {
            firstIv.setVisibility(View.VISIBLE);
            firstIv.setOnClickListener(this::dismissFirstIv);
        }else {
            firstIv.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes in-memory state. The stored "is_first" entry was already set to true in
     * initViews.
     */
    void dismissFirstIv(View view) {
        firstIvHidden = true;
        firstIv.setVisibility(View.GONE);
    }

    /**
     * Sends the token login with an empty parameter map only when a session exists. The result
     * goes to handleLoginResult and network failures to showNetworkError, both on the main thread.
     */
    private void checkLoginToken(){
        if(SessionManager.getInstance().isLoggedIn()){
            RestClient.getInstance().getUserService()
                    .tokenLogin(new HashMap<>())
                    .subscribeOn(Schedulers.io())//请求数据的事件发生在IO线程
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后回到主线程
                    .compose(bindToLifecycle())
                    .subscribe(this::handleLoginResult, this::showNetworkError);
        }
    }

    /**
     * On success the session is refreshed with the returned tag. On failure the stored session is
     * cleared and the login screen is opened on top of this activity.
     */
    void handleLoginResult(LoginEntity response) {
        if (response.success) {
            if (response.tag != null) {
            }
            SessionManager.getInstance()
                    .login(response.tag);
        } else {
            SessionManager.getInstance().logout();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }


    // 设置标题栏右侧的发布和消息图标，未读数超过99时显示99+
    private void updateMessageBadge(int count) {
        // Chooses the badge by range. 0 shows the two icons with no number, 1 to 99 shows the
        // count itself (42 shows "42"), and 100 or more shows "99+" (150 shows "99+"). A negative
        // count matches no branch and leaves the icons as they were.
        if(count == 0) {
            setRightIcons(R.drawable.post_dynamic, R.drawable.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both icons need a session: without one they open the login screen. With one,
                    // the token is first checked with the server before the publish or message
                    // screen opens.
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openIssueIfLoggedIn();
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openMessageIfLoggedIn();
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }                }
            });
        }else if(count > 0 && count < 100) {
            // Same click handling as the zero case; only the badge text differs.
            setRightIconsWithText(R.drawable.post_dynamic, "" + count, R.drawable.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openIssueIfLoggedIn();
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openMessageIfLoggedIn();
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }                }
            });
        }
        else if(count >= 100) {
            setRightIconsWithText(R.drawable.post_dynamic, "99+",  R.drawable.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openIssueIfLoggedIn();
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openMessageIfLoggedIn();
                    } else {
                        LoginActivity.start(MainActivity.this);
                    }                }
            });
        }

    }

    private void openMessageIfLoggedIn() {
        // Re-validates the token with the server before opening the message screen, so a session
        // the server no longer accepts sends the user to login instead.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // errCode 0 means the token was accepted. Any other code opens the login
                        // screen.
                        if (baseEntity.errCode == 0) {
                            MyMessageActivity.start(MainActivity.this);
                        } else {
                            LoginActivity.start(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a network error neither screen opens; only the error message is
                        // shown.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void openIssueIfLoggedIn() {
        // Same token check as openMessageIfLoggedIn, leading to the publish screen instead.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.errCode == 0) {
                            IssueActivity.start(MainActivity.this);
                        } else {
                            LoginActivity.start(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Asks for the unread count of the current union user id and passes it to updateMessageBadge
     * on the main thread.
     */
    private void loadMessageCount() {
        RestClient.getInstance().getCircleService()
                .getUserMessageCount(SessionManager.getInstance().getUnionUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<MessageCountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(MessageCountEntity messageCountEntity) {
                        // Only operCode 1 carries a usable count. Any other code resets the badge
                        // to 0.
                        if (messageCountEntity.getOperCode() == 1) {
                            updateMessageBadge(messageCountEntity.getData().getUnreadCount());
                        }else{
                            updateMessageBadge(0);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure this call draws no badge and only shows the network toast.
                        showToast(R.string.warn_message_checknetwork);
                    }
                });
    }


}
