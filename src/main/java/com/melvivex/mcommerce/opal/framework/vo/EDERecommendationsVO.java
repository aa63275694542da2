/*
 * Maps a recommendations JSON response into a tree of nested holder classes: a payload with ids
 * and a list of experiences. Each experience carries template metadata and a display payload with
 * product entries. Deserialization fills the tree top-down through the annotated and plain fields.
 * Callers walk down through the getters, checking each level for null.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The whole response sits under the single "payload" key, so a body without that key leaves
 * getPayload() returning null.
 */
public class EDERecommendationsVO implements Serializable, IValueObject {
    @SerializedName("payload")
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Payload, Experience, ExpMeta and ExpPayload are non-static inner classes, so each instance
     * is tied to an instance of the enclosing class.
     */
    public class Payload {

        private String cid;
        /**
         * Stays null, not empty, when the "experiences" key is absent, so callers must null-check
         * before iterating.
         */
        @SerializedName("experiences")
        private List<Experience> experiences;
        private String pgid;

        public String getCid() {
            return cid;
        }

        public List<Experience> getExperiences() {
            return experiences;
        }

        public String getPgid() {
            return pgid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setExperiences(List<Experience> experiences) {
            this.experiences = experiences;
        }

        public void setPgid(String pgid) {
            this.pgid = pgid;
        }

        /**
         * One recommendation slot: expMeta says how to render it and expPayload says what to
         * render.
         */
        public class Experience {

            @SerializedName("expMeta")
            private ExpMeta expMeta;

            @SerializedName("expPayload")
            private ExpPayload expPayload;

            private String plid;

            public ExpMeta getExpMeta() {
                return expMeta;
            }

            public ExpPayload getExpPayload() {
                return expPayload;
            }

            public String getPlid() {
                return plid;
            }

            public void setExpMeta(ExpMeta expMeta) {
                this.expMeta = expMeta;
            }

            public void setExpPayload(ExpPayload expPayload) {
                this.expPayload = expPayload;
            }

            public void setPlid(String plid) {
                this.plid = plid;
            }

            public class ExpMeta {

                private String templateId;
                private String type;

                public String getTemplateId() {
                    return templateId;
                }

                public String getType() {
                    return type;
                }

                public void setTemplateId(String templateId) {
                    this.templateId = templateId;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            public class ExpPayload {

                private String displayText;
                /**
                 * Reuses the product type from RecommendationsVO, so product entries here must
                 * match that class's JSON shape.
                 */
                private List<RecommendationsVO.Payload.Recommendations.Products> products;

                public String getDisplayText() {
                    return displayText;
                }

                public List<RecommendationsVO.Payload.Recommendations.Products> getProducts() {
                    return products;
                }

                public void setDisplayText(String displayText) {
                    this.displayText = displayText;
                }

                public void setProducts(List<RecommendationsVO.Payload.Recommendations.Products> products) {
                    this.products = products;
                }
            }
        }
    }
}
