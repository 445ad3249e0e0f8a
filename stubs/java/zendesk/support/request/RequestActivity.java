// Stand-in for the Zendesk Support SDK, which is not served here: the request screen. With a
// request id it shows that request; without one it lists the user's requests and offers a plain
// form that creates a new request.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

import zendesk.support.CreateRequest;
import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;

public class RequestActivity extends Activity {
    private static final String EXTRA_REQUEST_ID = "zendesk.support.request.REQUEST_ID";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String requestId;

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Takes only a context, while the Support SDK's show also accepts further UiConfig
         * objects; the request id is the only setting this builder carries.
         */
        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class);
            if (requestId != null) intent.putExtra(EXTRA_REQUEST_ID, requestId);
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
            addText("Support is not available.");
            return;
        }
        final RequestProvider provider = store.requestProvider();
        final String requestId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        if (requestId == null) {
            addForm(provider);
        }
        // With or without an id, this loads every request of the user and prints only subject,
        // description, date and comment count, unlike the SDK's request screen, which shows the
        // request's conversation and lets the user reply.
        provider.getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                for (Request request : requests) {
                    if (requestId == null || requestId.equals(request.getId())) {
                        addText(request.getSubject());
                        addText(request.getDescription());
                        addText(request.getCreatedAt() + " · " + request.getCommentCount() + " comment(s)");
                    }
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                addText("Could not load requests: " + errorResponse.getReason());
            }
        });
    }

    private void addForm(final RequestProvider provider) {
        final EditText input = new EditText(this);
        input.setHint("How can we help?");
        list.addView(input);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            CreateRequest createRequest = new CreateRequest();
            createRequest.setDescription(input.getText().toString());
            provider.createRequest(createRequest, new ZendeskCallback<Request>() {
                @Override
                public void onSuccess(Request request) {
                    finish();
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    addText("Could not send: " + errorResponse.getReason());
                }
            });
        });
        list.addView(send);
    }

    private void addText(CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        list.addView(view);
    }
}
