/*
 * Describes a dialog indicator as one of three shapes: an icon resource, nothing, or a linear
 * progress value. IconIndicator and LinearIndicator compare and hash by their single int, so two
 * instances holding the same value are equal and interchangeable as map keys. HiddenIndicator has
 * no state and offers a shared INSTANCE. It keeps Object identity equality, so a separately
 * constructed HiddenIndicator would not equal INSTANCE.
 */
package com.solraren.android.analytics.internal.features.dialog;

public abstract class DialogIndicator {

    public static final class IconIndicator extends DialogIndicator {
        public final int iconRes;

        public IconIndicator(int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IconIndicator)) {
                return false;
            }
            IconIndicator that = (IconIndicator) other;

            return iconRes == that.iconRes;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(iconRes);
        }

        @Override
        public final String toString() {
            return "Icon(iconRes=" + this.iconRes + ')';
        }
    }

    public static final class HiddenIndicator extends DialogIndicator {
        public static final HiddenIndicator INSTANCE = new HiddenIndicator();
    }

    public static final class LinearIndicator extends DialogIndicator {
        /**
         * Stored as given with no range check, so negative values or values past any expected
         * maximum are accepted.
         */
        public final int progress;

        public LinearIndicator(int progress) {
            this.progress = progress;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LinearIndicator)) {
                return false;
            }
            LinearIndicator that = (LinearIndicator) other;

            return progress == that.progress;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(progress);
        }

        @Override
        public final String toString() {
            return "Linear(progress=" + this.progress + ')';
        }
    }
}
