package com.mivorio.dev685316.app786808;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads asset bitmaps on a background thread and caches them. Results reach Callback through the
 * handler, on the thread that created this loader.
 */
public class ImageLoader {

    /**
     * A Handler made without a looper binds to the constructing thread's looper, so every callback
     * runs there.
     */
    private final Handler                handler    = new Handler();
    private final LoaderTask             loaderTask = new LoaderTask();
    private final ArrayList<Request>     queue;

    final Cache                          cache;

    /**
     * The context is held weakly. Once it is collected, queued requests that miss the cache are
     * dropped without a callback.
     */
    private WeakReference<Context>       contextRef = null;
    private Thread                       loaderThread = new Thread(loaderTask);
    /** Whether a loader thread will still look at the queue; guarded by the queue. */
    private boolean                      loading = false;

    protected interface Cache {

        public Bitmap get(final String path);
        public void put(final String path, final Bitmap bitmap);
        public boolean contains(final String path);

    }

    /**
     * Soft references let the system reclaim bitmaps under memory pressure, so contains() can be
     * true while get() returns null. Callers check contains() first and test the result for null.
     */
    protected static final class MemoryCache implements Cache {

        private final HashMap<String, SoftReference<Bitmap>> bitmaps;

        public MemoryCache() {
            this.bitmaps = new HashMap<String, SoftReference<Bitmap>>();
        }

        @Override
        public final synchronized Bitmap get(final String path) {
            return this.bitmaps.get(path).get();
        }

        @Override
        public final synchronized void put(final String path, final Bitmap bitmap) {
            this.bitmaps.put(path, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(final String path) {
            return this.bitmaps.containsKey(path);
        }
    }

    final class Request {

        final String   path;
        final Callback callback;

        public Request(final String path, final Callback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * Drains the queue until it is empty, then returns so the thread ends. load() starts a fresh
     * thread for later requests, which waits on this task's lock until one still ending returns.
     */
    final class LoaderTask implements Runnable {
        @Override
        public final void run() {
            synchronized (this) {
                while (true) {
                    final Request request;
                    synchronized (queue) {
                        // Cleared as the queue is found empty, so load() starts a thread for any
                        // later request.
                        loading = queue.size() > 0;
                        request = loading ? queue.remove(0) : null;
                    }
                    if (request == null)
                        break;

                    /*
                     * If the image has been cached, retrieve and use the
                     * callback to dispatch its output to the system.
                     */
                    if ((cache.contains(request.path)) && (cache.get(request.path) != null)) {
                        /*
                         * Do callback on UI thread
                         */
                        handler.post(new Runnable() {
                            // The cache is read again because the bitmap may be reclaimed before
                            // this runs on the handler's thread.
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    final Bitmap cachedBitmap = cache.get(request.path);
                                    if (cachedBitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(cachedBitmap));
                                    }
                                }
                            }
                        });
                    }

                    /*
                     * Otherwise, the image will have to be assembled and
                     * cached.
                     */
                    else {
                        Context context = null;
                        if (contextRef != null)
                            context = contextRef.get();
                        if (context != null) {
                            try {
                                InputStream in = context.getResources().getAssets().open(request.path);
                                try {
                                    // The decode size is capped at the display size unless
                                    // isAtMaxSize() is true. A display size of zero or less leaves
                                    // the limits unchanged.
                                    final boolean isAtMax = BitmapDecoder.isAtMaxSize();
                                    if (!isAtMax) {
                                        final int displaySize = DisplayUtils.getDisplaySize();
                                        if (displaySize > 0)
                                            BitmapDecoder.maxHeight = BitmapDecoder.maxWidth = displaySize;
                                    }
                                    final Bitmap bitmap =
                                        BitmapDecoder.decodeBitmap(in, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                                    // A null decode result is neither cached nor reported, so that
                                    // request's callback is never called.
                                    if (bitmap != null) {
                                        cache.put(request.path, bitmap);
                                        final BitmapDrawable bitmapDrawable =
                                            new BitmapDrawable(context.getResources(), bitmap);

                                        /*
                                         * Do callback on UI thread
                                         */
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null)
                                                    request.callback.onBitmapLoaded(bitmapDrawable);
                                            }
                                        });
                                    }
                                } finally {
                                    // The stream is closed even when decoding throws.
                                    in.close();
                                }
                            } catch (IOException e1) {
                                // The asset could not be read; the request is dropped
                            }
                        }
                    }

                }
            }
        }
    }

    public interface Callback {

        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private ImageLoader(final Cache cache, final Context context) {
        this.cache = cache;
        this.queue = new ArrayList<Request>();
        this.contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new MemoryCache(), context);
    }

    /**
     * On a cache hit, a drawable is returned at once. Otherwise the request is queued, null is
     * returned, and the result arrives later through callback. A path queued twice is decoded once
     * if the first load caches it, and the second request is answered from the cache.
     */
    public final BitmapDrawable load(final String path, final Callback callback) {
        /*
         * If the image has been cached, return a bitmap drawable immediately.
         */
        if (cache.contains(path)) {
            final Bitmap cachedBitmap = cache.get(path);
            if (cachedBitmap != null) {
                return new BitmapDrawable(cachedBitmap);
            }
        }

        /*
         * Otherwise, an asynchronous request will be dispatched.
         */
        final Request request = new Request(path, callback);
        synchronized (queue) {
            this.queue.add(request);
            // A Thread can start only once, so a finished loader thread is replaced rather than
            // restarted.
            if (!loading) {
                loading = true;
                if (loaderThread.getState() != Thread.State.NEW) {
                    loaderThread = new Thread(loaderTask);
                }
                loaderThread.start();
            }
        }
        return null;
    }

    private static final String TAG = ImageLoader.class.getName();
}
