/*
 * Defines a logged event that carries one type from a fixed list of SDK lifecycle, invite, survey,
 * purchase, eligibility, error and configuration events. Gson writes the enum constants under the
 * strings in their SerializedName annotations, and writes the chosen constant under the key
 * "name", so the wire format depends on those strings rather than on the Java names. Construction
 * runs the inherited initialize step before the type is stored. getEventType then exposes the type
 * to code that holds only a BaseEvent.
 */
package com.mitetia.sdk.common.eventLogging.model;

import com.google.gson.annotations.SerializedName;

public class Event extends BaseEvent {
    /**
     * The annotation fixes each constant's wire name, so renaming a constant leaves stored and
     * sent JSON unchanged. Editing an annotation string changes which constant earlier stored rows
     * map back to.
     */
    public enum EventType {
        @SerializedName("fs_sdkStarted") SDKStarted,
        @SerializedName("fs_sdkNotStarted") SDKNotStarted,
        @SerializedName("fs_inviteShown") InviteShown,
        @SerializedName("fs_inviteAccepted") InviteAccepted,
        @SerializedName("fs_inviteDeclined") InviteDeclined,
        @SerializedName("fs_inviteAbandoned") InviteAbandoned,
        @SerializedName("fs_invitePageShown") InvitePageShown,
        @SerializedName("fs_inviteRequested") InviteRequested,
        @SerializedName("fs_inviteMeasureNotFound") InviteMeasureNotFound,

        @SerializedName("fs_sessionStarted") SessionStarted,
        @SerializedName("fs_sessionClosed") SessionClosed,
        @SerializedName("fs_qualifierShown") QualifierShown,
        @SerializedName("fs_qualifierAccepted") QualifierAccepted,
        @SerializedName("fs_surveyShown") SurveyShown,
        /**
         * Here the wire name does not follow the constant name: NotificationSurveyShown is written
         * as fs_showSurveyForLocalNotification.
         */
        @SerializedName("fs_showSurveyForLocalNotification") NotificationSurveyShown,
        @SerializedName("fs_surveyRequested") SurveyRequested,
        @SerializedName("fs_surveyFailedToShow") SurveyFailedToShow,
        @SerializedName("fs_surveyFailedToSubmit") SurveyFailedToSubmit,
        @SerializedName("fs_surveyAbandoned") SurveyAbandoned,
        @SerializedName("fs_surveyDestroyed") SurveyDestroyed,
        @SerializedName("fs_inviteDestroyed") InviteDestroyed,
        @SerializedName("fs_surveyCompleted") SurveyCompleted,
        @SerializedName("fs_surveyUploaded") SurveyUploaded,
        @SerializedName("fs_cancelShown") CancelShown,
        @SerializedName("fs_timer") Timer,

        @SerializedName("fs_purchase") Purchase,
        @SerializedName("fs_items") Items,
        @SerializedName("fs_currency") Currency,
        @SerializedName("fs_amount") Amount,

        @SerializedName("fs_eligibilityCheckRequested") EligibilityCheckRequested,
        @SerializedName("fs_eligibilityMet") EligibilityMet,
        @SerializedName("fs_eligibilityFailed") EligibilityFailed,
        @SerializedName("fs_eligibilityFailedWithNetworkError") EligibilityFailedWithNetworkError,
        @SerializedName("fs_userInSamplingPool") UserInSamplingPool,

        @SerializedName("fs_debug") Debug,
        @SerializedName("fs_unknownError") UnknownError,
        @SerializedName("fs_unhandledException") UnhandledException,
        @SerializedName("fs_handledException") HandledException,

        @SerializedName("fs_databaseOverflow") DatabaseOverflow,
        @SerializedName("fs_location") Location,

        /**
         * Unlike the rest of the list, these feedback names carry no fs_ prefix.
         */
        @SerializedName("feedback_badge_shown") Feedback_badge_shown,
        @SerializedName("feedback_survey_shown") Feedback_survey_shown,
        @SerializedName("feedback_abandoned") Feedback_abandoned,
        @SerializedName("feedback_submitted") Feedback_submitted,
        @SerializedName("feedback_thankyou_shown") Feedback_thankyou_shown,
        @SerializedName("feedback_server_error") Feedback_server_error,

        @SerializedName("fs_feature") Feature,
        @SerializedName("fs_configUpdated") ConfigUpdated,

        @SerializedName("fs_forceShowInviteForSurveyID") ForceShowInvite,
        @SerializedName("fs_forceShowSurveyForSurveyID") ForceShowSurvey,
        @SerializedName("fs_setContactDetails") SetContactDetails,
        @SerializedName("fs_setSkipPoolingCheck") SkipPoolingCheck,
        @SerializedName("fs_setInviteHandler") SetCustomInvite,
        @SerializedName("fs_setInviteDelegate") SetInviteListener,

        @SerializedName("fs_customInviteAccepted") CustomInviteAccepted,
        @SerializedName("fs_customInviteAcceptedWithContactDetails") CustomInviteAcceptedWithContact,
        @SerializedName("fs_customInviteDeclined") CustomInviteDeclined,

        @SerializedName("fs_trackerReset") TrackerReset,
        @SerializedName("fs_trackerError") TrackerError,

        @SerializedName("fs_customCPPSetFromArray") CustomCPPSetFromArray,
        @SerializedName("fs_customCPPAppended") CustomCPPAppended,
    }

    /**
     * Written as the JSON key "name"; for example, SurveyShown is serialized as "name":
     * "fs_surveyShown".
     */
    @SerializedName("name")
    private EventType eventType;

    /**
     * initialize runs first, so the type is set after the base class setup. A null type is
     * accepted and stored as is.
     */
    public Event(EventType eventType) {
        this.initialize();
        this.eventType = eventType;
    }

    /**
     * Lets code that holds only a BaseEvent read the type set in the constructor.
     */
    @Override
    public EventType getEventType() {
        return this.eventType;
    }
}
