/*
 * Models a content-management reply as plain getters and setters. A top-level list of errors sits
 * beside a payload whose entryResponse list holds entry responses; each has a list of entries, and
 * each entry is an id plus a properties object of three strings. A reader walks from the payload
 * to an entry response, then to an entry, then to its properties, checking every level for null or
 * an empty list, because nothing here fills in defaults.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the CMS entry calls: entry responses, each with entries whose properties hold the configured values.
 */
public class CMSResponseVO implements IValueObject {

    /**
     * Errors sit at the top level next to the payload, not inside it, so a reader checks both.
     */
    private List<ErrorVO> errors;
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * These are static nested classes, unlike the inner classes of the other value objects, so
     * each can be built without an enclosing instance.
     */
    public static class Payload {

        private List<EntryResponse> entryResponse;

        public List<EntryResponse> getEntryResponse() {
            return entryResponse;
        }

        public void setEntryResponse(List<EntryResponse> entryResponse) {
            this.entryResponse = entryResponse;
        }

        public static class EntryResponse {

            private List<Entries> entries;

            public List<Entries> getEntries() {
                return entries;
            }

            public void setEntries(List<Entries> entries) {
                this.entries = entries;
            }
        }

        public static class Entries {

            private String id;
            private Properties properties;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Properties getProperties() {
                return properties;
            }

            public void setProperties(Properties properties) {
                this.properties = properties;
            }
        }

        /**
         * All three values are optional strings, and any entry may leave any of them null.
         */
        public static class Properties {

            private String ede;
            private String braleRioHelpUrl;
            private String braleRioOL;

            public String getEde() {
                return ede;
            }

            public void setEde(String ede) {
                this.ede = ede;
            }

            public String getBraleRioHelpUrl() {
                return braleRioHelpUrl;
            }

            public void setBraleRioHelpUrl(String braleRioHelpUrl) {
                this.braleRioHelpUrl = braleRioHelpUrl;
            }

            public String getBraleRioOL() {
                return braleRioOL;
            }

            public void setBraleRioOL(String braleRioOL) {
                this.braleRioOL = braleRioOL;
            }
        }
    }
}
