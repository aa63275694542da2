package com.melvivex.mcommerce.opal.modules.lnr.helper.list;

import java.io.Serializable;
import java.util.Objects;

/**
 * Helpers of the find-a-list search, whose results are grouped by list owner.
 */
public final class FindListHelper {

    private FindListHelper() {
    }

    /** One owner of found lists: the key the results are grouped under (same name, same group). */
    public static class FindListKey implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String firstName;
        private final String lastName;

        public FindListKey(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FindListKey)) {
                return false;
            }
            FindListKey other = (FindListKey) o;
            return Objects.equals(firstName, other.firstName) && Objects.equals(lastName, other.lastName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(firstName, lastName);
        }
    }
}
