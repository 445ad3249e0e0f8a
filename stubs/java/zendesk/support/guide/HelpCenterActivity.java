// Stand-in for the Zendesk Support SDK, which is not served here: the help-centre screen. A plain
// list of the help centre's categories, their sections and article titles, with each article's
// text under its title.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

import zendesk.support.Article;
import zendesk.support.Category;
import zendesk.support.HelpCenterProvider;
import zendesk.support.ProviderStore;
import zendesk.support.Section;
import zendesk.support.Support;

/**
 * The whole help centre is shown on one scrolling page, while the SDK's screen opens each article
 * on a page of its own.
 */
public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        scrollView.addView(list);
        setContentView(scrollView);

        ProviderStore store = Support.INSTANCE.provider();
        if (store == null) {
            addText(list, "Help is not available.", 16);
            return;
        }
        final HelpCenterProvider provider = store.helpCenterProvider();
        provider.getCategories(new Callback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categories) {
                for (Category category : categories) {
                    addText(list, category.getName(), 22);
                    final LinearLayout sectionsBlock = addBlock(list);
                    provider.getSections(category.getId(), new Callback<List<Section>>() {
                        @Override
                        public void onSuccess(List<Section> sections) {
                            for (Section section : sections) {
                                addText(sectionsBlock, section.getName(), 18);
                                final LinearLayout articlesBlock = addBlock(sectionsBlock);
                                provider.getArticles(section.getId(), new Callback<List<Article>>() {
                                    @Override
                                    public void onSuccess(List<Article> articles) {
                                        for (Article article : articles) {
                                            addText(articlesBlock, article.getTitle(), 16);
                                            // The article's HTML is flattened to plain text here,
                                            // while the SDK shows the article with its formatting.
                                            addText(articlesBlock, Html.fromHtml(article.getBody()).toString().trim(), 14);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    private LinearLayout addBlock(LinearLayout parent) {
        LinearLayout block = new LinearLayout(this);
        block.setOrientation(LinearLayout.VERTICAL);
        parent.addView(block);
        return block;
    }

    private void addText(LinearLayout parent, CharSequence text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        parent.addView(view);
    }

    /** Errors show as a line of text. */
    private abstract class Callback<T> extends ZendeskCallback<T> {
        @Override
        public void onError(ErrorResponse errorResponse) {
            addText(list, "Could not load help: " + errorResponse.getReason(), 14);
        }
    }
}
