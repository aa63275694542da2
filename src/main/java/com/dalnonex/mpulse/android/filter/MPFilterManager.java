/*
 * Turns configured page groups into regex-based filters over network request beacons and adds them
 * to the inherited black list, white list and view group name lists. consumePageParams picks the
 * target lists from the network request filter option. addPageGroupFilter then chooses a builder
 * by page group type. Each builder pairs an MPPatternFilterGeneric with an anonymous matcher that
 * tests the beacon URL against the stored pattern and derives a view group. Glob and literal text
 * from the configuration is escaped into regex by the two static converters before matching, and
 * callers can also add URL or view group filters directly.
 */
package com.dalnonex.mpulse.android.filter;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.config.MPConfigPageGroup;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;
import com.dalnonex.mpulse.core.filter.MPFilter;
import com.dalnonex.mpulse.core.filter.MPFilterResult;
import com.dalnonex.mpulse.core.filter.MPulseFilterInstance;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Android subclass of the core filter manager.
// It resolves the configured Page Groups into Black List, White List and ViewGroup filters
// that work on MPApiNetworkRequestBeacons.
// Additionally it allows adding URL based filters.

public class MPFilterManager extends com.dalnonex.mpulse.core.filter.MPFilterManager {

    /** 
     * Log tag for this class.
     */
    private static final String LOG_TAG = "MPFilterManagerAndroid";
    
    private static final String globReplace                 = ".*?";
    private static final String specialCharReplace          = "\\\\$1";
    /**
     * Group 1 captures one regex metacharacter (. + ? ^ = ! : $ { } ( ) | [ ] \ /), and
     * specialCharReplace puts a backslash in front of it; '*' is left out so that globPattern can
     * turn it into a lazy wildcard afterwards.
     */
    private static final Pattern specialCharsPattern        = Pattern.compile("([.+?\\^=!:${}\\(\\)|\\[\\]\\\\/\\\\])");
    private static final Pattern globPattern                = Pattern.compile("([*])");

    //************************************************************************
    // Page Group Filter Handling
    //************************************************************************
    private void addPageGroupFilter(MPConfigPageGroup pageGroup, List<MPulseFilterInstance> filterInstance) {            
        MPulseFilterInstance
        mpulseFilterInstance = null;
        MPFilter 
        filter = null;
        
        // Example: a page group of type Regexp with index 2 and name Checkout gets the identifier
        // Regexp_2-Checkout.
        String                              identifier = pageGroup.getType() + "_" + pageGroup.getIndex() + "-" + pageGroup.getName();
        Map<String, String>                 pageGroupParams = pageGroup.getPageGroupParameters();
        
        // For these two types, parameter1 is used as a raw regex (Regexp) or a glob converted to an
        // anchored regex (URLPattern), and parameter2 as the view group template. Page groups of
        // any other type add no filter.
        if( pageGroup.getType().equals("Regexp") || pageGroup.getType().equals("URLPattern") ) {
            String filterPattern = pageGroup.getType().equals("URLPattern") ? pattern2RegEx(pageGroupParams.get("parameter1")) : pageGroupParams.get("parameter1");
            filter = buildRegexFilter(filterPattern, pageGroupParams.get("parameter2"));
            mpulseFilterInstance = new MPulseFilterInstance(identifier, filter);
            filterInstance.add(mpulseFilterInstance);
        } else if (pageGroup.getType().equals("URLSubstringEndOfText")) {
            // parameter1 is the literal prefix, and whatever follows it in the URL becomes the
            // view group.
            filter = buildSubstringRegexEndOfTextFilter(pageGroupParams.get("parameter1"));
            mpulseFilterInstance = new MPulseFilterInstance(identifier, filter);
            filterInstance.add(mpulseFilterInstance);            
        } else if (pageGroup.getType().equals("URLSubstringTrailingText")) {
            // parameter1 and parameter2 are the prefix and suffix, and the text between them
            // becomes the view group.
            filter = buildSubstringRegexTrailingFilter(pageGroupParams.get("parameter1"), pageGroupParams.get("parameter2"));
            mpulseFilterInstance = new MPulseFilterInstance(identifier, filter);
            filterInstance.add(mpulseFilterInstance);            
        }
    }
    
