// Stand-in for the Zendesk Support SDK, which is not served here: what a new request is made from.
package zendesk.support;

import java.util.ArrayList;
import java.util.List;

public class CreateRequest {
    private String subject;
    private String description;
    private List<CustomField> customFields = new ArrayList<>();
    private List<String> attachments = new ArrayList<>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    /** Keeps a copy, so fields can be added through getCustomFields afterwards. */
    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields != null ? new ArrayList<>(customFields) : new ArrayList<>();
    }

    public List<String> getAttachments() {
        return attachments;
    }

    /** Upload tokens returned by UploadProvider. */
    public void setAttachments(List<String> attachments) {
        this.attachments = attachments != null ? new ArrayList<>(attachments) : new ArrayList<>();
    }
}
