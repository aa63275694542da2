package com.mitetia.mobileReplay.tasks;

/**
 * Kind of a session task, kept in the task so a stored task can be told apart.
 */
public enum SessionTaskType {
    CaptureSubmissionTask,
    EventSubmissionTask
}
