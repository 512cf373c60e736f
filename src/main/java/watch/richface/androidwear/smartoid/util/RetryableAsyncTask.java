package watch.richface.androidwear.smartoid.util;

import android.os.AsyncTask;
import android.util.Log;

/**
 * {@link AsyncTask} that can run doInBackground() again as long as
 * shouldRetry() allows it, and cancels itself otherwise.
 *
 */
public abstract class RetryableAsyncTask<A, B, C> extends AsyncTask<A, B, C> {

    private static final String TAG = "RetryableAT";

    /**
     * Runs doInBackground() again if a retry is needed, otherwise cancels the task.
     * <p>
     * Note that this does not change the threading model in any way. You should
     * call this from within the doInBackground() method of your derived classes.
     *
     * @param args input arguments
     * @return result from your code, or null if the task was cancelled
     */
    protected C retrySelf(A[] args) {
        // No retry count is kept here, so shouldRetry() must return false at some point. Each
        // retry nests one more doInBackground() call on the stack.
        if (shouldRetry()) {
            // Any back-off happens on the background thread, before the rerun starts.
            onPrepareForRetry();
            return doInBackground(args);
        } else {
            Log.d(TAG, "Should not retry, canceling task");
            // After cancel, onCancelled() runs instead of onPostExecute(), and the null result is
            // never delivered.
            cancel(true);
            return null;
        }
    }

    /**
     * Return true if your result value indicates a temporary error which allows
     * retries and false if you are happy or you get unrecoverable errors.
     *
     * @return true if retry is necessary and otherwise false
     */
    public abstract boolean shouldRetry();

    /**
     * Notify that we are about to try again. You can implement retry back off logic here.
     */
    public abstract void onPrepareForRetry();
}
