package com.solraren.proto.norlavo.v1;

/**
 * Session-replay recording messages that stand nested in one outer class: the event envelope
 * (one payload message set per event), touches, app state changes and the payload that batches
 * events.
 */
public final class SessionRecordingV1 {
  private SessionRecordingV1() {
  }

  /**
   * One recorded event; each payload message set on the builder is kept, unset ones read as
   * their default instance.
   */
  public static final class Event {
    private static final Event DEFAULT_INSTANCE = new Event(new Builder());

    private final Crash crash;
    private final ScreenView screenView;
    private final EndOfScreenView endOfScreenView;
    private final RemovalMutation removal;
    private final TouchGesture touchGesture;
    private final AppStateChange appStateChange;
    private final j jsError;
    private final e customError;
    private final Gesture gesture;
    private final InsertionMutation insertion;
    private final WebviewEvent webviewEvent;
    private final OnlineAssets onlineAssets;

    private Event(Builder builder) {
      crash = builder.crash;
      screenView = builder.screenView;
      endOfScreenView = builder.endOfScreenView;
      removal = builder.removal;
      touchGesture = builder.touchGesture;
      appStateChange = builder.appStateChange;
      jsError = builder.jsError;
      customError = builder.customError;
      gesture = builder.gesture;
      insertion = builder.insertion;
      webviewEvent = builder.webviewEvent;
      onlineAssets = builder.onlineAssets;
    }

    public static Event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /** The payload kinds of an event, by their field number; the rate limiter counts by it. */
    public enum EventCase {
      CUSTOM_ERROR(22),
      JS_ERROR(23),
      NETWORK_REQUEST_METRIC(24),
      EVENT_NOT_SET(0);

      private final int number;

      EventCase(int number) {
        this.number = number;
      }

      public int getNumber() { return number; }
    }

    public static Builder newBuilder() {
      return new Builder();
    }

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
    public j getJsError() { return jsError != null ? jsError : j.getDefaultInstance(); }
    public e getCustomError() { return customError != null ? customError : e.getDefaultInstance(); }
    public Gesture getGesture() { return gesture != null ? gesture : Gesture.getDefaultInstance(); }
    public InsertionMutation getInsertion() {
      return insertion != null ? insertion : InsertionMutation.getDefaultInstance();
    }

    public WebviewEvent getWebviewEvent() {
      return webviewEvent != null ? webviewEvent : WebviewEvent.getDefaultInstance();
    }
    public OnlineAssets getOnlineAssets() {
      return onlineAssets != null ? onlineAssets : OnlineAssets.getDefaultInstance();
    }

    /** The event in protobuf wire form; only the payloads that were set are written. */
    public byte[] toByteArray() {
      return Wire.encode(out -> {
        if (crash != null) out.writeByteArray(1, Wire.crash(crash));
        if (screenView != null) out.writeByteArray(2, Wire.screenView(screenView));
        if (endOfScreenView != null) out.writeByteArray(3, Wire.endOfScreenView(endOfScreenView));
        if (removal != null) out.writeByteArray(4, Wire.removal(removal));
        if (touchGesture != null) out.writeByteArray(5, Wire.touchGesture(touchGesture));
        if (appStateChange != null) out.writeByteArray(6, Wire.appStateChange(appStateChange));
        if (customError != null) out.writeByteArray(EventCase.CUSTOM_ERROR.getNumber(), Wire.customError(customError));
        if (jsError != null) out.writeByteArray(EventCase.JS_ERROR.getNumber(), Wire.jsError(jsError));
        if (gesture != null) out.writeByteArray(7, gesture.toByteArray());
        if (insertion != null) out.writeByteArray(8, insertion.toByteArray());
        if (webviewEvent != null) out.writeByteArray(9, webviewEvent.toByteArray());
        if (onlineAssets != null) out.writeByteArray(10, onlineAssets.toByteArray());
      });
    }