    // Add UrlFilter
    private void addUrlFilter(String identifier, final MPUrlFilter filter, List<MPulseFilterInstance> filters) {
        
        MPulseFilterInstance
        urlFilter = null;
        
        // Create our Wrapping Filter
        MPWrappingFilter wrapFilter = new MPWrappingFilter() {
            // Only setFilter assigns this field. A wrapper matched before setFilter would throw a
            // NullPointerException inside the try, and the catch then returns the default result.
            MPUrlFilter _filter;
            String LOG_TAG = "MPUrlWrappingFilter";
            
            @Override
            public MPFilterResult match(MPBeacon targetBeacon) {
                MPFilterResult result = new MPFilterResult();
                
                // Beacons of any other type get the freshly constructed result unchanged.
                if(targetBeacon != null && targetBeacon instanceof MPApiNetworkRequestBeacon) {
                    try {
                        MPApiNetworkRequestBeacon mpi = (MPApiNetworkRequestBeacon)targetBeacon;
                        // The wrapped URL filter sees only the request URL, and its result becomes
                        // this wrapper's result.
                        result = _filter.match(mpi.getUrl());
                    } catch (Exception e) {
                        MPLog.error(LOG_TAG, "Running wrapped filter failed, returning false for match...", e);                        
                    }
                }
                
                return result;
            }
                        
            @Override
            public void setFilter(MPUrlFilter aFilter) {
                _filter = aFilter;
            }
            
            // Only one URL filter can be wrapped, so an array of filters is ignored.
            @Override
            public void setFilters(MPFilter[] aFilter) {
                // This is a No-op for this Filter.
            }
        };
        
        // Set our Filter to Wrap
        wrapFilter.setFilter(filter);
        
        // Add our new Filter
        urlFilter = new MPulseFilterInstance(identifier, wrapFilter);
        filters.add(urlFilter);
    }
    
    // Add RegEx Filter
    // This method builds our Regex Filter
    private MPFilter buildRegexFilter(final String filter, final String viewGroup) {
        
        // Create our Callable matcher.
        CallableFilterMatcher callable = new CallableFilterMatcher() {
            @Override
            public MPFilterResult call(MPBeacon targetBeacon, MPPatternFilterGeneric filter) {
                MPFilterResult result = new MPFilterResult();
                
                if(targetBeacon != null && targetBeacon instanceof MPApiNetworkRequestBeacon) {
                    MPApiNetworkRequestBeacon mpi = (MPApiNetworkRequestBeacon)targetBeacon;
                    String url = mpi.getUrl();
                    
                    // String.matches requires the pattern to cover the whole URL, so a partial hit
                    // does not count as a match.
                    if(url.matches(filter.getPattern())) {
                        result.setMatched(true);
                        
                        Matcher matcher = Pattern.compile(filter.getPattern()).matcher(url);
                        
                        if(matcher.groupCount() > 0 || matcher.find()) {
                            // Replace groups with viewGroup
                            result.setViewGroup(matcher.replaceAll(filter.getViewGroup()));
                        } else {
                            // No matching groups, just use Static viewGroup
                            result.setViewGroup(filter.getViewGroup());
                        }                        
                    }
                }
                
                return result;
            }
        };
        
        // The callable reads the pattern and the template back through the filter passed to call,
        // so a later setPattern or setViewGroup changes what this filter matches and produces.
        MPPatternFilterGeneric patternFilter = new MPPatternFilterGeneric("RegExFilter", filter, viewGroup, callable);                
        return patternFilter;        
    }

    // Add SubstringRegEx Filter - End of Text
    // This method builds out our EndOfText filter
    private MPPatternFilter buildSubstringRegexEndOfTextFilter(final String prefix) {
                
        // Create our Callable matcher.
        CallableFilterMatcher callable = new CallableFilterMatcher() {
            @Override
            public MPFilterResult call(MPBeacon targetBeacon, MPPatternFilterGeneric filter) {
                MPFilterResult result = new MPFilterResult();
                
                if(targetBeacon != null && targetBeacon instanceof MPApiNetworkRequestBeacon) {
                    MPApiNetworkRequestBeacon mpi = (MPApiNetworkRequestBeacon)targetBeacon;

                    // Failures here, such as a null URL breaking url.matches, are logged, and the
                    // result built so far is returned.
                    try {
                        String url = mpi.getUrl();
                        
                        if(url.matches(filter.getPattern())) {
                            result.setMatched(true);
                            
                            // Escaping removes any parentheses from the prefix, so group 1 is
                            // always the trailing (.*). Example: prefix /api/ gives ^\/api\/(.*)$,
                            // and the URL /api/orders/7 yields view group orders/7. If the branch
                            // is skipped, the result is matched but has no view group, because
                            // this filter carries a null template.
                            Matcher matcher = Pattern.compile(filter.getPattern()).matcher(url);
                            
                            // Match
                            if(matcher.groupCount() > 0 && matcher.find()) {
                                // Use the captured text as the viewGroup
                                result.setViewGroup(matcher.group(1));
                                
                            } 
                        }
                    } catch (Exception e) {
                        MPLog.error("SubstringRegexEndOfTextFilter", "An error occured during matching filter. - " + e.getMessage());
                    }
                }
                
                return result;
            }
        };
                
        // The escaped prefix comes back without anchors, and any '*' in it still acts as a lazy
        // wildcard; the anchors and the capture group are added here.
        MPPatternFilterGeneric patternFilter = new MPPatternFilterGeneric("SubstringRegexEndOfTextFilter", "^" + pattern2RegExSpecialCharsOnly(prefix) + "(.*)$", null, callable);
        return patternFilter;
    }
    
