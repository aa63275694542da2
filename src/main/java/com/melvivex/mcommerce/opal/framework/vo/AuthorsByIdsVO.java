/*
 * Holds the reply of an author lookup by ids. The payload carries a list of results, each pairing
 * an id with a user nickname, and a list of errors, each a code and a message. Every level is a
 * plain getter and setter pair with nothing filled in by default, so the payload, either list or
 * any element may be null, and a reader checks each step before reading a nickname.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Authors looked up by id; the first result carries the nickname.
 */
public class AuthorsByIdsVO implements IValueObject {

    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {

        private List<Result> results;
        private List<Payload.Error> errors;

        public List<Result> getResults() {
            return results;
        }

        public void setResults(List<Result> results) {
            this.results = results;
        }

        public List<Payload.Error> getErrors() {
            return errors;
        }

        public void setErrors(List<Payload.Error> errors) {
            this.errors = errors;
        }

        /**
         * Inside Payload the simple name Error means this class, not java.lang.Error; the field
         * types spell it Payload.Error to make that plain.
         */
        public static class Error {

            private String code;
            private String message;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

    public static class Result {

        private String id;
        private String userNickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }
    }
}
