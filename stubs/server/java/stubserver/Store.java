// Stand-in replacement of the app's server, written for this project's tests and start command: in-memory state.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the server remembers, in memory only. Users are told apart by Request.userKey()
 * (login cookie, else guid); each gets a {@link User} with room for what later endpoints keep
 * (account, favourites, codes). Behaviour reports are kept per guid.
 */
public final class Store {
    /** Per-user state; later endpoints add fields here. */
    public static final class User {
        public final String key;
        /** Free-form per-user values (e.g. "phone", "token"). */
        public final Map<String, String> values = new ConcurrentHashMap<>();
        /** Favourites by item type ("scenic", "article", ...) → item ids in the order added. */
        public final Map<String, List<String>> favourites = new ConcurrentHashMap<>();

        User(String key) {
            this.key = key;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Verification codes sent, by phone / email. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Map<String, String>> events = new ArrayList<>();

    public User user(Request r) {
        return user(r.userKey());
    }

    public User user(String key) {
        return users.computeIfAbsent(key, User::new);
    }

    synchronized void recordEvent(Map<String, String> event) {
        events.add(Collections.unmodifiableMap(new LinkedHashMap<>(event)));
    }

    /** Every behaviour report received, oldest first. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    /** The behaviour reports of one guid, oldest first. */
    public synchronized List<Map<String, String>> events(String guid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : events) if (guid.equals(e.get("guid"))) out.add(e);
        return out;
    }

    public synchronized void clear() {
        users.clear();
        codes.clear();
        events.clear();
    }
}
