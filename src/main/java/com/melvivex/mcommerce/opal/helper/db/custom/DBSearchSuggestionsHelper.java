/*
 * Stores search keywords with department data as suggestions, capped at MAX_VALUE rows, and reads
 * back the suggestions matching a keyword. Each call uses the AppDatabase fetched in the
 * constructor and runs its query on a new background thread. Results are posted to a Handler on
 * the main Looper and handed to a weakly held QueryCallback. getSuggestion reports failures
 * through onError, while insert calls onSuccess with the value insertItems returns and reports
 * nothing on failure.
 */
package com.melvivex.mcommerce.opal.helper.db.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.helper.error.AppException;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchSuggestions;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper.QueryCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import search.SearchSuggestion;

public class DBSearchSuggestionsHelper {

    /**
     * Upper bound on stored suggestion rows; insert counts the rows before every write and evicts
     * one when the count has reached this value.
     */
    private final int MAX_VALUE = 25;
    private final AppDatabase appDatabase;

    public DBSearchSuggestionsHelper() {
        appDatabase = AppDatabase.getDatabase(MelvivexPhoneApplication.getInstance());
    }

    public void deleteAll() {

        Thread t = new Thread() {
            public void run() {
                try {
                    appDatabase.searchSuggestionsDao().deleteAll();
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    public void getSuggestion(@NonNull final String searchKeywordValue, final QueryCallback callback) throws AppException {
        final WeakReference<QueryCallback> wrQueryCallback = new WeakReference<>(callback);
        // A new list per call, filled on the worker thread and read on the main thread only after
        // the message is sent.
        final List<Object> searchDataList = new ArrayList<>();
        // The DAO query receives the result of UtilityMethods.U1, computed on the calling thread,
        // not the raw argument.
        final String searchKeyword = UtilityMethods.U1(searchKeywordValue);

        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull final Message msg) {
                // arg1 is the outcome flag set by the worker: 0 carries the exception text for
                // onError, 1 carries the suggestion list for onSuccess.
                if (msg.arg1 == 0) {
                    final QueryCallback errorCallback = wrQueryCallback.get();
                    if (null != errorCallback) {
                        errorCallback.onError(msg.obj.toString());
                    }
                    return;
                }

                final Object results = msg.obj;
                if (null != wrQueryCallback.get()) {
                    wrQueryCallback.get().onSuccess(results);
                }
            }
        };

        Thread searchSuggestThread = new Thread() {
            public void run() {
                final Message msg = Message.obtain();

                try {
                    List<SearchSuggestions> searchSuggestionsList = appDatabase.searchSuggestionsDao().getSuggestion(searchKeyword);
                    // A null and an empty query result both deliver an empty list with arg1 1, so
                    // the caller sees no suggestions rather than an error.
                    if (searchSuggestionsList != null) {
                        if (searchSuggestionsList.size() > 0) {
                            int i = 0;
                            do {

                                final String keywordValue = searchSuggestionsList.get(i).getSearchKeyword();
                                final String dpartmentValue = searchSuggestionsList.get(i).getDepartment();
                                final String departmentIdValue = searchSuggestionsList.get(i).getDepartmentId();

                                // Each row becomes a SearchSuggestion built only from its keyword,
                                // department and department id.
                                SearchSuggestion searchSuggestion =
                                        new SearchSuggestion.SearchSuggestionBuilder(keywordValue).setDepartment(dpartmentValue)
                                                .setDepartmentId(departmentIdValue).build();

                                searchDataList.add(searchSuggestion);
                            } while (++i < searchSuggestionsList.size());
                        }
                        msg.arg1 = 1;
                        msg.obj = searchDataList;
                        handler.sendMessage(msg);
                    } else {
                        msg.arg1 = 1;
                        msg.obj = searchDataList;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    msg.arg1 = 0;
                    msg.obj = e.toString();
                    handler.sendMessage(msg);
                }
            }
        };

        searchSuggestThread.start();
    }

    /**
     * Saves one suggestion with the current time in seconds, deleting a row first when the table
     * is full. Exceptions are swallowed, so on failure the callback is never invoked.
     */
    public void insert(@NonNull final SearchSuggestion searchsuggestionVO, final QueryCallback qc) {
        final WeakReference<QueryCallback> wrQueryCallback = new WeakReference<>(qc);

        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull final Message msg) {
                final Object results = msg.obj;
                final QueryCallback queryCallback = wrQueryCallback.get();
                if (null != queryCallback) {
                    queryCallback.onSuccess(results);
                }
            }
        };

        Thread searchSuggestThread = new Thread() {
            public void run() {
                try {
                    // Whole seconds since the epoch as a decimal string; integer division
                    // truncates, so 12345678 ms gives "12345".
                    final String dateTime = ((Long) (System.currentTimeMillis() / 1000)).toString();

                    int recordsCount = appDatabase.searchSuggestionsDao().getAll().size();
                    final Message msg = Message.obtain();
                    long dbMessage = 0;

                    // With MAX_VALUE 25: at 24 rows the new suggestion is inserted directly,
                    // making 25; at 25 rows the branch below decides whether a row is deleted
                    // first.
                    if (recordsCount < MAX_VALUE) {
                        dbMessage = appDatabase.searchSuggestionsDao().insertItems(new SearchSuggestions(searchsuggestionVO.getSearchKeyword(), dateTime,
                                searchsuggestionVO.getDepartment(), searchsuggestionVO.getDepartmentId()));
                    } else if (recordsCount >= MAX_VALUE) {

                        // once full, a new keyword replaces the least recent search
                        int rowsCount = appDatabase.searchSuggestionsDao().getIdOfKeyword(searchsuggestionVO.getSearchKeyword());
                        // When getIdOfKeyword returns anything but -1, the suggestion is inserted
                        // with no deletion; only a -1 result leads to the least recent row being
                        // removed first, keeping the count at the cap.
                        if (rowsCount != -1) {
                            dbMessage = appDatabase.searchSuggestionsDao().insertItems(new SearchSuggestions(searchsuggestionVO.getSearchKeyword(), dateTime, searchsuggestionVO.getDepartment(), searchsuggestionVO.getDepartmentId()));
                        } else {
                            int recentRecordId = appDatabase.searchSuggestionsDao().getLeastRecentSearch();
                            appDatabase.searchSuggestionsDao().deleteSerchSuggestion(recentRecordId);
                            dbMessage = appDatabase.searchSuggestionsDao().insertItems(new SearchSuggestions(searchsuggestionVO.getSearchKeyword(), dateTime,
                                    searchsuggestionVO.getDepartment(), searchsuggestionVO.getDepartmentId()));
                        }
                    }

                    // dbMessage, the long returned by insertItems, reaches onSuccess boxed as a
                    // Long.
                    msg.obj = dbMessage;
                    if (null != wrQueryCallback.get()) {
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                }
            }
        };
        searchSuggestThread.start();
    }
}
