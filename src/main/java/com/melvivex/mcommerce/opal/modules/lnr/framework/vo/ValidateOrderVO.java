/*
 * Validation results are nested four levels deep: payload, then each address (ID plus faults),
 * then each Fault (code, message, possibleValues), then each FaultItem (ID and name). A reader
 * walks getPayload().getAddresses(), then each entry's getFaults(), then each fault's
 * getPossibleValues(). Every object and list field stays null until set, so each level needs its
 * own null check before the next is read.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import java.util.List;

/**
 * Answer of the address validation call: per address, the faults found and their possible values.
 */
public class ValidateOrderVO implements IValueObject {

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
     * Payload is a non-static inner class, as are the other nested classes here. Outside
     * ValidateOrderVO's own methods, creating one needs an enclosing instance, as in vo.new
     * Payload().
     */
    public class Payload {

        private List<address> addresses;

        public List<address> getAddresses() {
            return addresses;
        }

        public void setAddresses(List<address> addresses) {
            this.addresses = addresses;
        }
    }

    /**
     * Ties one address's ID to the faults found for it; an address with no faults may have a null
     * faults list.
     */
    public class address {

        private String ID;
        private List<Fault> faults;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public List<Fault> getFaults() {
            return faults;
        }

        public void setFaults(List<Fault> faults) {
            this.faults = faults;
        }
    }

    /**
     * One fault on an address. Besides code and message, possibleValues lists the candidate values
     * that go with it.
     */
    public class Fault implements IValueObject {

        private String code;
        private String message;
        private List<FaultItem> possibleValues;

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

        public List<FaultItem> getPossibleValues() {
            return possibleValues;
        }

        public void setPossibleValues(List<FaultItem> possibleValues) {
            this.possibleValues = possibleValues;
        }
    }

    /**
     * One candidate value of a Fault, held as an ID and name pair.
     */
    public class FaultItem {

        private String ID;
        private String name;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
