/*
 * Immutable event value with an optional code and a required payload and priority; equality and
 * hashing follow those three fields, and equals accepts any Event with matching values.
 */
package transport.event;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import java.util.Objects;

public final class AutoEvent<T> extends Event<T> {
    public final Integer code;
    public final T payload;
    public final Priority priority;

    public AutoEvent(Integer code, T payload, Priority priority) {
        this.code = code;
        // A null payload or priority fails here with NullPointerException, so later methods can
        // dereference both without checks.
        Objects.requireNonNull(payload, "Null payload");
        this.payload = payload;
        Objects.requireNonNull(priority, "Null priority");
        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with XOR and multiplication by 1000003; a null code adds
        // 0.
        return (((((this.code == null ? 0 : this.code.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the Event getters, so another Event subclass with equal values counts
        // as equal.
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        // Two null codes match; a null code against a non-null one does not.
        if (this.code == null) {
            if (event.getCode() != null) {
                return false;
            }
        } else if (!this.code.equals(event.getCode())) {
            return false;
        }
        if (this.payload.equals(event.getPayload()) && this.priority.equals(event.getPriority())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder("Event{code=").append(this.code).append(", payload=").append(this.payload)
                .append(", priority=").append(this.priority).append("}").toString();
    }
}
