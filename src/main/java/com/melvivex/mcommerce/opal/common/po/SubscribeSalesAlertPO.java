/*
 * Builds a nested body of params, payload, subscriber and address, where each level holds one
 * child or a few strings. Params is static, but Payload, Subscriber and Address are inner classes.
 * Each must therefore be created from an instance of the level that encloses it: params.new
 * Payload(), payload.new Subscriber(), subscriber.new Address(). As a result the chain has to be
 * built from the top down.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Sales alerts subscription; params is the body.
 */
public class SubscribeSalesAlertPO {

    private Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * The only static level; create it with new SubscribeSalesAlertPO.Params().
     */
    public static class Params {

        private Payload payload;

        public Payload getPayload() {
            return payload;
        }

        public void setPayload(Payload payload) {
            this.payload = payload;
        }

        /**
         * Inner class of Params, so each instance keeps a hidden reference to the Params it was
         * created from.
         */
        public class Payload {

            private Subscriber subscriber;

            public Subscriber getSubscriber() {
                return subscriber;
            }

            public void setSubscriber(Subscriber subscriber) {
                this.subscriber = subscriber;
            }

            public class Subscriber {

                /**
                 * The email sits on the subscriber, while the name and postal code sit one level
                 * down, on its address.
                 */
                private String email;
                private Address address;

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public Address getAddress() {
                    return address;
                }

                public void setAddress(Address address) {
                    this.address = address;
                }

                /**
                 * The deepest level: creating one needs a Subscriber, which needs a Payload, which
                 * needs a Params.
                 */
                public class Address {

                    private String firstName;
                    private String lastName;
                    private String postalCode;

                    public String getFirstName() {
                        return firstName;
                    }

                    public void setFirstName(String firstName) {
                        this.firstName = firstName;
                    }

                    public String getLastName() {
                        return lastName;
                    }

                    public void setLastName(String lastName) {
                        this.lastName = lastName;
                    }

                    public String getPostalCode() {
                        return postalCode;
                    }

                    public void setPostalCode(String postalCode) {
                        this.postalCode = postalCode;
                    }
                }
            }
        }
    }
}