    @Override
    public String toString() {
      StringBuilder out = new StringBuilder("Event{");
      if (crash != null) out.append("crash=").append(crash);
      if (screenView != null) out.append("screenView=").append(screenView);
      if (endOfScreenView != null) out.append("endOfScreenView=").append(endOfScreenView);
      if (removal != null) out.append("removal=").append(removal);
      if (touchGesture != null) out.append("touchGesture=").append(touchGesture);
      if (appStateChange != null) out.append("appStateChange=").append(appStateChange);
      if (jsError != null) out.append("jsError=").append(jsError);
      if (customError != null) out.append("customError=").append(customError);
      if (gesture != null) out.append("gesture=").append(gesture);
      if (insertion != null) out.append("insertion=").append(insertion);
      if (webviewEvent != null) out.append("webviewEvent=").append(webviewEvent);
      if (onlineAssets != null) out.append("onlineAssets=").append(onlineAssets);
      return out.append('}').toString();
    }

    public static final class Builder {
      private Crash crash;
      private ScreenView screenView;
      private EndOfScreenView endOfScreenView;
      private RemovalMutation removal;
      private TouchGesture touchGesture;
      private AppStateChange appStateChange;
      private j jsError;
      private e customError;
      private Gesture gesture;
      private InsertionMutation insertion;
      private WebviewEvent webviewEvent;
      private OnlineAssets onlineAssets;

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
      public j getJsError() { return jsError != null ? jsError : j.getDefaultInstance(); }
      public Builder setJsError(j value) { jsError = checked(value); return this; }
      public e getCustomError() { return customError != null ? customError : e.getDefaultInstance(); }
      public Builder setCustomError(e value) { customError = checked(value); return this; }
      public Gesture getGesture() { return gesture != null ? gesture : Gesture.getDefaultInstance(); }
      public Builder setGesture(Gesture value) { gesture = checked(value); return this; }
      public InsertionMutation getInsertion() {
        return insertion != null ? insertion : InsertionMutation.getDefaultInstance();
      }
      public Builder setInsertion(InsertionMutation value) { insertion = checked(value); return this; }
      public WebviewEvent getWebviewEvent() {
        return webviewEvent != null ? webviewEvent : WebviewEvent.getDefaultInstance();
      }
      public Builder setWebviewEvent(WebviewEvent value) { webviewEvent = checked(value); return this; }
      public OnlineAssets getOnlineAssets() {
        return onlineAssets != null ? onlineAssets : OnlineAssets.getDefaultInstance();
      }
      public Builder setOnlineAssets(OnlineAssets value) { onlineAssets = checked(value); return this; }

      public Event build() {
        return new Event(this);
      }

      static <T> T checked(T value) {
        if (value == null) throw new NullPointerException();
        return value;
      }
    }
  }

  /**
   * A recognised gesture: when it was recorded ([timestamp]) and when it happened
   * ([gestureTime]), with one kind set: drag, flick, tap or long press.
   */
  public static final class Gesture {
    private static final Gesture DEFAULT_INSTANCE = new Gesture(new Builder());

    private final long timestamp;
    private final long gestureTime;
    private final Drag drag;
    private final Flick flick;
    private final Tap tap;
    private final LongPress longPress;

    private Gesture(Builder builder) {
      timestamp = builder.timestamp;
      gestureTime = builder.gestureTime;
      drag = builder.drag;
      flick = builder.flick;
      tap = builder.tap;
      longPress = builder.longPress;
    }

    public static Gesture getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(); }

    public long getTimestamp() { return timestamp; }
    public long getGestureTime() { return gestureTime; }
    public Drag getDrag() { return drag != null ? drag : Drag.DEFAULT_INSTANCE; }
    public Flick getFlick() { return flick != null ? flick : Flick.DEFAULT_INSTANCE; }
    public Tap getTap() { return tap != null ? tap : Tap.DEFAULT_INSTANCE; }
    public LongPress getLongPress() { return longPress != null ? longPress : LongPress.DEFAULT_INSTANCE; }

