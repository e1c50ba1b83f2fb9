/*
 * Mutable status of a stream: an enabled flag and a message, both set at construction and
 * changeable through setters. Subclasses add device or slot details.
 */
package app.cache.view.model;

public class StreamStatus {

    private boolean enabled = false;

    private String message = null;

    public StreamStatus(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
