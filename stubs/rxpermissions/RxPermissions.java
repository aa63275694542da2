// Stand-in for the RxPermissions runtime-permission helper (JitPack library, not served by any registry here; the name is the one the app imports).
package rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions and reports the answers as an Observable: permissions already held
 * are reported at once, the others are asked for through the system dialog (from a small
 * invisible fragment added to the given activity or fragment).
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsRequest";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            for (PermissionResult result : results) {
                if (!result.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** Emits one result a permission, then completes. */
    public Observable<PermissionResult> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty() || fragmentManager.isDestroyed()) {
                for (String permission : permissions) {
                    emitter.onNext(new PermissionResult(permission, missing.isEmpty()
                            || !missing.contains(permission)));
                }
                emitter.onComplete();
                return;
            }
            RequestFragment requestFragment = new RequestFragment();
            requestFragment.permissions = missing.toArray(new String[0]);
            requestFragment.callback = granted -> {
                for (String permission : permissions) {
                    Boolean answer = granted.get(permission);
                    emitter.onNext(new PermissionResult(permission,
                            answer != null ? answer : !missing.contains(permission)));
                }
                emitter.onComplete();
            };
            fragmentManager.beginTransaction().add(requestFragment, TAG).commitAllowingStateLoss();
        });
    }

    interface Callback {
        void onResult(Map<String, Boolean> granted);
    }

    /** Asks once when created and removes itself when the answer is in. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        Callback callback;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                if (callback != null) {
                    callback.onResult(granted);
                }
                if (isAdded()) {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
            });
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null && launcher != null) {
                String[] asking = permissions;
                permissions = null;
                launcher.launch(asking);
            }
        }
    }
}
