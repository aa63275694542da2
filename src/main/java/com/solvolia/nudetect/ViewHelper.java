package com.solvolia.nudetect;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What NuDetectListener and the recorded events need to know of a watched view: a stable name for
 * it and whether it takes text. Names are kept per view until reset(), when the listener is
 * unregistered.
 */
public final class ViewHelper {

    private static final Map<View, String> names = new WeakHashMap<>();

    private ViewHelper() {
    }

    /** Forgets the names given so far. */
    public static synchronized void reset() {
        names.clear();
    }

    static synchronized String nameOf(View view) {
        String name = names.get(view);
        if (name == null) {
            name = resourceName(view);
            if (name == null) {
                name = view.getClass().getSimpleName() + "#" + (names.size() + 1);
            }
            names.put(view, name);
        }
        return name;
    }

    private static String resourceName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** One view as an event source. */
    public static final class ViewData {
        private final View view;
        private final boolean fromEvent;

        public ViewData(View view) {
            this(view, false);
        }

        /** fromEvent: the data describes the view an event (touch, focus) came from. */
        public ViewData(View view, boolean fromEvent) {
            this.view = view;
            this.fromEvent = fromEvent;
        }

        public View getView() {
            return view;
        }

        public boolean isFromEvent() {
            return fromEvent;
        }

        /** True for text fields, whose focus, keys and pastes are watched. */
        public boolean isEditable() {
            return view instanceof EditText;
        }

        public String getName() {
            return view == null ? "" : nameOf(view);
        }

        /** Length of the text the view holds; 0 for views without text. */
        public int getTextLength() {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                return text == null ? 0 : text.length();
            }
            return 0;
        }
    }
}
