package app.ui.handlers;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * BackPressCallback - Back press handling.
 * 
 * Closes the drawer if open, otherwise navigates back and finishes the
 * activity when there is nothing left to pop.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final MainActivity activity;

    /**
     * Created enabled, so this callback handles every back press while it is registered.
     */
    public BackPressCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    /**
     * If the drawer is open, it is only closed and navigation is untouched. An
     * uninitialised navHostFragment or navController throws.
     */
    @Override
    public final void handleOnBackPressed() {
        if (activity.getBinding().drawerLayout.isOpen()) {
            activity.getBinding().drawerLayout.closeDrawers();
        } else {
            NavHostFragment navHostFragment = activity.navHostFragment;
            if (navHostFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navHostFragment");
                throw null;
            }
            
            int backStackSize = navHostFragment.getChildFragmentManager().getBackStackEntryCount();
            
            // With entries present the result of popBackStack() is ignored. With none, the
            // activity finishes only when it returns false.
            if (backStackSize > 0) {
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController.popBackStack();
            } else {
                NavController navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                if (!navController.popBackStack()) {
                    activity.finish();
                }
            }
        }
    }
}
