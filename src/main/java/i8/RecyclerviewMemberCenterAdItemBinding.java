/*
 * Exposes the banner image of an ad row, found by id at construction. Putting an image into it
 * happens outside this binding.
 */
package i8;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/recyclerview_member_center_ad_item. */
public class RecyclerviewMemberCenterAdItemBinding extends ViewDataBinding {
    public final ImageView ivBanner;

    public RecyclerviewMemberCenterAdItemBinding(View root) {
        super(root);
        ivBanner = root.findViewById(R.id.ivBanner);
    }
}
