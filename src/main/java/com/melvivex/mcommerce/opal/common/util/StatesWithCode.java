package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.common.values.ConstantValues;

import java.util.ArrayList;

/**
 * The entries of the address forms' state spinner: each state's name with its postal code, in the
 * order of ConstantValues.STATES_CODE, so a spinner position reads its code from that array.
 */
public final class StatesWithCode {

    /** Which list the spinner shows; the address forms use the US states. */
    public enum StateType {
        STATES
    }

    /** One spinner row: the name shown and the code sent. */
    public static class StateCodeEntry {
        private final String name;
        private final String code;

        public StateCodeEntry(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    private StatesWithCode() {
    }

    /** A new list of the entries of that type, index for index with ConstantValues.STATES_CODE. */
    public static ArrayList<StateCodeEntry> getStates(StateType stateType) {
        ArrayList<StateCodeEntry> states = new ArrayList<>();
        if (stateType == StateType.STATES) {
            for (int i = 0; i < ConstantValues.STATES_CODE.length; i++) {
                states.add(new StateCodeEntry(ConstantValues.STATES[i], ConstantValues.STATES_CODE[i]));
            }
        }
        return states;
    }
}
