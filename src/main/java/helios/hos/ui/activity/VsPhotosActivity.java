/*
 * Lets the user photograph an inspection with an external camera app and shows the photos in a
 * grid. The photos live in the static report of VsDVIRInspectionActivity, so they outlive this
 * screen. Tapping the open-camera view checks the camera permission and asks for it if needed.
 * Once granted, takePicture enforces the nine-photo cap, creates a timestamped target file and
 * launches the capture intent. onActivityResult reads fileNow, compresses the image, appends a
 * PictureFile and rebuilds the adapter. onCreate and onDeletePicture switch between the grid and
 * the empty-state view based on the list size.
 */
package helios.hos.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import apollo.hos.R;

import com.google.android.material.button.MaterialButton;

import helios.hos.adapters.VsPicturesGridViewAdapter;

import interfaces.OnDeletePictureListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import modelClasses.PictureFile;
import modelClasses.Report;

import utils.LocaleManager;
import utils.Utils;

public class VsPhotosActivity extends AppCompatActivity implements OnDeletePictureListener {

    /**
     * Selects the name prefix and extension in getOutputMediaFile; any value other than these two
     * makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Sent with the capture intent; onActivityResult checks only the result code, not this request
     * code.
     */
    public static final int REQUEST_FOR_PICTURE = 402;
    /**
     * Lets onRequestPermissionsResult tell the camera request apart from other permission results.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private LinearLayoutCompat llBack;
    private MaterialButton mbBack;
    private GridView mGridView;
    private LinearLayoutCompat llOpenCamera;
    private LinearLayoutCompat llcPhotosListEmpty;

    /**
     * The only link between starting the camera and onActivityResult. It is set just before the
     * capture intent is sent, kept in the instance state if the screen is recreated meanwhile, and
     * read when the result returns.
     */
    private File fileNow;
    /**
     * Content URI for fileNow handed to the camera app through EXTRA_OUTPUT, so the camera writes
     * the full image into that file instead of returning a thumbnail.
     */
    private Uri imageUri;

