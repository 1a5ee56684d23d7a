/*
 * Drives the profile editor, the avatar picker and viewer, the settings screen and the feedback
 * form through their real activities, then checks both the screens and the records kept by the
 * test server. Each test creates its own server account and logs in with `loggedIn()`. It changes
 * that account's fields to control what the app loads, and reads them back to see what the app
 * stored. Screens opened from another screen are built from the Intent that screen started,
 * through `started(...)`, so the order is always: click, take the started Intent, open it. Dialogs
 * are reached as the application's latest popup window, so a confirm has to follow right after the
 * click that opened it.
 */
package com.cymevio.zgbx.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.holder.empty.LoginStateChangedEvent;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.ui.activity.settings.AdviceActivity;
import com.cymevio.zgbx.ui.activity.settings.SettingActivity;
import com.cymevio.zgbx.ui.activity.user.ChooseAddressDialog;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.ModificationDataActivity;
import com.cymevio.zgbx.ui.activity.user.ModificationHabitActivity;
import com.cymevio.zgbx.ui.activity.user.ModificationNameActivity;
import com.cymevio.zgbx.ui.activity.user.UserIconActivity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.CacheUtils;
import com.cymevio.zgbx.utils.CalendarDay;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.wheel.WheelView;
import com.cymevio.zgbx.widget.LoadingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

