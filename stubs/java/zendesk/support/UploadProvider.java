// Stand-in for the Zendesk Support SDK, which is not served here: attachment uploads. An upload checks
// that the file can be read and keeps it in memory under a new token for the process's life.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UploadProvider {
    private final Map<String, File> uploads = new ConcurrentHashMap<>();

    UploadProvider() {
    }

    public void uploadAttachment(String fileName, File file, String mimeType,
                                 ZendeskCallback<UploadResponse> callback) {
        if (file == null || !file.isFile() || !file.canRead()) {
            Support.failure(callback, 422, "Attachment cannot be read: " + fileName);
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        uploads.put(token, file);
        Support.success(callback, new UploadResponse(token));
    }

    boolean hasUpload(String token) {
        return uploads.containsKey(token);
    }
}
