/*
 * Wraps a Payload that holds three configuration values as raw strings, stored without any
 * parsing.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class TargetConfigVO {

    private TargetConfigVO.Payload payload;

    public TargetConfigVO.Payload getPayload() {
        return payload;
    }

    public void setPayload(TargetConfigVO.Payload payload) {
        this.payload = payload;
    }

    public static class Payload {
        private String config;
        private String edeConfigVO;
        private String monetizationConfig;


        /**
         * Getter names carry a TT prefix unlike the fields config, edeConfigVO and
         * monetizationConfig, so code that maps by field name uses those names; setConfig is the
         * setter paired with getTTConfig.
         */
        public String getTTConfig() {
            return config;
        }

        public String getTTEDEConfig() {
            return edeConfigVO;
        }

        public String getTTMonetisationConfig() {
            return monetizationConfig;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setTTEDEConfig(String edeConfig) {
            this.edeConfigVO = edeConfig;
        }

        public void setTTMonetisationConfig(String monetisationConfig) {
            this.monetizationConfig = monetisationConfig;
        }
    }
}
