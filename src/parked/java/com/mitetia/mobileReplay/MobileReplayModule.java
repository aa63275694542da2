/*
 * Wires the replay services for Guice by binding each interface to its implementation and
 * supplying named constants that injected classes ask for by key. The capacity and bandwidth
 * monitors are created once, when the injector starts. The perf logger implementation is chosen in
 * configure from the constructor flag and the current logging level.
 */
package com.mitetia.mobileReplay;

import com.mitetia.mobileReplay.data.BandwidthMonitor;
import com.mitetia.mobileReplay.data.BandwidthMonitorImpl;
import com.mitetia.mobileReplay.data.CapacityMonitor;
import com.mitetia.mobileReplay.data.CapacityMonitorImpl;
import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.data.SessionRepositoryImpl;
import com.mitetia.mobileReplay.http.FsServiceClient;
import com.mitetia.mobileReplay.http.FsServiceClientImpl;
import com.mitetia.mobileReplay.jobQueue.JobQueueService;
import com.mitetia.mobileReplay.jobQueue.JobQueueServiceImpl;
import com.mitetia.mobileReplay.perfLog.NoOpPerfLoggerImpl;
import com.mitetia.mobileReplay.perfLog.PerfDataRepository;
import com.mitetia.mobileReplay.perfLog.PerfDataSqliteRepo;
import com.mitetia.mobileReplay.perfLog.PerfDb;
import com.mitetia.mobileReplay.perfLog.PerfLogger;
import com.mitetia.mobileReplay.perfLog.PerfLoggerLogCatImpl;
import com.mitetia.mobileReplay.perfLog.PerfLoggerSqliteImpl;
import com.mitetia.mobileReplay.session.SessionManagerFactory;
import com.mitetia.mobileReplay.session.SessionManagerFactoryImpl;
import com.mitetia.sdk.Logging;
import com.mitetia.util.FsProperties;
import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

public class MobileReplayModule extends AbstractModule {

    /**
     * Read only inside configure, so it must be set before the injector is built; it takes
     * precedence over the logging level.
     */
    private boolean perfLoggingEnabled;

    public MobileReplayModule(boolean perfLoggingEnabled) {
        this.perfLoggingEnabled = perfLoggingEnabled;
    }
    @Override
    protected void configure() {

        bind(JobQueueService.class).to(JobQueueServiceImpl.class);
        bind(SessionRepository.class).to(SessionRepositoryImpl.class);
        bind(SessionManagerFactory.class).to(SessionManagerFactoryImpl.class);

        bind(FsServiceClient.class).to(FsServiceClientImpl.class);


        // Each constant reaches a constructor or field that asks for @Named with the same key, so
        // a key that doesn't match leaves that dependency unbound.
        bindConstant().annotatedWith(Names.named("downSampleRatio")).to(0.5f);
        bindConstant().annotatedWith(Names.named("STORAGE_LIMIT_ABSOLUTE")).to(CapacityMonitor.STORAGE_LIMIT_ABSOLUTE);
        bindConstant().annotatedWith(Names.named("MIN_FREE_SPACE_PERCENTAGE")).to(CapacityMonitor.MIN_FREE_SPACE_PERCENTAGE);
        bindConstant().annotatedWith(Names.named("DEFAULT_DATA_USAGE_CAP")).to(20.0f);

        bindConstant().annotatedWith(Names.named("BLACKLIST_URL_TEMPLATE")).to("https://controller.example/inapp/%s");

        bind(PerfDataRepository.class).to(PerfDataSqliteRepo.class);

        // asEagerSingleton makes Guice build one shared instance of each monitor when the injector
        // is created rather than on first injection.
        bind(CapacityMonitor.class).to(CapacityMonitorImpl.class).asEagerSingleton();
        bind(BandwidthMonitor.class).to(BandwidthMonitorImpl.class).asEagerSingleton();

        bind(FsServiceClient.class).to(FsServiceClientImpl.class);
        // Binding the concrete class to itself lets the injector supply PerfDb wherever it is
        // needed.
        bind(PerfDb.class);

        // The flag is checked first; without it, a logging level of 1 or more selects LogCat, and
        // level 0 falls through to the no-op logger.
        if (this.perfLoggingEnabled) {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "Perf logging to SQL enabled");
            bind(PerfLogger.class).to(PerfLoggerSqliteImpl.class);
        } else if (FsProperties.instance().getLoggingLevel() >= 1) {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "Perf logging to LogCat enabled");
            bind(PerfLogger.class).to(PerfLoggerLogCatImpl.class);
        } else {
            bind(PerfLogger.class).to(NoOpPerfLoggerImpl.class);
        }
    }
}