    byte[] toByteArray() {
      return Wire.encode(out -> {
        out.writeInt64(1, timestamp);
        out.writeInt64(2, gestureTime);
        if (drag != null) out.writeByteArray(3, Wire.encode(o -> o.writeEnum(1, drag.getDirection().ordinal())));
        if (flick != null) out.writeByteArray(4, Wire.encode(o -> o.writeEnum(1, flick.getDirection().ordinal())));
        if (tap != null) out.writeByteArray(5, Wire.encode(o -> {
          o.writeFloat(1, tap.getX());
          o.writeFloat(2, tap.getY());
        }));
        if (longPress != null) out.writeByteArray(6, new byte[0]);
      });
    }

    @Override
    public String toString() {
      StringBuilder out = new StringBuilder("Gesture{timestamp=").append(timestamp)
          .append(", gestureTime=").append(gestureTime);
      if (drag != null) out.append(", drag=").append(drag);
      if (flick != null) out.append(", flick=").append(flick);
      if (tap != null) out.append(", tap=").append(tap);
      if (longPress != null) out.append(", longPress=").append(longPress);
      return out.append('}').toString();
    }

    /** Which way a drag or flick went; UNRECOGNIZED for a direction the recorder could not name. */
    public enum Direction {
      DIRECTION_UNSPECIFIED,
      DIRECTION_UP,
      DIRECTION_DOWN,
      DIRECTION_LEFT,
      DIRECTION_RIGHT,
      UNRECOGNIZED,
    }

    public static final class Builder {
      private long timestamp;
      private long gestureTime;
      private Drag drag;
      private Flick flick;
      private Tap tap;
      private LongPress longPress;

      private Builder() {
      }

      public long getTimestamp() { return timestamp; }
      public Builder setTimestamp(long value) { timestamp = value; return this; }
      public long getGestureTime() { return gestureTime; }
      public Builder setGestureTime(long value) { gestureTime = value; return this; }
      public Drag getDrag() { return drag != null ? drag : Drag.DEFAULT_INSTANCE; }
      public Builder setDrag(Drag value) { drag = Event.Builder.checked(value); return this; }
      public Flick getFlick() { return flick != null ? flick : Flick.DEFAULT_INSTANCE; }
      public Builder setFlick(Flick value) { flick = Event.Builder.checked(value); return this; }
      public Tap getTap() { return tap != null ? tap : Tap.DEFAULT_INSTANCE; }
      public Builder setTap(Tap value) { tap = Event.Builder.checked(value); return this; }
      public LongPress getLongPress() { return longPress != null ? longPress : LongPress.DEFAULT_INSTANCE; }
      public Builder setLongPress(LongPress value) { longPress = Event.Builder.checked(value); return this; }

      public Gesture build() { return new Gesture(this); }
    }

    /** A drag, by its direction. */
    public static final class Drag {
      private static final Drag DEFAULT_INSTANCE = new Drag(Direction.DIRECTION_UNSPECIFIED);
      private final Direction direction;

      private Drag(Direction direction) { this.direction = direction; }

      public static Builder newBuilder() { return new Builder(); }
      public Direction getDirection() { return direction; }

      @Override
      public String toString() { return "Drag{direction=" + direction + "}"; }

      public static final class Builder {
        private Direction direction = Direction.DIRECTION_UNSPECIFIED;

        private Builder() {
        }

        public Direction getDirection() { return direction; }
        public Builder setDirection(Direction value) { direction = Event.Builder.checked(value); return this; }
        public Drag build() { return new Drag(direction); }
      }
    }

    /** A flick, by its direction. */
    public static final class Flick {
      private static final Flick DEFAULT_INSTANCE = new Flick(Direction.DIRECTION_UNSPECIFIED);
      private final Direction direction;

