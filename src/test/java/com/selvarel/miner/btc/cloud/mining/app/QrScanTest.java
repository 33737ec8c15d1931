/*
 * Checks that scanning on the withdraw screen fills the wallet address from a real QR image, and
 * that an image without a code brings up an alert. The test opens home for a signed-in account,
 * picks the withdraw entry and grants storage and camera permissions. Each scan then goes through
 * two steps. scanStarted clicks the scan icon and returns the scanner intent. answer runs the
 * scanner activity on an image and hands its result back to home.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning a wallet address on the withdraw screen: the scanner reads real pixels, hence native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    /**
     * The test sets this before it calls scanStarted or answer, since both read it.
     */
    private HomeDetailScreenActivity home;

    private Intent scanStarted() {
        home.findViewById(R.id.ivScan).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    private void answer(Intent scan, Bitmap image) throws Exception {
        File file = new File(home.getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture file's URI becomes the intent's data. The test relies on the scanner reading
        // that image instead of the camera.
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, new Intent(scan).setData(Uri.fromFile(file))).setup().get();
        // Delivers the scanner's result code and intent to home as the reply to the original scan
        // request.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedCodeFillsTheWalletAddressAndABlankImageIsRefused() throws Exception {
        StubBackend.signIn(StubBackend.newAccount("secret1", ""), "secret1");
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.sideMenuList)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        BitMatrix code = new QRCodeWriter().encode("bc1-scanned-wallet", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the 200 by 200 matrix pixel by pixel, set cells black and the rest white, so the
        // scanner sees the encoded text.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        answer(scanStarted(), image);
        assertEquals("bc1-scanned-wallet", ((EditText) home.findViewById(R.id.etWalletAddress)).getText().toString());

        ShadowAlertDialog.reset();
        // A freshly created 50 by 50 bitmap holds no code, so the scan must fail with the
        // could-not-be-scanned message.
        answer(scanStarted(), Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        assertEquals(home.getString(R.string.qr_code_could_not_be_scanned), StubBackend.alertMessage());
    }
}
