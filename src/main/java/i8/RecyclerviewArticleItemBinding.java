/*
 * Shows one article's title and author. setArticle stores the article and asks for a rebind, and
 * the binding framework later runs executeBindings to copy its fields into the two texts.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.NewArticle;

/** Binding of layout/recyclerview_article_item: one article of the article tab. */
public class RecyclerviewArticleItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvAuthor;
    private NewArticle article;

    public RecyclerviewArticleItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvAuthor = root.findViewById(R.id.tvAuthor);
    }

    public void setArticle(NewArticle article) {
        this.article = article;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (article == null) return;
        tvTitle.setText(article.getTitle());
        // An article with no author empties the author text, so a recycled row does not keep the
        // previous article's name.
        tvAuthor.setText(article.getAuthor() != null ? article.getAuthor().getName() : "");
    }
}
