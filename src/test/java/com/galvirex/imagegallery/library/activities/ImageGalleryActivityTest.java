/*
 * Serves three solid-colour PNGs from a local JDK HttpServer, answering any other path with 404.
 * The test then opens the gallery on four URLs, one of which is missing. It pumps the main looper
 * until Picasso has filled the three good cells, then checks each cell's pixel and background. The
 * expected colours come from running Palette on the same source bitmaps, so the test uses no
 * hard-coded swatch values.
 */
package com.galvirex.imagegallery.library.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    private static Bitmap bitmap(int color) {
        // A uniform 8x8 bitmap makes pixel(0, 0) equal to the colour it was erased with.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixel matches the source colour; the quality argument
        // has no effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static ImageView cell(GridView grid, int position) {
        // Uses the child index as the adapter position, which holds only while the grid shows
        // position 0 first.
        return (ImageView) grid.getChildAt(position);
    }

    private static int pixel(ImageView cell) {
        return ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsTheImagesInOrderOnTheirVibrantColourAndLeavesAFailedOneEmpty() throws Exception {
        Bitmap red = bitmap(Color.RED);
        Bitmap blue = bitmap(Color.BLUE);
        final Map<String, byte[]> files = new HashMap<>();
        files.put("/red.png", png(red));
        files.put("/blue.png", png(blue));
        files.put("/gray.png", png(bitmap(Color.GRAY)));
        // Port 0 lets the system choose a free port, which is read back at 275.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            if (body == null) {
                // A length of -1 sends a response with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            // Closing ends the exchange; without it the client keeps waiting for the response.
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class)
                    .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(
                            base + "/red.png", base + "/missing.png", base + "/blue.png", base + "/gray.png")))
                    .putExtra("palette_color_type", PaletteColorType.VIBRANT);
            ImageGalleryActivity activity =
                    Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
            // The content frame's first child is the grid passed to setContentView.
            GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

            // Runs at most 100 rounds, each advancing looper time by 200 ms and sleeping 50 ms so
            // Picasso's worker threads can download and decode. The loop ends early once cells 0,
            // 2 and 3 have drawables, and it never waits on cell 1, whose request gets a 404.
            for (int i = 0; i < 100 && (cell(grid, 0).getDrawable() == null
                    || cell(grid, 2).getDrawable() == null || cell(grid, 3).getDrawable() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }

            // The failed image still occupies a cell, so all four positions have views.
            assertEquals(4, grid.getChildCount());
            assertEquals(Color.RED, pixel(cell(grid, 0)));
            assertEquals(Palette.from(red).generate().getVibrantSwatch().getRgb(),
                    ((ColorDrawable) cell(grid, 0).getBackground()).getColor());
            // The 404 leaves the cell without a drawable, because onError does nothing.
            assertNull(cell(grid, 1).getDrawable());
            assertEquals(Color.BLUE, pixel(cell(grid, 2)));
            assertEquals(Palette.from(blue).generate().getVibrantSwatch().getRgb(),
                    ((ColorDrawable) cell(grid, 2).getBackground()).getColor());
            // A gray image has no vibrant swatch, so its cell keeps its background.
            assertEquals(Color.GRAY, pixel(cell(grid, 3)));
            assertNull(cell(grid, 3).getBackground());
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
