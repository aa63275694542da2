package search.thing;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Represents an action taken by the user that has been defined using the
 * {@link Action.ActionBuilder}.
 */
public final class Action
    extends Thing {

  /**
   * The Base argument is ignored; only the bundle is kept.
   */
  Action(Bundle b, Base global) {
    super(b);
  }

  /**
   * Creates an Action whose object has no id.
   */
  public static Action createSimple(final String type, final String targetName, Uri targetButtonID) {
    // Passes null as targetUrl, so no "id" key is written.
    return create(type, targetName, null, targetButtonID);
  }

  /**
   * Creates an Action whose object has the given name, optional id and url.
   */
  public static Action create(final String type, final String description, Uri targetUrl, Uri url) {
    final ActionBuilder actionBuilder = new ActionBuilder(type);
    // setName and setUrl throw on null, so description and url are required. An id is added only
    // when targetUrl is non-null.
    final Builder fieldFiller = new Thing.Builder()
        .setName(description).setId(targetUrl == null?
            null : targetUrl.toString()).setUrl(url);
    return actionBuilder.assignObject(fieldFiller.build()).build();
  }

  /**
   * Builder for creating {@link Action} instances.
   */
  public static final class ActionBuilder extends Thing.Builder {

    /**
     * {@code type} contains the name or URL of the action that you are creating.
     */
    public ActionBuilder(final String type) {
        Preconditions.checkNotNull(type);
       // Calls the superclass directly. type is already checked non-null, so it is always stored.
       super.putString("type", type);
    }

    // Property setters are routed through the assign methods below.
    @Override
    public final Builder putString(final String fieldName, final String text) {
      // Overrides route to the assign methods, which call the superclass versions, so calls never
      // loop back here.
      assignProperty(fieldName, text);
      return this;
    }

    @Override
    public final Builder setName(final String name) {
      // Unlike Thing.Builder.setName, a null name is accepted and nothing is stored.
      assignName(name);
      return this;
    }

    @Override
    public final Builder setUrl(final Uri url) {
      // Unlike Thing.Builder.setUrl, a null url is skipped rather than rejected.
      assignUrl(url);
      return this;
    }

    /**
     * Build the {@link Action} object with the values set or passed in {@link Action#create}.
     */
    @Override
    public Action build() {

      // Check that object and type are set.
    Preconditions.checkNotNull(this.bundle.get("object"), "setObject is required before calling build().");
    Preconditions.checkNotNull(this.bundle.get("type"), "setType is required before calling build().");
      // Extra check for required Thing properties.
      Bundle objectBundle = this.bundle.getParcelable("object");
      if (objectBundle != null) {
        // The object must have both a name and a url; an id is optional.
        Preconditions.checkNotNull(objectBundle.get("name"),
            "Must call setObject() with a valid name. Example: setObject(new Thing.Builder().setName(name)" +
                ".setUrl(url))");
        Preconditions.checkNotNull(objectBundle.get("url"),
            "Must call setObject() with a valid app URI. Example: setObject(new Thing.Builder().setName(name)" +
                ".setUrl(url))");
      }
      // The builder's bundle is stored as is, so later builder calls also change this Action.
      return new Action(this.bundle, null);
    }

    public ActionBuilder assignProperty(final String fieldName, final String text) {
      super.putString(fieldName, text);
      return this;
    }

    public ActionBuilder assignName(final String name) {
      super.putString("name", name);
      return this;
    }

    public ActionBuilder assignObject(Thing object) {
      Preconditions.checkNotNull(object);
      super.putThing("object", object);
      return this;
    }

    public ActionBuilder assignUrl(final Uri url) {
      // A null url leaves any earlier "url" value unchanged.
      if (url != null) {
        super.putString("url", url.toString());
      }
      return this;
    }

  }

}