    // Add SubstringRegEx Filter - Trailing Text
    // This method builds out our Trailing Text filter
    private MPPatternFilter buildSubstringRegexTrailingFilter(final String prefix, final String suffix) {
        
        // Example: prefix /shop/ and suffix .html give ^\/shop\/(.*)\.html$, so the URL
        // /shop/cart.html yields view group cart.
        String regex = "^" + pattern2RegExSpecialCharsOnly(prefix) + "(.*)" + pattern2RegExSpecialCharsOnly(suffix) + "$";
        
        // Create our Callable matcher.
        CallableFilterMatcher callable = new CallableFilterMatcher() {
            @Override
            public MPFilterResult call(MPBeacon targetBeacon, MPPatternFilterGeneric filter) {
                MPFilterResult result = new MPFilterResult();
                
                if(targetBeacon != null && targetBeacon instanceof MPApiNetworkRequestBeacon) {
                    MPApiNetworkRequestBeacon mpi = (MPApiNetworkRequestBeacon)targetBeacon;
                    String url = mpi.getUrl();
                    
                    if(url.matches(filter.getPattern())) {
                        result.setMatched(true);
                        
                        // As in the end-of-text filter, group 1 is the text between prefix and
                        // suffix, and a match whose find fails leaves the view group unset.
                        Matcher matcher = Pattern.compile(filter.getPattern()).matcher(url);
                        
                        // Match
                        if(matcher.groupCount() > 0 && matcher.find()) {
                            // Use the captured text as the viewGroup
                            result.setViewGroup(matcher.group(1));
                            
                        } 
                    }
                }
                
                return result;
            }
        };
        
        // No view group template is stored, because the view group comes from the captured text.
        MPPatternFilterGeneric patternFilter = new MPPatternFilterGeneric("SubstringRegexTrailingFilter", regex, null, callable);
        return patternFilter;        
    }

    // Transforms a glob pattern into an anchored Regex
    public static String pattern2RegEx(String value) {
        String pattern = value;
        
        try {
            pattern = specialCharsPattern.matcher(pattern).replaceAll(specialCharReplace);
            pattern = globPattern.matcher(pattern).replaceAll(globReplace);
        } catch (Exception e) {
            MPLog.error(LOG_TAG, "Converting Pattern to a RegEx failed for pattern: " + value);
            // If conversion throws, for instance on a null value, the pattern as converted so far
            // is returned without anchors.
            return pattern;
        }
        
        // Needs to match the Regex
        pattern = "^" + pattern + "$";
        
        try {
            // The compile only checks validity. A failure is logged at debug level and the
            // anchored pattern is still returned, so an invalid regex fails later, when a matcher
            // uses it.
            Pattern.compile(pattern);
        } catch(Exception e) {
            MPLog.debug(LOG_TAG, "Failed to instantiate Regular Expression Instance based on pattern '" + pattern + "' passed in:" + e.getMessage());
        }
        
        return pattern;
    }
    
    // Transforms a glob pattern into a Regex without anchors
    public static String pattern2RegExSpecialCharsOnly(String value) {
        String pattern = value;
        
        try {
            // Uses the same escaping and glob conversion as pattern2RegEx but leaves anchoring to
            // the callers, which add ^ and a capture group or suffix.
            pattern = specialCharsPattern.matcher(pattern)
                    .replaceAll(specialCharReplace);
            pattern = globPattern.matcher(pattern)
                    .replaceAll(globReplace);
        } catch (Exception e) {
            MPLog.error(LOG_TAG, "Converting Pattern to a RegEx failed for pattern: " + value);
            return pattern;
        }
        
        try {
            // As in pattern2RegEx, an invalid result is only logged and is still returned.
            Pattern.compile(pattern);
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Failed to instantiate Regular Expression Instance based on pattern '" + pattern + "' passed in:" + e.getMessage());
        }

        return pattern;
    }

