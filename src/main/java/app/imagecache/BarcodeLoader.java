/*
 * Builds barcode bitmaps for text on a pool of five worker threads and shows them in image views,
 * swapping a waiter view in while work is pending. displayWithColor records the newest text for
 * each ImageView in pendingTexts, serves a hit from the in-memory LRU cache at once, and otherwise
 * submits a BarcodeTask. That task tries the disk cache, generates the bitmap if it is absent,
 * stores it in the memory cache, and posts an ApplyBitmapTask to the main thread only while the
 * view still wants the same text. Newly generated bitmaps are then written to disk.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.helper.cache.image.BitmapLruCache;

import app.typeface.BarcodeBitmapGenerator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class asynchronously generates barcode from string, sets it to the {@link ImageView} and
 * updates the visibility of the given waiter {@link View}
 */
public class BarcodeLoader {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * Newest requested text per view; tasks read it when they start and check it twice more before
     * touching the view, so stale results are dropped.
     */
    private final ConcurrentHashMap pendingTexts;
    private final LruCache bitmapCache;
    private final ExecutorService executor;
    private int barcodeWidth;
    private int barcodeHeight;

    private BarcodeLoader(Context context) {
        this.context = context;
        this.pendingTexts = new ConcurrentHashMap<ImageView, String>();
        this.bitmapCache = BitmapLruCache.open();
        this.executor = Executors.newFixedThreadPool(5);
        // Sizes come from dimension resources until setBarcodeSize replaces them.
        this.barcodeWidth = context.getResources().getDimensionPixelSize(R.dimen.wallet_barcode_width);
        this.barcodeHeight = context.getResources().getDimensionPixelSize(R.dimen.wallet_barcode_height);
        // Starts the shared disk cache for every loader created; its reads wait until it has
        // opened.
        DiskImageCache.getInstance().init(context);
    }

    public static BarcodeLoader create(Context context) {
        return new BarcodeLoader(context);
    }

    private String cacheKey(String text, int color) {
        // Color and size are part of the key, so black text "123" at 400x100 gives
        // "123#-16777216#400#100". After setBarcodeSize, earlier entries no longer match.
        return text + "#" + color + "#" + barcodeWidth + "#" + barcodeHeight;
    }

    private void startLoading(ImageView imageView, View waiter, int color) {
        final BarcodeTask task = new BarcodeTask(imageView, waiter, color);
        executor.submit(task);
    }

