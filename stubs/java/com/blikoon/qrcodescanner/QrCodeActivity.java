/* Stand-in for the QR code scanner (a camera device): it decodes the QR code in the image given
 * as its intent's data with zxing and answers with the scanner's result extra, or with its error
 * extra when there is no image or no code in it. */
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

public class QrCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            answer.putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", text);
            setResult(RESULT_OK, answer);
        } catch (Exception e) {
            answer.putExtra("com.blikoon.qrcodescanner.error_decoding_image", "error_decoding_image");
            setResult(RESULT_CANCELED, answer);
        }
        finish();
    }
}
