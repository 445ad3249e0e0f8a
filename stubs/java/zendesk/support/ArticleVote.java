// Stand-in for the Zendesk Support SDK, which is not served here: one user's vote on an article
// (value 1 up, -1 down).
package zendesk.support;

public class ArticleVote {
    private final Long id;
    private final String url;
    private final Long userId;
    private final Integer value;
    private final Long itemId;
    private final String itemType;

    ArticleVote(Long id, String url, Long userId, Integer value, Long itemId, String itemType) {
        this.id = id;
        this.url = url;
        this.userId = userId;
        this.value = value;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public Long getId() { return id; }

    public String getUrl() { return url; }

    public Long getUserId() { return userId; }

    public Integer getValue() { return value; }

    public Long getItemId() { return itemId; }

    public String getItemType() { return itemType; }
}
