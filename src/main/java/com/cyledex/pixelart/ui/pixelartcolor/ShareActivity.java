package com.cyledex.pixelart.ui.pixelartcolor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.model.PixelArt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture as painted and shares it as a PNG.
 */
public class ShareActivity extends AppCompatActivity {
    public static final String TAG = "ShareActivity";

    /** Each pixel of the picture becomes a square of this many pixels, without smoothing. */
    public static final int SCALE = 16;

    public PixelArt pixelArt;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pixelArt = (PixelArt) getIntent().getSerializableExtra(PixelArtColorActivity.PIXEL_ART_OBJECT);
        setTitle(pixelArt.title);
        // The painted pixels when there are any, else the picture itself.
        byte[] pixels = pixelArt.wipPixels != null ? pixelArt.wipPixels : pixelArt.pixels;
        Bitmap picture = BitmapFactory.decodeByteArray(pixels, 0, pixels.length);
        bitmap = Bitmap.createScaledBitmap(picture, picture.getWidth() * SCALE, picture.getHeight() * SCALE, false);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(bitmap);
    }

    /**
     * Writes the picture to the shared cache folder and offers it to the apps that take a PNG.
     */
    public void sharePixelArt(View view) {
        File file = new File(new File(getCacheDir(), "shared"), "pixelart.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