    /**
     * Assigns fileNow before the intent leaves, so the result handler knows which file to read.
     * Any exception while building the file or URI, or while launching, shows the
     * camera-permission toast and sends no intent, but fileNow keeps the value just assigned.
     */
    private void TakePictureWithExternalCamera()  {
        try {
            fileNow = getOutputMediaFile(MEDIA_TYPE_IMAGE);

            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string has to match the FileProvider declared for the app, otherwise
            // getUriForFile throws and the catch below shows the toast.
            imageUri = FileProvider.getUriForFile(this, "b2.HoursOfService.fileprovider",fileNow );

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
            this.startActivityForResult(imageCaptureIntent,  REQUEST_FOR_PICTURE);
        } catch (Exception ignored) {
            Toast.makeText(this, getString(R.string.error_camera_permission_denied),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only builds a File path under the public Pictures directory, in a dvir_image_b2 subfolder;
     * the file itself is written later by the camera app. Returns null when the folder cannot be
     * created or the media type is unknown.
     */
    private static File getOutputMediaFile(int mediaType) {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File mediaStorageDir = new File(path, "dvir_image_b2");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", new Locale(LocaleManager.getLanguage())).format(new Date());
        File mediaFile;
        if (mediaType == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        } else if(mediaType == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Asks only when the permission is missing; below API level M no dialog is shown because
     * permissions are granted at install time. The answer arrives in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * A null report counts as empty, so the first photo always proceeds; the toast appears once
     * the shared list holds nine pictures.
     */
    private void takePicture(){
        if (VsDVIRInspectionActivity.report != null && VsDVIRInspectionActivity.report.getPictures().size() == 9) {
            Toast.makeText(this, getString(R.string.error_maximum_pictures), Toast.LENGTH_SHORT).show();
        } else{
            TakePictureWithExternalCamera();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    /**
     * Acts only on RESULT_OK with a non-null fileNow, creating the shared report lazily. If
     * CompressBitmap or anything before the add throws, the list is unchanged and the error toast
     * is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (fileNow != null) {
                    if (VsDVIRInspectionActivity.report == null)
                        VsDVIRInspectionActivity.report = new Report();
                    PictureFile p = new PictureFile();
                    p.setFile(fileNow);
                    WindowManager wm = (WindowManager) getBaseContext().getSystemService(WINDOW_SERVICE);
                    // Reads the display rotation at the moment the result arrives, not when the
                    // shot was taken; the same value drives compression and is stored on the
                    // picture.
                    int rotation = wm.getDefaultDisplay().getOrientation();
                    Utils.CompressBitmap(fileNow, rotation, this);
                    p.setOrientation(rotation);
                    VsDVIRInspectionActivity.report.getPictures().add(p);
                    // A fresh adapter over the shared list is how the grid is refreshed after each
                    // addition.
                    mGridView.setAdapter(new VsPicturesGridViewAdapter(VsPhotosActivity.this, VsDVIRInspectionActivity.report.getPictures(), this));
                    Toast.makeText(this, getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                    // Right after an add the list holds at least one item, so in practice the grid
                    // branch runs.
                    if (VsDVIRInspectionActivity.report != null && VsDVIRInspectionActivity.report.getPictures().size() > 0) {
                        llcPhotosListEmpty.setVisibility(View.GONE);
                        mGridView.setVisibility(View.VISIBLE);
                    } else {
                        mGridView.setVisibility(View.GONE);
                        llcPhotosListEmpty.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ignore) {
                Toast.makeText(this, getString(R.string.error_camera_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * super already finishes the activity; the transition override sets the slide-out animation
     * for that exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.pull_in_left,  R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vs_photos);
        if (savedInstanceState != null)
            fileNow = (File) savedInstanceState.getSerializable("fileNow");

        ActionBar actionBar = getSupportActionBar();
        // Throws if the theme provides no action bar, since the Up arrow depends on it.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.pictures);

        llcPhotosListEmpty = findViewById(R.id.llcPhotosListEmpty);

        mGridView =  findViewById(R.id.gridview);

        llBack =  findViewById(R.id.llBack);

        llOpenCamera = findViewById(R.id.llOpenCamera);
        llOpenCamera.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(VsPhotosActivity.this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                // permission already granted
                takePicture();
            } else {
                requestPermission();
            }
        });

        // Reports RESULT_OK so the caller treats leaving this screen as a normal return.
        llBack.setOnClickListener(v ->{
            setResult(RESULT_OK);
            onBackPressed();
        });

        // Each condition guards the next; any null or an empty list shows the empty-state view
        // instead of the grid.
        if (VsDVIRInspectionActivity.report != null && VsDVIRInspectionActivity.report.getPictures() != null && VsDVIRInspectionActivity.report.getPictures().size() > 0) {
            llcPhotosListEmpty.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mGridView.setAdapter(new VsPicturesGridViewAdapter(VsPhotosActivity.this, VsDVIRInspectionActivity.report.getPictures(), this));
        } else {
            mGridView.setVisibility(View.GONE);
            llcPhotosListEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Invoked through OnDeletePictureListener after a picture is removed, and reads the shared
     * list's current size. When the list is empty it shows the placeholder; otherwise it rebuilds
     * the adapter. Nothing happens when the report is null.
     */
    @Override
    public void onDeletePicture() {
        if (VsDVIRInspectionActivity.report != null){
            if (VsDVIRInspectionActivity.report.getPictures().size() == 0) {
                mGridView.setVisibility(View.GONE);
                llcPhotosListEmpty.setVisibility(View.VISIBLE);
            } else {
                llcPhotosListEmpty.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                mGridView.setAdapter(new VsPicturesGridViewAdapter(this, VsDVIRInspectionActivity.report.getPictures(), this));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a result arriving after recreation still finds its
        // file.
        outState.putSerializable("fileNow", fileNow);
    }

    /**
     * The Up arrow behaves exactly like the back view: RESULT_OK, finish, slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if(item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so the first entry decides. On a grant the capture
            // starts at once, without a second tap.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                Toast.makeText(this, getString(R.string.error_camera_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
