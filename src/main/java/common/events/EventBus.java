package common.events;

import java.util.concurrent.Executor;

/**
 * Supplied by the caller: delivers events of a payload type to a handler on the given executor.
 */
public interface EventBus {
    void subscribe(Class<?> type, Executor executor, Handler handler);

    interface Handler {
        void handle(Event event);
    }

    interface Event {
        Object getData();
    }
}