      private Flick(Direction direction) { this.direction = direction; }

      public static Builder newBuilder() { return new Builder(); }
      public Direction getDirection() { return direction; }

      @Override
      public String toString() { return "Flick{direction=" + direction + "}"; }

      public static final class Builder {
        private Direction direction = Direction.DIRECTION_UNSPECIFIED;

        private Builder() {
        }

        public Direction getDirection() { return direction; }
        public Builder setDirection(Direction value) { direction = Event.Builder.checked(value); return this; }
        public Flick build() { return new Flick(direction); }
      }
    }

    /** A tap, at a position in the window. */
    public static final class Tap {
      private static final Tap DEFAULT_INSTANCE = new Tap(0f, 0f);
      private final float x;
      private final float y;

      private Tap(float x, float y) {
        this.x = x;
        this.y = y;
      }

      public static Builder newBuilder() { return new Builder(); }
      public float getX() { return x; }
      public float getY() { return y; }

      @Override
      public String toString() { return "Tap{x=" + x + ", y=" + y + "}"; }

      public static final class Builder {
        private float x;
        private float y;

        private Builder() {
        }

        public float getX() { return x; }
        public Builder setX(float value) { x = value; return this; }
        public float getY() { return y; }
        public Builder setY(float value) { y = value; return this; }
        public Tap build() { return new Tap(x, y); }
      }
    }

    /** A long press; it carries nothing beyond the gesture's times. */
    public static final class LongPress {
      private static final LongPress DEFAULT_INSTANCE = new LongPress();

      private LongPress() {
      }

      public static Builder newBuilder() { return new Builder(); }

      @Override
      public String toString() { return "LongPress{}"; }

      public static final class Builder {
        private Builder() {
        }

