/*
 * Empty interface; RecordComponent only stores it through setSink.
 */
package app.stream.saver;

public interface RecordSink {
    
}