import static com.cymevio.zgbx.account.AccountTest.clickForToast;
import static com.cymevio.zgbx.account.AccountTest.logIn;
import static com.cymevio.zgbx.account.AccountTest.newPhone;
import static com.cymevio.zgbx.account.AccountTest.open;
import static com.cymevio.zgbx.account.AccountTest.started;
import static com.cymevio.zgbx.account.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile, the avatar viewer, settings and feedback, through the screens and against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /**
     * The returned object is the server's own record, so later writes to its fields change what
     * the app will load, and reads show what the app saved.
     */
    private Accounts.Account loggedIn() {
        Accounts.Account account = server.accounts.create(newPhone(), "x");
        logIn(account);
        return account;
    }

    /**
     * Loading is asynchronous, so this polls until the nickname label matches the server record;
     * only then are the other fields filled and safe to assert.
     */
    private ModificationDataActivity openProfile(Accounts.Account account) {
        ModificationDataActivity profile = open(ModificationDataActivity.class, null);
        idleUntil("profile shown", () -> account.nickName.equals(text(profile, R.id.activity_modification_data_username)));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recent popup only, so it sees whichever dialog was opened last.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirmDialog() {
        // Must run directly after the click that opened the dialog; any later popup would be
        // confirmed instead.
        popup().getContentView().findViewById(R.id.dialog_delete_confirm).performClick();
    }

    @Test
    public void profileShowsWhatTheServerHolds() {
        // The server fields are set before the profile opens, so the first load already carries
        // them.
        Accounts.Account account = loggedIn();
        account.signature = "滑雪爱好者";
        account.sex = 2;
        account.birthday = new java.util.GregorianCalendar(1990, Calendar.JANUARY, 31).getTimeInMillis();
        account.provinceid = 13;
        account.cityid = 1302;
        account.districtid = 130203;
        ModificationDataActivity profile = openProfile(account);
        // A sex value of 2 must check the girl radio button.
        assertTrue(((RadioButton) profile.findViewById(R.id.sex_girl_radiobtn)).isChecked());
        assertEquals("1990-01-31", text(profile, R.id.activity_modification_data_birthday));
        // These region ids are expected to render as the asserted province-city-district text.
        assertEquals("河北省-唐山市-路北区", text(profile, R.id.activity_modification_data_city));
        assertEquals("滑雪爱好者", text(profile, R.id.activity_modification_data_habit));
        // Only the first three digits and the digits from index 7 on are shown; for an
        // eleven-digit number, the four digits in between become four asterisks.
        assertEquals(account.phone.substring(0, 3) + "****" + account.phone.substring(7), text(profile, R.id.activity_modification_data_bind_phone));
    }

    @Test
    public void nicknameAndSignatureChangesAreStoredAndShown() {
        Accounts.Account account = loggedIn();
        ModificationDataActivity profile = openProfile(account);
        profile.findViewById(R.id.activity_modification_data_username_lLay).performClick();
        ModificationNameActivity name = open(ModificationNameActivity.class, started(profile));
        idleUntil("nickname loaded", () -> name.findViewById(R.id.user_progressBar).getVisibility() == View.GONE);
        assertEquals(account.nickName, text(name, R.id.activity_modification_name_ed));
        // The input filter drops the space and the punctuation mark, leaving "ab" in the field,
        // and saving that is still refused with the rule toast.
        type(name, R.id.activity_modification_name_ed, "a b!");
        assertEquals("ab", text(name, R.id.activity_modification_name_ed));
        name.findViewById(R.id.tvRight).performClick();
        clickForToast(popup().getContentView(), R.id.dialog_delete_confirm, "您输入的昵称包含有不符合规则的内容，请检查");
        type(name, R.id.activity_modification_name_ed, "雪人abc");
        // An expired session opens the login screen and closes the loading dialog.
        String token = account.token;
        // Clearing the server token makes the save fail as an expired session; the token is put
        // back afterwards so the next save succeeds.
        account.token = null;
        name.findViewById(R.id.tvRight).performClick();
        clickForToast(popup().getContentView(), R.id.dialog_delete_confirm, "请重新登录");
        assertEquals(LoginActivity.class.getName(), started(name).getComponent().getClassName());
        // The loading dialog must be dismissed on this failure path, not only when the save
        // succeeds.
        assertFalse(LoadingHelper.isShowing());
        account.token = token;
        name.findViewById(R.id.tvRight).performClick();
        clickForToast(popup().getContentView(), R.id.dialog_delete_confirm, "昵称修改成功");
        assertTrue(name.isFinishing());
        assertEquals("雪人abc", account.nickName);

        profile.findViewById(R.id.activity_modification_data_habit_lLay).performClick();
        ModificationHabitActivity habit = open(ModificationHabitActivity.class, started(profile));
        type(habit, R.id.activity_modification_habit_ed, "冬天见");
        // The counter shows the typed length of 3 against a limit of 30.
        assertEquals("3/30字", text(habit, R.id.activity_modification_habit_num));
        clickForToast(habit, R.id.tvRight, "个性签名修改成功");
        assertEquals("冬天见", account.signature);

        ModificationDataActivity reopened = openProfile(account);
        assertEquals("冬天见", text(reopened, R.id.activity_modification_data_habit));
        // The saved nickname must also reach the session, not only the server.
        assertEquals("雪人abc", SessionManager.getInstance().getNickName()); // the news pages' userName
        // The nickname can be changed once: its row is locked now.
        assertEquals(View.GONE, reopened.findViewById(R.id.activity_modification_data_username_right).getVisibility());
    }

    @Test
    public void sexBirthdayAndRegionChangesAreStoredAndShown() {
        Accounts.Account account = loggedIn();
        ModificationDataActivity profile = openProfile(account);
        // Choosing a sex asks for confirmation first; the server stores 1 for boy, and this is
        // polled because the save runs asynchronously.
        profile.findViewById(R.id.sex_boy_radiobtn).performClick();
        confirmDialog();
        idleUntil("sex stored", () -> account.sex == 1);

        profile.findViewById(R.id.activity_modification_data_birthday_lLay).performClick();
        View picker = popup().getContentView();
        ((WheelView) picker.findViewById(R.id.timepicker_year)).setCurrentItem(2100 - 1900);
        // The year wheel's item index is the year minus 1900, as both picks use, so index 200
        // means 2100, which is after today; the rejection toast names today's date, and no
        // birthday is stored.
        clickForToast(picker, R.id.timepicker_submit, "不能选择晚于今天(" + CalendarDay.today() + ")的日期");
        assertNull(account.birthday);
        profile.findViewById(R.id.activity_modification_data_birthday_lLay).performClick();
        picker = popup().getContentView();
        ((WheelView) picker.findViewById(R.id.timepicker_year)).setCurrentItem(1990 - 1900);
        ((WheelView) picker.findViewById(R.id.timepicker_month)).setCurrentItem(Calendar.FEBRUARY);
        ((WheelView) picker.findViewById(R.id.timepicker_day)).setCurrentItem(27);
        // Month index `Calendar.FEBRUARY` (1) and day index 27 give the 28th, shown as 1990-02-28.
        clickForToast(picker, R.id.timepicker_submit, "修改成功");
        idleUntil("birthday shown", () -> "1990-02-28".equals(text(profile, R.id.activity_modification_data_birthday)));

        profile.findViewById(R.id.activity_modification_data_city_lLay).performClick();
        ChooseAddressDialog address = open(ChooseAddressDialog.class, started(profile));
        ((WheelView) address.findViewById(R.id.wvProvince)).setCurrentItem(3);
        ((WheelView) address.findViewById(R.id.wvCity)).setCurrentItem(1);
        // Province index 3 and city index 1 are picked and the district wheel is left as it is;
        // the server must then hold ids 23, 2302 and 230202.
        clickForToast(address, R.id.tvDone, "修改成功");
        assertTrue(address.isFinishing());
        assertEquals(Arrays.asList(23, 2302, 230202), Arrays.asList(account.provinceid, account.cityid, account.districtid));

        // A fresh profile screen loads again from the server, which proves the changes were stored
        // and not only shown.
        ModificationDataActivity reopened = openProfile(account);
        assertTrue(((RadioButton) reopened.findViewById(R.id.sex_boy_radiobtn)).isChecked());
        assertEquals("1990-02-28", text(reopened, R.id.activity_modification_data_birthday));
        assertEquals("黑龙江省-齐齐哈尔市-龙沙区", text(reopened, R.id.activity_modification_data_city));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAsThePortrait() throws IOException {
        Accounts.Account account = loggedIn();
        ModificationDataActivity profile = openProfile(account);
        profile.findViewById(R.id.user_icon_select_lLay).performClick();
        // The album entry of the avatar menu must start an `ACTION_PICK` Intent.
        popup().getContentView().findViewById(R.id.common_photograph_album).performClick();
        Intent pick = started(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        // Answering the pick with a file URI must start the cropper on that same URI.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = started(profile);
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The cropper writes the square picture where it was asked to.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The test writes the bytes itself to the cropper's `EXTRA_OUTPUT` path, doing the
        // cropper's part.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(png);
        }
        // An empty result Intent is enough, because the app reads the output file; the upload is
        // then stored under the new portrait key with exactly those bytes.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idleUntil("portrait stored", () -> account.portrait != null);
        assertArrayEquals(png, server.uploads.files.get(account.portrait));

        // A cropper that wrote its output file may answer with no Intent at all.
        String first = account.portrait;
        byte[] second = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(second);
        }
        // A null result Intent must also lead to an upload of the rewritten file, and that upload
        // must give a different portrait key.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        idleUntil("second portrait stored", () -> !first.equals(account.portrait));
        assertArrayEquals(second, server.uploads.files.get(account.portrait));
        idleUntil("upload dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void avatarViewerFetchesThePictureAndBackCloses() {
        // The file is registered before the viewer opens so that its fetch of that key finds
        // something to return.
        server.uploads.files.put("viewer.png", new byte[]{1, 2, 3});
        Activity start = open(Activity.class, null);
        UserIconActivity.start(start, "viewer.png");
        UserIconActivity viewer = open(UserIconActivity.class, started(start));
        assertEquals("头像", text(viewer, R.id.tvTitle));
        // Only the server's request count proves the fetch; the decoded picture is not checked.
        idleUntil("picture fetched", () -> server.calls("GET /filebase/file/viewer.png") > 0);
        viewer.findViewById(R.id.ivLeft).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearingEmptiesIt() throws IOException {
        // 2048 bytes in the cache directory make the shown size non-zero.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = open(SettingActivity.class, null);
        idleUntil("cache size", () -> CacheUtils.getCacheSize(settings).equals(text(settings, R.id.cache_tv)));
        assertFalse("0.00B".equals(text(settings, R.id.cache_tv)));
        settings.findViewById(R.id.rlCache).performClick();
        confirmDialog();
        // After the confirm, both the label and a fresh size computation must read 0.00B.
        assertEquals("0.00B", text(settings, R.id.cache_tv));
        assertEquals("0.00B", CacheUtils.getCacheSize(settings));
    }

    @Test
    public void aboutUsOpensItsPage() {
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.rlAboutUs).performClick();
        Intent page = started(settings);
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        // The web page screen gets its title from the `web_title` extra.
        assertEquals("关于我们", page.getStringExtra("web_title"));
    }

    /**
     * The default `EventBus` delivers posted events to a registered object's public `onEvent`
     * method by parameter type; this one only counts the calls.
     */
    public static class LoginStateListener {
        int events;

        public void onEvent(LoginStateChangedEvent event) {
            events++;
        }
    }

    @Test
    public void logOutClearsTheSessionAndTellsTheApp() {
        Accounts.Account account = loggedIn();
        LoginStateListener listener = new LoginStateListener();
        // The default bus is shared by the whole process, so the listener is unregistered in
        // `finally`; otherwise it would stay registered after a failed assertion.
        EventBus.getDefault().register(listener);
        try {
            SettingActivity settings = open(SettingActivity.class, null);
            settings.findViewById(R.id.rlLoginOut).performClick();
            // Logging out must finish the settings screen, clear the session, post exactly one
            // login-state event and drop the server-side token.
            clickForToast(popup().getContentView(), R.id.dialog_delete_confirm, "注销成功");
            assertTrue(settings.isFinishing());
            assertFalse(SessionManager.getInstance().isLoggedIn());
            assertEquals(1, listener.events);
            assertNull(account.token);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Logged out, the settings hide the log-out row once the server refuses the token.
        SettingActivity again = open(SettingActivity.class, null);
        // A new settings screen still starts with the row showing; it is hidden only after the
        // server refuses the now-missing token, hence the polling.
        idleUntil("log-out row hidden", () -> again.findViewById(R.id.rlLoginOut).getVisibility() == View.GONE);
    }

    @Test
    public void feedbackIsSentToTheServer() {
        Activity start = open(Activity.class, null);
        // With no one logged in, submitting must open the login screen instead of sending
        // anything.
        AdviceActivity.launch(start);
        Intent toAdvice = started(start);
        AdviceActivity loggedOut = open(AdviceActivity.class, toAdvice);
        loggedOut.findViewById(R.id.tvRight).performClick();
        assertEquals(LoginActivity.class.getName(), started(loggedOut).getComponent().getClassName());

        Accounts.Account account = loggedIn();
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.rlAdvice).performClick();
        AdviceActivity advice = open(AdviceActivity.class, started(settings));
        // An empty submission is refused before any request is made.
        clickForToast(advice, R.id.tvRight, "反馈内容不能为空!");
        type(advice, R.id.etAdvice, "希望增加滑冰比赛的直播");
        // The counter shows the 11 characters typed against a limit of 800.
        assertEquals("11/800", text(advice, R.id.tvCount));
        clickForToast(advice, R.id.tvRight, "提交成功");
        assertTrue(advice.isFinishing());
        // The newest feedback record on the server must carry the logged-in user's id and the
        // exact text.
        Accounts.Feedback sent = server.accounts.feedback.get(server.accounts.feedback.size() - 1);
        assertEquals(account.id, sent.userId);
        assertEquals("希望增加滑冰比赛的直播", sent.content);
    }
}
