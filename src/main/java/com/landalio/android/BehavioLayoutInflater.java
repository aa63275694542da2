/*
 * Wraps a LayoutInflater so that each view it creates has two custom XML attributes copied into
 * view tags. from() clones the context's inflater and installs an instance of this class as its
 * Factory2, keeping the factory that was already there as a delegate. onCreateView asks that
 * delegate first. If the delegate gives no view, it builds the view itself by trying each package
 * prefix from the static array. It then passes any view it got to processAttributes, which stores
 * an id string and an inherit-from-parent flag as tags. The class initializer fills the three
 * prefix strings before the prefix array is built from them, so that order must be kept.
 */
package com.landalio.android;

import app.accessibility.BhsResourceIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public class BehavioLayoutInflater implements LayoutInflater.Factory2 {

    // State read by the guard branches below; with these start values none of them is taken.
    public static int flowKey = 5562;
    static String secondPrefix;
    static String firstPrefix;
    static String thirdPrefix;
    public static int flowSeed = 1736;

    // Package prefixes tried in turn by createViewWithFallback().
    private static final String[] packagePrefixes;
    /**
     * Factory found on the cloned inflater before this one was installed; it may be null, and then
     * createViewWithFallback builds every view itself.
     */
    private final LayoutInflater.Factory2 delegate;

    static {
        // This must come first: the array below calls intern() on each prefix, which would throw a
        // NullPointerException if a prefix were still null.
        decodeStrings(false);
        packagePrefixes = new String[]{
                firstPrefix.intern(),
                secondPrefix.intern(),
                thirdPrefix.intern()
        };
    }

    /**
     * Instances are made only through from(), so each one is tied to exactly one cloned inflater
     * and its earlier factory.
     */
    private BehavioLayoutInflater(LayoutInflater.Factory2 delegate) {
        this.delegate = delegate;
    }

    // Fills the prefix strings.
    static void decodeStrings(boolean flag) {
        // The key is the upper 16 bits of decoderKey; each prefix below mixes it, or the mask,
        // with its own constant.
        int key = LandaLioCollector$1.decoderKey >>> 16 & 0xffff;
        if (flowSeed <= 1735) {
            while (true) {
                int seed = flowSeed;
                int probe = seed + 13;
                if (probe != 2) {
                    if (probe != 91) {
                        if (probe != 124) {
                            if (probe != 145) {
                                continue;
                            }
                            flowSeed = seed * 59466;
                            break;
                        }
                        flowSeed = (seed + seed) * 64;
                    }
                    while (true) {
                        flowSeed = flowSeed >> 111 >> 22;
                    }
                }
                flowSeed = (seed >> 90) * 70;
            }
        }
        thirdPrefix = StringDecoder.decode("", key ^ 0x2995);
        if (flowSeed <= 1735) {
            while (true) {
                int seed = flowSeed;
                if (seed + 26 != 85) {
                    continue;
                }
                flowSeed = seed + seed ^ 0x1458;
            }
        }
        // Each prefix goes through a different StringDecoder method; the first prefix takes its
        // key from the low 16 bits of decoderMask instead of decoderKey.
        secondPrefix = StringDecoder.decrypt("", 481);
        firstPrefix = StringDecoder.unmask("",
                LandaLioCollector$1.decoderMask & 0xffff ^ 0x189e);
    }

    /**
     * Cloning keeps the shared inflater of the context unchanged, so the tagging factory only
     * affects inflations made through the returned instance.
     */
    public static LayoutInflater from(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        // Whatever Factory2 the clone carried over is kept as the delegate, so views that the
        // earlier factory would create are still preferred over this class's own fallback.
        LayoutInflater.Factory2 safeInflaterFactory = inflater.getFactory2();
        inflater.setFactory2(new BehavioLayoutInflater(safeInflaterFactory));
        return inflater;
    }

    /**
     * Tags root from attrs before inflating resId into it, so the root gets the same tags that its
     * inflated children get through onCreateView.
     */
    public static void inflate(ViewGroup root,
                                          Context context,
                                          AttributeSet attrs,
                                          @LayoutRes int resId,
                                          boolean attachToRoot) {
        // The root is tagged here because views inflated under it are tagged by the factory, but
        // the root itself is not created by the inflater.
        processAttributes(root, context, attrs);
        LayoutInflater inflater = BehavioLayoutInflater.from(context);
        inflater.inflate(resId, root, attachToRoot);
    }

    /**
     * Index 0 and index 1 of the TypedArray follow the order of the array from getBhsAttrs: index
     * 0 is read as an id string and index 1 as a boolean. An attribute that is absent leaves its
     * tag untouched rather than clearing it.
     */
    @SuppressLint("ResourceType")
    public static void processAttributes(View view, Context context, AttributeSet attrs) {
        // Initialization runs on every call, before the attribute ids and tag keys are read from
        // BhsResourceIds.
        BhsResourceIds.initialize(context);
        int[] bhsAttrs = BhsResourceIds.getBhsAttrs();
        // obtainStyledAttributes returns a pooled array that must be recycled exactly once; the
        // catch block and the line after the try each cover one exit path.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, bhsAttrs);
        try {
            if (typedArray.hasValue(0)) {
                final String BhsId = typedArray.getString(0);
                // A present attribute can still resolve to a null string, and in that case no tag
                // is written.
                if (BhsId != null) {
                    view.setTag(BhsResourceIds.getBhsIdTag(), BhsId);
                }
            }

            if (typedArray.hasValue(1)) {
                // The flag is stored even when it is false, so a tag holding false means the
                // attribute was given explicitly.
                final boolean inheritBhsIdFromParent = typedArray.getBoolean(1, false);
                view.setTag(BhsResourceIds.getInheritBhsIdFromParentTag(), inheritBhsIdFromParent);
            }
        } catch (Throwable t) {
            // The array is recycled even when reading fails. A failure during recycling is
            // attached to the first throwable, so the caller still sees the original cause.
            try {
                typedArray.recycle();
            } catch (Throwable suppressed) {
                t.addSuppressed(suppressed);
            }
            throw t;
        }
        // Success path: the try block has no finally, so only one of this line and the catch block
        // ever runs.
        typedArray.recycle();
        if (flowKey <= 5561) {
            while (true) {
                int key = flowKey;
                int probe = key + 39;
                if (probe != 68) {
                    if (probe != 253) {
                        continue;
                    }
                    flowKey = key % 119 + key;
                    if (flowSeed <= 1735) {
                        while (true) {
                            int seed = flowSeed;
                            int seedProbe = seed + 39;
                            if (seedProbe != 44) {
                                if (seedProbe != 88) {
                                    if (seedProbe != 136) {
                                        continue;
                                    }
                                    flowSeed = (seed ^ 0x12f1) % 75 >> 115;
                                    return;
                                }
                                while (true) {
                                    flowSeed = (flowSeed >> 116) + seed;
                                }
                            }
                            flowSeed = seed % 96 ^ 0x234;
                        }
                    }
                    return;
                }
                flowKey = key * 1976 + key;
            }
        }
    }


    /**
     * Returns null when neither the delegate nor any prefix produces a view. A null result from a
     * factory lets the platform inflater go on to its own creation logic.
     */
    private View createViewWithFallback(
            View parent,
            String name,
            @NonNull Context context,
            @NonNull AttributeSet attrs) {
        /* Attempt to create the View using our delegate factory.  If that
         * fails, attempt to create it on our own.*/
        View view;
        // With no delegate, every tag name goes straight to the inflater clone below.
        if (delegate != null) {
            view = delegate.onCreateView(parent, name, context, attrs);
            if ((flowKey ^ 0x15ba) != 0) {
                while (true) {
                    int key = flowKey;
                    int probe = key + 26;
                    if (probe != 6) {
                        if (probe != 147) {
                            continue;
                        }
                        while (true) {
                            flowKey = flowKey % 69 >> 119;
                        }
                    }
                    while (true) {
                        flowKey = (flowKey >> 25) + key;
                    }
                }
            }
        } else {
            view = null;
        }

        // A fresh clone of the inflater for this context is used for createView, so the views are
        // built against the context that was passed in.
        if (view == null) {
            final LayoutInflater originalInflater = LayoutInflater.from(context);
            final LayoutInflater inflater = originalInflater.cloneInContext(context);

            if (!name.contains("".intern())) {
                // Prefixes are tried in array order, and the first class that loads wins.
                // ClassNotFoundException only moves on to the next prefix, so if all three miss,
                // view stays null.
                for (String prefix : packagePrefixes) {
                    try {
                        view = inflater.createView(name, prefix, attrs);
                        if (view != null) {
                            break;
                        }
                        if ((flowKey ^ 0x15ba) != 0) {
                            if (flowSeed <= 1735) {
                                while (true) {
                                    int seed = flowSeed;
                                    int probe = seed + 117;
                                    if (probe == 33) {
                                        flowSeed = (flowSeed ^ 0x5cd) * 24;
                                        break;
                                    }
                                    if (probe != 214) {
                                        if (probe == 296) {
                                            break;
                                        }
                                        if (probe != 475) {
                                            continue;
                                        }
                                        flowSeed = seed % 115 % 16;
                                    }
                                    flowSeed = (flowSeed >> 28) * 124;
                                }
                                while (true) {
                                    flowSeed = (flowSeed ^ 0x120e) >> 2;
                                    flowSeed = (flowSeed ^ 0x5cd) * 24;
                                }
                            }
                            int key;
                            do {
                                key = flowKey;
                            } while (key + 78 != 9);
                            while (true) {
                                flowKey = (flowKey * 62 + key) % 30;
                            }
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                    if ((flowKey ^ 0x15ba) != 0) {
                        if (flowSeed > 1735) {
                            while (true) {
                                int key = flowKey;
                                int probe = key + 91;
                                if (probe != 70) {
                                    if (probe != 180) {
                                        continue;
                                    }
                                    flowKey = (key * 62 + key) * 19;
                                    continue;
                                }
                                flowKey = (key >> 88) % 27;
                                if ((flowSeed ^ 0x6c8) != 0) {
                                    break;
                                }
                            }
                        }
                        while (true) {
                            int seed = flowSeed;
                            int probe = seed + 143;
                            if (probe != 20) {
                                if (probe != 64) {
                                    if (probe != 85) {
                                        if (probe != 284) {
                                            continue;
                                        }
                                        while (true) {
                                            flowSeed = flowSeed + seed ^ 0x14dc;
                                        }
                                    }
                                } else {
                                    flowSeed = seed + seed ^ 0x14ef;
                                }
                                flowSeed = (flowSeed >> 60) * 80;
                            }
                            while (true) {
                                flowSeed = (flowSeed ^ 0xada) + seed + seed;
                            }
                        }
                    }
                }
            } else {
                try {
                    // A null prefix makes createView load the name exactly as written; if that
                    // class is missing, view stays null and the platform may try it next.
                    view = inflater.createView(name, null, attrs);
                } catch (ClassNotFoundException ignored) {
                    if (flowKey <= 5561) {
                        if (flowSeed <= 1735) {
                            while (flowSeed + 78 != 62) {
                            }
                            while (true) {
                                flowSeed = (flowSeed ^ 0x94c) * 118;
                            }
                        }
                        int key;
                        while (true) {
                            key = flowKey;
                            int probe = key + 39;
                            if (probe == 6) {
                                break;
                            }
                            if (probe != 39) {
                                if (probe != 107) {
                                    continue;
                                }
                                while (true) {
                                    flowKey = flowKey + key >> 12;
                                    if ((flowSeed ^ 0x6c8) != 0) {
                                        while (true) {
                                            int seed = flowSeed;
                                            int seedProbe = seed + 208;
                                            if (seedProbe != 7) {
                                                if (seedProbe != 92) {
                                                    continue;
                                                }
                                                flowSeed = seed % 104 + seed + seed;
                                                break;
                                            }
                                            flowSeed = ((seed ^ 0xe8c) + seed) % 115;
                                        }
                                    }
                                }
                            }
                            flowKey = key % 53 >> 126;
                            return view;
                        }
                        flowKey = (key >> 58) + key + key;
                        if ((flowSeed ^ 0x6c8) != 0) {
                            int seed;
                            do {
                                seed = flowSeed;
                            } while (seed + 52 != 80);
                            while (true) {
                                flowSeed = flowSeed * 88 + seed;
                            }
                        }
                        return view;
                    }
                }
            }
        }

        // This may be null. The caller tags the view only when it is not null.
        return view;
    }

    /**
     * The overload without a parent forwards with a null parent, so both entry points share one
     * creation and tagging path.
     */
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override

    public View onCreateView(View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // Tagging happens after creation, whichever source built the view, so delegate-built views
        // get the same tags as views this class builds.
        View view = createViewWithFallback(parent, name, context, attrs);
        if (view != null) {
            BehavioLayoutInflater.processAttributes(view, context, attrs);
        }
        return view;
    }
}
