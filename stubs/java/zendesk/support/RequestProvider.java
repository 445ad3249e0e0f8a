// Stand-in for the Zendesk Support SDK, which is not served here: requests (tickets). They are kept in
// memory for the process's life; each belongs to the identity that created it, and its description
// is its first comment, written by that requester.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests live only in this map and are numbered 1, 2, 3 in creation order, whereas the SDK's
 * requests live on the server and take their ids from it.
 */
public class RequestProvider {
    private final UploadProvider uploadProvider;
    private final Map<String, Record> records = new LinkedHashMap<>();

    private static class Record {
        String id;
        User requester;
        String subject;
        String description;
        Date createdAt;
        List<CustomField> customFields;
        final List<User> commentAuthors = new ArrayList<>();
        int readComments;

        Request toRequest() {
            return new Request(id, requester.getId(), subject, description, createdAt,
                    commentAuthors.size(), customFields);
        }
    }

    RequestProvider(UploadProvider uploadProvider) {
        this.uploadProvider = uploadProvider;
    }

    public void createRequest(CreateRequest createRequest, ZendeskCallback<Request> callback) {
        User user = Support.INSTANCE.currentUser();
        if (user == null) {
            Support.failure(callback, 0, "No identity is set");
            return;
        }
        String description = createRequest.getDescription();
        if (description == null || description.trim().isEmpty()) {
            Support.failure(callback, 422, "Description: cannot be blank");
            return;
        }
        for (String token : createRequest.getAttachments()) {
            if (!uploadProvider.hasUpload(token)) {
                Support.failure(callback, 422, "Unknown attachment token: " + token);
                return;
            }
        }
        Request request;
        synchronized (records) {
            Record record = new Record();
            record.id = String.valueOf(records.size() + 1);
            record.requester = user;
            String subject = createRequest.getSubject();
            record.subject = subject == null || subject.isEmpty() ? description : subject;
            record.description = description;
            record.createdAt = new Date();
            record.customFields = new ArrayList<>(createRequest.getCustomFields());
            record.commentAuthors.add(user);
            record.readComments = 1;
            records.put(record.id, record);
            request = record.toRequest();
        }
        Support.success(callback, request);
    }

    /** The requests of the current identity, oldest first. */
    public void getAllRequests(ZendeskCallback<List<Request>> callback) {
        User user = Support.INSTANCE.currentUser();
        if (user == null) {
            Support.failure(callback, 0, "No identity is set");
            return;
        }
        List<Request> result = new ArrayList<>();
        synchronized (records) {
            for (Record record : records.values()) {
                if (record.requester.getId().equals(user.getId())) {
                    result.add(record.toRequest());
                }
            }
        }
        Support.success(callback, result);
    }

    /** Reading the comments marks them read. */
    public void getComments(String requestId, ZendeskCallback<CommentsResponse> callback) {
        CommentsResponse response;
        synchronized (records) {
            Record record = records.get(requestId);
            if (record == null) {
                Support.failure(callback, 404, "RecordNotFound");
                return;
            }
            record.readComments = record.commentAuthors.size();
            response = new CommentsResponse(new ArrayList<>(record.commentAuthors));
        }
        Support.success(callback, response);
    }

    public void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
        User user = Support.INSTANCE.currentUser();
        Map<String, Integer> updates = new LinkedHashMap<>();
        synchronized (records) {
            for (Record record : records.values()) {
                // No agent ever comments here. Each request keeps one comment, which is counted
                // read from creation, so this always reports an empty map. The SDK reports
                // requests that have new agent replies.
                int unread = record.commentAuthors.size() - record.readComments;
                if (user != null && record.requester.getId().equals(user.getId()) && unread > 0) {
                    updates.put(record.id, unread);
                }
            }
        }
        Support.success(callback, new RequestUpdates(updates));
    }
}
