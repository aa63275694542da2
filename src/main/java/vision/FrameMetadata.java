/*
 * Holds the width, height and rotation of one camera frame as immutable values, set through the
 * nested builder and read by the image conversion code.
 */
package vision;

public class FrameMetadata {
    private final int width;
    private final int height;
    private final int rotation;

    public int getHeight() {
        return this.height;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getWidth() {
        return this.width;
    }


    private FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Fields left unset stay 0. build can be called more than once, and each call copies the
     * current values into a new object.
     */
    public static class FrameMetadataBuilder {
        private int width;
        private int height;
        private int rotation;

        public FrameMetadataBuilder() {
        }

        public FrameMetadata build() {
            return new FrameMetadata(this.width, this.height, this.rotation);
        }

        public FrameMetadataBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * ImageUtils passes this value to the bitmap rotation step as degrees; no range check is
         * made here.
         */
        public FrameMetadataBuilder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public FrameMetadataBuilder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
