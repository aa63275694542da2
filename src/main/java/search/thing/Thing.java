package search.thing;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Wrapper around a bundle of properties describing a thing.
 */
public class Thing {

  // Properties keyed by field name.
  final Bundle bundle;

  /**
   * Constructs a Thing using the provided Bundle. This is package-private; for creating instances of
   * Thing, a Builder is used.
   *
   */
  Thing(final Bundle bundle) {
    // Stores the given bundle itself rather than a copy.
    this.bundle = bundle;
  }

  public final Bundle getBundle() {
    // Returns the live bundle; changing it changes this Thing.
    return bundle;
  }

  /**
   * Builder for constructing a Thing and filling in its properties.
   */
  public static class Builder {

    final Bundle bundle = new Bundle();

    /**
     * Constructs a Thing object from the properties set so far.
     *
     * @return A instance of Thing.
     */
    public Thing build() {
      // Every build wraps the same bundle, so puts made after building also show up in Things
      // built earlier.
      return new Thing(this.bundle);
    }

    /**
     * Adds a property to this Thing.
     */
    public Builder putThing(final String fieldName, Thing thing) {

      Preconditions.checkNotNull(fieldName);

      if (thing != null) {
        // A null thing is ignored, leaving any earlier value for the key.
        bundle.putParcelable(fieldName, thing.bundle);
      }
      return this;
    }

    /**
     * Adds a property to this Thing.
     */
    public Builder putString(final String fieldName, final String value) {

      // fieldName must be non-null. A null value is skipped, not stored, so any earlier value for
      // the key stays.
      Preconditions.checkNotNull(fieldName);

      if (value != null) {
        bundle.putString(fieldName, value);
      }

      return this;
    }

    /**
     * Sets the id of this Thing, if one is given.
     *
     */
    public Builder setId(String appRef) {
      // A null id leaves the bundle unchanged.
      if (appRef != null) {
        putString("id", appRef);
      }
      return this;
    }

    /**
     * Represents the textual name or title of an entity or a query.
     *
     */
    public Builder setName(String name) {
      // Unlike setId, name and url reject null with NullPointerException.
      Preconditions.checkNotNull(name);
      putString("name", name);
      return this;
    }

    /**
     * Represents the URL of the content.
     *
     */
    public Builder setUrl(Uri url) {

      Preconditions.checkNotNull(url);
      putString("url", url.toString());
      return this;
    }

  }
}
