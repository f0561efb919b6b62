package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/bottom_sheet_premiere_detail. */
public class BottomSheetPremiereDetailBinding extends ViewDataBinding {
    public BottomSheetPremiereDetailBinding(View root) {
        super(root);
    }
}
