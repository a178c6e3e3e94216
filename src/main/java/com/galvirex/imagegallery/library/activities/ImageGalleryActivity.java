/*
 * Builds the whole screen in code from two Intent extras: a list of image URLs and a
 * PaletteColorType. The grid's adapter makes or reuses one ImageView per URL and hands it to
 * Picasso, which loads the image asynchronously. When a load succeeds, the callback runs Palette
 * on the loaded bitmap and getSwatch picks the swatch whose colour fills that cell's background.
 * The cell size and colour type are computed once in onCreate and captured as finals by the
 * anonymous adapter and callback.
 */
package com.galvirex.imagegallery.library.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the images of the "images" extra in a grid, in the order given, and colours each cell
 * with the swatch that the "palette_color_type" extra names, taken from that image's palette.
 */
public class ImageGalleryActivity extends AppCompatActivity {

    // region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        final PaletteColorType paletteColorType =
                (PaletteColorType) getIntent().getSerializableExtra("palette_color_type");
        // Converts 120 dp to pixels, so a density of 2.0 gives 240 px, which serves as both the
        // column width and the cell height.
        final int cellSize = (int) (120 * getResources().getDisplayMetrics().density);

        GridView gridView = new GridView(this);
        // AUTO_FIT fits as many columns of cellSize width as the screen allows.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(cellSize);
        // The layout resource 0 is never inflated, because getView builds every cell itself.
        gridView.setAdapter(new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ImageView imageView;
                if (convertView == null) {
                    imageView = new ImageView(getContext());
                    // Only the height is fixed; MATCH_PARENT lets the width follow the column.
                    imageView.setLayoutParams(
                            new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // A recycled cell drops the colour of the image it showed before.
                    imageView = (ImageView) convertView;
                    imageView.setBackground(null);
                }
                // Picasso cancels any earlier request on the same ImageView, so a recycled cell
                // does not later receive its old image.
                Picasso.with(getContext()).load(getItem(position)).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // This cast relies on the drawable Picasso sets being a BitmapDrawable.
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        // Palette runs synchronously here on the main thread; the swatch is null
                        // when the image lacks that colour, as a plain gray one does.
                        Palette.Swatch swatch = getSwatch(Palette.from(bitmap).generate(), paletteColorType);
                        if (swatch != null) {
                            imageView.setBackgroundColor(swatch.getRgb());
                        }
                    }

                    @Override
                    public void onError() {
                        // The cell stays empty; the other images load on their own.
                    }
                });
                return imageView;
            }
        });
        setContentView(gridView);
    }
    // endregion

    private static Palette.Swatch getSwatch(Palette palette, PaletteColorType paletteColorType) {
        // Every value falls to the vibrant swatch, and a null type throws NullPointerException at
        // the switch.
        switch (paletteColorType) {
            case VIBRANT:
            default:
                return palette.getVibrantSwatch();
        }
    }
}
