/*
 * Checks that DrawableImageView loads a picture over HTTP and writes it to a disk cache path. Once
 * the in-memory copy is removed, a second view must read the same file back without another
 * request. Around each test, a local JDK HttpServer on a free port serves a blank 40 by 30 PNG
 * built with ImageIO and counts the requests. awaitDrawable polls the view while advancing the
 * main looper's clock, unwrapping a TransitionDrawable to its second layer.
 */
package com.oppo.ubeauty.cache.ui.drawableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.LinearLayout;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ImageCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DrawableImageViewTest {
    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startPictureServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 30 RGB image; only its width and height are checked later.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which getAddress() reports when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic/look.png", exchange -> {
            requests.incrementAndGet();
            // The exact body length is given, so the response is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopPictureServer() {
        // Delay 0 stops the server at once, so its port is released before the next test.
        server.stop(0);
    }

    private static DrawableImageView addView(LinearLayout list) {
        DrawableImageView view = new DrawableImageView(list.getContext());
        // Each view gets a fixed size of 80 by 60 in the list.
        list.addView(view, new LinearLayout.LayoutParams(80, 60));
        return view;
    }

    /** The image loads pass through posts delayed on the main looper, so the wait moves its clock. */
    private static CacheBitmapDrawable awaitDrawable(DrawableImageView view) throws InterruptedException {
        // 500 tries of about 20ms each allow roughly 10 seconds before the test gives up.
        for (int i = 0; i < 500; i++) {
            Drawable drawable = view.getDrawable();
            // When the image is shown through a TransitionDrawable, layer 1 holds the loaded
            // drawable.
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            if (drawable instanceof CacheBitmapDrawable) {
                return (CacheBitmapDrawable) drawable;
            }
            // The real sleep lets the download thread progress, then the paused main looper runs
            // whatever becomes due in the next 20ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("no image shown");
    }

    @Test
    public void loadsOverHttpThenFromTheDiskCache() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout list = new LinearLayout(activity);
        activity.setContentView(list);

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/look.png";
        String pathname = ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/");
        DrawableImageView first = addView(list);
        first.load(url, pathname);
        assertEquals(40, awaitDrawable(first).getBitmap().getWidth());
        // Exactly one request, made by the first load's download.
        assertEquals(1, requests.get());
        assertTrue(new File(pathname).length() > 0);

        // without the decoded bitmap in memory, the next view reads the downloaded file
        ImageCache.removeAll(Collections.singletonList(pathname));
        DrawableImageView second = addView(list);
        second.load(url, pathname);
        assertEquals(30, awaitDrawable(second).getBitmap().getHeight());
        // The count is still 1, so the second image came from the file on disk and not from the
        // network.
        assertEquals(1, requests.get());
    }
}
