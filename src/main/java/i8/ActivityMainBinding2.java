/*
 * Finds the main screen's toolbar and bottom navigation, wraps the included intro dialog's views
 * in PremiereCenterIntro, and holds the view model that the screen sets and reads back.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.viewmodels.MainViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/** Binding of layout/activity_main, with its included premiere intro dialog. */
public class ActivityMainBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final BottomNavigationView bottomNavigationView;
    public final PremiereCenterIntro dialogPremiereCenterIntro;
    private MainViewModel viewModel;

    /** The views of layout/dialog_premiere_center_intro. */
    public static final class PremiereCenterIntro {
        /**
         * The included layout's own root. Its views are looked up from it rather than from the
         * activity root, so only the include's subtree is searched.
         */
        public final View root;
        public final MaterialButton mcbtnGotIt;
        public final ImageView ivCloseIntro;
        public final ImageView ivFeature;

        PremiereCenterIntro(View root) {
            this.root = root;
            mcbtnGotIt = root.findViewById(R.id.mcbtnGotIt);
            ivCloseIntro = root.findViewById(R.id.ivCloseIntro);
            ivFeature = root.findViewById(R.id.ivFeature);
        }
    }

    public ActivityMainBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        // The include must carry the id dialogPremiereCenterIntro; if it is missing, the lookup
        // yields null and the PremiereCenterIntro constructor throws a NullPointerException.
        dialogPremiereCenterIntro = new PremiereCenterIntro(root.findViewById(R.id.dialogPremiereCenterIntro));
    }

    public static ActivityMainBinding2 inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }

    public MainViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Replaces the view model and requests a rebind; getViewModel returns null until this runs.
     */
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }
}
