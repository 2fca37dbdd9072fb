/*
 * Robolectric test of logging a TV in by scanning its QR code from the home screen. Setup
 * registers user 77 in the fake backend, logs the same user in locally, launches the app, accepts
 * the first dialog and keeps the home activity. Each step through the scanner goes via scan(),
 * which taps a button, feeds a rendered or blank frame to the camera, waits for the scanner
 * activity to finish and hands its result back to the screen that asked. The screen that comes
 * next is returned to the test. qr() draws the payload text into a bitmap so the scanner decodes
 * real pixels.
 */
package com.edu.biying.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.SecondActivity;
import com.edu.biying.course.activity.TvScanFailedActivity;
import com.edu.biying.course.activity.TvScanLoginActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** TV login: the home page's scan icon, the scanner, and authorizing the TV's code. */
@RunWith(RobolectricTestRunner.class)
public class TvScanLoginTest {
    /**
     * Supplies the fake backend plus the launch, next and idleUntil helpers; a fresh one per test.
     */
    @Rule
    public AppRule app = new AppRule();

    private Activity home;

    @Before
    public void loggedInAtHome() throws Exception {
        // The backend and the local login must share the same id and mobile, or backend calls made
        // for the logged-in user would find nobody.
        Backend.User user = new Backend.User();
        user.userId = "77";
        user.mobile = "13800000077";
        app.backend.users.put(user.userId, user);
        // Logging in before launch means the home screen opens as user 77 with no login screen in
        // between.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(RuntimeEnvironment.getApplication(),
                new ObjectMapper().readValue("{\"userId\":\"77\",\"mobile\":\"13800000077\"}", User.class));
        app.launch();
        // The launcher waits on this dialog; the wait below only ends once it is accepted and the
        // next activity starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        home = app.next();
    }

    @Test
    public void scanningTheTvCodeAndConfirmingAuthorizesTheTv() throws Exception {
        // The code a TV was given (zxing's detector misses a few of the random ones the backend deals).
        String code = "BYJY5A0C3E";
        // Registers the code so the backend accepts it; the last assertion expects its value to
        // become the user id.
        app.backend.tvCodes.put(code, "");

        TvScanLoginActivity confirm = scan(home, R.id.tv_scan, qr("{\"tv_code\":\"" + code + "\",\"device_number\":\"TV-1\"}"));
        confirm.findViewById(R.id.tv_login).performClick();
        // The confirm screen finishes only after the backend's reply, so waiting on it covers the
        // network round trip.
        app.idleUntil(confirm::isFinishing);

        assertEquals("授权登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("77", app.backend.tvCodes.get(code));
    }

    @Test
    public void otherCodesAndUnreadableFramesShowTheFailureScreenWhichScansAgain() throws Exception {
        // Text that is not the expected JSON payload still decodes, but leads to the failure
        // screen with its own toast.
        TvScanFailedActivity failed = scan(home, R.id.tv_scan, qr("hello"));
        assertEquals("请扫描示例教育登陆码", ShadowToast.getTextOfLatestToast());

        // An all-white frame holds no code, so decoding fails and a different toast shows.
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // On the failure screen the tv_login button scans again, so each further scan starts from
        // it.
        failed = scan(failed, R.id.tv_login, blank);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        // A well-formed code that the TV never asked for: the backend refuses it.
        TvScanLoginActivity confirm = scan(failed, R.id.tv_login, qr("{\"tv_code\":\"BYJY000000\",\"device_number\":\"TV-1\"}"));
        assertTrue(failed.isFinishing());
        confirm.findViewById(R.id.tv_login).performClick();
        // A refusal gives no finish to wait on, so the test idles a fixed 500 ms of wall time
        // before checking that nothing succeeded.
        long until = System.currentTimeMillis() + 500;
        app.idleUntil(() -> System.currentTimeMillis() > until);
        assertFalse(confirm.isFinishing());
        assertNotEquals("授权登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the scan button, lets the camera see the frame, hands the scanner's result back, and starts what follows. */
    private <T extends Activity> T scan(Activity from, int button, Bitmap frame) {
        from.findViewById(button).performClick();
        // The request intent is kept so receiveResult can match its request code when the answer
        // is delivered.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        CameraManager.handFrame(frame);
        SecondActivity scanner = app.next();
        app.idleUntil(scanner::isFinishing);
        // Robolectric does not deliver activity results by itself; this passes the scanner's code
        // and data to the caller, which then starts the next screen.
        shadowOf(from).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return app.next();
    }

    private static Bitmap qr(String text) throws Exception {
        // Each true module in the 200×200 matrix becomes a black pixel and every other one white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
