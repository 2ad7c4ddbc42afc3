/*
 * Passes a WebView through an AsyncTask. doInBackground only returns the first WebView given to
 * execute. onPostExecute hands it to the Callback on the UI thread and ignores the WebView that
 * process returns.
 */
package app.gazette.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

public class PageLoadTask extends AsyncTask<WebView, Void, WebView> {
    private WebView result;
    private Callback callback;
    public interface Callback {
        WebView process(WebView result);
    }

    private final Context context;
    public PageLoadTask(Context context, Callback callback){
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected WebView doInBackground(WebView... params){
        result = params[0];
        return result;
    }

    @Override
    protected void onPostExecute(WebView result){
        callback.process(result);
    }
}
