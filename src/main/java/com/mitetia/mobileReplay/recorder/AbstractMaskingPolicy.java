package com.mitetia.mobileReplay.recorder;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base for masking policies. Masks are keyed weakly by view, so a collected view loses its mask.
 * Every access to masks synchronizes on the map itself, and unmaskedList on the list itself.
 */
public abstract class AbstractMaskingPolicy implements MaskingPolicy{
    protected Map<View, Mask> masks = new WeakHashMap<View,Mask>();
    protected List<WeakReference<View>> unmaskedList = new ArrayList<WeakReference<View>>();
    protected int maskPadding;
    /**
     * Return a rect collection representing all current masks associated with native views
     * (excluding the web view)
     *
     * @param maskPaint Paint to use for mask coloring
     * @return Collection of rects for masks
     */
    public ArrayList<Rect> getNativeMaskRects(Paint maskPaint){
        ArrayList<Rect> masks = new ArrayList<Rect>();
        synchronized(this.masks) {
            Iterator<Map.Entry<View, Mask>> viewItr = this.masks.entrySet().iterator();
            while (viewItr.hasNext()) {
                Map.Entry<View, Mask> entry = viewItr.next();
                Mask mask = entry.getValue();
                // As a side effect, this prunes masks whose view is gone or has no parent. Web
                // view masks are kept but left out of the result.
                if (mask.getView() != null && mask.getView().getParent() != null){
                    if (!(mask.getView() instanceof WebView)) {
                        masks.addAll(Arrays.asList(mask.getRects(maskPaint)));
                    }
                } else {
                    viewItr.remove();
                }
            }
        }
        return masks;
    }
    /**
     * Return a rect collection representing all current masks associated with web view
     *
     * @param maskPaint Paint to use for mask coloring
     * @return Collection of rects for masks
     */
    public ArrayList<Rect> getWebMaskRects(Paint maskPaint){
        ArrayList<Rect> masks = new ArrayList<Rect>();
        synchronized (this.masks) {
            Iterator<Map.Entry<View, Mask>> viewItr = this.masks.entrySet().iterator();
            while (viewItr.hasNext()) {
                Map.Entry<View, Mask> entry = viewItr.next();
                Mask mask = entry.getValue();
                // Unlike getNativeMaskRects, this never removes entries. It returns web view masks
                // even when they are detached.
                if (mask.getView() instanceof WebView) {
                    masks.addAll(Arrays.asList(mask.getRects(maskPaint)));
                }
            }
            return masks;
        }
    }
    /**
     * Return a collection of all masks in the MaskingPolicy.
     * @return List of Mask objects
     */
    public List<Mask> getMasks(){
        synchronized (this.masks) {
            // The copy is taken under the lock, so callers can iterate it without holding the
            // lock.
            return new ArrayList<Mask>(this.masks.values());
        }
    }
    /**
     * How much padding (in pixels) around each mask should we add.
     * @param padding Number of pixels on all sides to draw mask "beyond" the original view
     */
    public void setMaskPadding(int padding) {
        this.maskPadding = padding;
    }
    /**
     * Retrieve a collection of all views that were masked at the time your request was made.
     * Obviously will not be useful with shifting views.
     * @return List of referenced views
     */
    public List<WeakReference<View>> getMaskedViews(){
        synchronized (masks){
            ArrayList<WeakReference<View>> views = new ArrayList<WeakReference<View>>();
            Iterator<Map.Entry<View, Mask>> viewItr = masks.entrySet().iterator();
            while (viewItr.hasNext()) {
                Map.Entry<View, Mask> entry = viewItr.next();
                Mask mask = entry.getValue();
                // Returns the mask's own weak reference, so entries may already be cleared when
                // the caller reads them.
                views.add(mask.viewReference);
            }
            return views;
        }
    }
    /**
     * Remove all masks from the policy.
     */
    public void clear(){
        // The two locks are taken one after the other, never nested.
        synchronized (this.masks) {
            this.masks.clear();
        }

        synchronized (this.unmaskedList){
            this.unmaskedList.clear();
        }
    }

    /**
     * Indicates whether the passed in view is referenced by the collection
     * @param views Collection of views
     * @param obj View to test for
     * @return True/false
     */
    protected boolean inWeakViewCollection(Collection<WeakReference<View>> views, View obj){
        for (WeakReference<View> ref : views){
            View v = ref.get();
            // Compares by identity. Cleared references never match, so a null obj always returns
            // false.
            if (v != null && v == obj){
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the mask from masking policy based on passed in View
     * @param v View whose mask is removed
     */
    protected void removeMask(View v){
        synchronized (masks){
            this.masks.remove(v);
        }
    }
    /**
     * Returns true if the View is tagged as masked
     * @param view  View to check
     * @return True if tagged
     */
    protected boolean isTaggedMasked(View view) {
        // Only a tag equal to this exact string counts. A null tag returns false.
        return ("fs_masked".equals(view.getTag()));
    }
    /**
     * Returns true if the View is tagged as unmasked
     * @param view  View to check
     * @return True if tagged
     */
    protected boolean isTaggedUnMasked(View view) {
        return ("fs_unmasked".equals(view.getTag()));
    }
}