        public LongPress build() { return DEFAULT_INSTANCE; }
      }
    }
  }

  /**
   * One recorded node of the screen: its id, position (window pixels), alpha, whether it is shown
   * and masked, and its child nodes.
   */
  public static final class View {
    private static final View DEFAULT_INSTANCE = new View(new Builder());

    private final long id;
    private final float left;
    private final float top;
    private final float alpha;
    private final boolean shown;
    private final boolean masked;
    private final java.util.List<View> children;

    private View(Builder builder) {
      id = builder.id;
      left = builder.left;
      top = builder.top;
      alpha = builder.alpha;
      shown = builder.shown;
      masked = builder.masked;
      children = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(builder.children));
    }

    public static View getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(); }

    public long getId() { return id; }
    public float getLeft() { return left; }
    public float getTop() { return top; }
    public float getAlpha() { return alpha; }
    public boolean getShown() { return shown; }
    public boolean getMasked() { return masked; }
    public java.util.List<View> getChildrenList() { return children; }

    byte[] toByteArray() {
      return Wire.encode(out -> {
        out.writeInt64(1, id);
        out.writeFloat(2, left);
        out.writeFloat(3, top);
        out.writeFloat(4, alpha);
        out.writeBool(5, shown);
        out.writeBool(6, masked);
        for (View child : children) out.writeByteArray(7, child.toByteArray());
      });
    }

    @Override
    public String toString() {
      return "View{id=" + id + ", left=" + left + ", top=" + top + ", alpha=" + alpha + ", shown="
          + shown + ", masked=" + masked + ", children=" + children + "}";
    }

    public static final class Builder {
      private long id;
      private float left;
      private float top;
      private float alpha;
      private boolean shown;
      private boolean masked;
      private final java.util.List<View> children = new java.util.ArrayList<>();

      private Builder() {
      }

      public Builder setId(long value) { id = value; return this; }
      public Builder setLeft(float value) { left = value; return this; }
      public Builder setTop(float value) { top = value; return this; }
      public Builder setAlpha(float value) { alpha = value; return this; }
      public Builder setShown(boolean value) { shown = value; return this; }
      public Builder setMasked(boolean value) { masked = value; return this; }
      public Builder addChildren(View value) { children.add(Event.Builder.checked(value)); return this; }

      public View build() { return new View(this); }
    }
  }

  /** One touch point of a touch gesture. */
  public static final class Touch {
    private final int id;
    private final float x;
    private final float y;

    private Touch(Builder builder) {
      id = builder.id;
      x = builder.x;
      y = builder.y;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    /** The pointer id of the touch. */
    public int getId() { return id; }
    public float getX() { return x; }
    public float getY() { return y; }

    byte[] toByteArray() {
      return Wire.encode(out -> {
        out.writeInt32(1, id);
        out.writeFloat(2, x);
        out.writeFloat(3, y);
      });
    }

    @Override
    public String toString() {
      return "Touch{id=" + id + ", x=" + x + ", y=" + y + "}";
    }

    public static final class Builder {
      private int id;
      private float x;
      private float y;

      private Builder() {
      }

      public int getId() { return id; }
      public Builder setId(int value) { id = value; return this; }
      public float getX() { return x; }
      public Builder setX(float value) { x = value; return this; }
      public float getY() { return y; }
      public Builder setY(float value) { y = value; return this; }

      public Touch build() {
        return new Touch(this);
      }
    }
  }

  /** The app went to the background or came to the foreground, at timestampMs. */
  public static final class AppStateChange {
    private static final AppStateChange DEFAULT_INSTANCE = new AppStateChange(new Builder());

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

      public Transition getTransition() { return transition; }

      public long getTimestampMs() { return timestampMs; }

      public AppStateChange build() {
        return new AppStateChange(this);
      }
    }
  }

  /** A batch of recorded events sent as one chunk. */
  public static final class EventPayload {
    private final String version;
    private final Position position;
    private final java.util.List<Event> events;

    private EventPayload(Builder builder) {
      version = builder.version;
      position = builder.position;
      events = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(builder.events));
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public String getVersion() { return version; }
    public Position getPosition() { return position; }
    public java.util.List<Event> getEventsList() { return events; }

    /** The payload in protobuf wire form: version (1), position (2), then each event (3). */
    public byte[] toByteArray() {
      return Wire.encode(out -> {
        out.writeString(1, version);
        out.writeEnum(2, position.ordinal());
        for (Event event : events) {
          out.writeByteArray(3, event.toByteArray());
        }
      });
    }

    @Override
    public String toString() {
      return "EventPayload{version=" + version + ", position=" + position + ", events=" + events + "}";
    }

    /** Where the recorder that builds the payload stands; the recorder passes it in. */
    public enum Position {
      POSITION_UNSPECIFIED,
    }

    /** Builder with the obfuscated setter names the recorder calls. */
    public static final class Builder {
      private String version = "";
      private Position position = Position.POSITION_UNSPECIFIED;
      private final java.util.List<Event> events = new java.util.ArrayList<>();

      private Builder() {
      }

      /** Adds one event. */
      public Builder s(Event value) {
        if (value == null) throw new NullPointerException();
        events.add(value);
        return this;
      }

      /** Sets the position. */
      public Builder t(Position value) {
        if (value == null) throw new NullPointerException();
        position = value;
        return this;
      }

      /** Sets the payload format version. */
      public Builder u(String value) {
        if (value == null) throw new NullPointerException();
        version = value;
        return this;
      }

      public EventPayload build() {
        return new EventPayload(this);
      }
    }
  }

  /** The network the device was on when capture quality changed; number is the wire value. */
  public enum NetworkStatus {
    NETWORK_STATUS_UNSPECIFIED(0),
    NETWORK_STATUS_OFFLINE(1),
    NETWORK_STATUS_WIFI(2),
    NETWORK_STATUS_CELLULAR(3);

    private final int number;

    NetworkStatus(int number) {
      this.number = number;
    }

    public int getNumber() { return number; }
  }
}
