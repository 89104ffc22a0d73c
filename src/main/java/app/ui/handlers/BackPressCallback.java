package app.ui.handlers;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;

import com.fenrelix.Bible.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import m4.m_2;

import java.util.ArrayList;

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
     * If drawerLayout.o() is true, only e(false) is called and navigation is untouched. An
     * uninitialised navHostFragment or navController throws.
     */
    @Override
    public final void handleOnBackPressed() {
        if (activity.getBinding().drawerLayout.o()) {
            activity.getBinding().drawerLayout.e(false);
        } else {
            o_2 navHostFragment = activity.navHostFragment;
            if (navHostFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navHostFragment");
                throw null;
            }
            
            ArrayList<a_2> backStack = navHostFragment.k().d;
            // A null back stack is treated as empty.
            int backStackSize = backStack != null ? backStack.size() : 0;
            
            // With entries present the result of navController.o() is ignored. With none, the
            // activity finishes only when o() returns false.
            if (backStackSize > 0) {
                m_2 navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController.o();
            } else {
                m_2 navController = activity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                if (!navController.o()) {
                    activity.finish();
                }
            }
        }
    }
}
