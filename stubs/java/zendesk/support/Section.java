// Stand-in for the Zendesk Support SDK, which is not served here: a help-centre section, inside a
// category.
package zendesk.support;

public class Section {
    private final Long id;
    private final String url;
    private final String htmlUrl;
    private final Long categoryId;
    private final int position;
    private final String name;
    private final String description;
    private final String locale;
    private final String sourceLocale;
    private final boolean outdated;

    Section(Long id, String url, String htmlUrl, Long categoryId, int position, String name,
            String description, String locale, String sourceLocale, boolean outdated) {
        this.id = id;
        this.url = url;
        this.htmlUrl = htmlUrl;
        this.categoryId = categoryId;
        this.position = position;
        this.name = name;
        this.description = description;
        this.locale = locale;
        this.sourceLocale = sourceLocale;
        this.outdated = outdated;
    }

    public Long getId() { return id; }

    public String getUrl() { return url; }

    public String getHtmlUrl() { return htmlUrl; }

    public Long getCategoryId() { return categoryId; }

    public int getPosition() { return position; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getLocale() { return locale; }

    public String getSourceLocale() { return sourceLocale; }

    public boolean isOutdated() { return outdated; }
}
