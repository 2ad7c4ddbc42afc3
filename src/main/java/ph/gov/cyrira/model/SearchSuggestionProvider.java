/*
 * Saves and serves recent search queries through the platform's SearchRecentSuggestionsProvider.
 * The constructor registers authority with DATABASE_MODE_QUERIES, so one line of query text is
 * stored per entry. query hands every request unchanged to the base class.
 */
package ph.gov.cyrira.model;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
        private static final String tag = SearchSuggestionProvider.class.getSimpleName();

        /**
         * Built from getName, so renaming or moving the class changes this authority and
         * contentUri.
         */
        public final static String authority = SearchSuggestionProvider.class.getName();
        public final static Uri contentUri = Uri.parse("content://" + authority);
        public SearchSuggestionProvider() {
                setupSuggestions(authority, DATABASE_MODE_QUERIES);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                if (selectionArgs != null) {

                        if (selectionArgs.length > 0) {
                                String q = selectionArgs[0];
                                int phraseLength = q.length();
                        }
                }

                return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
}
