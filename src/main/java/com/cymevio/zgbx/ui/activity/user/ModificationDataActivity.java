/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday, region, signature, bound
 * phone) and lets each be edited. onResume calls refreshUserInfo, which checks the token, fetches
 * the profile and hands it to showUserInfo to fill static fields and views. Birthday edits go
 * through the date picker and updateUserInfo, and sex edits through confirmSexChange and
 * updateAvatar. A new avatar passes through camera or album, a crop written to headImagePath,
 * uploadAvatar and then updateAvatar. Name, signature, region and phone are edited in other
 * activities started from here. initViews must run before updateBirthday or a crop, since it
 * creates datePicker and sets imageUri.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.user.AvatarEntity;
import com.cymevio.zgbx.rest.entity.user.ModificationDataEntity;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.CalendarDay;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.StorageUtils;
import com.cymevio.zgbx.utils.UriUtils;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.utils.model.CityEntity;
import com.cymevio.zgbx.utils.model.DistrictEntity;
import com.cymevio.zgbx.utils.model.ProvinceEntity;
import com.cymevio.zgbx.utils.model.parser.ProvinceXmlHandler;
import com.cymevio.zgbx.utils.pickview.TimePickerView;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ModificationDataActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.modification_infor_head_iv)
    ImageView modificationInforHeadIv;
    @Bind(R.id.modification_infor_tv)
    TextView modificationInforTv;
    @Bind(R.id.modification_infor_lLayout)
    LinearLayout modificationInforLLayout;
    @Bind(R.id.activity_modification_data_username)
    TextView activityModificationDataUsername;
    @Bind(R.id.activity_modification_data_username_right)
    ImageView activityModificationDataUsernameRight;
    @Bind(R.id.activity_modification_data_username_lLay)
    LinearLayout activityModificationDataUsernameLLay;
    @Bind(R.id.activity_modification_data_habit)
    TextView activityModificationDataHabit;
    @Bind(R.id.activity_modification_data_habit_lLay)
    LinearLayout activityModificationDataHabitLLay;
    @Bind(R.id.activity_modification_data_birthday_lLay)
    LinearLayout activityModificationDataBirthdayLLay;
    @Bind(R.id.activity_modification_data_city)
    TextView activityModificationDataCity;
    @Bind(R.id.activity_modification_data_city_lLay)
    LinearLayout activityModificationDataCityLLay;
    @Bind(R.id.activity_modification_data_bind_phone)
    TextView activityModificationDataBindPhone;
    @Bind(R.id.activity_modification_data_bind_phone_lLay)
    LinearLayout activityModificationDataBindPhoneLLay;
    @Bind(R.id.sex_boy_radiobtn)
    RadioButton sexBoyRadiobtn;
    @Bind(R.id.sex_girl_radiobtn)
    RadioButton sexGirlRadiobtn;
    @Bind(R.id.sex_secrecy_radiobtn)
    RadioButton sexSecrecyRadiobtn;
    @Bind(R.id.translucence_iv)
    ImageView translucence_iv;
    @Bind(R.id.activity_modification_data_birthday)
    TextView activityModificationDataBirthday;

    /**
     * Filled only by resolveRegion, and only with names it actually found; CityIntent forwards
     * them as extras to the region dialog.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Set when a past-or-today date is picked, and sent as the birthday value.
     */
    private long birthdayMillis;
    /**
     * Named once, when the activity object is built, so every camera capture in one activity
     * instance writes this same file under the external storage root, and case 1 of
     * onActivityResult crops that file.
     */
    File photoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());
    /**
     * Null until showUserInfo parses a birthday; updateBirthday passes it to the picker each time
     * it opens.
     */
    private Date birthdayDate;
    /**
     * Set in initViews from headImagePath; cropImage makes the crop write here and onCropResult
     * checks it before uploading.
     */
    private Uri imageUri;
    /**
     * Static copies of the last profile shown, written by showUserInfo. userId is the id sent with
     * every update, and phoneNumber decides the screen BindPhone opens. Being static, they keep
     * their values after this activity is gone.
     */
    public static String realName;
    public static String sex;
    public static String birthday;
    public static String provinceId;
    public static String cityId;
    public static String idNum;
    public static String extra;
    public static String portrait;
    public static String signature;
    public static String nickName;
    public static String userId;
    public static String phoneNumber;
    /**
     * Sent as intent_code to ChooseAddressDialog.
     */
    public static String modificationCode = "modification";
    /**
     * Last confirmed sex code: 0 secret, 1 male, 2 female. onCancel in confirmSexChange redraws
     * the radios from it.
     */
    private int sexValue;
    /**
     * Last successful profile response, forwarded to the region dialog.
     */
    private UserInfoPhone userInfo;
    private TimePickerView datePicker;
    /**
     * Computed when the object is built; it is both the crop's output file and the file
     * uploadAvatar sends.
     */
    public final String headImagePath = StorageUtils.getAppPath(this) + File.separator + "iceWord_user_head.png";
    /**
     * 解析城市列表
     */
    private String resolveRegion(String provinceValue, String cityValue, String districtValue) {
        // Empty defaults mean an id with no match leaves that part out. They are also what the
        // finally block works with if parsing throws.
        String rProvinceValue = "";
        String rCityValue = "";
        String rDistrictValue = "";
        InputStream inputStream = null;
        AssetManager assetManager = this.getAssets();
        try {
            // The region tree is read from the province_data.xml asset and SAX-parsed through
            // ProvinceXmlHandler on every call.
            inputStream = assetManager.open("province_data.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            ProvinceXmlHandler provinceXmlHandler = new ProvinceXmlHandler();
            saxParser.parse(inputStream, provinceXmlHandler);
            inputStream.close();
            List<ProvinceEntity> provinceList = provinceXmlHandler.getProvinces();

            for (int i = 0; i < provinceList.size(); i++) {
                if (provinceValue.equals(provinceList.get(i).getId())) {
                    rProvinceValue = provinceList.get(i).getName();
                }
                // Cities and districts are searched under every province, not just the matched
                // one, and a later match overwrites an earlier one, so the last match in file
                // order wins.
                List<CityEntity> cityEntityList = provinceList.get(i).getCities();
                // cityNames only gives the loop its bound; its slots are never filled.
                String[] cityNames = new String[cityEntityList.size()];
                for (int j = 0; j < cityNames.length; j++) {

                    List<DistrictEntity> districtList = cityEntityList.get(j).getDistricts();
                    for (int k = 0; k < districtList.size(); k++) {
                        rDistrictValue = districtValue.equals(districtList.get(k).getId()) ? districtList.get(k).getName() : rDistrictValue;
                    }
                    rCityValue = cityValue.equals(cityEntityList.get(j).getId()) ? cityEntityList.get(j).getName() : rCityValue;

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Only found names overwrite the fields, so a failed lookup keeps names from an
            // earlier call.
            if (!EmptyUtils.isEmpty(rProvinceValue)){
                provinceName = rProvinceValue;
            }
            if (!EmptyUtils.isEmpty(rCityValue)){
                cityName = rCityValue;
            }
            if (!EmptyUtils.isEmpty(rDistrictValue)){
                districtName = rDistrictValue;
            }
            // Example: matches "A", "B" and "" give "A-B"; "A", "B", "C" give "A-B-C"; with no
            // city match the result is "A" alone even if a district matched.
            String resultRegion = rProvinceValue;
            if (!EmptyUtils.isEmpty(rCityValue)){
                if (EmptyUtils.isEmpty(rDistrictValue)){
                    resultRegion = rProvinceValue + "-" + rCityValue;
                }else {
                    resultRegion = rProvinceValue + "-" + rCityValue + "-" + rDistrictValue;
                }

            }
            return resultRegion;
        }

    }

    /**
     * 标记性别的圆按钮显示
     * @param sex 0 保密，1 男，2 女
     */
    private void updateSexRadio(int sex){
        if (!EmptyUtils.isEmpty(sex)){
            // Each case checks one button, blacks its text and makes it unclickable, so tapping
            // the current choice starts no confirm dialog, while the other two stay clickable.
            // Values other than 0, 1 and 2 change nothing.
            switch (sex){
                case 0:
                    sexSecrecyRadiobtn.setChecked(true);
                    sexSecrecyRadiobtn.setTextColor(Color.BLACK);
                    sexSecrecyRadiobtn.setText("保密");
                    sexSecrecyRadiobtn.setClickable(false);
                    sexBoyRadiobtn.setClickable(true);
                    sexGirlRadiobtn.setClickable(true);
                    break;
                case 1:
                    sexBoyRadiobtn.setChecked(true);
                    sexBoyRadiobtn.setTextColor(Color.BLACK);
                    sexBoyRadiobtn.setText("男");
                    sexSecrecyRadiobtn.setClickable(true);
                    sexBoyRadiobtn.setClickable(false);
                    sexGirlRadiobtn.setClickable(true);
                    break;
                case 2:
                    sexGirlRadiobtn.setChecked(true);
                    sexGirlRadiobtn.setTextColor(Color.BLACK);
                    sexGirlRadiobtn.setText("女");
                    sexSecrecyRadiobtn.setClickable(true);
                    sexBoyRadiobtn.setClickable(true);
                    sexGirlRadiobtn.setClickable(false);
                    break;
            }
        }

    }

    /**
     * Starts the page with no extras; its data loads in onResume.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModificationDataActivity.class);
        activity.startActivity(intent);
    }

    /**
     * data is not read: a crop given an output file may answer with no Intent. The upload reads
     * headImagePath, once the crop has written it.
     */
    private void onCropResult(Intent data) {
        // The upload starts only when the crop has written headImagePath and UriUtils resolves
        // imageUri to a real path.
        if (new File(headImagePath).exists()){
            if (!EmptyUtils.isEmpty(imageUri)){
                if (!EmptyUtils.isEmpty(UriUtils.getRealPath(imageUri,this))){
                    if (!EmptyUtils.isEmpty(headImagePath)){
                        uploadAvatar(headImagePath);
                    }
                }
            }

        }
        // Nothing to upload: the progress shown before the crop result closes here.
        if (!new File(headImagePath).exists() || EmptyUtils.isEmpty(imageUri) || EmptyUtils.isEmpty(headImagePath)) {
            dismissProgressDialog();
        }
    }

    /**
     * Asks an activity handling the camera CROP action for a square 1:1 crop scaled to outputSize
     * by outputSize pixels; both callers pass 500.
     */
    private void cropImage(Uri uri, int outputSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        // With return-data false and EXTRA_OUTPUT set, the crop writes to imageUri, that is
        // headImagePath, instead of returning a bitmap in the Intent. That is why onCropResult
        // reads the file and not data.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 3 routes the result to the crop case of onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     *更新用户信息上的个人信息在当前页显示
     * @param userInfo 用户信息
     */
    private void showUserInfo(UserInfoPhone userInfo){
        // When changeNickNameTimes is 1 the arrow is hidden and the name row disabled, so
        // updateUserName can't be reached from here; any other value re-enables both.
        if ((!EmptyUtils.isEmpty(activityModificationDataUsernameRight)) && (!EmptyUtils.isEmpty(activityModificationDataUsernameLLay))){
            if (userInfo.tag.changeNickNameTimes == 1){
                activityModificationDataUsernameRight.setVisibility(View.GONE);
                activityModificationDataUsernameLLay.setClickable(false);
            }else {
                activityModificationDataUsernameRight.setVisibility(View.VISIBLE);
                activityModificationDataUsernameLLay.setClickable(true);
            }
        }

        // The statics are refreshed before the views, so BindPhone, CityIntent and the update
        // calls use this profile's id and phone.
        if (!EmptyUtils.isEmpty(userInfo.tag)){
            userId = userInfo.tag.id;
            realName = userInfo.tag.name;
            sex = userInfo.tag.sex + "";
            birthday = userInfo.tag.birthday + "";
            provinceId = userInfo.tag.provinceid + "";
            cityId = userInfo.tag.cityid + "";
            idNum = userInfo.tag.idnum;
            extra = userInfo.tag.extra;
            portrait = userInfo.tag.portrait;
            signature = userInfo.tag.signature;
            nickName = userInfo.tag.nickName;
            // The nickname is also pushed to the SessionManager singleton.
            SessionManager.getInstance().setNickName(nickName);
            phoneNumber = userInfo.tag.phoneNumber;

            if (!EmptyUtils.isEmpty(activityModificationDataUsername)){
                activityModificationDataUsername.setText(userInfo.tag.nickName);
                activityModificationDataUsername.setTextColor(Color.BLACK);
            }


            // Kept as the confirmed sex, so a later cancel in confirmSexChange returns to this
            // value.
            sexValue = userInfo.tag.sex;
            updateSexRadio(sexValue);
            //设置头像
            if (!EmptyUtils.isEmpty(userInfo.tag.portrait)){
                if (!EmptyUtils.isEmpty(modificationInforHeadIv)){
                    ImageLoader.loadCircleWithPlaceholder(getApplicationContext(),
                            modificationInforHeadIv, userInfo.tag.portrait, R.drawable.user_icon_unlogin);
                }
            }

            if (!EmptyUtils.isEmpty(userInfo.tag.birthday)){
                if (!EmptyUtils.isEmpty(activityModificationDataBirthday)){
                    activityModificationDataBirthday.setTextColor(Color.BLACK);
                    activityModificationDataBirthday.setText(DateUtils.format(userInfo.tag.birthday, DateUtils.FORMAT_DATE, DateUtils.FORMAT_DAY));
                    // The stored birthday is turned into a day-precision Date. updateBirthday uses
                    // it as the picker's start date.
                    birthdayDate = DateUtils.parse(DateUtils.format(userInfo.tag.birthday, DateUtils.FORMAT_DATE, DateUtils.FORMAT_DAY), DateUtils.FORMAT_DAY);
                }
            }

            // A province id of 0 counts as no region and shows the grey placeholder. Otherwise the
            // three ids are joined into region text by resolveRegion, which also fills the name
            // fields that CityIntent forwards.
            if (userInfo.tag.provinceid != 0 && (!EmptyUtils.isEmpty(userInfo.tag.provinceid)) && (!EmptyUtils.isEmpty(userInfo.tag.cityid)) && (!EmptyUtils.isEmpty(activityModificationDataCity))){
                activityModificationDataCity.setTextColor(Color.BLACK);
                activityModificationDataCity.setText(resolveRegion(userInfo.tag.provinceid + "", userInfo.tag.cityid + "", userInfo.tag.districtid + ""));
            }else{
                activityModificationDataCity.setTextColor(Color.parseColor("#999999"));
                activityModificationDataCity.setText("请选择您所在的地区");
            }

            // Without a signature the text is cleared so the hint shows; updateUserHabit then
            // passes an empty string.
            if (!EmptyUtils.isEmpty(userInfo.tag.signature) && !EmptyUtils.isEmpty(activityModificationDataHabit)){
                activityModificationDataHabit.setTextColor(Color.BLACK);
                activityModificationDataHabit.setText(userInfo.tag.signature);
            }else {
                activityModificationDataHabit.setText("");
                activityModificationDataHabit.setHint("这个人很懒，没有个人签名");
            }

            if (!EmptyUtils.isEmpty(userInfo.tag.phoneNumber)){
                if (!EmptyUtils.isEmpty(activityModificationDataBindPhone)){
                    String phoneString = userInfo.tag.phoneNumber;
                    // Keeps characters 0-2 and 7-10 around four asterisks, e.g. 12345678901
                    // becomes 123****8901; this needs at least 11 characters.
                    phoneString = phoneString.substring(0, 3) + "****" + phoneString.substring(7, 11);
                    activityModificationDataBindPhone.setTextColor(Color.BLACK);
                    activityModificationDataBindPhone.setText(phoneString);
                }

            }

        }
    }

    /**
     * 上传头像方法
     * @param headImg 头像文件路径
     */
    private void uploadAvatar(String headImg) {

        File headImgFile = new File(headImg);
        // The file is sent as a multipart part, and the key in the reply becomes the new portrait
        // value.
        TypedFile typedFile = new TypedFile("multipart/form-data", headImgFile);
        RestClient.getInstance().getUploadService().uploadAvatar(typedFile, new retrofit.Callback<AvatarEntity>() {
            @Override
            public void success(AvatarEntity avatarEntity, Response response) {
                // With a key, the progress dialog stays open and updateAvatar closes it after
                // saving the portrait; without an entity or key it closes below with an error
                // message.
                if (!EmptyUtils.isEmpty(avatarEntity)){
                    if (!EmptyUtils.isEmpty(avatarEntity.key)){
                        //设置参数
                        JsonObject json = new JsonObject();
                        json.addProperty("id",userId);
                        json.addProperty("portrait",avatarEntity.key);
                        updateAvatar(json,avatarEntity.key);
                    }
                }
                if (EmptyUtils.isEmpty(avatarEntity) || EmptyUtils.isEmpty(avatarEntity.key)) {
                    showMessage("上传用户头像失败");
                    dismissProgressDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showMessage("上传用户头像失败");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void refreshUserInfo() {
        // The token check is sent with an empty map.
        final HashMap<String,String> mapToken = new HashMap<>();
        // Works on the io scheduler, delivers on the main thread and is tied to the activity
        // lifecycle through bindToLifecycle, so the callbacks may touch views.
        RestClient.getInstance().getUserService().checkToken(mapToken)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new rx.Subscriber<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // errCode 0 means the token passed, and the profile is then fetched with
                        // an empty JSON body. Any other code sends the user to LoginActivity.
                        if (baseEntity.errCode == 0){
                            JsonObject json = new JsonObject();
                            RestClient.getInstance().getUserService().postUserInfo(json, new retrofit.Callback<UserInfoPhone>() {
                                @Override
                                public void success(UserInfoPhone infoEntity, Response response) {
                                    // errCode 1001 from the profile call also opens LoginActivity
                                    // and leaves the views as they were.
                                    if (infoEntity.errCode == 1001){
                                        LoadingHelper.dismissLoading();
                                        Intent intent = new Intent(ModificationDataActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }else {
                                        userInfo = infoEntity;
                                        showUserInfo(infoEntity);
                                        LoadingHelper.dismissLoading();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d("error==", error + "");
                                    LoadingHelper.dismissLoading();
                                }
                            });
                        }else {
                            LoadingHelper.dismissLoading();
                            Intent intent = new Intent(ModificationDataActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Every path, including completion, calls LoadingHelper.dismissLoading, so
                        // the loading indicator closes however the chain ends.
                        LoadingHelper.dismissLoading();
                        showToast(R.string.warn_message_checknetwork);
                    }

                    @Override
                    public void onCompleted() {
                        LoadingHelper.dismissLoading();

                    }
                });
    }
    /**
     * 通过时间来命名图片名称
     *
     * @return 图片文件名
     */
    private String createPhotoFileName() {

        // Gives "IMG_", an eight-digit date, an underscore, a six-digit time and ".jpg", with IMG
        // quoted so it stays literal; two names made within one second are equal.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

        return dateFormat.format(date) + ".jpg";

    }

    /**
     * 绑定手机
     */
    @OnClick(R.id.activity_modification_data_bind_phone_lLay)
    void BindPhone(){
        // An empty phoneNumber from the last showUserInfo opens the bind screen; any number opens
        // the change-binding screen.
        if (EmptyUtils.isEmpty(phoneNumber)){
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, ChangeBindActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 输入所在城市
     */
    @OnClick(R.id.activity_modification_data_city_lLay)
    void CityIntent(){
        Intent intent = new Intent(this,ChooseAddressDialog.class);
        // Each later extra is added only when set, so before a profile or region has loaded the
        // dialog gets just intent_code.
        intent.putExtra("intent_code",modificationCode);
        if (!EmptyUtils.isEmpty(userInfo)){
            intent.putExtra("userInfo",userInfo);
        }

        if (!EmptyUtils.isEmpty(provinceName)){
            intent.putExtra("user_pro",provinceName);
        }
        if (!EmptyUtils.isEmpty(cityName)){
        intent.putExtra("user_city",cityName);
        }
        if (!EmptyUtils.isEmpty(districtName)){
            intent.putExtra("user_disc",districtName);
        }
        // 选择地区
        startActivityForResult(intent, 502);
    }

    /**
     * 同意修改后自动刷新当前页面的数据和刷新用户信息,更新用户信息上的个人信息
     * @param json 要修改的字段
     */
    public void updateUserInfo(JsonObject json){
        // Used for the birthday. On success it re-fetches the whole profile through
        // refreshUserInfo so the views match the server. The server message shows on either
        // outcome, a null reply shows nothing, and a network failure shows the error text.
        RestClient.getInstance().getGeneralService().putUserInfo(json, new retrofit.Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity statusEntity, Response response) {
                if (!EmptyUtils.isEmpty(statusEntity)){
                    if (statusEntity.success){
                        refreshUserInfo();
                        showMessage(statusEntity.message);
                    }else {
                        showMessage(statusEntity.message);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                showMessage(error.getMessage());
            }
        });
    }
    /**
     * 提交修改后的用户信息，成功时显示新的个人头像
     * @param json 要修改的字段
     * @param avatarKey 新头像，可为空
     */
    public void updateAvatar(JsonObject json, final String avatarKey){
        // Saves the given fields and, on success with a non-null avatarKey, loads that key into
        // the head image. Both callbacks end by dismissing the progress dialog, even for a null
        // reply, and no profile re-fetch follows.
        RestClient.getInstance().getGeneralService().putUserInfo(json, new retrofit.Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity statusEntity, Response response) {
                if (!EmptyUtils.isEmpty(statusEntity)){
                    if (statusEntity.success){
                        if (!EmptyUtils.isEmpty(avatarKey)){
                            //设置头像
                            ImageLoader.loadCircleWithPlaceholder(getApplicationContext(), modificationInforHeadIv, avatarKey, R.drawable.user_icon_unlogin);
                        }
                    }else {
                        showMessage(statusEntity.message);
                    }
                }
                dismissProgressDialog();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                dismissProgressDialog();
            }
        });
    }

   /**
    * The dialog answers asynchronously, so onClick has already checked the new radio by the time
    * onConfirm or onCancel runs.
    */
   public void confirmSexChange(final String sexText){

       DialogManager.getInstance().showDeleteDialog(this,"提示", "您确定要修改吗？", new DialogManager.DeleteDialogListener() {
           @Override
           public void onConfirm() {
               if (!EmptyUtils.isEmpty(sexText)){
                   //设置参数
                   JsonObject json = new JsonObject();
                   json.addProperty("id",userId);

                   // Maps the text to the server code and sexValue: 保密 to 0, 男 to 1, 女 to 2; any
                   // other text sends only the id.
                   if ("保密".equals(sexText)){
                       json.addProperty("sex","0" );
                       sexValue = 0;
                   }else if ("女".equals(sexText)){
                       json.addProperty("sex","2" );
                       sexValue = 2;
                   }else if ("男".equals(sexText)){
                       json.addProperty("sex","1" );
                       sexValue = 1;
                   }
                   // Sent through updateAvatar with a null key, so success changes no image and
                   // the radios set in onClick stay as shown.
                   updateAvatar(json,null);
               }
           }

           @Override
           public void onCancel() {

               // Greys all three labels and redraws from sexValue, undoing the choice onClick
               // already displayed.
               if (!EmptyUtils.isEmpty(sexValue)){
                   greySexRadios();
                   updateSexRadio(sexValue);
               }
           }

       });

   }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {

        // The back icon finishes the activity.
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        setTitleText("编辑个人资料");

        // birthdayDate may still be unset here. updateBirthday passes it again on every show, so a
        // date loaded later still reaches the picker.
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY,birthdayDate);
        // Wheels wrap around and years are limited to 1900-2100.
        datePicker.setCyclic(true);
        datePicker.setFocusable(false);
        datePicker.setRange(1900, 2100);

        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Calendar cal) {
                translucence_iv.setVisibility(View.GONE);
                CalendarDay nowDate = CalendarDay.today();
                CalendarDay date = CalendarDay.of(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
                // A date after today is rejected with a toast, and nothing is sent.
                if (nowDate.isBefore(date)){
                    Toast.makeText(ModificationDataActivity.this,"不能选择晚于今天("+nowDate+")的日期",Toast.LENGTH_SHORT).show();
                }else {
                    if (!EmptyUtils.isEmpty(date)){
                        // The date's string form is parsed with FORMAT_DAY into milliseconds,
                        // which are sent as birthday; the shown text changes only after
                        // updateUserInfo re-fetches the profile.
                        birthdayMillis = DateUtils.parseMillis(date+"",DateUtils.FORMAT_DAY);
                        //设置参数
                        JsonObject json = new JsonObject();
                        json.addProperty("id",userId);
                        json.addProperty("birthday",birthdayMillis);
                        updateUserInfo(json);
                    }
                }

            }

            @Override
            public void onCancel() {
                translucence_iv.setVisibility(View.GONE);
            }
        });
        // While visible, the clickable overlay consumes taps, so they don't reach the rows beneath
        // it.
        translucence_iv.setClickable(true);

        // Must be set before any crop, since cropImage writes to this Uri and onCropResult
        // requires it.
        imageUri = Uri.fromFile(new File(headImagePath));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_data;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 更换头像图标，打开对话框
     */
    @OnClick(R.id.user_icon_select_lLay)
    protected void dialogOpen(){

        DialogManager.getInstance().showPhotoDialog(this,
                new DialogManager.PhotoDialogListener() {
                    @Override
                    public void onCamera() {
                        // The camera writes its output to photoFile, and case 1 of
                        // onActivityResult crops that file.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        // 拍照
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onAlbum() {
                        // The album pick returns a content Uri in data, which case 2 passes to the
                        // crop.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 相册
                        startActivityForResult(intent, 2);

                    }
                });


    }

    /**
     * Greys all three labels; updateSexRadio then blacks the one it checks.
     */
    public void greySexRadios(){
        sexBoyRadiobtn.setTextColor(Color.GRAY);
        sexSecrecyRadiobtn.setTextColor(Color.GRAY);
        sexGirlRadiobtn.setTextColor(Color.GRAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 拍照
                    cropImage(Uri.fromFile(photoFile), 500);
                    break;

                case 2: // 相册
                    // A pick without data is dropped, and no crop starts.
                    if (data != null) {
                        cropImage(data.getData(), 500);

                    }
                    break;
                case 3: // 裁剪
                    // The callbacks in uploadAvatar and updateAvatar dismiss this dialog, or
                    // onCropResult when there is nothing to upload.
                    showProgressDialog(false,"上传头像中...");
                    onCropResult(data);
                    break;


            }
        }

    }

    @OnClick({R.id.sex_boy_radiobtn, R.id.sex_girl_radiobtn, R.id.sex_secrecy_radiobtn})
    public void onClick(View v) {
        // The tapped choice is shown at once, before the confirm dialog answers; cancel restores
        // sexValue, confirm saves the new one.
        greySexRadios();
        switch (v.getId()) {
            case R.id.sex_boy_radiobtn:
                confirmSexChange("男");
                updateSexRadio(1);
                break;

            case R.id.sex_girl_radiobtn:
                confirmSexChange("女");
                updateSexRadio(2);
                break;

            case R.id.sex_secrecy_radiobtn:
                confirmSexChange("保密");
                updateSexRadio(0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open picker and its overlay and keeps the page; otherwise
        // it finishes the activity. Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!EmptyUtils.isEmpty(datePicker) && datePicker.isShowing()) {
                translucence_iv.setVisibility(View.GONE);
                datePicker.dismiss();
                return true;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on every return, so edits made in the name, signature, phone or region
        // screens show up without a result callback.
        refreshUserInfo();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch that no view consumed closes an open picker and its overlay, and the event still
        // goes to the default handling.
        if (!EmptyUtils.isEmpty(datePicker) && datePicker.isShowing()) {
            translucence_iv.setVisibility(View.GONE);
            datePicker.dismiss();
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.activity_modification_data_birthday_lLay)
    protected void updateBirthday(){
        // The overlay is shown first; select, cancel, back and an unconsumed touch each hide it
        // again.
        translucence_iv.setVisibility(View.VISIBLE);
        datePicker.show(activityModificationDataBirthday,Gravity.BOTTOM,0,0,birthdayDate);
    }

    @OnClick(R.id.activity_modification_data_username_lLay)
    protected void updateUserName(){
        // Reached only while showUserInfo leaves the name row clickable.
        ModificationNameActivity.start(ModificationDataActivity.this);
    }

    @OnClick(R.id.activity_modification_data_habit_lLay)
    protected void updateUserHabit(){
        Intent intent = new Intent(ModificationDataActivity.this, ModificationHabitActivity.class);
        // Passes the current signature text as intent_entity; it is empty when only the hint
        // shows.
        intent.putExtra("intent_entity",activityModificationDataHabit.getText().toString());
        startActivity(intent);
    }
}
