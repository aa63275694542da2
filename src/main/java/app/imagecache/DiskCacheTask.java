package app.imagecache;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Runs the image disk cache's open (1, 4) and close (3) off the main thread.
 */
class DiskCacheTask extends AsyncTask<Integer, Void, Void> {

    private final DiskImageCache cache;

    DiskCacheTask(DiskImageCache cache) {
        this.cache = cache;
    }

    @Override
    protected Void doInBackground(Integer... operations) {
        switch (operations[0]) {
            case 1:
            case 4:
                try {
                    cache.open();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                cache.close();
                break;
            default:
                break;
        }
        return null;
    }
}
