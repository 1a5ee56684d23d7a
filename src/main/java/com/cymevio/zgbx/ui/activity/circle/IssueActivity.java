/*
 * Composes a post of text plus up to six pictures; the picture paths live in the shared
 * AppState.tagList and unsent text is kept in AppState.userName between visits. Tapping the right
 * toolbar text checks the network and the input, then either publishes the text alone or walks the
 * pictures one at a time. compressAndSave writes a scaled copy, uploadImage sends it, and its
 * callback moves to the next index or, after the last one, calls publishIssue with the collected
 * keys. The grid is rebuilt from tagList by showImages, with an add tile from updateAddButton
 * while fewer than six pictures are present.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.holder.circle.DynamicPublishedEvent;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.circle.IssuEntity;
import com.cymevio.zgbx.rest.entity.circle.UserBean;
import com.cymevio.zgbx.rest.entity.user.AvatarEntity;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;
import com.cymevio.zgbx.ui.activity.circle.selectPictrue.SelectActivity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.AppConfig;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.FileUtils;
import com.cymevio.zgbx.utils.ImageUtils;
import com.cymevio.zgbx.utils.NetworkUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.dialog.LoadingDialog;
import com.cymevio.zgbx.utils.emoji.EmojiEditText;
import com.cymevio.zgbx.utils.emoji.EmojiLayout;
import com.cymevio.zgbx.utils.emoji.EmojiManager;
import com.cymevio.zgbx.widget.LoadingHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class IssueActivity extends BaseActivity {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.content_tv) EmojiEditText contentTv;
  @Bind(R.id.content_number_tv) TextView contentNumberTv;
  @Bind(R.id.glImages) GridLayout mImagesGrid;

  private LayoutInflater layoutInflater;
  /**
   * Holds the paths returned by the selector in onActivityResult; it is replaced with a new list
   * on each result.
   */
  private List<String> selectedPhotos = new ArrayList<>();
  private LoadingDialog loadingDialog;
  /**
   * Set to the picture count when publishing starts and decremented in each upload callback; the
   * chain itself moves by index, not by this count.
   */
  private int pendingUploads;
  private InputMethodManager inputMethodManager;
  /**
   * Static reference set in initViews to the most recently initialised screen.
   */
  public static IssueActivity instance;
  /**
   * Server keys in upload order. Cleared before a new chain and passed as the image list to
   * publishIssue, whose callbacks clear this same list object.
   */
  List<String> uploadedKeys = new ArrayList<>();
  /**
   * Filled by loadUserInfo only when the reply has both a portrait and a nickname.
   */
  private UserBean userBean = new UserBean();

  @Override protected int getLayoutId() {
    return R.layout.activity_issue;
  }

  /**
   * Puts an empty camera_path extra, so initViews and onResume find the extra present but add no
   * picture.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, IssueActivity.class);
    intent.putExtra("camera_path", "");
    activity.startActivity(intent);
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override protected void initViews() {
    mImagesGrid.removeAllViews();
    // Caps the photo count at six in the shared config, in line with the six-picture checks in
    // showImages, updateAddButton and openPhotoSelector.
    AppConfig.maxPhotoCount = 6;
    instance = this;
    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    setTitleText("发布话题");
    setLeftIcon(R.drawable.back, new View.OnClickListener() {
      @Override public void onClick(View v) {
        confirmDiscard();
      }
    }, false);
    loadingDialog = LoadingDialog.create();
    setRightText("发布", new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Stays disabled while a publish is in progress; the early exits below and the failure
        // paths re-enable it, and onNext re-enables it when the server answers.
        disableRightText();
        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        if (!NetworkUtils.isConnected(IssueActivity.this)) {
          showToast(R.string.warn_message_checknetwork);
          enableRightText();
        } else {
          // Blank text after trimming together with no pictures is rejected; either text or
          // pictures alone is enough to post.
          if (EmptyUtils.isEmpty(contentTv.getText().toString().trim())
              && AppState.tagList.size() == 0) {
            showMessage("请添加图片或内容");
            enableRightText();
          } else {
            LoadingHelper.showLoading(null, false, getFragmentManager());

            // Runs in parallel with the upload. userBean is attached to the published entity only
            // if this response arrives first and filled it.
            loadUserInfo();
            // Starts the chain at index 0; each successful upload starts the next one from its
            // callback, so pictures go up strictly one after another.
            if (!EmptyUtils.isEmpty(AppState.tagList)) {
              pendingUploads = (AppState.tagList.size());
              if (pendingUploads > 0) {
                uploadedKeys.clear();
                compressAndSave(AppState.tagList.get(0), 0);
              }
            } else {

              // Text-only post; the empty image list makes publishIssue leave imageList out of the
              // body.
              publishIssue(SessionManager.getInstance().getUnionUserId(),
                  contentTv.getText().toString(), new ArrayList<>());
            }
          }
        }
      }
    });
    // A non-empty camera_path extra adds that picture to the shared list; the extra is then
    // blanked so later reads find nothing to add.
    if (!EmptyUtils.isEmpty(getIntent().getExtras().getString("camera_path"))) {
      String cameraPath = getIntent().getExtras().getString("camera_path");
      if (cameraPath != null) {
        AppState.tagList.add(cameraPath);
        getIntent().putExtra("camera_path", "");
      }
    }
    // Restores pictures and draft text left in AppState by an earlier visit.
    if (!EmptyUtils.isEmpty(AppState.tagList)) {
      showImages(AppState.tagList);
    } else {
      updateAddButton();
    }
    if (!EmptyUtils.isEmpty(AppState.userName)) {
      contentTv.setEmojiText(AppState.userName);
      // With a 120-character draft this shows 剩余380字; the first edit afterwards switches the
      // counter to the watcher's n/500 form.
      contentNumberTv.setText("剩余" + (500 - contentTv.getText().toString().length()) + "字");
    }
    setupHideKeyboardOnTouch();
    // The emoji panel inserts the tapped emoji's text at the cursor, shown as its picture.
    ((EmojiLayout) findViewById(R.id.emojiLayout)).setOnEmojiItemClickListener(item -> contentTv.getText()
        .insert(Math.max(contentTv.getSelectionStart(), 0), EmojiManager.getInstance(this)
            .replaceEmojis(item.text, (int) contentTv.getTextSize(), (int) contentTv.getTextSize())));
    // Counter only: the watcher updates the label and does not cut the text.
    contentTv.addTextChangedListener(new TextLimitWatcher(500, contentNumberTv));
  }

  /**
   * Keeps the typed text in AppState.userName, which initViews and onResume restore. Called when
   * leaving through the discard dialog and on the posting-rate reply.
   */
  public void saveDraft() {

    AppState.userName = contentTv.getText().toString();
  }

  // Swallows D-pad left key events.
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Returning true marks the event as handled, so it never reaches the focused view.
    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * On each change, lengths below maxLength show as a count over a fixed "/500", e.g. 42/500; at
   * maxLength or more the label reads 不能再输入.
   */
  class TextLimitWatcher implements TextWatcher {

    private int maxLength;
    private TextView counterView;

    public TextLimitWatcher(int length, TextView numberTextView) {
      maxLength = length;
      counterView = numberTextView;
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      if (maxLength > charSequence.length()) {
        counterView.setText(charSequence.length() + "/500");
      } else {
        counterView.setText("不能再输入");
      }
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Confirming keeps the draft text and finishes, and cancelling stays on the screen. Nothing here
   * clears AppState.tagList, so the pictures remain for the next visit.
   */
  public void confirmDiscard() {

    DialogManager.getInstance()
        .showDeleteDialog(this, "提示", "是否放弃编辑？",
            new DialogManager.DeleteDialogListener() {
              @Override public void onConfirm() {

                saveDraft();
                finish();
              }

              @Override public void onCancel() {
              }
            });
  }

  /**
   * Request code 0 comes from openPhotoSelector. The result is merged into AppState.tagList
   * without duplicates, then the grid is rebuilt.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
      String[] sePhotos = data.getStringArrayExtra("extra_selected_photo");
      String cameraPath = data.getExtras().getString("camera_path");
      mImagesGrid.removeAllViews();
      if (sePhotos.length != 0) {
        selectedPhotos = new ArrayList<>(Arrays.asList(sePhotos));
      } else {
        selectedPhotos = new ArrayList<>();
      }
      // With a camera picture, the grid is first drawn from the selection plus that picture. Then
      // the paths already in tagList are dropped and the rest are appended.
      if (cameraPath != null) {
        selectedPhotos.add(cameraPath);
        showImages(selectedPhotos);
        selectedPhotos.removeAll(AppState.tagList);
        AppState.tagList.addAll(selectedPhotos);
      } else {
        updateAddButton();
      }
      // Adds the new paths not yet in tagList; after the camera branch they are all there already,
      // so this only adds anything when there was no camera path.
      for (int i = 0; i < selectedPhotos.size(); i++) {
        if (!AppState.tagList.contains(selectedPhotos.get(i))) {
          AppState.tagList.add(selectedPhotos.get(i));
        }
      }
      if (!EmptyUtils.isEmpty(AppState.tagList)) {
        showImages(AppState.tagList);
      } else {
        updateAddButton();
      }
    }
  }

  @Override public void onBackPressed() {
    confirmDiscard();
  }

  void onSelectPhotoClicked(View v) {
    openPhotoSelector();
  }

  /**
   * Clears the grid and adds one tile per path, tagging each with its index in AppState.tagList
   * (-1 if absent). An add tile follows when there are fewer than six paths.
   */
  private void showImages(List<String> selectedPhotos) {
    if (selectedPhotos != null) {
      mImagesGrid.removeAllViews();
      for (int i = 0; i < selectedPhotos.size(); i++) {
        addImageView(selectedPhotos.get(i), AppState.tagList.indexOf(selectedPhotos.get(i)));
      }
      if (selectedPhotos.size() < 6) {
        updateAddButton();
      }
    }
  }

  /**
   * Builds a 65dp tile with the file loaded fitted and centre-cropped by Picasso. The same
   * ImageTag on the tile, the picture and the delete button lets both listeners find the path.
   */
  private void addImageView(String imageUrl, int position) {
    if (layoutInflater == null) {
      layoutInflater = LayoutInflater.from(this);
    }
    View viewImage = layoutInflater.inflate(R.layout.item_sending_image, mImagesGrid, false);
    ImageTag imageTag = new ImageTag(imageUrl, position);
    viewImage.setTag(imageTag);
    ImageView ivPhotoItem = (ImageView) viewImage.findViewById(R.id.ivSelectPhoto);
    Picasso.with(this)
        .load(new File(imageUrl))
        .fit()
        .centerCrop()
        .into(ivPhotoItem);
    ivPhotoItem.setTag(imageTag);
    ivPhotoItem.setOnClickListener(pictureClickListener);
    View deleteButton = viewImage.findViewById(R.id.ivDelete);
    deleteButton.setTag(imageTag);
    deleteButton.setOnClickListener(deleteClickListener);
    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
    params.width = DensityUtils.dpToPx(this, 65.0F);
    params.height = DensityUtils.dpToPx(this, 65.0F);
    params.setGravity(Gravity.CENTER);
    viewImage.setLayoutParams(params);
    mImagesGrid.addView(viewImage);
  }

  /**
   * Posts an empty JSON body. On a reply whose errCode isn't 1001, copies the portrait and
   * nickname into userBean, but only when both are non-empty.
   */
  private void loadUserInfo() {
    RestClient.getInstance().getUserService().postUserInfo(new JsonObject(), new Callback<UserInfoPhone>() {
      @Override public void success(UserInfoPhone userInfoPhone, Response response) {
        handleUserInfo(userInfoPhone, response);
      }

      private void handleUserInfo(UserInfoPhone userInfoPhone, Response response) {
        if (userInfoPhone.errCode != 1001) {

          if (!EmptyUtils.isEmpty(userInfoPhone.tag.portrait) &&
              !EmptyUtils.isEmpty(userInfoPhone.tag.nickName)) {
            userBean.setAvatar(userInfoPhone.tag.portrait);
            userBean.setNickName(userInfoPhone.tag.nickName);
          }

        }
      }

      @Override public void failure(RetrofitError error) {
        showToast(R.string.warn_message_checknetwork);
      }
    });
  }

  /**
   * Path and tagList index, set as the tag on a tile and on both of its clickable parts.
   */
  static class ImageTag {

    String path;
    int position;

    public ImageTag(String path, int position) {
      this.path = path;
      this.position = position;
    }
  }

  /**
   * Opens the detail screen for the tapped tile's path; tiles with an empty path are ignored.
   */
  private View.OnClickListener pictureClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      Object tag = view.getTag();
      if (tag instanceof ImageTag) {
        ImageTag imageTag = (ImageTag) tag;
        String imagePath = imageTag.path;
        if (!EmptyUtils.isEmpty(imagePath)) {
          PictureDetailsActivity.start(IssueActivity.this, imagePath);
        }
      }
    }
  };

  /**
   * Removes the path from AppState.tagList through FileUtils.removeImage, drops the button's
   * parent view from the grid and re-checks the add tile.
   */
  private View.OnClickListener deleteClickListener = new View.OnClickListener() {

    @Override public void onClick(View view) {
      Object tag = view.getTag();
      if (tag instanceof ImageTag) {
        ImageTag imageTag = (ImageTag) tag;
        FileUtils.removeImage(AppState.tagList, imageTag.path);
        mImagesGrid.removeView((View) view.getParent());
        updateAddButton();
      }
    }
  };

  /**
   * Removes any existing add tile, then re-adds it only when there are fewer than six pictures and
   * the grid holds exactly one tile per picture, so it always lands last. With 3 paths and 3 tiles
   * it becomes the fourth tile; with 6 paths it is left out.
   */
  private void updateAddButton() {
    View addButton = mImagesGrid.findViewWithTag("tag_of_add_button");
    if (addButton != null) {
      mImagesGrid.removeView(addButton);
    }
    if (AppState.tagList.size() < 6 && mImagesGrid.getChildCount() == AppState.tagList.size()) {
      View addPhotoView = LayoutInflater.from(this).inflate(R.layout.item_sending_image, mImagesGrid, false);
      ImageView ivAddPhoto = ((ImageView) addPhotoView.findViewById(R.id.ivSelectPhoto));
      addPhotoView.findViewById(R.id.ivDelete).setVisibility(View.GONE);
      GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
      layoutParams.width = DensityUtils.dpToPx(this, 65.0F);
      layoutParams.height = DensityUtils.dpToPx(this, 65.0F);
      addPhotoView.setTag("tag_of_add_button");
      mImagesGrid.addView(addPhotoView, layoutParams);
      Glide.with(this)
          .load(Integer.valueOf(R.drawable.ic_btn_add_photo))
          .centerCrop()
          .into(ivAddPhoto);
      // The add tile opens the photo selector.
      addPhotoView.setOnClickListener(v -> onSelectPhotoClicked(v));
    }
  }

  private void setupHideKeyboardOnTouch() {
    // Hides the keyboard on any touch; returning false lets the touch go on to the tiles.
    mImagesGrid.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
      }
    });
  }

  private void openPhotoSelector() {
    if (!EmptyUtils.isEmpty(AppState.tagList)) {
      // Hands the selector the same list object as AppState.tagList, not a copy.
      AppConfig.selectedPhotos = AppState.tagList;
    }
    // Opens the selector with request code 0, which onActivityResult checks; at six pictures a
    // limit message is shown instead.
    if (AppState.tagList.size() < 6) {
      contentTv.requestFocus();
      Intent intent = new Intent(this, SelectActivity.class);
      startActivityForResult(intent, 0);
    } else {
      showMessage("每次只能发送6张图片");
    }
  }

  /**
   * Decodes the picture scaled toward 600×600 through ImageUtils and writes it as PNG on external
   * storage. It then frees the bitmap and passes the file and the same index to uploadImage.
   */
  public void compressAndSave(String imageUri, int position) {
    Bitmap bitmap = ImageUtils.decodeSampledBitmap("" + imageUri, 600, 600);
    if (bitmap == null) {
      // A picture that cannot be read stops the chain like a failed upload.
      showMessage("图片读取失败，请重新选择");
      LoadingHelper.dismissLoading();
      enableRightText();
      return;
    }
    FileOutputStream fileOutputStream;
    String imagePath = null;
    try {
      // Each picture overwrites the same iceWorld/issue.png; the next one is written only from the
      // previous upload's success callback.
      File external = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/iceWorld/");
      if (!external.exists()) {
        external.mkdirs();
      }
      imagePath = external.getAbsolutePath() + "/issue.png";
      File f = new File(imagePath);
      try {
        boolean newFile = f.createNewFile();
        if (!newFile) {
          System.out.println("File already exists");
        }
      } catch (IOException e) {
        System.out.println(e);
      }
      fileOutputStream = new FileOutputStream(f);
      if (fileOutputStream != null) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    bitmap.recycle();
    // The else branch closes the loading dialog and ends the chain without uploading.
    if (!EmptyUtils.isEmpty(imagePath) && !EmptyUtils.isEmpty(position)) {
      uploadImage(imagePath, position);
    } else {
      LoadingHelper.dismissLoading();
    }
  }

  /**
   * Each key becomes an object with fileUrl and type "images" in imageList. userId, content and
   * imageList are each left out of the body when empty.
   */
  public void publishIssue(String userId, String content, final List<String> images) {
    JsonArray imagearray = new JsonArray();
    if (!EmptyUtils.isEmpty(images)) {
      for (int i = 0; i < images.size(); i++) {
        JsonObject imageJson = new JsonObject();
        imageJson.addProperty("fileUrl", images.get(i));
        imageJson.addProperty("type", "images");
        imagearray.add(imageJson);
      }
    }
    JsonObject body = new JsonObject();
    if (!EmptyUtils.isEmpty(userId)) {
      body.addProperty("userId", userId);
    }
    if (!EmptyUtils.isEmpty(content)) {
      body.addProperty("content", content);
    }
    if (!EmptyUtils.isEmpty(imagearray)) {
      body.add("imageList", imagearray);
    }

    // Runs the request on the io scheduler, delivers results on the main thread and binds them to
    // the screen's lifecycle.
    RestClient.getInstance()
        .getApiService()
        .uploadIssue(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new Subscriber<IssuEntity>() {
          // operCode 1 is treated as success. The event carries the returned data, with userBean
          // attached when a nickname arrived; then the shared pictures and the draft are cleared
          // and the screen closes.
          @Override public void onNext(IssuEntity entity) {
            enableRightText();
            // When pictures were sent, images is the uploadedKeys list itself, so this empties
            // that field too.
            images.clear();
            if (!EmptyUtils.isEmpty(body)) {
              if (entity.getOperCode() == 1) {
                showMessage("发表成功");
                if (!EmptyUtils.isEmpty(entity.getData())) {
                  if(!EmptyUtils.isEmpty(userBean.getNickName())){
                    entity.getData().setUser(userBean);
                  }

                  EventBus.getDefault().post(new DynamicPublishedEvent(entity.getData()));
                }
                AppState.tagList.clear();
                AppState.userName = "";

                finish();
              } else {
                // For the per-minute posting-limit reply the text is saved as a draft. Any other
                // message is only shown, and the pictures stay in tagList for another try.
                if (entity.getMessage().equals("一分钟内最多发帖3次")) {
                  saveDraft();
                }
                showMessage(entity.getMessage());
              }
            }
          }

          @Override public void onError(Throwable t) {
            LoadingHelper.dismissLoading();
            showToast(R.string.warn_message_checknetwork);
            enableRightText();
            images.clear();
          }

          // Closes the loading dialog after a successful response, since onNext does not close it.
          @Override public void onCompleted() {
            LoadingHelper.dismissLoading();
          }
        });
  }

  /**
   * Sends the file as multipart/form-data through uploadAvatar. A failed request stops the chain
   * with a timeout message.
   */
  public void uploadImage(String imagePath, final int position) {
    File file = new File(imagePath);
    TypedFile typedFile = new TypedFile("multipart/form-data", file);
    RestClient.getInstance().getUploadService().uploadAvatar(typedFile, new Callback<AvatarEntity>() {
      @Override public void success(AvatarEntity avatarEntity, retrofit.client.Response response) {
        handleAvatar(avatarEntity, response);
      }

      @Override public void failure(RetrofitError error) {
        showMessage("网络超时，请重试!");
        LoadingHelper.dismissLoading();
        enableRightText();
      }

      private void handleAvatar(AvatarEntity avatarEntity, retrofit.client.Response response) {
        // Continues with the next index until the last one, then publishes with all collected
        // keys. A missing key stops the chain, closes the loading dialog and re-enables the button.
        pendingUploads--;
        if (!EmptyUtils.isEmpty(avatarEntity)) {
          if (!EmptyUtils.isEmpty(avatarEntity.key)) {
            uploadedKeys.add(avatarEntity.key);
            // With 3 pictures, indexes 0 and 1 start the next compress; index 2 is the last and
            // publishes with all 3 keys.
            if (position < AppState.tagList.size() - 1) {
              compressAndSave(AppState.tagList.get(position + 1), position + 1);
            } else {
              publishIssue(SessionManager.getInstance().getUnionUserId(), contentTv.getText()
                  .toString(), uploadedKeys);
            }
          } else {
            LoadingHelper.dismissLoading();
            enableRightText();
          }
        } else {
          LoadingHelper.dismissLoading();
          enableRightText();
        }
      }
    });
  }



  /**
   * Reloads the images each time the screen returns to the foreground, and the draft text when
   * the box is empty.
   */
  @Override protected void onResume() {
    super.onResume();
    // Adds the camera_path picture only if the extra is still non-empty; initViews blanks it after
    // its own add.
    if (!EmptyUtils.isEmpty(getIntent().getExtras().getString("camera_path"))) {
      String cameraPath = getIntent().getExtras().getString("camera_path");
      if (cameraPath != null) {
        AppState.tagList.add(cameraPath);
      }
    }
    // Rebuilds the grid from tagList, so changes made on other screens show when this one returns.
    showImages(AppState.tagList);
    if (EmptyUtils.isEmpty(AppState.tagList)) {
      updateAddButton();
    }
    // The draft is restored only into an empty box, so text typed during this visit is not
    // overwritten.
    if (!EmptyUtils.isEmpty(AppState.userName) && contentTv.length() == 0) {
      contentTv.setEmojiText(AppState.userName);
      contentNumberTv.setText("剩余" + (500 - contentTv.getText().toString().length()) + "字");
    }
  }
}
