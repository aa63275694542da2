/*
 * Holds a list of content entries, each with display, media, module, URL, store-mode and hidden
 * fields plus two ordering keys. Entries are Comparable, ordered first by the integer index and
 * then, for equal indexes, by the numeric value of the string position.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import android.text.TextUtils;

import java.util.List;

public class TargetVO {
    private List<payload> payload;

    public List<payload> getPayload() {
        return payload;
    }

    public void setPayload(List<payload> payload) {
        this.payload = payload;
    }

    public static class payload implements Comparable {
        private String DisplayName;
        private String MediaType;
        private String ModuleName;
        private String ModuleType;
        private String fileUrl;
        private boolean hidden;
        /**
         * Primary sort key in compareTo.
         */
        private int index;
        private String itemUrl;
        /**
         * Secondary sort key, kept as text and parsed as an integer only when compared or read
         * through getIntPosition.
         */
        private String position;
        private String storeMode;

        @Override
        public int compareTo(Object otherContent) {
            // An argument that is not a payload, null included, compares as equal (0).
            if (otherContent instanceof payload) {
                payload other = (payload) otherContent;
                // getPosition never returns an empty string, so when indexes match this branch is
                // always taken and a missing position counts as "1".
                if (getIndex() == other.getIndex() && !TextUtils.isEmpty(getPosition()) && !TextUtils.isEmpty(other.getPosition())) {
                    try {
                        int position = Integer.parseInt(getPosition());
                        int otherPosition = Integer.parseInt(other.getPosition());
                        if (position > otherPosition)
                            return 1;
                        // For index 2 with position "3" against index 2 with an empty position, 3
                        // is compared with 1 and the result is 1.
                        return position < otherPosition ? -1 : 0;
                    } catch (NumberFormatException ex) {
                        // A non-numeric position on either side makes the two entries compare as
                        // equal.
                        return 0;
                    }
                } else if (getIndex() > other.getIndex()) {
                    return 1;
                }
                // Reached only when this index is smaller, e.g. index 1 against index 4.
                return -1;
            }
            return 0;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public int getIndex() {
            return index;
        }

        /**
         * @return position as an integer, or -1 when it is empty
         */
        public Integer getIntPosition() {
            // Null or empty gives -1 here, whereas getPosition gives "1" for the same case;
            // non-numeric text throws NumberFormatException.
            if (TextUtils.isEmpty(position))
                return -1;
            return Integer.parseInt(position);
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getMediaType() {
            return MediaType;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public String getModuleType() {
            return ModuleType;
        }

        public String getPosition() {
            // Null or empty reads as "1", the default that compareTo sorts on.
            if (TextUtils.isEmpty(position))
                return "1";
            return position;
        }

        public String getStoreMode() {
            return storeMode;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setDisplayName(String displayName) {
            DisplayName = displayName;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public void setMediaType(String mediaType) {
            MediaType = mediaType;
        }

        public void setModuleName(String moduleName) {
            ModuleName = moduleName;
        }

        public void setModuleType(String moduleType) {
            ModuleType = moduleType;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStoreMode(String storeMode) {
            this.storeMode = storeMode;
        }
    }
}