    //************************************************************************    
    // Publicly Available Filter Handling Functionality
    //************************************************************************    
    
    // Add BlackList Filter based on a URL filter.
    public void addBlackListURLFilter(String identifier, MPUrlFilter filter) {
        // The URL filter is wrapped so that it only ever sees the URLs of network request beacons.
        addUrlFilter(identifier, filter, _blackListFilters);
    }
    
    // Add ViewGroupName Filter based on RegEx and Standard Name as strings
    public void addViewGroupFilter(String identifier, String filterRegex, String viewGroupName) {
        // The regex is used as written, with no glob conversion, and must match the whole URL;
        // viewGroupName may contain $n group references.
        MPFilter filter = buildRegexFilter(filterRegex, viewGroupName);
        addViewGroupFilter(identifier, filter);        
    }

    // Add ViewGroup Filter based on any MPFilter
    public void addViewGroupFilter(String identifier, MPFilter filter) {
        MPulseFilterInstance    mpulseFilterInstance = new MPulseFilterInstance(identifier, filter);
        
        _viewGroupNameFilters.add(mpulseFilterInstance);        
    }
    
    // Add WhiteList Filter based on a URL filter.
    public void addWhiteListURLFilter(String identifier, MPUrlFilter filter) {
        addUrlFilter(identifier, filter, _whiteListFilters);
    }

    @Override
    public void consumePageParams(MPConfigPageParams pageParamsInstance) {            
        MPLog.debug(LOG_TAG, "Consuming MPConfigPageParams: " + pageParamsInstance);
        
        // Each branch routes page groups to different inherited lists, and an option other than
        // ALL, MATCH or NONE adds no filters.
        List<MPConfigPageGroup> pageGroupsList  = pageParamsInstance.getPageGroups();        
        
        // Are we adding all NetworkRequests?
        if(pageParamsInstance.getNetworkRequestFilterOptions() == MPConfigPageParams.NetworkRequestFilterOptions.ALL) {
        
            // Iterate through our Page Groups and set various ViewGroups
            for(MPConfigPageGroup group : pageGroupsList) {
                
                // Was this set to Ignore
                if(group.shouldIgnore()) {
                    // Ignored groups are blacklisted and are still added below as view group
                    // filters, so such a group lands in both lists.
                    addPageGroupFilter(group, _blackListFilters);                    
                }

                // Handle Adding Page Group Filter for ViewGroup Name
                addPageGroupFilter(group, _viewGroupNameFilters);
            }
        } else if (pageParamsInstance.getNetworkRequestFilterOptions() == MPConfigPageParams.NetworkRequestFilterOptions.MATCH) {
            
            // Only requests matching a Page Group are allowed
            for(MPConfigPageGroup group : pageGroupsList) {
                // In MATCH mode each group is only whitelisted: its ignore flag is not checked,
                // and no view group filters are created.
                addPageGroupFilter(group, _whiteListFilters);
            }
        } else if (pageParamsInstance.getNetworkRequestFilterOptions() == MPConfigPageParams.NetworkRequestFilterOptions.NONE) {
            // Create a Filter to Ignore all NetworkRequest beacons
            
            CallableFilterMatcher callable = new CallableFilterMatcher() {
                @Override
                public MPFilterResult call(MPBeacon targetBeacon, MPPatternFilterGeneric filter) {
                    MPFilterResult result = new MPFilterResult();

                    if(targetBeacon != null && targetBeacon instanceof MPApiNetworkRequestBeacon) {
                        // Every network request beacon matches regardless of its URL, and no view
                        // group is set.
                        result.setMatched(true);
                    }
                    
                    return result;
                }
            };
            
            // This callable never reads the empty pattern; it matches on beacon type alone.
            MPPatternFilter bogusFilter = new MPPatternFilterGeneric("No-MPApiNetworkRequestBeacon-Filter", "", null, callable);           
            addBlackListFilter("No-MPApiNetworkRequestBeacon-Filter", bogusFilter, false);
        }
    }
}
