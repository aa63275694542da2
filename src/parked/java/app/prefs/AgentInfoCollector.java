/*
 * Collects device and agent attributes. The static initializer fills the string constants through
 * YBvUkc before any instance exists. initialize captures the app info and process id once per
 * instance, plus the parent process id on newer SDK levels. addAttributes writes these, together
 * with build fields read from ReflectionProbe, into a caller map and lower-cases several of them.
 * Callers should run initialize before addAttributes; otherwise app info is null and both ids are
 * zero.
 */
package app.prefs;

import android.system.Os;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class AgentInfoCollector extends BaseCollector {

    static String brandSuffix;

    static String agentVersion;

    static String agentType;

    static String brandPrefix;

    static String logPrefix;

    private static String logTag;

    private String appInfo;

    private int processId;

    private int parentProcessId;

    static {
        initStrings(false);
        logTag = AppLog.tagFor(AgentInfoCollector.class);
    }

    static void initStrings(boolean keepLocals020) {
        brandSuffix = "";
        brandSuffix = YBvUkc.xXYjpf(brandSuffix, (Constants2.brandSuffixSeed) & 0xFFFF ^ 0x3F77);
        agentVersion = "";
        agentVersion = YBvUkc.TRcVXj(agentVersion, 448);
        agentType = "";
        agentType = YBvUkc.NXZzvb(agentType, 272);
        brandPrefix = "";
        brandPrefix = YBvUkc.uwTqVV(brandPrefix, (Constants2.brandPrefixSeed) & 0xFFFF ^ 0xE04F);
        logPrefix = "";
        logPrefix = YBvUkc.xXYjpf(logPrefix, (Constants2.logPrefixSeed >>> 16) & 0xFFFF ^ 0x577E);
    }

    AgentInfoCollector(long index) {
        super(index);
    }

    @Override
    void addAttributes(Map<String, String> customMap) {
        if (customMap == null) {
            return;
        }
        customMap.put(CollectorKey.AGENT_OS_VERSION.value(),
                StringUtils.toLower(ReflectionProbe.BuildInfo.VersionProbe.release));
        // The security patch level key is added only when the probe found that field; the other
        // keys are written without any null check on their values.
        if (ReflectionProbe.BuildInfo.VersionProbe.fieldValue != null) {
            customMap.put(CollectorKey.AGENT_SECURITY_PATCH_LEVEL.value(),
                    StringUtils.toLower(ReflectionProbe.BuildInfo.VersionProbe.fieldValue));
        }
        customMap.put(CollectorKey.AGENT_LANGUAGE.value(),
                StringUtils.toLower(RequestBuilder.deviceId));
        // The brand value is the build brand and manufacturer joined by brandSuffix, then
        // lower-cased as a whole.
        customMap.put(CollectorKey.AGENT_BRAND.value(),
                StringUtils.toLower(ReflectionProbe.BuildInfo.buildBrand + brandSuffix.intern() + ReflectionProbe.BuildInfo.buildManufacturer));
        customMap.put(CollectorKey.AGENT_DEVICE.value(),
                StringUtils.toLower(ReflectionProbe.BuildInfo.buildDevice));
        customMap.put(CollectorKey.AGENT_MODEL.value(),
                StringUtils.toLower(ReflectionProbe.BuildInfo.buildModel));
        customMap.put(CollectorKey.AGENT_OS.value(),
                StringUtils.toLower(AdIdProvider.getOsName()));
        customMap.put(CollectorKey.AGENT_CONF_OS.value(), AdIdProvider.getConfOs());
        customMap.put(CollectorKey.AGENT_TYPE.value(), agentType.intern());
        customMap.put(CollectorKey.AGENT_VERSION.value(), agentVersion.intern());
        customMap.put(CollectorKey.AGENT_APP_INFO.value(), appInfo);
        // The value is brandPrefix, the release, a space, then brand and device with nothing
        // between them, all kept in their original case. For example, release 13, brand x and
        // device y give brandPrefix followed by "13 xy".
        customMap.put(CollectorKey.DEVICE_VERSION_BRAND.value(),
                brandPrefix.intern() + ReflectionProbe.BuildInfo.VersionProbe.release + " ".intern() + ReflectionProbe.BuildInfo.buildBrand + "".intern() + ReflectionProbe.BuildInfo.buildDevice);
        customMap.put(CollectorKey.AGENT_PROCESS_ID.value(), Integer.toString(processId));
        // Uses the same SDK threshold as initialize uses to fill parentProcessId, so the key never
        // carries an unset zero on lower levels.
        if (ReflectionProbe.BuildInfo.VersionProbe.sdkInt >= ReflectionProbe.BuildInfo.KeyTable.flagXi) {
            customMap.put(CollectorKey.AGENT_PARENT_PID.value(), Integer.toString(parentProcessId));
        }
    }

    @Override
    CollectorType getCollectorType(){
        return CollectorType.COLLECTOR_TYPE_DEVICE;
    }

    @Override
    void initialize(ProbeSession session, Map<String, String> customMap) {
        if(session.getContext() == null) {
            return;
        }
        // A non-null appInfo acts as the done flag: once it is set, later calls skip this block,
        // so both process ids are captured only the first time.
        if (appInfo == null) {
            appInfo = AdIdProvider.getAppInfo(session.getContext());
            AppLog.NoOpLog.logVerbose(logTag, logPrefix.intern() + appInfo);
            processId = android.os.Process.myPid();
            if (ReflectionProbe.BuildInfo.VersionProbe.sdkInt >= ReflectionProbe.BuildInfo.KeyTable.flagXi) {
                parentProcessId = Os.getppid();
            }
        }
    }

}
