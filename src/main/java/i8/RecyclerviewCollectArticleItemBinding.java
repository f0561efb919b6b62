/*
 * Shows a saved article's title, author and bookmark state. setArticle stores the article and
 * requests a rebind, after which executeBindings writes all three; nothing is written while the
 * article is null.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.NewArticle;

/** Binding of layout/recyclerview_collect_article_item: an article, its author and its bookmark. */
public class RecyclerviewCollectArticleItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvAuthor;
    public final TextView btnBookmark;
    private NewArticle article;

    public RecyclerviewCollectArticleItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvAuthor = root.findViewById(R.id.tvAuthor);
        btnBookmark = root.findViewById(R.id.btnBookmark);
    }

    public void setArticle(NewArticle article) {
        this.article = article;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (article == null) return;
        tvTitle.setText(article.getTitle());
        tvAuthor.setText(article.getAuthor() != null ? article.getAuthor().getName() : "");
        // Only an isBookmark() value of exactly 1 counts as marked; 0 or any other number shows
        // the unmarked state.
        boolean marked = article.isBookmark() == 1;
        btnBookmark.setSelected(marked);
        // Selection state and label are set from the same flag, so a recycled row cannot pair the
        // marked look with the unmarked label.
        btnBookmark.setText(marked ? R.string.article_bookmarked : R.string.article_bookmark);
    }
}
