/*
 * Models a recommendation-execution header that Gson fills from JSON: a channel id, a page id and
 * a list of ExecutedInfo entries carrying placement, bundle and category strings. Each entry nests
 * an InfoMeta and an InfoPayload. The payload in turn holds A/B-test strings, an
 * ExecutedAlgorithmInfo with a list of ExecutedAlgorithm entries, an ExecutedRulesInfo with a list
 * of rule entries, and a RecGenerationCycleStatus. Callers walk down by getters, and every object
 * or list level may be null when its key is absent. All nested types are non-static inner classes,
 * so building them by hand needs the chain of enclosing instances.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EDERecommendationsHeaderVO implements Serializable, IHeaderValueObject {

    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public List<ExecutedInfo> getExecutedInfoList() {
        return executedInfoList;
    }

    public String getPageId() {
        return pageId;
    }

    private String pageId;

    /**
     * The annotation applies to the next field despite the blank line. Its value equals the field
     * name, so it only pins the key "executedInfoList" against any field naming policy set on the
     * Gson instance.
     */
    @SerializedName("executedInfoList")

    private List<ExecutedInfo> executedInfoList;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setExecutedInfoList(List<ExecutedInfo> executedInfoList) {
        this.executedInfoList = executedInfoList;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }



    /**
     * Non-static inner class, so a hand-built instance needs header.new ExecutedInfo(), and Java
     * serialization writes the enclosing header along with it. None of these classes declares
     * serialVersionUID, so the JVM derives one from each class's shape, and adding or removing
     * fields makes previously serialized bytes unreadable.
     */
    public class ExecutedInfo implements Serializable {


        private String placementId;
        private String placementRevision;
        @SerializedName("infoMeta")
        private InfoMeta infoMeta;
        @SerializedName("infoPayload")

        private InfoPayload infoPayload;
        private String category;
        private String subCategory;
        private String departmentName;
        private String bundleId;
        private String bundleRevision;
        private String kiraRevision;
        private String uuid;

        public String getBundleId() {
            return bundleId;
        }

        public String getBundleRevision() {
            return bundleRevision;
        }

        public String getCategory() {
            return category;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public InfoMeta getInfoMeta() {
            return infoMeta;
        }

        public InfoPayload getInfoPayload() {
            return infoPayload;
        }

        public String getKiraRevision() {
            return kiraRevision;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getPlacementRevision() {
            return placementRevision;
        }

        public String getSubCategory() {
            return subCategory;
        }

        public String getUuid() {
            return uuid;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public void setBundleRevision(String bundleRevision) {
            this.bundleRevision = bundleRevision;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setInfoMeta(InfoMeta infoMeta) {
            this.infoMeta = infoMeta;
        }

        public void setInfoPayload(InfoPayload infoPayload) {
            this.infoPayload = infoPayload;
        }

        public void setKiraRevision(String kiraRevision) {
            this.kiraRevision = kiraRevision;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setPlacementRevision(String placementRevision) {
            this.placementRevision = placementRevision;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }


        /**
         * Building one by hand takes two enclosing levels: header.new ExecutedInfo(), then
         * executedInfo.new InfoMeta().
         */
        public class InfoMeta implements Serializable {
            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


        }

        /**
         * Groups the A/B-test identifiers with three nested result objects. Any of the three is
         * null when its key is missing from the payload, so each needs a check before use.
         */
        public class InfoPayload implements Serializable {

            private String abTestId;
            private String currentAbVariationId;
            /**
             * Kept as a String. Gson's String adapter also accepts JSON booleans and numbers and
             * stores their text, so a JSON true arrives as "true" and must be compared as a
             * string.
             */
            private String isAb;
            @SerializedName("executedAlgorithmsInfo")

            private ExecutedAlgorithmInfo executedAlgorithmsInfo;
            @SerializedName("executedRulesInfo")

            private ExecutedRulesInfo executedRulesInfo;
            @SerializedName("recGenerationCycleStatus")

            private RecGenerationCycleStatus recGenerationCycleStatus;

            public String getAbTestId() {
                return abTestId;
            }

            public String getCurrentAbVariationId() {
                return currentAbVariationId;
            }

            public ExecutedAlgorithmInfo getExecutedAlgorithmsInfo() {
                return executedAlgorithmsInfo;
            }

            public ExecutedRulesInfo getExecutedRulesInfo() {
                return executedRulesInfo;
            }

            public String getIsAb() {
                return isAb;
            }

            public RecGenerationCycleStatus getRecGenerationCycleStatus() {
                return recGenerationCycleStatus;
            }

            public void setAbTestId(String abTestId) {
                this.abTestId = abTestId;
            }

            public void setCurrentAbVariationId(String currentAbVariationId) {
                this.currentAbVariationId = currentAbVariationId;
            }

            public void setExecutedAlgorithmsInfo(ExecutedAlgorithmInfo executedAlgorithmsInfo) {
                this.executedAlgorithmsInfo = executedAlgorithmsInfo;
            }

            public void setExecutedRulesInfo(ExecutedRulesInfo executedRulesInfo) {
                this.executedRulesInfo = executedRulesInfo;
            }

            public void setIsAb(String isAb) {
                this.isAb = isAb;
            }

            public void setRecGenerationCycleStatus(RecGenerationCycleStatus recGenerationCycleStatus) {
                this.recGenerationCycleStatus = recGenerationCycleStatus;
            }


            /**
             * Wraps a single mask string, which is stored as received and never parsed here.
             */
            public class RecGenerationCycleStatus implements Serializable {
                private String recGenerationCycleMask;

                public String getRecGenerationCycleMask() {
                    return recGenerationCycleMask;
                }

                public void setRecGenerationCycleMask(String recGenerationCycleMask) {
                    this.recGenerationCycleMask = recGenerationCycleMask;
                }
            }
            /**
             * autoOptimized and contextBasedOptimized are Strings, so, as with isAb, a JSON
             * boolean arrives as its text, such as "false", rather than as a Java boolean.
             */
            public class ExecutedAlgorithmInfo implements Serializable {
                private String autoOptimized;
                private String contextBasedOptimized;
                @SerializedName("executedAlgorithmInfoList")
                private List<ExecutedAlgorithm> executedAlgorithmInfoList;
                private String optimizedMetric;

                public String getAutoOptimized() {
                    return autoOptimized;
                }

                public String getContextBasedOptimized() {
                    return contextBasedOptimized;
                }

                public List<ExecutedAlgorithm> getExecutedAlgorithmInfoList() {
                    return executedAlgorithmInfoList;
                }

                public String getOptimizedMetric() {
                    return optimizedMetric;
                }

                public void setAutoOptimized(String autoOptimized) {
                    this.autoOptimized = autoOptimized;
                }

                public void setContextBasedOptimized(String contextBasedOptimized) {
                    this.contextBasedOptimized = contextBasedOptimized;
                }

                public void setExecutedAlgorithmInfoList(List<ExecutedAlgorithm> executedAlgorithmInfoList) {
                    this.executedAlgorithmInfoList = executedAlgorithmInfoList;
                }

                public void setOptimizedMetric(String optimizedMetric) {
                    this.optimizedMetric = optimizedMetric;
                }


                /**
                 * Four levels deep, so a hand-built instance needs the full chain of enclosing
                 * objects, ending in algorithmInfo.new ExecutedAlgorithm().
                 */
                public class ExecutedAlgorithm implements Serializable {
                    private String algorithmId;
                    /**
                     * Gson matches this field to the key "isPersonalized", not the "personalized"
                     * implied by setPersonalized. An absent key leaves it false, which cannot be
                     * told apart from an explicit false.
                     */
                    private boolean isPersonalized;
                    /**
                     * Unannotated, so it reads the key "ccpParametersUsed". It is null, not empty,
                     * when that key is absent.
                     */
                    private List<String> ccpParametersUsed;

                    public String getAlgorithmId() {
                        return algorithmId;
                    }

                    public List<String> getCcpParametersUsed() {
                        return ccpParametersUsed;
                    }

                    public boolean isPersonalized() {
                        return isPersonalized;
                    }

                    public void setAlgorithmId(String algorithmId) {
                        this.algorithmId = algorithmId;
                    }

                    public void setCcpParametersUsed(List<String> ccpParametersUsed) {
                        this.ccpParametersUsed = ccpParametersUsed;
                    }

                    public void setPersonalized(boolean personalized) {
                        isPersonalized = personalized;
                    }

                }
            }
            public class ExecutedRulesInfo implements Serializable {
                /**
                 * A primitive boolean, so a missing key yields false, and callers cannot tell an
                 * absent flag from a false one.
                 */
                private boolean backfillDisabledFromRule;
                @SerializedName("executedRuleInfoList")
                private List<ExecutedRuleInfoList> executedRuleInfoList;

                public List<ExecutedRuleInfoList> getExecutedRuleInfoList() {
                    return executedRuleInfoList;
                }

                public boolean isBackfillDisabledFromRule() {
                    return backfillDisabledFromRule;
                }

                public void setBackfillDisabledFromRule(boolean backfillDisabledFromRule) {
                    this.backfillDisabledFromRule = backfillDisabledFromRule;
                }

                public void setExecutedRuleInfoList(List<ExecutedRuleInfoList> executedRuleInfoList) {
                    this.executedRuleInfoList = executedRuleInfoList;
                }


                /**
                 * Each instance holds one ruleId and ruleType pair, and executedRuleInfoList holds
                 * one instance per element of the JSON array.
                 */
                public class ExecutedRuleInfoList implements Serializable {
                    /**
                     * These annotations repeat the field names, so they fix the keys "ruleId" and
                     * "ruleType" even if the Gson instance uses a field naming policy.
                     */
                    @SerializedName("ruleId")
                    private String ruleId;
                    @SerializedName("ruleType")
                    private String ruleType;

                    public String getRuleId() {
                        return ruleId;
                    }

                    public String getRuleType() {
                        return ruleType;
                    }

                    public void setRuleId(String ruleId) {
                        this.ruleId = ruleId;
                    }

                    public void setRuleType(String ruleType) {
                        this.ruleType = ruleType;
                    }
                }

            }
        }
    }
}
