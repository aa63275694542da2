package com.mitetia.mobileReplay.jobQueue;

/**
 * Queue of background jobs of the replay module; a queued job runs later, when the queue processes
 * it.
 */
public interface JobQueueService {

    void enqueueJob(QueueableJob job);
}
