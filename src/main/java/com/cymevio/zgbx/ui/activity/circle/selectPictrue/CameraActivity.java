/*
 * Takes one photo with the system camera and shows a downscaled copy, so the user can discard it
 * or send it to a new IssueActivity. initViews starts the capture at once: startCamera builds a
 * timestamped file path under an iceWorlds folder on external storage, keeps its uri in imageUri
 * and launches the capture intent with request code 11. When that result comes back OK,
 * onActivityResult turns imageUri into a file path, decodes it and displays it. cameraPath stays
 * null until then, and that null check is what gates the use button.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.circle.IssueActivity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.BitmapUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.UriPathUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends BaseActivity {

    @Bind(R.id.camera_iv)
    ImageView cameraIv;
    @Bind(R.id.camera_delete_btn)
    Button cameraDeleteBtn;
    @Bind(R.id.camera_use_btn)
    Button cameraUseBtn;

    private Bitmap bitmap;
    private Uri imageUri;
    private String cameraPath;

    /**
     * mkdirs creates the folder and any missing parents. The file name is JPEG_, then a
     * yyyyMMdd_HHmmss timestamp, then _.jpg.
     */
    private String createImageFilePath() {
        String path = Environment.getExternalStorageDirectory() + "/iceWorlds/";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_" + ".jpg";
        File storageDir = new File(path);
        storageDir.mkdirs();
        return path + imageFileName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        startCamera();
    }

    public void startCamera() {
        File imageFile = new File(createImageFilePath());
        // imageUri is kept in a field because the camera writes to it through EXTRA_OUTPUT, and
        // onActivityResult reads the photo back from this same uri.
        imageUri = Uri.fromFile(imageFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // If no app handles the capture intent, nothing is launched and cameraPath stays null, so
        // the use button then does nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, 11);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves cameraPath null and the image view empty.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    cameraPath = UriPathUtils.getPathFromUri(this, imageUri);
                    // The path is decoded through BitmapUtils with a 480 by 800 target, and the
                    // bitmap is kept so that delete can recycle it.
                    bitmap = BitmapUtils.decodeSampledBitmap(cameraPath, 480, 800);
                    cameraIv.setImageBitmap(bitmap);
                    break;

            }
        }
    }

    @OnClick({R.id.camera_delete_btn, R.id.camera_use_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_delete_btn:
                // bitmap is null when no capture completed, so the recycle is skipped. The image
                // view is cleared first so it no longer draws the freed bitmap.
                if (bitmap != null) {
                    cameraIv.setImageBitmap(null);
                    bitmap.recycle();
                }
                finish();
                break;
            case R.id.camera_use_btn:
                // Use acts only after a capture has produced a path; otherwise the click is
                // ignored and the screen stays open.
                if (!EmptyUtils.isEmpty(cameraPath)) {
                    // Both static instances must be non-null here; the old screens close and a
                    // fresh IssueActivity receives the photo path and the saved draft.
                    IssueActivity.instance.saveDraft();
                    IssueActivity.instance.finish();
                    SelectActivity.instance.finish();
                    Intent intent = new Intent(this, IssueActivity.class);
                    intent.putExtra("camera_path", cameraPath);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back finishes the screen explicitly and still passes the key event on to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
