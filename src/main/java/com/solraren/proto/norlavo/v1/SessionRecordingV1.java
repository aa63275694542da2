/*
 * Groups recording messages as nested classes of a holder that can't be instantiated. Event
 * carries up to six payload messages, each stored as null when unset. Its getters and its
 * builder's getters turn null into that type's shared default instance, so readers never see null,
 * while toString lists only the payloads actually set. Every Event.Builder setter goes through
 * checked, which rejects null with NullPointerException, so a set payload can be replaced but not
 * cleared. AppStateChange pairs a Transition with a millisecond timestamp and has a default
 * instance. Touch and EventPayload have no fields.
 */
package com.solraren.proto.norlavo.v1;

/**
 * Session-replay recording messages that stand nested in one outer class: the event envelope
 * (one payload message set per event), touches, app state changes and the payload that batches
 * events.
 */
public final class SessionRecordingV1 {
  /**
   * The class only namespaces its nested message types.
   */
  private SessionRecordingV1() {
  }

  /**
   * One recorded event; each payload message set on the builder is kept, unset ones read as
   * their default instance.
   */
  public static final class Event {
    /**
     * Built from an empty builder, so all six payload fields are null and every getter returns a
     * default instance.
     */
    private static final Event DEFAULT_INSTANCE = new Event(new Builder());

    private final Crash crash;
    private final ScreenView screenView;
    private final EndOfScreenView endOfScreenView;
    private final RemovalMutation removal;
    private final TouchGesture touchGesture;
    private final AppStateChange appStateChange;

    /**
     * Builder and Event share the same payload objects. Setting a new payload only reassigns the
     * builder's field, so Events built earlier keep the old payload.
     */
    private Event(Builder builder) {
      crash = builder.crash;
      screenView = builder.screenView;
      endOfScreenView = builder.endOfScreenView;
      removal = builder.removal;
      touchGesture = builder.touchGesture;
      appStateChange = builder.appStateChange;
    }

    public static Event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    /**
     * Example: for an Event built with only setScreenView(s), this returns
     * Crash.getDefaultInstance(), whose getters read 0, 0, 0 and "".
     */
    public Crash getCrash() { return crash != null ? crash : Crash.getDefaultInstance(); }
    public ScreenView getScreenView() { return screenView != null ? screenView : ScreenView.getDefaultInstance(); }
    public EndOfScreenView getEndOfScreenView() {
      return endOfScreenView != null ? endOfScreenView : EndOfScreenView.getDefaultInstance();
    }
    public RemovalMutation getRemoval() { return removal != null ? removal : RemovalMutation.getDefaultInstance(); }
    public TouchGesture getTouchGesture() {
      return touchGesture != null ? touchGesture : TouchGesture.getDefaultInstance();
    }
    public AppStateChange getAppStateChange() {
      return appStateChange != null ? appStateChange : AppStateChange.getDefaultInstance();
    }

    @Override
    public String toString() {
      // No separators are written between fields. An Event with a crash and a screen view prints
      // as Event{crash=Crash{...}screenView=ScreenView{...}}.
      StringBuilder out = new StringBuilder("Event{");
      if (crash != null) out.append("crash=").append(crash);
      if (screenView != null) out.append("screenView=").append(screenView);
      if (endOfScreenView != null) out.append("endOfScreenView=").append(endOfScreenView);
      if (removal != null) out.append("removal=").append(removal);
      if (touchGesture != null) out.append("touchGesture=").append(touchGesture);
      if (appStateChange != null) out.append("appStateChange=").append(appStateChange);
      return out.append('}').toString();
    }

    public static final class Builder {
      /**
       * Null means unset; the getters below hide that by substituting default instances.
       */
      private Crash crash;
      private ScreenView screenView;
      private EndOfScreenView endOfScreenView;
      private RemovalMutation removal;
      private TouchGesture touchGesture;
      private AppStateChange appStateChange;

      private Builder() {
      }

      public Crash getCrash() { return crash != null ? crash : Crash.getDefaultInstance(); }
      public Builder setCrash(Crash value) { crash = checked(value); return this; }
      public ScreenView getScreenView() {
        return screenView != null ? screenView : ScreenView.getDefaultInstance();
      }
      public Builder setScreenView(ScreenView value) { screenView = checked(value); return this; }
      public EndOfScreenView getEndOfScreenView() {
        return endOfScreenView != null ? endOfScreenView : EndOfScreenView.getDefaultInstance();
      }
      public Builder setEndOfScreenView(EndOfScreenView value) { endOfScreenView = checked(value); return this; }
      public RemovalMutation getRemoval() {
        return removal != null ? removal : RemovalMutation.getDefaultInstance();
      }
      public Builder setRemoval(RemovalMutation value) { removal = checked(value); return this; }
      public TouchGesture getTouchGesture() {
        return touchGesture != null ? touchGesture : TouchGesture.getDefaultInstance();
      }
      public Builder setTouchGesture(TouchGesture value) { touchGesture = checked(value); return this; }
      public AppStateChange getAppStateChange() {
        return appStateChange != null ? appStateChange : AppStateChange.getDefaultInstance();
      }
      public Builder setAppStateChange(AppStateChange value) { appStateChange = checked(value); return this; }

      public Event build() {
        return new Event(this);
      }

      /**
       * Shared null guard for the six setters. It returns its argument, so each setter can assign
       * in one expression.
       */
      private static <T> T checked(T value) {
        if (value == null) throw new NullPointerException();
        return value;
      }
    }
  }

  /** One touch point of a touch gesture. */
  public static final class Touch {
    /**
     * Has no state, so every Touch prints as Touch{} and two Touches differ only by identity.
     */
    private Touch() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    @Override
    public String toString() {
      return "Touch{}";
    }

    public static final class Builder {
      private Builder() {
      }

      public Touch build() {
        return new Touch();
      }
    }
  }

  /** The app went to the background or came to the foreground, at timestampMs. */
  public static final class AppStateChange {
    /**
     * TRANSITION_UNSPECIFIED with timestampMs 0; Event.getAppStateChange returns it when none was
     * set.
     */
    private static final AppStateChange DEFAULT_INSTANCE = new AppStateChange(new Builder());

    /**
     * Never null: the builder starts at TRANSITION_UNSPECIFIED and setTransition rejects null.
     */
    private final Transition transition;
    private final long timestampMs;

    private AppStateChange(Builder builder) {
      transition = builder.transition;
      timestampMs = builder.timestampMs;
    }

    public static AppStateChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public Transition getTransition() { return transition; }
    public long getTimestampMs() { return timestampMs; }

    @Override
    public String toString() {
      return "AppStateChange{transition=" + transition + ", timestampMs=" + timestampMs + "}";
    }

    public enum Transition {
      TRANSITION_UNSPECIFIED,
      TRANSITION_BACKGROUND,
      TRANSITION_FOREGROUND,
    }

    public static final class Builder {
      private Transition transition = Transition.TRANSITION_UNSPECIFIED;
      private long timestampMs;

      private Builder() {
      }

      public Builder setTransition(Transition value) {
        if (value == null) throw new NullPointerException();
        transition = value;
        return this;
      }

      public Builder setTimestampMs(long value) { timestampMs = value; return this; }

      public AppStateChange build() {
        return new AppStateChange(this);
      }
    }
  }

  /** A batch of recorded events sent as one chunk. */
  public static final class EventPayload {
    /**
     * Has no fields, so each build() returns a new instance that carries no state.
     */
    private EventPayload() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private Builder() {
      }

      public EventPayload build() {
        return new EventPayload();
      }
    }
  }
}
