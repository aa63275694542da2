/*
 * Wraps support FragmentManager transactions that put a fragment into the activity's
 * content_detail view. The variants differ in replace versus add, back-stack use, animations and
 * commit style. Every method takes a WeakReference whose referent must be a FragmentActivity, and
 * returns silently when that activity is gone or finishing. The optional Bundle becomes the
 * fragment's arguments before the transaction. Most variants record their tag in the shared static
 * currentTag, which findCurrentFragment later uses to look up the current fragment by tag.
 */
package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

import java.lang.ref.WeakReference;

public abstract class FragmentNavigator2 {
    /**
     * Static, so one value is shared by all callers and activities. It holds the tag from the last
     * replaceAndAddToBackStack, addFragment, replaceWithAnimations or replaceOptionalBackStack
     * call; replaceWithoutTag leaves it unchanged.
     */
    private static String currentTag;

    /**
     * Returns false for every reference, including one whose activity is gone.
     */
    public static boolean isNavigationBlocked(WeakReference context)
    {
        return false;
    }

    /**
     * Replace a fragment with some back stack.
     */
    public static void replaceAndAddToBackStack(WeakReference context,
                                                 Fragment newFragment,
                                                 Bundle data,
                                                 String tag){
        // A cleared reference or a finishing activity ends the call before any transaction is
        // built. A referent that is not a FragmentActivity throws ClassCastException at the cast.
        if(context.get() == null || ((FragmentActivity) context.get()).isFinishing())
            return;

        // Set before commit, but commit only schedules the transaction, so findCurrentFragment may
        // return null for this tag until the transaction has executed.
        currentTag = tag;
        FragmentManager fragmentManager = ( (FragmentActivity) context.get() ).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // passing the data
        if (data!= null) {
            newFragment.setArguments(data);
        }

        // The container id comes from the view found in the activity's layout, so the layout must
        // contain content_detail or getId throws NullPointerException. replace removes every
        // fragment currently in that container.
        transaction.replace(((FragmentActivity) context.get()).findViewById(R.id.content_detail).getId(), newFragment, tag);
        // Recording the transaction under the same tag lets a back press undo the replace and
        // restore the previous fragment.
        transaction.addToBackStack(tag);
        transaction.show(newFragment);
        // commit throws IllegalStateException if the activity has already saved its state.
        transaction.commit();
    }

    /**
     * Replace a fragment without back stack.
     */
    public static void replaceWithoutTag(WeakReference context,
                                                Fragment newFragment,
                                                 Bundle data){
        if(context.get() == null || ((FragmentActivity) context.get()).isFinishing())
            return;

        FragmentManager fragmentManager = ( (FragmentActivity) context.get() ).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // passing the data
        if (data!= null) {
            newFragment.setArguments(data);
        }
        // With a null tag, findFragmentByTag cannot locate this fragment. No back-stack entry is
        // added, so back does not return to the replaced fragment.
        transaction.replace(((FragmentActivity) context.get()).findViewById(R.id.content_detail).getId(), newFragment, null);
        transaction.show(newFragment);
        transaction.commit();
    }

    /**
     * Add a fragment over the current content without back stack.
     */
    public static void addFragment(WeakReference context,
                                   Fragment newFragment,
                                   Bundle data,
                                   String tag){
        if(context.get() == null || ((FragmentActivity) context.get()).isFinishing())
            return;

        currentTag = tag;
        FragmentManager fragmentManager = ( (FragmentActivity) context.get() ).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // passing the data
        if (data!= null) {
            newFragment.setArguments(data);
        }

        // slide the new fragment in and the current one out
        transaction.setCustomAnimations(R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_left_exit,
                0,
                0);
        // Logs the back-stack depth as it stands before this transaction runs.
        AppLogger.logDebug("test", "goto : Total Fragment count : " + ((FragmentActivity) context.get()).getSupportFragmentManager().getBackStackEntryCount());
        // add keeps the existing fragments in the container and places this one over them. Because
        // there is no back-stack entry, back does not remove it.
        transaction.add(((FragmentActivity) context.get()).findViewById(R.id.content_detail).getId(), newFragment, tag);
        transaction.show(newFragment);
        transaction.commit();
    }

    public static void replaceWithAnimations(WeakReference context,
                                            Fragment newFragment,
                                            Bundle data,
                                            String tag){
        if(context.get() == null || ((FragmentActivity) context.get()).isFinishing())
            return;

        currentTag = tag;
        FragmentManager fragmentManager = ( (FragmentActivity) context.get() ).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // passing the data
        if (data!= null) {
            newFragment.setArguments(data);
        }

        // slide the new fragment in and the current one out, reversed on pop
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        );
        AppLogger.logDebug("test", "goto : Total Fragment count : " + ((FragmentActivity) context.get()).getSupportFragmentManager().getBackStackEntryCount());
        transaction.replace(((FragmentActivity) context.get()).findViewById(R.id.content_detail).getId(), newFragment, tag);
        transaction.addToBackStack(tag);
        transaction.show(newFragment);
        // commitAllowingStateLoss does not throw after the state is saved, but a transaction
        // committed then can be lost if the activity is recreated from that state.
        transaction.commitAllowingStateLoss();
    }


    public static void replaceOptionalBackStack(WeakReference context,
                                                Fragment newFragment, Bundle data,
                                                String tag, boolean isAddToBackStack) {
        if(context.get() == null || ((FragmentActivity) context.get()).isFinishing())
            return;

        currentTag = tag;
        FragmentManager fragmentManager = ( (FragmentActivity) context.get() ).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // passing the data
        if (data!= null) {
            newFragment.setArguments(data);
        }

        // slide the new fragment in and the current one out
        transaction.setCustomAnimations(R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_left_exit,
                0,
                0);

        AppLogger.logDebug("test", "goto : Total Fragment count : " + ((FragmentActivity) context.get()).getSupportFragmentManager().getBackStackEntryCount());
        transaction.replace(((FragmentActivity) context.get()).findViewById(R.id.content_detail).getId(), newFragment, tag);
        // When false, the fragment still replaces the current one and currentTag still changes,
        // but there is no entry for back to undo.
        if(isAddToBackStack)
            transaction.addToBackStack(tag);
        transaction.show(newFragment);
        transaction.commitAllowingStateLoss();
    }

    public static BaseFragment findCurrentFragment(WeakReference context)
    {
        // Only a cleared reference returns null here; unlike the navigation methods, a finishing
        // activity is still queried.
        if(context.get() == null )
            return null;

        BaseFragment baseFragment = null;
        try
        {
            // With no tag recorded yet, the result stays null. If the fragment under the tag is
            // not a BaseFragment, the cast throws ClassCastException and the catch turns it into a
            // null result; the same happens when the referent is not a FragmentActivity.
            if(currentTag != null)
                baseFragment = (BaseFragment)((FragmentActivity)context.get()).getSupportFragmentManager().findFragmentByTag(currentTag);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return baseFragment;
    }
}
