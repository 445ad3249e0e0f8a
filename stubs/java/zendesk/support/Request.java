// Stand-in for the Zendesk Support SDK, which is not served here: a request (ticket) the user created.
package zendesk.support;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Request {
    private final String id;
    private final Long requesterId;
    private final String subject;
    private final String description;
    private final Date createdAt;
    private final Integer commentCount;
    private final List<CustomField> customFields;

    Request(String id, Long requesterId, String subject, String description, Date createdAt,
            Integer commentCount, List<CustomField> customFields) {
        this.id = id;
        this.requesterId = requesterId;
        this.subject = subject;
        this.description = description;
        this.createdAt = createdAt;
        this.commentCount = commentCount;
        this.customFields = Collections.unmodifiableList(customFields);
    }

    public String getId() {
        return id;
    }

    public Long getRequesterId() {
        return requesterId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }
}
