// Stand-in for the event-report uploader used by the translator SDK's StatReporter; not the vendor's
// code. There is no report server here: events are not sent and send says so by returning false.
package analytics.event.upload.core;

import java.util.Map;

public final class ReportSender {
    private ReportSender() {
    }

    /** Would upload one event with its parameters; nothing is sent, so the result is always false. */
    public static boolean send(String eventId, Map<String, String> params, boolean realTime, boolean immediately) {
        return false;
    }
}
