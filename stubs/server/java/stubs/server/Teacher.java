// Stand-in server part: the lesson's teacher, the app's server side of an Alix lesson, which the app
// talks to over the messaging service (the RTM stand-in posts a message for a peer that is not
// logged in in the app's process to rtm/peers/{peer}, and hands the answers back from that peer).
// Each signal account the server gives out (signal-<login>) is one teacher: to the app's start
// message it answers with the lesson's voice channel to join.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

final class Teacher {
    private Teacher() {
    }

    /** The texts the peer sends back to the sender. */
    static JsonArray answer(Req r) {
        String[] v = r.match("POST", "peers/{peer}");
        if (v == null || !v[0].startsWith("signal-")) throw new HttpError(404, "no such peer");
        JsonObject message = r.json();
        JsonArray answers = new JsonArray();
        if (message.has("action") && "start_lesson".equals(message.get("action").getAsString())) {
            JsonObject join = new JsonObject();
            join.addProperty("action", "join_channel");
            join.addProperty("channel_id", "lesson-" + message.get("lesson_id").getAsString() + "-" + v[0]);
            answers.add(join.toString());
        }
        return answers;
    }
}
