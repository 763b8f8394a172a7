package app.analytics2;

import kotlin.jvm.internal.Intrinsics;

import events.EventType;

import java.io.Serializable;

import androidx.collection.ArrayMap;

/**
 * Nothing in this class assigns properties, so getProperties returns whatever value the field
 * holds when it is set from outside these methods.
 */
public final class RenberixEvent {
    private ArrayMap<String, Serializable> properties;

    // The event type is never set, so it is always null.
    public final EventType getEventType() {
        return null;
    }

    public final ArrayMap<String, Serializable> getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so this instanceof test admits only RenberixEvent instances and
        // equals stays symmetric.
        if (!(o instanceof RenberixEvent)) {
            return false;
        }
        RenberixEvent other = (RenberixEvent) o;
        if (!Intrinsics.areEqual(getEventType(), other.getEventType())) {
            return false;
        }
        if (!Intrinsics.areEqual(properties, other.properties)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The missing event type contributes nothing to the hash.
        return properties == null ? 0 : properties.hashCode();
    }

    @Override
    public String toString() {
        return "RenberixEvent(eventType=" + getEventType() + ", properties=" + properties + ")";
    }
}