    private void setVisibilitySafe(View view, int visibility) {
        // A null waiter is allowed; visibility is set only when it differs.
        if (view != null && visibility != view.getVisibility()) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Clears pending requests, shuts down the executor and closes the disk cache asynchronously
     */
    public void release() {
        this.pendingTexts.clear();
        // Once shut down, the executor rejects further submissions, so call this only when the
        // loader is finished with.
        this.executor.shutdown();
        DiskImageCache.getInstance().closeAsync();
    }

    /**
     * Generates black barcode for the given text
     *
     * @param text      text to generate barcode for
     * @param imageView which is used to set barcode {@link Bitmap}
     * @param waiter    which is used to visualize loading process of barcode
     */
    public void display(String text, ImageView imageView, View waiter) {
        displayWithColor(text, imageView, waiter, Color.BLACK);
    }

    /**
     * Generates barcode with the given color for the text
     *
     * @param text      text to generate barcode for
     * @param imageView which is used to set barcode {@link Bitmap}
     * @param waiter    which is used to visualize loading process of barcode
     * @param color     color of the barcode
     */
    public void displayWithColor(String text, ImageView imageView, View waiter, int color) {
        // Removing the view's entry makes any task still queued for it skip its work or drop its
        // result; the view's current image and visibility are left unchanged.
        if (TextUtils.isEmpty(text)) {
            pendingTexts.remove(imageView);
            return;
        }
        // Recorded before the lookup so an older task that finishes later sees the new text and
        // does not overwrite the view. This method touches views directly, so it must be called on
        // the main thread.
        pendingTexts.put(imageView, text);
        Bitmap cached = (Bitmap) bitmapCache.get(cacheKey(text, color));
        if (cached != null) {
            setVisibilitySafe(imageView, View.VISIBLE);
            imageView.setImageBitmap(cached);
            setVisibilitySafe(waiter, View.INVISIBLE);
        } else {
            setVisibilitySafe(waiter, View.VISIBLE);
            setVisibilitySafe(imageView, View.INVISIBLE);
            startLoading(imageView, waiter, color);
        }
    }

    /**
     * A task reads the size when it runs, not when it was submitted.
     */
    public BarcodeLoader setBarcodeSize(int width, int height) {
        this.barcodeWidth = width;
        this.barcodeHeight = height;
        return this;
    }

    private class BarcodeTask implements Runnable {

        ImageView imageView;
        View waiter;
        int color;

        BarcodeTask(ImageView imageView, View waiter, int color) {
            this.imageView = imageView;
            this.waiter = waiter;
            this.color = color;
        }

        @Override
        public void run() {
            // Text is read at run time rather than captured at submit, so a task always renders
            // the view's newest text; null means the request was cleared.
            String text = (String) pendingTexts.get(imageView);
            if (text != null) {
                try {
                    String cacheKey = cacheKey(text, color);

                    // True means the bitmap came from disk, which skips writing it back below.
                    boolean fromMemory = true;
                    Bitmap bitmap = DiskImageCache.getInstance().get(cacheKey);
                    if (bitmap == null) {
                        bitmap = new BarcodeBitmapGenerator().generate(
                                text,
                                barcodeWidth,
                                barcodeHeight,
                                color).get();
                        AppLogger.logDebug("BarcodeLoader", "Barcode generated for the text " + text);
                        fromMemory = false;
                    } else {
                        AppLogger.logDebug("BarcodeLoader", "Barcode loaded from disk memory cache for the text " + text);
                    }

                    if (bitmap != null) {
                        final Bitmap result;
                        if (color == Color.BLACK) {
                            // Black barcodes are kept in memory and shown as an ALPHA_8 copy,
                            // which stores only alpha at one byte per pixel; the disk cache still
                            // receives the original bitmap.
                            result = bitmap.copy(Bitmap.Config.ALPHA_8, true);
                        } else {
                            result = bitmap;
                        }
                        bitmapCache.put(cacheKey, result);
                        // The result stays cached even when the view has moved on to other text.
                        if (text.equals(pendingTexts.get(imageView))) {
                            final String expectedText = text;
                            final ApplyBitmapTask applyTask = new ApplyBitmapTask(result, imageView, waiter);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may have been given new text before this ran.
                                    if (expectedText.equals(pendingTexts.get(applyTask.imageView))) {
                                        applyTask.run();
                                    }
                                }
                            });
                        }
                        if (!fromMemory) {
                            DiskImageCache.getInstance().put(cacheKey, bitmap);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // An out-of-memory error empties the memory cache to free bitmaps; any failure
                    // leaves the waiter showing.
                    if (t instanceof OutOfMemoryError) {
                        bitmapCache.evictAll();
                    }
                }
            }
        }
    }

    private class ApplyBitmapTask implements Runnable {
        Bitmap bitmap;
        ImageView imageView;
        View waiter;

        ApplyBitmapTask(Bitmap bitmap, ImageView imageView, View waiter) {
            this.bitmap = bitmap;
            this.imageView = imageView;
            this.waiter = waiter;
        }

        @Override
        public void run() {
            if (bitmap != null) {
                // Hides the waiter before showing the image, the reverse of the loading state.
                setVisibilitySafe(waiter, View.INVISIBLE);
                setVisibilitySafe(imageView, View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            } else {
                setVisibilitySafe(imageView, View.INVISIBLE);
                setVisibilitySafe(waiter, View.VISIBLE);
            }
        }
    }
}
