// Stand-in for the Zendesk Support SDK, which is not served here: a help-centre category.
package zendesk.support;

public class Category {
    private final Long id;
    private final String url;
    private final String htmlUrl;
    private final int position;
    private final String name;
    private final String description;
    private final String locale;
    private final String sourceLocale;
    private final boolean outdated;

    Category(Long id, String url, String htmlUrl, int position, String name, String description,
             String locale, String sourceLocale, boolean outdated) {
        this.id = id;
        this.url = url;
        this.htmlUrl = htmlUrl;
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

    public int getPosition() { return position; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getLocale() { return locale; }

    public String getSourceLocale() { return sourceLocale; }

    public boolean isOutdated() { return outdated; }
}
