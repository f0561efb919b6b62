/*
 * Shows a city heading above its cinemas. setCity stores the location and requests a rebind, and
 * executeBindings later writes the location's name, doing nothing while no city is set.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Location;

/** Binding of layout/recyclerview_find_cinema_section_item: a city over its cinemas. */
public class RecyclerviewFindCinemaSectionItemBinding extends ViewDataBinding {
    public final TextView tvCity;
    private Location city;

    public RecyclerviewFindCinemaSectionItemBinding(View root) {
        super(root);
        tvCity = root.findViewById(R.id.tvCity);
    }

    public void setCity(Location city) {
        this.city = city;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (city != null) tvCity.setText(city.getName());
    }
}
