/*
 * Robolectric tests of the DVIR pictures screen, driven as the app starts it: the launcher
 * activity is looked up from the manifest and brought up through create, start and resume. Each
 * test begins with external storage pointed at one temp folder and the shared report cleared, then
 * acts through clicks, permission results and camera results. It then checks the report's picture
 * list, grid and empty-state visibility, toasts, started intents and the finishing result. The
 * camera is played by writing a JPEG to the file the capture intent's URI names.
 */
package helios.hos.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import apollo.hos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import modelClasses.PictureFile;
import modelClasses.Report;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class VsPhotosActivityTest {

    // FileProvider keeps its roots across tests, so external storage stays in one folder.
    private static final File EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "hos-external-" + System.nanoTime());

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both directories point to the same fixed folder, so the capture URI and
        // cameraWritesPhoto resolve to one place.
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL.toPath());
        // The report is a static field, so it is reset here; tests that need pictures set it
        // before launching.
        VsDVIRInspectionActivity.report = null;
    }

    /** Starts the activity that the manifest names as the launcher, as the app's host does. */
    private ActivityController<? extends Activity> start() throws Exception {
        // The launch intent carries the component of the manifest's launcher activity; its class
        // is loaded by name and built with that same intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() moves the activity through create, start, resume and visible, so its views and
        // action bar are ready when the test reads them.
        return Robolectric.buildActivity(main, launcher).setup();
    }

    private AppCompatActivity launch() throws Exception {
        return (AppCompatActivity) start().get();
    }

    private Intent tapCameraWithPermission(Activity activity) {
        // Granting first makes the camera tap skip the permission request and start the capture
        // directly, and that capture intent is returned for the test to answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.llOpenCamera).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static Report reportWith(int pictures) {
        Report report = new Report();
        for (int i = 0; i < pictures; i++) {
            PictureFile picture = new PictureFile();
            // The files are only named and never created; these tests check list sizes and names,
            // not images.
            picture.setFile(new File("IMG_" + i + ".jpg"));
            report.getPictures().add(picture);
        }
        return report;
    }

    @Test
    public void opensWithTitleUpAndEmptyState() throws Exception {
        AppCompatActivity activity = launch();

        // With no report, the screen opens on the empty state with the grid hidden.
        assertEquals("Pictures", activity.getSupportActionBar().getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llcPhotosListEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void deletingPicturesRebuildsTheGridThenShowsTheEmptyState() throws Exception {
        VsDVIRInspectionActivity.report = reportWith(2);
        AppCompatActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // getView with no recycled view builds a fresh cell whose delete button removes from the
        // report's own list, so deleting index 0 of IMG_0 and IMG_1 leaves only IMG_1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnDeletePicture).performClick();
        assertEquals(1, VsDVIRInspectionActivity.report.getPictures().size());
        assertEquals("IMG_1.jpg", VsDVIRInspectionActivity.report.getPictures().get(0).getFile().getName());
        // The adapter holds the report's list itself, so its count drops along with it, and the
        // grid stays visible while one picture is left.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnDeletePicture).performClick();
        // Removing the last picture hides the grid and shows the empty state.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llcPhotosListEmpty).getVisibility());
    }

    @Test
    public void cameraTapAsksForPermissionAndGoesOnWhenGranted() throws Exception {
        AppCompatActivity activity = launch();
        // Without the camera permission, the tap starts the system permission request, which
        // Robolectric records as an activity started for result.
        activity.findViewById(R.id.llOpenCamera).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is answered directly with request code 1. The activity then starts the capture
        // with request code 402 and an output URI from its file provider, whose file name is IMG_,
        // eight digits, an underscore, six digits and .jpg.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(402, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("b2.HoursOfService.fileprovider", output.getAuthority());
        assertTrue(output.getLastPathSegment().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void deniedOrEmptyPermissionResultToastsAndOpensNoCamera() throws Exception {
        AppCompatActivity activity = launch();
        String denied = activity.getString(R.string.error_camera_permission_denied);

        // A denial and an empty result, as the platform delivers when the request is interrupted,
        // both toast the same message.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        // The reset makes the next assertion read the toast from the second result rather than the
        // first.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ninthPictureIsTheLast() throws Exception {
        // A report already holding nine pictures is at the limit, so the tap toasts the maximum
        // message and opens no camera even with permission granted.
        VsDVIRInspectionActivity.report = reportWith(9);
        AppCompatActivity activity = launch();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        activity.findViewById(R.id.llOpenCamera).performClick();

        assertEquals(activity.getString(R.string.error_maximum_pictures), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pictureTakenIsTurnedCompressedAndKept() throws Exception {
        AppCompatActivity activity = launch();
        // The display is turned a quarter before the tap; the expected 40 by 60 size below holds
        // only if this rotation is applied to the saved picture.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Intent capture = tapCameraWithPermission(activity);
        File taken = cameraWritesPhoto(capture);
        // The length is taken before the result arrives, because the activity rewrites this same
        // file in place.
        long takenLength = taken.length();
        // An OK result with no data is enough because the camera wrote to the file the activity
        // chose; the report, null until now, ends up holding that file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(1, VsDVIRInspectionActivity.report.getPictures().size());
        assertEquals(taken, VsDVIRInspectionActivity.report.getPictures().get(0).getFile());
        assertTrue(taken.length() < takenLength);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(taken.getPath(), bounds);
        // The camera's 60 by 40 image, turned a quarter, comes back 40 wide and 60 high, and
        // recompressing at quality 50 makes it shorter than before.
        assertEquals(40, bounds.outWidth);
        assertEquals(60, bounds.outHeight);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llcPhotosListEmpty).getVisibility());
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureTakenWhileTheScreenWasRecreatedIsKept() throws Exception {
        ActivityController<? extends Activity> controller = start();
        Intent capture = tapCameraWithPermission(controller.get());
        File taken = cameraWritesPhoto(capture);

        // recreate destroys the activity and builds a new one; the result is then delivered by
        // hand to the new instance with the capture request code.
        controller.recreate();
        ((VsPhotosActivity) controller.get()).onActivityResult(402, Activity.RESULT_OK, null);

        // The result carries no data, so this passes only if the new instance still knows which
        // file the camera wrote.
        assertEquals(1, VsDVIRInspectionActivity.report.getPictures().size());
        assertEquals(taken, VsDVIRInspectionActivity.report.getPictures().get(0).getFile());
    }

    /** The camera's part: a full-quality JPEG written to the file that the URI names. */
    private static File cameraWritesPhoto(Intent capture) throws Exception {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Rebuilds the path the capture URI points to: the dvir_image_b2 folder under the public
        // Pictures directory, with the URI's last segment as the file name.
        File taken = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dvir_image_b2"), output.getLastPathSegment());
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise on every run, and random pixels keep the quality-100
        // JPEG large enough that the rewrite is measurably smaller.
        Random random = new Random(1);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                // ORing with 0xFF000000 sets full alpha on each random 24-bit colour.
                photo.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (OutputStream out = new FileOutputStream(taken)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return taken;
    }

    @Test
    public void cancelledCaptureAddsNothing() throws Exception {
        AppCompatActivity activity = launch();
        Intent capture = tapCameraWithPermission(activity);

        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);

        // A cancelled capture leaves the report null, so nothing is created for it.
        assertNull(VsDVIRInspectionActivity.report);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llcPhotosListEmpty).getVisibility());
    }

    @Test
    public void backRowReturnsOkAndSlidesOut() throws Exception {
        AppCompatActivity activity = launch();

        activity.findViewById(R.id.llBack).performClick();

        // The back row finishes with RESULT_OK and sets the pull_in_left enter and push_out_right
        // exit transitions.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.pull_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void upReturnsOk() throws Exception {
        AppCompatActivity activity = launch();

        // The action bar's up item finishes with RESULT_OK, just as the back row does.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenUsesTheChosenLanguage() throws Exception {
        // The language is saved before launch so LocaleManager reads es when the activity builds
        // its context; an empty value would fall back to the device language.
        Utils.SaveKey("LANGUAGE", "es");

        AppCompatActivity activity = launch();

        assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
