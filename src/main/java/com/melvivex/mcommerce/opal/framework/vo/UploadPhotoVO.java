package com.melvivex.mcommerce.opal.framework.vo;

/**
 * Answer of the review photo upload call.
 */
public class UploadPhotoVO implements IValueObject {

    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {

        private Photo photo;

        public Photo getPhoto() {
            return photo;
        }

        public void setPhoto(Photo photo) {
            this.photo = photo;
        }
    }

    public static class Photo {

        private String id;
        private Sizes sizes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Sizes getSizes() {
            return sizes;
        }

        public void setSizes(Sizes sizes) {
            this.sizes = sizes;
        }

        public static class Sizes {

            private Size normal;
            private Size thumbnail;

            public Size getNormal() {
                return normal;
            }

            public void setNormal(Size normal) {
                this.normal = normal;
            }

            public Size getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(Size thumbnail) {
                this.thumbnail = thumbnail;
            }
        }

        public static class Size {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
