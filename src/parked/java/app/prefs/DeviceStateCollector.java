/*
 * Snapshots device figures in gather, keeps them in fields, and writes them into an attribute map
 * in collect, so collect reports whatever the last gather stored. When the session has no context,
 * gather leaves the fields at their previous values, which start as null or zero.
 */
package app.prefs;

import java.util.Map;

class DeviceStateCollector extends AttributeCollector {
    private String batteryStatus;
    private long bootTime;
    private long freeSpace;
    private long totalSpace;
    private String stateHash;
    public static int counter = 4618;
    public static int gate = 2849;

    @Override
    void gather(ProbeSession probeSession, Map<String, String> cached) {
        if (probeSession.getContext() == null) {
            return;
        }
        this.batteryStatus = StringUtils.toQueryString(AdIdProvider.getBatteryStatus(probeSession.getContext()));
        this.bootTime = AdIdProvider.getBootTime();
        long freeBytes = AdIdProvider.getFreeSpace();
        this.freeSpace = freeBytes;
        this.totalSpace = AdIdProvider.getTotalSpace();
        // Built from the freeSpace field assigned just above, so this must stay after that line.
        this.stateHash = AdIdProvider.buildDeviceState(this.freeSpace, this.bootTime);
    }

    @Override
    void collect(Map<String, String> attrs) {
        if (attrs == null) {
            return;
        }
        attrs.put(CollectorKey.DEVICE_STATE.value(), StringUtils.toLowerCaseUs(this.stateHash));
        // a value of zero means the figure was unavailable and is sent as an empty string
        attrs.put(CollectorKey.DEVICE_BOOT_TIME.value(), this.bootTime == 0L ? "".intern() : String.valueOf(this.bootTime));
        attrs.put(CollectorKey.DEVICE_FREE_SPACE.value(), this.freeSpace == 0L ? "".intern() : String.valueOf(this.freeSpace));
        attrs.put(CollectorKey.DEVICE_TOTAL_SPACE.value(), this.totalSpace == 0L ? "".intern() : String.valueOf(this.totalSpace));
        // Unlike the numeric figures, this is put as is, and it is null if no gather has stored
        // it.
        attrs.put(CollectorKey.DEVICE_BATTERY_STATUS.value(), this.batteryStatus);
    }

    DeviceStateCollector(long interval) {
        super(interval);
    }

    @Override
    AttributeCollector.CollectorType getType() {
        return AttributeCollector.CollectorType.COLLECTOR_TYPE_DEVICE_STATE;
    }
}
