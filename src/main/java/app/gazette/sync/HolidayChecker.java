/*
 * Decides in the background whether a web page announces a holiday or a work suspension.
 * doInBackground first probes the URL with a GET request. Only on HTTP 200 does Jsoup fetch the
 * page again and join the text of its div.entry-content blocks. That text must contain a word with
 * "DECLARING" and then one of the holiday keywords. The outcome is kept in isHoliday and handed,
 * on the UI thread, to the ResultCallback given to the constructor.
 */
package app.gazette.sync;

import android.content.Context;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HolidayChecker extends AsyncTask<String, Void, Boolean> {
    /**
     * Entries are regex fragments, not literal text: parentheses are escaped so they match
     * literally. Each entry is wrapped in word-boundary patterns and matched case-insensitively.
     */
    private static final String[] KEYWORDS = new String[]{"NON-WORKING HOLIDAY", "NON-WORKING HOLIDAYS",
            "SPECIAL NON-WORKING HOLIDAY", "SPECIAL \\(NON-WORKING\\) HOLIDAY",
            "SPECIAL PUBLIC \\(NON-WORKING\\) HOLIDAY",
            "WALANG PASOK", "WALANGPASOK", "REGULAR HOLIDAY","REGULAR HOLIDAYS",
            "SPECIAL NON-WORKING",
            "SPECIAL \\(NON-WORKING\\) DAYS",
            "SPECIAL \\(NON-WORKING\\) DAY",
            "NONWORKING HOLIDAY",
            "SPECIAL NONWORKING HOLIDAY",
            "FEAST OF SACRIFICE",
            "EID'L ADHA",
            "SPECIAL PUBLIC HOLIDAY",
            "HALF-DAY SUSPENSION",
            "HALF-DAY WORK SUSPENSION"};
    private static final String TAG = HolidayChecker.class.getSimpleName();

    private String pageText;
    private boolean isHoliday = false;
    private ResultCallback callback;

    /**
     * onPostExecute ignores the boolean that onResult returns.
     */
    public interface ResultCallback {
        boolean onResult(boolean isHoliday);
    }

    private final Context context;

    public HolidayChecker(Context context, ResultCallback callback){
        this.callback = callback;

        this.context = context;
    }

    /**
     * The \w* on each side lets the word sit inside a longer one, so "Declaring" and "REDECLARING"
     * both match. One hit anywhere in the text is enough.
     */
    private boolean containsDeclaring(String text) {
        Pattern pattern = Pattern.compile("\\b(\\w*" +  "DECLARING" + "\\w*)\\b", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * A failed fetch is only printed and leaves the builder empty, so an empty string comes back.
     * Runs of whitespace collapse to one space, so "REGULAR\n  HOLIDAY" still matches the
     * single-space keyword.
     */
    private String fetchText(String link) {
        StringBuilder pageTextBuilder = new StringBuilder();
        try {
            Document doc = Jsoup.connect(link).get();

            Elements paragraphs = doc.select("div.entry-content");

            for(Element p: paragraphs){
                pageTextBuilder.append(p.text());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        String s = pageTextBuilder.toString();

        return s.trim().replaceAll("\\s+", " ");
    }

    /**
     * Returns true at the first keyword found, so the list order changes only which pattern hits
     * first, not the result. Every pattern is compiled again on each call.
     */
    private boolean containsHolidayKeyword(String paragraph) {
        int matchedKeywords = 0;

        boolean matched = false;
        Matcher m;

        for(int i = 0; i< KEYWORDS.length; i++) {
            Pattern p = Pattern.compile("\\b(\\w*" + KEYWORDS[i] +"\\w*)\\b", Pattern.CASE_INSENSITIVE);
            m = p.matcher(paragraph);

            if(m.find()) matchedKeywords++;

            if(matchedKeywords >= 1){
                matched = true;
                break;
            }

            if(i == KEYWORDS.length-1 && !m.find()){
                break;
            }
        }

        return matched;
    }



    @Override
    protected Boolean doInBackground(String... url){
        HttpURLConnection connection=null;

        try {
            // Only url[0] is used; any further arguments are ignored.
            connection = (HttpURLConnection) new URL(url[0]).openConnection();
            connection.setReadTimeout(15000 /* milliseconds */);
            connection.setConnectTimeout(15000 /* milliseconds */);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "text/html");
            connection.connect();

            // This connection only gates the fetch; the text itself comes from a second request
            // that Jsoup makes in fetchText.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                pageText = fetchText(url[0]);
                // When the page lacks "DECLARING", isHoliday keeps its initial false.
                if(containsDeclaring(pageText)) //is it declaring?
                    if(containsHolidayKeyword(pageText)) { //does it contain holiday keywords?
                        isHoliday = true;
                    } else isHoliday = false;
            }
            connection.disconnect();

        } catch (Exception e) {
        } finally {
            // Runs after the swallowed catch as well, so the stream is closed and the connection
            // dropped even when the request failed.
            if(connection !=null) {
                try {
                    connection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                connection.disconnect();
            }
        }

        // Any exception in the try block is swallowed, so a failed request or parse returns false.
        return isHoliday;
    }

    @Override
    protected void onPostExecute(Boolean result){
        // Runs on the UI thread once doInBackground has returned.
        callback.onResult(result);
    }
}
