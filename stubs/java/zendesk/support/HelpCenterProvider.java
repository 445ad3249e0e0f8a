// Stand-in for the Zendesk Support SDK, which is not served here: the help centre. Categories,
// sections and articles come from the data file zendesk/help_center.json that ships with the
// stand-in (stubs/resources); votes are kept in memory for the process's life, one per user and
// article.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each article's vote counts are recomputed from the votes cast in this process, so every article
 * starts at zero, whereas the SDK reports the server's totals.
 */
public class HelpCenterProvider {
    private static final String DATA = "zendesk/help_center.json";

    private JSONObject data;
    private final Map<Long, ArticleVote> votes = new LinkedHashMap<>();
    private long lastVoteId;

    HelpCenterProvider() {
    }

    public void getCategories(ZendeskCallback<List<Category>> callback) {
        JSONArray array = section("categories", callback);
        if (array == null) return;
        List<Category> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(toCategory(array.optJSONObject(i)));
        }
        Support.success(callback, result);
    }

    public void getCategory(Long categoryId, ZendeskCallback<Category> callback) {
        JSONObject item = find("categories", "id", categoryId, callback);
        if (item != null) Support.success(callback, toCategory(item));
    }

    public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
        JSONArray array = section("sections", callback);
        if (array == null) return;
        List<Section> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item.optLong("category_id") == categoryId) result.add(toSection(item));
        }
        Support.success(callback, result);
    }

    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        JSONArray array = section("articles", callback);
        if (array == null) return;
        List<Article> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item.optLong("section_id") == sectionId) result.add(toArticle(item));
        }
        Support.success(callback, result);
    }

    public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
        JSONObject item = find("articles", "id", articleId, callback);
        if (item != null) Support.success(callback, toArticle(item));
    }

    public void upvoteArticle(Long articleId, ZendeskCallback<ArticleVote> callback) {
        vote(articleId, 1, callback);
    }

    public void downvoteArticle(Long articleId, ZendeskCallback<ArticleVote> callback) {
        vote(articleId, -1, callback);
    }

    public void deleteVote(Long voteId, ZendeskCallback<Void> callback) {
        synchronized (votes) {
            if (votes.remove(voteId) == null) {
                Support.failure(callback, 404, "RecordNotFound");
                return;
            }
        }
        Support.success(callback, null);
    }

    /** A user's new vote on an article replaces that user's earlier one. */
    private void vote(Long articleId, int value, ZendeskCallback<ArticleVote> callback) {
        User user = Support.INSTANCE.currentUser();
        if (user == null) {
            Support.failure(callback, 0, "No identity is set");
            return;
        }
        if (find("articles", "id", articleId, callback) == null) return;
        ArticleVote vote;
        synchronized (votes) {
            for (ArticleVote old : new ArrayList<>(votes.values())) {
                if (old.getItemId().equals(articleId) && old.getUserId().equals(user.getId())) {
                    votes.remove(old.getId());
                }
            }
            long id = ++lastVoteId;
            vote = new ArticleVote(id, Support.INSTANCE.baseUrl() + "/api/v2/help_center/votes/" + id + ".json",
                    user.getId(), value, articleId, "Article");
            votes.put(id, vote);
        }
        Support.success(callback, vote);
    }

    private Category toCategory(JSONObject item) {
        long id = item.optLong("id");
        // Outdated is fixed false and the source locale copies the locale; the SDK takes each
        // category's own values from the server.
        return new Category(id, apiUrl("categories", id), htmlUrl("categories", id), item.optInt("position"),
                item.optString("name"), item.optString("description"), locale(), locale(), false);
    }

    private Section toSection(JSONObject item) {
        long id = item.optLong("id");
        return new Section(id, apiUrl("sections", id), htmlUrl("sections", id), item.optLong("category_id"),
                item.optInt("position"), item.optString("name"), item.optString("description"),
                locale(), locale(), false);
    }

    private Article toArticle(JSONObject item) {
        long id = item.optLong("id");
        List<String> labels = new ArrayList<>();
        JSONArray labelArray = item.optJSONArray("label_names");
        for (int i = 0; labelArray != null && i < labelArray.length(); i++) {
            labels.add(labelArray.optString(i));
        }
        int up = 0;
        int down = 0;
        synchronized (votes) {
            for (ArticleVote vote : votes.values()) {
                if (vote.getItemId() == id) {
                    if (vote.getValue() > 0) up++; else down++;
                }
            }
        }
        // Comments-disabled is fixed true, draft and outdated are fixed false, and the source
        // locale copies the locale; the SDK takes each article's own values from the server.
        return new Article(id, apiUrl("articles", id), htmlUrl("articles", id), data.optLong("author_id"),
                true, Collections.unmodifiableList(labels), false, up - down, up + down,
                item.optLong("section_id"), item.optString("title"), item.optString("body"),
                locale(), locale(), false, up, down);
    }

    private String locale() {
        // Every item gets the data file's single locale. setHelpCenterLocaleOverride therefore
        // changes only the locale in the URLs, not the content. The SDK requests content in that
        // locale.
        return data.optString("locale");
    }

    private String apiUrl(String kind, long id) {
        return Support.INSTANCE.baseUrl() + "/api/v2/help_center/" + Support.INSTANCE.localeTag() + "/"
                + kind + "/" + id + ".json";
    }

    private String htmlUrl(String kind, long id) {
        return Support.INSTANCE.baseUrl() + "/hc/" + Support.INSTANCE.localeTag() + "/" + kind + "/" + id;
    }

    private JSONObject find(String kind, String key, Long value, ZendeskCallback<?> callback) {
        JSONArray array = section(kind, callback);
        if (array == null) return null;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (value != null && item.optLong(key) == value) return item;
        }
        Support.failure(callback, 404, "RecordNotFound");
        return null;
    }

    /** The named list from the data file; on a read failure the callback gets the error. */
    private JSONArray section(String kind, ZendeskCallback<?> callback) {
        synchronized (this) {
            if (data == null) {
                try (InputStream in = HelpCenterProvider.class.getClassLoader().getResourceAsStream(DATA)) {
                    if (in == null) throw new java.io.FileNotFoundException(DATA);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    data = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    Support.failure(callback, 0, "Help centre data could not be read: " + e);
                    return null;
                }
            }
        }
        return data.optJSONArray(kind);
    }
}
