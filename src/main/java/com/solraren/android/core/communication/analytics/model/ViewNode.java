/*
 * Models a node of an Android view tree for analytics: id, bounds, text, state flags, parent and
 * child links, plus a nested factory that turns a View into a node.
 */
package com.solraren.android.core.communication.analytics.model;

import android.graphics.Rect;
import android.view.View;

import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher;
import com.solraren.android.core.utils.Debouncer;

import java.util.List;

public interface ViewNode {
  long getNodeId();

  Rect getBounds();

  Integer getIndex();

  ViewNode getParent();

  NodeScroller getType();

  List<ViewNode> getChildNodes();

  Boolean getChecked();

  String getText();

  boolean isHidden();

  boolean isVisible();

  String getName();

  boolean isEnabled();

  boolean isFocusable();

  Integer getDepth();

  int getChildIndex();

  boolean isScrollable();

  boolean isInteractive();

  ScrollWatcher getScrollWatcher();

  Object getUserData();

  public interface ViewNodeFactory {
    boolean isSupported();

    ViewNode createNode(View view);
  }

  /**
   * Builds a ScrollWatcher for this node from a Debouncer the caller supplies.
   */
  ScrollWatcher createScrollWatcher(Debouncer debouncer);
}
